/*
 * Grid that always lays out all its rows and ignores touches that start or end outside any cell.
 * An ACTION_DOWN over empty space is refused in dispatchTouchEvent, so the grid does not take that
 * gesture, and an ACTION_UP over empty space is fed to GridView as a cancel.
 */
package com.cylafen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyGridView(Context context) {
        super(context);
    }
    
    /**
     * Always measures with AT_MOST and a very large height, whatever the layout params, so the
     * grid reports the height of every row. The shift keeps the value within the size bits of a
     * MeasureSpec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    
    /**
     * While disabled, the event is consumed only when the view is clickable or long-clickable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isEnabled()) {
            // A release over empty space is handed to GridView as a cancel, so it does not count
            // as an item click.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                if (pointToPosition((int) ev.getX(), (int) ev.getY()) != -1) {
                    return super.onTouchEvent(ev);
                }
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);
                // Restores the action so code reading this event after return still sees
                // ACTION_UP; the method then returns false.
                ev.setAction(MotionEvent.ACTION_UP);
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return this.isClickable() || this.isLongClickable();
        }
        return false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    
    private OnTouchInvalidPositionListener mTouchInvalidPosListener;
    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }
    
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // -1 is AdapterView.INVALID_POSITION; returning false on the down event means the grid
        // receives no further events of that gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && pointToPosition((int) ev.getX(), (int) ev.getY()) == -1) {
            return false;
        } else {

            return super.dispatchTouchEvent(ev);
        }
    }
    
    public interface OnTouchInvalidPositionListener {
        /**
         * Callback method to be invoked when a touch lands on an invalid position.
         * 
         * @return True if the event was handled, false otherwise.
         */
        boolean onTouchInvalidPosition(int position);
    }
}
