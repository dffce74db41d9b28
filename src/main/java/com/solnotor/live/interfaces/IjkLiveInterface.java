/*
 * Bridges a native live-stream publisher to Java: public methods forward to static natives, and
 * start() also clears the disconnect latch. The constructor registers a weak reference to itself
 * through _setup. The static callbacks unwrap that reference and post messages to a Handler, which
 * passes them to onLiveEvent on its looper thread for the registered listeners.
 */
package com.solnotor.live.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Java层实现
 *
 */
public final class IjkLiveInterface {
	
	static {
		System.loadLibrary("openh264");
		System.loadLibrary("ijkffmpeg");
		System.loadLibrary("live");
	}
	
	private static native int _sendAudioData(byte[] data, int length);

	private static native int _sendVideoData(ByteBuffer data);

	private static native int _sendVideoData(byte[] data);

	private static native int _setAudioOption(int option);

	private static native int _setConfig(String key, String value);

	private static native int _setURL(String url);

	private static native int _setVideoOption(int option, int value1, int value2);
	
	private static native void _setVolume(double val);

	private static native void _setup(Object weakThiz);
	
	private static native int _start();
	
	private static native void _stop();
	
	/**
	 * 本地事件回调
	 */
	private PublishEventHandler mEventHandler;

	private OnLiveEventListener mLiveEventListener;

	private OnLiveSpeedEventListener mLiveSpeedEventListener;

	private static final String TAG = "IjkLiveInterface";

	public static final int EVENT_TYPE_LIVE_EVENT = 0x02;
	
	public static final int EVENT_TYPE_LIVE_SPEED = 0x01;
	
	public static final int LIVE_ERR_CONNECT_TIMEOUT = -110;
	
	public static final int LIVE_ERR_NETWORK_UNREACHABLE = -101;
	
	private static final int EVENT_FROM_NATIVE = 2;
	private static final int EVENT_FROM_SPEED_NATIVE = 1;

	/**
	 * Static, so all instances share it. Once it is 1, onLiveEvent drops live events until start()
	 * resets it; speed events are unaffected.
	 */
	private static int mDisconnected = 0;
	
	public IjkLiveInterface() {
		// Callbacks run on the creating thread's looper, or on the main looper if that thread has
		// none. With no handler, both native callbacks drop their events.
		Looper looper = Looper.myLooper();
		if (looper != null) {
			mEventHandler = new PublishEventHandler(this, looper);
		} else {
			looper = Looper.getMainLooper();
			if (looper != null) {
				mEventHandler = new PublishEventHandler(this, looper);
			} else {
				mEventHandler = null;
			}
		}
		// Both static callbacks cast their first argument to WeakReference and expect this
		// instance inside it.
		_setup(new WeakReference<IjkLiveInterface>(this));
	}
	
	public int sendAudioData(byte[] data, int length) {
		return _sendAudioData(data, length);
	}

	public int sendVideoData(ByteBuffer rgb) {
		return _sendVideoData(rgb);
	}

	public int sendVideoData(byte[] yuv) {
		return _sendVideoData(yuv);
	}

	public int setAudioOption(int channel_dzh) {
		return _setAudioOption(channel_dzh);
	}

	public int setVideoOption(int color_format, int width, int height) {
		return _setVideoOption(color_format, width, height);
	}
	
	public void setVolume(double val) {
		_setVolume(val);
	}
	
	public int start() {
		// Resetting first lets events from the new session reach the listener.
		mDisconnected = 0;
		return _start();
	}
	
	public void stop() {
		_stop();
	}

	public int setURL(String url) {
		return _setURL(url);
	}
	
	public int setConfig(String key, String value) {
		return _setConfig(key, value);
	}

	/**
	 * 本地回调事件发送
	 */
	class PublishEventHandler extends Handler {
		
		/**
		 * handleMessage drops messages once this reference has been cleared.
		 */
		private WeakReference<IjkLiveInterface> mLiveStreamInstance;

		public PublishEventHandler(IjkLiveInterface p, Looper looper) {
			super(looper);
			mLiveStreamInstance = new WeakReference<IjkLiveInterface>(p);
		}

		@Override
		public void handleMessage(Message msg) {
			IjkLiveInterface live = mLiveStreamInstance.get();
			if (live != null) {
				live.onLiveEvent(msg);
			}
		}
	}

	/**
	 * Live events need mLiveEventListener and a zero latch. msg.obj is cast to String, so any
	 * other payload type throws ClassCastException.
	 */
	final void onLiveEvent(Message msg) {
		if (msg.what == EVENT_FROM_NATIVE && mLiveEventListener != null) {
			if (mDisconnected == 0) {
				mLiveEventListener.onLiveEvent(msg.arg1, (String) msg.obj);
				// OR with 0xFFF0000 sets bits 16 to 27, which -110 (0xFFFFFF92) already has, so
				// -110 matches, as does any arg1 that agrees with it outside those bits. The
				// timeout event itself still reaches the listener.
				if ((msg.arg1 | 0xFFF0000) == LIVE_ERR_CONNECT_TIMEOUT) {
					mDisconnected = 1;
				}
			}
		} else if (msg.what == EVENT_FROM_SPEED_NATIVE && mLiveSpeedEventListener != null) {
			mLiveSpeedEventListener.onLiveSpeed(msg.arg1);
		}
	}
	
	/**
	 * arg0 is ignored; arg1 becomes msg.arg1, the value onLiveSpeed receives, and opaque becomes
	 * msg.arg2. A null or cleared reference, or a missing handler, drops the event.
	 */
	@SuppressWarnings("rawtypes")
	private static void liveSpeedEventFromNative(Object mediaLive_ref, int arg0, int arg1, int opaque, Object obj) {
		if (mediaLive_ref == null) {
			return;
		}
		
		IjkLiveInterface live = (IjkLiveInterface) ((WeakReference) mediaLive_ref).get();
		if (live == null || live.mEventHandler == null) {
			return;
		}
		Message m = live.mEventHandler.obtainMessage(EVENT_FROM_SPEED_NATIVE, arg1, opaque, obj);
		// sendMessage queues the message on the handler's looper, so listeners run on that
		// looper's thread.
		live.mEventHandler.sendMessage(m);
	}
	
	/**
	 * 本地回调事件
	 * @param mediaLive_ref
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	@SuppressWarnings("rawtypes")
	private static void eventFromNative(Object mediaLive_ref, int what, int arg1, int arg2, Object obj) {
		// The what argument is discarded: every event is posted as EVENT_FROM_NATIVE, so
		// onLiveEvent treats each one as a live event.
		if (mediaLive_ref == null) {
			Log.d(TAG, "weak_thiz is null");
			return;
		}

		IjkLiveInterface live = (IjkLiveInterface) ((WeakReference) mediaLive_ref).get();
		if (live == null) {
			Log.d(TAG, "instance is null");
			return;
		}
		
		if (live.mEventHandler != null) {
			Message m = live.mEventHandler.obtainMessage(EVENT_FROM_NATIVE, arg1, arg2, obj);
			live.mEventHandler.sendMessage(m);
		}
	}
	
	public void setLiveEventListener(OnLiveEventListener listener) {
		this.mLiveEventListener = listener;
	}
	
	public void setLiveSpeedListener(OnLiveSpeedEventListener listener) {
		this.mLiveSpeedEventListener = listener;
	}
	
	public interface OnLiveEventListener {
		public void onLiveEvent(int type, String msg);
	}

	public interface OnLiveSpeedEventListener {
		public void onLiveSpeed(int kbytes);
	}

}
