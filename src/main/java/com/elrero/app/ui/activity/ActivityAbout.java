/*
 * About screen that inflates activity_about and fills txt_version with the app's version name.
 */
package com.elrero.app.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Utils;
import com.renvinix.tattoo.R;

public class ActivityAbout extends BaseActivity
{
    @Bind(R.id.img_icon)
    ImageView img_icon;

    @Bind(R.id.txt_appname)
    TextView txt_appname;

    @Bind(R.id.txt_version)
    TextView txt_version;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initData()
    {
        // If getVersionName returns "1.2", the text is "Version  1.2", with two spaces.
        txt_version.setText("Version  " + Utils.getVersionName());
    }
}
