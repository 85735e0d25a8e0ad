/*
 * Shows a gallery screen with a grid of body types and a paged strip of top-level picture
 * categories, four per page, where tapping a category reveals a grid of its subcategories under a
 * sliding arrow. initView sets the layout, initEvent builds the adapters, and initData fires two
 * list requests whose replies reach OnResponse by tag; OnResponse relies on the adapters created
 * in initEvent. Category taps highlight the cell, move the arrow through toSwitchCatagory and
 * initScroArro using widths measured in InitImageView, and refill the subcategory grid from
 * getSmallCatagryData. The fields beforeclick, currentSelCategoryPosition and mcurrIndex track the
 * selection and are reset when the page changes.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.BodyType;
import com.elrero.app.domain.PicStorageType;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.util.JsonHelper;
import com.elrero.util.PageData;
import com.elrero.widget.CirclePageIndicator;
import com.elrero.widget.SquareImageView;
import com.renvinix.tattoo.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Gallary_Catogory extends BaseActivity {
	/**
	 * These fields are package-private so the generated Activity_Gallary_Catogory$$ViewBinder can
	 * assign and clear them.
	 */
	@Bind(R.id.gview)
	GridView mhotgview;
	@Bind(R.id.viewpage)
	ViewPager mViewPager;
	@Bind(R.id.scrollView)
	ScrollView mscrollView;
	@Bind(R.id.gcatagory)
	GridView smallcatagory;
	@Bind(R.id.indicator)
	CirclePageIndicator adsPageIndicator;
	@Bind(R.id.linscr)
	LinearLayout linscr;
	@Bind(R.id.txtHot)
	TextView txtHot;
	@Bind(R.id.scroarrow)
	ImageView scroarrow;
	/**
	 * Shown whenever the subcategory grid and arrow are hidden, and hidden while they show.
	 */
	@Bind(R.id.view1)
	View view1;

	private Context mcontext;
	/**
	 * Created in initEvent; OnResponse calls notifyDataSetChanged on it once the categories
	 * arrive.
	 */
	private android.support.v4.view.PagerAdapter myPagerAdapter = null;
	private QuickAdapter<BodyType> bodyTypeQuickAdapter;
	private QuickAdapter<PicStorageType> smallQuickAdapter;
	/**
	 * Holds the arrow animation most recently built by toSwitchCatagory or initScroArro.
	 */
	private Animation animation;

	/**
	 * Backing list of the body-type grid adapter, filled through bodyTypeQuickAdapter.addAll.
	 */
	private List<BodyType> bodyList = new ArrayList<BodyType>();
	/**
	 * Top-level categories from the type-list reply; each entry carries its children, which
	 * getSmallCatagryData reads and MyPagerAdapter pages four at a time.
	 */
	private List<PicStorageType> picStorageTypesList = new ArrayList<PicStorageType>();
	/**
	 * Backing list of smallQuickAdapter, emptied and refilled on each category tap.
	 */
	private List<PicStorageType> smalPicStorageTypeList = new ArrayList<PicStorageType>();

	/**
	 * Registers a pre-draw listener that recomputes the quarter widths of linscr before every
	 * draw, so the arrow offsets follow its measured width; returning true lets the draw go ahead.
	 * For example, a width of 1080 gives one 270, two 540 and three 810.
	 */
	private void InitImageView() {
		ViewTreeObserver vto = linscr.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				width = linscr.getMeasuredWidth();//加载出来后的实际宽度
				one = width / 4;
				two = one * 2;
				three = one * 3;
				return true;
			}
		});
	}

	/**
	 * These are the arrow's x offsets for cells 1, 2 and 3; they stay 0 until linscr's first
	 * pre-draw.
	 */
	private float one = 0;//单个条目宽度
	private float two = 0;
	private float three = 0;
	private float width = 0;

	//大分类选中后，加载小分类
	public List<PicStorageType> getSmallCatagryData(int parentId) {
		// Scans the children of every top-level category and keeps those whose parentId equals the
		// argument. Each call builds a fresh list, which is empty when nothing matches.
		List<PicStorageType> SmallpicStorageTypelist = new ArrayList<PicStorageType>();
		for (int i = 0; i < picStorageTypesList.size(); i++) {
			PicStorageType catagoryEntity = picStorageTypesList.get(i);
			for (PicStorageType picStorageTypeEntity : catagoryEntity.getChildrens()) {
				int childrenparentId = picStorageTypeEntity.getParentId();
				if (childrenparentId == parentId) {
					SmallpicStorageTypelist.add(picStorageTypeEntity);
				}
			}
		}
		return SmallpicStorageTypelist;
	}

	//列表请求的tag
	private final int PIC_BODYTYPE_LIST = 200;
	/**
	 * These tags are passed with each request and matched in OnResponse's switch to tell the two
	 * replies apart.
	 */
	private final int PIC_TYPE_LIST = 201;

	/**
	 * Gives the Gson type of a PageData of BodyType; the anonymous TypeToken subclass keeps the
	 * generic argument that erasure would otherwise drop.
	 */
	public Type getResponseBodyTypeDataType() {
		Type type = new TypeToken<PageData<BodyType>>() {}.getType();
		return type;
	}

	/**
	 * Same as above, for a PageData of PicStorageType.
	 */
	public Type getResponseTypeDataType() {
		Type type = new TypeToken<PageData<PicStorageType>>() {}.getType();
		return type;
	}

	@Override
	protected void initView() {
		// Inflates the layout that holds the views named in the @Bind fields.
		setContentView(R.layout.activitiy_gallery);
		mcontext = this;
	}

	@Override
	protected void initData() {
		initRequest();
	}

	protected void initRequest() {
		// Both lists are requested with no parameters; each reply comes back to OnResponse
		// carrying its tag.
		getApiEngine().getCommonListData("api/pic/bodytype/list", null, PIC_BODYTYPE_LIST);
		getApiEngine().getCommonListData("api/pic/type/list", null, PIC_TYPE_LIST);
	}

	@Override
	public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
		super.OnResponse(response, tag, extra);
		switch (tag) {
			case PIC_BODYTYPE_LIST:
				// getJSONArray throws JSONException when "data" is missing, which OnResponse
				// declares.
				List<BodyType> list = JsonHelper.getList(response.getJSONArray("data"), BodyType.class);
				// A null list leaves the grid unchanged, but the indicator below is still
				// attached.
				if (list != null) {
					bodyTypeQuickAdapter.addAll(list);
				}
				// The indicator and its page-change listener are wired only once the body-type
				// reply arrives.
				adsPageIndicator.setViewPager(mViewPager);
				adsPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// Switching pages clears any category selection. It resets every cell's
						// highlight and tag, hides the subcategory grid and arrow, and restores
						// mcurrIndex and beforeclick so the next tap opens the grid fresh.
						currentSelCategoryPosition = -1;
						for (int index1 = 0; index1 < mViewPager.getChildCount(); index1++) {
							// Each pager child is a GridView made in instantiateItem, and each of
							// its cells is a LinearLayout whose first child is the image and
							// second the name.
							GridView mgri = (GridView) mViewPager.getChildAt(index1);
							for (int i = 0; i < mgri.getChildCount(); i++) {
								LinearLayout lincata = (LinearLayout) mgri.getChildAt(i);
								SquareImageView msquimg = (SquareImageView) lincata.getChildAt(0);
								TextView mtxt = (TextView) lincata.getChildAt(1);
								msquimg.setBackgroundColor(getResources().getColor(R.color.none));
								msquimg.setTag("0");
								mtxt.setTextColor(getResources().getColor(R.color.color_gallary_txt_unselect));
							}
						}
						smallcatagory.setVisibility(View.GONE);
						scroarrow.setVisibility(View.GONE);
						view1.setVisibility(View.VISIBLE);
						mcurrIndex = 0;
						beforeclick = -1;
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				break;
			case PIC_TYPE_LIST:
				// A non-null list replaces the categories wholesale; a null one keeps the previous
				// list, yet the pager is still refreshed.
				List<PicStorageType> sourcePicStorageTypesList = JsonHelper.getList(response.getJSONArray("data"), PicStorageType.class);
				if (sourcePicStorageTypesList != null) {
					picStorageTypesList.clear();
					picStorageTypesList.addAll(sourcePicStorageTypesList);
				}
				// Makes the pager recount its pages from the new list size.
				myPagerAdapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * beforeclick holds the id of the category tapped last, or -1 for none.
	 * currentSelCategoryPosition holds the highlighted cell's position within its page, or -1 for
	 * none.
	 */
	int beforeclick = -1;
	int currentSelCategoryPosition = -1;

	/**
	 * Tapping the same id again toggles the subcategory grid and arrow. A different id opens the
	 * hidden grid and jumps the arrow straight to the cell with a zero-length animation; if the
	 * grid is already open, initScroArro slides the arrow there instead. For example, tapping cell
	 * 2 while the grid is hidden translates the arrow from 0 to two at once and sets mcurrIndex to
	 * 2.
	 */
	public void toSwitchCatagory(int clickId, int bigCatogoryIndex) {
		if (beforeclick == clickId) {
			if (smallcatagory.getVisibility() == View.VISIBLE) {
				smallcatagory.setVisibility(View.GONE);
				scroarrow.setVisibility(View.GONE);
				view1.setVisibility(View.VISIBLE);
			} else {
				smallcatagory.setVisibility(View.VISIBLE);
				scroarrow.setVisibility(View.VISIBLE);
				view1.setVisibility(View.GONE);
			}
		} else {
			if (smallcatagory.getVisibility() == View.GONE) {
				smallcatagory.setVisibility(View.VISIBLE);
				// bigCatogoryIndex is the cell's position, 0 to 3, within its page, so one times
				// the index gives the cell's left offset.
				animation = new TranslateAnimation(0, (one) * bigCatogoryIndex, 0, 0);
				mcurrIndex = bigCatogoryIndex;
				animation.setFillAfter(true);
				animation.setDuration(0);
				scroarrow.startAnimation(animation);
				scroarrow.setVisibility(View.VISIBLE);
				view1.setVisibility(View.GONE);
			} else {
				initScroArro(bigCatogoryIndex);
			}
		}
		// Stored after the branches so the next call compares against this tap.
		beforeclick = clickId;
	}

	/**
	 * 初始化横线
	 */
	private void initScroArro(int index) {
		// Builds a slide from the offset of mcurrIndex to the offset of index. For example, going
		// from mcurrIndex 1 to index 3 slides from one to three, which is 270 to 810 at a width of
		// 1080.
		switch (index) {
			case 0:
				if (mcurrIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (mcurrIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				} else if (mcurrIndex == 3) {
					animation = new TranslateAnimation(three, 0, 0, 0);
				}
				break;
			case 1:
				if (mcurrIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (mcurrIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				} else if (mcurrIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
				}
				break;
			case 2:
				if (mcurrIndex == 0) {
					animation = new TranslateAnimation(0, two, 0, 0);
				} else if (mcurrIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (mcurrIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
				}
				break;
			case 3:
				if (mcurrIndex == 0) {
					animation = new TranslateAnimation(0, three, 0, 0);
				} else if (mcurrIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
				} else if (mcurrIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
				}
				break;
		}
		// Updated before the animation starts, so the next call measures from this position.
		mcurrIndex = index;
		// Without fillAfter the arrow would snap back to its layout position when the 150 ms slide
		// ends.
		animation.setFillAfter(true);// true:图片停在动画结束位置
		animation.setDuration(150);
		scroarrow.startAnimation(animation);
	}

	@Override
	protected void initEvent() {
		mhotgview.setFocusable(false);
		bodyTypeQuickAdapter = new QuickAdapter<BodyType>(mcontext, R.layout.item_hotgalleryexhibition_gridview, bodyList) {
			@Override
			protected void convert(BaseAdapterHelper helper, final BodyType item) {
				// Items with an icon load it as a 300x300 center crop with a placeholder.
				// Otherwise any pending Picasso load into this view is cancelled and the image
				// cleared, so a load started for an earlier item cannot fill it.
				if (!TextUtils.isEmpty(item.getIcon())) {
					Picasso.with(mcontext).load(item.getIcon()).resize(300, 300).centerCrop().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.item_gallary_show));
				} else {
					Picasso.with(mcontext).cancelRequest((ImageView) helper.getView(R.id.item_gallary_show));
					helper.setImageDrawable(R.id.item_gallary_show, null);
				}
				// Tapping a body type opens ActivityCategoryGallerys with the extras "bodyId" and
				// "typeName"; subcategory taps send "typeId" instead.
				helper.setOnClickListener(R.id.contenter, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int bodyId = item.getId();
						String typeName = item.getName();
						Intent intent = new Intent(mcontext, ActivityCategoryGallerys.class);
						intent.putExtra("bodyId", bodyId);
						intent.putExtra("typeName", typeName);
						startActivity(intent);
					}
				});
			}
		};

		mhotgview.setAdapter(bodyTypeQuickAdapter);

		smallQuickAdapter = new QuickAdapter<PicStorageType>(mcontext, R.layout.item_catagory, smalPicStorageTypeList) {
			@Override
			protected void convert(BaseAdapterHelper helper, final PicStorageType item) {
				helper.setText(R.id.catagory_name, item.getName());
				helper.setOnClickListener(R.id.container, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int typeId = item.getId();
						String typeName = item.getName();
						Intent intent = new Intent(mcontext, ActivityCategoryGallerys.class);
						intent.putExtra("typeId", typeId);
						intent.putExtra("typeName", typeName);
						startActivity(intent);
					}
				});
			}
		};

		smallcatagory.setAdapter(smallQuickAdapter);
		// Built after smallQuickAdapter, because the pager's cell click handlers clear and refill
		// it.
		myPagerAdapter = new MyPagerAdapter(mcontext);
		mViewPager.setAdapter(myPagerAdapter);

		InitImageView();
	}

	/**
	 * Index, 0 to 3, of the cell the arrow currently sits under.
	 */
	private int mcurrIndex = 0;

	/**
	 * Splits picStorageTypesList into pages of four categories, each page a new four-column
	 * GridView built in instantiateItem and removed in destroyItem. The page view itself serves as
	 * the key object, hence the identity check in isViewFromObject.
	 */
	private class MyPagerAdapter extends android.support.v4.view.PagerAdapter {
		private Context mContext;
		private LayoutInflater inflater;

		public MyPagerAdapter(Context context) {
			mContext = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public boolean isViewFromObject(android.view.View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			// Rounds size/4 up, so 8 categories give 2 pages, 9 give 3 and 0 give none.
			return picStorageTypesList.size() % 4 == 0 ? picStorageTypesList.size() / 4 : picStorageTypesList.size() / 4 + 1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((android.view.View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			GridView view = new GridView(mcontext);

			view.setBackgroundColor(getResources().getColor(R.color.light_gray));
			view.setNumColumns(4);
			view.setFocusable(false);
			// A transparent selector keeps the grid's default press highlight from covering the
			// custom selection styling.
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			List<PicStorageType> myViewItem = new ArrayList<PicStorageType>();
			// Only the last page can be short. With 9 categories the remainder is 1, so page 2
			// holds index 8 alone; when the size divides by 4, the last page is full.
			int viewpageRemder = picStorageTypesList.size() % 4;
			if (getCount() - 1 == position) {
				if (viewpageRemder == 0) {
					for (int i = 0; i < 4; i++) {
						myViewItem.add(picStorageTypesList.get((position * 4 + i)));
					}
				} else {
					for (int i = 0; i < viewpageRemder; i++) {
						myViewItem.add(picStorageTypesList.get(position * 4 + i));
					}
				}
			} else {

				for (int i = 0; i < 4; i++) {
					myViewItem.add(picStorageTypesList.get(position * 4 + i));
				}
			}

			view.setAdapter(new QuickAdapter<PicStorageType>(mcontext, R.layout.gallery_catagory_viewpage_item, myViewItem) {
				@Override
				protected void convert(final BaseAdapterHelper helper, final PicStorageType item) {

					if (!TextUtils.isEmpty(item.getIcon())) {
						Picasso.with(mcontext).load(item.getIcon()).into((ImageView) helper.getView(R.id.imgcat));
					} else {
						helper.setImageDrawable(R.id.imgcat, getResources().getDrawable(R.drawable.default_bg));
					}
					helper.setText(R.id.txtnm, item.getName());
					helper.setOnClickListener(R.id.imgcat, new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Tapping the already highlighted cell clears the selection; any other
							// cell becomes the selection.
							if (currentSelCategoryPosition == helper.getPosition()) {
								currentSelCategoryPosition = -1;
							} else {
								currentSelCategoryPosition = helper.getPosition();
							}

							// Clears the highlight across every pager child first, then highlights
							// only the tapped cell if it is now selected.
							for (int index1 = 0; index1 < mViewPager.getChildCount(); index1++) {
								GridView mgri = (GridView) mViewPager.getChildAt(index1);

								for (int i = 0; i < mgri.getChildCount(); i++) {
									LinearLayout lincata = (LinearLayout) mgri.getChildAt(i);
									SquareImageView msquimg = (SquareImageView) lincata.getChildAt(0);
									TextView mtxt = (TextView) lincata.getChildAt(1);
									msquimg.setBackgroundColor(getResources().getColor(R.color.none));
									msquimg.setTag("0");
									mtxt.setTextColor(getResources().getColor(R.color.color_gallary_txt_unselect));
								}
							}

							//选中的图片
							if (currentSelCategoryPosition == helper.getPosition()) {
								helper.setBackgroundRes(R.id.imgcat, R.drawable.gallay_bg_style);
								helper.setTextColor(R.id.txtnm, getResources().getColor(R.color.black));
							} else {
								helper.setBackgroundColor(R.id.imgcat, getResources().getColor(R.color.none));
								helper.setTextColor(R.id.txtnm, getResources().getColor(R.color.color_gallary_txt_unselect));
							}

							// The subcategory list is cleared before toSwitchCatagory runs and
							// refilled afterwards with the children whose parentId equals the
							// tapped category's id.
							smallQuickAdapter.clear();
							//获取点击的id传到外面
							toSwitchCatagory(item.getId(), helper.getPosition());
							smallQuickAdapter.addAll(getSmallCatagryData(item.getId()));
						}
					});
				}
			});
			((ViewPager) container).addView(view);
			// The grid doubles as the page key that isViewFromObject and destroyItem receive.
			return view;
		}
	}
}
