/*
 * Click handler that returns the album's photo list to the caller. It puts photoList into the
 * launching intent under "list", sets RESULT_OK and finishes.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class DiscoverAlbumOkListener implements View.OnClickListener {
	final DiscoverAblumActivity activity;

	DiscoverAlbumOkListener(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = this.activity.getIntent();
		intent.putExtra("list", (Serializable) this.activity.photoList);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
