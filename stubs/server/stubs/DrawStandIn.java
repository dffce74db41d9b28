package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the draw-and-guess server (view/drawpic): packets are lines of four hex digits
 * (the length of what follows the comma), a comma and comma-separated fields, the first one the
 * packet type. 10000 joins (the newcomer gets the strokes so far as one 10003 packet), 10002 is
 * a stroke and 10004 clears the board; strokes and clears go to every other player.
 */
class DrawStandIn {
	private final List<OutputStream> players = new CopyOnWriteArrayList<OutputStream>();
	private final StringBuilder strokes = new StringBuilder();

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
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			out = socket.getOutputStream();
			for (String line; (line = in.readLine()) != null;) {
				if (line.length() < 6 || line.charAt(4) != ',') {
					continue;
				}
				String body = line.substring(4);
				synchronized (this) {
					if (body.startsWith(",10000,")) {
						players.add(out);
						if (strokes.length() > 0) {
							write(out, ",10003" + strokes);
						}
					} else {
						if (body.startsWith(",10002,")) {
							strokes.append(body);
						} else if (body.startsWith(",10004")) {
							strokes.setLength(0);
						}
						for (OutputStream other : players) {
							if (other != out) {
								write(other, body);
							}
						}
					}
				}
			}
		} catch (IOException e) {
			// the player went away
		} finally {
			players.remove(out);
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void write(OutputStream out, String body) {
		try {
			out.write((String.format("%04X", body.length() - 1) + body + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			players.remove(out);
		}
	}
}
