/*
 * Writes bitmaps as PNG files to external storage and decodes image files scaled down toward a
 * target size. Both save methods do nothing unless external storage is mounted, and on a write
 * error they delete the partial file.
 */
package com.elrero.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageTools {
	/**
	 * 保存到SDCard上 photoBitmap 保存bitmap 图片 path sd卡路径 photoName 保存到sd卡上名字
	 * 
	 * @param photoBitmap
	 * @param path
	 * @param photoName
	 */
	public static void savePhotoToSDCard(Bitmap photoBitmap, String path,
			String photoName) {
		if (checkSDCardAvailable()) {
			File photoFile = new File(path, photoName);

			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(photoFile);
				if (photoBitmap != null) {
					// PNG is lossless, so the quality value 100 is ignored; flush runs only when
					// compress reports success.
					if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
							fileOutputStream)) {
						fileOutputStream.flush();
					}
				}
			} catch (Exception e) {
				photoFile.delete();
				e.printStackTrace();
			} finally {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	/**
	 * 保存到SDCard上 photoBitmap 保存bitmap 图片 path sd卡路径
	 * 
	 * @param photoBitmap
	 * @param path
	 */
	public static void savePhotoToSDCard(Bitmap photoBitmap, String path) {
		if (checkSDCardAvailable()) {
			// Here path is the full file path including the name, unlike the three-argument
			// overload, which joins a directory and a name.
			File photoFile = new File(path);
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(photoFile);
				if (photoBitmap != null) {
					if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
							fileOutputStream)) {
						fileOutputStream.flush();
					}
				}
			} catch (Exception e) {
				photoFile.delete();
				e.printStackTrace();
			} finally {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 检查SDCard是否存在
	 * 
	 * @return
	 */
	public static boolean checkSDCardAvailable() {
		// Only MEDIA_MOUNTED counts as available, so read-only storage returns false.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	public static final Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = null;
		float scaleWidth = 0.f;
		float scaleHeight = 0.f;
		try {

			opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

			BitmapFactory.decodeFile(path, opts);
			// 获取尺寸信息
			int width = opts.outWidth;
			int height = opts.outHeight;

			// Both scales stay 0 when the image already fits, giving inSampleSize 0, which decodes
			// at full size just as 1 does.
			if (width > w || height > h) {
				// 缩放比,用高或者宽其中的较大的一个数据进行计算
				scaleWidth = (float) width / w;
				scaleHeight = (float) height / h;
			}
			opts.inJustDecodeBounds = false;
			float scale = Math.max(scaleWidth, scaleHeight);
			// Truncation picks the sample size: 3000x2000 into 800x800 gives ratios 3.75 and 2.5,
			// hence 3, which the decoder rounds down to the power of two 2.
			opts.inSampleSize = (int) scale;

			Bitmap decoded = BitmapFactory.decodeFile(path, opts);
			// Passes the whole decoded area with a null matrix, so no further scaling is applied;
			// if decoding fails, decoded is null and the exception path returns null.
			Bitmap bmp = Bitmap.createBitmap(decoded, 0, 0, decoded
					.getWidth(), decoded.getHeight(), null, true);

			if (bmp != null) {
				return bmp;
			}

			if (bmp == null) {
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
