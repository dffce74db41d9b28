/*
 * Exposes the BaseManager cache as a process-wide singleton. InstanceHolder creates it, and
 * WePayAsyncClient installs it as its image cache.
 */
package com.talrinor.wepay.client;

import com.talrinor.core.cache.BaseManager;

public final class WePayClient extends BaseManager {
    /**
     * Package-private, so only InstanceHolder builds the single instance, with a byte limit set
     * from device memory.
     */
    WePayClient(int maxSize) {
        super(maxSize);
    }

    public static WePayClient getInstance() {
        return InstanceHolder.instance;
    }
}
