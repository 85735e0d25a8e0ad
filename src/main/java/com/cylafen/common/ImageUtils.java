package com.cylafen.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers of the cylafen screens; the video thumbnail task (ProgressVideoThumbnailTask)
 * comes from the elrero ImageUtils.
 */
public class ImageUtils extends com.elrero.util.ImageUtils {

    /**
     * Told when an image has been shown.
     */
    public interface OnLoadingCompleteCallback {
        void onLoadingComplete();
    }

    /**
     * Writes the bitmap to the file as a JPEG, replacing what was there. A null bitmap writes
     * nothing.
     */
    public static void storeImage(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the image at uri (file, content or http) into the view and then tells the callback.
     */
    public static void displayImage(String uri, ImageView imageView, final OnLoadingCompleteCallback callback) {
        Picasso.with(imageView.getContext()).load(Uri.parse(uri)).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onLoadingComplete();
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
