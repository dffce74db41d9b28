/*
 * Owns one room's chat connection. connect stores the server address and the join data, opens a
 * ChatSocketThread, and starts a heartbeat thread that wakes each second to flush queued sends,
 * send heartbeats and detect a silent socket. mainHandler, which is also handed to the socket
 * thread, turns frame, reconnect and award messages into work on the main thread; dispatch routes
 * each JSON frame to the ChatMessageProcessor by chatno and type. disconnect sets released and
 * flag, and together these block any later reconnect until connect is called again.
 */
package com.sylera.ishow.Chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sylera.ishow.bean.Award;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.ui.fragment.RoomFragmentCallback;
import com.sylera.ishow.util.EmoticonHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room chat connection: runs a ChatSocketThread, keeps it alive with heartbeats, reconnects it, and hands each
 * frame from the server to a ChatMessageProcessor by its type. It is also the processor's heartbeat holder.
 */
public class ChatManager implements ChatConnectionListener, Handler.Callback, Runnable {
	/**
	 * What codes on mainHandler: a frame's text, a reconnect request and a treasure award.
	 */
	private static final int MSG_FRAME = 0;
	private static final int MSG_RECONNECT = 1;
	private static final int MSG_AWARD = 2;
	/**
	 * Delay in ms before the socket is reopened after the current socket reports a disconnect.
	 */
	private static final long RECONNECT_DELAY = 5000;

	/** The heartbeat thread; error -2004 replaces it. */
	Thread thread;
	/** Set to stop the heartbeat loop. */
	volatile boolean flag;

	private final Context context;
	private final ChatMessageProcessor processor;
	private final String roomId;
	private String userId;
	private final Handler mainHandler = new Handler(Looper.getMainLooper(), this);
	private Handler handler;
	private volatile ChatSocketThread socketThread;
	private String host;
	private int port;
	private String key;
	private JSONObject jinit;
	/**
	 * Heartbeat period in ms; 10 s until setHeartbeatInterval changes it.
	 */
	private volatile long heartbeatInterval = 10000;
	/**
	 * Silence limit in ms after a heartbeat; the default of 0 turns the timeout check off.
	 */
	private volatile long timeout;
	/**
	 * elapsedRealtime of the last frame or connect; compared with lastHeartbeat to see whether
	 * anything arrived after the last heartbeat.
	 */
	private volatile long lastReceived;
	private volatile long lastHeartbeat;
	/**
	 * Set by disconnect and cleared by connect; while it is set, no reconnect is scheduled or run.
	 */
	private volatile boolean released;
	/**
	 * Outgoing messages as {text, target, type, drawing}; any thread may queue them, and only the
	 * heartbeat thread sends them.
	 */
	private final ConcurrentLinkedQueue<Object[]> pending = new ConcurrentLinkedQueue<Object[]>();

	public ChatManager(Context context, ChatListener listener, String roomId, String userId, String userHex) {
		this.context = context;
		this.roomId = roomId;
		// A null id becomes empty, so the socket thread and dispatch always get a string.
		this.userId = userId == null ? "" : userId;
		processor = new ChatMessageProcessor(context, listener);
		processor.setCallback(this);
		processor.setEmoticonMap(EmoticonHelper.getEmoticonMap());
		int width = context.getResources().getDisplayMetrics().widthPixels;
		processor.setScreenWidth(width, width);
	}

	/** The handler gets what 0 with the room's viewer count (Integer). */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** The socket user id the join reply assigns; guests have no other. */
	public void setU(String u) {
		if (!TextUtils.isEmpty(u)) {
			userId = u;
		}
	}

	public void connect(String host, int port, String key, JSONObject jinit) {
		this.host = host;
		this.port = port;
		this.key = key;
		// A null join payload becomes an empty object, so openSocket's copy never starts from
		// null.
		this.jinit = jinit == null ? new JSONObject() : jinit;
		// Both stop flags are cleared so that a manager that was disconnected or kicked with -2002
		// can connect again.
		released = false;
		flag = false;
		openSocket();
		// Only one heartbeat thread runs; a thread still alive from an earlier connect keeps
		// looping, because flag is now false.
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(this, "chat-heartbeat");
			thread.start();
		}
	}

	private synchronized void openSocket() {
		// The previous socket is cancelled and any pending delayed reconnect is dropped, so at
		// most one socket is current.
		closeSocket();
		mainHandler.removeMessages(MSG_RECONNECT);
		// Both stamps are reset, so the timeout check starts fresh for the new socket and the
		// first heartbeat waits a full interval.
		lastReceived = lastHeartbeat = SystemClock.elapsedRealtime();
		JSONObject join;
		try {
			// Each socket gets its own copy of the join data through a string round trip; if
			// parsing fails, it gets an empty object.
			join = new JSONObject(jinit.toString());
		} catch (JSONException e) {
			join = new JSONObject();
		}
		socketThread = new ChatSocketThread(context, host, port, roomId, userId, mainHandler, this, key, join);
		socketThread.start();
	}

	private synchronized void closeSocket() {
		if (socketThread != null) {
			socketThread.cancel();
			socketThread = null;
		}
	}

	/** type 1 is a public line, -1 a whisper to target (sent as the line's whisper value); drawing marks a guess in a draw-and-guess round. */
	public void sendMessage(String message, User target, int type, boolean drawing) {
		// Empty text is dropped silently, and so is any message sent before connect has created
		// the heartbeat thread.
		if (TextUtils.isEmpty(message) || thread == null) {
			return;
		}
		// A missing target becomes a User with an empty id and name.
		Object[] args = { message, target == null ? new User("", "") : target, type, drawing };
		pending.add(args);
		// The interrupt cuts the heartbeat thread's one-second sleep short, so the message goes
		// out at once if a socket is open; otherwise it waits in pending.
		thread.interrupt();
	}

	public ChatMessageProcessor getMessageSender() {
		return processor;
	}

	/** A public notice from the join reply, in the socket's frame form. */
	public void addPublicInfo(String content) {
		dispatch(content);
	}

	public void disconnect() {
		// Both flags are set before the socket closes, so its onDisconnected schedules nothing;
		// removing all messages drops queued frames, reconnects and awards, and the interrupt
		// wakes the loop so it sees flag and ends.
		released = true;
		flag = true;
		mainHandler.removeCallbacksAndMessages(null);
		closeSocket();
		if (thread != null) {
			thread.interrupt();
		}
	}

	public void setHeartbeatInterval(int interval) {
		heartbeatInterval = interval;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** Another viewer won the treasure box: the room's box level and timer follow the award. */
	public void showAward(Award award) {
		mainHandler.obtainMessage(MSG_AWARD, award).sendToTarget();
	}

	@Override
	public void onConnected() {
		// A connect counts as traffic, so a new socket is not timed out before its first frame.
		lastReceived = SystemClock.elapsedRealtime();
	}

	@Override
	public void onDisconnected() {
		// a socket closed by reconnect or disconnect reports too; only the current one counts
		if (!released && !flag && Thread.currentThread() == socketThread) {
			mainHandler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_DELAY);
		}
	}

	/** Heartbeat loop: sends queued messages and heartbeats; a silent socket past the timeout is reopened. */
	@Override
	public void run() {
		while (!flag) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// woken to send
			}
			ChatSocketThread socket = socketThread;
			// Nothing is sent until the socket thread has opened its socket, and queued messages
			// wait in pending until then.
			if (flag || socket == null || socket.socket == null) {
				continue;
			}
			for (Object[] args; (args = pending.poll()) != null;) {
				socket.sendMessage((String) args[0], (User) args[1], (Integer) args[2], (Boolean) args[3]);
			}
			long now = SystemClock.elapsedRealtime();
			// The socket is reopened when a heartbeat went out, nothing has arrived since, and the
			// silence has outlasted timeout: with timeout 30000, a heartbeat at 100000 and the
			// last frame at 95000, the reconnect fires at 130001.
			if (timeout > 0 && lastHeartbeat > lastReceived && now - lastHeartbeat > timeout) {
				mainHandler.sendEmptyMessage(MSG_RECONNECT);
			} else if (now - lastHeartbeat >= heartbeatInterval) {
				lastHeartbeat = now;
				socket.sendHeartbeat();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_FRAME:
			// Every frame, error frames included, refreshes lastReceived, which clears the timeout
			// condition.
			lastReceived = SystemClock.elapsedRealtime();
			dispatch((String) msg.obj);
			break;
		case MSG_RECONNECT:
			// A reconnect queued before disconnect or a -2002 kick is ignored.
			if (!released && !flag) {
				openSocket();
			}
			break;
		case MSG_AWARD:
			Award award = (Award) msg.obj;
			// Only a screen that implements RoomFragmentCallback gets the award's time and level.
			if (context instanceof RoomFragmentCallback) {
				((RoomFragmentCallback) context).onSeekChanged(award.getTime(), award.getLevel());
			}
			break;
		}
		// Returning true marks every message as handled, unknown what codes included.
		return true;
	}

	/**
	 * Builds a User from a frame's user info, falling back to the bare id with an empty nick when
	 * the info object is missing or lacks user_id.
	 */
	private static User user(JSONObject info, String id) {
		User user = new User(id, "");
		if (info != null) {
			user.setUserId(info.optString("user_id", id));
			user.setNickName(info.optString("nickname"));
		}
		return user;
	}

	/** Hands one server frame to the processor: errors by chatno, the rest by type. */
	void dispatch(String text) {
		JSONObject json;
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			return;
		}
		// A missing chatno reads as 0 and counts as a normal frame.
		int chatno = json.optInt("chatno");
		if (chatno < 0) {
			// -2002: this session was replaced by a login elsewhere, so it does not reconnect
			flag |= chatno == -2002;
			// Every negative code, -2002 included, goes to the processor to be shown; flag only
			// stops the heartbeat loop and reconnects.
			processor.handleErrorCode(chatno);
			return;
		}
		// A frame that carries count also reports the viewer count to the outside handler, before
		// any type handling.
		if (json.has("count") && handler != null) {
			handler.obtainMessage(0, json.optInt("count")).sendToTarget();
		}
		String type = json.optString("type");
		JSONObject chatdo = json.optJSONObject("chatdo");
		User from = user(json.optJSONObject("send_user_info"), json.optString("send_user_id"));
		User to = user(json.optJSONObject("to_user_info"), json.optString("to_user_id"));
		// Join frames pass the whole frame to handleDoMessage, and a join without chatdo is
		// dropped.
		if ("join".equals(type)) {
			if (chatdo != null) {
				processor.handleDoMessage(json, from, userId);
			}
			return;
		}
		if ("send".equals(type)) {
			// Chat lines whose ns is 11 are not shown; the others set the whole frame, not chatdo,
			// as the message JSON.
			if (chatdo != null && !"11".equals(json.optString("ns"))) {
				processor.setMessageJson(json);
				processor.showChatMessage(from, to, chatdo);
			}
			return;
		}
		if (chatdo == null) {
			return;
		}
		// For the remaining types, the processor reads chatdo, not the outer frame.
		processor.setMessageJson(chatdo);
		if ("notice".equals(type)) {
			int id = chatdo.optInt("id");
			if (id == 20 || id == 32 || id == 48) {
				processor.handleEnterMessage(from);
			} else {
				processor.handleCodeMessage();
			}
		} else if ("gift".equals(type)) {
			processor.handleGiftMessage(from, to);
		} else if ("sysnotice".equals(type)) {
			processor.handleGiftCommand(from, to);
		} else if ("waring".equals(type)) {
			processor.handleSysNotice(from, to);
		} else if ("game".equals(type) || "action".equals(type)) {
			// Any other type, an unknown one included, is ignored after its message JSON has been
			// set.
			processor.handleChatCommand(from, to, userId);
		}
	}
}
