/*
 * Edits a nickname: the value passed in as the "NICKNAME" extra is shown with a count out of 12,
 * confirming returns the trimmed text under the same key with RESULT_OK, and the back button
 * closes without setting a result. The confirm button starts unclickable, and the text watcher
 * enables or disables it as the text turns non-blank or blank.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrero.app.ui.base.BaseActivity;
import com.renvinix.tattoo.R;

public class ActivitySetNickname extends BaseActivity {
    @Bind(R.id.edt_nickname)
    EditText edt_nickname;
    @Bind(R.id.right_btn)
    Button right_btn;
    @Bind(R.id.left_btn)
    Button left_btn;
    @Bind(R.id.txt_nick_inputnum)
    TextView txt_nick_inputnum;

    @OnClick(R.id.right_btn)
    void gotoOK() {
        // Trimming here matches the blank check in the watcher, which only makes the button
        // clickable for text with a non-space character.
        String nickName = edt_nickname.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("NICKNAME", nickName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.left_btn)
    void goFinish() {
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_nickname);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        String nickname = getIntent().getStringExtra("NICKNAME");
        // Set before the watcher is attached, so the starting nickname leaves the button
        // unclickable until the user edits.
        edt_nickname.setText(nickname);
        txt_nick_inputnum.setText(edt_nickname.length() + "/12");
        right_btn.setClickable(false);
        edt_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "Tom" gives "3/12"; the count uses the untrimmed length, so spaces
                // count toward it.
                txt_nick_inputnum.setText(edt_nickname.length() + "/12");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text (empty or spaces only) disables the save button and greys it; any other text enables it.
                if (s.toString().trim().length() == 0) {
                    right_btn.setClickable(false);
                    right_btn.setTextColor(getResources().getColor(R.color.dark_gray));
                } else {
                    right_btn.setClickable(true);
                    right_btn.setTextColor(getResources().getColor(R.color.green));
                }
            }
        });
    }
}
