/*
 * Serializable holder pairing an integer event code with an arbitrary payload object, both set and
 * read through accessors.
 */
package model;

import java.io.Serializable;

public class AsyncEvent implements Serializable {
	private int code;

	private Object subscribe;

	public int getCode() {
		return code;
	}

	public Object getSubscribe() {
		return subscribe;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setSubscribe(Object subscribe) {
		this.subscribe = subscribe;
	}

}
