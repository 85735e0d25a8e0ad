/*
 * Title bar that inflates its own layout when constructed and holds a back button, a keyword field
 * and a post button. Back taps, the keyboard's search action and post taps go to optional
 * listeners. When a listener is unset, its event is ignored. The search action first hides the
 * soft keyboard and then passes the field's current text.
 */
package com.cylafen.tattoo.ui;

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

public class SearchAndPostView extends FrameLayout {
    private Context mContext;
    private OnSearchListener mOnSearchListener;
    private OnPostClickListener mOnPostClickListener;
    private OnBackClickListener mOnBackClickListener;
    private EditText keywordText;
    private Button mPostBtn;
    
    public EditText getKeywordText() {
        return keywordText;
    }
    public void setKeywordText(EditText keywordText) {
        this.keywordText = keywordText;
    }
    /**
     * Every constructor chains to the three-argument one, so the layout is inflated and the
     * buttons are found whichever is used.
     */
    public SearchAndPostView(Context context) {
        this(context, null);
    }
    public SearchAndPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SearchAndPostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }
    /**
     * mPostBtn is assigned during construction, so this can be called right after the view is
     * created.
     */
    public void setPostButtonText(String text){
        mPostBtn.setText(text);
    }
    /**
     * Only hides the button. Passing true leaves the current visibility, so a button hidden
     * earlier stays gone.
     */
    public void setPostButtonShow(Boolean show){
        if (!show) {
            mPostBtn.setVisibility(GONE);
        }
    }
    private void handleSpeech() {
        // 1.创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(mContext, null);
        // 2.设置听写参数
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        // 3.开始听写
        mIat.startListening(new RecognizerListener() {

            @Override
            public void onVolumeChanged(int arg0) {
            }

            @Override
            public void onResult(RecognizerResult arg0, boolean arg1) {
            }

            @Override
            public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
            }

            @Override
            public void onError(SpeechError arg0) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onBeginOfSpeech() {
            }
        });
    }
    private void initView() {
        // Attaching to this view makes the inflated children its own, which lets the findViewById
        // calls below resolve them.
        LayoutInflater.from(mContext).inflate(R.layout.search_and_post_title, this, true);
        keywordText = (EditText) findViewById(R.id.keyword);
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onBack();
                }
            }
        });
        keywordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. Returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is dismissed before searching so results are not hidden behind
                    // it.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    doSearch();
                    handled = true;
                }
                return handled;
            }
        });

        mPostBtn = (Button)findViewById(R.id.post);
        mPostBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (mOnPostClickListener != null) {
                    mOnPostClickListener.onClick();
                }
            }
        });

    }

    /**
     * The keyword may be an empty string; it is passed on without trimming or checks.
     */
    private void doSearch() {
        if (mOnSearchListener != null) {
            mOnSearchListener.onSearch(keywordText.getText().toString());
        }
    }

    public void setOnSearchListener(OnSearchListener l) {
        mOnSearchListener = l;
    }
    public void setOnPostClickListener(OnPostClickListener l){
        mOnPostClickListener = l;
    }

    public static interface OnSearchListener {
        public void onSearch(String keyword);
    }
    public static interface OnPostClickListener{
        public void onClick();
    }
    public static interface OnBackClickListener{
        public void onBack();
    }

    public void setOnBackClickListener(OnBackClickListener l) {
        mOnBackClickListener = l;
    }

}
