/*
 * Caches a row's child views in a SparseArray stored as the row view's tag, so repeated lookups
 * skip findViewById.
 */
package com.sylera.ishow.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

	public static <T extends View> T findView(View base, int resId) {
		// The base view's tag must be unset or already hold this SparseArray, otherwise the cast
		// fails.
		SparseArray<View> holder = (SparseArray<View>) base.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			base.setTag(holder);
		}
		View childView = holder.get(resId);
		// A missing id stores null and is looked up again on the next call.
		if (childView == null) {
			childView = base.findViewById(resId);
			holder.put(resId, childView);
		}
		return (T) childView;
	}
}
