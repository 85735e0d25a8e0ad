/*
 * A grid of picked images, held as URI strings, that ends with an add-button cell while fewer than
 * maxImgCount images are held. The add button (ImgSelBtn) receives the request codes and how many
 * more images may be picked. The host activity must pass its results to onActivityResult. That
 * method adds the button's captured path, or replaces the list with the one returned by the image
 * viewer. Tapping an image opens ActivityShowImage over the whole list with delete enabled, and
 * onMeasure lets a wrap_content grid take its full height.
 */
package com.elrero.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elrero.app.ui.activity.ActivityShowImage;
import com.elrero.global.ImageLoader;
import com.elrero.util.ImageThumbnailUtils;
import com.renvinix.tattoo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelView extends GridView {
    /**
     * Request codes default to 0, 1 and 2. onActivityResult tests the picker codes before the
     * viewer code, so if codes coincide the result goes to the first matching branch.
     */
    private int REQ_CODE_TAKE_PHOTO = 0;
    private int REQ_CODE_SEL_IMAGE = 1;
    private int REQ_CODE_SHOW_IMG = 2;
    /**
     * 可以选择的最多图片个数
     */
    private int maxImgCount = 9;
    ImageItemAdapter mAdapter;
    /**
     * 原始图片列表
     */
    ArrayList<String> mOrigBmpUris = new ArrayList<String>();

    Context mContext;

    /**
     * The add-button cell and its ImgSelBtn are rebuilt on every getView for that position;
     * onActivityResult reads the picked path from the latest one.
     */
    ImgSelBtn mImgSelBtn;
    View imgSelConvertView;


    public ImageSelView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ImageSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ImageSelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    ImageLoader imageLoader;

    /**
     * 拍照的requestCode
     */
    public void setReqCodeTakePhoto(int reqCode) {
        REQ_CODE_TAKE_PHOTO = reqCode;
        // Redraws so that the add button, rebuilt in getView, picks up the new code.
        mAdapter.notifyDataSetChanged();
    }

    public void setReqCodeSelImage(int reqCode) {
        REQ_CODE_SEL_IMAGE = reqCode;
        mAdapter.notifyDataSetChanged();
    }

    public final int getReqCodeTakePhoto() {
        return REQ_CODE_TAKE_PHOTO;
    }

    public final int getReqCodeSelectImg() {
        return REQ_CODE_SEL_IMAGE;
    }

    public void setReqCodeShowImg(int code) {
        // No redraw is needed, because the code is read when an image is tapped.
        REQ_CODE_SHOW_IMG = code;
    }

    public final int getReqCodeShowImg() {
        return REQ_CODE_SHOW_IMG;
    }

    public void setMaxImgCount(int count) {
        // No redraw is triggered here; the new limit applies the next time the adapter computes
        // its count or views.
        maxImgCount = count;
    }

    /**
     * Called from every constructor, so the adapter exists before any setter or add method calls
     * notifyDataSetChanged.
     */
    private void init() {
        mAdapter = new ImageItemAdapter();
        setAdapter(mAdapter);
        imageLoader = ImageLoader.getInstance();
    }

    public void addImgs(String[] paths) {
        for (String path : paths) {
            if (!TextUtils.isEmpty(path))
                mOrigBmpUris.add(Uri.fromFile(new File(path)).toString());
        }
        mAdapter.notifyDataSetChanged();
    }

    public void addImgs(List<String> paths) {
        for (String path : paths) {
            if (!TextUtils.isEmpty(path))
                mOrigBmpUris.add(Uri.fromFile(new File(path)).toString());
        }
        mAdapter.notifyDataSetChanged();
    }

    public void addImg(String path) {
        if (!TextUtils.isEmpty(path)) {
            mOrigBmpUris.add(Uri.fromFile(new File(path)).toString());
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addUris(List<Uri> uris) {
        for (Uri uri : uris) {
            // URIs are added as given, without the empty check that paths get.
            mOrigBmpUris.add(uri.toString());
        }
        mAdapter.notifyDataSetChanged();
    }

    public ArrayList<String> getImgUris() {
        // Returns the live list, not a copy, so changes made by the caller show in the grid after
        // the next redraw.
        return mOrigBmpUris;
    }

    public void clearImgUris() {
        mOrigBmpUris.clear();
        mAdapter.notifyDataSetChanged();
    }

    public class ImageItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one cell for the add button until the limit is reached. With maxImgCount 9,
            // three images give 4 cells, and nine give 9 cells with no button; a null list gives
            // just the button cell.
            return mOrigBmpUris == null ? 1 : (mOrigBmpUris.size() >= maxImgCount ? mOrigBmpUris.size() : mOrigBmpUris.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The add button is the last cell while under the limit, or the only cell when the
            // list is empty.
            if (mOrigBmpUris == null || mOrigBmpUris.size() == 0
                    || (mOrigBmpUris.size() < maxImgCount && position == getCount() - 1)) {

                imgSelConvertView = View.inflate(mContext, R.layout.widget_sel_img_btn, null);
                mImgSelBtn = (ImgSelBtn) imgSelConvertView.findViewById(R.id.sel_btn);

                // The remaining picks equal the limit minus the images held: with 3 images
                // getCount is 4, so 9 - 3 = 6.
                mImgSelBtn.setMaxSelectCount(maxImgCount - (getCount() - 1));
                mImgSelBtn.setReqCodeTakePhoto(getReqCodeTakePhoto());
                mImgSelBtn.setReqCodeSelectImg(getReqCodeSelectImg());

                return imgSelConvertView;
            } else {
                final String imgPath;
                ViewHolder holder;
                // A recycled view without a tag is an add-button cell, so a new image cell is
                // inflated instead of reusing it.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.item_imgseled, null);

                    holder.img = (ImageView) convertView.findViewById(R.id.img);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // A new listener is set on each call, so a recycled cell opens the viewer at its
                // current position.
                holder.img.setOnClickListener(new OnPhotoClickListener(position));

                // The path part of the stored URI, used as a local file path for the fallback
                // thumbnail.
                imgPath = Uri.parse(mOrigBmpUris.get(position)).getPath();
                final ViewHolder callbackHolder = holder;
                // Loads the URI string with a fixed query suffix appended, resized and
                // center-cropped to 300x300, with an error drawable. On failure, onError passes
                // the same ImageView and the local path to ProgressThumbnailTask.
                Picasso.with(mContext).load(Uri.parse(mOrigBmpUris.get(position)) + "?imageView2/0/w/300/h/300")
                        .error(R.drawable.default_error).resize(300, 300).centerCrop().into(holder.img, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        ImageThumbnailUtils.ProgressThumbnailTask mImageThumbnailTask = new ImageThumbnailUtils.ProgressThumbnailTask(callbackHolder.img, imgPath);
                        mImageThumbnailTask.execute(imgPath);
                    }
                });
                return convertView;
            }
        }

        class ViewHolder {
            public ImageView img;
        }

        class OnPhotoClickListener implements OnClickListener {
            int index;

            public OnPhotoClickListener(int position) {
                index = position;
            }

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ActivityShowImage.class);
                // The viewer gets the whole list and the start index, with delete shown and save
                // hidden. Its result comes back under the show-image code, which onActivityResult
                // uses to replace the list. mContext must be an Activity here, or the cast fails.
                mIntent.putStringArrayListExtra("data", mOrigBmpUris);
                mIntent.putExtra("initIndex", index);
                mIntent.putExtra("showDel", true);
                mIntent.putExtra("showSave", false);
                ((Activity) mContext).startActivityForResult(mIntent, getReqCodeShowImg());
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int expandSpec;
        // For a wrap_content height, the grid is measured AT_MOST a very large size so that it
        // lays out every row. Shifting by 2 keeps that size within MeasureSpec's 30 size bits.
        // Other heights pass through unchanged.
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        } else {
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both picker codes read the path held by the most recently built add button, so getView
        // must have created that button first; addImg ignores an empty or null path.
        if (requestCode == getReqCodeSelectImg()
                || requestCode == getReqCodeTakePhoto()) {
            addImg(mImgSelBtn.getImgPath());
        }else if (requestCode == getReqCodeShowImg()){
            // Replaces the list with the one the viewer returned, so deletions made there take
            // effect. The adapter reads the field on each call, so it sees the new list.
            mOrigBmpUris = data.getStringArrayListExtra("data");
            mAdapter.notifyDataSetChanged();
        }
    }
}
