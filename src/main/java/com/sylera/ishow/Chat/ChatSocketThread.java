/*
 * Runs one chat-room TCP connection on its own thread. run() connects, sends the init and join
 * lines, and then loops in readMessage() until cancelled or the socket closes. Outgoing messages
 * are single JSON lines ending in a newline. Incoming frames carry a 2-byte length header and are
 * posted to the Handler as text. cancel() and the volatile socket and cancelled fields let another
 * thread stop the loop without a spurious disconnect callback.
 */
package com.sylera.ishow.Chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.util.MiscUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSocketThread extends Thread {
	/**
	 * Volatile because cancel() and the send methods run on other threads while run() replaces or
	 * closes it.
	 */
	public volatile Socket socket = null;
	private BufferedInputStream bufferedInput = null;
	private OutputStream output = null;
	private InputStream input = null;
	public volatile boolean cancelled = false;
	/**
	 * Set true only once a frame has actually been received, not when the socket connects.
	 */
	public boolean connected;
	private Handler handler;
	private String host;
	private int port;
	private String roomId;
	private String userId;
	private JSONObject chatData;
	private ChatConnectionListener listener;
	private WoleApplication app;
	private String encodedKey;

	public ChatSocketThread(Context context, String host, int port,
			String roomId, String userId, Handler handler,
			ChatConnectionListener listener, String encodedKey,
			JSONObject chatData) {
		this.app = (WoleApplication) context.getApplicationContext();
		this.host = host;
		this.port = port;
		this.roomId = roomId;
		this.userId = userId;
		this.handler = handler;
		this.listener = listener;
		this.chatData = chatData;
		this.encodedKey = encodedKey;
	}

	/**
	 * 
	 * @param buf
	 *            - 2 bytes
	 * @return 16bit value
	 */
	public static short readShort(byte[] buf) {

		// Combines two bytes big-endian into a signed value. For example, 0x00 0x0C gives 12, and
		// headers above 0x7FFF come out negative.
		return (short) (((buf[0] & 0xFF) << 8) | (buf[1] & 0xFF));
	}

	/**
	 * Helper method to assemble the message
	 * 
	 * @param expectedLen
	 * @return
	 * @throws IOException
	 */
	private byte[] readBytes(int expectedLen) throws IOException {

		// The backing array is sized to expectedLen and is filled exactly, so buffer() returns
		// exactly the bytes read. A single read may return fewer bytes than asked, so the loop
		// asks only for the remainder. For example, if 4 of 10 bytes arrive, the next read
		// requests 6.
		ByteArrayBuffer baf = new ByteArrayBuffer(expectedLen);
		int offset = 0;

		while (offset < expectedLen) {
			byte[] readBuff = new byte[expectedLen - offset];
			int read = bufferedInput.read(readBuff);
			if (read == -1) {
				// 连接已被对端关闭
				throw new IOException("EOF");
			}
			offset += read;
			baf.append(readBuff, 0, read);
		}

		return baf.buffer();
	}

	/**
	 * The header counts its own 2 bytes, so a header of 12 means 10 payload bytes. Headers of 2 or
	 * less post nothing. Payloads go to the handler as what=0 with the UTF-8 string as obj.
	 */
	private void readMessage() {
		if (bufferedInput != null) {
			try {
				int length = readShort(readBytes(2)) - 2;//消息的长度
				if(length > 0) {
					String msg = null;
					msg = EncodingUtils.getString(readBytes(length), "UTF-8");
					connected = true;
					Message m = new Message();
					m.what = 0;
					m.obj = msg;
					handler.sendMessage(m);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// After cancel() the close is expected, so the listener is not told. Otherwise
				// closing the socket here is what ends the while loop in run().
				if (!cancelled) {
					connected = false;
					try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					listener.onDisconnected();
				}
			}
		}
	}

	/**
	 * 发送方法
	 * 
	 */
	public void sendJoin() {
		// Only sends when chatData has code 1. Because code is then removed from chatData, a later
		// call finds optInt returning 0 and sends nothing.
		if (socket != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("mtype", "join");
				json.put("room_user_id", roomId);
				json.put("send_user_id", userId);
				json.put("flyWord", "0");
				json.put("msg", "");
				json.put("drawing", "0");
				json.put("to_user_id", "");
				if (chatData.optInt("code") == 1) {
					json.put("public", "1");
					chatData.put("otherflag", "2");
					chatData.remove("code");
					json.put("chatdo", chatData);
				} else {
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				byte[] bytes = (json.toString() + "\n").getBytes("utf-8");
				output.write(bytes);
				output.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 发送消息
	 * 
	 * @param msg
	 *            消息内容
	 */
	public void sendMessage(String msg, User atUser, int isWhisper,
			boolean isDrawing) {
		// The userId field is overwritten with the logged-in user's id, so later init or join
		// lines use it too.
		if (socket != null) {
			if ("".equals(msg))
				return;
			if (app.isLoggedIn()) {
				userId = app.getUserBean().getUserid();
			}
			JSONObject json = new JSONObject();
			try {
				json.put("room_user_id", roomId);
				json.put("send_user_id", userId);

				json.put("mtype", "send");
				json.put("to_user_id", atUser.getUserId());

				json.put("flyWord", "0");
				json.put("whisper", Integer.toString(isWhisper));

				json.put("drawing", isDrawing ? "1" : "0");

				JSONObject _json = new JSONObject();
				_json.put("otherflag", "2");
				json.put("chatdo", _json);

				// Newlines are stripped because a newline ends each outgoing message.
				String message = msg.replaceAll("\n", "");
				json.put("msg", message);
				byte[] bytes = (json.toString() + "\n").getBytes();
				output.write(bytes);
				output.flush();

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送初始化信息
	 */
	public void sendInit() {
		if (socket != null) {
			byte[] out = null;

			// When encodedKey is empty, the "e" value is the MD5 of the room id, user id and this
			// constant joined together. Otherwise encodedKey is sent as is.
			String str = roomId + userId + "YOUR_SOCKET_APP_KEY";
			String e = (TextUtils.isEmpty(encodedKey)) ? MiscUtils.md5(str)
					: encodedKey;

			StringBuilder sb = new StringBuilder();
			// Built by hand rather than with JSONObject, so roomId, userId and e are inserted
			// exactly as given.
			sb.append("{\"mtype\":\"init\",");
			sb.append("\"room_user_id\":\"").append(roomId).append("\",");
			sb.append("\"send_user_id\":\"").append(userId).append("\",");
			sb.append("\"flyWord\":\"0\",");
			sb.append("\"chatdo\":{\"otherflag\":\"2\"},");
			sb.append("\"msg\":\"\",");
			sb.append("\"drawing\":\"0\",");
			sb.append("\"ver\":\"1\",");
			sb.append("\"to_user_id\":\"\",");
			sb.append("\"e\":\"").append(e).append("\"}");

			try {
				out = (sb.toString() + "\n").getBytes("utf-8");

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				output.write(out);
				output.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 发送心跳
	 */
	public void sendHeartbeat() {
		// A fixed one-line message. Nothing in this class schedules it.
		if (socket != null) {
			byte[] out = null;
			StringBuilder sb = new StringBuilder();
			sb.append("{\"mtype\":\"heart\"}");
			try {
				out = (sb.toString() + "\n").getBytes("utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				output.write(out);
				output.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * cancelled is set before the close, so the read error the close causes in readMessage() is
	 * not reported as a disconnect.
	 */
	public void cancel() {
		try {
			cancelled = true;
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}

	}

	/**
	 * Blocks while connecting. If cancel() ran during the connect, the new socket is closed and
	 * the thread exits. A failed connect leaves socket null, so sendInit, sendJoin and the read
	 * loop are skipped. Init must precede join on the wire, and both are sent before the first
	 * read.
	 */
	@Override
	public void run() {
		try {
			if (socket != null) {
				socket.close();
			}
			socket = new Socket(host, port);
			if (cancelled) {
				socket.close();
				return;
			}
			output = socket.getOutputStream();
			input = socket.getInputStream();
			bufferedInput = new BufferedInputStream(input);
			listener.onConnected();
		} catch (Exception e) {
			e.printStackTrace();
			if (!cancelled) {
				connected = false;
				try {
					if (socket != null) {
						socket.close();
						socket = null;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				listener.onDisconnected();
			}
		}
		sendInit();
		sendJoin();
		if (socket != null) {
			while (!cancelled && !socket.isClosed()) {
				readMessage();
			}
		}
	}
}
