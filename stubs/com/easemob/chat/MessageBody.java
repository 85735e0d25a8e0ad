// Stand-in for the EaseMob SDK's MessageBody: the content of an EMMessage, Parcelable so the message can be.
package com.easemob.chat;

import android.os.Parcelable;

public abstract class MessageBody implements Parcelable {
}
