package com.elrero.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress of a video upload on a bar running from 0 to 10000. The back key closes it, which
 * callers take as a cancel; touches outside do not.
 */
public class PostVideoDialog extends Dialog {

    private final ProgressBar pb;

    public PostVideoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("正在上传视频");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, padding / 2);
        root.addView(title);

        pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        pb.setMax(10000);
        root.addView(pb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /** Progress of the upload, 0 to 10000. */
    public ProgressBar getPb() {
        return pb;
    }

}
