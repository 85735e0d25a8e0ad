/*
 * Title bar laid out like the search-and-post view, with a district selector in place of the post
 * button. Construction inflates the layout into this view and wires the back button, the
 * keyboard's search action and the selector tap to optional listeners. Unset listeners mean the
 * event is ignored. On search the soft keyboard is hidden first, then the raw keyword text is
 * passed on.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvinix.tattoo.R;

public class SearchAndSelDistrictView extends FrameLayout {
	private Context mContext;
	private OnSearchListener mOnSearchListener;
	private OnSelCityClickListener mOnSelCityClickListener;
	private OnBackClickListener mOnBackClickListener;
	private EditText keywordText;

	public SearchAndSelDistrictView(Context context) {
		this(context, null);
	}

	public SearchAndSelDistrictView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchAndSelDistrictView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		// Attaching the inflated layout to this view lets the findViewById calls that follow find
		// its children.
		LayoutInflater.from(mContext).inflate(R.layout.search_and_district_title, this, true);
		keywordText = (EditText) findViewById(R.id.keyword);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(mOnBackClickListener != null){
					mOnBackClickListener.onBack();
				}
			}
		});
		keywordText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Other editor actions return false so the default behaviour still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) mContext
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(v
										.getApplicationWindowToken(), 0);
							}
							doSearch();
							handled = true;
						}
						return handled;
					}
				});
		
		// A tap on the district selector carries no data. The listener decides which district or
		// city list to show.
		findViewById(R.id.sel_district).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnSelCityClickListener != null){
					mOnSelCityClickListener.onClick();
				}
			}
		});
		
	}

	/**
	 * Reads the text at the moment of the search action; an empty field sends an empty string.
	 */
	private void doSearch() {
		if (mOnSearchListener != null) {
			mOnSearchListener.onSearch(keywordText.getText()
					.toString());
		}
	}
	
	public void setOnSearchListener(OnSearchListener l) {
		mOnSearchListener = l;
	}
	
	public static interface OnSearchListener {
		public void onSearch(String keyword);
	}
	
	public void setOnBackClickListener(OnBackClickListener l) {
		mOnBackClickListener = l;
	}
	
	public static interface OnBackClickListener {
		public void onBack();
	}
	
	public void setOnSelCityClickListener(OnSelCityClickListener l) {
		mOnSelCityClickListener = l;
	}
	
	public static interface OnSelCityClickListener {
		public void onClick();
	}

}
