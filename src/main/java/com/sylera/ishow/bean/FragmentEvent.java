/*
 * Pairs an integer result code with an untyped Object payload, which receivers must cast to
 * whatever type the code implies.
 */
package com.sylera.ishow.bean;

public class FragmentEvent {
	private int resultCode;
	private Object object;
	public FragmentEvent(int resultCode,Object object){
		this.resultCode=resultCode;
		this.object=object;
	}
	public Object getObject() {
		return object;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setObject(Object object) {
		this.object = object;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
}
