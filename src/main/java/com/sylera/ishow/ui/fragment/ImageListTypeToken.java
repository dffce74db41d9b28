/*
 * Captures the type List of PhotoMessage so Gson can parse the "photo" array into the fragment's
 * albumList; the owner is only stored.
 */
package com.sylera.ishow.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.request.PhotoMessage;

import java.util.List;

class ImageListTypeToken extends TypeToken<List<PhotoMessage>> {
    final DiscoveryParseTask owner;

    ImageListTypeToken(DiscoveryParseTask mDiscoveryParseTask) {
        owner = mDiscoveryParseTask;
    }
}
