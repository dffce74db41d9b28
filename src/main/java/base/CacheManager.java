package base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the live-room list adapters: holds the rows, builds each in getExView and calls
 * onReachBottom with the row view when the last row is bound.
 */
public abstract class CacheManager<T> extends BaseAdapter {

	protected final List<T> mList = new ArrayList<T>();

	/** Replaces all rows with the ones given. */
	public void refreshList(List<T> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getExView(position, convertView, parent);
		if (position == getCount() - 1) {
			onReachBottom(view);
		}
		return view;
	}

	protected abstract View getExView(int position, View convertView,
			ViewGroup parent);

	protected abstract void onReachBottom(View convertView);
}
