/*
 * Registration confirmation screen with a head image, a nickname field, an arrow image and an OK
 * button; initView sets its layout, and Butter Knife sends arrow and OK clicks to gotoCity and
 * gotoOk.
 */
package com.elrero.app.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrero.app.ui.base.BaseActivity;
import com.renvinix.tattoo.R;

public class ActivityRegistConfirm extends BaseActivity {

    @Bind(R.id.img_confirm_headimage)
    ImageView img_confirm_headimage;
    @Bind(R.id.img_arrow)
    ImageView img_arrow;
    @Bind(R.id.edt_nickname)
    EditText edt_nickname;
    @Bind(R.id.btn_ok)
    Button btn_ok;

    @OnClick(R.id.img_arrow)
    void gotoCity() {

    }

    @OnClick(R.id.btn_ok)
    void gotoOk() {

    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_activity_regist_confirm);

    }
}
