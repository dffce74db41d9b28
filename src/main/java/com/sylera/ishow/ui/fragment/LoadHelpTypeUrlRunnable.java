/*
 * Holds a HelpFragment and a url. When run, it has ShowApi.buildUrl build the final address for
 * the fragment's activity and loads it into the fragment's webView, which must exist by then.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.service.ShowApi;

class LoadHelpTypeUrlRunnable implements Runnable {
    final HelpFragment fragment;
    private final String url;

    LoadHelpTypeUrlRunnable( HelpFragment helpfragment,String url){
        super();
        fragment=helpfragment;
        this.url=url;
    }
    @Override
    public void run() {
        // Loads the same way as LoadHelpUrlRunnable, but for help-type URLs from openHelpType.
        fragment.webView.loadUrl(ShowApi.buildUrl(fragment.activity, url));
    }
}
