/*
 * Loads images into an ImageView through Picasso, falling back to the default avatar drawable when
 * loading fails. A null or empty url, or a null uri, makes the call do nothing, so the view keeps
 * its previous image.
 */
package com.elrero.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

public class ImageDisplay {
    
    public static void show(Context context, String url , ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url)
                    .error(R.drawable.default_avatar).into(imageView);
        }
    }

    /**
     * onlyScaleDown with centerInside fits the image within resizeW by resizeH without enlarging
     * it: a 2000x1000 source at 400x400 becomes 400x200, while a 300x100 source stays as is.
     */
    public static void show(Context context, String url, ImageView imageView, int resizeW, int resizeH) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url)
            .resize(resizeW, resizeH)
            .error(R.drawable.default_avatar)
            .onlyScaleDown()
            .centerInside()
            .into(imageView);
        }
    }
    
    public static void show(Context context, Uri uri, ImageView imageView, int resizeW, int resizeH) {
        if (uri != null) {
            Picasso.with(context).load(uri)
            .resize(resizeW, resizeH)
            .error(R.drawable.default_avatar)
            .onlyScaleDown()
            .centerInside()
            .into(imageView);
        }
    }
}
