/*
 * Callback that CountdownTicker runs after the countdown has shown "Go" and hidden its text view.
 */
package chat;

public interface CountdownListener {
	void onFinished(CountdownView view);
}
