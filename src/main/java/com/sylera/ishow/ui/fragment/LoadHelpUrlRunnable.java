package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.service.ShowApi;

class LoadHelpUrlRunnable implements Runnable {
    final HelpFragment fragment;
    private final String url;

    LoadHelpUrlRunnable(HelpFragment helpfragment,String url){
        super();
        fragment=helpfragment;
        this.url=url;
    }
    @Override
    public void run() {
        // The URL passes through ShowApi.buildUrl before loading, on the handler's thread.
        fragment.webView.loadUrl(ShowApi.buildUrl(fragment.activity, url));
    }
}
