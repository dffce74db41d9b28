/*
 * Request callback for the story list that hands each successful response to the activity's
 * loadStoryData; the pre-execute and error callbacks do nothing, so a failed request leaves the
 * screen unchanged.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class StoryResponseListener implements RequestCallback
{
    final StoryActivity activity;
    
    /*package*/ StoryResponseListener(final StoryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPreExecute()
    {
    
    }
    
    @Override
    public void onPostExecute(int msgWhat, JSONObject response)
    {
        activity.loadStoryData(response);
    }
    
    @Override
    public void onError(int msgWhat, Exception exception)
    {
    
    }
}
