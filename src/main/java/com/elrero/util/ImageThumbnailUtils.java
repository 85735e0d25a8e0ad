/*
 * Produces downsampled bitmaps from image files and shares them through a static LRU cache keyed
 * by file path. createThumbnail returns the cached bitmap when one exists; otherwise it decodes
 * the file at a power-of-two sample size. ProgressThumbnailTask runs that work off the main
 * thread, then on the UI thread caches the result and sets it on the ImageView.
 */
package com.elrero.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class ImageThumbnailUtils {

	private static LruCache<String,Bitmap> bitmapCache;

	static {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// The cache budget is one eighth of the heap limit in bytes, so a 64 MB limit gives 8 MB;
		// sizeOf also reports bytes, so the units match.
		int maxSize = maxMemory/8;
		bitmapCache = new LruCache<String,Bitmap>(maxSize){
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes()*value.getHeight();
			}
			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldBitmap, Bitmap newBitmap) {
			   // Evicted or replaced bitmaps are not recycled here, since an ImageView may still
			   // draw them; the garbage collector reclaims them once unused.
			}
		};
	}

    public static Bitmap createThumbnail(String path, int maxWidth, int maxHeight) {

        Bitmap bitmap = null;

        if (bitmapCache.get(path) != null) {
            bitmap = bitmapCache.get(path);
        } else {
            try {
                //根据目标大小 取出变换比例
                int inSampleSizePow = 0;

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The first pass reads only the header to learn the image size, and the stream is
                // reopened afterwards because this one cannot be rewound.
                BufferedInputStream istream = new BufferedInputStream(new FileInputStream(new File(path)));
                BitmapFactory.decodeStream(istream, null, options);
                istream.close();

                // Finds the smallest power of two that brings both sides within bounds: a
                // 4000x3000 file with 256x256 limits stops at shift 4, since 4000>>4 is 250 and
                // 3000>>4 is 187.
                for (; (options.outWidth >> inSampleSizePow) > maxWidth || (options.outHeight >> inSampleSizePow) > maxHeight; inSampleSizePow++)
                ;

                BufferedInputStream istream2 = new BufferedInputStream(new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2, inSampleSizePow);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(istream2, null, options);
                istream2.close();
            } catch (Exception e) {

            }
        }
        // Returns null when the file is missing or cannot be read, because every exception is
        // swallowed.
        return bitmap;
    }


    public static class ProgressThumbnailTask extends AsyncTask<String,Integer,Bitmap> {
        private ImageView imageView;
        private String path;
        private int maxWidth = 256;
        private int maxHeight = 256;

        public ProgressThumbnailTask(ImageView iv,String path) {
            this.imageView = iv;
            this.path = path;
        }

        public ProgressThumbnailTask(ImageView iv,String path, int maxWidth, int maxHeight) {
            this.imageView = iv;
            this.path = path;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            // The file decoded is the first execute argument; the constructor's path is used only
            // as the cache key in onPostExecute.
            return createThumbnail(paths[0], maxWidth, maxHeight);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {

                // The bitmap is put only when the path is absent, so an existing cached bitmap is
                // not replaced.
                if (bitmapCache.get(path) == null) {
                    bitmapCache.put(path, bitmap);
                }

                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
