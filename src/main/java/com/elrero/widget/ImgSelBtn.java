/*
 * Draws a square button as a gray outlined box with a plus sign, tints it blue while pressed, and
 * on click offers a two-item source popup. Item 0 starts the system camera with EXTRA_OUTPUT set
 * to a file named by a freshly generated UUID. Item 1 opens MultiImageSelectorActivity in
 * multi-select mode, capped by maxSelectCount. Both start via startActivityForResult on the
 * context cast to Activity, so the button must live in an Activity, and the results arrive in that
 * Activity's onActivityResult under the two configurable request codes. The host reads getImgPath
 * there to find the photo.
 */
package com.elrero.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.elrero.global.FileUtils;
import com.elrero.global.StringUtil;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ImgSelBtn extends Button {
    /**
     * Upper bound sent to the selector as max_select_count; setMaxSelectCount clamps negative
     * values to 0.
     */
    private int maxSelectCount = 9;

    public final static int REQ_CODE_TAKEPHOTO = 0;
    public final static int REQ_CODE_SELECT_IMG = 1;
    public final static int REQ_CODE_SHOW_IMG = 2;
    /**
     * Per-instance request codes let two buttons in one Activity be told apart in
     * onActivityResult; they start at the public defaults.
     */
    private int mReqCodeTakePhoto = REQ_CODE_TAKEPHOTO;
    private int mReqCodeSelectImg = REQ_CODE_SELECT_IMG;

    Paint mStrokePaint;
    Paint mAddIconPaint;
    CustomPopupWindow selPopWindow;
    Context mContext;
    /**
     * Static, so every instance shares it. genImgName on any button replaces the name that
     * getImgName and getImgPath return for all of them.
     */
    private static String SNewImgName;

    public ImgSelBtn(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ImgSelBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ImgSelBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setReqCodeTakePhoto(int code){
        this.mReqCodeTakePhoto = code;
    }

    public int getReqCodeTakePhoto(){
        return this.mReqCodeTakePhoto;
    }

    public void setReqCodeSelectImg(int code){
        this.mReqCodeSelectImg = code;
    }

    public int getReqCodeSelectImg(){
        return this.mReqCodeSelectImg;
    }

    public void setMaxSelectCount(int count){
        // Negative counts become 0, e.g. -3 gives 0 and 5 stays 5.
        this.maxSelectCount = (count < 0 ? 0 : count);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int top = 0;
        int left = 0;
        int right = getWidth();
        int width = getWidth();
        int bottom= getHeight();
        canvas.drawRect(left, top, (left+width), bottom, mStrokePaint);
        int spaceHoriz = width/4;
        int spaceVetic = getHeight() / 4;
        canvas.drawLine(left + spaceHoriz, (bottom-top)/2, (right-spaceHoriz), (bottom-top)/2, mAddIconPaint);
        canvas.drawLine((right-left)/2, top + spaceVetic, (right-left)/2, (bottom-spaceVetic), mAddIconPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // A cancelled gesture never sees ACTION_UP, so the gray idle color is restored here as
            // well.
            case MotionEvent.ACTION_CANCEL:
                mStrokePaint.setColor(Color.rgb(0xaa, 0xaa, 0xaa));
                mAddIconPaint.setColor(Color.rgb(0xaa, 0xaa, 0xaa));
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                mStrokePaint.setColor(Color.rgb(78, 151, 243));
                mAddIconPaint.setColor(Color.rgb(78, 151, 243));
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                mStrokePaint.setColor(Color.rgb(0xaa, 0xaa, 0xaa));
                mAddIconPaint.setColor(Color.rgb(0xaa, 0xaa, 0xaa));
                invalidate();
                break;

        }
        return super.onTouchEvent(event);
    }

    private void init() {
        mStrokePaint = new Paint();
        mStrokePaint.setColor(Color.rgb(0xaa, 0xaa, 0xaa));
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(4f);

        mAddIconPaint = new Paint();
        mAddIconPaint.setColor(Color.rgb(0xaa, 0xaa, 0xaa));
        mAddIconPaint.setAntiAlias(true);
        mAddIconPaint.setStyle(Paint.Style.STROKE);
        mAddIconPaint.setStrokeWidth(2f);

        // The popup is built once, on the first click, and reused afterwards; its item listener
        // keeps a reference to the same instance.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selPopWindow == null) {
                    selPopWindow = new CustomPopupWindow(mContext);
                    selPopWindow.setupItems("选择图片来源",
                            new String[]{"拍照", "相册"});
                    selPopWindow
                            .setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {

                                @Override
                                public void onItemClick(int position) {
                                    selPopWindow.dismiss();
                                    switch (position) {
                                        case 0:
                                            // genImgName must run before getImgPath so the output
                                            // file gets the new name. The host later calls
                                            // getImgPath to locate the captured image.
                                            Intent intent = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            genImgName();
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                    Uri.fromFile(new File(getImgPath())));
                                            ((Activity) mContext).startActivityForResult(intent, getReqCodeTakePhoto());
                                            break;
                                        case 1:
                                            Intent intentPhoto = new Intent(mContext, MultiImageSelectorActivity.class);
                                            // The selector is opened with its camera option shown
                                            // and the current maxSelectCount.
                                            intentPhoto.putExtra("show_camera", true);
                                            intentPhoto.putExtra("max_select_count", maxSelectCount);
                                            // 1: multiple selection mode
                                            intentPhoto.putExtra("select_count_mode", 1);
                                            ((Activity) mContext).startActivityForResult(intentPhoto, getReqCodeSelectImg());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                }
                selPopWindow.show();
            }
        });
    }

    public String getImgName(){
        return SNewImgName;
    }

    public void genImgName(){
        SNewImgName = StringUtil.getUUID();
    }

    public String getImgPath(){
        // Plain concatenation with no separator or extension added, so the result depends on how
        // the storage path ends.
        return FileUtils.getAbsoluteStoragePath() + getImgName();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.EXACTLY;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
