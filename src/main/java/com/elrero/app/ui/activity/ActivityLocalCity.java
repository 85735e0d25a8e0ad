/*
 * Lets the user pick a city within one province and hands the choice back to the caller. The
 * province id and name arrive as intent extras, and the id is sent as provinceId to
 * api/area/city/list. Each row shows one city's name. Tapping a row returns the city's name and
 * id, together with the province id and name, as a RESULT_OK result and closes the screen.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.City;
import com.elrero.app.ui.base.BaseListActivity;
import com.elrero.util.PageData;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

public class ActivityLocalCity extends BaseListActivity<City> {
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Read from the starting intent in initData. It is -1 when PROVINCEID was not supplied, and
     * that value is then sent as provinceId.
     */
    private int provinceid;
    private String provincename;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_local_city);
    }

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<City> getAdapter() {
        return new QuickAdapter<City>(this, R.layout.item_city_city) {
            @Override
            protected void convert(BaseAdapterHelper helper, final City item) {
                helper.setText(R.id.txt_city, item.getCityName());
                helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The province values are echoed back, so the caller gets the full
                        // province and city pair from this single result.
                        intent.putExtra("CITYNAME", item.getCityName());
                        intent.putExtra("CITYID", item.getId());
                        intent.putExtra("PROVINCEID", provinceid);
                        intent.putExtra("PROVINCENAME", provincename);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
    }

    @Override
    protected PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    @Override
    protected LoadMoreContainerBase getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    @Override
    protected String getDataUrl() {
        return "api/area/city/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams rp = new RequestParams();
        rp.put("provinceId", provinceid);
        return rp;
    }

    @Override
    public Type getResponseDataType() {
        // The TypeToken subclass preserves PageData<City> at runtime, so Gson can produce City
        // elements for the adapter.
        Type type = new TypeToken<PageData<City>>() {
        }.getType();
        return type;
    }

    @Override
    protected void initData() {
        super.initData();
        provinceid = getIntent().getIntExtra("PROVINCEID", -1);
        provincename = getIntent().getStringExtra("PROVINCENAME");
    }
}
