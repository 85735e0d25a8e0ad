// Stand-in for the chat UI module's BaseActivity: the plain Activity its screens extend.
package com.easemob.chatui.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
