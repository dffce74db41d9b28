/*
 * Binds a list of notification messages to rows showing an envelope icon, title, date and content.
 * The constructor keeps the caller's list itself, so addAll and clear change that list too.
 * Neither method refreshes the view; the caller has to call notifyDataSetChanged afterwards.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.SolnotorMessage;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private ArrayList<SolnotorMessage> mMessageList;
	private Context mContext;

	public MessageAdapter(Context context, ArrayList<SolnotorMessage> messageList) {
		mLayoutInflater = LayoutInflater.from(context);
		mMessageList = messageList;
		mContext = context;
	}

	public void addAll(ArrayList<SolnotorMessage> list) {
		mMessageList.addAll(list);
	}

	public void clear() {
		mMessageList.clear();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mMessageList != null) {
			count = mMessageList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (mMessageList != null) {

			obj = mMessageList.get(position);

		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		if (null == mMessageList) {
			return null;
		} else {
			SolnotorMessage message = mMessageList.get(position);
			ViewHolder viewHolder = null;
			// Only a newly inflated row looks up its views; they are kept in a ViewHolder set as
			// the tag and read back when the row is recycled.
			if (null == convertView) {

				viewHolder = new ViewHolder();
				// 获取视图
				view = mLayoutInflater.inflate(R.layout.item_msg, null);
				// 从xml里面实例化内容

				viewHolder.msg_iv = (ImageView) view.findViewById(R.id.msg_iv);
				viewHolder.title_tv = (TextView) view
						.findViewById(R.id.msg_title);
				viewHolder.date_tv = (TextView) view.findViewById(R.id.msg_date);
				viewHolder.content_tv = (TextView) view
						.findViewById(R.id.msg_content);
				viewHolder.lookMore = (TextView) view
						.findViewById(R.id.msg_content_more);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			// 绑定数据
			if (message.getType() != null && !message.getType().equals("")) {
				viewHolder.lookMore.setVisibility(View.VISIBLE);
			} else {
				viewHolder.lookMore.setVisibility(View.GONE);
			}
			// A status of 0 shows the closed envelope; any other status shows the opened one.
			if (message.getStatus() == 0) {
				viewHolder.msg_iv
						.setImageResource(R.drawable.notice_envelope_close);
			} else {
				viewHolder.msg_iv
						.setImageResource(R.drawable.notice_envelope_opened);
			}
			viewHolder.title_tv.setText(message.getTitle());
			viewHolder.date_tv
					.setText(message.getAdd_time().split(" ")[0]);
			viewHolder.content_tv.setText(message.getContent());
		}
		return view;
	}

	public final class ViewHolder {
		public ImageView msg_iv;
		public TextView title_tv;
		public TextView date_tv;
		public TextView content_tv;
		public TextView lookMore;
	}
}
