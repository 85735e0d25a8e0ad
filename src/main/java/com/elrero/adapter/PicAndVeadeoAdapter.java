/*
 * Shows a feed of topics in a ListView. Each row uses one of four layouts chosen from the topic's
 * resources: one picture, one video, two pictures, or a grid for everything else. getItemViewType
 * and createViewByMessage make the same choice, so the ListView hands back only a recycled row
 * whose holder was filled for that layout. getView builds or reuses the holder and fills the
 * author header, follow button, like count and action buttons. It then binds the media part for
 * the row's layout. Each tap starts another Activity through the stored context, with ids or URLs
 * in its extras.
 */
package com.elrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.squareup.picasso.Picasso;
import com.elrero.app.domain.Resource;
import com.elrero.app.domain.Topic;
import com.elrero.app.ui.activity.ActivityChat;
import com.elrero.app.ui.activity.ActivityDetail;
import com.elrero.app.ui.activity.ActivityShowImage;
import com.elrero.app.ui.activity.ActivityShowViedeo;
import com.elrero.app.ui.activity.ActivityUserHomePage;
import com.elrero.global.Global;
import com.elrero.global.StringUtil;
import com.elrero.widget.LikeButton;
import com.elrero.widget.MyGridView;
import com.elrero.widget.MyToast;
import com.elrero.widget.SquareImageView;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.List;

public class PicAndVeadeoAdapter extends BaseAdapter{
	/**
	 * Values must stay within 0 to 3 because getViewTypeCount reports four types.
	 */
	private static final int TYPE_ONE_PIC= 0;//一张图片
	private static final int TYPE_TWO_PIC = 1;//两张图片
	private static final int TYPE_MORE_PIC = 2;//多张图片
	private static final int TYPE_VIDEO = 3;//视频
	
	/**
	 * Read by getCount and getItem; nothing in this class adds to it, so its owner fills it and
	 * notifies the adapter.
	 */
	List<Topic> topicList = new ArrayList<>();
	private LayoutInflater inflater;
	private Context mcontext;
	public  PicAndVeadeoAdapter(Context context){
		this.mcontext = context;
		this.inflater = LayoutInflater.from(mcontext);
	}
	/**
	 * The branches must match getItemViewType so that a recycled view always has the layout its
	 * type implies. A single resource of unknown type and an empty list get the grid layout.
	 */
	private View createViewByMessage(List<Resource> resouces) {
		View view = null;
		if(resouces.size() == 1){
			switch (resouces.get(0).getResTypeId()) {
				case 1: //一张图片
					// Views are inflated with no parent, so the layout params on each item file's
					// root are not applied.
					view = inflater.inflate(R.layout.item_one_pic, null);
					break;
				case 2: //单视频
					view = inflater.inflate(R.layout.item_fragment_tv, null); 
					break;
				default :
						view = inflater.inflate(R.layout.item_fragment_hot, null);
			}
		}else if(resouces.size() == 2){
			view = inflater.inflate(R.layout.item_two_pic, null);
		}else{
			view = inflater.inflate(R.layout.item_fragment_hot, null);
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: two resources give TYPE_TWO_PIC; three or zero give TYPE_MORE_PIC. One resource
		// of type 1 gives TYPE_ONE_PIC. A null list, or one resource of another type, gives -1.
		Topic topic = (Topic) getItem(position);
		List<Resource> resouces = topic.getResList();
		if(resouces != null){
			if(resouces.size() == 1){
				switch (resouces.get(0).getResTypeId()) {
					case 1: //一张图片
						return TYPE_ONE_PIC;
					case 2: //单视频
						return TYPE_VIDEO;
					default :
						return -1;
				}
			}else if(resouces.size() == 2){
				return TYPE_TWO_PIC;
			}else{
					return TYPE_MORE_PIC;
		    }
		}
		return -1;
	}

    @Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the slot, not the topic.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Topic topic = (Topic) getItem(position);
		List<Resource> resouces = topic.getResList();
		// A null resource list is treated as empty, which picks the grid layout and binds an empty
		// grid further down.
		if(resouces == null){
			resouces =new ArrayList<>();
		}
		ViewHolder holder;
		// Only a new row looks up its views. Media fields that the chosen layout lacks stay null
		// in the holder, which is why the media binding below branches exactly like the layout
		// choice.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = createViewByMessage(resouces);

			holder.headingimg = (ImageView) 
					convertView.findViewById(R.id.headingimg);
			holder.rel_content = (RelativeLayout) 
					convertView.findViewById(R.id.rel_content);

			holder.nikename = (TextView) convertView
					.findViewById(R.id.nikename);

			holder.user_lv = (TextView) convertView.findViewById(
					R.id.user_lv);
		
			
			holder.time = (TextView) convertView.findViewById(R.id.time);

			holder.content = (TextView) convertView.findViewById(R.id.content);

			holder.add_follow = (LikeButton) convertView
					.findViewById(R.id.add_follow);
			
			holder.comment = (ImageView) convertView.findViewById(R.id.comment);
			holder.zan = (ImageView) convertView.findViewById(R.id.zan);


			holder.txt_likenum = (TextView) convertView
					.findViewById(R.id.txt_likenum);
			
			holder.img_personchat =  (ImageView) convertView.findViewById(R.id.img_personchat);
			
			if(resouces .size() == 1){

				switch (resouces.get(0).getResTypeId()) {
					case 1: //一张图片
						 holder.img_onepic = (SquareImageView) 
								 convertView.findViewById(R.id.img_onepic);
					
						break;
					case 2: //单视频
						 holder.img_videobac  = (ImageView) convertView.findViewById(R.id.img_videobac);
						 holder.play_btn = (ImageView) convertView.findViewById(R.id.play_btn);
						break;
					default :
				}
			}else if(resouces.size() == 2){
				holder.imgtow_onepic = (SquareImageView) convertView.findViewById(R.id.imgtow_onepic);
				holder.imgtow_twopic = (SquareImageView) convertView.findViewById(R.id.imgtow_twopic);
			}else{
				holder.homepagegview = (MyGridView) convertView.findViewById(R.id.homepagegview); 
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//填充每行数据
		if(StringUtil.isNotNullString(topic.getUser().getAvatar())){
			//设置头像
			Picasso.with(mcontext).load(topic.getUser().getAvatar()).placeholder(R.drawable.default_avatar).into(holder.headingimg);
		}else{
			// The default is loaded through Picasso as well, so it replaces any pending request
			// for the previous row's avatar on this reused view.
			Picasso.with(mcontext).load(R.drawable.default_avatar).into(holder.headingimg);
		}

		//点击头像跳转到个人主页面
		holder.headingimg.setOnClickListener(
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ActivityUserHomePage.class);
				Bundle bundle = new Bundle();
				bundle.putInt("USERID", topic.getUserId());
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		//点击Item 跳转到详情页面
		holder.rel_content.setOnClickListener(
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ActivityDetail.class);
				Bundle bundle = new Bundle();
				// The row body and the comment button open the same detail screen with the topic
				// id and its author's id.
				bundle.putInt("Id", topic.getId());
				bundle.putInt("user_id", topic.getUser().getId());
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		//填充每行数据
		holder.nikename.setText(topic.getUser().getNickname());
		holder.user_lv.setText("LV."+topic.getUser().getLevel());
		holder.time.setText(DateUtils.getTimestampString(topic.getCreateTime()));
		holder.content.setText(topic.getContent());
		
		//判断如果这条话题是当前登陆的用户的话 不显示关注按钮
		if(topic.getUser().getId().intValue() == Global.getUid()){
			holder.add_follow.setVisibility(View.GONE);
		}else{
			holder.add_follow.setVisibility(View.VISIBLE);
			if(topic.getUser().getFollowStatus()!=1){
				holder.add_follow.setTopic(topic);
				holder.add_follow.setFollowUid(topic.getUserId());
				//未关注
				holder.add_follow.isFollowed(false);
			}else{
				//已经关注了
				holder.add_follow.isFollowed(true);
			}
		}
		holder.comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ActivityDetail.class);
				Bundle bundle = new Bundle();
				bundle.putInt("Id", topic.getId());
				bundle.putInt("user_id", topic.getUser().getId());
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		holder.zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		
		
		
		// Appending an empty string turns the count into text; setText with an int would be read
		// as a resource id.
		holder.txt_likenum.setText(topic.getLikeNum()+"");
		holder.img_personchat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A chat-off value of 1 opens the chat screen with the author's chat user
					// serialized into the extras; any other value only shows a toast.
					if(topic.getUser().getChatOff()==1){
						Intent intent = new Intent(mcontext, ActivityChat.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", topic.getUser().getHxUser());
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
					}else{
						MyToast.showShort("该用户暂未开启接受私聊");
					}
				}
		});
		
		
		// This branch mirrors createViewByMessage, so each case touches only the holder fields
		// that were set for that layout.
		if(resouces.size() == 1){
			switch (resouces.get(0).getResTypeId()) {
				case 1: //一张图片
					// The plain URL, not the resized one, goes to the image viewer as a one-item
					// list opened at index 0.
					final String picUrl = resouces.get(0).getResContent();
					Picasso.with(mcontext).load(picUrl+"?imageView2/0/w/600/h/800").placeholder(R.drawable.default_bg).into(holder.img_onepic);

					holder.img_onepic.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mcontext, ActivityShowImage.class);
									ArrayList<String> imgs = new ArrayList<String>();
									imgs.add(picUrl);

									intent.putStringArrayListExtra("data", imgs);
									intent.putExtra("initIndex", 0);
									intent.putExtra("showDel", false);
									mcontext.startActivity(intent);

								}
					});

					break;
				case 2: //单视频
					final String videoUrl = resouces.get(0).getResContent();
					// For a non-empty URL, the suffix asks the host for the frame at offset 0 as a
					// PNG, then crops it to 800x400. An empty URL shows the placeholder and has no
					// play listener.
					Picasso.with(mcontext).load(R.drawable.default_bg_tv).into(holder.img_videobac);
					// Resetting the listener, and loading the placeholder just above, keeps a
					// recycled row from showing or playing the previous topic's video when this
					// URL is empty.
					holder.play_btn.setOnClickListener(null);
					if (!TextUtils.isEmpty(videoUrl)){
                        Picasso.with(mcontext).load(videoUrl + "?vframe/png/offset/0/rotate/auto").placeholder(R.drawable.default_bg_tv).resize(800, 400).centerCrop().into(holder.img_videobac);
						holder.play_btn.setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(mcontext, ActivityShowViedeo.class);
										Bundle bundle = new Bundle();
										bundle.putString("videoUrl", videoUrl);
										intent.putExtras(bundle);
										mcontext.startActivity(intent);
									}
						});
                    }
					break;
				default :
			}
		}else if(resouces.size() == 2){
			//两张图片的
			final  String videoUrl1 = resouces.get(0).getResContent();
			final String videoUrl2  = resouces.get(1).getResContent();


			// Both pictures share one list, so the viewer can page between them; initIndex 0 or 1
			// picks where it opens.
			final ArrayList<String> imgs = new ArrayList<String>();
			imgs.add(videoUrl1);
			imgs.add(videoUrl2);
			// The suffix asks the host for a copy 600 wide and 800 high, the same size as the
			// single-picture row.
			Picasso.with(mcontext).load(videoUrl1+"?imageView2/0/w/600/h/800").placeholder(R.drawable.default_bg).into(holder.imgtow_onepic);
			holder.imgtow_onepic.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mcontext, ActivityShowImage.class);
							intent.putStringArrayListExtra("data", imgs);
							intent.putExtra("initIndex", 0);
							intent.putExtra("showDel", false);
							mcontext.startActivity(intent);
						}
					});
			Picasso.with(mcontext).load(videoUrl2+"?imageView2/0/w/600/h/800").placeholder(R.drawable.default_bg).into(holder.imgtow_twopic);
			holder.imgtow_twopic.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mcontext, ActivityShowImage.class);
							intent.putStringArrayListExtra("data",imgs);
							intent.putExtra("initIndex", 1);
							intent.putExtra("showDel", false);
							mcontext.startActivity(intent);
						}
					});

			
		}else{
			//多张动态图片
			holder.homepagegview.setMaxCount(6);
			// The grid receives the whole resource list: three or more entries, or none when the
			// list was null or empty.
			holder.homepagegview.setResouce(mcontext,resouces);
		}

		return convertView;
	}
	
	/**
	 * Holds one row's views. The shared header and action fields are set for every row.
	 * img_onepic, the two imgtow fields, homepagegview and the video pair are set only for the
	 * layout the row was created with.
	 */
	class ViewHolder {
		ImageView headingimg;//头像
		RelativeLayout rel_content;
		TextView nikename;//呢称
		TextView content;//内容
		TextView time;//时间
		TextView user_lv;//等级
		LikeButton add_follow;//关注
		TextView  txt_likenum;
		SquareImageView img_onepic;
		SquareImageView imgtow_onepic;
		SquareImageView imgtow_twopic;
		MyGridView homepagegview;
		ImageView  img_videobac;//video  背景
		ImageView  play_btn;//video  播放按钮
		ImageView  comment;//评论
		ImageView  zan;
		ImageView  img_personchat;
	}
}
