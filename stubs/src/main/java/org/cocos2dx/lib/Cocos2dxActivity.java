package org.cocos2dx.lib;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the app's customised cocos2d-x activity (the engine is native code that isn't
 * here): a support FragmentActivity whose subclasses hear when a gift animation has ended.
 */
public abstract class Cocos2dxActivity extends FragmentActivity {

	public abstract void giftPlayEnded();
}
