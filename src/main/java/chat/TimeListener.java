/*
 * Receives the formatted elapsed time once per second, for example 00:05 or 01:02:03.
 */
package chat;

public interface TimeListener {
	public void onTimeChanged(String format);
}
