/*
 * Holds one URL from construction and loads it into the user-agreement activity's webView each
 * time it runs.
 */
package com.sylera.ishow.ui;

class UseAgreementLoadUrlRunnable implements Runnable
{
    final UseAgreementActivity activity;
    
    private final String url;
    
    /*package*/ UseAgreementLoadUrlRunnable(final UseAgreementActivity activity, final String url)
    {
        this.activity = activity;
        
        this.url = url;
    }
    
    @Override
    public void run()
    {
        activity.webView.loadUrl(url);
    }
}
