/*
 * Chat-options popup that lists the four fixed labels from initOptionStr, passes the tapped row's
 * position to the host, then closes. As with the date popup, the listener is the constructing
 * Context cast to ItemOptionClickListener, so the activity must implement it. Callers receive only
 * an index from 0 to 3 and must map it to actions in the same order initOptionStr returns the
 * labels.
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

import java.util.Arrays;
import java.util.List;

public class ChatPopWindow extends PopupWindow {

	private LayoutInflater inflater;
	private ScrollView mView;
	private ListView mListView;
	private LinearLayout mContainView;
	private Context context;
	ItemOptionClickListener mOptionListener;
	private List<String> dateStrList;
	
	public ChatPopWindow(Context context) {
		super(context);
		this.context = context;
		mOptionListener = (ItemOptionClickListener) context;
		
		inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.popw_chat, null);
		mListView = (ListView) view.findViewById(R.id.lv_chat_list);
		ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.item_chat_option,initOptionStr());
		mListView.setAdapter(adapter);
		
		setContentView(view);
		this.setWidth(LayoutParams.WRAP_CONTENT);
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
				// The position is reported, not the label, so reordering initOptionStr changes
				// what each index means to the listener.
				mOptionListener.onItemOptionClick(arg2);
				dismiss();
			}
		});
	}
	
	public interface ItemOptionClickListener {
		void onItemOptionClick(int position);
	}
	

	/**
	 * Arrays.asList gives a fixed-size list, so the adapter built on it cannot add or remove
	 * entries.
	 */
	public List<String> initOptionStr() {
		return Arrays.asList("清空聊天记录","删除好友","加入黑名单","举报");
	}
	
}
