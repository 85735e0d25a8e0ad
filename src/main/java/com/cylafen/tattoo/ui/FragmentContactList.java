/*
 * Lists the chat contacts in one ListView built in code. refresh reads the contact map again,
 * places the three fixed rows first, sorts the friends and hands the list to the adapter. It runs
 * once in initData, on every resume, and on every contact broadcast received by the registered
 * receiver. A tap routes by the row's user name, and in a friend's row the avatar also opens their
 * home page. The adapter shows a letter header above the first friend of each letter. It shows the
 * pending friend-request count, taken from ActivityMain, on the new-friends row only.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatui.HXChatApplication;
import com.easemob.chatui.domain.User;
import com.cylafen.view.BaseFragment;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The contacts tab of FragmentChat: "new friends" (the friend requests), the official account,
 * customer service, then the friends by index letter. A friend's row opens the chat with them,
 * their picture opens their home page.
 */
public class FragmentContactList extends BaseFragment {

	/**
	 * The three fixed rows are matched by these user names in the contact map, both when listing
	 * and when routing taps.
	 */
	private static final String NEW_FRIENDS = "item_new_friends";
	private static final String OFFICIAL = "item_elrero_guanwang";
	private static final String SERVICE = "item_elrero_kefu";
	/** chat user name of the official account, as ActivityHelp opens it */
	private static final String OFFICIAL_CHAT_USER = "4000000000";

	private ListView mListView;
	private ContactAdapter mAdapter;
	/**
	 * Registered in initData and unregistered in onDestroy, so contact changes redraw the list
	 * only while this fragment lives.
	 */
	private HxContactBroadcastReceiver mContactReceiver;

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
		mAdapter = new ContactAdapter();
		mListView.setAdapter(mAdapter);
		// ActivityMain hands on each change of the contacts and friend requests as a local broadcast.
		mContactReceiver = new HxContactBroadcastReceiver();
		mContactReceiver.setOnReveiveListener(new HxContactBroadcastReceiver.OnReveiveListener() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refresh();
			}
		});
		// Six actions are registered, and all of them lead to the same full refresh.
		IntentFilter filter = new IntentFilter(HxContactBroadcastReceiver.ACTION_CONTACT_ADD);
		filter.addAction(HxContactBroadcastReceiver.ACTION_CONTACT_DEL);
		filter.addAction(HxContactBroadcastReceiver.ACTION_CONTACT_INVITED);
		filter.addAction(HxContactBroadcastReceiver.ACTION_CONTACT_AGREED);
		filter.addAction(HxContactBroadcastReceiver.ACTION_CONTACT_REFUSED);
		filter.addAction(HxContactBroadcastReceiver.ACTION_CONTACT_CHANGE);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mContactReceiver, filter);
		// Draws the current contacts without waiting for a first broadcast.
		refresh();
	}

	@Override
	protected void initEvent() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				User user = mAdapter.getItem(position);
				String username = user.getUsername();
				// New friends opens the request list and service opens help; the official row
				// chats with OFFICIAL_CHAT_USER instead of its own key, and any other row chats
				// with its user name.
				if (NEW_FRIENDS.equals(username)) {
					forward(ActivityNewFriendMsg.class);
				} else if (SERVICE.equals(username)) {
					forward(ActivityHelp.class);
				} else {
					Intent intent = new Intent(getActivity(), ActivityChat.class);
					intent.putExtra("userId", OFFICIAL.equals(username) ? OFFICIAL_CHAT_USER : username);
					intent.putExtra("nickname", user.getNick());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// refresh needs the adapter made in initData; the check skips it if a resume comes first.
		if (mAdapter != null) {
			refresh();
		}
	}

	@Override
	public void onDestroy() {
		if (mContactReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mContactReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Reads the contacts again: the three fixed rows first, then the friends by index letter ("#"
	 * last) and nick.
	 */
	private void refresh() {
		List<User> fixed = new ArrayList<User>();
		List<User> friends = new ArrayList<User>();
		// With no contact map, both lists stay empty and the screen shows no rows.
		Map<String, User> contacts = HXChatApplication.getInstance().getContactList();
		if (contacts != null) {
			// The fixed rows always come in this order whatever the map's order, and a key absent
			// from the map is skipped.
			for (String key : new String[]{NEW_FRIENDS, OFFICIAL, SERVICE}) {
				if (contacts.get(key) != null) {
					fixed.add(contacts.get(key));
				}
			}
			// Every contact not already taken as a fixed row becomes a friend to sort.
			for (User user : contacts.values()) {
				if (!fixed.contains(user)) {
					friends.add(user);
				}
			}
		}
		// Sorts by header, then by nick; for headers B, #, A the order becomes A, B, #.
		// String.valueOf turns a null nick into "null", which is then compared as text.
		Collections.sort(friends, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				String ha = header(a);
				String hb = header(b);
				if (!ha.equals(hb)) {
					if ("#".equals(ha)) {
						return 1;
					}
					if ("#".equals(hb)) {
						return -1;
					}
					return ha.compareTo(hb);
				}
				return String.valueOf(a.getNick()).compareTo(String.valueOf(b.getNick()));
			}
		});
		// The fixed rows stay on top and the sorted friends follow.
		fixed.addAll(friends);
		mAdapter.setUsers(fixed);
	}

	private static String header(User user) {
		// A user with no header is filed under "#", which the sort keeps last.
		return TextUtils.isEmpty(user.getHeader()) ? "#" : user.getHeader();
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private class ContactAdapter extends BaseAdapter {
		private List<User> users = new ArrayList<User>();

		/**
		 * Keeps the given list itself; refresh builds a new one each time, so nothing else changes
		 * it.
		 */
		void setUsers(List<User> users) {
			this.users = users;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public User getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			LinearLayout row;
			TextView section;
			ImageView avatar;
			TextView name;
			TextView unread;
			// A new row holds the section header as child 0 and the line as child 1, and the line
			// holds avatar, name and badge in that order; the recycled branch reads them back by
			// these indexes.
			if (convertView == null) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.VERTICAL);
				section = new TextView(context);
				section.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
				section.setTextColor(Color.rgb(0x66, 0x66, 0x66));
				section.setPadding(dp(12), dp(2), dp(12), dp(2));
				row.addView(section, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				LinearLayout line = new LinearLayout(context);
				line.setOrientation(LinearLayout.HORIZONTAL);
				line.setGravity(Gravity.CENTER_VERTICAL);
				line.setPadding(dp(12), dp(8), dp(12), dp(8));
				avatar = new ImageView(context);
				avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
				line.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
				name = new TextView(context);
				name.setTextColor(Color.BLACK);
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				name.setPadding(dp(12), 0, 0, 0);
				line.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				unread = new TextView(context);
				unread.setTextColor(Color.WHITE);
				unread.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
				unread.setPadding(dp(6), 0, dp(6), 0);
				line.addView(unread);
				row.addView(line);
				convertView = row;
			} else {
				row = (LinearLayout) convertView;
				section = (TextView) row.getChildAt(0);
				LinearLayout line = (LinearLayout) row.getChildAt(1);
				avatar = (ImageView) line.getChildAt(0);
				name = (TextView) line.getChildAt(1);
				unread = (TextView) line.getChildAt(2);
			}
			final User user = getItem(position);
			// Only rows that aren't one of the three fixed ones are friends with a letter header.
			boolean friend = !NEW_FRIENDS.equals(user.getUsername()) && !OFFICIAL.equals(user.getUsername())
					&& !SERVICE.equals(user.getUsername());
			String head = friend ? header(user) : "";
			// A header shows when the previous row's header differs; for new friends, official,
			// service, Anna (A), Alex (A) and Bob (B), headers appear above Anna and Bob only.
			boolean firstOfSection = friend && (position == 0 || !getItemHeader(position - 1).equals(head));
			section.setText(head);
			section.setVisibility(firstOfSection ? View.VISIBLE : View.GONE);
			// Falls back to the user name when the nick is empty.
			name.setText(TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick());
			// Cancelling matters for recycled rows: a load still pending for the row's previous
			// user would otherwise replace the default picture.
			if (TextUtils.isEmpty(user.getPortrait())) {
				Picasso.with(context).cancelRequest(avatar);
				avatar.setImageResource(R.drawable.default_avatar);
			} else {
				Picasso.with(context).load(user.getPortrait()).placeholder(R.drawable.default_avatar).into(avatar);
			}
			int count = 0;
			// Only the new-friends row shows a count, and only when the host is ActivityMain;
			// every other row hides its badge.
			if (NEW_FRIENDS.equals(user.getUsername()) && getActivity() instanceof ActivityMain) {
				count = ((ActivityMain) getActivity()).getUnreadAddressCountTotal();
			}
			unread.setText(String.valueOf(count));
			unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			// A friend with a user id gets an avatar that opens their home page; rows are
			// recycled, so every other row has the listener removed.
			if (friend && !TextUtils.isEmpty(user.getUserId())) {
				avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString(ActivityShopHomePage.ARG_USER_ID, user.getUserId());
						forward(ActivityShopHomePage.class, bundle);
					}
				});
			} else {
				avatar.setOnClickListener(null);
				// Setting a null listener leaves the view clickable, so clickable is turned off
				// and a tap on the avatar reaches the row instead.
				avatar.setClickable(false);
			}
			return convertView;
		}

		/**
		 * Uses the same friend test as getView, so header comparisons between neighbouring rows
		 * agree.
		 */
		private String getItemHeader(int position) {
			User user = getItem(position);
			boolean friend = !NEW_FRIENDS.equals(user.getUsername()) && !OFFICIAL.equals(user.getUsername())
					&& !SERVICE.equals(user.getUsername());
			return friend ? header(user) : "";
		}
	}
}
