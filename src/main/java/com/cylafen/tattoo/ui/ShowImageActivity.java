package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.os.Bundle;

import com.elrero.app.ui.activity.ActivityShowImage;

/**
 * Full-screen pager over the pictures in the extra "urls", opened at "currentIndex". It is the
 * elrero picture viewer; the cylafen extras are handed on under the names that viewer reads.
 */
public class ShowImageActivity extends ActivityShowImage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra(ARG_DATA)) {
            intent.putStringArrayListExtra(ARG_DATA, intent.getStringArrayListExtra("urls"));
            intent.putExtra(ARG_INIT_INDEX, intent.getIntExtra("currentIndex", 0));
        }
        super.onCreate(savedInstanceState);
    }
}
