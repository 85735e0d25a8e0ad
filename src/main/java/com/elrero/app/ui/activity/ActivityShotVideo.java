/*
 * Records a video while the shoot button is held and returns the file path and duration. Pressing
 * starts recording. Releasing either finishes the screen, when getTimeCount() exceeds 3, or
 * deletes the file and stops the recorder. The release path and the recorder's finish callback
 * both post to a Handler, so finishActivity runs through the main looper. isFinish is cleared in
 * onSaveInstanceState and set again in onResume, and it blocks returning a result while the state
 * is saved.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;

import com.elrero.app.ui.base.BaseActivity;
import com.elrero.widget.MovieRecorderView;
import com.renvinix.tattoo.R;

public class ActivityShotVideo extends BaseActivity {

    @Bind(R.id.movieRecorderView)
    MovieRecorderView mRecorderView;
    @Bind(R.id.shoot_button)
    Button mShootBtn;

    private boolean isFinish = true;

    /**
     * Any message ends the screen; the message code 1 is not inspected.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            finishActivity();
        }

    };
    @Override
    protected void initView() {
        setContentView(R.layout.activity_shot_video);
    }

    @Override
    protected void initData() {
        mShootBtn.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The recorder's own finish callback takes the same route as a long enough
                    // release.
                    mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {

                        @Override
                        public void onRecordFinish() {

                            handler.sendEmptyMessage(1);
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The count must be strictly greater than 3: a count of exactly 3 discards the
                    // clip.
                    if (mRecorderView.getTimeCount() > 3) //如果录制时间<3 不发送
                        handler.sendEmptyMessage(1);
                    else {
                        if (mRecorderView.getmVecordFile() != null)
                            mRecorderView.getmVecordFile().delete(); //删除录制的视频片段
                        mRecorderView.stop();
                        Toast.makeText(ActivityShotVideo.this, "录制时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true consumes every event; without that, the UP event that ends the
                // recording would not reach this listener.
                return true;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        isFinish = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once state is saved, finishActivity does nothing until onResume sets the flag again, and
        // the recorder is stopped right away.
        isFinish = false;
        mRecorderView.stop();
    }

    private void finishActivity() {
        if (isFinish) {
            Intent intent = new Intent();
            // Requires getmVecordFile() to be non-null here, unlike the short-clip branch, which
            // checks it.
            intent.putExtra("path",mRecorderView.getmVecordFile().getPath());
            intent.putExtra("dur",mRecorderView.getTimeCount());
            setResult(RESULT_OK,intent);
            finish();
            mRecorderView.stop();
        }

    }

}
