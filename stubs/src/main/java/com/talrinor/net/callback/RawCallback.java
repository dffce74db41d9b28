// Stand-in for the pay SDK's internals: receives a raw (undecoded) reply body.
package com.talrinor.net.callback;

import com.talrinor.support.ResultCallback;

@SuppressWarnings("rawtypes")
public interface RawCallback extends ResultCallback {
}
