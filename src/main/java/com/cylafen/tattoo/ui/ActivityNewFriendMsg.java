/*
 * Lists stored friend-invitation messages and fills in each sender's nickname, avatar and user id
 * from the server. onCreate runs initView and then initData. initData loads the messages from the
 * local invite database, shows them through the adapter, resets the unread count of the
 * new-friends contact entry, and sends one user-info request per message, keyed by the sender's
 * phone. Each reply passes through MyJsonResponseHandle to onDataBinding, which matches the phone
 * back to a message, updates it, refreshes the list and installs an avatar click listener that
 * opens the sender's shop home page.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.easemob.chatui.HXChatApplication;
import com.easemob.chatui.activity.BaseActivity;
import com.easemob.chatui.adapter.NewFriendsMsgAdapter;
import com.easemob.chatui.db.InviteMessgeDao;
import com.easemob.chatui.domain.InviteMessage;
import com.easemob.chatui.domain.User;
import com.cylafen.common.HttpUtil;
import com.cylafen.common.JsonHelper;
import com.cylafen.tattoo.domain.UserInfo;
import com.elrero.widget.MyToast;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNewFriendMsg extends BaseActivity {
	NewFriendsMsgAdapter mAdapter;
	private ListView listView;
	List<InviteMessage> messages;
	private final int TAG_GET_USERS_INFO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because initData uses listView.
		initView();
		initData();
	}

	protected void initView() {
		setContentView(R.layout.activity_new_friends);
		listView = (ListView) findViewById(R.id.list);
	}

	protected void initEvent() {

	}

	protected void initData() {
		InviteMessgeDao dao = new InviteMessgeDao(ActivityNewFriendMsg.this);
		messages = dao.getMessagesList();
		mAdapter = new NewFriendsMsgAdapter(ActivityNewFriendMsg.this, 1,
				messages);
		listView.setAdapter(mAdapter);
		((User) HXChatApplication.getInstance().getContactList()
				.get("item_new_friends")).setUnreadMsgCount(0);

		// A null list sends no requests; otherwise there is one asynchronous request per message,
		// so the replies may arrive in any order.
		if (messages != null) {
			for (InviteMessage msg : messages) {
				RequestParams params = new RequestParams();
				params.put("phone", msg.getFrom());
				HttpUtil.get("app/chat/user/info", params,
						new MyJsonResponseHandle(TAG_GET_USERS_INFO));
			}
		}
	}

	/**
	 * Handles one user-info reply; the tag names the kind of request it answers and is passed on
	 * to onDataBinding.
	 */
	class MyJsonResponseHandle extends JsonHttpResponseHandler {

		private int tag;

		public MyJsonResponseHandle(int tag) {
			this.tag = tag;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			try {
				String status = response.getString("Result");
				// A reply whose Result is not "0" is dropped without notice. A missing Result key,
				// or a missing "info" object inside onDataBinding, throws JSONException and shows
				// the network-error toast.
				if (status != null && status.equals("0")) {
					onDataBinding(response, tag);
				} else {
					return;
				}
			} catch (JSONException e) {
				MyToast.showShort(R.string.net_exception, 1);
			}

		}
	}
	protected void onDataBinding(JSONObject jsonObject, int tag)
			throws JSONException {
		switch (tag) {
		case TAG_GET_USERS_INFO:
			UserInfo userInfo = (UserInfo) JsonHelper.getObject(
					jsonObject.getJSONObject("info"), UserInfo.class);

			if (userInfo != null) {
				// Only the first message whose sender equals the returned phone is updated,
				// because the loop stops there.
				for (InviteMessage msg : messages) {
					if (msg.getFrom().equals(userInfo.getUserPhone())) {
						msg.setNickname(userInfo.getUserName());
						msg.setAvatar(userInfo.getUserHeadImg());
						mAdapter.notifyDataSetChanged();
						msg.setUserId(userInfo.getUserId());
						break;
					}
				}
				
				// Set again on every successful reply. The clicked message supplies the user id
				// that is passed to the shop page under "userId".
				mAdapter.setOnAvatarClickListener(new NewFriendsMsgAdapter.OnAvatarClickListener() {
					
					@Override
					public void onClick(InviteMessage msg) {
						Bundle bundle = new Bundle();
						bundle.putString("userId", msg.getUserId());
						
						Intent intent = new Intent(ActivityNewFriendMsg.this, ActivityShopHomePage.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Starts destination with optional extras and flags. A null destination does nothing, a null
	 * bundle adds no extras, and flags of zero or below are not added.
	 */
	public final void forward(Class<?> destination, Bundle bundle, int flags) {
		if (destination == null) {
			return;
		}

		Intent intent = new Intent(this, destination);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		if (flags > 0) {
			intent.addFlags(flags);
		}
		startActivity(intent);
	}

}
