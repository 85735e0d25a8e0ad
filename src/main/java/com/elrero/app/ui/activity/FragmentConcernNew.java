/*
 * Lists News items fetched from the path api/news/list, supplying BaseListFragment with its list
 * view, adapter, refresh frame, load-more container, Gson response type and URL. Each row shows
 * the title, summary, creation time and cover image. Tapping a row starts ActivityWebView with the
 * item's action as the page URL, plus the title, cover and summary as extras. It reuses the
 * fragment_concern layout and declares no event handlers.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.easemob.util.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.News;
import com.elrero.app.ui.base.BaseListFragment;
import com.elrero.util.PageData;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

public class FragmentConcernNew extends BaseListFragment<News> {

    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;


    @Override
    public AbsListView getListView() {
        return mListView;
    }

    @Override
    public QuickAdapter<News> getAdapter() {

        // convert sets every text, the image and the listener on each call, so a reused row shows
        // only the current item.
        return new QuickAdapter<News>(getActivity(), R.layout.item_fragment_concern_new) {
            @Override
            protected void convert(BaseAdapterHelper helper, final News item) {
                helper.setText(R.id.txt_top_message, item.getTitle());
                helper.setText(R.id.txt_summary, item.getSummary());
                helper.setText(R.id.txt_time, DateUtils.getTimestampString(item.getCreateTime()));
                // The cover is loaded straight from item.getCover() with no placeholder or resize.
                Picasso.with(getActivity()).load(item.getCover()).into((ImageView) helper.getView(R.id.img_cover));
                helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extras keys WEB_URL, TITLE, IMAGE and CONTENT must match the keys
                        // ActivityWebView reads from its intent.
                        Intent intent = new Intent(getActivity(), ActivityWebView.class);
                        intent.putExtra("WEB_URL", item.getAction());
                        intent.putExtra("TITLE", item.getTitle());
                        intent.putExtra("IMAGE",item.getCover());
                        intent.putExtra("CONTENT",item.getSummary());
                        getActivity().startActivity(intent);
                    }
                });
            }

        };
    }

    @Override
    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    @Override
    public LoadMoreContainerBase getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    @Override
    public Type getResponseDataType() {
        // The TypeToken subclass preserves PageData<News> so the parsed page holds News items for
        // this adapter.
        Type type = new TypeToken<PageData<News>>() {
        }.getType();
        return type;
    }

    @Override
    public String getDataUrl() {
        return "api/news/list";
    }

    @Override
    public RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // Shares fragment_concern with FragmentConcern; only list, ptr_frame and
        // load_more_list_view_container are bound here, and re_root goes unused.
        View view = getInflater().inflate(R.layout.fragment_concern, null);
        return view;
    }
}
