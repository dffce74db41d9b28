/*
 * Shows chat messages in a RecyclerView, one row per SpannableStringBuilder array that holds an
 * optional time at index 0 and the message at index 1. addChatMsg appends a message and notifies
 * only the inserted row, and onBindViewHolder reads the array back into the row's two TextViews.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylera.ishow.R;
import com.sylera.ishow.view.ClickableMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class ChatSocketAdapter extends RecyclerView.Adapter<ChatSocketAdapterHolder> {

	private List<SpannableStringBuilder[]> mList;
	private Context mContext;

	public ChatSocketAdapter(Context context,
			List<SpannableStringBuilder[]> chats) {
		this.mContext = context;
		this.mList = chats;
	}
	
	/**
	 * Ignores objects of any other type and creates the list on first use. An array shorter than
	 * two entries is accepted here but fails when it is bound.
	 */
	public void addChatMsg(Object object) {
		if (object instanceof SpannableStringBuilder[]) {
			if(mList == null) {
				mList = new ArrayList<SpannableStringBuilder[]>();
			}
			mList.add((SpannableStringBuilder[]) object);
			// With three messages already held, the new one is at index 3, so only that row is
			// inserted.
			notifyItemInserted(mList.size() - 1);
		}
	}
	
	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public void onBindViewHolder(ChatSocketAdapterHolder holder, int position) {
		holder.mTextView.setText(mList.get(position)[1]);
		holder.mTextView.setMovementMethod(ClickableMovementMethod
				.getInstance());
		// Both branches set visibility because recycled rows keep the previous message's state.
		if (mList.get(position)[0] != null) {
			holder.mTextTime.setVisibility(View.VISIBLE);
			holder.mTextTime.setText(mList.get(position)[0]);
		} else {
			holder.mTextTime.setVisibility(View.GONE);
		}
	}

	@Override
	public ChatSocketAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new ChatSocketAdapterHolder(this, LayoutInflater.from(mContext).inflate(R.layout.item_socket_chat, viewGroup, false));
	}

}
