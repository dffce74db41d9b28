/*
 * Captures the type List of DiscoveryBean so Gson can parse the "top" array of a discovery
 * response; the owner is only stored.
 */
package com.sylera.ishow.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.DiscoveryBean;

import java.util.List;

class DiscoveryListTypeToken extends TypeToken<List<DiscoveryBean>> {
    final DiscoveryParseTask owner;

    DiscoveryListTypeToken(DiscoveryParseTask mDiscoveryParseTask) {
        owner = mDiscoveryParseTask;
    }
}
