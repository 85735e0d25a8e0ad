/*
 * Shows a paged grid of either equipment or opus items, chosen by the integer type argument: above
 * 30 means equipment, anything else means opus. initData builds both adapters, installs the
 * pull-to-refresh and load-more handlers, puts the matching adapter on the grid and starts a
 * refresh 500 ms later. A refresh requests page 1 and replaces the grid's contents, while each
 * load-more requests the next page and appends it. Both responses come back through onDataBinding,
 * told apart by request tag. doSearch stores a keyword, which switches to the search endpoint and
 * adds a key parameter, and then refreshes.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.elrero.global.DeviceUtil;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.NetResponseListener;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.domain.EquipmentEntity;
import com.cylafen.tattoo.domain.OpusEntity;
import com.cylafen.view.BaseFragment;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentExhibitionChuantong extends BaseFragment {
    @Bind(R.id.ptr_frame) PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more_list_view_container) LoadMoreGridViewContainer loadMoreListViewContainer;
    @Bind(R.id.gridview)GridView mGridView;

    private QuickAdapter<EquipmentEntity> equAdapter;
    private QuickAdapter<OpusEntity> opuAdapter;

    /**
     * Empty means no search: getDataUrl picks the list endpoint and getRequestParams sends no key
     * parameter.
     */
    private String keyword = "";
    /**
     * Last page requested. It is set to 1 on refresh, raised before each load-more request and
     * lowered again if that request fails, so it is at least 1 once a request has gone out.
     */
    private int mCurrentPage = 0;
    /**
     * Request tags passed to request; onDataBinding uses them to tell a first-page replace from an
     * appended page.
     */
    private final int TAG_REFRESH = 1;
    private final int TAG_LOAD_MORE = 2;

    /**
     * Read once in initData. The same test, type greater than 30, picks the endpoint, the adapter
     * and the JSON array name, so type 31 uses equipment and emList while type 30 uses opus and
     * opusList.
     */
    private int type;

    @Override
    public void onClick(View v) {}

    /** 处理外部传入的搜索事件 **/
    public void doSearch(String key) {
        // The keyword is stored before refreshing so the new request already uses it; an empty key
        // switches back to the list endpoint.
        keyword = key;
        startRefresh();
    }

    /** 初始化下拉刷新部件 **/
    private void initPullRefreshComponent() {
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, no request is sent and mCurrentPage is not touched; onNetNotReady
                // closes the header and puts the footer into its error state.
                if (!DeviceUtil.isNetworkAvailable()) {
                    MyToast.showShort(R.string.net_not_ready);
                    onNetNotReady(-1);
                } else {
                    // Restarting at page 1 means the next load-more asks for page 2.
                    mCurrentPage = 1;

                    RequestParams params = getRequestParams();
                    if (null == params)
                        params = new RequestParams();
                    params.put("pageSize", mCurrentPage);// 页码
                    // The page number goes under the pageSize key and the fixed 18 under
                    // pageNumber. This 18 must stay equal to the 18 that onDataBinding compares
                    // page lengths with to decide whether more pages exist.
                    params.put("pageNumber", 18);// 每页大小

                    request(getDataUrl(), params, TAG_REFRESH, null,
                            new NetResponseListener() {
                                @Override
                                public void onFail(int requestTag) {
                                    // Only the header is closed on failure; the page stays 1 and
                                    // the grid keeps its old items.
                                    ptrFrameLayout.refreshComplete();
                                }
                            });
                }
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Pulling starts a refresh only when the grid is scrolled fully to the top: either
                // the first item is visible with its top edge at 0, or the grid has no children at
                // all.
                return mGridView.getFirstVisiblePosition() == 0
                        && (mGridView.getChildAt(0) == null || mGridView
                        .getChildAt(0).getTop() == 0);
            }
        });
    }

    public void startRefresh() {
        // autoRefresh opens the header and runs onRefreshBegin, which repeats the network check;
        // when offline, this method only shows a toast and leaves the widgets as they are.
        if (!DeviceUtil.isNetworkAvailable()) {
            MyToast.showShort(R.string.net_not_ready);
        } else {
            ptrFrameLayout.autoRefresh();
        }
    }

    /** 请求参数：类型与搜索关键字 **/
    private RequestParams getRequestParams() {
        // Builds the parameters shared by both request kinds; callers add the paging keys
        // afterwards.
        RequestParams params = new RequestParams();
        params.put("type", type);
        if (!TextUtils.isEmpty(keyword))
            params.put("key", keyword);

        return params;
    }

    /** 按类型和是否有关键字选择数据接口 **/
    private String getDataUrl() {
        // For example, type 31 with no keyword gives app/equipment/list, and type 5 with keyword
        // ink gives app/opus/search.
        if (type > 30)
            return (!TextUtils.isEmpty(keyword)) ? "app/equipment/search": "app/equipment/list";
        else
            return (!TextUtils.isEmpty(keyword)) ? "app/opus/search": "app/opus/list";
    }

    /** 初始化加载更多部件 **/
    private void initLoadMoreComponent() {
        loadMoreListViewContainer
                .setLoadMoreHandler(new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(
                            LoadMoreContainer loadMoreContainer) {
                        if (!DeviceUtil.isNetworkAvailable()) {
                            MyToast.showShort(R.string.net_not_ready);
                            onNetNotReady(-1);
                        } else {
                            RequestParams params = getRequestParams();
                            if (null == params)
                                params = new RequestParams();
                            // Pre-increment: right after a refresh the page is 1, so the first
                            // load-more sends 2 and keeps 2. If that request fails, onFail drops
                            // it back to 1, so a retry asks for 2 again.
                            params.put("pageSize", ++mCurrentPage);// 页码
                            params.put("pageNumber", 18);// 每页大小

                            request(getDataUrl(), params, TAG_LOAD_MORE,
                                    null, new NetResponseListener() {
                                        @Override
                                        public void onFail(int requestTag) {
                                            // Undoing the increment keeps mCurrentPage equal to
                                            // the last page that loaded. loadMoreFinish with a
                                            // non-empty result and more pages left keeps the
                                            // footer ready for another try.
                                            mCurrentPage--;
                                            loadMoreListViewContainer
                                                    .loadMoreFinish(false, true);
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // getInt returns 0 when type is absent, which selects opus; the fragment must have
        // arguments set, or this line throws NullPointerException.
        type = getArguments().getInt("type");

        equAdapter = new QuickAdapter<EquipmentEntity>(getActivity(),R.layout.item_exhibition_gridview) {
            @Override
            protected void convert(BaseAdapterHelper helper, final EquipmentEntity item) {
                // With no thumbnail URL, the pending Picasso load for this recycled view is
                // cancelled and its image is cleared, so a picture requested for an earlier row
                // cannot land on this one.
                if(StringUtil.isNotNullString(item.getEmImgThumb()))
                    Picasso.with(context).load(item.getEmImgThumb()).into((ImageView) helper.getView(R.id.item_opus_show));
                else {
                    Picasso.with(context).cancelRequest((ImageView) helper.getView(R.id.item_opus_show));
                    helper.setImageDrawable(R.id.item_opus_show, null);
                }

                // The tapped item opens ActivityOpusDetail with flag equipment, the equipment id
                // and the current type.
                helper.setOnClickListener(R.id.item_opus_show, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("flag", "equipment");
                        b.putString("id", item.getEmId());
                        b.putInt("type", type);
                        forward(ActivityOpusDetail.class, b);
                    }
                });
            }
        };

        opuAdapter = new QuickAdapter<OpusEntity>(getActivity(),R.layout.item_exhibition_gridview) {
            @Override
            protected void convert(BaseAdapterHelper helper, final OpusEntity item) {
                if(StringUtil.isNotNullString(item.getOpusImgThumb()))
                    Picasso.with(context).load(item.getOpusImgThumb()).into((ImageView) helper.getView(R.id.item_opus_show));
                else {
                    Picasso.with(context).cancelRequest((ImageView) helper.getView(R.id.item_opus_show));
                    helper.setImageDrawable(R.id.item_opus_show, null);
                }

                // Same as the equipment adapter, but sends flag exhibition and the opus id.
                helper.setOnClickListener(R.id.item_opus_show, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("flag", "exhibition");
                        b.putString("id", item.getOpusId());
                        b.putInt("type", type);
                        forward(ActivityOpusDetail.class, b);
                    }
                });

            }
        };

        initPullRefreshComponent();
        initLoadMoreComponent();

        // Must use the same type test as getDataUrl and onDataBinding, or responses would be added
        // to an adapter the grid does not show.
        if (type > 30)
            mGridView.setAdapter(equAdapter);
        else
            mGridView.setAdapter(opuAdapter);

        // The first load goes through startRefresh 500 ms later rather than straight to request,
        // so it takes the same header path as a manual pull.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startRefresh();
            }
        }, 500);
    }

    @Override
    protected void onNetNotReady(int requestTag) {
        // Both widgets are finished because the tag is -1 from either offline path; the footer
        // gets error code 500 and a network-not-ready message.
        if (null != ptrFrameLayout) {
            ptrFrameLayout.refreshComplete();
        }
        if (null != loadMoreListViewContainer) {
            loadMoreListViewContainer.loadMoreError(
                    500, "网络未就绪");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.base_gridlist_fragment, null);
        ButterKnife.bind(view);
        return view;
    }

    @Override
    protected void initTitleBar() { }

    @Override
    protected void onDataBinding(JSONObject response, int requestTag)
            throws JSONException {
        super.onDataBinding(response, requestTag);
        List<?> mData;
        switch (requestTag) {
            // When getList returns null, the old items stay in place; otherwise the grid is
            // cleared and refilled with page 1.
            case TAG_REFRESH:
                if(type > 30) {
                    mData = JsonHelper.getList(response.getJSONArray("emList"),EquipmentEntity.class);
                    if (mData != null) {
                        equAdapter.clear();
                        equAdapter.addAll((List<EquipmentEntity>)mData);
                    }
                }else{
                    mData = JsonHelper.getList(response.getJSONArray("opusList"), OpusEntity.class);
                    if (mData != null) {
                        opuAdapter.clear();
                        opuAdapter.addAll((List<OpusEntity>)mData);
                    }
                }

                ptrFrameLayout.refreshComplete();
                if (null != loadMoreListViewContainer) {
                    // More pages are assumed when this page held at least 18 items: 18 items
                    // leaves load-more enabled, while 17 items or a null list marks the end.
                    loadMoreListViewContainer.loadMoreFinish(false, mData != null && mData.size() >= 18);
                }
                break;
            case TAG_LOAD_MORE:
                if(type > 30) {
                    mData = JsonHelper.getList(response.getJSONArray("emList"),EquipmentEntity.class);
                    if (mData != null) {
                        // Appends after the current items without clearing them.
                        equAdapter.addAll((List<EquipmentEntity>)mData);
                    }
                }else{
                    mData = JsonHelper.getList(response.getJSONArray("opusList"), OpusEntity.class);
                    if (mData != null) {
                        opuAdapter.addAll((List<OpusEntity>)mData);
                    }
                }

                // Same finish steps as a refresh, so both widgets end in the same state whichever
                // request completed.
                ptrFrameLayout.refreshComplete();
                if (null != loadMoreListViewContainer) {
                    loadMoreListViewContainer.loadMoreFinish(false, mData != null && mData.size() >= 18);
                }
                break;
            default:
                break;
        }
    }
}
