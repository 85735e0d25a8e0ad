/*
 * Shows a themed confirm dialog with an HTML title and message, a positive button and a negative
 * button. The constructors only store texts and the cancelable flag; the views are looked up and
 * filled in onCreate, which runs on the first show. Callers choose the positive-button behaviour
 * before showing, with setShowProgress, setAutoDismiss and the click listeners. The overridden
 * dismiss resets the progress wheel, the content text and the positive button, so the same
 * instance can be shown again in its starting state.
 */
package com.cylafen.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.renvinix.tattoo.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ConfirmDialog extends Dialog {
    private View positiveBtn;
    private HtmlTextView mContentTextView, mTitleTextView;
    private ProgressWheel mProgressWheel;
    private String mContent;
    private String mTitle = "";
    private boolean mShowProgress = false; // 表示是否显示进度条
    private boolean mAutoDismiss = true;
    private boolean mIsCancelable = true;

    private OnPositiveClickListener mOnPositiveClickListener;
    private OnNegativeClickListener mOnNegativeClickListener;

    public interface OnPositiveClickListener {
        public void onClick(View v);
    }

    public interface OnNegativeClickListener {
        public void onClick(View v);
    }

    Context mContext;

    /**
     * The stored cancelable flag controls both back-key cancelling and touch-outside cancelling,
     * applied in onCreate.
     */
    public ConfirmDialog(Context context, String title, String message, boolean mIsCancelable) {
        super(context, R.style.Theme_dialog);
        mContext = context;
        this.mContent = message;
        this.mTitle = title;
        this.mIsCancelable = mIsCancelable;
    }

    /**
     * Delegates with an empty title and then replaces it with the string resource, because the
     * resource can only be resolved after the context is stored.
     */
    public ConfirmDialog(Context context, int title, String message) {
        this(context, "", message, true);
        mTitle = context.getResources().getString(title);
    }

    public ConfirmDialog(Context context, int title, int message) {
        this(context, "", "", true);
        mTitle = context.getResources().getString(title);
        mContent = context.getResources().getString(message);
    }

    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, true);
    }

    public void setShowProgress(boolean showProgress) {
        this.mShowProgress = showProgress;
    }

    public void setAutoDismiss(boolean bl) {
        this.mAutoDismiss = bl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_confirm);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mContentTextView = (HtmlTextView) findViewById(R.id.content_text);
        mTitleTextView = (HtmlTextView) findViewById(R.id.title_text);

        // Both strings go through HtmlTextView, so markup in the title or message is rendered
        // rather than shown as literal text.
        mTitleTextView.setHtmlFromString(mTitle, false);
        mContentTextView.setHtmlFromString(mContent, false);
        setCancelable(mIsCancelable);
        setCanceledOnTouchOutside(mIsCancelable);
        positiveBtn = findViewById(R.id.positive_btn);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the progress swap and before any dismiss, so
                // it still sees the dialog on screen.
                if (mOnPositiveClickListener != null) {
                    mOnPositiveClickListener.onClick(v);
                }
                if (mShowProgress) {
                    mContentTextView.setVisibility(View.GONE);
                    mProgressWheel.setVisibility(View.VISIBLE);
                }
                // Disabling the button keeps extra taps from firing the listener again while the
                // dialog stays open; dismiss re-enables it.
                positiveBtn.setEnabled(false);
                // With auto-dismiss on, the progress swap above is hidden at once. The wheel only
                // stays visible after setAutoDismiss(false), and then the caller must dismiss the
                // dialog itself.
                if (mAutoDismiss) {
                    dismiss();
                }
            }
        });
        findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative path closes first and only then notifies the listener, so the
                // listener runs with the dialog already gone.
                dismiss();
                if (mOnNegativeClickListener != null) {
                    mOnNegativeClickListener.onClick(v);
                }
            }
        });

    }

    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
    }

    public void setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
    }

    @Override
    public void dismiss() {
        // The views are restored before the real dismiss, so a reused instance opens again with
        // its content showing and the positive button enabled.
        mProgressWheel.setVisibility(View.GONE);
        mContentTextView.setVisibility(View.VISIBLE);
        positiveBtn.setEnabled(true);
        super.dismiss();
    }

}
