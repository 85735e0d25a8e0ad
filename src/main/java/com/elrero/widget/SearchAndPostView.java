/*
 * A title bar that inflates its own layout with a back button, a search field and a post button,
 * and forwards each to an optional listener. Every constructor funnels into the three-argument
 * one, which inflates the layout into this view and wires the clicks and the keyboard action, so
 * the buttons exist before any setter runs. Listeners are read when the event happens, so they may
 * be set or replaced at any time, and a null listener makes its control do nothing.
 */
package com.elrero.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.renvinix.tattoo.R;

/**
 * 带返回、搜索框和发布按钮的标题栏
 */
public class SearchAndPostView extends FrameLayout {

    private OnSearchListener mOnSearchListener;
    private OnPostClickListener mOnPostClickListener;
    private OnBackClickListener mOnBackClickListener;

    private Button mPostBtn;
    private EditText keywordText;

    private Context mContext;

    public EditText getKeywordText() {
        return keywordText;
    }

    /**
     * Swaps only this reference: the search action listener stays on the inflated field, while
     * doSearch reads its text from whichever EditText is stored here.
     */
    public void setKeywordText(EditText keywordText) {
        this.keywordText = keywordText;
    }

    public SearchAndPostView(Context context) {
        this(context, null);
    }

    public SearchAndPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAndPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setPostButtonText(String text) {
        mPostBtn.setText(text);
    }

    /**
     * Only hides: passing true leaves the button as it is, so this method never shows a hidden
     * button again.
     */
    public void setPostButtonShow(Boolean show) {
        if (!show) {
            mPostBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 语音识别
     */
    private void handleSpeech() {
        SpeechRecognizer mIat= SpeechRecognizer.createRecognizer(mContext, null);
        // 设置参数
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        // 开始听写
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i) {

            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {

            }

            @Override
            public void onError(SpeechError speechError) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the layout children of this view, which the findViewById calls
        // below rely on.
        inflater.inflate(R.layout.search_and_post_title, this, true);
        keywordText = (EditText) findViewById(R.id.keyword);
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onBack();
                }
            }
        });

        keywordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; it hides the keyboard first and
                // returns true to consume the action, while any other action returns false so the
                // default handling proceeds.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v
                                .getApplicationWindowToken(), 0);
                    }
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        mPostBtn = (Button) findViewById(R.id.post);
        mPostBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnPostClickListener != null) {
                    mOnPostClickListener.onClick();
                }

            }

        });
    }

    private void doSearch() {
        if (mOnSearchListener != null) {
            // Passes the text as typed, without trimming, and an empty field still triggers the
            // callback.
            mOnSearchListener.onSearch(keywordText.getText().toString());
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    public void setOnPostClickListener(OnPostClickListener listener) {
        mOnPostClickListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        mOnBackClickListener = listener;
    }

    public interface OnSearchListener {
        public void onSearch(String keyword);
    }

    public interface OnPostClickListener {
        public void onClick();
    }

    public interface OnBackClickListener {
        public void onBack();
    }

}
