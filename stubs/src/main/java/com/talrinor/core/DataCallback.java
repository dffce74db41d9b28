// Stand-in for the pay SDK's internals: receives a request's data or its error.
package com.talrinor.core;

public interface DataCallback<DataType> {
	void onSuccess(DataType data, String message);

	void onFailure(int code, String message);
}
