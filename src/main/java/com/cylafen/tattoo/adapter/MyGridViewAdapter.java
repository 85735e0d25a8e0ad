/*
 * Shows one ImageView cell per thumbnail URL from the caller's list, which is kept as given rather
 * than copied, with null treated as empty. Picasso fetches each URL into the reused cell, showing
 * default_image until it arrives.
 */
package com.cylafen.tattoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a post's picture thumbnails, one square cell per URL.
 */
public class MyGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mUrls;

    public MyGridViewAdapter(Context context, List<String> thumbUrls) {
        mContext = context;
        mUrls = thumbUrls == null ? new ArrayList<String>() : thumbUrls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public String getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discusspic_gridview, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_gallary_show);
        String url = mUrls.get(position);
        // A null or empty URL still sets default_image, so a recycled cell never keeps the picture
        // of the item it showed before.
        if (url == null || url.length() == 0) {
            image.setImageResource(R.drawable.default_image);
        } else {
            // The placeholder covers the cell while loading, replacing any earlier picture at
            // once.
            Picasso.with(mContext).load(url).placeholder(R.drawable.default_image).into(image);
        }
        return convertView;
    }
}
