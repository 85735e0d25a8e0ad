/*
 * Shows a letter-indexed list of areas for the user to pick from and hands the chosen one back to
 * the caller. initData sets up the list, the side-bar jump and the row click, then sends the area
 * request. When the response arrives, onDataBinding turns each CityEntity into a SortModel with a
 * sort letter, sorts the list by pinyin and refreshes the adapter. Clicking a row finishes the
 * activity with that CityEntity in the "city" extra, which ActivityShop reads in onActivityResult.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.cylafen.common.JsonHelper;
import com.cylafen.tattoo.domain.CityEntity;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.sidebar.CharacterParser;
import com.cylafen.widget.sidebar.PinyinComparator;
import com.cylafen.widget.sidebar.SideBar;
import com.cylafen.widget.sidebar.SortAdapter;
import com.cylafen.widget.sidebar.SortModel;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySelDistrict extends BaseActivity {

    @Bind(R.id.sidrbar)
    SideBar sideBar;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.dialog)
    TextView dialog;
    SortAdapter mAdapter;

    private CharacterParser characterParser;
    private List<SortModel> sourceDataList = new ArrayList<>();
    private PinyinComparator pinyinComparator;
    /**
     * Tag sent with the area request; onDataBinding matches it as the literal 100.
     */
    private final int TAG_GET_AREA = 100;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_sel_district);
    }

    @Override
    protected void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mAdapter = new SortAdapter(this, sourceDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                SortModel sortModel = (SortModel) mAdapter.getItem(position);

                Intent intent = new Intent();
                // The row's SortModel carries the CityEntity stored in onDataBinding, so the
                // caller gets the whole entity and not just its name.
                intent.putExtra("city", (CityEntity) sortModel.getObject());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //设置右侧触摸监听
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, so the list stays where it is.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        final RequestParams requestParams = new RequestParams();
        // areaId is sent as an empty string, and the reply is handled under TAG_GET_AREA in
        // onDataBinding.
        requestParams.put("areaId", "");
        request("app/area/search", requestParams, TAG_GET_AREA, null);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDataBinding(JSONObject jo, int tag) throws JSONException {
        super.onDataBinding(jo, tag);
        switch (tag) {
            case 100:
                List<CityEntity> datas = (List<CityEntity>) JsonHelper.getList(jo.getJSONArray("areaList"), CityEntity.class);
                for (CityEntity cityEntity : datas) {
                    SortModel sortModel = new SortModel();
                    sortModel.setName(cityEntity.getName());
                    sortModel.setObject(cityEntity);
                    String pinyin = cityEntity.getPinyin();
                    // Only the first character of the pinyin decides the group, so "beijing" gives
                    // "B". Anything outside A-Z after upper-casing, such as a digit, falls into
                    // "#".
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters("#");
                    }

                    sourceDataList.add(sortModel);
                }

                // Sorting runs after every row has been added, so the adapter receives the list
                // already in side-bar order.
                Collections.sort(sourceDataList, pinyinComparator);
                mAdapter.updateListView(sourceDataList);
                break;
        }
    }
}
