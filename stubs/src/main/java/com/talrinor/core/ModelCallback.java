// Stand-in for the pay SDK's internals: a DataCallback of requests whose replies carry a message model.
package com.talrinor.core;

public interface ModelCallback<DataType, MessageType> extends DataCallback<DataType> {
}
