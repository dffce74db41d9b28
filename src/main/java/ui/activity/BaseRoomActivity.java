/*
 * Removes the window title bar, requesting it before super.onCreate so the request precedes any
 * content, as Android requires.
 */
package ui.activity;

import android.os.Bundle;
import android.view.Window;

public abstract class BaseRoomActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

}
