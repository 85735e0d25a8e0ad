// Stand-in for the EaseMob SDK's CmdMessageBody: a command message carrying a custom action.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds just an action string, which is all its parcel carries and all its toString shows.
 */
public class CmdMessageBody extends MessageBody {

    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
    }

    public static final Parcelable.Creator<CmdMessageBody> CREATOR = new Parcelable.Creator<CmdMessageBody>() {
        @Override
        public CmdMessageBody createFromParcel(Parcel in) {
            return new CmdMessageBody(in.readString());
        }

        @Override
        public CmdMessageBody[] newArray(int size) {
            return new CmdMessageBody[size];
        }
    };

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
