/*
 * Receives the result object of a finished request, whatever its type.
 */
package com.sylera.ishow.http;

public interface UICallBackDao {
	// 回调函数
	public void callBack(Object obj);
}
