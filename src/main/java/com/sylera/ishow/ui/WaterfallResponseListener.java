/*
 * Routes each finished waterfall request to the matching activity handler by its msgWhat code and
 * ignores unknown codes; any failed request, whatever its code, shows a network-error toast.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class WaterfallResponseListener implements RequestCallback
{
	final WaterfallAlbumActivity activity;
	
	/*package*/ WaterfallResponseListener(final WaterfallAlbumActivity activity)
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
		// These codes must match the ones used when each request was issued; 445, for instance,
		// reaches handleMoodList, while 446 would be dropped without notice.
		switch (msgWhat) {
			case 111:
				activity.handleLikeResult(response);
				break;
			
			case 222:
				activity.handleUnlikeResult(response);
				break;
			
			case 333:
				activity.handleFlowerResult(response);
				break;
			
			case 444:
				activity.handleGiftInfo(response);
				break;
			
			case 445:
				activity.handleMoodList(response);
				break;
			
			default:
				break;
		}
	}
	
	@Override
	public void onError(int msgWhat, Exception exception)
	{
		ToastUtils.showNetworkError(activity.context);
	}
}
