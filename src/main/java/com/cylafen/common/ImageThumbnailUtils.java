/*
 * Loads downscaled bitmaps from files on a background AsyncTask and shows them in an ImageView,
 * keeping results in a shared LruCache keyed by file path. createThumbnail first looks in the
 * cache, otherwise it decodes the file at a power-of-two sample size. onPostExecute then adds new
 * results to the cache on the main thread and sets them on the view.
 */
package com.cylafen.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageThumbnailUtils {
	
	private static LruCache<String, Bitmap> bitmapCache;
	
	static {
		// The budget is one eighth of the maximum heap in bytes, matching sizeOf, which counts
		// each bitmap as its row bytes times its height.
		int cacheSize = (int)Runtime.getRuntime().maxMemory()/8;
		
		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
			
			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// Evicted or replaced bitmaps are not recycled here, since an ImageView may still
				// draw them; the garbage collector reclaims them once unused.
			}
			
		};
		
	}
	
	private static Bitmap createThumbnail(String path, int w, int h) {
		BufferedInputStream in = null;
		try {
			Bitmap bitmap = null;
			// The key is the path alone, so a hit returns the bitmap first cached for that file,
			// whatever w and h were asked for.
			if (bitmapCache.get(path) != null) {
				bitmap = bitmapCache.get(path);
			} else {
				in = new BufferedInputStream(new FileInputStream(new File(path)));
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, option);
				in.close();
				int i = 0;
				
				// 按2的幂缩小，直到不超过最大宽高
				while (option.outWidth >> i > w || option.outHeight >> i > h) {
					i++;
				}
				
				in = new BufferedInputStream(new FileInputStream(new File(path)));
				option.inSampleSize = (int) Math.pow(2.0D, i);
				option.inJustDecodeBounds = false;
				
				bitmap = BitmapFactory.decodeStream(in, null, option);
			}
			
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
	
	public static class ProgressThumbnailTask extends AsyncTask<String, Integer, Bitmap> {

		private ImageView imageView;
		private String path;
		private int maxWidth = 256;
		private int maxHeight = 256;
		public ProgressThumbnailTask(ImageView iv, String path) {
			this.imageView = iv;
			this.path = path;
		}
		
		public ProgressThumbnailTask(ImageView iv, String path, int w, int h) {
			this.imageView = iv;
			this.path = path;
			this.maxWidth = w;
			this.maxHeight = h;
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			// Decodes params[0], while onPostExecute caches under the constructor's path, so
			// execute should receive that same path.
			Bitmap bitmap = createThumbnail(params[0], maxWidth, maxHeight);
			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null && !result.isRecycled()) {
				if (bitmapCache.get(path) == null) {
					bitmapCache.put(path, result);
				}
				imageView.setImageBitmap(result);
			}
		}
		
	}
}
