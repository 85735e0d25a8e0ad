/*
 * Screen for picking one of two sexes, returned to the caller as an activity result. initData
 * reads the current choice from the SEX extra and shows the matching check image. Tapping a row
 * swaps the images and updates the sex field, and the right button sends SEX and SEXNAME back with
 * RESULT_OK.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrero.app.ui.base.BaseActivity;
import com.renvinix.tattoo.R;

/**
 * 个性化设置男女
 */
public class ActivitySex extends BaseActivity {

    @Bind(R.id.rel_sex_boy) RelativeLayout rel_sex_boy;
    @Bind(R.id.rel_sex_girl) RelativeLayout rel_sex_girl;
    @Bind(R.id.img_sex_girl) ImageView img_sex_girl;
    @Bind(R.id.img_sex_boy) ImageView img_sex_boy;
    @Bind(R.id.right_btn) Button right_btn;

    /**
     * Holds 0 or 1. When the result is built, 0 maps to 男 and any other value maps to 女.
     */
    private int sex;

    @OnClick(R.id.left_btn) void goFinish() {
        finish();
    }

    @OnClick(R.id.right_btn) void gotoOK() {

        Intent intent = new Intent();
        intent.putExtra("SEX", sex);
        intent.putExtra("SEXNAME", sex == 0 ? "男" : "女");
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.rel_sex_boy) void gotoSelectBoy() {
        // Re-enables the confirm button that initData left unclickable, and colours it green.
        right_btn.setClickable(true);
        right_btn.setTextColor(getResources().getColor(R.color.green));
        img_sex_boy.setVisibility(View.VISIBLE);
        img_sex_girl.setVisibility(View.GONE);
        sex = 0;
    }

    @OnClick(R.id.rel_sex_girl) void gotoSelectGirl() {
        right_btn.setClickable(true);
        right_btn.setTextColor(getResources().getColor(R.color.green));
        img_sex_girl.setVisibility(View.VISIBLE);
        img_sex_boy.setVisibility(View.GONE);
        sex = 1;
    }

    @Override protected void initView() {
        setContentView(R.layout.activity_activity_sex);
    }

    @Override protected void initData() {
        super.initData();

        // getExtras() is dereferenced directly, so the starting intent must carry at least one
        // extra; a missing SEX key falls back to 0.
        sex = getIntent().getExtras().getInt("SEX", 0);
        if (sex == 0) {
            img_sex_boy.setVisibility(View.VISIBLE);
            img_sex_girl.setVisibility(View.GONE);
        } else {
            img_sex_girl.setVisibility(View.VISIBLE);
            img_sex_boy.setVisibility(View.GONE);
        }
        // Confirm stays unclickable until the user taps a row, even though a choice is already
        // shown.
        right_btn.setClickable(false);
    }
}
