/*
 * A dialog that lists share targets selected by a bit mask and sends the configured title, text,
 * image and link to the tapped one through the Umeng ShareAction API. The constructor stores the
 * mask and context, setShareContent fills the fields that a row tap reads at click time, and
 * onCreate builds the row list from the mask and binds it to the ListView. Each share result,
 * failure or cancel shows a toast naming the platform and dismisses the dialog.
 */
package com.elrero.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */
public class PopupShare extends Dialog {

    /**
     * Modes are bit flags: QQ 1, WEIXIN 2, WEIXIN_CIRCLE 4, SINA 8. Both -1 constants have every
     * bit set, so they list all four targets, while 5 (QQ | WEIXIN_CIRCLE) lists just those two.
     */
    public static final int MODE_DEFAULT = -1;
    public static final int MODE_ALL = -1;
    public static final int MODE_QQ = 1;
    public static final int MODE_WEIXIN = MODE_QQ << 1;
    public static final int MODE_WEIXIN_CIRCLE = MODE_WEIXIN << 1;
    public static final int MODE_SINA = MODE_WEIXIN_CIRCLE << 1;

    private String mShareContent = "";
    private String mShareTitle = "";
    /**
     * Sent as the link with every share unless the four-argument setShareContent replaces it.
     */
    private String mShareUrl = "http://www.share-home.example";

    private ListView mListView;
    private List<SharePlatform> mPlatforms = new ArrayList<SharePlatform>();
    int menuMode;
    private Context mContext;

    public PopupShare(Context context) {
        this(context, MODE_DEFAULT);
    }

    public PopupShare(Context context, int mode) {
        super(context, R.style.Theme_dialog);
        menuMode = mode;
        mContext = context;
    }

    /**
     * Stays null until some setShareContent call creates it.
     */
    UMImage image;

    /**
     * 设置分享的内容和标题
     */
    public void setShareContent(String shareContent, String shareTitle) {
        this.mShareContent = shareContent;
        this.mShareTitle = shareTitle;
        // This overload shares the app's bundled icon rather than a remote image.
        image = new UMImage(mContext, R.drawable.bigappicon);
    }

    /**
     * 设置分享的内容、标题和图片
     */
    public void setShareContent(String shareContent, String shareTitle, String shareUrl) {
        this.mShareContent = shareContent;
        this.mShareTitle = shareTitle;
        // Here shareUrl is the image address, not the link; the query suffix asks for a
        // 300-pixel-wide copy, and mShareUrl keeps its current value.
        image = new UMImage(mContext, shareUrl + "?imageView2/0/w/300/");
    }

    /**
     * 设置分享的标题、内容、图片和跳转链接
     */
    public void setShareContent(String shareTitle, String shareContent, String shareUrl, String url) {
        // This overload takes the title before the content, the reverse of the other two; empty or
        // null content falls back to a fixed default text, while title and link are stored as
        // given.
        this.mShareContent = TextUtils.isEmpty(shareContent) ? "来自纹身虫" : shareContent;
        this.mShareTitle = shareTitle;
        image = new UMImage(mContext, shareUrl + "?imageView2/0/w/300/");
        this.mShareUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_share);
        mListView = (ListView) findViewById(R.id.list);

        // Each set bit adds one row, always in the order QQ, WeChat, WeChat Moments, Weibo; a mask
        // with none of these four bits leaves the list empty.
        if ((menuMode & MODE_QQ) != 0) {
            mPlatforms.add(new SharePlatform(R.drawable.qq_login, "分享到QQ", MODE_QQ, SHARE_MEDIA.QQ));
        }

        if ((menuMode & MODE_WEIXIN) != 0) {
            mPlatforms.add(new SharePlatform(R.drawable.weixin_login, "分享到微信", MODE_WEIXIN, SHARE_MEDIA.WEIXIN));
        }

        if ((menuMode & MODE_WEIXIN_CIRCLE) != 0) {
            mPlatforms.add(new SharePlatform(R.drawable.weixin_circle, "分享到微信朋友圈", MODE_WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_CIRCLE));
        }

        if ((menuMode & MODE_SINA) != 0) {
            mPlatforms.add(new SharePlatform(R.drawable.sina_login, "分享到新浪微博", MODE_SINA, SHARE_MEDIA.SINA));
        }

        mListView.setAdapter(new QuickAdapter<SharePlatform>(mContext, R.layout.item_share_platform, mPlatforms) {

            @Override
            protected void convert(BaseAdapterHelper helper, final SharePlatform item) {
                helper.setImageResource(R.id.icon, item.icon);
                helper.setText(R.id.info, item.platformInfo);

                helper.setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows dispatch on their mode; the cast requires the context given to the
                        // constructor to be an Activity, or the tap throws ClassCastException.
                        switch (item.mode) {
                            case MODE_QQ:
                                new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                        .withTitle(mShareTitle)
                                        .withText(mShareContent)
                                        .withTargetUrl(mShareUrl)
                                        .withMedia(image).share();
                                break;
                            case MODE_WEIXIN:
                                new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                        .withText(mShareContent)
                                        .withTargetUrl(mShareUrl)
                                        .withMedia(image)
                                        .withTitle(mShareTitle)
                                        .share();
                                break;
                            case MODE_WEIXIN_CIRCLE:
                                new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                        .withText(mShareContent)
                                        .withTargetUrl(mShareUrl)
                                        .withMedia(image)
                                        .withTitle(mShareTitle)
                                        .share();
                                break;
                            case MODE_SINA:
                                new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                                        .withText(mShareContent)
                                        .withTargetUrl(mShareUrl)
                                        .withMedia(image)
                                        .withTitle(mShareTitle)
                                        .share();
                                break;
                        }
                    }
                });
            }
        });
        // A tap outside the dialog or the back key dismisses it without sharing.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public class SharePlatform {
        int icon;
        String platformInfo;
        int mode;
        SHARE_MEDIA media;

        public SharePlatform(int icon, String info, int mode, SHARE_MEDIA media) {
            this.icon = icon;
            this.platformInfo = info;
            this.mode = mode;
            this.media = media;
        }

    }

    /**
     * Shared by all four rows; whatever the outcome, the dialog closes, so every share attempt
     * ends the menu.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, chinaPlat(platform) + " 分享成功啦", Toast.LENGTH_SHORT).show();
            PopupShare.this.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, chinaPlat(platform) + " 分享失败啦", Toast.LENGTH_SHORT).show();
            PopupShare.this.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, chinaPlat(platform) + " 分享取消了", Toast.LENGTH_SHORT).show();
            PopupShare.this.dismiss();
        }
    };

    /**
     * Returns the display name of the four listed platforms and an empty string for any other, in
     * which case the toast text begins with a space.
     */
    public String chinaPlat(SHARE_MEDIA platform) {
        String chianplat = "";
        switch (platform) {
            case WEIXIN:
                chianplat = "微信";
                break;
            case WEIXIN_CIRCLE:
                chianplat = "微信朋友圈";
                break;
            case SINA:
                chianplat = "新浪微博";
                break;
            case QQ:
                chianplat = "QQ";
                break;
        }
        return chianplat;
    }
}
