/*
 * Writer thread body: while the client stays connected with an output stream, it writes and
 * flushes every queued packet, then waits on client.lock until send() adds more. An I/O error or
 * an interrupt from close() ends the thread silently.
 */
package chat;

import com.sylera.ishow.view.drawpic.Packet;

class SocketWriter implements Runnable {
    final SocketClient client;

    SocketWriter(SocketClient client) {
        this.client = client;
    }

    // states: 2 = closed, 8 = connected
    public void run() {
        try {
            while ((client.state != 2)
                    && (client.state == 8)
                    && (client.outputStream != null)) {
                for (;;) {
                    Packet packet = client.sendQueue.poll();
                    if (packet != null) {
                        client.outputStream.write(packet.getPacket());
                        client.outputStream.flush();
                    } else
                        break;
                }
                // The emptiness check and the wait share the lock with send()'s notifyAll, so a
                // packet added between the drain and the wait is not missed.
                synchronized (client.lock) {
                    if (client.sendQueue.isEmpty())
                        client.lock.wait();
                }
            }
        } catch (Exception e) {
        }
    }
}
