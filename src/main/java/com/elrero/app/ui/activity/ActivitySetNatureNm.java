/*
 * Edits a signature: the text passed in as the "SIGNATURE" extra is shown with a count out of 100,
 * confirming returns the trimmed text under the same key with RESULT_OK, and the back button
 * closes without setting a result. The confirm button starts unclickable and becomes clickable
 * after the first edit.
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

public class ActivitySetNatureNm extends BaseActivity {
    @Bind(R.id.edt_signature)
    EditText edt_signature;
    @Bind(R.id.right_btn)
    Button right_btn;
    @Bind(R.id.left_btn)
    Button left_btn;
    @Bind(R.id.txt_natru_inputnum)
    TextView txt_natru_inputnum;

    @OnClick(R.id.right_btn)
    void gotoOK() {
        // Leading and trailing spaces are cut, so an all-space entry returns an empty string.
        String signature = edt_signature.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("SIGNATURE", signature);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.left_btn)
    void goFinish() {
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_natruenm);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        String signature = getIntent().getStringExtra("SIGNATURE");
        right_btn.setClickable(false);
        // The starting text is set before the watcher is added, so it does not count as an edit
        // and the button stays unclickable.
        edt_signature.setText(signature);
        txt_natru_inputnum.setText(edt_signature.length() + "/100");
        edt_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 7 characters show "7/100"; any change, even one that restores the
                // original text, makes the confirm button clickable and green.
                txt_natru_inputnum.setText(edt_signature.length() + "/100");
                right_btn.setClickable(true);
                right_btn.setTextColor(getResources().getColor(R.color.green));

            }
        });

    }
}
