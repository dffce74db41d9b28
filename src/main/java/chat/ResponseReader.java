/*
 * Pulls one response string from the socket's buffered input for SocketReader.
 */
package chat;

import java.io.BufferedInputStream;

public interface ResponseReader {
	public String read(BufferedInputStream inputStream);
}
