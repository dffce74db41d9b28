/*
 * Shows a list of strings in a focusable popup that wraps its content, has a transparent
 * background and uses the AnimBottom animation style. The constructor stores the data and listener
 * before init builds the view, so both are in place when the adapter and click handler are
 * created. Tapping a row reports the row position together with mPopWindowId and then dismisses
 * the popup. Callers set that id through setmPopWindowId to tell several popups apart.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.g.a.liveroom.UserSelectPopup;
import com.sylera.ishow.R;

import java.util.ArrayList;

public class GiftBasePopWindow extends PopupWindow {
	private ListView mListView;
	private ArrayList<String> dataList;
	OnItemClickListen mItemClickListen;
	/**
	 * Tag passed back with every click; it stays 0 unless setmPopWindowId is called.
	 */
	int mPopWindowId;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param dataList
	 * @param mItemClickListen
	 */
	public GiftBasePopWindow(Context context, ArrayList<String> dataList,
			OnItemClickListen mItemClickListen) {
		super(context);
		this.dataList = dataList;
		this.mItemClickListen = mItemClickListen;

		init(context);
	}

	/**
	 * 接口方法
	 */
	public interface OnItemClickListen {
		public void OnItemClick(int pos, int popWindowId);
	}

	// 初始化列表
	private void init(final Context context) {
		View contentView = null;

		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_room_gift_list, null);
		mListView = (ListView) contentView.findViewById(R.id.lv_gift_list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.item_room_gift_list, dataList);

		mListView.setAdapter(adapter);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A non-null background lets the popup close on touches outside it, and a transparent one
		// keeps the layout's own look.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mItemClickListen != null) {
					mItemClickListen.OnItemClick(position, mPopWindowId);
				}
				// Dismisses after the callback whether or not a listener was given.
				dismiss();
			}
		});
	}

	/**
	 * 获取文字列表的高度
	 * 
	 * @return
	 */
	public int getListViewHeight() {
		// Gives 0 only when the list is absent; init creates it in the constructor, so callers
		// normally get the measured height.
		return mListView != null ? UserSelectPopup.measureListHeight(mListView)
				: 0;
	}

	public int getmPopWindowId() {
		return mPopWindowId;
	}

	public void setmPopWindowId(int mPopWindowId) {
		this.mPopWindowId = mPopWindowId;
	}

}
