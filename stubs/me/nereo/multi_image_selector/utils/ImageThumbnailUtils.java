// Stand-in for the MultiImageSelector module's thumbnail helper (me.nereo.multi_image_selector.utils.ImageThumbnailUtils).
package me.nereo.multi_image_selector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageThumbnailUtils {

    private static final int THUMB_SIZE = 200;
    private static final Map<ImageView, String> PENDING =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * Decodes a down-sampled copy of the image file off the main thread and shows it in the view,
     * unless the view has been given another path meanwhile.
     */
    public static void displayThumbnail(final ImageView imageView, final String path) {
        if (imageView == null || path == null) {
            return;
        }
        PENDING.put(imageView, path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && path.equals(PENDING.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= THUMB_SIZE && bounds.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
