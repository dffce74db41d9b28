// Stand-in for the pay SDK's internals: the reply of the SDK's own (not merchant) requests.
package com.talrinor.wepay.analytics.protocol;

public class SdkResponse {
}
