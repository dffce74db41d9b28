// Stand-in for the native stream publishing engine (encoder + RTMP push): it keeps its state and sends nothing.
package h;

import com.solnotor.live.interfaces.IjkLiveInterface.OnLiveEventListener;

import java.nio.ByteBuffer;

import model.CameraParams;
import model.PublishParams;

public final class PublishEngine {

	static OnLiveEventListener listener;
	static CameraParams cameraParams;
	static boolean running;
	static boolean publishing;

	private PublishEngine() {
	}

	public static void init() {
		running = false;
		publishing = false;
	}

	public static void setLiveEventListener(OnLiveEventListener l) {
		listener = l;
	}

	public static boolean applyCameraParams(CameraParams params) {
		cameraParams = params;
		return params != null;
	}

	public static boolean canStartPublish(PublishParams params) {
		return params.url != null && params.url.length() > 0;
	}

	public static void startEngine() {
		running = true;
	}

	public static boolean startPublishing() {
		publishing = running && cameraParams != null;
		return publishing;
	}

	public static void convertFrame(byte[] yuv, ByteBuffer out, boolean filter, boolean publish) {
		out.clear();
		out.put(yuv, 0, Math.min(yuv.length, out.capacity()));
		out.flip();
	}

	public static void stopEngine() {
		running = false;
		publishing = false;
	}
}
