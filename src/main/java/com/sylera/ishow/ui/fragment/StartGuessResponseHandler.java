/*
 * Handles the reply to the start-guess request: a code other than 1 shows the server's msg in a
 * dialog, and then the page is popped.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

//开始点歌
class StartGuessResponseHandler implements RequestCallback{
	final GuessSongFragment fragment;

	 StartGuessResponseHandler(GuessSongFragment guesssongfragment){
		 super();
		 fragment=guesssongfragment;
	}

		/**
		 * Failures are ignored, and the page stays open.
		 */
		@Override
		public void onError(int requestCode, Exception ex) {

		}

		@Override
		public void onPostExecute(int requestCode, JSONObject json) {
			// A reply that comes after the user left the page is dropped.
			if (fragment.getActivity() == null) {
				return;
			}
			try {
				Integer errorcode = json.getInt("errorcode");
				String msg= json.getString("msg");
				if (errorcode.intValue() != 1) {
					GuessSongFragment.accessShowMessage(fragment, msg);
				}
			} catch (JSONException e) {
			}
			// Also runs after a JSONException, e.g. when errorcode or msg is missing.
			fragment.getActivity().getSupportFragmentManager().popBackStack();
		}

		@Override
		public void onPreExecute() {

		}
	}
