/*
 * Lists device videos in the platform's two-line row, title above path. The list lives in the
 * static beans field, which every constructor call replaces, so all instances and any other reader
 * of LocalAdapter.beans see the list of the latest adapter built.
 */
package com.cylafen.tattoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the videos found on the device (title and path). The list is static, so the picker can
 * read the chosen video by row position.
 */
public class LocalAdapter extends BaseAdapter {

    /**
     * One video of the device.
     */
    public static class VideoBean {
        private final String title;
        private final String url;

        public VideoBean(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        /** the video file's path */
        public String getUrl() {
            return url;
        }
    }

    public static List<VideoBean> beans = new ArrayList<VideoBean>();

    private final Context mContext;

    public LocalAdapter(Context context, List<VideoBean> videos) {
        mContext = context;
        // The caller's list is kept, not copied, so its later changes are what the rows show; null
        // becomes a fresh empty list.
        beans = videos == null ? new ArrayList<VideoBean>() : videos;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public VideoBean getItem(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; both TextViews are overwritten below, so no
            // old text survives.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        VideoBean bean = beans.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getUrl());
        return convertView;
    }
}
