/*
 * Lets the user pick a province and then a city, or use the device's located city, and hands the
 * choice back to the caller of this activity. BaseListActivity loads province pages from
 * "api/area/province/list" into the list, and this class supplies the views, the adapter and the
 * response type it needs. initData adds a header row and starts the Baidu location client;
 * MyLocationListener fills in that header and makes it tappable. A province tap opens
 * ActivityLocalCity for a result, and any RESULT_OK from it is forwarded unchanged. A header tap
 * instead sends the located name to getAreaCityQuery, and OnResponse turns the reply into the
 * result.
 */
package com.elrero.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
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
import com.loopj.android.http.RequestParams;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.application.MyApplication;
import com.elrero.app.domain.Location;
import com.elrero.app.domain.Province;
import com.elrero.app.ui.base.BaseListActivity;
import com.elrero.util.JsonHelper;
import com.elrero.util.PageData;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLocalProvence extends BaseListActivity<Province> {
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView mListView;
    /**
     * Header widgets, looked up in initData and updated by MyLocationListener once a location
     * arrives.
     */
    private TextView city_locate_state;
    private ProgressBar city_locating_progress;
    private ImageView city_locate_success_img;
    private LinearLayout city_locate_failed;
    /**
     * Keyword for the area query: the district for the four listed municipalities, otherwise the
     * city name. It stays null until a location succeeds.
     */
    private String city;
    private LocationClient mLocationClient;
    private BDLocationListener mMyLocationListener;
    /**
     * CITY_TAG is the request code used when opening ActivityLocalCity. GET_API_AREA_CITY_QUERY
     * tags the area query so OnResponse can recognise its reply.
     */
    private final int CITY_TAG = 100;
    private final int GET_API_AREA_CITY_QUERY = 200;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_local_provence);
    }

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<Province> getAdapter() {
        // Each row shows the province name. Tapping the row starts the city picker with that
        // province's id and name.
        return new QuickAdapter<Province>(this, R.layout.item_city_pro) {
            @Override
            protected void convert(BaseAdapterHelper helper,  final Province item) {
                helper.setText(R.id.txt_city, item.getProvinceName());
                helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActivityLocalProvence.this, ActivityLocalCity.class);
                        intent.putExtra("PROVINCEID", item.getId());
                        intent.putExtra("PROVINCENAME", item.getProvinceName());
                        startActivityForResult(intent, CITY_TAG);
                    }
                });
                // The divider is switched on first and then off only for the final row, so every
                // bind sets its state. With 5 provinces, positions 0 to 3 show it and position 4
                // hides it.
                helper.setVisible(R.id.under_lin, true);
                if (helper.getPosition() == getCount() - 1) {
                    helper.setVisible(R.id.under_lin, false);
                }
            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result is passed straight back to this activity's caller with the same
        // data, which closes both pickers in one step.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK,data);
            finish();
        }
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
        // The province list request carries no query parameters.
        return null;
    }

    @Override
    public Type getResponseDataType() {
        // The anonymous TypeToken subclass keeps the generic PageData<Province> type, which a
        // plain class literal would lose for Gson.
        return new TypeToken<PageData<Province>>() {
        }.getType();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initData() {
        super.initData();
        // The header is inflated without a parent, which is why the lint check is suppressed. It
        // is then attached to the list as a header row.
        View view = getLayoutInflater().inflate(R.layout.item_cityheader, null);
        city_locate_state = (TextView) view.findViewById(R.id.city_locate_state);
        city_locate_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                RequestParams rp = new RequestParams();
                rp.put("keyword", city);
                getApiEngine().getAreaCityQuery(rp, GET_API_AREA_CITY_QUERY);//查询位置信息

            }

        });
        // setOnClickListener makes the view clickable, so this call must come after it. It keeps
        // the header inert until onReceiveLocation enables it.
        city_locate_state.setClickable(false);
        city_locating_progress = (ProgressBar) view.findViewById(R.id.city_locating_progress);
        city_locate_success_img = (ImageView) view.findViewById(R.id.city_locate_success_img);
        city_locate_failed = (LinearLayout) view.findViewById(R.id.city_locate_failed);
        mListView.addHeaderView(view);
        // Location starts only after all header widgets are assigned, because the listener writes
        // to them.
        startLocation();

    }

    /**
     * 开始定位
     */
    public void startLocation() {
        initLocation();
        // start only issues the request. The result arrives later in
        // MyLocationListener.onReceiveLocation.
        mLocationClient.start();
    }

    private void initLocation() {
        // Uses the client shared by the application. onDestroy takes the listener off it again.
        mLocationClient = MyApplication.getInstance().mLocationClient;
        mMyLocationListener = new MyLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener( mMyLocationListener );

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

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            mLocationClient.stop();//定到位，马上停止
            city_locating_progress.setVisibility(View.GONE);
            if (location != null) {
                // A null or empty city counts as a failure, and the header stays unclickable.
                if (location.getCity() != null && !location.getCity().equals("")) {
                    city_locate_success_img.setVisibility(View.VISIBLE);
                    String localcity = location.getCity();
                    // For these four names the header shows city plus district and the keyword is
                    // the district. For any other city, a location with province P and city C
                    // shows "P,C" and uses C as the keyword.
                    String[] strs = {"上海市", "重庆市", "北京市", "天津市"};
                    // k stays -1 unless the loop matches one of the names, in which case it
                    // becomes 1.
                    int k = -1;
                    for (int i = 0; i < strs.length; i++) {
                        if (strs[i].equals(localcity)) {
                            k = 1;
                            city_locate_state.setText(location.getCity() + "," + location.getDistrict()); // 区
                            city = location.getDistrict();
                            break;
                        }
                    }
                    if (k == -1) {  //如果不是直辖市
                        city_locate_state.setText(location.getProvince() + "," + location.getCity());//省+市
                        city = location.getCity();
                    }
                    city_locate_state.setClickable(true);//设置该控件可以在定位成功后点击
                } else {
                    city_locate_failed.setVisibility(View.VISIBLE);
                }

            } else {
                city_locate_failed.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        // Runs the base handling first. This method then reacts only to the area-query tag.
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case GET_API_AREA_CITY_QUERY:
                // The reply's "data" object is parsed into a Location, and both its city and its
                // province are read without null checks.
                Location location = (Location) JsonHelper.getObject(response.getJSONObject("data"), Location.class);
                Intent intent = new Intent();
                intent.putExtra("CITYNAME", location.getCity().getCityName());
                intent.putExtra("CITYID", location.getCity().getId());
                intent.putExtra("PROVINCEID",location.getProvince().getId());
                intent.putExtra("PROVINCENAME",location.getProvince().getProvinceName());
                // Returns the city and province ids and names to the caller, then closes this
                // picker.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

}
