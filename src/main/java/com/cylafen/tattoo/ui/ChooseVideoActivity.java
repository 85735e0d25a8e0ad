/*
 * Returns the title and URL of a tapped list entry to the caller. initData starts a GetLocalInfo
 * task over the list view; a tap reads the row's entry, puts it in the result Intent as videoName
 * and videoUrl with RESULT_OK, then finishes.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.cylafen.tattoo.adapter.LocalAdapter;
import com.cylafen.tattoo.util.GetLocalInfo;
import com.cylafen.view.BaseActivity;
import com.renvinix.tattoo.R;

public class ChooseVideoActivity extends BaseActivity {

	@Bind(R.id.lv_activity_choose_video_local)
	ListView listView;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_choose_video);
	}

	@Override
	protected void initData() {
		GetLocalInfo getLocal = new GetLocalInfo(this, listView);
		getLocal.execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent();
				// The position indexes the static LocalAdapter.beans list, so it must line up with
				// the rows the list is showing.
				intent.putExtra("videoName", LocalAdapter.beans.get(arg2).getTitle());
				intent.putExtra("videoUrl", LocalAdapter.beans.get(arg2).getUrl());
				setResult(RESULT_OK, intent);
				finish();
			}
		
		});
		
		
	}

	@Override
	protected void initEvent() {
		
		
	}

}
