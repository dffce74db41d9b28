/*
 * Sizes and creates the shared WePayClient cache the first time WePayClient.getInstance is called.
 * The JVM creates it lazily and only once.
 */
package com.talrinor.wepay.client;

import android.app.ActivityManager;
import android.content.Context;

import com.talrinor.wepay.analytics.WePayAnalytics;

final class InstanceHolder {
    // 缓存大小为应用可用内存的四分之一
    public static WePayClient instance = new WePayClient(((ActivityManager) WePayAnalytics.sAppContext
            .getSystemService(Context.ACTIVITY_SERVICE))
            .getMemoryClass()
            * 1024
            * 1024
            / 4);
}
