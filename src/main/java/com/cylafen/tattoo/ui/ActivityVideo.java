/*
 * Records short video from the camera with a live preview on a SurfaceView, saving each take to a
 * new temporary 3GP file in a V folder on external storage. initData opens and previews the
 * camera, then unlocks it so MediaRecorder can take it over. The start button builds and starts a
 * recorder, and the stop button stops and frees it. onDestroy frees the recorder first, then
 * relocks and releases the camera.
 */
package com.cylafen.tattoo.ui;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.cylafen.view.BaseActivity;
import com.renvinix.tattoo.R;

import java.io.File;
import java.io.IOException;

public class ActivityVideo extends BaseActivity {
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private Button buttonStart, buttonStop;
	private Camera mCamera;
	private MediaRecorder recorder;
	private File dir, myRecAudioFile;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_video);
		mSurfaceView = (SurfaceView) findViewById(R.id.videoView);
		mSurfaceHolder = mSurfaceView.getHolder();
		// 3: SURFACE_TYPE_PUSH_BUFFERS property
		mSurfaceHolder.setType(3);
		buttonStart = (Button) findViewById(R.id.start); // 开始录制按钮
		buttonStop = (Button) findViewById(R.id.stop); // 录制结束按钮
	}

	@Override
	protected void initData() {
		File path = Environment.getExternalStorageDirectory();
		String dirpath = new StringBuilder(String.valueOf(path.getAbsolutePath())).append(File.separator).append("V").append(File.separator).toString();
		dir = new File(dirpath);
		if (!dir.exists()) {
			// mkdir creates only this last folder, so the storage root must already exist.
			dir.mkdir();
		}
		// Camera.open takes the first back-facing camera and returns null on devices without one,
		// which leaves recording disabled.
		mCamera = Camera.open();
		if (mCamera != null) {
			Camera.Parameters para = mCamera.getParameters();
			para.setPreviewSize(800, 480);
			mCamera.setParameters(para);
			try {
				mCamera.setPreviewDisplay(mSurfaceHolder);
			} catch (IOException e) {
				// If the preview surface cannot be attached, the camera is freed and nulled so
				// that recorder() returns early.
				mCamera.release();
				mCamera = null;
				e.printStackTrace();
				return;
			}
			mCamera.setDisplayOrientation(90);
			mCamera.startPreview();
			// Unlocking hands the camera to MediaRecorder; cleanupCamera locks it again before
			// releasing it.
			mCamera.unlock();
		}
	}

	@Override
	protected void initEvent() {
		buttonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recorder();
			}
		});
		buttonStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanupRecorder();
			}
		});
	}

	private void cleanup() {
		cleanupRecorder();
		cleanupCamera();
	}

	private void cleanupRecorder() {
		if (recorder != null) {
			try {
				// stop throws a RuntimeException when no valid data was captured, such as a stop
				// right after start; catching it lets reset and release still run.
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}

	private void cleanupCamera() {
		if (mCamera != null) {
			mCamera.lock();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	protected void onDestroy() {
		cleanup();
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	public void recorder() {
		// Any running recording is stopped first, so each start tap begins a new temp file.
		cleanupRecorder();
		if (mCamera == null) {
			return;
		}
		try {
			myRecAudioFile = File.createTempFile("video", ".3gp", dir);
            recorder = new MediaRecorder();
            recorder.setCamera(mCamera);
            recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            // The calls follow MediaRecorder's required order: sources, then output format, then
            // size, rate and encoders, then output file, prepare and start.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setVideoSize(800, 480);
            recorder.setVideoFrameRate(15);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H263);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOrientationHint(90);
            // Recording stops by itself after 10000 ms, that is 10 seconds.
            recorder.setMaxDuration(10000);
            recorder.setOutputFile(myRecAudioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            
		} catch (IOException e) {
			e.printStackTrace();
			// recorder is still null if createTempFile threw, hence the check.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
		}
	}
}
