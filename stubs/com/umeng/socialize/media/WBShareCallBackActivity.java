// Stand-in for the Umeng Social SDK's Sina Weibo share callback screen (com.umeng.socialize.media.WBShareCallBackActivity).
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * No Weibo client talks to this device, so there is never a callback to handle: the screen closes.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
