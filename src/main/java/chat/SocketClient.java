/*
 * Owns one TCP chat connection and the state shared with ConnectTask, SocketWriter and
 * SocketReader, which read its package-private fields directly. connect() closes any previous
 * connection and starts a ConnectTask. send() queues a Packet and wakes the writer, which drains
 * the queue over the socket, while the reader hands each response string from responseReader to
 * listener. close() tears everything down and discards pending packets. The worker loops continue
 * only while state equals STATE_CONNECTED.
 */
package chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylera.ishow.view.drawpic.ISocketResponse;
import com.sylera.ishow.view.drawpic.Packet;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketClient {

    private final int STATE_STARTING = 1;
    private final int STATE_CLOSED = 2;
    private final int STATE_CONNECTING = 4;
    private final int STATE_CONNECTED = 8;
    private final int STATE_FAILED = 16;
    private final int STATE_WAITING = 32;
    /**
     * Used by ConnectTask for the network check.
     */
    Context context;
    /**
     * SocketReader reads nothing while this is null, so it must be set for responses to arrive.
     */
    ResponseReader responseReader;
    ISocketResponse listener;
    String host = "192.168.196.226";
    int port = 8000;
    /**
     * Starts at connecting rather than closed, so the first close() still runs its teardown and
     * then marks the client closed.
     */
    int state = STATE_CONNECTING;
    Socket socket = null;
    OutputStream outputStream = null;
    BufferedInputStream inputStream = null;

    private Thread connectThread = null;
    Thread writeThread = null;
    Thread readThread = null;
    /**
     * Unbounded thread-safe queue, filled by send() on any thread and drained by the writer
     * thread.
     */
    LinkedBlockingQueue<Packet> sendQueue = new LinkedBlockingQueue<Packet>();
    /**
     * Monitor the writer waits on when the queue is empty, and that send() notifies.
     */
    final Object lock = new Object();

    /**
     * Time of the last accepted connect() call, used to throttle reconnects.
     */
    private long lastConnectTime = 0;

    public SocketClient(Context context, ISocketResponse listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns false when there is no active network; otherwise returns whether the active one
     * reports itself available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * Returns the packet id so the caller can cancel it while it is still queued. Packets queued
     * before connect() are lost, because connect() calls close(), which clears the queue.
     */
    public int send(Packet packet) {
        sendQueue.add(packet);
        // notifyAll must hold lock. Notifying after the add means a writer that is waiting, or
        // about to wait, sees the new packet.
        synchronized (lock) {
            lock.notifyAll();
        }
        return packet.getId();
    }

    /**
     * Calls within 2000 ms of the last accepted call are ignored: one at 0 ms starts a connection,
     * one at 1500 ms returns at once, and one at 2500 ms restarts it.
     */
    public synchronized void connect() {
        if (System.currentTimeMillis() - lastConnectTime < 2000)
            return;
        lastConnectTime = System.currentTimeMillis();
        // Tears down any earlier socket and threads before a new ConnectTask takes over the shared
        // fields.
        close();
        // Moves off the closed state so ConnectTask's loop runs.
        state = STATE_STARTING;
        connectThread = new Thread(new ConnectTask(this));
        connectThread.start();
    }

    public void setResponseReader(ResponseReader responseReader) {
        this.responseReader = responseReader;
    }

    /**
     * Host and port are replaced before connecting, even if the throttle then skips the connect.
     */
    public void connect(String host, int port) {
        this.host = host;
        this.port = port;
        connect();
    }

    /**
     * Each resource is released in its own try/finally, so a failure closing one does not leave
     * the next open, and every field ends up null. When the client is already closed, only the
     * queue clearing runs.
     */
    public synchronized void close() {
        try {
            if (state != STATE_CLOSED) {
                {
                    try {
                        // Closing the socket is what can end a read blocked in the reader thread,
                        // since interrupting a thread does not unblock a java.io socket read.
                        if (socket != null)
                            socket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        socket = null;
                    }
                }
                {
                    try {
                        if (connectThread != null && connectThread.isAlive()) {
                            connectThread.interrupt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        connectThread = null;
                    }
                }
                {
                    try {
                        // Interrupting the writer ends its wait on lock with an
                        // InterruptedException, which ends its loop.
                        if (writeThread != null && writeThread.isAlive()) {
                            writeThread.interrupt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        writeThread = null;
                    }
                }
                {
                    try {
                        if (readThread != null && readThread.isAlive()) {
                            readThread.interrupt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        readThread = null;
                    }
                }
                {
                    try {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        outputStream = null;
                    }
                }
                {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        inputStream = null;
                    }
                }
                state = STATE_CLOSED;
            }
            sendQueue.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * Removes every queued packet with this id; a packet the writer has already taken from the
     * queue is sent anyway.
     */
    public void cancel(int packetId) {
        Iterator<Packet> iterator = sendQueue.iterator();
        while (iterator.hasNext()) {
            Packet packet = iterator.next();
            int id = packet.getId();
            if (id == packetId) {
                iterator.remove();
            }
        }
    }
    
}
