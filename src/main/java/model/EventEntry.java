/*
 * Serializable event made of an integer code and an optional payload, built by the obtainEvent
 * factories; each call returns a new instance.
 */
package model;

import java.io.Serializable;

/**
 * 事件的封装实体
 */
public class EventEntry implements Serializable{

	private static final long serialVersionUID = 1L;

	/**事件关键码*/
	public int code;
	
	/**任意对象*/
	public Object subscribe;

	
	/**封装事件实体*/
	public static EventEntry obtainEvent(int code) {
		// The payload is left null.
		return obtainEvent(code,null);
	}
	
	/**封装事件实体*/
	public static EventEntry obtainEvent(int code, Object subscribe) {
		EventEntry eventEntry= new EventEntry();
		eventEntry.code=code;
		eventEntry.subscribe=subscribe;
		return eventEntry;
	}
}
