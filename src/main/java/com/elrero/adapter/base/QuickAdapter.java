/*
 * Each row comes from a BaseAdapterHelper that reuses the recycled row's helper when it has one.
 * That helper and the item at the row's position go to the subclass's convert, which fills the
 * row. The mutators change the adapter's list and then call notifyDataSetChanged, so the list view
 * asks for its rows again.
 */
package com.elrero.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: subclasses fill a row in convert. The adapter keeps its
 * own copy of the items, and every change below refreshes the list.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutResId;
    private final List<T> data;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // Copying means later changes to the caller's list never reach the adapter; a null list
        // starts it empty.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // An index at or past the end yields null instead of throwing.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after remove the items below take new ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // Removing by index shifts every later item up by one.
        data.remove(index);
        notifyDataSetChanged();
    }

    public void removeAll(List<T> items) {
        data.removeAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
