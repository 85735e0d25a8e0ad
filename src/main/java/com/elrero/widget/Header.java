/*
 * Displays a user's profile header. The constructor inflates the header layout into this
 * LinearLayout, binds its views through Butter Knife and prepares a full-screen popup. initDate
 * then fills the views from a User and wires the click handlers that open the image viewer and the
 * fan and follow lists. The context must be an Activity, since initPopupWindow casts it.
 */
package com.elrero.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.elrero.app.domain.User;
import com.elrero.app.ui.activity.ActivityFanceAndFollowedList;
import com.elrero.app.ui.activity.ActivityShowImage;
import com.elrero.global.Global;
import com.elrero.global.StringUtil;
import com.elrero.global.Utils;
import com.renvinix.tattoo.R;

import java.util.ArrayList;

public class Header extends LinearLayout {

	Context context;
	HeadingImgeDialog headingImgeDialog;
	
	@Bind(R.id.headimage)
	ImageView headimage;//头像
	@Bind(R.id.nickname)
	TextView nickname;//昵称
	@Bind(R.id.img_sex)
	ImageView img_sex;//性别
	@Bind(R.id.user_lv)
	TextView user_lv;//等级
	@Bind(R.id.fance)
	TextView fance;//粉丝数量
	@Bind(R.id.zan)
	TextView zan;//获赞数量
	@Bind(R.id.txt_provence)
	TextView txt_provence;//省份
	@Bind(R.id.txt_city)
	TextView txt_city;//城市
	@Bind(R.id.concern)
	TextView concern;//关注
	@Bind(R.id.introduction)
	TextView introduction;//简介
	@Bind(R.id.add_follow)
	 LikeButtonSwitch likeButtonSwitch;//加关注

	ImageView bigheaderimg; //大头像图

	private PopupWindow pop;
	@Bind(R.id.lin_fan)
	LinearLayout lin_fan;
	@Bind(R.id.lin_follow)
	LinearLayout lin_follow;
	@Bind(R.id.lin_content)
	LinearLayout lin_content;
	@Bind(R.id.icon_v)
	ImageView icon_v;

	public Header(Context context) {
		super(context);
		this.context=context;
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
		layoutInflater.inflate(R.layout.item_header_homepage, this, true);
		// Binding must follow the inflate, because the views are looked up among this layout's
		// children.
		ButterKnife.bind(this);
		init();


	}


	public void init()
	{
		initPopupWindow();
	}


	/**
	 * Type 6 users get the icon_v badge and no follow button. For other users, the follow state
	 * comes from Global.isConcern on getHxUser(). An empty province or city hides its text view,
	 * and null names count as empty.
	 */
	public void initDate(final User user, int getFollowStatus)
	{
		if(StringUtil.isNotNullString(user.getAvatar())){
			// A non-empty avatar URL is loaded scaled to 300x300, with the default avatar as
			// placeholder; otherwise the default avatar itself is loaded.
			Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar).resize(300,300).into(headimage);
		}
		else{
			Picasso.with(context).load(R.drawable.default_avatar).into(headimage);
		}

		if(user.getType()==6)
			icon_v.setVisibility(View.VISIBLE);
		else
			icon_v.setVisibility(View.GONE);

		headimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the image viewer with a one-item list holding the avatar URL, starting at
				// index 0 with deletion off.
				Intent intent = new Intent(context, ActivityShowImage.class);
				ArrayList<String> imgs = new ArrayList<String>();
				imgs.add(user.getAvatar());
				intent.putStringArrayListExtra("data", imgs);
				intent.putExtra("initIndex", 0);
				intent.putExtra("showDel", false);
				context.startActivity(intent);
			}
		});

		// Compared with the current user's id from Global, so a user's own header does not get the
		// follow button set up.
		if(user.getId() != Global.getUid() && user.getType()!=6)
		{
			likeButtonSwitch.setVisibility(View.VISIBLE);
			if(!Global.isConcern(user.getHxUser())){
				likeButtonSwitch.setFollow(user);
				likeButtonSwitch.SwitchFollow(false);
			}
			else
			{
				likeButtonSwitch.setFollow(user);
				likeButtonSwitch.SwitchFollow(true);
			}
		}

		nickname.setText(user.getNickname());
		user_lv.setVisibility(View.VISIBLE);
		user_lv.setText("LV."+user.getLevel());
		// 0 selects the boy icon; every other value selects the girl icon.
		if(user.getGender()==0)//男
		{
			img_sex.setImageResource(R.drawable.icon_pb_pop_boy);
		}else{
			img_sex.setImageResource(R.drawable.icon_pb_pop_girl);
		}
		fance.setText(Utils.numberWithDelimiter(user.getFansCount()));
		concern.setText(Utils.numberWithDelimiter(user.getFollowCount()));
		lin_fan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ActivityFanceAndFollowedList.class);
				Bundle bundle = new Bundle();
				bundle.putInt(ActivityFanceAndFollowedList.ARG_USER_ID, user.getId());
				// The two row handlers differ only in ARG_USER_TYPE: 1 for the fan row, 0 for the
				// follow row.
				bundle.putInt(ActivityFanceAndFollowedList.ARG_USER_TYPE, 1);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		lin_follow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ActivityFanceAndFollowedList.class);

				Bundle bundle = new Bundle();
				bundle.putInt(ActivityFanceAndFollowedList.ARG_USER_ID, user.getId());
				bundle.putInt(ActivityFanceAndFollowedList.ARG_USER_TYPE, 0);
				intent.putExtras(bundle);

				context.startActivity(intent);
			}
		});
		zan.setText(Utils.numberWithDelimiter(user.getLikeCount()));
		if(TextUtils.isEmpty(user.getInfo()))
		{
			introduction.setText("这家伙很懒，什么都没有留下");
		}else{
			introduction.setText(user.getInfo());
		}

		String Province;
		// Null names become empty strings so the isEmpty checks below hide the views.
		if(user.getProvinceName()==null) Province="";
		else Province=user.getProvinceName();
		String City;
		if(user.getCityName()==null) City="";
		else City=user.getCityName();

		if(TextUtils.isEmpty(Province))
			txt_provence.setVisibility(View.GONE);
		else
			txt_provence.setText(Province);

		if(TextUtils.isEmpty(City))
			txt_city.setVisibility(View.GONE);
		else
			txt_city.setText(City);
	}

	/**
	 * Builds a match-parent popup around the large-avatar layout and keeps its image view in
	 * bigheaderimg. Inflating through the Activity's inflater needs the context to be an Activity.
	 */
	private void initPopupWindow() {

		View view=((Activity)context).getLayoutInflater().inflate(R.layout.pop_large_headerimg, null);
		bigheaderimg=(ImageView) view.findViewById(R.id.img_large_headimg);
		pop= new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


	}
}
