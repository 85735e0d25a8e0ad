/*
 * Shows a full-screen popup that pages through a list of image URIs in a ViewPager. Each page is a
 * SmoothImageView that plays a transform-in from the rectangle given to setParams; Picasso loads
 * the image into it, and it becomes zoomable through PhotoViewAttacher once loaded. The URI list
 * is the caller's own list object, so the delete button removes entries from it directly, reports
 * the position through OnImageDelListener, and closes the popup when the list empties. setParams
 * should come before show so that pages are created with the origin rectangle. Tapping a photo
 * plays the transform-out and dismisses when it completes.
 */
package com.elrero.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elrero.global.DeviceUtil;
import com.elrero.global.DisplayUtil;
import com.renvinix.tattoo.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImgSelPhotoPopupWindow extends PopupWindow implements
        View.OnClickListener, PopupWindow.OnDismissListener {
    Button mDelBtn;
    Button mBackBtn;
    ViewPager mPhotoPager;
    PhotoPagerAdapter mAdapter;
    PhotoViewAttacher mAttacher;
    /**
     * Replaced by the constructor with the caller's list; the adapter's count and page contents
     * read it live.
     */
    ArrayList<String> mImgUris = new ArrayList<>();
    int[] mOrigLocation;
    /**
     * Origin rectangle read in setParams and passed to every page's
     * SmoothImageView.setOriginalInfo; all four stay 0 if setParams is never called.
     */
    int mLocationX = 0;
    int mLocationY = 0;
    int mWidth = 0;
    int mHeight = 0;
    View mBgView;
    Animation mBgAnim;
    /**
     * Page selected when show runs.
     */
    int index;

    private Activity mContext;

    /**
     * Milliseconds for the background fade-in in show and for the dismissAnim animations.
     */
    private final long ANIM_DURATION = 250;

    OnImageDelListener mListener;
    /**
     * Receives the pager position of the image that was just removed.
     */
    public static interface OnImageDelListener {
        void onImageDel(int index);
    }

    public void setOnImageDelListener(OnImageDelListener listener) {
        this.mListener = listener;
    }

    public ImgSelPhotoPopupWindow(Activity activity, ArrayList<String> imgUris, int[] origLocation) {
        this(activity, imgUris, origLocation, 0);
    }

    public ImgSelPhotoPopupWindow(Activity activity, ArrayList<String> imgUris, int[] origLocation, int startIndex) {
        super(activity);
        // Registers this class as its own dismiss listener; its onDismiss does nothing.
        setOnDismissListener(this);
        this.mContext = activity;
        this.mOrigLocation = origLocation;
        this.mImgUris = imgUris;
        this.index = startIndex;
        initView();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.popup_img_sel_photo, null);
        mBackBtn = (Button) popView.findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        mDelBtn = (Button) popView.findViewById(R.id.del_btn);
        mDelBtn.setOnClickListener(this);
        mBgView = popView.findViewById(R.id.bgview);
        mPhotoPager = (ViewPager) popView.findViewById(R.id.photo_pager);
        mAdapter = new PhotoPagerAdapter();
        mPhotoPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // reloaded on every swipe.
        mPhotoPager.setOffscreenPageLimit(3);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height leaves out the status bar, matching the y offset used in show, so the window
        // covers exactly the area below it.
        setHeight(DisplayUtil.getScreenHeight() - DeviceUtil.getStatusHeight(mContext));
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets PopupWindow handle outside touches and Back to dismiss; the
        // drawable holds no bitmap, so nothing is painted.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

        mBgAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
        mBgAnim.setDuration(500);
        setContentView(popView);
    }

    /**
     * Missing keys default to 0.
     */
    public void setParams(Bundle bundle) {
        mLocationX = bundle.getInt("locationX", 0);
        mLocationY = bundle.getInt("locationY", 0);
        mWidth = bundle.getInt("width", 0);
        mHeight = bundle.getInt("height", 0);
    }

    /**
     * Fades the background in, selects the start page, then shows the window at the top left just
     * below the status bar.
     */
    public void show() {
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(mBgView, "alpha", 0f, 1f).setDuration(ANIM_DURATION);
        bgAnim.setInterpolator(new LinearInterpolator());
        bgAnim.start();
        mPhotoPager.setCurrentItem(index);
        int statusBarHeight = DeviceUtil.getStatusHeight(mContext);
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, statusBarHeight);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_btn:
                // The pager has not moved yet, so getCurrentItem still gives the removed position.
                // With three images on page 1, entry 1 is removed and the listener gets 1; two
                // remain and the adapter refreshes.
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
            case R.id.back_btn:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Attached to both dismissAnim animators. The isShowing check means only the first animator to
     * end calls dismiss.
     */
    Animator.AnimatorListener dismissAnimListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if(isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }
    };

    /**
     * The fade runs 10 ms shorter than the scale to 0.2 (240 ms against 250 ms), so it normally
     * ends first and triggers the dismiss.
     */
    public void dismissAnim() {
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(mBgView, "alpha", 1f, 0f).setDuration(ANIM_DURATION - 10);
        bgAnim.setInterpolator(new LinearInterpolator());
        bgAnim.addListener(dismissAnimListener);
        bgAnim.start();
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.2f);
        ObjectAnimator scalAnim = ObjectAnimator.ofPropertyValuesHolder(mPhotoPager, scaleX, scaleY).setDuration(ANIM_DURATION);
        scalAnim.setInterpolator(new LinearInterpolator());
        scalAnim.start();
        scalAnim.addListener(dismissAnimListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgUris == null ? 0 : mImgUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page. Without it the deleted
            // image's page would stay on screen and later pages would not shift down.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Each page gets a new view that starts its transform-in from the origin rectangle at
            // once, before Picasso has loaded the image.
            final SmoothImageView smoothImageView = new SmoothImageView(mContext);
            smoothImageView.setOriginalInfo(mWidth, mHeight, mLocationX, mLocationY);
            smoothImageView.transformIn();
            smoothImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image is downscaled to 200x200 before display.
            Picasso.with(mContext).load(mImgUris.get(position).toString()).resize(200, 200).into(smoothImageView, new Callback() {
                @Override
                public void onSuccess() {
                    // Runs only after a successful load. The field is overwritten on each load, so
                    // it refers to the attacher of the most recently loaded page.
                    mAttacher = new PhotoViewAttacher(smoothImageView);
                    mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            // The listener is set before transformOut starts so the completion
                            // callback is not missed; the window closes only when the mode value
                            // is 2.
                            smoothImageView.setOnTransformListener(new SmoothImageView.TransformListener() {

                                @Override
                                public void onTransformComplete(int mode) {
                                    if (mode == 2) {
                                        dismiss();
                                    }
                                }
                            });
                            smoothImageView.transformOut();
                        }
                    });
                }

                @Override
                public void onError() {

                }
            });
            ((ViewPager) container).addView(smoothImageView, 0);
            return smoothImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
