/*
 * Integer codes that the event classes pass to the BaseEvent constructor.
 */
package com.elrero.app.event;

public class Constants {

    /**
     * 更新消息数
     */
    public static int EVENT_MSG_CHANGE = 1;

    /**
     * 更新通讯录
     */
    public static int EVENT_CONTACT_CHANGE = 1;
    /**
     * 清除通讯录列表
     */
    public static int EVENT_CONTACT_CLEAR = 2;


}
