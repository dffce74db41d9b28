package stubs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the room chat server (viewer Chat/ChatSocketThread, broadcaster chat/SocketClient):
 * the client sends one JSON object a line; each frame back is a 2-byte big-endian length that
 * counts itself, then UTF-8 JSON. Keeps each room's members, answers init and heart, and relays
 * join and send within the room (a whisper only to its target and its sender).
 */
class ChatStandIn {
	private final HttpStandIn http;
	private final Map<String, List<Member>> rooms = new ConcurrentHashMap<String, List<Member>>();

	ChatStandIn(HttpStandIn http) {
		this.http = http;
	}

	private static final class Member {
		final Socket socket;
		final DataOutputStream out;
		String room;
		String user;

		Member(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		synchronized void send(JSONObject frame) {
			try {
				byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
				out.writeShort(bytes.length + 2);
				out.write(bytes);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	void listen(int port) throws IOException {
		final ServerSocket server = new ServerSocket(port);
		daemon(() -> {
			while (true) {
				try {
					final Member member = new Member(server.accept());
					daemon(() -> serve(member));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	static void daemon(Runnable task) {
		Thread thread = new Thread(task, "socket-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(Member member) {
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(member.socket.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				// the broadcaster's urgent heartbeat byte may come inline
				line = line.replace("\u00ff", "").trim();
				if (line.startsWith("{")) {
					handle(member, new JSONObject(line));
				}
			}
		} catch (IOException | JSONException e) {
			// the client went away or sent a broken line
		} finally {
			if (member.room != null) {
				rooms.get(member.room).remove(member);
			}
			member.close();
		}
	}

	private void handle(Member member, JSONObject msg) throws JSONException {
		String type = msg.optString("mtype");
		if ("heart".equals(type)) {
			member.send(new JSONObject().put("type", "heart"));
			return;
		}
		if ("init".equals(type)) {
			member.room = msg.optString("room_user_id");
			member.user = msg.optString("send_user_id");
			List<Member> room = rooms.computeIfAbsent(member.room, k -> new CopyOnWriteArrayList<Member>());
			for (Member other : room) {
				if (member.user.equals(other.user) && !member.user.isEmpty()) {
					// the same user in the same room from elsewhere: the older connection goes
					other.send(new JSONObject().put("chatno", -2002).put("msg", "您已在别处登录"));
					room.remove(other);
					other.close();
				}
			}
			room.add(member);
			member.send(new JSONObject().put("type", "init").put("room_user_id", member.room)
					.put("send_user_id", member.user).put("count", room.size()));
			return;
		}
		if (member.room == null) {
			return;
		}
		JSONObject chatdo = msg.optJSONObject("chatdo") == null ? new JSONObject() : msg.optJSONObject("chatdo");
		JSONObject sender = userInfo(member.user);
		JSONObject frame = new JSONObject().put("type", type).put("room_user_id", member.room)
				.put("send_user_id", member.user).put("send_user_info", sender);
		if ("join".equals(type)) {
			chatdo.put("send_user_info", sender);
			// everyone in the room learns the new viewer count
			broadcast(member.room, frame.put("public", "1").put("chatdo", chatdo).put("count", rooms.get(member.room).size()),
					null, null);
		} else if ("send".equals(type)) {
			String to = msg.optString("to_user_id");
			boolean whisper = "-1".equals(msg.optString("whisper"));
			synchronized (http) {
				if (!whisper && AudienceApi.muted(http, member.room, member.user)) {
					// a muted viewer is told so, and the room hears nothing
					member.send(new JSONObject().put("chatno", -1001));
					return;
				}
			}
			if ("1".equals(msg.optString("drawing")) && http.draw != null && http.draw.guess(member.room, member.user, msg.optString("msg"))) {
				// a draw-and-guess round's answer isn't shown to the room
				return;
			}
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JSONObject target = to.isEmpty() ? new JSONObject() : userInfo(to);
			chatdo.put("chatmsg", msg.optString("msg")).put("sendtime", time).put("send_user_info", sender)
					.put("to_user_info", target);
			frame.put("public", whisper ? "-1" : "1").put("to_user_id", to).put("whisper", whisper ? "1" : "0")
					.put("drawing", msg.optString("drawing", "0")).put("chatmsg", msg.optString("msg"))
					.put("sendtime", time).put("to_user_info", target).put("chatdo", chatdo);
			broadcast(member.room, frame, whisper ? to : null, member.user);
		}
	}

	/** A server notice to everyone in the room (gifts, red packets, cars...). */
	void notice(String room, JSONObject frame) {
		if (rooms.containsKey(room)) {
			broadcast(room, frame, null, null);
		}
	}

	/** The ids of those in the room, first comer first. */
	List<String> members(String room) {
		List<String> ids = new java.util.ArrayList<String>();
		for (Member m : rooms.getOrDefault(room, new CopyOnWriteArrayList<Member>())) {
			if (!ids.contains(m.user)) {
				ids.add(m.user);
			}
		}
		return ids;
	}

	/** Closes the user's connections to the room (kicked out). */
	void leave(String room, String user) {
		for (Member m : rooms.getOrDefault(room, new CopyOnWriteArrayList<Member>())) {
			if (m.user.equals(user)) {
				rooms.get(room).remove(m);
				m.close();
			}
		}
	}

	/** To every member of the room, or, when only is set, to that user and to also. */
	private void broadcast(String room, JSONObject frame, String only, String also) {
		for (Member m : rooms.get(room)) {
			if (only == null || only.equals(m.user) || m.user.equals(also)) {
				m.send(frame);
			}
		}
	}

	private JSONObject userInfo(String userId) throws JSONException {
		JSONObject user;
		synchronized (http) {
			user = http.userById(userId);
			if (user == null) {
				// an anchor in a room speaks as a user too
				user = http.find("anchors", "user_id", userId);
			}
		}
		return new JSONObject().put("user_id", userId).put("badge", new JSONObject())
				.put("nickname", user == null ? "游客" + userId : user.optString("nickname"))
				// a VIP's colour flags: its level as red
				.put("phone_ext", new JSONObject().put("vip", user == null || user.optString("phone_vip").isEmpty()
						? new JSONObject() : new JSONObject().put("red", user.optString("phone_vip")))
						.put("green", user != null && !user.optString("phone_vip").isEmpty() ? "1" : "0"));
	}
}
