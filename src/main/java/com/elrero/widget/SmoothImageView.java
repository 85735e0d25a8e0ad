package com.elrero.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that grows out of a thumbnail's screen bounds into its own bounds (transformIn) and
 * shrinks back into them (transformOut). Without thumbnail bounds it fades in and out instead.
 */
public class SmoothImageView extends ImageView {

    private static final int STATE_TRANSFORM_IN = 1;
    private static final int STATE_TRANSFORM_OUT = 2;

    private static final long DURATION = 250;

    private int mOriginalWidth;
    private int mOriginalHeight;
    private int mOriginalLocationX;
    private int mOriginalLocationY;
    /** A transform asked for before the view had a size; it starts on the next layout. */
    private int mPendingState;
    private TransformListener mTransformListener;

    public interface TransformListener {
        /**
         * @param mode 1 after transformIn, 2 after transformOut
         */
        void onTransformComplete(int mode);
    }

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Size and screen position of the thumbnail that the image grows out of and back into.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        mOriginalWidth = width;
        mOriginalHeight = height;
        mOriginalLocationX = locationX;
        mOriginalLocationY = locationY;
    }

    public void setOnTransformListener(TransformListener listener) {
        mTransformListener = listener;
    }

    public void transformIn() {
        startTransform(STATE_TRANSFORM_IN);
    }

    public void transformOut() {
        startTransform(STATE_TRANSFORM_OUT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mPendingState != 0 && getWidth() > 0 && getHeight() > 0) {
            int state = mPendingState;
            mPendingState = 0;
            startTransform(state);
        }
    }

    private void startTransform(final int state) {
        if (getWidth() == 0 || getHeight() == 0) {
            mPendingState = state;
            if (state == STATE_TRANSFORM_IN) {
                // Hidden until it can grow out of the thumbnail.
                setAlpha(0f);
            }
            return;
        }
        final boolean fromThumbnail = mOriginalWidth > 0 && mOriginalHeight > 0;
        int[] location = new int[2];
        getLocationOnScreen(location);
        final float startScaleX = fromThumbnail ? (float) mOriginalWidth / getWidth() : 1f;
        final float startScaleY = fromThumbnail ? (float) mOriginalHeight / getHeight() : 1f;
        final float startX = fromThumbnail ? mOriginalLocationX - location[0] : 0f;
        final float startY = fromThumbnail ? mOriginalLocationY - location[1] : 0f;
        setPivotX(0f);
        setPivotY(0f);

        // Progress 0 is the thumbnail, 1 the full view.
        ValueAnimator animator = state == STATE_TRANSFORM_IN
                ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                setScaleX(startScaleX + (1f - startScaleX) * t);
                setScaleY(startScaleY + (1f - startScaleY) * t);
                setTranslationX(startX * (1f - t));
                setTranslationY(startY * (1f - t));
                setAlpha(fromThumbnail ? 1f : t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mTransformListener != null) {
                    mTransformListener.onTransformComplete(state);
                }
            }
        });
        animator.start();
    }

}
