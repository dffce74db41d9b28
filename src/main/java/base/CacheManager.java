/*
 * Reorders the base adapter's bottom hook so the row is built first, then the last row's view goes
 * to the one-argument onReachBottom; the base's no-argument hook forwards null.
 */
package base;

import android.view.View;
import android.view.ViewGroup;

import com.sylera.ishow.adapter.AdapterBase;

/**
 * AdapterBase as the live-room list adapters know it: onReachBottom gets the row view when the
 * last row is bound.
 */
public abstract class CacheManager<T> extends AdapterBase<T> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getExView(position, convertView, parent);
		if (position == getCount() - 1) {
			onReachBottom(view);
		}
		return view;
	}

	@Override
	protected void onReachBottom() {
		onReachBottom(null);
	}

	protected abstract void onReachBottom(View convertView);
}
