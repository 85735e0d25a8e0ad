/*
 * doInBackground runs the query on a worker thread, and AsyncTask hands its list to onPostExecute
 * on the main thread, which is the only place the ListView is touched. A null cursor or a failing
 * query still yields a list, possibly empty, so an adapter is still set.
 */
package com.cylafen.tattoo.util;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ListView;

import com.cylafen.tattoo.adapter.LocalAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's videos from the media store off the main thread and then shows them in the
 * list.
 */
public class GetLocalInfo extends AsyncTask<Void, Void, List<LocalAdapter.VideoBean>> {

    private final Context mContext;
    private final ListView mListView;

    public GetLocalInfo(Context context, ListView listView) {
        mContext = context;
        mListView = listView;
    }

    @Override
    protected List<LocalAdapter.VideoBean> doInBackground(Void... params) {
        List<LocalAdapter.VideoBean> videos = new ArrayList<LocalAdapter.VideoBean>();
        Cursor cursor = null;
        try {
            // Only the title and path are asked for, newest first; cursor columns 0 and 1 follow
            // this projection order.
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA},
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    videos.add(new LocalAdapter.VideoBean(cursor.getString(0), cursor.getString(1)));
                }
            }
        } catch (RuntimeException e) {
            // Rows read before the failure are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released even when reading throws.
                cursor.close();
            }
        }
        return videos;
    }

    @Override
    protected void onPostExecute(List<LocalAdapter.VideoBean> videos) {
        mListView.setAdapter(new LocalAdapter(mContext, videos));
    }
}
