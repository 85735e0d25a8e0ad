/*
 * Shows a dialog with no title bar that displays one avatar image from the URL given to the
 * constructor; the back key or a tap outside closes it. The image loads in onCreate, and there is
 * no setter, so the URL is fixed at construction.
 */
package com.elrero.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

public class HeadingImgeDialog extends Dialog {
    private ImageView headimg;
    private String imgurl;
    private Context mContext;

    public HeadingImgeDialog(Context context, String url) {
        super(context);
        mContext = context;
        imgurl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView, or the window feature request
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_headimg);
        headimg = (ImageView) this.findViewById(R.id.img_headimg);

        if (!TextUtils.isEmpty(imgurl)) {
            // A non-empty URL loads at 600x600 and falls back to the default avatar on error; an
            // empty or null URL shows the default directly.
            Picasso.with(mContext).load(imgurl).resize(600, 600).error(R.drawable.default_avatar).into(headimg);
        } else {
            Picasso.with(mContext).load(R.drawable.default_avatar).into(headimg);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
