/*
 * Runs the main tabbed screen: three bottom tabs swap a home, chat and user-centre fragment, and a
 * badge shows unread chat messages plus pending friend invites. Login is split in two halves, an
 * HTTP login and a chat SDK login, each setting its own flag; finishLogin acts only once both are
 * set and then posts a sticky EventLoginUserChange. That event, handled in onEventMainThread,
 * creates the logged-in fragments and registers the chat broadcast receivers and SDK contact,
 * connection and group listeners once. Those receivers and listeners update the local contact list
 * and invite store, then forward each event through the listener fields installed by initListener,
 * which re-send it as a local broadcast. Account-conflict and account-removed cases log out, show
 * a blocking dialog, and are carried across recreation through the saved instance state.
 */
package com.cylafen.tattoo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.android.pushservice.PushManager;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.HXChatApplication;
import com.easemob.chatui.db.InviteMessgeDao;
import com.easemob.chatui.db.UserDao;
import com.easemob.chatui.domain.InviteMessage;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.CommonUtils;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.easemob.util.HanziToPinyin;
import com.cylafen.common.Global;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.MyApplication;
import com.cylafen.tattoo.domain.UserFriend;
import com.cylafen.tattoo.domain.UserInfo;
import com.cylafen.tattoo.event.EventLoginUserChange;
import com.cylafen.tattoo.event.LoginConflictEvent;
import com.cylafen.tattoo.util.HxUtil;
import com.cylafen.tattoo.util.Utils;
import com.cylafen.view.BaseFragmentActivity;
import com.cylafen.widget.BadgeView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; initEvent registers it on all three tab containers and onClick
 * dispatches by view id.
 */
public class ActivityMain extends BaseFragmentActivity implements View.OnClickListener {

	BadgeView badgeView;
	protected NotificationManager notificationManager;
	protected static final String TAG = "ActivityMain";
	/**
	 * Used both as the PendingIntent request code and as the notification id in notifyNewMessage.
	 */
	private static final int notifiId = 11;
	/**
	 * These tags tell onDataBinding which request a response belongs to, so each must differ from
	 * the others.
	 */
	private static final int TAG_LOGIN = 100;
	private static final int TAG_GET_FRIENDS = 101;
	private static final int TAG_CONTACT_CHANGE = 102;
	private static final int TAG_BDPUSH = 103;
	private static final int TAG_HOSTSERVER = 1;
	/**
	 * Set only after the conflict dialog has actually been shown; saved in onSaveInstanceState,
	 * and a restored true makes initHXEnv finish the recreated activity.
	 */
	public boolean isConflict = false;
	private boolean isCurrentAccountRemoved = false;
	private NewMessageBroadcastReceiver msgReceiver;
	private AckMessageListener mAckMessageListener;
	private OnContactChangeListener mOnContactChangeListener;
	/**
	 * Guards showConflictDialog against a second run from onNewIntent or the login event; it is
	 * set before logout, even when the dialog itself cannot be shown.
	 */
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;
	private AlertDialog.Builder conflictBuilder;
	private AlertDialog.Builder accountRemovedBuilder;
	private AlertDialog conflictDialog;
	private AlertDialog accountRemovedDialog;
	private MyConnectionListener connectionListener;
	private MyGroupChangeListener groupChangeListener;
	/**
	 * Shared by the two delayed update-check runnables (initView and updApp) so only the first one
	 * to run performs the check.
	 */
	private boolean isUpdateChecked = false;
	private InviteMessgeDao inviteMessgeDao;
	private UserDao userDao;
	private CmdMessageListener mCmdMessageListener;
	private NewMessageListener mNewMessageListener;
	private UserInfo mUserInfo;
	LocalBroadcastManager mLocalBroadcastManager;
	SharedPreferences mPreferences;
	SharedPreferences serverPreferences;
	@Bind(R.id.img_home)
	ImageView img_home;
	@Bind(R.id.img_chat)
	ImageView img_chat;
	@Bind(R.id.img_user)
	ImageView img_user;
	@Bind(R.id.messnum)
	TextView messnum;
	@Bind(R.id.txt_home)
	TextView txt_home;
	@Bind(R.id.lin_chat)
	LinearLayout lin_chat;
	@Bind(R.id.lin_home)
	LinearLayout lin_home;
	@Bind(R.id.txt_chat)
	TextView txt_chat;
	@Bind(R.id.txt_user)
	TextView txt_user;
	@Bind(R.id.lin_user)
	LinearLayout lin_user;
	/**
	 * Only fragmentHome is created in initData; the chat and user-centre fragments are created in
	 * onEventMainThread after login, and onClick uses them only while logged in.
	 */
	private FragmentHome fragmentHome;
	private FragmentChat fragmentChat;
	private FragmentUserCenter fragmentUserCenter;

	/**
	 * Called from MyContactListener and from the TAG_CONTACT_CHANGE response; the implementation
	 * set in initListener turns each callback into a local broadcast.
	 */
	public interface OnContactChangeListener {
		public void onRefused(String username);
		public void onInvited(String username, String reason);
		public void onDelete(List<String> usernameList);
		public void onAgreed(String username);
		public void onAdd(List<String> usernameList);
		public void onChange();
	}

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	/**
	 * Must run on the UI thread because it touches the badge view. Example: 3 unread chat messages
	 * and 2 pending invites show "5"; a total of 0 hides the badge.
	 */
	public void updateUnreadLabel() {
		int count = getUnreadMsgCountTotal();
		if (count > 0) {
			messnum.setText(count + "");
			messnum.setVisibility(View.VISIBLE);
		} else {
			messnum.setVisibility(View.GONE);
		}
	}

	/**
	 * The manager is fetched first because the anonymous listeners read it when they fire. Each
	 * forwarded intent carries only an action and no extras, so local receivers learn the kind of
	 * event but not the usernames or message ids.
	 */
	private void initListener() {
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		setNewMessageListener(new NewMessageListener() {
			@Override
			public void onMsgReceive(Intent intent) {
				// A new message is announced locally and the badge is refreshed in the same call,
				// so the count includes the message just received.
				Intent data = new Intent(HxMsgBroadcastReceiver.ACTION_NEW_MSG);
				mLocalBroadcastManager.sendBroadcast(data);
				updateUnreadLabel();
			}
		});
		setAckMessageListener(new AckMessageListener() {
			@Override
			public void onMsgReceive(Intent intent) {
				Intent data = new Intent(HxMsgBroadcastReceiver.ACTION_ACK_MSG);
				mLocalBroadcastManager.sendBroadcast(data);
			}
		});
		setOnContactChange(new OnContactChangeListener() {

			@Override
			public void onRefused(String username) {
				Intent data = new Intent(HxContactBroadcastReceiver.ACTION_CONTACT_REFUSED);
				mLocalBroadcastManager.sendBroadcast(data);
			}

			@Override
			public void onInvited(String username, String reason) {
				Intent data = new Intent(HxContactBroadcastReceiver.ACTION_CONTACT_INVITED);
				mLocalBroadcastManager.sendBroadcast(data);
			}

			@Override
			public void onDelete(List<String> usernameList) {
				Intent data = new Intent(HxContactBroadcastReceiver.ACTION_CONTACT_DEL);
				mLocalBroadcastManager.sendBroadcast(data);
			}

			@Override
			public void onAgreed(String username) {
				Intent data = new Intent(HxContactBroadcastReceiver.ACTION_CONTACT_AGREED);
				mLocalBroadcastManager.sendBroadcast(data);
			}

			@Override
			public void onAdd(List<String> usernameList) {
				Intent data = new Intent(HxContactBroadcastReceiver.ACTION_CONTACT_ADD);
				mLocalBroadcastManager.sendBroadcast(data);
			}

			@Override
			public void onChange() {
				Intent data = new Intent(HxContactBroadcastReceiver.ACTION_CONTACT_CHANGE);
				mLocalBroadcastManager.sendBroadcast(data);
			}
		});

	}

	/**
	 * 应用在前台时提示新消息
	 * 
	 * @param message
	 */
	protected void notifyNewMessage(EMMessage message) {
		// Returns without alerting when the app is not in the foreground, so this path only alerts
		// while the app is in front.
		if (!EasyUtils.isAppRunningForeground(ActivityMain.this)) {
			return;
		}
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				ActivityMain.this).setSmallIcon(getApplicationInfo().icon)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);

		// For text messages, bracketed tokens of two or three characters are replaced by a fixed
		// label, e.g. "ok[ab]" becomes "ok" followed by that label; a missing nickname attribute
		// defaults to empty, giving a ticker starting with ": ".
		String ticker = CommonUtils.getMessageDigest(message, this);
		if (message.getType() == EMMessage.Type.TXT)
			ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
		String nickname = message.getStringAttribute("nickname", "");
		mBuilder.setTicker(nickname + ": " + ticker);
		Intent intent = new Intent(this, ActivityMain.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_ONE_SHOT lets the pending intent fire only once; tapping reopens ActivityMain in a
		// new task.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, notifiId,
				intent, PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(pendingIntent);
		Notification notification = mBuilder.build();
		notificationManager.notify(notifiId, notification);
		notificationManager.cancel(notifiId);
	}

	public interface AckMessageListener {
		void onMsgReceive(Intent intent);
	}

	public interface CmdMessageListener {
		void onMsgReceive(Intent intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These fields are assigned before super.onCreate, so they already exist while the base
		// class's creation logic runs; initHXEnv may call finish before the screen is built.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		initHXEnv(savedInstanceState);
		inviteMessgeDao = new InviteMessgeDao(this);
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * The api key is read from the manifest meta-data entry named api_key; push is started from
	 * both finishLogin and the login event handler.
	 */
	private void initBdPush() {
		PushManager.startWork(getApplicationContext(),
				0, Utils.getMetaValue(
						getApplicationContext(), "api_key"));
	}

	/**
	 * 环信环境初始化
	 * 
	 * @param savedInstanceState
	 */
	private void initHXEnv(Bundle savedInstanceState) {
		// A null bundle means a fresh start and does nothing. A restored account_removed flag also
		// logs out of the chat SDK before finishing, while a restored conflict flag only finishes,
		// since showConflictDialog already logged out.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("account_removed", false)) {
			HXChatApplication.getInstance().logout(null);
			finish();
		} else if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			finish();
		}
	}

	@Override
	protected void initView() {
		// Preferences "user" hold the stored phone, password and isChecked flag; auto-login runs
		// only when isChecked is true and the global auto-login flag is also set. Preferences
		// "server" receive the host list in onDataBinding.
		setContentView(R.layout.activity_main);
		mPreferences = getSharedPreferences("user", MODE_PRIVATE);
		serverPreferences = getSharedPreferences("server", MODE_PRIVATE);
		boolean ischecked = mPreferences.getBoolean("isChecked", false);
		if (ischecked&&Global.getAutoLogin()) {
			doLogin();
		}
		initListener();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The flag is shared with updApp's runnable, so whichever of the two runs first
				// does the check and the other returns here.
				if (isUpdateChecked) return;
				isUpdateChecked = true;
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);

				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

					@Override
					public void onUpdateReturned(int statusCode, UpdateResponse updateInfo) {
						// Only status 0 opens UpdateDialog; every other status code is ignored
						// without any message to the user.
						switch (statusCode) {
						case 0: // has update
							UpdateDialog updateDialog = new UpdateDialog(ActivityMain.this,
									updateInfo);
							updateDialog.show();
							break;
						default:
							break;
						}
					}

				});
				UmengUpdateAgent.forceUpdate(ActivityMain.this);
			}
		}, 3000);

	}

	@Override
	protected String getPageTitle() {
		return "main";
	}

	/**
	 * 获取未读申请与通知消息
	 * 
	 * @return
	 */
	public int getUnreadAddressCountTotal() {
		// Counts stored invites with status BEINVITEED, but only when the contact list holds the
		// "item_new_friends" entry. Example: four stored messages of which two are BEINVITEED give
		// 2; without that entry the result is 0.
		int unreadAddressCountTotal = 0;
		if (HXChatApplication.getInstance().getContactList()
				.get("item_new_friends") != null) {
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
			if (msgs != null && msgs.size() > 0) {
				for (InviteMessage inviteMessage : msgs) {
					if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
						unreadAddressCountTotal++;
					}
				}
			}
		}
		return unreadAddressCountTotal;
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		// Sum of the SDK's unread chat count and the pending-invite count counted the same way as
		// getUnreadAddressCountTotal, with an added null check on the contact map. Example: 3
		// unread messages plus 1 BEINVITEED invite returns 4.
		int unreadMsgCountTotal = EMChatManager.getInstance()
				.getUnreadMsgsCount();
		// 加上未处理的好友申请数
		Map<String, User> users = HXChatApplication.getInstance().getContactList();
		if (users != null) {
			User newFriend = users.get("item_new_friends");
			if (newFriend != null) {
				List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
				if (msgs != null && msgs.size() > 0) {
					for (InviteMessage inviteMessage : msgs) {
						if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
							unreadMsgCountTotal++;
						}
					}
				}
			}
		}
		return unreadMsgCountTotal;
	}

	public void setNewMessageListener(NewMessageListener listener) {
		this.mNewMessageListener = listener;
	}


	/**
	 * Each unregister sits in its own try because the receivers are registered only after the
	 * login event; unregistering one that was never registered throws, and catching it lets the
	 * remaining cleanup still run.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(msgReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(ackMessageReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(cmdMessageReceiver);
		} catch (Exception e) {
		}

		// Open dialogs are dismissed and SDK listeners removed so nothing keeps calling into or
		// drawing from the destroyed activity.
		if (conflictBuilder != null) {
			if (conflictDialog != null)
				conflictDialog.dismiss();
			conflictBuilder = null;
		}
		if (accountRemovedDialog != null)
			accountRemovedDialog.dismiss();
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
		}
		if (groupChangeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		EMChatManager.getInstance().activityResumed();
		if (Global.getLoginStatus()) {
			txt_user.setText("我");
			updateUnreadLabel();
		} else {
			txt_user.setText("登录/注册");
		}
		
		if (!isConflict || !isCurrentAccountRemoved) {
			EMChatManager.getInstance().activityResumed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back by initHXEnv when the activity is recreated from this bundle.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isCurrentAccountRemoved);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initTitleBar() {
	}

	@Override
	protected void initEvent() {
		lin_home.setOnClickListener(this);
		lin_chat.setOnClickListener(this);
		lin_user.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// initBottom numbers tabs 1 chat, 2 home, 3 user, while switchDiffFragmentContent receives
		// 0 chat, 1 home, 2 user; index 2 there corresponds to index 1 here.
		fragmentHome = new FragmentHome();
		initBottom(2);
		switchDiffFragmentContent(fragmentHome, R.id.tab_content, 1, false);
		updApp();
		 getServerHost();
	}
	
	/**
	 * The response arrives in onDataBinding under TAG_HOSTSERVER, which replaces the stored host
	 * list.
	 */
	public void getServerHost(){
		RequestParams rp=new RequestParams();
		post("app/host/list", rp, TAG_HOSTSERVER, null);
	}

	/**
	 * Schedules the same 3000 ms update check as initView; isUpdateChecked ensures only one of the
	 * two scheduled checks runs.
	 */
	public void updApp() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isUpdateChecked) return;
				isUpdateChecked = true;
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);

				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

					@Override
					public void onUpdateReturned(int statusCode, UpdateResponse updateInfo) {
						switch (statusCode) {
						case 0: // has update
							UpdateDialog updateDialog = new UpdateDialog(ActivityMain.this,
									updateInfo);
							updateDialog.show();
							break;
						default:
							break;
						}
					}

				});
				UmengUpdateAgent.forceUpdate(ActivityMain.this);
			}
		}, 3000);

	}

	@Override
	public void onClick(View v) {
		// Chat and user tabs need a login: when logged out they keep the home highlight and open
		// ActivityLogin. The home tab does nothing at all while logged out.
		switch (v.getId()) {
		case R.id.lin_chat:// 消息
			if (Global.getLoginStatus()) {
				initBottom(1);
				switchDiffFragmentContent(fragmentChat, R.id.tab_content, 0, false);
			} else {
				initBottom(2);
				forward(ActivityLogin.class);
			}

			break;
		case R.id.lin_home:// 推荐
			if (Global.getLoginStatus()) {
				initBottom(2);
				switchDiffFragmentContent(fragmentHome, R.id.tab_content, 1, false);
			}

			break;
		case R.id.lin_user:// 我的
			if (Global.getLoginStatus()) {
				initBottom(3);
				// The user-centre fragment is scrolled to its top before being shown, so it always
				// reopens at the start.
				fragmentUserCenter.gotoScrollTop();
				switchDiffFragmentContent(fragmentUserCenter, R.id.tab_content, 2, false);
			} else {
				initBottom(2);
				forward(ActivityLogin.class);
			}

			break;

		}

	}

	/**
	 * Resets all three tabs to their unchecked look, then highlights the one for index; any index
	 * other than 1, 2 or 3 leaves all three unchecked.
	 */
	public void initBottom(int index) {
		txt_chat.setTextColor(getResources().getColor(
				R.color.homepage_bottom_text_color_usual));
		img_chat.setImageDrawable(getResources().getDrawable(
				R.drawable.home_chat_uncheck));

		txt_home.setTextColor(getResources().getColor(
				R.color.homepage_bottom_text_color_usual));
		img_home.setImageDrawable(getResources().getDrawable(
				R.drawable.home_home_uncheck));

		txt_user.setTextColor(getResources().getColor(
				R.color.homepage_bottom_text_color_usual));
		img_user.setImageDrawable(getResources().getDrawable(
				R.drawable.home_user_uncheck));

		switch (index) {
		case 1:
			txt_chat.setTextColor(getResources().getColor(
					R.color.homepage_bottom_text_color_checked));
			img_chat.setImageDrawable(getResources().getDrawable(
					R.drawable.home_chat_checked));
			break;
		case 2:
			txt_home.setTextColor(getResources().getColor(
					R.color.homepage_bottom_text_color_checked));
			img_home.setImageDrawable(getResources().getDrawable(
					R.drawable.home_home_checked));
			break;
		case 3:
			txt_user.setTextColor(getResources().getColor(
					R.color.homepage_bottom_text_color_checked));
			img_user.setImageDrawable(getResources().getDrawable(
					R.drawable.home_user_checked));
			break;

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		// Sends the user to the home screen instead of finishing, so this activity, its receivers
		// and its login state stay alive.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}

	@Override
	protected boolean isNeedRegistEvent() {
		return true;
	}

	/**
	 * Delivered on the main thread by EventBus, including the sticky event posted by finishLogin.
	 * A null user info is ignored; otherwise the chat and user-centre fragments are recreated on
	 * each event.
	 */
	public void onEventMainThread(EventLoginUserChange event) {
		UserInfo userInfo = event.getUserInfo();
		if (userInfo != null) {
			Global.setAutoLogin(true);
			fragmentChat = new FragmentChat();
			fragmentUserCenter = new FragmentUserCenter();
			initBdPush();

			// The launch intent's extras are checked here as well as in onNewIntent; the conflict
			// case takes precedence over account removal.
			if (getIntent().getBooleanExtra("conflict", false)
					&& !isConflictDialogShow) {
				showConflictDialog();
			} else if (getIntent().getBooleanExtra(
					"account_removed", false)
					&& !isAccountRemovedDialogShow) {
				showAccountRemovedDialog();
			}
			userDao = new UserDao(ActivityMain.this);
			// Registration happens only while msgReceiver is null, so a repeated login event does
			// not register the receivers and SDK listeners a second time.
			if (msgReceiver == null) {
				// 注册接收消息广播
				msgReceiver = new NewMessageBroadcastReceiver();
				IntentFilter intentFilter = new IntentFilter(EMChatManager
						.getInstance().getNewMessageBroadcastAction());
				// These are ordered broadcasts: priority 800 makes this receiver see new messages
				// before lower-priority ones, and abortBroadcast in a receiver stops delivery to
				// the receivers after it.
				intentFilter.setPriority(800);
				registerReceiver(msgReceiver, intentFilter);

				// 注册一个ack回执消息的BroadcastReceiver
				IntentFilter ackMessageIntentFilter = new IntentFilter(
						EMChatManager.getInstance().getAckMessageBroadcastAction());
				ackMessageIntentFilter.setPriority(3);
				registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

				// 注册一个透传消息的BroadcastReceiver
				IntentFilter cmdMessageIntentFilter = new IntentFilter(
						EMChatManager.getInstance().getCmdMessageBroadcastAction());
				cmdMessageIntentFilter.setPriority(3);
				registerReceiver(cmdMessageReceiver, cmdMessageIntentFilter);
				// 注册联系人变化的listener
				EMContactManager.getInstance().setContactListener(
						new MyContactListener());
				// 注册一个监听连接状态的listener
				connectionListener = new MyConnectionListener();
				EMChatManager.getInstance().addConnectionListener(
						connectionListener);
				// 注册群聊相关的listener
				groupChangeListener = new MyGroupChangeListener();
				EMGroupManager.getInstance().addGroupChangeListener(
						groupChangeListener);
			}
			EMChat.getInstance().setAppInited();

		}
	}

	/**
	 * 新消息监听
	 * 
	 */
	public interface NewMessageListener {
		void onMsgReceive(Intent intent);
	}
	/**
	 * First forwards to mNewMessageListener, which refreshes the badge. With no chat screen open,
	 * the broadcast is aborted and an alert shown; with one open, it is aborted only for a
	 * different conversation, comparing the group id for group messages and the sender for single
	 * chats. Otherwise delivery continues to lower-priority receivers.
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 消息发送者
			String from = intent.getStringExtra("from");
			// 消息id
			String msgId = intent.getStringExtra("msgid");
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			if (mNewMessageListener != null) {
				mNewMessageListener.onMsgReceive(intent);
			}
			if (ActivityChat.activityInstance == null) {
				abortBroadcast();
				notifyNewMessage(message);
			}else{
				if (message.getChatType() == EMMessage.ChatType.GroupChat) {
					if (!message.getTo().equals(
							ActivityChat.activityInstance.getToChatUsername())) {
						abortBroadcast();
						notifyNewMessage(message);
					}
				} else {
					if (!from.equals(ActivityChat.activityInstance.getToChatUsername())) {
						abortBroadcast();
						notifyNewMessage(message);
					}
				}
			}
		}
	}

	public void setAckMessageListener(AckMessageListener listener) {
		mAckMessageListener = listener;
	}
	public void setCmdMessageListener(CmdMessageListener listener) {
		mCmdMessageListener = listener;
	}
	public void setOnContactChange(OnContactChangeListener listener) {
		mOnContactChangeListener = listener;
	}

	/**
	 * Aborts first so no lower-priority receiver sees the ack. A single-chat ack from the peer of
	 * the open chat screen returns early without marking the message or calling the listener;
	 * group messages and other peers are marked acked, then forwarded.
	 */
	private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			abortBroadcast();

			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");

			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(from);
			if (conversation != null) {
				// 把message设为已读
				EMMessage msg = conversation.getMessage(msgid);

				if (msg != null) {
					if (ActivityChat.activityInstance != null) {
						if (msg.getChatType() == EMMessage.ChatType.Chat) {
							if (from.equals(ActivityChat.activityInstance
									.getToChatUsername()))
								return;
						}
					}

					msg.isAcked = true;
				}
			}
			if (mAckMessageListener != null) {
				mAckMessageListener.onMsgReceive(intent);
			}
		}
	};
	/**
	 * Assumes the parcelled message has a CmdMessageBody; its custom action is logged and shown in
	 * a toast, and the broadcast is not passed on.
	 */
	private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			abortBroadcast();

			EMLog.d(TAG, "收到透传消息");
			// 获取cmd message对象
			String msgId = intent.getStringExtra("msgid");
			EMMessage message = intent.getParcelableExtra("message");
			// 获取消息body
			CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
			final String action = cmdMsgBody.action;// 获取自定义action
			EMLog.d(TAG,
					String.format("透传消息：action:%s,message:%s", action,
							message.toString()));
			Toast.makeText(ActivityMain.this, "收到透传：" + "action：" + action,
					Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * The two halves of a login; finishLogin acts only when both are true. isHxLogin becomes true
	 * only after the friend-list response, not when the chat SDK login succeeds.
	 */
	private boolean isTattooLogin = false;
	private boolean isHxLogin = false;

	private class MyContactListener implements EMContactListener {
		@Override
		public void onContactAdded(List<String> usernameList) {
			Map<String, User> localUsers = HXChatApplication.getInstance().getContactList();
			Map<String, User> toAddUsers = new HashMap<String, User>();
			for (String username : usernameList) {
				User user = setUserHead(username);
				if (!localUsers.containsKey(username)) {
					userDao.saveContact(user);
				}
				toAddUsers.put(username, user);
			}
			localUsers.putAll(toAddUsers);
			requestFriendsWhenContactChange();
			if (mOnContactChangeListener != null) {
				mOnContactChangeListener.onAdd(usernameList);
			}
		}

		@Override
		public void onContactDeleted(final List<String> usernameList) {
			// 被删除
			Map<String, User> localUsers = HXChatApplication.getInstance().getContactList();
			for (String username : usernameList) {
				localUsers.remove(username);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
			}
			runOnUiThread(new Runnable() {
				public void run() {
				}
			});
			if (mOnContactChangeListener != null) {
				mOnContactChangeListener.onDelete(usernameList);
			}
		}

		@Override
		public void onContactInvited(String username, String reason) {
			// Earlier personal invites (no group id) from the same user are removed so only the
			// newest invite is kept, then the new BEINVITEED message is stored and announced.
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
					inviteMessgeDao.deleteMessage(username);
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			Log.d(TAG, username + "请求加你为好友,reason: " + reason);
			// 设置相应status
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			notifyNewIviteMessage(msg);
			if (mOnContactChangeListener != null) {
				mOnContactChangeListener.onInvited(username, reason);
			}
		}

		@Override
		public void onContactAgreed(String username) {
			// Unlike onContactInvited, this removes every stored message from the user, group ones
			// included, before saving a BEAGREED record and re-fetching friends.
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getFrom().equals(username)) {
					inviteMessgeDao.deleteMessage(username);
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.d(TAG, username + "同意了你的好友请求");
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			saveInviteMsg(msg);
			requestFriendsWhenContactChange();
			if (mOnContactChangeListener != null) {
				mOnContactChangeListener.onAgreed(username);
			}
		}

		@Override
		public void onContactRefused(String username) {
			// A refusal is only logged and forwarded; nothing is stored.
			Log.d(username, username + "拒绝了你的好友请求");
			if (mOnContactChangeListener != null) {
				mOnContactChangeListener.onRefused(username);
			}
		}

	}

	private void requestFriendsWhenContactChange() {
		// Runs on the UI thread and sends the stored phone; the response comes back as
		// TAG_CONTACT_CHANGE, which rebuilds the contacts and calls onChange.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				RequestParams params = new RequestParams();
				String phone = mPreferences.getString("phone", "");
				params.put("phone", phone);
				request("app/chat/friend/list", params , TAG_CONTACT_CHANGE, null);
			}
		});
		
	}

	/**
	 * 保存并提示新的请求添加好友
	 * 
	 * @param msg
	 */
	@SuppressLint("NewApi")
	private void notifyNewIviteMessage(InviteMessage msg) {
		// Saving first lets the unread count already include this invite. Both branches post with
		// id 1, so a newer invite notification replaces the previous one, and tapping opens
		// ActivityNewFriendMsg.
		saveInviteMsg(msg);
		// 提示有新消息
		EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

		PendingIntent contentIntent = PendingIntent.getActivity(
				ActivityMain.this, 0, new Intent(ActivityMain.this, ActivityNewFriendMsg.class), 0);

		String notificationContent = "你有一个好友申请";
		if (Build.VERSION.SDK_INT >= 11) {
			// build()方法16才开始，所以改用getNotification()
			Notification notification = new Notification.Builder(ActivityMain.this).setSmallIcon(R.drawable.ic_launcher) // 设置状态栏中的小图片
					.setTicker(notificationContent).setContentTitle("你有一个好友申请")
					.setContentIntent(contentIntent).getNotification();
			notification.flags |= Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
			notificationManager.notify(1, notification);
		} else {
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = notificationContent;
			notification.when = System.currentTimeMillis();
			notification.setLatestEventInfo(ActivityMain.this, "你有一个好友申请", notificationContent, contentIntent);
			notification.number = 1;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(1, notification);
		}
	}

	/**
	 * 保存好友申请消息到本地
	 * 
	 * @param msg
	 */
	private void saveInviteMsg(InviteMessage msg) {
		// 保存msg
		inviteMessgeDao.saveMessage(msg);
		// 重新统计未处理的好友申请数
		User user = HXChatApplication.getInstance().getContactList().get("item_new_friends");
		List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
		user.setUnreadMsgCount(0);
		if (msgs != null && msgs.size()>0) {
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getStatus()==InviteMessage.InviteMesageStatus.BEINVITEED) {
					user.setUnreadMsgCount(user.getUnreadMsgCount()+1);
				}
			}
		}
		// The badge update is posted to the UI thread because this method is also reached from SDK
		// contact callbacks.
		runOnUiThread(new Runnable() {
			public void run() {
				updateUnreadLabel();
			}
		});
	}

	/**
	 * Builds the index header letter: "item_new_friends" gets an empty header, a name starting
	 * with a digit gets "#" (e.g. "13800" gives "#"), and otherwise the first character's pinyin
	 * initial is uppercased, falling back to "#" when it is not a to z.
	 */
	User setUserHead(String username) {
		User user = new User();
		user.setUsername(username);
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
		return user;
	}

	/**
	 * 连接监听listener
	 * 
	 */
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// Work is moved to the UI thread because both branches lead to dialogs or UI changes;
			// any other error code is ignored here.
			runOnUiThread(new Runnable() {
				public void run() {
					if (error == -1023) {
						// 显示帐号已经被移除
						showAccountRemovedDialog();
					} else if (error == -1014) {
						// 帐号在其他设备登录
						EventBus.getDefault().post(new LoginConflictEvent());
					}
				}
			});
		}
	}

	private class MyGroupChangeListener implements GroupChangeListener {

		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

			// Only invitations for a group already in the local group list are recorded; others
			// return without any message.
			boolean hasGroup = false;
			for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
				if (group.getGroupId().equals(groupId)) {
					hasGroup = true;
					break;
				}
			}
			if (!hasGroup)
				return;

			// 被邀请
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(inviter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(inviter + "邀请你加入了群聊"));
			// 保存邀请消息
			EMChatManager.getInstance().saveMessage(msg);
			// 提醒新消息
			EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter, String reason) {

		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {

		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
		}

		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
			// 用户申请加入群聊
			InviteMessage msg = new InviteMessage();
			msg.setFrom(applyer);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason);
			Log.d(TAG, applyer + " 申请加入群聊：" + groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);

		}

		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {
			// 加群申请被同意
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(accepter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(accepter + "同意了你的群聊申请"));
			// 保存同意消息
			EMChatManager.getInstance().saveMessage(msg);
			// 提醒新消息
			EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
		}

	}

	/**
	 * 显示帐号在别处登录dialog
	 */
	private void showConflictDialog() {
		// Logout, clearing of global login data and stopping push all happen before the dialog, so
		// they take effect even if the activity is finishing. The dialog cannot be cancelled; OK
		// finishes and starts a fresh ActivityMain.
		isConflictDialogShow = true;
		HXChatApplication.getInstance().logout(null);
		Global.clearLoginInfo();
		PushManager.stopWork(getApplicationContext());

		if (!this.isFinishing()) {
			try {
				if (conflictBuilder == null)
					conflictBuilder = new AlertDialog.Builder(ActivityMain.this);
				conflictBuilder.setTitle("下线通知");
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						conflictBuilder = null;
						finish();
						startActivity(new Intent(ActivityMain.this, ActivityMain.class));
					}
				});
				conflictBuilder.setCancelable(false);
				conflictDialog = conflictBuilder.create();
				conflictDialog.show();
				isConflict = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
			}

		}

	}

	/**
	 * 帐号被移除的dialog
	 */
	private void showAccountRemovedDialog() {
		// Like showConflictDialog, but global login data is not cleared and OK only finishes the
		// activity without restarting it.
		isAccountRemovedDialogShow = true;
		HXChatApplication.getInstance().logout(null);
		PushManager.stopWork(getApplicationContext());
		if (!this.isFinishing()) {
			try {
				if (accountRemovedBuilder == null)
					accountRemovedBuilder = new AlertDialog.Builder(ActivityMain.this);
				accountRemovedBuilder.setTitle("移除通知");
				accountRemovedBuilder.setMessage(R.string.em_user_remove);
				accountRemovedBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						accountRemovedBuilder = null;
						finish();
					}
				});
				accountRemovedBuilder.setCancelable(false);
				accountRemovedDialog = accountRemovedBuilder.create();
				accountRemovedDialog.show();
				isCurrentAccountRemoved = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
			}

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Handles the same extras as the login event, for intents delivered to the already running
		// activity.
		if (intent.getBooleanExtra("conflict", false)
				&& !isConflictDialogShow) {
			showConflictDialog();
		} else if (intent.getBooleanExtra(
				"account_removed", false)
				&& !isAccountRemovedDialogShow) {
			showAccountRemovedDialog();
		}

	}
	/**
	 * Starts both login halves; they finish independently, and finishLogin waits for both.
	 */
	void doLogin() {
		doTattooLogin();
		doHxLogin();
	}

	private void doTattooLogin() {
		// The flag is reset first so a stale success from an earlier attempt cannot complete this
		// login; the response arrives as TAG_LOGIN.
		isTattooLogin = false;
		String phone = mPreferences.getString("phone", "");
		String password = mPreferences.getString("password", "");
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("password", password);
		post("app/user/login", params, TAG_LOGIN, null);
	}
	
	private void hxLogin() { 
		// The chat account uses the stored phone as its username.
		final String currentUsername = mPreferences.getString("phone", "");
		final String currentPassword = mPreferences.getString("password", "");
		
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				// On success the friend list is requested on the UI thread, and isHxLogin is set
				// later by its TAG_GET_FRIENDS response. Failures while loading groups and
				// conversations are only printed, and a failed nickname update is only logged.
				isHxLogin = false;
				HXChatApplication.getInstance().setUserName(currentUsername);
				HXChatApplication.getInstance().setPassword(currentPassword);
				// 加载通讯录数据
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						processContactsAndGroups();
					}
				});
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(HXChatApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {

				// On failure the progress dialog is closed and the inherited request counter
				// decremented, which TAG_GET_FRIENDS would otherwise do; finishLogin then does
				// nothing because isHxLogin is false.
				isHxLogin = false;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mCustomProgressDialog.isShowing()) {
							mCustomProgressDialog.dismiss();
						}
						mHttpRequestTotalNum--;
						finishLogin();
						Toast.makeText(getApplicationContext(), "登录失败: " + message, 0).show();
					}
				});

			}
		});
	
	}
	private void processContactsAndGroups() {
		RequestParams params = new RequestParams();
		String phone = mPreferences.getString("phone", "");
		params.put("phone", phone);
		request("app/chat/friend/list", params, TAG_GET_FRIENDS, null);
	}
	private void doHxLogin() {
		// Logs out of any earlier chat session first; hxLogin runs whether that logout succeeds or
		// fails.
		isHxLogin = false;
		EMChatManager.getInstance().logout(new EMCallBack() {
			
			@Override
			public void onSuccess() {
				hxLogin();
			}
			
			@Override
			public void onProgress(int progress, String status) {
			}
			
			@Override
			public void onError(int code, String message) {
				hxLogin();
			}
		});
	}
	@Override
	protected void onDataBinding(JSONObject response, int tag) throws JSONException {
		super.onDataBinding(response, tag);
		switch (tag) {
		case TAG_HOSTSERVER:
			// When a list arrives, the old entries are cleared and hosts stored as ip0, ip1 and so
			// on, e.g. two hosts give ip0 and ip1; a null list leaves the old entries in place.
			List<Map<String, String>> SerVerlist = (List<Map<String, String>>) (List) JsonHelper.getList(response.getJSONArray("list"), Map.class);
			if (SerVerlist != null) {
				SharedPreferences.Editor editor = serverPreferences.edit();
				editor.clear();
				for (int i = 0; i < SerVerlist.size(); i++) {
					editor.putString("ip" + i, SerVerlist.get(i).get("ip"));
					editor.commit();
				}
			}
			break;
		case TAG_LOGIN:
			// Without a userInfo object the HTTP half is never marked done, so finishLogin never
			// completes the login.
			mUserInfo = JsonHelper.getObject(response.getJSONObject("userInfo"), UserInfo.class);
			if (mUserInfo!= null) {
				HXChatApplication.getInstance().setAvatar(mUserInfo.getUserHeadImg());
				HXChatApplication.getInstance().setNickname(mUserInfo.getUserName());
				isTattooLogin = true;
				finishLogin();
			}
			break;
		case TAG_GET_FRIENDS:
			// This decrement mirrors the one in hxLogin's onError; then the chat half is marked
			// done and finishLogin gets its chance.
			mHttpRequestTotalNum--;
			handleFriendRequest(response);
			isHxLogin = true;
			finishLogin();
			break;
		case TAG_CONTACT_CHANGE:
			// mOnContactChangeListener is set in initListener from initView, before any contact
			// change can arrive.
			handleFriendRequest(response);
			mOnContactChangeListener.onChange();
		default:
			break;
		}
	}
	
	private void handleFriendRequest(JSONObject response) throws JSONException {
		// Builds the whole contact map from scratch: the new-friends entry, two fixed accounts
		// with empty headers, then one entry per friend keyed by phone, so a later duplicate phone
		// replaces the earlier one.
		List<UserFriend> friends = JsonHelper.getList(response.getJSONArray("list"), UserFriend.class);
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		newFriends.setNick("新的好友");
		userlist.put("item_new_friends", newFriends);
		
		// 官方账号
		User guanUser = new User();
		guanUser.setUsername("item_elrero_guanwang");
		guanUser.setNick("纹讯官方账号");
		guanUser.setHeader("");
		userlist.put("item_elrero_guanwang", guanUser);
		
		// 客服账号
		User keUser = new User();
		keUser.setUsername("item_elrero_kefu");
		keUser.setNick("纹讯客服");
		keUser.setHeader("");
		userlist.put("item_elrero_kefu", keUser);
		
		for (UserFriend userFriend : friends) {
			User user = new User();
			String username = userFriend.getUserPhone();
			String nickname = userFriend.getUserName();
			String avatar = userFriend.getUserHeadImg();
			// Example: a friend of rank 3 gets "LV3"; an empty nickname falls back to the phone
			// number.
			String rank = "LV" + userFriend.getUserRank();
			user.setUsername(username);
			user.setNick(TextUtils.isEmpty(nickname) ? username : nickname);
			user.setRank(rank);
			user.setPortrait(avatar);
			user.setUserId(userFriend.getUserId());
			HxUtil.setUserHeader("", user);
			userlist.put(user.getUsername(), user);

		}
		 // 存入内存
		MyApplication.getInstance_2().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(ActivityMain.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	private void finishLogin() {
		// Whichever login half finishes second triggers this. The event is posted sticky, so
		// subscribers that register later still receive the logged-in user, and this activity's
		// onEventMainThread reacts to it too.
		if (isHxLogin&&isTattooLogin) {
			HXChatApplication.getInstance().setAvatar(mUserInfo.getUserHeadImg());
			Global.setLoginStatus(true);
			Global.setUser(mUserInfo);
			EventBus.getDefault().postSticky(new EventLoginUserChange(mUserInfo));
			txt_user.setText("我");
			initBdPush();
		}
	}
}
