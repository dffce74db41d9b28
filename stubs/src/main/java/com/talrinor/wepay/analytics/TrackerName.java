// Stand-in for the pay SDK's internals: the analytics trackers it keeps.
package com.talrinor.wepay.analytics;

public enum TrackerName {
	APP_TRACKER
}
