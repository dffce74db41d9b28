package com.j256.ormlite.android.apptools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Holds one helper for the activity's life: it is obtained in onCreate before the superclass runs
 * and released in onDestroy after it.
 */
public abstract class OrmLiteBaseActivity<H extends OrmLiteSqliteOpenHelper> extends Activity {

	private volatile H a;
	private volatile boolean b = false;

	private volatile boolean c = false;

	/**
	 * Get a helper for this action.
	 */
	protected H a(Context context) {
		return (H) OpenHelperManager.getHelper(context);
	}

	/**
	 * Release the helper that was previously returned by a call to {@link #a(Context)}.
	 */
	protected void a(H helper) {
		OpenHelperManager.releaseHelper();
		a = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A helper that is already held is kept and not fetched again.
		if (this.a == null) {
			this.a = a(this);
			b = true;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		a(this.a);
		c = true;
	}
}
