/*
 * Shows the picture library's category browser. One request fetches the category tree: the entry
 * flagged hot fills its own grid with its children, and the other entries are paged four per page
 * in a ViewPager. Tapping a category on a page toggles its highlight, refills the small-category
 * grid with its children, and moves an arrow under the tapped column. Tapping a hot or small
 * category opens ActivityCategoryGallerys with its id and name. The arrow offsets come from a
 * pre-draw listener on linscr, and the pager, indicator and grids share the entity list and
 * selection fields.
 */
package com.cylafen.tattoo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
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

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.JsonHelper;
import com.cylafen.tattoo.domain.CatagoryEntity;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.CirclePageIndicator;
import com.cylafen.widget.SquareImageView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Classname ActivityGallery
 * @Description 图库分类浏览
 */
public class ActivityGallery extends BaseActivity {

	@Bind(R.id.linscr)LinearLayout linscr;
	@Bind(R.id.gcatagory) GridView smallcatagory;
	@Bind(R.id.indicator)CirclePageIndicator adsPageIndicator;
	@Bind(R.id.scroarrow)ImageView scroarrow;
	@Bind(R.id.txtHot) TextView txtHot;
	@Bind(R.id.viewpage)ViewPager mViewPager;
	@Bind(R.id.gview)GridView mhotgview;
	@Bind(R.id.scrollView)ScrollView mscrollView;

    private QuickAdapter<CatagoryEntity> myHotQuickAdapter;
    private QuickAdapter<CatagoryEntity> mySmallQuickAdapter;
    QuickAdapter<CatagoryEntity> myitemAdapter;
	/**
	 * Categories left after the hot one is taken out; MyPagerAdapter pages over this list and
	 * getSmallCatagryData searches it.
	 */
	private List<CatagoryEntity> entity=new ArrayList<CatagoryEntity>();  
	private List<CatagoryEntity> hotCatagoryEntitylist=new ArrayList<CatagoryEntity>();  
	private List<CatagoryEntity> SmallCatagoryEntitylist=new ArrayList<CatagoryEntity>();
	private PagerAdapter myPagerAdapter=null;
	/**
	 * Arrow offsets for columns one to three, each a multiple of a quarter of linscr's width. They
	 * are set in onPreDraw, so they stay zero until the first draw.
	 */
	private float one=0.0f,two=0.0f,three=0.0f,width=0.0f;
	private Animation animation;
	/**
	 * Id of the last category tapped, which lets toSwitchCatagory tell a repeat tap from a new
	 * one.
	 */
	int beforeclick=-1;
	/**
	 * Position within its page of the highlighted category, or -1 for none; a page change resets
	 * it.
	 */
	int currentSelCategoryPosition=-1;
	/**
	 * Column the arrow currently sits under, 0 to 3; initScroArro animates from this column to the
	 * new one.
	 */
	private int mcurrIndex = 0;
	private final int TAG_GET_CATEGORYES = 200;
	
	@Override
	@SuppressLint("NewApi")
	protected void initView() {
		setContentView(R.layout.cylafen_activitiy_gallery);
		
		mhotgview.setFocusable(false);	
		 myHotQuickAdapter=new QuickAdapter<CatagoryEntity>(this, R.layout.item_hotgalleryexhibition_gridview, hotCatagoryEntitylist) {
	
				@Override
				protected void convert(BaseAdapterHelper helper, final CatagoryEntity item) {
	
					// Items without an icon URL cancel any pending Picasso load into the recycled
					// view and clear its image, so an earlier row's picture does not linger.
					if(!TextUtils.isEmpty(item.getIconUrl())){
						Picasso.with(ActivityGallery.this).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.item_gallary_show));
					} else {
						Picasso.with(ActivityGallery.this).cancelRequest((ImageView) helper.getView(R.id.item_gallary_show));
						helper.setImageDrawable(R.id.item_gallary_show, null);
					}

					helper.setOnClickListener(R.id.contenter, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							                                      //跳转到详细页面
							int typeId=item.getId();
							String typeName=item.getName();
							// Hot and small category taps both pass the id and name under the same
							// extra keys.
							Intent intent=new Intent(ActivityGallery.this,ActivityCategoryGallerys.class);
			                intent.putExtra("typeId", typeId);
							intent.putExtra("typeName", typeName);
							ActivityGallery.this.startActivity(intent);
						}
					});
				}
			};
		
		mhotgview.setAdapter(myHotQuickAdapter);
			
		mySmallQuickAdapter=new QuickAdapter<CatagoryEntity>(this, R.layout.item_catagory, SmallCatagoryEntitylist) {
			
			@Override
			protected void convert(BaseAdapterHelper helper, final CatagoryEntity item) {
	
				helper.setText(R.id.catagory_name, item.getName());
			    
				helper.setOnClickListener(R.id.container,new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int typeId=item.getId();
						String typeName=item.getName();
						Intent intent=new Intent(ActivityGallery.this,ActivityCategoryGallerys.class);
		                intent.putExtra("typeId", typeId);
						intent.putExtra("typeName", typeName);
						ActivityGallery.this.startActivity(intent);
					}
				});
				
			}
		};
		smallcatagory.setAdapter(mySmallQuickAdapter);
		
    	// The pager is set before data arrives. getCount is zero until the reply fills entity and
    	// notifyDataSetChanged runs.
    	myPagerAdapter=new MyPagerAdapter(this);    //初始化viewpage
		mViewPager.setAdapter(myPagerAdapter);
	
		InitImageView();
	}
	
	private void InitImageView(){
		
		// onPreDraw runs before every draw, so the offsets follow linscr's width; a width of 400
		// gives one=100, two=200, three=300. Returning true lets each draw proceed.
		ViewTreeObserver vto=linscr.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
               
				width=linscr.getMeasuredWidth();
				one=width/4;
				two=2*one;
				three=3*one;
				
				return true;
			}
		});  
		
		
		
	}

	@Override
	protected void initData() {
		initRequest();
	}

	@Override
	protected void initEvent() {
	
	}
	
	protected void initRequest() {
		RequestParams params = new RequestParams();
		// Sent with empty params; the reply arrives in onDataBinding under TAG_GET_CATEGORYES.
		request("app/piclib/categories", params, TAG_GET_CATEGORYES,null);
	}
	@Override
	protected void onDataBinding(JSONObject response, int tag)
			throws JSONException {
		super.onDataBinding(response, tag);
		switch(tag) {
		case TAG_GET_CATEGORYES:
			// The hot entry's children go to the hot grid, and that entry is removed from data
			// before the remainder is appended to entity.
			List<CatagoryEntity> data = JsonHelper.getList(response.getJSONArray("categoryList"),CatagoryEntity.class);
			//首先找到存储热度的CatagoryEntity
			if(data != null) {
				for(int i = 0; i < data.size(); i++) {
					if(data.get(i).getHotFlag() == 1) {
						txtHot.setText(data.get(i).getName());
						myHotQuickAdapter.addAll(data.get(i).getChildren());
						data.remove(i);
					}
				}
				entity.addAll(data);
				// The indicator is attached only after entity is filled, and the page listener is
				// set on the indicator.
				adsPageIndicator.setViewPager(mViewPager);
				adsPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int arg0) {    //viewpage切换
						// Changing page clears every highlight on all pager children, hides the
						// small-category grid and arrow, and puts the arrow index back at column
						// 0.
						currentSelCategoryPosition=-1;
						for (int index=0;index<mViewPager.getChildCount();index++) {
							
							GridView mgri=(GridView) mViewPager.getChildAt(index);
							for (int i = 0; i < mgri.getChildCount(); i++) {
								// Each grid cell is cast to a LinearLayout whose first child is
								// the image and whose second is the name.
								LinearLayout lincata=(LinearLayout)mgri.getChildAt(i); 
								SquareImageView msquimg=(SquareImageView) lincata.getChildAt(0);
								TextView mtxt=(TextView)lincata.getChildAt(1);
								msquimg.setBackgroundColor(getResources().getColor(R.color.common_background_color));
								msquimg.setTag("0");
								mtxt.setTextColor(getResources().getColor(R.color.color_gallary_txt_unselect));
							}
							
						
						}
						smallcatagory.setVisibility(View.GONE);
						scroarrow.setVisibility(View.GONE);
						mcurrIndex=0;
					}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				// Makes the pager re-read getCount now that entity is filled.
				myPagerAdapter.notifyDataSetChanged();
			}
			break;
		default:
		}
	}
	 
	//适配item
	public List<CatagoryEntity> getSmallCatagryData(int type) {
		 // Collects every child, across all entities, whose parentId equals type. A new list is
		 // returned on each call, empty if nothing matches, and the field of the same name is not
		 // touched.
		 List<CatagoryEntity> SmallCatagoryEntitylist=new ArrayList<CatagoryEntity>();
		    for (int i = 0; i < entity.size(); i++) {
		    	 		CatagoryEntity catagoryEntity=entity.get(i);
						for (CatagoryEntity mcatagoryEntity : catagoryEntity.getChildren()) {
							int cateid=mcatagoryEntity.getParentId();
						if(cateid==type){
								SmallCatagoryEntitylist.add(mcatagoryEntity);
								} 
						}
			}
		
		return SmallCatagoryEntitylist;
	}
	//切换小分类的显示和箭头位置
   public void toSwitchCatagory(int clickId,int bigCatogoryIndex){

	  // Tapping the same category again while the grid is showing hides the grid and the arrow. If
	  // the grid is hidden, it is shown and the arrow jumps straight to the column; otherwise the
	  // arrow slides there from its current column.
	  if(beforeclick==clickId && smallcatagory.getVisibility()==View.VISIBLE)   {
			   if(smallcatagory.getVisibility()==View.VISIBLE)   {
			   smallcatagory.setVisibility(View.GONE);
			   scroarrow.setVisibility(View.GONE);
			   }  else{ 
			   smallcatagory.setVisibility(View.VISIBLE);
			   scroarrow.setVisibility(View.VISIBLE);
			   } 

		 } else	if (smallcatagory.getVisibility()==View.GONE)  {
			 smallcatagory.setVisibility(View.VISIBLE);
			 // With one=100, index 2 moves the arrow 200 px right. The zero duration makes it a
			 // jump, and fillAfter keeps it there after the animation ends.
			 animation = new TranslateAnimation(0,one*bigCatogoryIndex, 0, 0);
			 mcurrIndex=bigCatogoryIndex;
             animation.setFillAfter(true);
             animation.setDuration(0);
             scroarrow.startAnimation(animation);
             scroarrow.setVisibility(View.VISIBLE);
		 }else{
			 initScroArro(bigCatogoryIndex);
		 } 
	    // Recorded after the branch so the next call compares against this tap.
	    beforeclick=clickId;
	}
   
   private void initScroArro(int bigCatogoryIndex){
	   // Slides from mcurrIndex's offset to the new column's offset; moving from 1 to 3 with
	   // one=100 runs from 100 to 300.
	   switch (bigCatogoryIndex) {
		case 0:
			if (mcurrIndex == 1){
				animation = new TranslateAnimation(one, 0, 0, 0);
			}else if(mcurrIndex == 2){                              
				animation = new TranslateAnimation(two, 0, 0, 0);
			}else if (mcurrIndex == 3) {                           
				animation = new TranslateAnimation(three, 0, 0, 0);
			}
			break;
		case 1:
			if (mcurrIndex == 0) {
				animation = new TranslateAnimation(0, one, 0, 0);
			}else if(mcurrIndex == 2){
				animation = new TranslateAnimation(two, one, 0, 0);
			}else if (mcurrIndex == 3) {
				animation = new TranslateAnimation(three, one, 0, 0);
			}
			break;
		case 2:
			if (mcurrIndex == 0) {
				animation = new TranslateAnimation(0, two, 0, 0);
			}else if(mcurrIndex == 1){
				animation = new TranslateAnimation(one, two, 0, 0);
			}else if (mcurrIndex == 3) {
				animation = new TranslateAnimation(three, two, 0, 0);
			}
			break;
		case 3:
			if (mcurrIndex == 0) {
				animation = new TranslateAnimation(0, three, 0, 0);
			}else if(mcurrIndex == 1){
				animation = new TranslateAnimation(one, three, 0, 0);
			}else if (mcurrIndex == 2) {
				animation = new TranslateAnimation(two, three, 0, 0);
			}
			break;

		default:
			break;
		}
	
		// Updated before starting so the next tap starts from this column.
		mcurrIndex = bigCatogoryIndex;
		animation.setFillAfter(true);
		// A 150 ms slide, unlike the zero-duration jump used when the grid first opens.
		animation.setDuration(150);
		//箭头动画
        scroarrow.startAnimation(animation);
	   
	   
   }


	
	//viewpager适配器
	private class MyPagerAdapter extends PagerAdapter{

		private LayoutInflater inflater;
		private Context mContext;
		public MyPagerAdapter(Context context) {
			super(); 
			mContext = context;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key is its GridView itself, as returned by instantiateItem, so identity
			// is the match.
			return arg0 == arg1;
		}
		
		@Override
		public int getCount() {
			// Pages of four, rounded up: 10 categories give 10/4+1 = 3 pages, and 8 give 2.
			return entity.size()%4==0?entity.size()/4:entity.size()/4+1;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
		
		
		@Override
		public Object instantiateItem(View container, int position) {
			final GridView view = new GridView(ActivityGallery.this);
			view.setBackgroundColor(getResources().getColor(R.color.common_background_color));
			// Four columns match the four arrow offsets taken from linscr's width.
			view.setNumColumns(4);
			view.setFocusable(false);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			
			List<CatagoryEntity> myViewItem=new ArrayList<CatagoryEntity>();
			// The last page takes the remainder: with 10 categories, page 2 holds indices 8 and 9,
			// and a remainder of 0 means the last page is full.
			int viewpageRemder=entity.size()%4;
			
			if (getCount()-1==position) {
				
				if(viewpageRemder==0){
					for (int i = 0; i <4; i++) {
						myViewItem.add(entity.get(position*4+i)); 
					}
				}else {
					for (int i = 0; i <viewpageRemder; i++) {
						myViewItem.add(entity.get(position*4+i)); 
					}  
				}
				
				
			} else{
				for (int i = 0; i <4; i++) {
					myViewItem.add(entity.get(position*4+i)); 
				}
			}  
			
			 
			  view.setAdapter(new QuickAdapter<CatagoryEntity>(ActivityGallery.this,R.layout.gallery_catagory_viewpage_item,myViewItem) {
				@Override
				protected void convert(final BaseAdapterHelper helper,final CatagoryEntity item) { 
				
					    
						if(!TextUtils.isEmpty(item.getIconUrl())){
							Picasso.with(ActivityGallery.this).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.imgcat));
						}else {
							// Items without an icon show a fallback drawable instead.
							helper.setImageDrawable(R.id.imgcat, getResources().getDrawable(R.drawable.login_icon_tourist_normal));
						}
						helper.setText(R.id.txtnm, item.getName());  
						

						helper.setOnClickListener(R.id.imgcat, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									// Tapping the highlighted cell again clears the selection, and
									// tapping another selects it. The position counts within this
									// page only.
									if ( currentSelCategoryPosition==helper.getPosition())
										currentSelCategoryPosition=-1;
									else
										currentSelCategoryPosition=helper.getPosition();
									
									// All cells on every instantiated page are reset first, so at
									// most one highlight shows.
									for (int index=0;index<mViewPager.getChildCount();index++) {
										
										GridView mgri=(GridView) mViewPager.getChildAt(index);
										for (int i = 0; i < mgri.getChildCount(); i++) {
											LinearLayout lincata=(LinearLayout)mgri.getChildAt(i); 
											SquareImageView msquimg=(SquareImageView) lincata.getChildAt(0);
											TextView mtxt=(TextView)lincata.getChildAt(1);
											msquimg.setBackgroundColor(getResources().getColor(R.color.common_background_color));
											msquimg.setTag("0");
											mtxt.setTextColor(getResources().getColor(R.color.color_gallary_txt_unselect)); 
										}
										
									
									}
									
									//设置当前分类的选中状态
								    if ( currentSelCategoryPosition==helper.getPosition()) {
								    	helper.setBackgroundRes(R.id.imgcat, R.drawable.gallay_bg_style);
								    	helper.setTextColor(R.id.txtnm, getResources().getColor(R.color.white));
									}  else{     
										helper.setBackgroundColor(R.id.imgcat, getResources().getColor(R.color.common_background_color));
										helper.setTextColor(R.id.txtnm, getResources().getColor(R.color.color_gallary_txt_unselect));
									}
								   
								    // Cleared before toSwitchCatagory and refilled afterwards with
								    // the tapped category's children, matched by parentId.
								    mySmallQuickAdapter.clear();
								    // The cell's position on the page, 0 to 3, doubles as the
								    // arrow's column.
								    toSwitchCatagory(item.getId(), helper.getPosition());
								    mySmallQuickAdapter.addAll(getSmallCatagryData(item.getId()));
									
								}
							});  
						
						
				}
			});
			
			((ViewPager)container).addView(view);
			return view;
		}
		
	}

}
