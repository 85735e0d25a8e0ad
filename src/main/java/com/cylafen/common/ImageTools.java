package com.cylafen.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageTools {

    /**
     * Largest width and height of a compressed picture; bigger pictures are scaled down by a
     * power of two.
     */
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;

    public static class CompressOptions {
        /** the picture to read (file:// or content://) */
        public Uri uri;
    }

    /**
     * Decodes the picture at options.uri, sampled down so that it fits MAX_WIDTH x MAX_HEIGHT.
     * Null when the picture cannot be read.
     */
    public static Bitmap compressFromUri(Context context, CompressOptions options) {
        if (options == null || options.uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (!decode(context, options.uri, bounds)) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / sample > MAX_WIDTH || bounds.outHeight / sample > MAX_HEIGHT) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(options.uri);
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static boolean decode(Context context, Uri uri, BitmapFactory.Options opts) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frees the bitmap's pixels; null and recycled bitmaps are left alone.
     */
    public static void release(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
