/*
 * Keeps one shared client that connects to a chat room over a socket and sends newline-terminated
 * JSON messages packed into Packet objects. connect stores the room and user ids, host, port, key
 * and extras, replaces any earlier socket, sends an init message and then a join message, and
 * starts a heartbeat scheduler. HeartbeatTask shares this object's socket and lastHeartbeat fields
 * and calls sendInit again after a reconnect. PacketReader reads incoming frames through readFully
 * and readShort. disconnect closes the socket, resets lastHeartbeat and stops the heartbeat.
 */
package chat;

import android.content.Context;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.view.drawpic.ISocketResponse;
import com.sylera.ishow.view.drawpic.Packet;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSocketClient {
	SocketClient socket;
	private HeartbeatScheduler heartbeat;
	long lastHeartbeat = 0;
	private String host;
	private JSONObject extras;
	private int port;
	private String key;
	private final int timeoutMillis = 30000;
	private ISocketResponse responseListener = new EmptySocketResponse(this);
	private ResponseReader packetReader = new PacketReader(this);
	private Timer timer = new Timer();
	private String roomUserId;
	private static ChatSocketClient instance;
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static ChatSocketClient getInstance() {
		if(instance == null){
			instance = new ChatSocketClient();
			return instance;
		}else{
			return instance;
		}
	}
	
	private String sendUserId;
	private ChatSocketClient(){
		
	}
	
	/**
	 * Decodes the first two bytes as a big-endian 16-bit value, high byte first: {0x01, 0x05}
	 * gives 261. A top bit set gives a negative result, so {0x80, 0x00} gives -32768.
	 */
	public static short readShort(byte[] bytes) {
		return (short) ((short) ((bytes[0] & 0xFF) << 8) | (short) (bytes[1] & 0xFF));
	}

	/**
	 * Loops because a single read may return fewer bytes than asked for. It throws EOFException if
	 * the stream ends before bytesRequired bytes have arrived. The buffer is filled exactly to its
	 * starting capacity, so the returned array is bytesRequired long.
	 */
	final byte[] readFully(int bytesRequired, InputStream in) throws IOException {
		ByteArrayBuffer buffer = new ByteArrayBuffer(bytesRequired);
		while (bytesRequired > 0) {
			// A new array sized to the bytes still missing means a read never consumes bytes that
			// belong to the next frame.
			byte[] bytes = new byte[bytesRequired];
			int read = in.read(bytes);
			if (read == -1) {
				throw new EOFException();
			}
			bytesRequired -= read;
			buffer.append(bytes, 0, read);
		}
		return buffer.buffer();
	}

	/**
	 * Sends the init message with room id, sender id, key and version 1 as a hand-built JSON
	 * string. connect sends it first, and HeartbeatTask sends it again after reconnecting.
	 */
	final void sendInit() {
		String msg = "{\"mtype\":\"init\",\"room_user_id\":\"" + roomUserId + "\",\"send_user_id\":\"" + sendUserId + "\",\"e\":\"" + key
				+ "\",\"ver\":\"1\"}";
		Packet packet = new Packet();
		packet.pack(msg + "\n");
		this.socket.send(packet);
	}

	/**
	 * Sends the join message, which nests extras under chatdo. If building or sending fails, the
	 * method returns without sending anything.
	 */
	private void sendJoin() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("mtype", "join");
			obj.put("room_user_id", roomUserId);
			obj.put("send_user_id", sendUserId);
			obj.put("flyWord", "0");
			obj.put("msg", "");
			obj.put("drawing", "0");
			obj.put("to_user_id", "");
			String ph = extras.optString("code");
			obj.put("public", "1");
			// extras is changed in place, so the object the caller passed to connect gains
			// otherflag=2 and loses code.
			extras.put("otherflag", "2");
			extras.remove("code");
			obj.put("chatdo", extras);
			Packet packet = new Packet();
			packet.pack(obj.toString() + "\n");
			this.socket.send(packet);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 发送聊天消息 
	 * @param context Context
	 * @param msg 消息
	 * @param receiver 消息发送给谁
	 * @param isPrivate 公聊还是私聊
	 */
	public  void sendMessage(Context context, String msg, User receiver, int isPrivate,boolean drawing) {
		// Does nothing before connect. The sender id is the logged-in user's id, or null when
		// nobody is logged in.
		if(socket != null) {
			String userId = ((WoleApplication) context.getApplicationContext()).isLoggedIn() ? ((WoleApplication) context
					.getApplicationContext()).getUserBean().getUserid() : null;
			JSONObject obj = new JSONObject();
			try {
				obj.put("room_user_id", roomUserId);
				obj.put("send_user_id", userId);
				obj.put("mtype", "send");
				obj.put("to_user_id", receiver.getUserId());
				obj.put("flyWord", "0");
				obj.put("whisper", Integer.toString(isPrivate));
				obj.put("drawing", drawing ? "1" : "0");
				JSONObject chdo = new JSONObject();
				chdo.put("otherflag", "2");
				obj.put("chatdo", chdo);
				// Newlines are removed from the text because each packet ends with a newline. This
				// keeps that trailing newline as the only one in the message.
				obj.put("msg", msg.replaceAll("\n", ""));
				Packet packet = new Packet();
				packet.pack(obj.toString() + "\n");
				this.socket.send(packet);
			} catch (JSONException e) {
				// If the JSON cannot be built, the error is printed and nothing is sent.
				e.printStackTrace();
			}
		}
	}

	public  void connect(String roomUserId, String sendUserId, String host, int port, String key, Context ctx, JSONObject extras) {
		this.host = host;
		this.port = port;
		this.key = key;
		this.extras = extras;
		this.roomUserId = roomUserId;
		this.sendUserId = sendUserId;
		// Closes the previous connection before opening a new one, so only one socket stays open.
		if (socket != null) {
			socket.close();
			socket = null;
		}
		socket = new SocketClient(ctx, responseListener);
		socket.setResponseReader(packetReader);
		socket.connect(host, port);
		// init has to go out before join, and both are sent before the heartbeat starts probing
		// the new socket.
		sendInit();// 发送连接消息
		sendJoin();// 发送加入房间消息
		heartbeat = new HeartbeatScheduler(new HeartbeatTask(this));
		heartbeat.start();
	}

	public  void disconnect() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
		// With lastHeartbeat at 0, the first heartbeat after the next connect is sent at once,
		// because more than 10000 ms have passed since time 0.
		lastHeartbeat = 0;
		if (heartbeat != null) {
			heartbeat.stop();
			heartbeat = null;
		}
	}
}
