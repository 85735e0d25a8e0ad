/*
 * Shows a grid of chosen image URIs. While fewer than maxImgCount are held, one extra cell holding
 * an ImgSelBtn picker follows them. Paths and URIs come in through addImg and are stored as URI
 * strings in mOrigBmpUris, and each addition refreshes the adapter, which rebuilds the picker cell
 * with the current request codes and remaining count. Tapping a photo opens an
 * ImgSelPhotoPopupWindow over the same list object, so deletions made there change this grid's
 * data and are followed by a refresh. The view must be built with an Activity context, because the
 * adapter and click handler cast mContext to Activity.
 */
package com.cylafen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.elrero.global.DeviceUtil;
import com.elrero.global.ImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.utils.ImageThumbnailUtils;

public class ImageSelView extends GridView{
    private int REQ_CODE_TAKE_PHOTO = 0;
    private int REQ_CODE_SEL_IMAGE = 1;
    private int maxImgCount = 9;
    
    Context mContext;
    ImageLoader imageLoader;
    ImageItemAdapter mAdapter;
    View imgSelConvertView;
    ImgSelBtn mImgSelBtn;
    ArrayList<String> mOrigBmpUris = new ArrayList<String>();
    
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

    /**
     * Refreshes so the picker cell, which getView rebuilds on every call, picks up the new code.
     */
    public void setReqCodeTakePhoto(int reqCode) {
        REQ_CODE_TAKE_PHOTO = reqCode;
        mAdapter.notifyDataSetChanged();
    }

    public void setReqCodeSelImage(int reqCode) {
        REQ_CODE_SEL_IMAGE = reqCode;
        mAdapter.notifyDataSetChanged();
    }
    
    public int getReqCodeTakePhoto() {
        return REQ_CODE_TAKE_PHOTO;
    }

    public int getReqCodeSelectImg() {
        return REQ_CODE_SEL_IMAGE;
    }
    
    /**
     * No refresh follows, so the new limit reaches the cell count only at the next
     * notifyDataSetChanged, for example one triggered by addImg.
     */
    public void setMaxImgCount(int count) {
        maxImgCount = count;
    }

    private void init() {
        mAdapter = new ImageItemAdapter();
        setAdapter(mAdapter);
        imageLoader = ImageLoader.getInstance();
    }

    public void addImgs(String[] paths) {
        for (String path : paths) {
            addImg(path);
        }
    }

    public void addImgs(List<String> paths) {
        for (String path : paths) {
            addImg(path);
        }
    }
    
    public void addImg(String path) {
        if (path != null) {
            mOrigBmpUris.add(Uri.fromFile(new File(path)).toString());
            mAdapter.notifyDataSetChanged();
        }
    }
    
    public void addImg(Uri uri) {
        if (uri != null) {
            mOrigBmpUris.add(uri.toString());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see deletions made in the popup.
     */
    public ArrayList<String> getImgUris() {
        return mOrigBmpUris;
    }
    
    /**
     * For a wrap_content height, measures with AT_MOST and a very large size so that every row is
     * laid out and the grid reports its full height inside a scrolling parent. The shift keeps
     * that size within the bits a MeasureSpec reserves for size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Ignores both codes and asks the most recently built picker button for its image path; addImg
     * drops a null path.
     */
    public void onActivityResult(int requestCode,int resultCode,Intent data ) {
        addImg(mImgSelBtn.getImgPath());
    }

    public class ImageItemAdapter extends BaseAdapter {
        private final String [] THUMBNAILIMAGE_PROJECTION = {
            Thumbnails._ID, Thumbnails.IMAGE_ID,		Thumbnails.DATA
        };
        
        /**
         * Refilled on every refresh from the thumbnail table, keyed by image id as a decimal
         * string, with the thumbnail file path as value.
         */
        HashMap<String, String> thumbnailMap = new HashMap<String, String>();

        /**
         * With maxImgCount 9, three images give four cells with the picker last; nine or more
         * images give exactly that many cells and no picker.
         */
        public int getCount() {
            if (mOrigBmpUris == null) {
                return 1;
            } else if (mOrigBmpUris.size() >= maxImgCount) {
                return mOrigBmpUris.size();
            }
            return mOrigBmpUris.size() + 1;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reads each row once and then closes the cursor; a null cursor is skipped, and a repeated
         * image id overwrites the earlier path.
         */
        private void getColumnData(Cursor cur){  
            if (cur != null) {
                if (cur.moveToFirst()) {    
                    int _idColumn = cur.getColumnIndex(Thumbnails._ID);  
                    int image_idColumn = cur.getColumnIndex(Thumbnails.IMAGE_ID);  
                    int dataColumn = cur.getColumnIndex(Thumbnails.DATA);   
                    do {    
                        // Get the field values  
                        int thumbID = cur.getInt(_idColumn);  
                        int image_id = cur.getInt(image_idColumn);  
                        String image_path = cur.getString(dataColumn);  
                        thumbnailMap.put(image_id+"", image_path);
                    } while (cur.moveToNext());     
                }   
                cur.close();
            }
        }
        
        /**
         * Runs the thumbnail query synchronously on the calling thread before the normal refresh.
         */
        @Override
        public void notifyDataSetChanged() {
            Cursor thumbnailCursor = ((Activity)mContext).getContentResolver().query(Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAILIMAGE_PROJECTION,
                    null, null, null);
            getColumnData(thumbnailCursor);
            super.notifyDataSetChanged();
        }
        
        class OnPhotoClickListener implements OnClickListener {
            int index;
            public OnPhotoClickListener(int position) {
                index = position;
            }
            
            /**
             * The deletion callback only refreshes this adapter, because the popup removes the
             * entry from the shared list itself.
             */
            @Override
            public void onClick(View v) {
                int location[] = new int[2]; 
                v.getLocationOnScreen(location);
                ImgSelPhotoPopupWindow popupWnd = new ImgSelPhotoPopupWindow((Activity)mContext, mOrigBmpUris, location, index);
                popupWnd.setOnImageDelListener(new ImgSelPhotoPopupWindow.OnImageDelListener() {
                    @Override
                    public void onImageDel(int position) {
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // These keys must match the ones ImgSelPhotoPopupWindow.setParams reads; the y
                // value adds DeviceUtil.getStatusHeight to the on-screen position.
                Bundle bundle = new Bundle();
                bundle.putInt("locationX", location[0]);
                bundle.putInt("locationY", location[1] + DeviceUtil.getStatusHeight((Activity)mContext));
                bundle.putInt("width", v.getWidth());
                bundle.putInt("height", v.getHeight());
                popupWnd.setParams(bundle);
                popupWnd.show();
            }
            
        }
        
        /**
         * An empty list, or the last position while under the limit, gets a fresh picker. For
         * example, three images with limit 9 put the picker at position 3 with a remaining count
         * of 9 - (4 - 1) = 6.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mOrigBmpUris == null || mOrigBmpUris.size() == 0 || (mOrigBmpUris.size() < maxImgCount && position == getCount() - 1)) {
                // The picker view is never tagged or reused, so mImgSelBtn always refers to the
                // latest one.
                imgSelConvertView = inflate(mContext, R.layout.widget_sel_img_btn, null);
                mImgSelBtn = (ImgSelBtn) imgSelConvertView.findViewById(R.id.sel_btn);
                mImgSelBtn.setMaxSelectCount(maxImgCount - (getCount() - 1));
                mImgSelBtn.setReqCodeTakePhoto(getReqCodeTakePhoto());
                mImgSelBtn.setReqCodeSelectImg(getReqCodeSelectImg());
                convertView = imgSelConvertView;
            } else {
                final ViewHolder holder;
                // A null tag also marks an old picker cell, which cannot serve as a photo cell and
                // is replaced by a fresh inflate.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolder();
                    convertView = inflate(mContext, R.layout.item_imgseled, null);
                    holder.img = (ImageView) convertView.findViewById(R.id.img);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.img.setOnClickListener(new OnPhotoClickListener(position));
                final String imgPath = Uri.parse(mOrigBmpUris.get(position)).getPath();
                // Loads the URI resized to 150 by 150 and centre-cropped. On failure it falls back
                // to ImageThumbnailUtils with the plain file path taken from the same URI.
                Picasso.with(mContext).load(Uri.parse(mOrigBmpUris.get(position))).resize(150, 150).centerCrop().into(holder.img, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        ImageThumbnailUtils.displayThumbnail(holder.img, imgPath);
                    }
                });
            }
            return convertView;
        }


        class ViewHolder {
            public ImageView img;
        }
    }
}
