/*
 * Lets a merchant pick a region in one step and returns it as a "city" extra. BaseListActivity
 * fills the list from the same province endpoint as ActivityLocalProvence. Tapping a province row
 * finishes at once, with its id and a display name where "其他" becomes "全国". The header adds a
 * located-city row and a grid of fixed hot cities, and initData starts the shared Baidu location
 * client. Header and grid picks return only a name, and no id.
 */
package com.elrero.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.reflect.TypeToken;
import com.melrovan.adapter.HotCityGridAdapter;
import com.loopj.android.http.RequestParams;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.application.MyApplication;
import com.elrero.app.domain.Province;
import com.elrero.app.ui.base.BaseListActivity;
import com.elrero.util.PageData;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * 商家选择省/地区
 *
 */
public class ActivityLocalProvenceForShop extends BaseListActivity<Province> {
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView mListView;
    private TextView city_locate_state;
    private ProgressBar city_locating_progress;
    private ImageView city_locate_success_img;
    private LinearLayout city_locate_failed;
    private LocationClient mLocationClient;
    private BDLocationListener mMyLocationListener;
    /**
     * Gates header taps. It is set only when a location with a non-empty city arrives, and is
     * never reset.
     */
    private boolean cityLocated;
    private final int CITY_TAG = 100;
	private GridView localGridView;
	/**
	 * Names shown in the hot-city grid and returned exactly as written, including the ones without
	 * a 市 suffix.
	 */
	String[] hotcity =new String[]{"北京市", "上海市","广州","深圳","杭州","南京","天津市","武汉","重庆市"};


    @Override
    protected void initView() {
        setContentView(R.layout.activity_local_provence_shop);
    }

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<Province> getAdapter() {
        return new QuickAdapter<Province>(this, R.layout.item_city_pro) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Province item) {
            	
            	// The "其他" entry is shown as "全国", and the same mapping is applied to the result
            	// below.
            	if(item.getProvinceName().equals("其他"))
            		helper.setText(R.id.txt_city, "全国");
            	else
            		helper.setText(R.id.txt_city, item.getProvinceName());
                helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// The "cityid" extra carries the province id, and "city" carries the
						// displayed name.
						intent.putExtra("cityid", item.getId());
						if(item.getProvinceName().equals("其他"))
							intent.putExtra("city", "全国");
						else
							intent.putExtra("city", item.getProvinceName());
						setResult(RESULT_OK,intent);
						finish();
					}
				});
                // The divider is shown on every row except the last. Both states are set on each
                // bind.
                helper.setVisible(R.id.under_lin, true);
                if (helper.getPosition() == getCount() - 1) {
                    helper.setVisible(R.id.under_lin, false);
                }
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
        return "api/area/province/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    public Type getResponseDataType() {
        return new TypeToken<PageData<Province>>() {}.getType();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initData() {
        super.initData();
        View view = getLayoutInflater().inflate(R.layout.item_cityheader_shop, null);
        city_locate_state = (TextView) view.findViewById(R.id.city_locate_state);
        // Taps are ignored until a city has been located.
        city_locate_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!cityLocated) {
                    return;
                }

            	Intent intent = new Intent();
				// getText returns a CharSequence, so the value is stored through putExtra's
				// CharSequence form. No id is added.
				intent.putExtra("city", city_locate_state.getText());
				setResult(RESULT_OK,intent);
				finish();

            }

        });
        
        city_locating_progress = (ProgressBar) view.findViewById(R.id.city_locating_progress);
        city_locate_success_img = (ImageView) view.findViewById(R.id.city_locate_success_img);
        city_locate_failed = (LinearLayout) view.findViewById(R.id.city_locate_failed);
        // 初始化热门城市
        localGridView = (GridView) view.findViewById(R.id.public_hotcity_list);
        // The grid adapter is built from the fixed hotcity array.
        final HotCityGridAdapter adapter = new HotCityGridAdapter(this,
				Arrays.asList(hotcity));
		localGridView.setAdapter(adapter);
		localGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter item at the tapped position is cast to String and returned as
				// "city".
				String name = (String) adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("city", name);
				setResult(RESULT_OK,intent);
				finish();
			}

		});


        // startLocation runs only after the header widgets are assigned, because the listener
        // updates them.
        mListView.addHeaderView(view);
         startLocation();

    }

    /**
     * 开始定位
     */
    public void startLocation() {
        initLocation();
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Both fields are set only in initLocation. The check covers an activity destroyed before
        // that ran.
        if (mLocationClient != null && mMyLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private void initLocation() {
        // Uses the client shared by the application. onDestroy takes the listener off it again.
        mLocationClient = MyApplication.getInstance().mLocationClient;
        mMyLocationListener = new MyLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener( mMyLocationListener );

    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            mLocationClient.stop();//定到位，马上停止
            city_locating_progress.setVisibility(View.GONE);
            if (location != null) {
                // A null or empty city counts as a failure. cityLocated then stays false, so
                // header taps are ignored.
                if (location.getCity() != null && !location.getCity().equals("")) {
                    city_locate_success_img.setVisibility(View.VISIBLE);
                    // Only the city name is shown, with no province or district prefix. That text
                    // is what a header tap returns.
                    city_locate_state.setText(location.getCity());
                    cityLocated = true;
                } else {
                    city_locate_failed.setVisibility(View.VISIBLE);
                }

            } else {
                city_locate_failed.setVisibility(View.VISIBLE);
            }

        }

    }


}
