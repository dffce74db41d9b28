/*
 * Activity whose initViews is empty, so it sets no layout itself.
 */
package com.sylera.ishow.ui;

public class ZoomViewActivity extends BaseActivity {
	@Override
	public void initViews() {
	}

}
