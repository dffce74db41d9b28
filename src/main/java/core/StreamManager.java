/*
 * Lazily created singleton that turns the room's server list into a connect call on the
 * ChatSocketClient singleton, and disconnects that client.
 */
package core;

import android.content.Context;

import chat.ChatSocketClient;

import java.util.List;

import org.json.JSONObject;

/**
 * The viewer's room socket: joins the room's chat on the first of the servers the room info
 * lists ("host:port"), through the shared chat client.
 */
public class StreamManager {

	private static StreamManager instance;

	public static synchronized StreamManager getInstance() {
		if (instance == null) {
			instance = new StreamManager();
		}
		return instance;
	}

	public void connect(String roomUserId, String userId, List<String> socketList, String key, Context context,
			JSONObject jinit) {
		// No servers means no connect and no error.
		if (socketList == null || socketList.isEmpty()) {
			return;
		}
		// "host:5000" gives host "host" and port 5000; later entries are never tried, and an entry
		// without a numeric port throws here.
		String[] server = socketList.get(0).split(":");
		ChatSocketClient.getInstance().connect(roomUserId, userId, server[0], Integer.parseInt(server[1]), key,
				context, jinit);
	}

	public void disconnect() {
		ChatSocketClient.getInstance().disconnect();
	}
}
