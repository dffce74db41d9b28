package stubs;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the stand-ins for the app's servers on this machine, once per JVM: the HTTP server of
 * every host in stubs/hosts (port 80, and https on 443), the room chat socket, the draw-and-guess
 * socket and an MQTT broker (Debian's mosquitto). Tests and the run command call {@link #start()};
 * later calls return at once. The hosts resolve here through -Djdk.net.hosts.file=stubs/hosts.
 */
public final class StandIns {
	public static final int HTTP_PORT = 80;
	public static final int HTTPS_PORT = 443;
	public static final int CHAT_PORT = 9000;
	public static final int DRAW_PORT = 9001;
	public static final int MQTT_PORT = 1883;

	private static HttpStandIn http;

	private StandIns() {
	}

	/** The HTTP stand-in's state, for tests that check what the server now holds. */
	public static synchronized HttpStandIn http() {
		return http;
	}

	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		JSONObject data;
		try {
			data = new JSONObject(new String(Files.readAllBytes(
					new File("stubs/server/stubs/data.json").toPath()), StandardCharsets.UTF_8));
			data.getJSONObject("push").put("p", MQTT_PORT);
		} catch (JSONException e) {
			throw new IOException("stubs/server/stubs/data.json: " + e.getMessage(), e);
		}
		HttpStandIn server = new HttpStandIn(data);
		if (!listening(HTTP_PORT)) {
			server.listen(HTTP_PORT);
			server.listen(HTTPS_PORT);
			server.chat = new ChatStandIn(server);
			server.chat.listen(CHAT_PORT);
			server.draw = new DrawStandIn(server);
			server.draw.listen(DRAW_PORT);
		}
		if (!listening(MQTT_PORT)) {
			startBroker();
		}
		http = server;
	}

	private static void startBroker() throws IOException {
		if (!new File("/usr/sbin/mosquitto").canExecute()) {
			throw new IOException("no MQTT broker: apt-get install mosquitto");
		}
		final Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(MQTT_PORT))
				.redirectErrorStream(true).redirectOutput(new File("target/mosquitto.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
		for (int i = 0; i < 50 && !listening(MQTT_PORT); i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	static boolean listening(int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
