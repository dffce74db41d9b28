/*
 * Lists comments on a post from a caller-owned list of MsgComment. Each row gets a coloured
 * nickname followed by the content with emoticons; a reply shows sender, " 回复 ", recipient, then
 * the content. When more is set, the last position shows a "加载更多评论" label in place of that
 * comment. Tapping a name either closes an open comment panel or opens one for that comment
 * through MoreCommentListener, which must be set before any tap.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.util.EmoticonHelper;

import java.util.ArrayList;

public class AnchorCntListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<MsgComment> events;
	MoreCommentListener comentListener;
	private boolean more;

	public AnchorCntListAdapter(Context context, LayoutInflater layoutInflater, ArrayList<MsgComment> events, boolean more) {
		this.layoutInflater = layoutInflater;
		this.context = context;
		// Stored by reference: addAll and clear change the caller's list and do not notify the
		// view.
		this.events = events;
		this.more = more;
	}

	public void addAll(ArrayList<MsgComment> moodList) {
		events.addAll(moodList);
	}

	public void clear() {
		events.clear();
	}
	
	public MoreCommentListener getComentListener() {
		return comentListener;
	}

	@Override
	public int getCount() {
		return events.size();
	}
	
	@Override
	public MsgComment getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgComment msgComment = getItem(position);
		// convertView is ignored and a fresh row is inflated on every call, so nothing from a
		// recycled row carries over.
		convertView = layoutInflater.inflate(R.layout.item_anchor_cnt, null);
		TextView nameView = (TextView) convertView.findViewById(R.id.cnt_name);
		TextView textView = (TextView) convertView.findViewById(R.id.cnt_text);
		// The label goes into cnt_text and this row gets no click listener here; the comment at
		// that position is not displayed.
		if (more == true && position == getCount() - 1) {
			textView.setText("加载更多评论");
		} else {
			// A reply_to of "0" marks a top-level comment and any other value a reply; a null
			// reply_to would throw.
			if (!msgComment.getReply_to().equals("0")) {
				SpannableStringBuilder sb1 = new SpannableStringBuilder(msgComment.getCmt_user_nickname());
				sb1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_sys2)), 0, sb1.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				SpannableStringBuilder sb2 = new SpannableStringBuilder(" 回复 ");
				sb2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_666)), 0, sb2.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				SpannableStringBuilder sb3 = new SpannableStringBuilder(msgComment.getTo_user_nickname() + "：");
				sb3.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_sys2)), 0, sb3.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Appending a SpannableStringBuilder carries its colour span along, so each of the
				// three pieces keeps its own colour.
				sb1.append(sb2);
				sb1.append(sb3);
				sb1.append(EmoticonHelper.spanWithEmoticons(msgComment.getContent(), context));
				nameView.setText(sb1);
			} else {
				SpannableStringBuilder sb1 = new SpannableStringBuilder(msgComment.getCmt_user_nickname() + "：");
				sb1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_sys2)), 0, sb1.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb1.append(EmoticonHelper.spanWithEmoticons(msgComment.getContent(), context));
				nameView.setText(sb1);
			}
			nameView.setOnClickListener(new CntClickListener(this, msgComment));
		}

		return convertView;
	}

	public void setComentListener(MoreCommentListener comentListener) {
		this.comentListener = comentListener;
	}

	static class CntClickListener implements View.OnClickListener {
		
		final AnchorCntListAdapter adapter;
		private MsgComment msgComment;
		
		
		public CntClickListener(AnchorCntListAdapter adapter, MsgComment msgComment) {
			this.adapter = adapter;
			this.msgComment = msgComment;
		}

		@Override
		public void onClick(View arg0) {
			// If a comment panel is open, the tap only closes it; otherwise a SnsMood holding just
			// the post owner's id and the post id is built to open the panel.
			if (adapter.comentListener.isOpenCommentFragmet()) {
				
				adapter.comentListener.hidenChatFragmet();
			} else {
				SnsMood mood = new SnsMood();
				mood.setUser_id(msgComment.getMsg_userid());
				mood.setMsgid(msgComment.getMsg_id());
				adapter.comentListener.showCommentFragment(mood, msgComment);
			}
		}

	}

	public interface MoreCommentListener {
		public boolean isOpenCommentFragmet();
		public void showCommentFragment(SnsMood mSnsMood, MsgComment comment);
		public void hidenChatFragmet();
	}

}
