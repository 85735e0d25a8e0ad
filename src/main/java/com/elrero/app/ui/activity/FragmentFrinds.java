/*
 * A BaseFragment whose content is the fragment_tattoo layout, inflated without a parent and
 * returned unchanged.
 */
package com.elrero.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.elrero.app.ui.base.BaseFragment;
import com.renvinix.tattoo.R;

public class FragmentFrinds extends BaseFragment {


    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_tattoo, null);
        return view;
    }

}
