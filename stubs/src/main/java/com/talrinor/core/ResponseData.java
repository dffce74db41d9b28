// Stand-in for the pay SDK's internals: the outcome of one request (code 0 = success, else an error code).
package com.talrinor.core;

public class ResponseData<DataType> {
	public int code;
	public int type;
	public String message;
	public Throwable error;
	public DataType payload;

	public ResponseData() {
	}

	/** reason is the error (a Throwable) or the message. */
	public ResponseData(int code, int type, Object reason) {
		this.type = type;
		setError(code, reason);
	}

	public void setError(int code, Object reason) {
		this.code = code;
		if (reason instanceof Throwable) {
			error = (Throwable) reason;
			message = error.getMessage();
		} else {
			message = reason == null ? null : reason.toString();
		}
	}
}
