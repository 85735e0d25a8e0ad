/*
 * getView builds each row in code, a grey letter header over the name, and caches both text views
 * in a ViewHolder tag. A row shows its header only when it is the first row with that first
 * letter, which the linear scan getPositionForSection finds; the same scan also serves a side bar
 * jumping to a letter. In an unsorted list, each letter's header therefore shows just once, over
 * its first row.
 */
package com.cylafen.widget.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the letter-sorted list: the first row of each letter shows the letter above the name.
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    private List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount and the lookups need no null check.
        mList = list == null ? new ArrayList<SortModel>() : list;
    }

    /**
     * Shows the given rows instead of the current ones.
     */
    public void updateListView(List<SortModel> list) {
        // The list is kept, not copied, so changes made to it later show after the next
        // notifyDataSetChanged.
        mList = list == null ? new ArrayList<SortModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the first row whose letter is the given one, -1 when there is none.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = mList.get(i).getSortLetters();
            // The section is a char code, e.g. 'B' is 66; upper-casing lets a row with "b" match
            // it.
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    private int getSectionForPosition(int position) {
        String letters = mList.get(position).getSortLetters();
        // A row without a letter gives -1, which no char equals, so that row never shows a header.
        return letters == null || letters.length() == 0 ? -1 : Character.toUpperCase(letters.charAt(0));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            holder.letter = new TextView(mContext);
            holder.letter.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
            holder.letter.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            holder.letter.setPadding(dp(12), dp(4), dp(12), dp(4));
            holder.name = new TextView(mContext);
            holder.name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setPadding(dp(12), dp(12), dp(12), dp(12));
            row.addView(holder.letter, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(holder.name, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = mList.get(position);
        // For rows A, A, B: row 1's first 'A' is at position 0, so its header is hidden, while row
        // 2 is the first 'B' and shows its header. Each call scans the list, so one row costs
        // O(n).
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(model.getSortLetters());
        } else {
            // A recycled row may have shown a header, so it is hidden explicitly.
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        return convertView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
