/*
 * Holds the most recent styled chat messages, at most 100, and shows each one as the text of a
 * list row. Callers push messages through appendSource. It drops the oldest entry once the cap is
 * reached and refreshes the list after each message it adds.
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

import java.util.LinkedList;

/**
 * 显示互动消息列表视图
 *
 */
public class ChatListAdapter extends BaseAdapter {

    /*** 数据上限 ***/
    private static final int MAX_SIZE = 100;
    /*** 数据源，链接列表结构 ***/
    private LinkedList<SpannableStringBuilder> mDataSrc = new LinkedList<SpannableStringBuilder>();
    /*** 上下文对象 ***/
    private Context mContext;
    /*** XML布局解析器 ***/
    private LayoutInflater mInflater;
    /*** 列表项指针对象：文字视图 ***/
    private TextView itemTxtV;

    public ChatListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void appendSource(SpannableStringBuilder msg) {
        // At the cap the oldest message is dropped first: with 100 entries, a new message removes
        // index 0 and the size stays 100.
        if (mDataSrc.size() == MAX_SIZE) {
            mDataSrc.removeFirst();
        }
        // Null or empty messages are not added and cause no refresh.
        if (msg != null && msg.length() > 0) {
            mDataSrc.add(msg);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDataSrc.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSrc.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chat_list, null);
        }
        // The TextView is looked up on every bind, so this field only ever refers to the last row
        // bound.
        this.itemTxtV = (TextView) convertView.findViewById(R.id.chat_msg_txtv);

        SpannableStringBuilder spannableStringBuilder = mDataSrc.get(position);
        this.itemTxtV.setText(spannableStringBuilder);
        return convertView;
    }
}
