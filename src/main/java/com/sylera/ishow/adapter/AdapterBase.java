/*
 * Shared base for list adapters. getView runs the bottom hook before the last row is built, on the
 * UI thread, and runs it again every time that row is rebound, so a subclass that loads pages must
 * skip duplicate requests. The image loader and options are read once, when the adapter is built.
 */
package com.sylera.ishow.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.app.WoleApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in mList, and an image loader with the app's image
 * options for the rows' pictures. Subclasses build a row in getExView; onReachBottom is called
 * when the last row is bound, so that a subclass can ask for the next page.
 */
public abstract class AdapterBase<T> extends BaseAdapter {

	protected List<T> mList = new ArrayList<T>();
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions mDisplayImageOptions = WoleApplication
			.getInstance().getAnchorImageOptions();

	public List<T> getList() {
		// Returns the live list, not a copy; changes made through it need notifyDataSetChanged.
		return mList;
	}

	/** Adds the rows to the end of the list and shows them. */
	public void appendToList(List<T> list) {
		if (list != null) {
			// A null list adds nothing and does not notify.
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/** Replaces all rows with the ones given; null leaves the list empty. */
	public void refreshList(List<T> list) {
		// Clearing comes first, so null or an empty list leaves an empty adapter; a non-null list
		// is notified twice, once in appendToList and once here.
		mList.clear();
		appendToList(list);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	public void remove(T item) {
		// The first element equal to item is removed, and the list is redrawn even when nothing
		// matched.
		mList.remove(item);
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
		// Ids are positions, so they change whenever rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The hook fires on every bind of the last position, for example whenever position 19 of
		// 20 rows is drawn, before that row's view exists.
		if (position == getCount() - 1) {
			onReachBottom();
		}
		return getExView(position, convertView, parent);
	}

	protected abstract View getExView(int position, View convertView,
			ViewGroup parent);

	/** Called when the last row is bound. */
	protected abstract void onReachBottom();
}
