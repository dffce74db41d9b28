// Stand-in for the pay SDK's internals: the CallbackWrapper of a ModelCallback.
package com.talrinor.core;

public class ModelCallbackWrapper<DataType, MessageType> extends CallbackWrapper<DataType> {
	public ModelCallbackWrapper(ModelCallback<DataType, MessageType> callback) {
		super(callback);
	}

	@Override
	public ModelCallback<DataType, MessageType> getCallback() {
		return (ModelCallback<DataType, MessageType>) super.getCallback();
	}
}
