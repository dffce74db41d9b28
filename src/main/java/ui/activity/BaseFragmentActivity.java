/*
 * Base room activity on the Cocos2dx activity; it only adds an empty giftPlayEnded that subclasses
 * may override.
 */
package ui.activity;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseFragmentActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void giftPlayEnded() {
	}
}
