/*
 * Runs on its own thread to open the chat socket, retrying every 15 seconds until it connects, is
 * closed or interrupted, or finds no network. On success it stores the socket and its streams on
 * the shared SocketClient and starts one SocketWriter and one SocketReader thread, then ends.
 * Those threads keep running while client.state stays at the connected value.
 */
package chat;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

class ConnectTask implements Runnable {
    final SocketClient client;

    ConnectTask(SocketClient client) {
        this.client = client;
    }

    // states: 2 = closed, 4 = connecting, 8 = connected, 16 = failed, 32 = waiting
    public void run() {
        try {
            // The loop ends once close() has marked the client closed. connect() sets a different
            // state before starting this task, so the first pass runs.
            for (; client.state != 2;) {
                try {
                    client.state = 4;
                    client.socket = new Socket();
                    // Each attempt times out after 15000 ms; any failure, including a refused
                    // connection, lands in the catch.
                    client.socket.connect(new InetSocketAddress(client.host,
                            client.port), 15000);
                    client.state = 8;
                } catch (Exception e) {
                    e.printStackTrace();
                    client.state = 16;
                }
                if (client.state == 8) {
                    try {
                        client.outputStream = client.socket.getOutputStream();
                        InputStream instream = client.socket.getInputStream();
                        client.inputStream = new BufferedInputStream(instream);
                    } catch (IOException e) {
                        // The threads still start after this, but each worker loop requires its
                        // own stream to be non-null.
                        e.printStackTrace();
                    }
                    
                    client.writeThread = new Thread(new SocketWriter(client));
                    client.readThread = new Thread(new SocketReader(client));
                    client.writeThread.start();
                    client.readThread.start();
                    return;
                } else {
                    client.state = 32;
                    // With no active network the task stops instead of retrying; a later connect()
                    // call is needed to try again.
                    if (!SocketClient.isNetworkAvailable(client.context))
                        return;
                    try {
                        Thread.sleep(15 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // close() interrupts this thread, which ends the wait and the task.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
