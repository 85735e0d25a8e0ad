/*
 * Provides an image button that plays one audio URI per tap and shows an animated background while
 * the sound plays. The click handler toggles on mPlayer: null means idle, and a non-null, playing
 * player is stopped. startPlaying and stopPlaying form the only lifecycle: a new MediaPlayer is
 * created, prepared and started, then released and cleared on completion, on any caught setup
 * error, or on a second tap. setPath must supply the URI before the first tap.
 */
package com.cylafen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renvinix.tattoo.R;

import java.io.IOException;

public class CustomAudioButton extends ImageView {
	private MediaPlayer mPlayer;
	private String filePath;
	private AnimationDrawable aDrawable;
	private Context mContext;

	public CustomAudioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setBackgroundResource(R.drawable.sound01);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A null player means nothing is loaded, so the tap starts playback. A second tap
				// during playback releases the player.
				if (mPlayer == null) {
					startPlaying();
				} else if (mPlayer != null && mPlayer.isPlaying()) {
					stopPlaying();
				}
			}
		});
	}

	private void startPlaying() {
		startAnimation();
		mPlayer = new MediaPlayer();
		mPlayer.setVolume(1, 1);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Completion goes through stopPlaying, which releases the player and nulls it, so the next
		// tap starts fresh.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlaying();
			}
		});
		try {
			mPlayer.reset();
			Uri uri=Uri.parse(filePath);
			mPlayer.setDataSource(mContext,uri);
			// prepare() is synchronous, so the tap handler blocks until the source is ready.
			mPlayer.prepare();
			mPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			stopPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			stopPlaying();
		} catch (IOException e) {
			e.printStackTrace();
			stopPlaying();
		}
	}

	private void stopPlaying() {
		mPlayer.release();
		stopAnimation();
		mPlayer = null;
	}

	public void setPath(String path) {
		filePath = path;
	}

	public void startAnimation() {
		setBackgroundResource(R.drawable.anim_audio);
		aDrawable = (AnimationDrawable) getBackground();
		aDrawable.start();
	}

	private void stopAnimation() {
		// The idle icon is restored only if the animation is still running when playback stops.
		if (aDrawable.isRunning()) {
			aDrawable.stop();
			setBackgroundResource(R.drawable.sound01);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
