/*
 * Builds the chat tab's list entirely in code and keeps it in step with the chat client. initView
 * makes the list and its empty label, initData attaches the adapter and loads once, and initEvent
 * opens ActivityChat for a tapped row. refresh rebuilds every row from the client's conversations
 * and the local contact table and hands the new list to the adapter. It runs on resume and in each
 * onEventMainThread handler. The adapter reuses row views through a RowViews holder kept in each
 * view's tag.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.squareup.picasso.Picasso;
import com.elrero.app.db.DBService;
import com.elrero.app.domain.greendao.HxUser;
import com.elrero.app.event.EventLoginUserChange;
import com.elrero.app.event.EventMessageChange;
import com.elrero.app.ui.base.BaseFragment;
import com.elrero.hx.util.Constant;
import com.elrero.hx.util.HxGlobal;
import com.elrero.util.JsonHelper;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The chat tab's conversation list: every conversation with its last message and unread count,
 * newest first. A row opens ActivityChat with the peer.
 */
public class FragmentChatMsg extends BaseFragment {

    /**
     * Created in initView; initData and initEvent use it, so they must run after initView.
     */
    private ListView mListView;
    /**
     * Null until initData; refresh returns early while it is null, so an event that arrives sooner
     * does nothing.
     */
    private ConversationAdapter mAdapter;

    @Override
    protected View initView(Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        mListView = new ListView(context);
        root.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Both children fill the frame; setEmptyView shows this label and hides the list whenever
        // the adapter has no rows.
        TextView empty = new TextView(context);
        empty.setText("暂无聊天消息");
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mListView.setEmptyView(empty);
        return root;
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new ConversationAdapter();
        mListView.setAdapter(mAdapter);
        // First load; later loads come from onResume and the event handlers.
        refresh();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Positions map straight to rows because the list has no headers, and findPeer
                // always returns a user, so the extra is never null.
                bundle.putSerializable("user", mAdapter.getItem(position).user);
                forward(ActivityChat.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so that unread counts and last messages changed while another screen was in
        // front are shown.
        refresh();
    }

    @Override
    protected boolean isNeedRegistEvent() {
        return true;
    }

    /**
     * Each handler ignores its argument and rebuilds the whole list.
     */
    public void onEventMainThread(EMMessage message) {
        refresh();
    }

    public void onEventMainThread(EventMessageChange event) {
        refresh();
    }

    public void onEventMainThread(EventLoginUserChange event) {
        refresh();
    }

    /**
     * Reloads the conversations and sets ActivityMain's badge to the unread count.
     */
    void refresh() {
        // Skips work before initData and once the fragment is detached, when getActivity is null.
        if (mAdapter == null || getActivity() == null) {
            return;
        }
        // Loaded once per refresh and passed to findPeer for every conversation, rather than
        // queried per row.
        List<HxUser> contacts = DBService.getInstance().getUserDao().loadAll();
        List<Row> rows = new ArrayList<>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            // A conversation with no messages gets no row.
            if (last == null) {
                continue;
            }
            rows.add(new Row(conversation, last, findPeer(conversation, contacts)));
        }
        Collections.sort(rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                long ta = a.last.getMsgTime();
                long tb = b.last.getMsgTime();
                // Sorts newest first: with ta = 100 and tb = 200 it returns 1, so a goes after b.
                // Comparing instead of subtracting avoids squeezing a long difference into an int.
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        mAdapter.setRows(rows);
        // The badge is only updated when the host is ActivityMain; other hosts just get the
        // reloaded list.
        if (getActivity() instanceof ActivityMain) {
            ((ActivityMain) getActivity()).updateUnreadLabel();
        }
    }

    /**
     * The peer from the local contacts, else from the newest message that carries it (the sender
     * of a received message, the receiver of a sent one), else a user known only by account.
     */
    private HxUser findPeer(EMConversation conversation, List<HxUser> contacts) {
        // The conversation's user name is the peer's chat account, matched against each contact's
        // account.
        String account = conversation.getUserName();
        for (HxUser contact : contacts) {
            if (account.equals(contact.getHxAccount())) {
                return contact;
            }
        }
        List<EMMessage> messages = conversation.getAllMessages();
        // Walks from the newest message back to the oldest, so the most recent copy of the peer
        // wins.
        for (int i = messages.size() - 1; i >= 0; i--) {
            EMMessage message = messages.get(i);
            // A received message carries its sender under ATTR_USER, a sent one its receiver under
            // ATTR_TOUSER.
            String key = message.direct == EMMessage.Direct.RECEIVE ? HxGlobal.ATTR_USER : HxGlobal.ATTR_TOUSER;
            try {
                HxUser user = (HxUser) JsonHelper.getObject(message.getJSONObjectAttribute(key), HxUser.class);
                // The account must match, so a message that carries some other user is passed
                // over.
                if (user != null && account.equals(user.getHxAccount())) {
                    return user;
                }
            } catch (EaseMobException e) {
                // no peer in this message; try an older one
            }
        }
        // With no avatar set, getView shows the default avatar for this user.
        HxUser user = new HxUser();
        user.setHxAccount(account);
        user.setNickname(account);
        return user;
    }

    /**
     * The text shown for a message in lists: its text, or "[名片]" for a contact card.
     */
    static String digest(EMMessage message) {
        // A missing attribute defaults to "0", so only messages marked "1" count as cards.
        if ("1".equals(message.getStringAttribute(Constant.MESSAGE_ATTR_IS_CARD_CALL, "0"))) {
            return "[名片]";
        }
        if (message.getBody() instanceof TextMessageBody) {
            return ((TextMessageBody) message.getBody()).getMessage();
        }
        // Bodies that are neither cards nor text show an empty line.
        return "";
    }

    private static class Row {
        final EMConversation conversation;
        final EMMessage last;
        final HxUser user;

        Row(EMConversation conversation, EMMessage last, HxUser user) {
            this.conversation = conversation;
            this.last = last;
            this.user = user;
        }
    }

    /**
     * Truncates toward zero: 10 dp at density 1.5 gives 15 px, and 5 dp at 1.5 gives 7 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class ConversationAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount works before the first refresh.
         */
        private List<Row> rows = new ArrayList<>();

        void setRows(List<Row> rows) {
            // Takes the list itself; refresh builds a fresh list each time, so nothing else
            // changes it afterwards.
            this.rows = rows;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Row getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position and does not follow a conversation when the order
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowViews views;
            // A recycled view already carries its RowViews in the tag, so the child views are
            // built only once per view.
            if (convertView == null) {
                views = new RowViews(parent.getContext());
                convertView = views.root;
                convertView.setTag(views);
            } else {
                views = (RowViews) convertView.getTag();
            }
            Row row = getItem(position);
            HxUser user = row.user;
            // Falls back to the conversation's account when the peer has no nickname.
            views.name.setText(TextUtils.isEmpty(user.getNickname()) ? row.conversation.getUserName() : user.getNickname());
            views.message.setText(digest(row.last));
            views.time.setText(DateUtils.getTimestampString(new Date(row.last.getMsgTime())));
            int unread = row.conversation.getUnreadMsgCount();
            // A count of 0 hides the badge completely, so it takes no space beside the time.
            views.unread.setText(unread > 0 ? String.valueOf(unread) : "");
            views.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(user.getAvatar())) {
                // Picasso resizes the avatar to 300 by 300 pixels and shows the default avatar
                // while loading and on error.
                Picasso.with(parent.getContext()).load(user.getAvatar()).resize(300, 300)
                        .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(views.avatar);
            } else {
                // Loading the default into a reused view replaces the avatar that the view showed
                // for its previous row.
                Picasso.with(parent.getContext()).load(R.drawable.default_avatar).into(views.avatar);
            }
            return convertView;
        }
    }

    /**
     * Each row is an avatar, then a text column, then a right-hand column with the time above the
     * unread badge.
     */
    private class RowViews {
        final LinearLayout root;
        final ImageView avatar;
        final TextView name;
        final TextView message;
        final TextView time;
        final TextView unread;

        RowViews(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            // Paddings and sizes are in dp and converted to pixels by dp for the screen's density.
            root.setPadding(dp(10), dp(8), dp(10), dp(8));

            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(10), 0, dp(10), 0);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setSingleLine(true);
            texts.addView(name);
            message = new TextView(context);
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(message);
            // Width 0 with weight 1 gives the text column all the width that the avatar and side
            // column leave.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.RIGHT);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            side.addView(time);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            // The badge is a plain red background with white digits, padded 6 dp on each side.
            unread.setBackgroundColor(Color.RED);
            unread.setGravity(Gravity.CENTER);
            unread.setPadding(dp(6), 0, dp(6), 0);
            side.addView(unread, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(side);
        }
    }
}
