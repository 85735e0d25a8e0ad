/*
 * Adapts a list of city names for a grid: getCount and getItem read the list as it was passed in,
 * and getView reuses or builds a fixed-height TextView cell, then sets its text to the name at
 * that position. The list reference is kept, not copied.
 */
package com.melrovan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid cells of the hot cities: one centred city name per cell; getItem gives the name.
 */
public class HotCityGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mCities;

    public HotCityGridAdapter(Context context, List<String> cities) {
        mContext = context;
        mCities = cities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells; getItem and getView
        // themselves would fail on a null list.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public Object getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        // Only a recycled TextView is reused; any other convertView is ignored and a new cell is
        // built, and its styling is set only here.
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            cell.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
            // A grid expects AbsListView.LayoutParams on its children; the width fills the column
            // and the height is 36 dp, for example 72 px at density 2.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (36 * density)));
        }
        cell.setText(mCities.get(position));
        return cell;
    }

}
