package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * Stand-in for the EaseMob IM SDK's message: a text or command body between two user names.
 */
public class EMMessage implements Parcelable {
	/**
	 * Only text and command messages exist in this stub, unlike the EaseMob SDK, whose message
	 * type also has image, voice, video, location and file kinds; none of these can be created
	 * here or carried through a Parcel.
	 */
	public enum Type { TXT, CMD }

	public enum Direct { SEND, RECEIVE }

	public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

	public Direct direct;
	public Status status = Status.CREATE;
	final Type type;
	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	long msgTime;
	boolean unread;
	MessageBody body;

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	public static EMMessage createReceiveMessage(Type type) {
		return new EMMessage(type, Direct.RECEIVE);
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** Sets the user the message is sent to. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	/** The other side of the conversation this message belongs to. */
	String peer() {
		return direct == Direct.SEND ? to : from;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(type.name());
		out.writeString(direct.name());
		out.writeString(status.name());
		out.writeString(msgId);
		out.writeString(from);
		out.writeString(to);
		out.writeLong(msgTime);
		out.writeInt(unread ? 1 : 0);
		out.writeString(body == null ? null : body.content());
	}

	public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
		@Override
		public EMMessage createFromParcel(Parcel in) {
			EMMessage msg = new EMMessage(Type.valueOf(in.readString()), Direct.valueOf(in.readString()));
			msg.status = Status.valueOf(in.readString());
			msg.msgId = in.readString();
			msg.from = in.readString();
			msg.to = in.readString();
			msg.msgTime = in.readLong();
			msg.unread = in.readInt() == 1;
			String content = in.readString();
			if (content != null) {
				msg.body = msg.type == Type.CMD ? new CmdMessageBody(content) : new TextMessageBody(content);
			}
			return msg;
		}

		@Override
		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}
