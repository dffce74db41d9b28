/*
 * Runs on the help fragment's handler and starts a QQ chat, using the string the page passed as
 * the QQ number.
 */
package com.sylera.ishow.ui.fragment;

class OpenQqRunnable implements Runnable {
    final HelpJsObject jsObject;
    private final String url;

    OpenQqRunnable( HelpJsObject helpJsObject,String url){
        super();
        this.jsObject=helpJsObject;
        this.url=url;
    }

    @Override
    public void run() {
        HelpFragment.accessStartQqConversation(jsObject.helpFragment, url);
    }
}
