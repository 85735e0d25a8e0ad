/*
 * Draws 27 labels in equal slices of the padded height and turns touch positions into slice
 * indexes. Each down or move goes through chooseLetter, which updates mChoose, notifies the
 * listener when the index changes and repaints; up or cancel clears both the choice and the
 * shading. onDraw reads mChoose and mShowBackground on every pass to colour and bold the chosen
 * label and shade the bar.
 */
package com.melrovan.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of "#" and A to Z. Touching or sliding over it reports each letter reached
 * to the listener; while touched the bar is shaded and the letter under the finger highlighted.
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final int COLOR_TEXT = Color.rgb(0x66, 0x66, 0x66);
    private static final int COLOR_CHOSEN = Color.rgb(0x33, 0x99, 0xff);
    private static final int COLOR_TOUCHED_BG = Color.argb(0x40, 0, 0, 0);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /** Index of the letter under the finger, -1 when not touched. */
    private int mChoose = -1;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; while set, onDraw fills the
     * whole view with the translucent shade before the labels.
     */
    private boolean mShowBackground;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBackground) {
            canvas.drawColor(COLOR_TOUCHED_BG);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float singleHeight = (float) height / LETTERS.length;
        float density = getResources().getDisplayMetrics().scaledDensity;
        // Text size follows the slice height but is capped at 12 sp: 540 px of padded height gives
        // 20 px slices and 16 px text, unless 12 sp is smaller on that screen.
        mPaint.setTextSize(Math.min(singleHeight * 0.8f, 12 * density));
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? COLOR_CHOSEN : COLOR_TEXT);
            mPaint.setFakeBoldText(chosen);
            // The baseline starts at the slice top, adds half of slice height plus text size and
            // takes off half the descent, which puts each glyph roughly at the middle of its
            // slice.
            float y = getPaddingTop() + singleHeight * i + (singleHeight + mPaint.getTextSize()) / 2f
                    - mPaint.descent() / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The touch Y, measured from the top padding, is scaled to a slice index: with 540 px of
        // padded height, y = 110 gives 110 / 540 × 27 = 5.5, truncated to 5, which is "E".
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Touches above or below the bar, and the -1 of a view with no height, are clamped into 0
        // to 26, so a finger dragged past either end keeps reporting "#" or "Z".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mShowBackground = true;
                chooseLetter(index);
                break;
            case MotionEvent.ACTION_MOVE:
                chooseLetter(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mShowBackground = false;
                mChoose = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /** Reports a letter once each time the finger reaches a new one. */
    private void chooseLetter(int index) {
        // Only a change of index reaches the listener, so sliding within one slice reports once;
        // since up and cancel reset mChoose to -1, the next ACTION_DOWN always reports.
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // The repaint is outside the check, so every down and move redraws the highlight and
        // shading.
        invalidate();
    }

}
