/*
 * Thin Java wrapper over the native skinfilter library, which is loaded at class initialization.
 * Each instance method forwards to a static native that takes no instance handle, so the native
 * side cannot tell instances apart.
 */
package com.solnotor.live.interfaces;

import java.nio.ByteBuffer;

public final class ISkinFilter {

	static {
		System.loadLibrary("skinfilter");
	}

	private static native int _initialize(int w, int h, int bitCount);
	private static native int _filter(ByteBuffer frame);
	private static native int _filter(byte[] frame, int length);
	private static native int _setSmoothLevel(int level);
	private static native int _setWhiteLevel(int level);
	
	public int initialize(int w, int h, int bitCount) {
		return _initialize(w, h, bitCount);
	}

	public int filter(byte[] data) {
		// The array length is read here, so a null array throws NullPointerException before any
		// native call.
		return _filter(data, data.length);
	}

	public int filter(ByteBuffer data) {
		return _filter(data);
	}

	public int setSmoothLevel(int level) {
		return _setSmoothLevel(level);
	}

	public int setWhiteLevel(int level) {
		return _setWhiteLevel(level);
	}

}
