/*
 * Callbacks RtmpPlayer makes: onPrepare on play, onPlaying once ready, and onStopped with
 * onRelease on each stop.
 */
package core;

/**
 * What RtmpPlayer tells its screen about the stream.
 */
public interface PlayerCallback {

	void onPrepare();

	void onPlaying();

	void onStopped();

	void onRelease();
}
