package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the draw-and-guess server (view/drawpic): packets are lines of four hex digits
 * (the length of what follows the comma), a comma and comma-separated fields, the first one the
 * packet type. 10000,room joins a room's board (the newcomer gets the strokes so far as one 10003
 * packet), 10002 is a stroke and 10004 clears the board; strokes and clears go to the room's other
 * players. The drawer starts a round with 10005,word,type and ends it with 10006: the room's chat
 * is told (133 the round, 134 its answer, 135 who guessed it), guesses come as chat lines marked
 * drawing, and the first right ones win the coins of "roomEvents" "draw" "awards".
 */
class DrawStandIn {
	private final HttpStandIn http;
	private final Map<String, Board> boards = new ConcurrentHashMap<String, Board>();
	private int rounds;

	DrawStandIn(HttpStandIn http) {
		this.http = http;
	}

	private static final class Board {
		final List<OutputStream> players = new CopyOnWriteArrayList<OutputStream>();
		final StringBuilder strokes = new StringBuilder();
		volatile String word;
		String type;
		String drawid;
		JSONArray winners;
	}

	void listen(int port) throws IOException {
		final ServerSocket server = new ServerSocket(port);
		ChatStandIn.daemon(() -> {
			while (true) {
				try {
					final Socket socket = server.accept();
					ChatStandIn.daemon(() -> serve(socket));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private void serve(Socket socket) {
		OutputStream out = null;
		Board board = null;
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			out = socket.getOutputStream();
			for (String line; (line = in.readLine()) != null;) {
				if (line.length() < 6 || line.charAt(4) != ',') {
					continue;
				}
				String body = line.substring(4);
				String[] fields = body.split(",");
				if (body.startsWith(",10000,") && fields.length > 2) {
					String room = fields[2];
					board = boards.computeIfAbsent(room, k -> new Board());
					synchronized (board) {
						board.players.add(out);
						if (board.strokes.length() > 0) {
							write(board, out, ",10003" + board.strokes);
						}
					}
					continue;
				}
				if (board == null) {
					continue;
				}
				synchronized (board) {
					if (body.startsWith(",10005,") && fields.length > 3) {
						start(board, fields[2], fields[3]);
						body = ",10004";
					} else if (body.startsWith(",10006")) {
						end(board);
						continue;
					}
					if (body.startsWith(",10002,")) {
						board.strokes.append(body);
					} else if (body.startsWith(",10004")) {
						board.strokes.setLength(0);
					}
					for (OutputStream other : board.players) {
						if (other != out) {
							write(board, other, body);
						}
					}
				}
			}
		} catch (IOException | JSONException e) {
			// the player went away
		} finally {
			if (board != null) {
				board.players.remove(out);
			}
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** A chat line marked drawing in the room: true when it is the running round's answer (the guesser wins, once). */
	boolean guess(String room, String user, String text) throws JSONException {
		Board board = boards.get(room);
		if (board == null) {
			return false;
		}
		synchronized (board) {
			if (board.word == null || !board.word.equals(text.trim())) {
				return false;
			}
			if (HttpStandIn.indexOf(board.winners, user) < 0) {
				board.winners.put(user);
			}
			return true;
		}
	}

	private void start(Board board, String word, String type) throws JSONException {
		board.type = type;
		board.drawid = String.valueOf(++rounds);
		board.winners = new JSONArray();
		board.strokes.setLength(0);
		board.word = word;
		notice(board, new JSONObject().put("id", 133).put("drawid", board.drawid).put("size", word.length()).put("type", type));
	}

	/** The round running in the room as the post-join reply tells a newcomer of it: drawid "0" for none. */
	JSONObject round(String room) throws JSONException {
		// read without the board's lock: the caller holds the HTTP stand-in's, which a round's end takes inside it
		Board board = boards.get(String.valueOf(room));
		String word = board == null ? null : board.word;
		return word == null ? new JSONObject().put("drawid", "0")
				: new JSONObject().put("drawid", board.drawid).put("size", word.length()).put("type", board.type);
	}

	/** The answer, then each right guesser's coins and rank ("userid$dou$rank", &-joined). */
	private void end(Board board) throws JSONException {
		if (board.word == null) {
			return;
		}
		notice(board, new JSONObject().put("id", 134).put("word", board.word));
		StringBuilder result = new StringBuilder();
		synchronized (http) {
			JSONArray awards = http.state().getJSONObject("roomEvents").getJSONObject("draw").getJSONArray("awards");
			for (int i = 0; i < board.winners.length(); i++) {
				int dou = i < awards.length() ? awards.getInt(i) : 0;
				JSONObject user = http.userById(board.winners.getString(i));
				if (user != null) {
					user.put("dou", String.valueOf(user.optInt("dou") + dou));
				}
				result.append(i == 0 ? "" : "&").append(board.winners.getString(i)).append('$').append(dou).append('$').append(i + 1);
			}
		}
		notice(board, new JSONObject().put("id", 135).put("drawresult", result.toString())
				.put("message_right", "恭喜你猜对了，第%urank名，得%udou豆")
				.put("message_right_none", "你猜对了，第%urank名")
				.put("message_result", "本轮共" + board.winners.length() + "人猜对，答案是" + board.word)
				.put("message_zero", "本轮没有人猜对，答案是" + board.word));
		board.word = null;
	}

	private void notice(Board board, JSONObject chatdo) throws JSONException {
		for (Map.Entry<String, Board> e : boards.entrySet()) {
			if (e.getValue() == board && http.chat != null) {
				http.chat.notice(e.getKey(), new JSONObject().put("type", "game").put("room_user_id", e.getKey())
						.put("send_user_id", e.getKey()).put("chatdo", chatdo));
			}
		}
	}

	private void write(Board board, OutputStream out, String body) {
		try {
			out.write((String.format("%04X", body.length() - 1) + body + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			board.players.remove(out);
		}
	}
}
