/*
 * Shows a drop-down popup listing the date strings from CommonUtils2.getDateList and reports the
 * tapped one back to its host before closing. The constructor casts the passed Context to
 * ItemDateClickListener, so the caller must be an activity that implements that interface, or
 * construction fails with a ClassCastException. The same dateStrList backs both the adapter and
 * the click handler, so a tapped row index maps straight to its string.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.CommonUtils2;

import java.util.List;

public class CanlenderPopWindow extends PopupWindow {

	private LayoutInflater inflater;
	private ScrollView mView;
	private ListView mListView;
	private LinearLayout mContainView;
	private Context context;
	ItemDateClickListener mDateListener;
	List<String> dateStrList;
	
	public CanlenderPopWindow(Context context) {
		super(context);
		this.context = context;
		// The cast runs before any inflation, so a context without the listener fails before a
		// view is built.
		this.mDateListener = (ItemDateClickListener)context;
		
		inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.layout_pop_date, null);
		mListView = (ListView) view.findViewById(R.id.lv_date_list);
		dateStrList = CommonUtils2.getDateList();
		ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.item_room_gift_list,dateStrList);
		mListView.setAdapter(adapter);
		
		setContentView(view);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// Height comes from a dimension resource instead of wrapping content, so a long date list
		// scrolls inside a fixed-height ListView.
		this.setHeight(context.getResources().getDimensionPixelSize(R.dimen.dip_width_2));
		// 设置弹出窗体外部可点击
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position; it indexes dateStrList, which is the adapter's own
				// backing list, so the positions line up one to one.
				mDateListener.onItemDateClick(dateStrList.get(arg2));
				dismiss();
			}
		});
	}
	
	public interface ItemDateClickListener {
		void onItemDateClick(String date);
	}
}
