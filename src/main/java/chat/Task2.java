package chat;

/**
 * Callback with no arguments and no result.
 */
public interface Task2 {
	public void run();
}
