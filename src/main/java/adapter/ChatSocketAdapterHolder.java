/*
 * Keeps the message and time TextViews of one inflated chat row. They are looked up once in the
 * constructor, so binding needs no further view searches.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;

class ChatSocketAdapterHolder extends RecyclerView.ViewHolder {
	final ChatSocketAdapter adapter;
	TextView mTextView;
	TextView mTextTime;
	
	public ChatSocketAdapterHolder(ChatSocketAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		mTextView = (TextView) view.findViewById(R.id.item_socket_txt);
		mTextTime = (TextView) view.findViewById(R.id.item_socket_time);
	}
}
