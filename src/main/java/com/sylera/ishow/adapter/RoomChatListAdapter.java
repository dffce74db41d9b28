/*
 * Backs the room chat ListView with styled message text held in a LinkedList capped at MAX_SIZE
 * entries. appendSource adds each message at the tail and drops the oldest when the list is full;
 * it and clearData both refresh the view themselves. getView inflates or reuses a single-TextView
 * row and sets the message on it. When isClickAble is set, getView also turns on link handling.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.view.ClickableMovementMethod;

import java.util.LinkedList;

public class RoomChatListAdapter extends BaseAdapter
{

	private static final int MAX_SIZE = 100;

	private Context mContext;

	private LayoutInflater mInflater;


	private LinkedList<SpannableStringBuilder> mDataSrc = new LinkedList<SpannableStringBuilder>();

	private boolean isClickAble = true;

	public RoomChatListAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public void appendSource(SpannableStringBuilder content)
	{
		// When 100 entries are already held, the oldest is removed first, so the list never grows
		// past 100 through this method.
		if (mDataSrc.size() == MAX_SIZE)
		{
			mDataSrc.removeFirst();
		}
		if (!"".equals(content))
		{
			mDataSrc.add(content);
			notifyDataSetChanged();
		}

	}

	public void clearData() {
		// An already empty list triggers no refresh.
		if (mDataSrc.size() != 0) {
			mDataSrc.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return mDataSrc.size();
	}

	@Override
	public SpannableStringBuilder getItem(int position)
	{
		return mDataSrc.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_room_chat, null);

		}
		TextView mTxtv = (TextView) convertView
				.findViewById(R.id.phone_chat_msg_txtv);

		// The flag is read on every bind, so changing it affects only rows bound afterwards.
		if (isClickAble)
		{
			mTxtv.setMovementMethod(ClickableMovementMethod.getInstance());
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}

		mTxtv.setText(mDataSrc.get(position));
		return convertView;
	}

	/**
	 * Returns the live list. Changes made through it, or through setmDataSrc, bypass the cap and
	 * do not notify the view.
	 */
	public LinkedList<SpannableStringBuilder> getmDataSrc()
	{
		return mDataSrc;
	}

	public boolean isClickAble()
	{
		return isClickAble;
	}

	public void setClickAble(boolean isClickAble)
	{
		this.isClickAble = isClickAble;
	}

	public void setmDataSrc(LinkedList<SpannableStringBuilder> mDataSrc)
	{
		this.mDataSrc = mDataSrc;
	}

}
