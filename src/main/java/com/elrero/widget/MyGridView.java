/*
 * A grid that lays out every row at full height instead of scrolling, so it can sit inside a
 * scrolling parent, and shows a list of Resource items through one of four prebuilt adapters.
 * setResouce picks the adapter and column count from the list size and the first item's type id:
 * one image, one video, two items, or any other count. Each image cell loads a resized thumbnail
 * with Picasso and opens ActivityShowImage on tap, while the video cell loads a cover frame and
 * opens ActivityShowViedeo from its play button. Touches that start or end over blank grid space
 * are not treated as item clicks.
 */
package com.elrero.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.Resource;
import com.elrero.app.ui.activity.ActivityShowImage;
import com.elrero.app.ui.activity.ActivityShowViedeo;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 *         自定义gridview
 */
public class MyGridView extends GridView {
    /**
     * Built once in initDate and reused, so setResouce must clear and refill whichever one it
     * picks for the grid to show only the new list.
     */
    QuickAdapter adapterOne;
    QuickAdapter adapterTwo;
    QuickAdapter adapterMore;
    QuickAdapter adapterVideo;
    /**
     * Replaced by setResouce; the three-or-more adapter reads this field both for its cell count
     * and for the image list it hands to the viewer.
     */
    List<Resource> resourceslist = new ArrayList<Resource>();

    private int type = 0;//为1时不受maxCount限制
    private int maxCount = Integer.MAX_VALUE;//最大显示数量，type为1时无效
    private Context mcontext;

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mcontext = context;
        initDate();
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        initDate();
    }

    public MyGridView(Context context) {
        super(context);
        this.mcontext = context;
        initDate();
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec carries its size in the low 30 bits, so MAX_VALUE >> 2 is the largest
        // size it can hold; with AT_MOST the grid measures all its rows and takes their whole
        // height rather than a scrolled window, leaving the scrolling to an outer container.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 处理点击事件
        if (!isEnabled()) {
            // While disabled, a clickable view still consumes the touch, as View does, but nothing
            // reacts to it.
            return isClickable() || isLongClickable();
        }

        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_UP:
                // An ACTION_UP over a gap or padding is handed to GridView as a cancel, so no item
                // click fires for the blank area.
                final int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

                // 抬起位置不在任何item上时不处理
                if (motionPosition == INVALID_POSITION) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    // Restores the action so code looking at the event afterwards still sees
                    // ACTION_UP; returning false reports the event as unconsumed.
                    ev.setAction(MotionEvent.ACTION_UP);
                    return false;
                }
        }

        return super.onTouchEvent(ev);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * INVALID_POSITION时的回调方法
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 事件分发
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            // A press that starts outside every item is refused, so the grid receives none of that
            // gesture and the touch goes to views behind it, such as a clickable parent.
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void initDate() {
        adapterMore = new QuickAdapter<Resource>(mcontext, R.layout.item_discusspic_gridview, resourceslist) {
            @Override
            public int getCount() {
                // Caps the cell count at maxCount unless type is 1: with 9 resources and maxCount
                // 6, type 0 shows 6 cells and type 1 shows all 9. The click handler below still
                // walks the full list, so the viewer can page to images past the cap.
                int cnt = resourceslist.size();
                if (type != 1 && cnt > maxCount) {
                    cnt = maxCount;
                }
                return cnt;
            }

            @Override
            protected void convert(final BaseAdapterHelper helper, Resource resource) {
                ImageView imagepic = helper.getView(R.id.item_gallary_show);

                // The appended query asks for a copy sized like the local 300x300 resize, and
                // centerCrop then fills the cell without distortion.
                Picasso.with(context)
                        .load(resource.getResContent() + "?imageView2/0/w/300/h/300")
                        .centerCrop()
                        .resize(300, 300)
                        .placeholder(R.drawable.default_bg)
                        .into(imagepic);

                helper.setOnClickListener(R.id.item_gallary_show, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityShowImage.class);
                        ArrayList<String> imgs = new ArrayList<String>();
                        // The viewer gets only resources of type 1, and initIndex is the tapped
                        // position within that filtered list.
                        int tapped = helper.getPosition();
                        int initIndex = 0;
                        int i = 0;
                        // For types [1, 2, 1, 1] and a tap on position 3, imgs collects positions
                        // 0, 2 and 3, and initIndex counts the type-1 items at positions 0 and 2,
                        // giving 2, which is where the tapped image sits in imgs.
                        for (Resource res : resourceslist) {
                            if (res.getResTypeId() == 1) {
                                if (i < tapped) {
                                    initIndex++;
                                }
                                imgs.add(res.getResContent());
                            }
                            i++;
                        }
                        intent.putStringArrayListExtra("data", imgs);
                        intent.putExtra("initIndex", initIndex);
                        intent.putExtra("showDel", false);
                        context.startActivity(intent);
                    }
                });
            }
        };
        // Used for a single image; a tap opens the viewer with just that one image.
        adapterOne = new QuickAdapter<Resource>(mcontext, R.layout.item_pic_one_gridview, resourceslist
        ) {
            @Override
            protected void convert(BaseAdapterHelper helper,
                                   Resource resource) {
                ImageView imagepic = helper.getView(R.id.item_one_gallary_show);
                Picasso.with(context)
                        .load(resource.getResContent() + "?imageView2/0/w/400/h/400")
                        .centerCrop()
                        .resize(400, 400)
                        .placeholder(R.drawable.default_bg)
                        .error(R.drawable.default_bg)
                        .into(imagepic);

                helper.setOnClickListener(R.id.item_one_gallary_show, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityShowImage.class);
                        ArrayList<String> imgs = new ArrayList<String>();
                        imgs.add(resource.getResContent());
                        intent.putStringArrayListExtra("data", imgs);
                        intent.putExtra("initIndex", helper.getPosition());
                        intent.putExtra("showDel", false);
                        context.startActivity(intent);
                    }
                });
            }
        };
        // Used for exactly two items; a tap passes every item's content unfiltered, so the tapped
        // position indexes the same list the viewer gets.
        adapterTwo = new QuickAdapter<Resource>(mcontext, R.layout.item_pic_two_gridview, resourceslist) {
            @Override
            protected void convert(BaseAdapterHelper helper,
                                   Resource resource) {
                ImageView img_towpic = helper.getView(R.id.img_towpic);
                // NO_CACHE and NO_STORE make Picasso neither read these images from its memory
                // cache nor store them there, so each bind decodes them again.
                Picasso.with(context)
                        .load(resource.getResContent() + "?imageView2/0/w/400/h/400")
                        .centerCrop()
                        .resize(400, 400)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(R.drawable.default_bg)
                        .error(R.drawable.default_bg)
                        .into(img_towpic);

                helper.setOnClickListener(R.id.img_towpic, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityShowImage.class);
                        ArrayList<String> imgs = new ArrayList<String>();
                        for (Resource resource : resourceslist) {
                            imgs.add(resource.getResContent());
                        }
                        intent.putStringArrayListExtra("data", imgs);
                        intent.putExtra("initIndex", helper.getPosition());
                        intent.putExtra("showDel", false);
                        context.startActivity(intent);
                    }
                });
            }
        };
        // Used for a single video; the cover is a frame requested from the video address through
        // the appended query, and only the play button opens the player.
        adapterVideo = new QuickAdapter<Resource>(mcontext, R.layout.item_video, resourceslist) {
            @Override
            protected void convert(BaseAdapterHelper helper, Resource item) {

                final String videoUrl = item.getResContent();
                ImageView videobac = helper.getView(R.id.img_videobac);
                ImageView play_btn = helper.getView(R.id.play_btn);
                // With an empty address no cover is loaded and no click listener is set here, so
                // the cell keeps whatever its layout shows.
                if (!TextUtils.isEmpty(videoUrl)) {
                    Picasso.with(mcontext)
                            .load(videoUrl + "?vframe/png/offset/0/rotate/auto")
                            .placeholder(R.drawable.default_bg_tv)
                            .error(R.drawable.default_bg)
                            .resize(400, 300)
                            .centerCrop()
                            .into(videobac);

                    play_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mcontext, ActivityShowViedeo.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("videoUrl", videoUrl);
                            intent.putExtras(bundle);
                            mcontext.startActivity(intent);
                        }
                    });
                }

            }
        };
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Negative counts become 0, which makes the three-or-more grid show no cells unless type is 1.
     */
    public void setMaxCount(int count) {
        if (count < 0) {
            count = 0;
        }
        maxCount = count;
    }

    //设置适配器Adapter
    public void setResouce(Context context, List<Resource> resourceslist) {
        // One item of type 1 gets the single-image adapter in 2 columns, one of type 2 the video
        // adapter in 1 column, and one of any other type changes nothing; two items of any types
        // use the two-image adapter in 2 columns; an empty list or three or more items use the
        // capped adapter in 3 columns. A null list throws on size().
        this.resourceslist = resourceslist;
        if (resourceslist.size() == 1) {
            switch (resourceslist.get(0).getResTypeId()) {
                case 1:
                    adapterOne.clear();
                    adapterOne.addAll(resourceslist);
                    setAdapter(adapterOne);
                    this.setNumColumns(2);
                    break;
                case 2:
                    adapterVideo.clear();
                    adapterVideo.addAll(resourceslist);
                    setAdapter(adapterVideo);
                    this.setNumColumns(1);
                    break;
            }

        } else if (resourceslist.size() == 2) {
            adapterTwo.clear();
            adapterTwo.addAll(resourceslist);
            setAdapter(adapterTwo);
            this.setNumColumns(2);
        } else {
            adapterMore.clear();
            adapterMore.addAll(resourceslist);
            setAdapter(adapterMore);
            this.setNumColumns(3);
        }
    }


}
