// Stand-in for the pay SDK's internals: marks requests that are sent as they are, not wrapped in an SdkRequest.
package com.talrinor.wepay.analytics.protocol;

public interface WePayRequest {
}
