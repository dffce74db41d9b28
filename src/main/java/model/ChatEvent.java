/*
 * Serializable pairing of an integer code with an arbitrary payload, which is public and also
 * reachable through accessors.
 */
package model;

import java.io.Serializable;

public class ChatEvent implements Serializable {
	
	private int code;
	
	public Object subscribe ; 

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
