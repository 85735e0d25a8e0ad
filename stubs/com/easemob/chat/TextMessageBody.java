// Stand-in for the EaseMob SDK's TextMessageBody.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class TextMessageBody extends MessageBody {

    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Parcelable.Creator<TextMessageBody> CREATOR = new Parcelable.Creator<TextMessageBody>() {
        @Override
        public TextMessageBody createFromParcel(Parcel in) {
            return new TextMessageBody(in.readString());
        }

        @Override
        public TextMessageBody[] newArray(int size) {
            return new TextMessageBody[size];
        }
    };

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
