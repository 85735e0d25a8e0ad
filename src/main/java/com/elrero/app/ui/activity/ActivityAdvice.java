/*
 * Screen that only sets the advice layout and runs the base class's data setup; it loads nothing
 * of its own.
 */
package com.elrero.app.ui.activity;

import com.elrero.app.ui.base.BaseActivity;
import com.renvinix.tattoo.R;

public class ActivityAdvice extends BaseActivity {


    @Override
    protected void initView() {
        setContentView(R.layout.activity_advice);
    }

    @Override
    protected void initData() {
        super.initData();

    }
}
