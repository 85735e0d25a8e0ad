// Stand-in for the camera video recorder (a device): it times a "recording" into an empty file and records no picture or sound.
package com.elrero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Recorder area of the shoot screen. record() starts a new clip file and a seconds count; the
 * clip ends by stop() or, after the longest allowed length, by itself with onRecordFinish.
 */
public class MovieRecorderView extends View {

    /** Longest clip in seconds; reaching it finishes the recording. */
    private static final int MAX_SECONDS = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private File mVecordFile;
    private int mTimeCount;
    private boolean mRecording;
    private OnRecordFinishListener mOnRecordFinishListener;

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            mTimeCount++;
            invalidate();
            if (mTimeCount >= MAX_SECONDS) {
                stop();
                if (mOnRecordFinishListener != null) {
                    mOnRecordFinishListener.onRecordFinish();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Starts a new clip in a fresh file; a clip already running is stopped first.
     */
    public void record(OnRecordFinishListener onRecordFinishListener) {
        stop();
        mOnRecordFinishListener = onRecordFinishListener;
        File dir = new File(getContext().getCacheDir(), "video");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w("MovieRecorderView", "cannot create " + dir);
        }
        mVecordFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            mVecordFile.createNewFile();
        } catch (IOException e) {
            Log.w("MovieRecorderView", "cannot create " + mVecordFile, e);
        }
        mTimeCount = 0;
        mRecording = true;
        mHandler.postDelayed(mTick, 1000);
        invalidate();
    }

    /**
     * Ends the running clip, if any; the file and the seconds count stay readable.
     */
    public void stop() {
        mRecording = false;
        mHandler.removeCallbacks(mTick);
        invalidate();
    }

    /** Whole seconds recorded in the current clip. */
    public int getTimeCount() {
        return mTimeCount;
    }

    /** File of the current clip, or null before the first record(). */
    public File getmVecordFile() {
        return mVecordFile;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        canvas.drawText("无摄像头画面", x, y, mPaint);
        if (mRecording || mTimeCount > 0) {
            String time = String.format(Locale.US, "%s %02d:%02d", mRecording ? "●" : "■",
                    mTimeCount / 60, mTimeCount % 60);
            canvas.drawText(time, x, y + mPaint.getTextSize() * 1.5f, mPaint);
        }
    }

}
