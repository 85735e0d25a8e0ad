/*
 * Holds shared string keys: list-item identifiers, the account-removed flag that
 * HxBroadcastHelper.initHXEnv reads from a Bundle, and the message attribute names for card, text
 * and voice calls plus the card object.
 */
package com.elrero.hx.util;

public class Constant {

    /**
     * 新的朋友
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    /**
     * 群聊
     */
    public static final String GROUP_USERNAME = "item_groups";

    /**
     * 文讯客服
     */
    public static final String ELRERO_KEFU = "item_elrero_kefu";

    /**
     * 文讯官网
     */
    public static final String ELRERO_GUANWANG = "item_elrero_guanwang";


    // account removed
    public static final String ACCOUNT_REMOVED = "account_removed";

    /*
     * 电话,通话,名片 属性
     */
    public static final String MESSAGE_ATTR_IS_CARD_CALL = "is_card_call";
    public static final String MESSAGE_ATTR_IS_TXT_CALL = "is_txt_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    //名片
    public static final String MESSAGE_CARD_OBJECT = "card";


}
