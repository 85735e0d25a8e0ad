package com.elrero.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.HashMap;

public class ImageUtils {

	/**
	 * 创建视频的缩略图 
	 * ThumbnailUtils（视频缩略图创建类）
	 * @param videoPath 视频的路径
	 * @param width 指定输出视频缩略图的宽度
	 * @param height 指定输出视频缩略图的高度度
	 * @return 指定大小的视频缩略图
	 */
	@SuppressLint("NewApi")
	private static Bitmap createVideoThumbnail(String videoPath, int width,
			int height) {
		Bitmap bitmap = null;
		// 获取视频的缩略图，参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND
		int kind = MediaStore.Images.Thumbnails.MICRO_KIND;
		
		//Android系统在2.3.3后，自带了方法，就是MediaMetadataRetriever类
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		// Any error from a bad path or unreadable video yields a null result.
		try {
			//android 4.0以上  有一个setDataSource(path, new HashMap<String, String>()) 方法,
			if( Build.VERSION.SDK_INT >= 14){
				//path : 本地路径(资源路径) 网络路径
				retriever.setDataSource(videoPath, new HashMap<String, String>());
			}else{
				retriever.setDataSource(videoPath);
			}
			// No time is given, so the retriever picks the frame.
			bitmap =retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			// Assume this is a corrupt video file
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
		} finally {
			try {
				// Released in finally so native resources are freed even when reading failed;
				// release errors are ignored.
				retriever.release();
			} catch (RuntimeException | java.io.IOException ex) {
				// Ignore failures while cleaning up.
			}
		}
		if (bitmap == null) {
			return null;
		}

		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	/**
	 * 显示视频缩略图
	 *
	 */
	public static class ProgressVideoThumbnailTask extends AsyncTask<String, Integer, Bitmap> {
		private ImageView imageView;
		private int width;
		private int height;

		public ProgressVideoThumbnailTask(ImageView iv, int width, int height) {
			this.imageView = iv;
			this.width = width;
			this.height = height;
		}

		@Override
		protected Bitmap doInBackground(String... paths) {
			// Only the first path is used, so execute() needs at least one.
			return createVideoThumbnail(paths[0], width, height);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A null result leaves the view unchanged.
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
