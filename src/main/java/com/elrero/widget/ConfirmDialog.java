/*
 * Shows a two-button confirmation dialog with a title and message, and can swap the message for a
 * progress wheel after the positive button is tapped. The constructors only store the title,
 * content and cancelability. onCreate inflates the layout, fills in the texts and wires both
 * buttons. The progress, auto-dismiss and listener fields are read at click time, so their setters
 * work whenever they are called before a tap. dismiss undoes what a positive click changed, so the
 * dialog opens again in its first state.
 */
package com.elrero.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.renvinix.tattoo.R;

public class ConfirmDialog extends Dialog {
    private String mTitle = "";
    private String mContent;
    private TextView mTitleTextView;
    private boolean mShowProgress = false;
    /**
     * When true, a positive click closes the dialog; when false, the dialog stays open with the
     * button disabled until dismiss is called.
     */
    private boolean mAutoDismiss = true;
    private OnNegativeClickListener mOnNegativeClickListener;
    /**
     * One flag controls both back-button cancel and touch-outside cancel; both are applied in
     * onCreate.
     */
    private boolean mIsCancelable = true;
    Context mContext;
    private TextView mContentTextView;

    private ProgressWheel mProgressWheel;

    private View positiveBtn;

    public ConfirmDialog(Context context, String mTitle, String content, boolean isCancelable) {
        super(context, R.style.Theme_dialog);
        mContext = context;
        mContent = content;
        this.mTitle = mTitle;
        mIsCancelable = isCancelable;
    }

    public ConfirmDialog(Context context, int mTitleId, String content) {
        // Chains with an empty title, which is then replaced by the string looked up from the
        // resource id.
        this(context, "", content, true);
        mTitle = context.getResources().getString(mTitleId);
    }

    public ConfirmDialog(Context context, int mTitleId, int contentId) {
        // Both texts start empty and are then replaced by the strings from the two resource ids.
        this(context, "", "", true);
        mTitle = context.getResources().getString(mTitleId);
        mContent = context.getResources().getString(contentId);
    }

    public ConfirmDialog(Context context, String mTitle, String content) {
        this(context, mTitle, content, true);
    }

    public void setShowProgress(boolean showProgress){
        mShowProgress = showProgress;
    }

    public void setAutoDismiss(boolean autoDismiss){
        mAutoDismiss = autoDismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        mProgressWheel = ((ProgressWheel) findViewById(R.id.progress_wheel));
        mContentTextView = ((TextView) findViewById(R.id.content_text));
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        mTitleTextView.setText(mTitle);
        mContentTextView.setText(mContent);
        setCancelable(mIsCancelable);
        setCanceledOnTouchOutside(mIsCancelable);
        positiveBtn = findViewById(R.id.positive_btn);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before any view changes, so it sees the dialog still
                // showing its message.
                if (mOnPositiveClickListener != null) {
                    mOnPositiveClickListener.onClick(v);
                }
                // With progress on and auto-dismiss off, the message is hidden and the wheel spins
                // while the caller's work runs.
                if(mShowProgress){
                    mContentTextView.setVisibility(View.GONE);
                    mProgressWheel.setVisibility(View.VISIBLE);
                }
                // Disabling the button stops a second tap from calling the listener again; dismiss
                // enables it again.
                positiveBtn.setEnabled(false);
                if(mAutoDismiss) {
                    dismiss();
                }
            }
        });
        findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the negative listener runs, the reverse of the positive
                // path.
                dismiss();
                if (mOnNegativeClickListener != null) {
                    mOnNegativeClickListener.onClick(v);
                }
            }
        });

    }

    public interface OnPositiveClickListener {
        void onClick(View view);
    }
    private OnPositiveClickListener mOnPositiveClickListener;

    public void setOnPositiveClickListener(OnPositiveClickListener mOnPositiveClickListener) {
        this.mOnPositiveClickListener = mOnPositiveClickListener;
    }
    public interface OnNegativeClickListener {
        void onClick(View view);
    }
    public void setOnNegativeClickListener(OnNegativeClickListener mOnNegativeClickListener) {
        this.mOnNegativeClickListener = mOnNegativeClickListener;
    }

    @Override
    public void dismiss() {
        // Resets the views a positive click changed, so a reused instance reopens showing its
        // message with the button enabled.
        mProgressWheel.setVisibility(View.GONE);
        mContentTextView.setVisibility(View.VISIBLE);
        positiveBtn.setEnabled(true);
        super.dismiss();
    }
}
