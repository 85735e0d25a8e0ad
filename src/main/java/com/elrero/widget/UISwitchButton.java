/*
 * Keeps CheckBox's checked state and click toggling but replaces its look: the constructor removes
 * the button drawable, background and text, onMeasure asks for a 52 by 30 dp default size, and
 * onDraw paints a track and a knob from isChecked and isEnabled on every draw.
 */
package com.elrero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * On/off switch: a CheckBox drawn as a rounded track with a round knob, green with the knob on
 * the right when checked, grey with the knob on the left when not.
 */
public class UISwitchButton extends CheckBox {

    private static final int COLOR_ON = Color.rgb(0x4c, 0xd9, 0x64);
    private static final int COLOR_OFF = Color.rgb(0xcc, 0xcc, 0xcc);
    private static final int WIDTH_DP = 52;
    private static final int HEIGHT_DP = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private final float mDensity;

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
        // The switch is drawn in onDraw; the box of the CheckBox and any text are not shown.
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        setText(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the dp default unless the parent's spec overrides it: at density 2 it
        // asks for 104 by 60 px, but an EXACTLY spec wins outright and an AT_MOST spec caps the
        // value.
        int width = resolveSize((int) (WIDTH_DP * mDensity), widthMeasureSpec);
        int height = resolveSize((int) (HEIGHT_DP * mDensity), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track is at most 1 / 1.7 of the width in height; in a 104 by 60 area, 104 / 1.7 is
        // about 61, so the track is 60 high and the vertical centring offset is 0.
        float trackHeight = Math.min(height, width / 1.7f);
        float left = getPaddingLeft();
        float top = getPaddingTop() + (height - trackHeight) / 2;
        mTrack.set(left, top, left + width, top + trackHeight);
        float radius = trackHeight / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        // The half alpha dims only the track, because the later setColor(Color.WHITE) sets a full
        // ARGB value again, so the knob stays opaque even when disabled.
        if (!isEnabled()) {
            mPaint.setAlpha(128);
        }
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        // The knob is inset 2 dp from the track edge, and its centre sits on the centre of the
        // right end cap when checked or the left one when not.
        float knobRadius = radius - 2 * mDensity;
        float knobX = isChecked() ? mTrack.right - radius : mTrack.left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, mTrack.centerY(), knobRadius, mPaint);
    }

}
