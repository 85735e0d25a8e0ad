/*
 * Full-screen pager over a list of image URIs passed in the intent, with optional delete and save
 * actions. onCreate reads the lists and flags and builds an ImagePagerAdapter whose
 * notifyDataSetChanged also refreshes the "n / total" label. It tracks the image on screen in
 * imgurl as pages change or are deleted. Tapping a photo slides the title bar in or out. When
 * delete is enabled, finish returns both lists, possibly shortened, to the caller.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.view.ViewHelper;
import com.elrero.adapter.ImagePagerAdapter;
import com.elrero.util.SaveImage;
import com.renvinix.tattoo.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ActivityShowImage extends Activity {

    /**
     * These keys name the intent inputs, and in delete mode they also name the lists returned by
     * finish.
     */
    public static final String ARG_INIT_INDEX = "initIndex";
    public static final String ARG_DATA       = "data";
    public static final String ARG_LOCAL_DATA = "localdata";
    public static final String ARG_SHOW_DEL  = "showDel";
    public static final String ARG_SHOW_SAVE  = "showSave";

    private ViewGroup mTitleView;
    private TextView  mIndexText;
    private ViewPager mViewPager;

    private ImagePagerAdapter mAdapter;
    /**
     * Replaced in onCreate by the intent's list. That list must be present, since an element is
     * read from it straight away.
     */
    private ArrayList<String> mImgUris = new ArrayList<String>();
    /**
     * Kept parallel to mImgUris by index, so a delete drops the same position from both. It is
     * null when the caller passes no local list.
     */
    private ArrayList<String> mLocalImgUris = new ArrayList<String>();
    private boolean mShowDel = false;
    private boolean mShowSave = true;
    /**
     * URI of the image on screen, which the save button hands to SaveImage.
     */
    String imgurl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        mTitleView = (ViewGroup) findViewById(R.id.title_view);
        mIndexText = (TextView) findViewById(R.id.image_num);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mImgUris = getIntent().getStringArrayListExtra(ARG_DATA);
        mLocalImgUris = getIntent().getStringArrayListExtra(ARG_LOCAL_DATA);

        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final View del = findViewById(R.id.del_btn);
        mShowDel = getIntent().getBooleanExtra(ARG_SHOW_DEL, false);
        if(mShowDel) {
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentIndex = mViewPager.getCurrentItem();
                    // Each size check skips a list too short to hold the current index instead of
                    // throwing.
                    if(mImgUris != null && mImgUris.size() > currentIndex) {
                        mImgUris.remove(currentIndex);
                    }
                    if(mLocalImgUris != null &&  mLocalImgUris.size() > currentIndex){
                        mLocalImgUris.remove(currentIndex);
                    }
                    // Deleting the last image closes the screen, and finish still returns the
                    // emptied lists.
                    if(mImgUris != null && mImgUris.size() == 0) {
                        finish();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        // Clamps the index to the shortened list. Deleting page 2 of three leaves
                        // size 2, so min(2, 1) picks index 1.
                        imgurl = mImgUris.get(Math.min(mViewPager.getCurrentItem(), mImgUris.size() - 1));
                    }

                }
            });
            del.setVisibility(View.VISIBLE);
        } else {
            del.setVisibility(View.GONE);
        }

        // Not range-checked, so the index must lie within mImgUris.
        final int index = getIntent().getIntExtra(ARG_INIT_INDEX, 0);

        imgurl=mImgUris.get(index);
        mAdapter = new ImagePagerAdapter(this, mImgUris) {
            @Override
            public void notifyDataSetChanged() {
                // Runs on every data change, so after a delete from three images the label's total
                // drops to 2.
                mIndexText.setText(String.format("%d / %d", mViewPager.getCurrentItem() + 1, mAdapter.getCount()));
                super.notifyDataSetChanged();
            }
        };
        mAdapter.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

                // A negative Y means the title bar is slid up out of view, so the tap brings it
                // back; otherwise the tap hides it.
                if (ViewHelper.getY(mTitleView) < 0) {
                    YoYo.with(Techniques.SlideInDown)
                            .duration(300)
                            .playOn(mTitleView);
                } else {
                    YoYo.with(Techniques.SlideOutUp)
                            .duration(300)
                            .playOn(mTitleView);
                }
            }
        });
        mViewPager.setAdapter(mAdapter);
        // The label is set by hand because the page listener is attached afterwards and is not
        // called for this first selection.
        mViewPager.setCurrentItem(index);
        mIndexText.setText(String.format("%d / %d", index + 1, mAdapter.getCount()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do Nothing
            }

            @Override
            public void onPageSelected(int position) {
                mIndexText.setText(String.format("%d / %d", position + 1, mAdapter.getCount()));
                imgurl = mImgUris.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do Nothing
            }
        });

        // Save is shown unless the caller turns it off, while delete stays hidden unless the
        // caller turns it on.
        mShowSave=getIntent().getBooleanExtra(ARG_SHOW_SAVE, true);
        final ImageView imgsave=(ImageView)findViewById(R.id.img_save);
        if(mShowSave) {
            imgsave.setVisibility(View.VISIBLE);
            imgsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SaveImage(ActivityShowImage.this,imgurl).execute();


                }
            });
        }else{
            imgsave.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // A result is set only in delete mode, the only mode in which the lists can change.
        if(mShowDel) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(ARG_LOCAL_DATA, mLocalImgUris);
            intent.putStringArrayListExtra(ARG_DATA, mImgUris);
            setResult(RESULT_OK, intent);
        }
        super.finish();
        // Called after super.finish() so the exit uses these slide animations.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
