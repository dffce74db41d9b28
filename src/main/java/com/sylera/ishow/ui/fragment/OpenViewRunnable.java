/*
 * Runs on the help fragment's handler and reloads the help page for the type string the page
 * passed to openview.
 */
package com.sylera.ishow.ui.fragment;

class OpenViewRunnable implements Runnable {

    final  HelpJsObject jsObject;
    private final String url;

    OpenViewRunnable( HelpJsObject helpJsObject,String url){
        super();
        this.jsObject=helpJsObject;
        this.url=url;
    }

    @Override
    public void run() {
        jsObject.helpFragment.openHelpType(url);
    }
}
