/*
 * Starts the system video-capture screen with a 10-second limit and passes its result back to the
 * caller. A result counts as recorded only when capture returned OK and the content Uri resolves
 * to a file path. Any other outcome finishes with RESULT_CANCELED.
 */
package com.cylafen.tattoo.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cylafen.common.FileUtils;
import com.elrero.widget.MyToast;

/**
 * Records a short video with the device's camera and returns RESULT_OK with the video file's path
 * in the extra "videoUrl" (and the recording's content Uri as the data).
 */
public class ActivityTakeVideo extends Activity {

    private static final int REQ_CODE_CAPTURE = 1;
    /** longest recording, in seconds */
    private static final int MAX_DURATION = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so a recreated screen waits for the pending result instead
        // of starting a second capture.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_DURATION);
            try {
                startActivityForResult(intent, REQ_CODE_CAPTURE);
            } catch (ActivityNotFoundException e) {
                MyToast.showShort("无法录制视频");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CODE_CAPTURE) {
            return;
        }
        // With no returned data, uri is null; whatever FileUtils returns for that is then caught
        // by the empty-path test below.
        Uri uri = data == null ? null : data.getData();
        String path = FileUtils.getFileAbsolutePath(this, uri);
        // Both conditions must hold; a recording whose path can't be resolved is reported as
        // canceled.
        if (resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
            Intent result = new Intent();
            result.setData(uri);
            result.putExtra("videoUrl", path);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
