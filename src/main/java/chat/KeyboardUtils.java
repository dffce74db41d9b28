/*
 * Static helpers that hide or show the soft keyboard for a view through ScreenUtils.
 */
package chat;

import android.content.Context;
import android.view.View;

import com.sylera.ishow.util.ScreenUtils;

/**
 * Soft keyboard for the live room's chat input.
 */
public class KeyboardUtils {

	public static void hideKeyboard(View view) {
		if (view != null) {
			ScreenUtils.hideSoftInput(view.getContext(), view);
		}
	}

	public static void showKeyboard(View view, Context context) {
		// The view takes focus first so that the soft input has it as its target.
		view.requestFocus();
		ScreenUtils.showSoftInput(context, view);
	}
}
