/*
 * Wraps a native image converter behind an int handle. The constructor gets the handle from
 * _create, every method passes mInstance as its first argument, and finalize releases it through
 * _destroy when the object is collected. Configuration through configIn, configOut or configOut2,
 * and conversion through filter or backToNV21, all act on that one native instance.
 */
package com.solnotor.live.interfaces;

import java.nio.ByteBuffer;

public final class ImageUtils {

	static {
		System.loadLibrary("ImageUtils");
	}

	static private native void _back_to_nv21(int p, ByteBuffer pixels);

	static private native void _back_to_nv21(int p, byte[] pixels);

	static private native int _config_in(int p, int w, int h, int ls, int fmt);

	static private native int _config_out(int p, int w, int h);

	static private native int _config_out2(int p, byte[] pixels);

	static private native int _create();

	static private native void _destroy(int p);

	static private native void _filter(int p, byte[] src, ByteBuffer dst);

	static private native void _filter(int p, byte[] src, byte[] dst);

	/**
	 * Zero until _create returns, and not reassigned after construction.
	 */
	private int mInstance = 0;

	public ImageUtils() {
		mInstance = _create();
	}

	protected void finalize() {
		// native finalize!
		_destroy(mInstance);
	}

	public void backToNV21(ByteBuffer pixels) {
		_back_to_nv21(mInstance, pixels);
	}

	public void backToNV21(byte[] pixels) {
		_back_to_nv21(mInstance, pixels);
	}

	public int configIn(int w, int h, int ls, int fmt) {
		return _config_in(mInstance, w, h, ls, fmt);
	}

	public int configOut(int w, int h) {
		return _config_out(mInstance, w, h);
	}

	public int configOut2(byte[] pixels) {
		return _config_out2(mInstance, pixels);
	}

	public void filter(byte[] src, ByteBuffer dst) {
		_filter(mInstance, src, dst);
	}

	public void filter(byte[] src, byte[] dst) {
		_filter(mInstance, src, dst);
	}
}
