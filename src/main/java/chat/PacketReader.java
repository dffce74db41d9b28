/*
 * Reads one frame: a two-byte big-endian length that counts itself, followed by a UTF-8 payload. A
 * header of 0x00 0x0C reads 10 payload bytes. A non-empty payload is returned and also posted as a
 * sticky AsyncEvent with code 1101.
 */
package chat;

import java.io.BufferedInputStream;

import model.AsyncEvent;

import org.apache.http.util.EncodingUtils;

class PacketReader implements ResponseReader {
	final ChatSocketClient outer ;
	PacketReader(ChatSocketClient outer){
		this.outer = outer;
	}
	@Override
	public String read(BufferedInputStream in) {
		// Stays null for a frame with no payload; a read failure is thrown to the caller.
		String response = null;
		try {
			byte[] bytes = outer.readFully(2, in);
			int dataLen = ChatSocketClient.readShort(bytes) - 2;
			if (dataLen > 0) {
				byte[] data = outer.readFully(dataLen, in);
				String hex = EncodingUtils.getString(data, "UTF-8");
				AsyncEvent event = new AsyncEvent();
				event.setCode(1101);
				event.setSubscribe(hex);
				EventBusHelper.postAsync(event);
				response = hex;
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return response;
	}
}
