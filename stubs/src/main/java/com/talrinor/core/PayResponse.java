// Stand-in for the pay SDK's internals: a parsed pay-server reply; data holds the reply's own message object.
package com.talrinor.core;

public class PayResponse<DataType, MessageType> extends ResponseData<DataType> {
	public MessageType data;

	public PayResponse() {
	}

	public PayResponse(int code, int type, Object reason) {
		super(code, type, reason);
	}
}
