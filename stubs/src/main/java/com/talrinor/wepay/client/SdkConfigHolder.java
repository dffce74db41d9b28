// Stand-in for the pay SDK's internals: the SDK's settings as WePayAnalytics holds them.
package com.talrinor.wepay.client;

public class SdkConfigHolder {
}
