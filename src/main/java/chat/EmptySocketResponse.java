/*
 * Socket listener whose onSocketResponse ignores the data it gets. ChatSocketClient hands it to
 * each SocketClient it creates.
 */
package chat;

import com.sylera.ishow.view.drawpic.ISocketResponse;

class EmptySocketResponse implements ISocketResponse {
	final ChatSocketClient client;
	EmptySocketResponse(ChatSocketClient client) {
		this.client = client;
	}
	@Override
	public void onSocketResponse(String data) {
	}
	
}
