/*
 * Builds the video picker screen in code: a title bar above a three-column grid that takes the
 * remaining height. The grid is filled once, in initData, from a media store query. The adapter
 * puts a record cell at position 0 and shifts every video one place right, and the click handler
 * follows the same numbering. Each bound video cell starts its own background thumbnail task, and
 * the image view's tag is how a finished task tells whether the cell still shows its video.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrero.app.domain.VideoEntity;
import com.elrero.app.ui.base.BaseFragment;
import com.elrero.widget.MyToast;
import com.elrero.widget.TitleView;
import com.renvinix.tattoo.R;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The grid of ActivityChosePostVidio: the first cell records a new video, the others are the
 * device's videos. A video returns RESULT_OK with its "path"; the recorder's answer is relayed
 * by the activity.
 */
public class ImagePostVidioGridFragment extends BaseFragment {

    /** ActivityChosePostVidio relays the recorder's RESULT_OK for this request code. */
    private static final int REQ_CODE_TAKE_VIDEO = 1;

    private GridView mGridView;
    private VideoAdapter mAdapter;

    @Override
    protected View initView(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TitleView titleView = new TitleView(context);
        titleView.setId(R.id.title);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mGridView = new GridView(context);
        mGridView.setNumColumns(3);
        mGridView.setHorizontalSpacing(dp(2));
        mGridView.setVerticalSpacing(dp(2));
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Height 0 with weight 1 lets the grid take all the height left below the title bar.
        root.addView(mGridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void initData() {
        super.initData();
        // The query runs here, before the adapter exists, and the list is never reloaded while the
        // fragment lives.
        mAdapter = new VideoAdapter(loadVideos());
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                if (position == 0) {
                    // Recording needs mounted external storage; otherwise a toast is shown and
                    // nothing starts.
                    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        MyToast.showShort("内存卡未挂载");
                        return;
                    }
                    // The activity's own method, so the request code reaches ActivityChosePostVidio.
                    activity.startActivityForResult(new Intent(activity, MediaRecorderActivity.class),
                            REQ_CODE_TAKE_VIDEO);
                    return;
                }
                // Position is at least 1 here, so getItem maps it to videos[position - 1] and
                // never returns null.
                VideoEntity video = mAdapter.getItem(position);
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", video.filePath));
                activity.finish();
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title is set only when a title bar was found for this layout.
        if (mTitleBar != null) {
            mTitleBar.setTitle("选择视频");
        }
    }

    /**
     * The device's videos that still exist on disk, newest first.
     */
    private List<VideoEntity> loadVideos() {
        List<VideoEntity> videos = new ArrayList<>();
        // The order of these columns fixes the indexes 0 to 4 read in the loop below.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            // A null cursor ends the loop at once and gives an empty list, leaving only the record
            // cell.
            while (cursor != null && cursor.moveToNext()) {
                VideoEntity video = new VideoEntity();
                video.ID = cursor.getInt(0);
                video.title = cursor.getString(1);
                video.filePath = cursor.getString(2);
                video.size = cursor.getInt(3);
                video.duration = cursor.getInt(4);
                // Rows whose path is null or whose file was deleted are dropped, so a click never
                // returns a missing file.
                if (video.filePath != null && new File(video.filePath).exists()) {
                    videos.add(video);
                }
            }
        } catch (SecurityException e) {
            // Thrown when the media store cannot be read, for example without storage permission;
            // the videos read so far are still returned.
            MyToast.showShort("无法读取本地视频");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * Converts dp to pixels with the display density and truncates. For example, 2 dp at density
     * 2.75 is 5.5, which gives 5.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Milliseconds are truncated to whole seconds and minutes are not rolled into hours. For
     * example, 125900 gives 125 s, shown as "2:05", and 3725000 gives "62:05".
     */
    private static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    private class VideoAdapter extends BaseAdapter {
        private final List<VideoEntity> videos;

        VideoAdapter(List<VideoEntity> videos) {
            this.videos = videos;
        }

        @Override
        public int getCount() {
            // One more than the videos, for the record cell at position 0.
            return videos.size() + 1;
        }

        /** null for the record cell at 0 */
        @Override
        public VideoEntity getItem(int position) {
            return position == 0 ? null : videos.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            FrameLayout cell;
            // A new cell always gets the thumbnail as child 0 and the label as child 1; the
            // getChildAt calls below rely on that order for recycled cells too.
            if (convertView == null) {
                cell = new FrameLayout(context);
                // Uses a third of the grid width when it is known, so cells come out nearly square
                // (1080 px gives 360). Before the first layout the width is 0, so it falls back to
                // 110 dp.
                int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : dp(110);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                ImageView thumb = new ImageView(context);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView label = new TextView(context);
                label.setTextColor(Color.WHITE);
                label.setPadding(dp(4), dp(2), dp(4), dp(2));
                cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
            } else {
                cell = (FrameLayout) convertView;
            }
            ImageView thumb = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            VideoEntity video = getItem(position);
            // The tag is replaced on every bind (null for the record cell). A task still running
            // from an earlier bind of this view then finds a different tag and drops its bitmap.
            thumb.setTag(video);
            // Clears the image a recycled cell showed for its previous video until the new
            // thumbnail arrives.
            thumb.setImageBitmap(null);
            if (video == null) {
                cell.setBackgroundColor(Color.DKGRAY);
                label.setText("拍摄视频");
                // Layout params are reset on every bind because a recycled cell may last have been
                // the other kind of cell.
                label.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                cell.setBackgroundColor(Color.GRAY);
                label.setText(formatDuration(video.duration));
                label.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
                // A new task is started on every bind and nothing is cached, so scrolling back to
                // a video makes its thumbnail again.
                new ThumbnailTask(thumb, video).execute();
            }
            return cell;
        }
    }

    /**
     * Makes a video's thumbnail off the main thread and shows it if the cell still holds that
     * video.
     */
    private static class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
        private final ImageView thumb;
        private final VideoEntity video;

        ThumbnailTask(ImageView thumb, VideoEntity video) {
            this.thumb = thumb;
            this.video = video;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Returns null when the file cannot be decoded; onPostExecute then leaves the cell
            // blank.
            return ThumbnailUtils.createVideoThumbnail(video.filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Compares by identity against the tag. getItem hands out the same list object for a
            // position, so a later rebind to the same video still accepts the bitmap.
            if (bitmap != null && thumb.getTag() == video) {
                thumb.setImageBitmap(bitmap);
            }
        }
    }
}
