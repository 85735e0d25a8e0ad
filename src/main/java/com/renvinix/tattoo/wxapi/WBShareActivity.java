/*
 * Empty subclass placing Umeng's WBShareCallBackActivity in this package; all behaviour is
 * inherited.
 */
package com.renvinix.tattoo.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {}
