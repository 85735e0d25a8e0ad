/*
 * Empty subclass placing Umeng's WXCallbackActivity in the wxapi package; all behaviour is
 * inherited.
 */
package com.renvinix.tattoo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
