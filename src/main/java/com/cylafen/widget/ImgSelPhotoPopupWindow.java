/*
 * Shows the selected images full screen in a ViewPager inside a PopupWindow placed just below the
 * status bar, and lets the user delete the current one. The caller passes the list of URI strings
 * and a start index, then calls setParams with the tapped cell's screen rectangle before show.
 * Each page reads those fields when the pager creates it and animates in from that rectangle.
 * Deleting removes the entry from the caller's own list and notifies OnImageDelListener, then
 * either rebuilds the pages or dismisses once the list is empty. After an image loads, its page
 * gains zoom through PhotoViewAttacher, and a tap plays the reverse transform and then dismisses.
 */
package com.cylafen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrero.global.DeviceUtil;
import com.cylafen.common.DisplayUtil;
import com.cylafen.common.ImageUtils;
import com.elrero.widget.SmoothImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.renvinix.tattoo.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImgSelPhotoPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener{
    Button mBackBtn, mDelBtn;
    ViewPager mPhotoPager;
    View mBgView;
    PhotoPagerAdapter mAdapter;
    PhotoViewAttacher mAttacher;
    OnImageDelListener mListener;
    Animation mBgAnim;
    ArrayList<String> mImgUris = new ArrayList<String>();
    private Activity mContext;
    int[] mOrigLocation;
    int index;
    /**
     * Screen rectangle of the tapped cell; zero until setParams supplies it, and read by every
     * page the pager creates.
     */
    int mLocationX = 0;
    int mLocationY = 0;
    int mWidth = 0;
    int mHeight = 0;
    /**
     * In milliseconds; the dismiss fade uses 10 less, so it ends before the scale does.
     */
    private final long ANIM_DURATION = 250;
    
    public ImgSelPhotoPopupWindow(Activity context, ArrayList<String> uris, int[] origLocation) {
        this(context, uris, origLocation, 0);
    }
    
    /**
     * The list is kept by reference, so removals made here change the caller's list as well.
     */
    public ImgSelPhotoPopupWindow(Activity context, ArrayList<String> uris, int[] origLocation, int index) {
        super(context);
        setOnDismissListener(this);
        mContext = context;
        mOrigLocation = origLocation;
        mImgUris = uris;
        this.index = index;
        initView();
    }
    
    public void setOnImageDelListener(OnImageDelListener listener) {
        mListener = listener;
    }
    
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = mInflater.inflate(R.layout.popup_img_sel_photo, null);
        mBackBtn = (Button) root.findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        mDelBtn = (Button) root.findViewById(R.id.del_btn);
        mDelBtn.setOnClickListener(this);
        mBgView = root.findViewById(R.id.bgview);
        mPhotoPager = (ViewPager) root.findViewById(R.id.photo_pager);
        mAdapter = new PhotoPagerAdapter();
        mPhotoPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // reloaded when paging back.
        mPhotoPager.setOffscreenPageLimit(3);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Screen height minus the status bar height, which matches show placing the popup at a y
        // equal to that status bar height.
        setHeight(DisplayUtil.getScreenHeight() - DeviceUtil.getStatusHeight(mContext));
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable is what lets a PopupWindow close on outside touches and
        // the back key on older platform versions; the empty bitmap keeps it invisible.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        mBgAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
        mBgAnim.setDuration(500);
        setContentView(root);
    }
    
    /**
     * Missing keys fall back to zero.
     */
    public void setParams(Bundle bundle) {
        mLocationX = bundle.getInt("locationX", 0);
        mLocationY = bundle.getInt("locationY", 0);
        mWidth = bundle.getInt("width", 0);
        mHeight = bundle.getInt("height", 0);
    }
    
    /**
     * Fades the background in over ANIM_DURATION, selects the start page, then attaches the popup
     * to the activity's decor view.
     */
    public void show() {
        ObjectAnimator objectAnimator =  ObjectAnimator.ofFloat(mBgView, "alpha", 0f, 1f).setDuration(ANIM_DURATION);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        mPhotoPager.setCurrentItem(index);
        int height = DeviceUtil.getStatusHeight(mContext);
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, height);
    }
    
    
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
    
    public interface OnImageDelListener {
        void onImageDel(int position);
    }
    /**
     * Delete removes the entry at the current page from the shared list and tells the listener.
     * With two images left, one delete leaves one page; deleting that last one dismisses the popup
     * instead of rebuilding.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            dismiss();
            break;
        case R.id.del_btn:
            mImgUris.remove(mPhotoPager.getCurrentItem());
            if (mListener != null) {
                mListener.onImageDel(mPhotoPager.getCurrentItem());
            }
            if (mImgUris.size() > 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                dismiss();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Runs once the image is in the view, so the attacher is created only then; the mAttacher
     * field ends up holding the attacher of the most recently loaded page.
     */
    class PhotoLoadingCompleteListener implements ImageUtils.OnLoadingCompleteCallback {
        SmoothImageView mIv;
        public PhotoLoadingCompleteListener(SmoothImageView iv) {
            mIv = iv;
        }
        @Override
        public void onLoadingComplete() {
            mAttacher = new PhotoViewAttacher(mIv);
            mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // The transform listener is set only on tap, so dismiss follows the tap's
                    // transform-out and happens only when it reports mode 2.
                    mIv.setOnTransformListener(new SmoothImageView.TransformListener() {
                        @Override
                        public void onTransformComplete(int mode) {
                            if (mode == 2) {
                                dismiss();
                            }
                        }
                    });
                    mIv.transformOut();
                }
            });
        }
    };
    
    @Override
    public void onDismiss() {
        
    }
    
    /**
     * Fades the background over 240 ms and scales the pager to a fifth of its size over 250 ms,
     * with both animations sharing one listener.
     */
    public void dismissAnim() {
        ObjectAnimator objectAnimator =  ObjectAnimator.ofFloat(mBgView, "alpha", 1f, 0f).setDuration(ANIM_DURATION - 10);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(dismissAnimListener);
        objectAnimator.start();
        
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.2f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.2f);
        ObjectAnimator scaleAnimator =  ObjectAnimator.ofPropertyValuesHolder(mPhotoPager, pvhX, pvhY).setDuration(ANIM_DURATION);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.start();
        scaleAnimator.addListener(dismissAnimListener);
    }
    
    Animator.AnimatorListener dismissAnimListener = new Animator.AnimatorListener() {
        
        @Override
        public void onAnimationStart(Animator animation) {
            
        }
        
        @Override
        public void onAnimationRepeat(Animator animation) {
            
        }
        
        // Whichever animation ends first dismisses; the isShowing check stops the second from
        // dismissing again.
        @Override
        public void onAnimationEnd(Animator animation) {
            if (isShowing()) {
                dismiss();
            }
        }
        
        @Override
        public void onAnimationCancel(Animator animation) {
            
        }
    };
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    class PhotoPagerAdapter extends PagerAdapter {
        public PhotoPagerAdapter() {
        }
        
        @Override
        public int getCount() {
            return mImgUris == null ? 0 : mImgUris.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        /**
         * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
         * which is what removes a deleted image's page.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        
        /**
         * Each new page starts its transform-in from the setParams rectangle, and the URI string
         * is decoded before loading. The view itself is returned as the key that isViewFromObject
         * compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            SmoothImageView smoothImageView = new SmoothImageView(mContext);
            smoothImageView.setOriginalInfo(mWidth, mHeight, mLocationX, mLocationY);
            smoothImageView.transformIn();
            smoothImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtils.displayImage(Uri.decode(mImgUris.get(position).toString()), smoothImageView,
                    new PhotoLoadingCompleteListener(smoothImageView));
            ViewPager viewPage = (ViewPager) container;
            viewPage.addView(smoothImageView, 0);
            return smoothImageView;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
