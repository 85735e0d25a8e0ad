/*
 * Lists the chat conversations that hold messages, newest first, in a ListView built in code.
 * refresh rebuilds and sorts the list from the chat manager and then asks ActivityMain to update
 * its unread label. It runs in initData, on each resume and on each new-message or read-receipt
 * broadcast. Each row shows a name found through nickOf, an unread badge and the last message's
 * time and digest. A tap opens ActivityChat with the conversation's user name and that nick.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.HXChatApplication;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.CommonUtils;
import com.easemob.util.DateUtils;
import com.cylafen.view.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The chat tab of FragmentChat: the conversations, newest first, with their last message and
 * unread count. A row opens ActivityChat with the peer.
 */
public class FragmentMsg extends BaseFragment {

	private ListView mListView;
	private ConversationAdapter mAdapter;
	private HxMsgBroadcastReceiver mMsgReceiver;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		mListView = new ListView(getActivity());
		mListView.setBackgroundColor(Color.WHITE);
		return mListView;
	}

	@Override
	protected void initTitleBar() {
	}

	@Override
	protected void initData() {
		mAdapter = new ConversationAdapter();
		mListView.setAdapter(mAdapter);
		// ActivityMain hands on each new message and read receipt as a local broadcast.
		mMsgReceiver = HxMsgBroadcastReceiver.register(getActivity(), new HxMsgBroadcastReceiver.OnReveiveListener() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refresh();
			}
		});
		refresh();
	}

	@Override
	protected void initEvent() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = mAdapter.getItem(position);
				Intent intent = new Intent(getActivity(), ActivityChat.class);
				// The conversation's user name is the peer's chat user, as ActivityChat expects in
				// "userId".
				intent.putExtra("userId", conversation.getUserName());
				intent.putExtra("nickname", nickOf(conversation.getUserName()));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter comes from initData; without it refresh would fail, so an early resume skips
		// it.
		if (mAdapter != null) {
			refresh();
		}
	}

	@Override
	public void onDestroy() {
		if (mMsgReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMsgReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Shows the conversations that hold messages, newest first, and updates the unread count of
	 * the chat tab.
	 */
	private void refresh() {
		List<EMConversation> conversations = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// Empty conversations are skipped; the sort and the rows both read each conversation's
			// last message.
			if (conversation.getMsgCount() > 0) {
				conversations.add(conversation);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				long ta = a.getLastMessage().getMsgTime();
				long tb = b.getLastMessage().getMsgTime();
				// Compares without subtracting, which keeps the order right for any two long
				// times: 200 against 100 gives -1, so the newer one sorts first.
				return ta == tb ? 0 : (ta > tb ? -1 : 1);
			}
		});
		mAdapter.setConversations(conversations);
		// The tab label is updated only when the host is ActivityMain.
		if (getActivity() instanceof ActivityMain) {
			((ActivityMain) getActivity()).updateUnreadLabel();
		}
	}

	/**
	 * The nick of the contact with that chat user name, else the user name itself.
	 */
	private static String nickOf(String username) {
		// Scans every contact on each call; the first match with a non-empty nick wins, and
		// without one, or without a contact map, the user name itself is shown.
		Map<String, User> contacts = HXChatApplication.getInstance().getContactList();
		if (contacts != null) {
			for (User user : contacts.values()) {
				if (username.equals(user.getUsername()) && !TextUtils.isEmpty(user.getNick())) {
					return user.getNick();
				}
			}
		}
		return username;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private class ConversationAdapter extends BaseAdapter {
		private List<EMConversation> conversations = new ArrayList<EMConversation>();

		/**
		 * Keeps the given list itself; refresh builds a fresh one each time.
		 */
		void setConversations(List<EMConversation> conversations) {
			this.conversations = conversations;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public EMConversation getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			LinearLayout row;
			TextView name;
			TextView unread;
			TextView message;
			// A new row holds the top line (name as child 0, badge as child 1) as child 0 and the
			// message as child 1; the recycled branch reads them back by these indexes.
			if (convertView == null) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.VERTICAL);
				row.setPadding(dp(12), dp(10), dp(12), dp(10));
				LinearLayout top = new LinearLayout(context);
				top.setOrientation(LinearLayout.HORIZONTAL);
				top.setGravity(Gravity.CENTER_VERTICAL);
				name = new TextView(context);
				name.setTextColor(Color.BLACK);
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				unread = new TextView(context);
				unread.setTextColor(Color.WHITE);
				unread.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
				unread.setPadding(dp(6), 0, dp(6), 0);
				top.addView(unread);
				row.addView(top);
				message = new TextView(context);
				message.setTextColor(Color.GRAY);
				message.setSingleLine(true);
				row.addView(message);
				convertView = row;
			} else {
				row = (LinearLayout) convertView;
				LinearLayout top = (LinearLayout) row.getChildAt(0);
				name = (TextView) top.getChildAt(0);
				unread = (TextView) top.getChildAt(1);
				message = (TextView) row.getChildAt(1);
			}
			EMConversation conversation = getItem(position);
			EMMessage last = conversation.getLastMessage();
			name.setText(nickOf(conversation.getUserName()));
			int count = conversation.getUnreadMsgCount();
			unread.setText(String.valueOf(count));
			// The badge is hidden when nothing is unread.
			unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			// The line reads the last message's time, two spaces, then its digest.
			message.setText(DateUtils.getTimestampString(new Date(last.getMsgTime())) + "  "
					+ CommonUtils.getMessageDigest(last, context));
			return convertView;
		}
	}
}
