/*
 * Builds its whole layout in code in the constructor. The content is a horizontal row holding a
 * default spinner and a message label, padded 16 dp on every side, and the dialog has no title
 * bar.
 */
package com.elrero.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner with "正在登录..." shown while a login request runs. The back key closes it; touches
 * outside do not.
 */
public class LoginDialog extends Dialog {

    public LoginDialog(Context context) {
        super(context);
        // This has to run before setContentView, because requesting a window feature after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        root.addView(new ProgressBar(context));

        TextView message = new TextView(context);
        message.setText("正在登录...");
        // Left padding only, which separates the text from the spinner.
        message.setPadding(padding, 0, 0, 0);
        root.addView(message);

        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

}
