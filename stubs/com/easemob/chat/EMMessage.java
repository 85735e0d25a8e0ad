// Stand-in for the EaseMob SDK's EMMessage: one chat message of the in-memory chat service (Parcelable).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {

    /**
     * Only text and command messages exist in this stub; the SDK's Type also has image, voice,
     * video, location and file.
     */
    public enum Type {
        TXT, CMD
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private final Type type;
    public Direct direct;
    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    long msgTime = System.currentTimeMillis();
    private MessageBody body;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    /** set when the peer has read a message that we sent */
    public boolean isAcked;
    /** a received message stays unread until its conversation's unread count is reset */
    boolean unread;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.unread = true;
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** the user name (or group id) that receives the message */
    public void setReceipt(String username) {
        to = username;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * Attribute values are strings only in this stub, whereas the SDK also takes int, boolean and
     * JSON values; a JSON object must be stored here as its text for getJSONObjectAttribute to
     * read it back.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }

    /** The attribute's text read as a JSON object; missing or not an object is an EaseMobException. */
    public JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
        String value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            throw new EaseMobException("attribute " + key + " is not a JSON object", e);
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", type:" + type + ", body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(direct.name());
        dest.writeString(chatType.name());
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeInt(isAcked ? 1 : 0);
        dest.writeInt(unread ? 1 : 0);
        dest.writeInt(attributes.size());
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
        dest.writeParcelable(body, flags);
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage m = new EMMessage(Type.valueOf(in.readString()), Direct.valueOf(in.readString()));
            m.chatType = ChatType.valueOf(in.readString());
            m.msgId = in.readString();
            m.from = in.readString();
            m.to = in.readString();
            m.msgTime = in.readLong();
            m.isAcked = in.readInt() != 0;
            m.unread = in.readInt() != 0;
            for (int n = in.readInt(); n > 0; n--) {
                m.attributes.put(in.readString(), in.readString());
            }
            m.body = in.readParcelable(EMMessage.class.getClassLoader());
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
