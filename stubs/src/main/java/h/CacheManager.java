// Stand-in for the microphone capture task of the publishing engine: it records nothing.
package h;

public class CacheManager {

	final int channels;
	boolean muted;
	boolean running;

	public CacheManager(int channels) {
		this.channels = channels;
	}

	public void start() {
		running = true;
	}

	public void stop(boolean wait) {
		running = false;
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}
}
