package com.elrero.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress of an image upload: a "done/total" count and a bar running from 0 to 10000 for the
 * current image. The back key closes it, which callers take as a cancel; touches outside do not.
 */
public class PostingPicDialog extends Dialog {

    private final TextView txt_upnum;
    private final ProgressBar pb;

    public PostingPicDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("正在上传图片");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        txt_upnum = new TextView(context);
        txt_upnum.setGravity(Gravity.CENTER);
        txt_upnum.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(txt_upnum);

        pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        pb.setMax(10000);
        root.addView(pb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /** The "done/total" count of images. */
    public TextView getTxt_upnum() {
        return txt_upnum;
    }

    /** Progress of the current image, 0 to 10000. */
    public ProgressBar getPb() {
        return pb;
    }

}
