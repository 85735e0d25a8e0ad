/*
 * Builds the chat screen in code: a title, a list of the conversation's messages and an input bar.
 * initData reads the peer from the intent, opens that chat conversation and registers for the
 * local broadcasts that make it redraw. A send adds the message at once and redraws again when the
 * send succeeds or fails. refresh is the single path that redraws the list, and it clears the
 * unread count only while the screen is resumed. initData uses the list from initView, and the
 * title uses the nickname read in initData, so initView, then initData, must run before the title
 * is set.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.utils.CommonUtils;
import com.easemob.util.DateUtils;
import com.cylafen.common.Global;
import com.cylafen.tattoo.domain.UserInfo;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.TitleView;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One-to-one chat with the chat user in the extra "userId" (the peer's phone), titled with the
 * extra "nickname". While it is open, ActivityMain leaves this peer's messages to it instead of
 * notifying them.
 */
public class ActivityChat extends BaseActivity {

	/**
	 * The open chat screen, null while none is open.
	 */
	public static ActivityChat activityInstance;

	/**
	 * Read from the extra "userId"; stays null when the screen finishes early, which refresh and
	 * the send button both check through conversation.
	 */
	private String toChatUsername;
	private String nickname;
	private EMConversation conversation;
	private ListView mListView;
	private EditText mEditText;
	private Button mSendBtn;
	private MessageAdapter mAdapter;
	private HxMsgBroadcastReceiver mMsgReceiver;
	/**
	 * True between onResume and onPause only; messages that arrive while this is false stay unread
	 * until the screen is resumed.
	 */
	private boolean mResumed;

	/**
	 * The chat user name of the peer.
	 */
	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void initView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.rgb(0xF0, 0xF0, 0xF0));

		TitleView titleView = new TitleView(this);
		titleView.setId(R.id.title);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mListView = new ListView(this);
		mListView.setDivider(null);
		// Makes the list jump to its bottom whenever the adapter's data changes, so new messages
		// come into view.
		mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// A height of 0 with weight 1 gives the list all the height left between the title and the
		// input bar.
		root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.WHITE);
		bar.setPadding(dp(6), dp(4), dp(6), dp(4));
		mEditText = new EditText(this);
		mEditText.setHint("输入消息");
		mEditText.setMaxLines(4);
		bar.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mSendBtn = new Button(this);
		mSendBtn.setText("发送");
		bar.addView(mSendBtn);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	@Override
	protected void initData() {
		toChatUsername = getIntent().getStringExtra("userId");
		nickname = getIntent().getStringExtra("nickname");
		// A missing or empty peer closes the screen before activityInstance, conversation or the
		// receiver are set up, so refresh, send and onDestroy find nothing to act on.
		if (TextUtils.isEmpty(toChatUsername)) {
			MyToast.showShort("无法打开会话");
			finish();
			return;
		}
		activityInstance = this;
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		mAdapter = new MessageAdapter();
		mListView.setAdapter(mAdapter);

		// ActivityMain hands on each new message and read receipt as a local broadcast.
		mMsgReceiver = HxMsgBroadcastReceiver.register(this, new HxMsgBroadcastReceiver.OnReveiveListener() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refresh();
			}
		});
		// Draws the messages already stored in the conversation before any broadcast arrives.
		refresh();
	}

	@Override
	protected void initEvent() {
		mSendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = mEditText.getText().toString();
				// Whitespace-only input is dropped; otherwise the untrimmed text is sent as typed.
				if (TextUtils.isEmpty(text.trim()) || conversation == null) {
					return;
				}
				// The box is cleared before sending so the same text can't be sent twice by a
				// second tap.
				mEditText.setText("");
				sendText(text);
			}
		});
	}

	@Override
	protected void initTitleBar() {
		// Falls back to the chat user name when no nickname came with the intent.
		setTitle(TextUtils.isEmpty(nickname) ? toChatUsername : nickname);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		// Clears the unread count for messages that arrived while the screen was paused, now that
		// mResumed is true.
		refresh();
	}

	@Override
	protected void onPause() {
		mResumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mMsgReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mMsgReceiver);
		}
		// Clears the field only if it still points here, so a newer chat screen created before
		// this one is destroyed keeps its registration.
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}

	/**
	 * Sends the text to the peer; the sender's nickname goes with it for the peer's notification.
	 */
	private void sendText(String text) {
		// Builds a text message addressed to the peer; the send is asynchronous and reports back
		// through the callback.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatUsername);
		UserInfo me = Global.getUser();
		// With no signed-in user or an empty name, the message is sent without the nickname
		// attribute.
		if (me != null && !TextUtils.isEmpty(me.getUserName())) {
			message.setAttribute("nickname", me.getUserName());
		}
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The callback switches to the UI thread before touching the list.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MyToast.showShort("发送失败");
						refresh();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// Redraws right away so the outgoing message shows before the send result comes back.
		refresh();
	}

	/**
	 * Shows the conversation; while this screen is in front its messages count as read.
	 */
	private void refresh() {
		// Results that arrive after the screen started finishing, or with no conversation, are
		// ignored.
		if (isFinishing() || conversation == null) {
			return;
		}
		if (mResumed && conversation.getUnreadMsgCount() > 0) {
			conversation.resetUnreadMsgCount();
		}
		// The adapter copies the list, so messages added later appear only on the next refresh.
		mAdapter.setMessages(conversation.getAllMessages());
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	/**
	 * Converts dp to pixels; on a density-2.0 screen dp(10) gives 20, and the cast drops any
	 * fraction.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private class MessageAdapter extends BaseAdapter {
		private List<EMMessage> messages = new ArrayList<EMMessage>();

		void setMessages(List<EMMessage> messages) {
			this.messages = new ArrayList<EMMessage>(messages);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			LinearLayout row;
			TextView time;
			TextView content;
			// A new row gets the time as child 0 and the text as child 1; the recycled branch
			// depends on that order.
			if (convertView == null) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.VERTICAL);
				row.setPadding(dp(10), dp(6), dp(10), dp(6));
				time = new TextView(context);
				time.setTextColor(Color.GRAY);
				time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				row.addView(time);
				content = new TextView(context);
				content.setTextColor(Color.BLACK);
				content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				content.setPadding(dp(10), dp(6), dp(10), dp(6));
				content.setMaxWidth(dp(260));
				row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				convertView = row;
			} else {
				row = (LinearLayout) convertView;
				time = (TextView) row.getChildAt(0);
				content = (TextView) row.getChildAt(1);
			}
			EMMessage message = getItem(position);
			// Sent messages sit on the right with a green background; received ones sit on the
			// left with a white one.
			boolean sent = message.direct == EMMessage.Direct.SEND;
			row.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
			time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			content.setText(CommonUtils.getMessageDigest(message, context));
			content.setBackgroundColor(sent ? Color.rgb(0xA0, 0xE7, 0x5A) : Color.WHITE);
			return convertView;
		}
	}
}
