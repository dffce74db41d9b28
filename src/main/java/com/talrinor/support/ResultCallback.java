/*
 * A generic single-method callback that receives one result of the given type.
 */
package com.talrinor.support;

public abstract interface ResultCallback<Result> {
	public abstract void callback(Result result);
}
