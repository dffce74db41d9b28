/*
 * Generic callback that reports one request's outcome, either as a parsed model of type T or as a
 * message.
 */
package callback;

/**
 * The result of a request of the broadcaster's room: the parsed model, or a message for the user
 * with the exception that caused it (null when the server refused).
 */
public interface DataCallback<T> {

	void onSuccess(T data);

	void onFailure(String message, Exception e);
}
