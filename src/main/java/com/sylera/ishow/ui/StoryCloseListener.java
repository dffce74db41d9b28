/*
 * Close button handler that finishes the story activity on any click.
 */
package com.sylera.ishow.ui;

import android.view.View;

class StoryCloseListener implements View.OnClickListener
{
    final StoryActivity activity;
    
    /*package*/ StoryCloseListener(StoryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
