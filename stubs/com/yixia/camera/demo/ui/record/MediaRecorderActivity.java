// Stand-in for the Yixia VCamera demo's recorder screen (com.yixia.camera.demo.ui.record.MediaRecorderActivity): records nothing, returns a placeholder video path.
package com.yixia.camera.demo.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elrero.app.ui.activity.ActivityPostVideo;

import java.io.File;
import java.io.IOException;

/**
 * There is no camera to record with. The screen hands back the video of the system property
 * tattoo.record.video when that file exists, else a new empty .mp4 in the app's cache folder,
 * under the extra "videoUrl": as a result when it was started for one, else to the post screen
 * through onNewIntent.
 */
public class MediaRecorderActivity extends Activity {

    private static final String TAG = "MediaRecorderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = videoPath();
        if (path == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("videoUrl", path);
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, data);
        } else {
            data.setClass(this, ActivityPostVideo.class);
            data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(data);
        }
        finish();
    }

    private String videoPath() {
        String given = System.getProperty("tattoo.record.video");
        if (given != null && new File(given).isFile()) {
            return new File(given).getAbsolutePath();
        }
        File file = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return null;
        }
    }
}
