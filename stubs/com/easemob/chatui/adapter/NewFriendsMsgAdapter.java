// Stand-in for the chat UI module's NewFriendsMsgAdapter: one plain text row per friend request or group application.
package com.easemob.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chatui.domain.InviteMessage;

import java.util.List;

public class NewFriendsMsgAdapter extends BaseAdapter {

    public interface OnAvatarClickListener {
        void onClick(InviteMessage msg);
    }

    private final Context context;
    private final List<InviteMessage> messages;
    private OnAvatarClickListener onAvatarClickListener;

    /** textViewResourceId is not used: rows are plain TextViews */
    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    /** told when a row is tapped, with that row's message */
    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        onAvatarClickListener = listener;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public InviteMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        final InviteMessage msg = getItem(position);
        String name = msg.getNickname() != null ? msg.getNickname() : msg.getFrom();
        String what;
        if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
            what = "已同意你的好友请求";
        } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) {
            what = "申请加入群聊 " + (msg.getGroupName() == null ? "" : msg.getGroupName());
        } else {
            what = "请求加你为好友";
        }
        String reason = msg.getReason() == null || msg.getReason().isEmpty() ? "" : "\n" + msg.getReason();
        row.setText(name + " " + what + reason);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAvatarClickListener != null) {
                    onAvatarClickListener.onClick(msg);
                }
            }
        });
        return row;
    }
}
