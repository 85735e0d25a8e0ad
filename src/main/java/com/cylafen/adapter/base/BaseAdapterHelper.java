/*
 * Wraps one inflated row and caches its child views by id. QuickAdapter.getView calls get with the
 * recycled row. get either inflates a new row and stores the helper as the row's tag, or takes the
 * helper back from the tag and updates its position. convert then calls the setters, each of which
 * finds its view through the cache and returns the helper for chaining. Because the helper is
 * stored on the row's tag, its cache is kept and reused along with that row.
 */
package com.cylafen.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the views of one list row (kept as the row's tag) so that QuickAdapter.convert can look
 * them up once and set them by id.
 */
public class BaseAdapterHelper {

    /**
     * Child views by id, filled lazily by getView(int); an id that findViewById cannot resolve
     * stores null and is looked up again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        // attachToRoot is false: the parent's layout params are applied, but the list adds the row
        // itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * The helper of a recycled row, or a new row when there is none to reuse.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A row whose tag holds something else, such as a row from another adapter, is inflated
        // afresh rather than reused.
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
        // The reused helper keeps its cached views but must take the new position, or getPosition
        // would report the row's earlier item.
        helper.position = position;
        return helper;
    }

    public View getView() {
        return convertView;
    }

    /**
     * The row's view with that id.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: asking for the wrong view type fails with ClassCastException at the caller's
        // assignment, e.g. setText on an ImageView id.
        return (T) view;
    }

    /**
     * Position of the row in the adapter.
     */
    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * VISIBLE when visible, else GONE.
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setChecked(int viewId, boolean checked) {
        CompoundButton view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public BaseAdapterHelper setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max goes first because setProgress clamps to the current max: with an old max of 100,
        // setProgress(150, 200) done the other way round would stop at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    @SuppressWarnings("unchecked")
    public BaseAdapterHelper setAdapter(int viewId, Adapter adapter) {
        AdapterView<Adapter> view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }
}
