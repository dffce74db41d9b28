/*
 * Keep-alive step for the heartbeat scheduler, and it does nothing when SocketClient has no
 * underlying socket. If sending one urgent byte fails, it reconnects, resends init without join,
 * and stops. Otherwise it sends a heart message once more than 10000 ms have passed since the last
 * one.
 */
package chat;

import com.sylera.ishow.view.drawpic.Packet;

class HeartbeatTask implements HeartbeatCallback {
	final ChatSocketClient outer;
	HeartbeatTask(ChatSocketClient client) {
		this.outer = client;
	}
	@Override
	public void run() {
		if(this.outer.socket.getSocket()!=null){
			try{
				this.outer.socket.getSocket().sendUrgentData(0xFF);
			}catch(Exception e){
				this.outer.socket.connect();
				this.outer.sendInit();
				return;
			}
			if (System.currentTimeMillis() - this.outer.lastHeartbeat > 10000) {
				this.outer.lastHeartbeat = System.currentTimeMillis();
				String msg = "{\"mtype\":\"heart\"}";
				Packet packet = new Packet();
				packet.pack(msg + "\n");
				this.outer.socket.send(packet);
			}
		}
	}
}
