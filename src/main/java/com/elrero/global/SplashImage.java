package com.elrero.global;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrero.widget.BezierEvaluator;

import java.util.Random;

/**
 * The "like" effect: a random heart from flaverImage pops up at a point inside a layout, floats
 * upwards along a curve while fading out, and is then removed.
 */
public class SplashImage {

    private static final Random RANDOM = new Random();
    /** How far the heart rises when the layout has no height yet. */
    private static final int DEFAULT_RISE = 600;

    private final Context mContext;

    private SplashImage(Context context) {
        mContext = context;
    }

    public static SplashImage with(Context context) {
        return new SplashImage(context);
    }

    /**
     * x and y are the heart's start within root, in pixels.
     */
    public void addHeart(final ViewGroup root, int x, int y) {
        Drawable[] drawables = flaverImage.getLoverDrawable();
        if (drawables == null) {
            flaverImage.initDrawables(mContext);
            drawables = flaverImage.getLoverDrawable();
        }
        Drawable heartDrawable = drawables[RANDOM.nextInt(drawables.length)];
        // Each heart gets its own drawable, so hearts shown at the same time do not share state.
        if (heartDrawable.getConstantState() != null) {
            heartDrawable = heartDrawable.getConstantState().newDrawable(mContext.getResources());
        }
        final ImageView heart = new ImageView(mContext);
        heart.setImageDrawable(heartDrawable);
        root.addView(heart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        heart.setX(x);
        heart.setY(y);

        AnimatorSet popIn = new AnimatorSet();
        popIn.playTogether(ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f));
        popIn.setDuration(200);

        int rise = root.getHeight() > 0 ? root.getHeight() / 3 : DEFAULT_RISE;
        int sway = Math.max(rise / 4, 1);
        PointF start = new PointF(x, y);
        PointF end = new PointF(x + RANDOM.nextInt(sway * 2) - sway, y - rise);
        PointF control1 = new PointF(x + RANDOM.nextInt(sway * 2) - sway, y - rise / 3f);
        PointF control2 = new PointF(x + RANDOM.nextInt(sway * 2) - sway, y - rise * 2 / 3f);
        ValueAnimator floatUp = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        floatUp.setDuration(1500);
        floatUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setX(point.x);
                heart.setY(point.y);
                heart.setAlpha(1f - animation.getAnimatedFraction());
            }
        });

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(popIn, floatUp);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(heart);
            }
        });
        all.start();
    }
}
