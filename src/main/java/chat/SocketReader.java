/*
 * Reader thread body: while the client stays connected with an input stream, it asks
 * responseReader for the next message and passes each non-empty one to listener on this thread.
 * Any exception, such as the stream closing, ends the thread silently.
 */
package chat;

import com.sylera.ishow.util.StringUtils;

class SocketReader implements Runnable {
    final SocketClient client;

    SocketReader(SocketClient client) {
        this.client = client;
    }

    // states: 2 = closed, 8 = connected
    public void run() {
        try {
            while ((client.state != 2)
                    && (client.state == 8)
                    && (client.inputStream != null)) {
                if (client.responseReader != null) {
                    String data = client.responseReader.read(client.inputStream);
                    if (client.listener != null &&(!StringUtils.isEmpty(data)))
                        client.listener.onSocketResponse(data);
                }
            }
        } catch (Exception e) {
        }
    }
}
