/*
 * Puts one grid fragment into the activity's content area and hands a successful result for
 * request code 1 back to its caller. The fragment is added only when none with this class's tag
 * exists yet, so a recreated activity keeps the restored fragment and does not stack a second one.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class ActivityChosePostVidio extends FragmentActivity {
    private static final String TAG = ActivityChosePostVidio.class.getSimpleName();
    private final int REQ_CODE_TAKE_VIDEO=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment imagePickGridFragment = new ImagePostVidioGridFragment();
            ft.add(android.R.id.content, imagePickGridFragment, TAG);
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped. A RESULT_OK for request code 1 is passed on
        // unchanged with result code 4, and then the activity closes.
        if (resultCode!= RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQ_CODE_TAKE_VIDEO:
                setResult(4,data);
                this.finish();
                break;
        }
    }
}
