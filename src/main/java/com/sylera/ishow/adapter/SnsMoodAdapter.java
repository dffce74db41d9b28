/*
 * Adapter over the caller's ArrayList of moods, shared by reference: addAll and clear change that
 * list but do not notify. Each bind rebuilds every listener, so a recycled row always acts on its
 * current mood. Row actions go through SnsRequest or PhotoFlowerRequest, each with a request id
 * and a MoodAction that applies the reply to the mood and redraws the list. The flower button
 * depends on flowerGift, which refreshGiftFlowerDatas loads with FLOWER_INIT before any flower can
 * be sent.
 */
package com.sylera.ishow.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.PhotoFlowerRequest;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.util.EmoticonHelper;
import com.sylera.ishow.util.GiftFlowerView;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mood feed rows (item_anchor_info): author, text, photo, likes, flowers, the latest replies and,
 * for the user's own moods, delete. Replies, comments and author clicks go to the SnsMoodListener.
 */
public class SnsMoodAdapter extends BaseAdapter {

	/**
	 * Request ids sent with each request and read back in MoodAction to tell the replies apart.
	 */
	private static final int LIKE = 1, UNLIKE = 2, FLOWER_INIT = 3, FLOWER_SEND = 4, DELETE = 5;

	/**
	 * Adds author and more-comments navigation to the reply-list callbacks that
	 * AnchorCntListAdapter uses.
	 */
	public interface SnsMoodListener extends AnchorCntListAdapter.MoreCommentListener {
		void goToAnchorFrg(String anchorId);

		void gotoMoreCommentFrg(SnsMood mood);
	}

	private final Context context;
	private final AQuery aQuery;
	private final LayoutInflater inflater;
	/**
	 * The caller's list, which this adapter also changes when a mood is deleted.
	 */
	private final ArrayList<SnsMood> moods;
	private final SnsMoodListener listener;
	private final SnsRequest snsRequest = new SnsRequest();
	private final PhotoFlowerRequest flowerRequest = new PhotoFlowerRequest();
	private boolean userMood;
	private boolean canClick = true;
	private boolean detailSnsMood;
	/** The first flower offer of the last getPhotoFlowerInit reply; null until it arrives. */
	private GiftFlowerBean flowerGift;

	public SnsMoodAdapter(Context context, LayoutInflater inflater, ArrayList<SnsMood> moods, SnsMoodListener listener) {
		this.context = context;
		this.aQuery = new AQuery(context);
		this.inflater = inflater;
		this.moods = moods;
		this.listener = listener;
	}

	public SnsMoodAdapter(AQuery query, LayoutInflater inflater, ArrayList<SnsMood> moods, SnsMoodListener listener) {
		// Only the AQuery's context is used, to build a new AQuery; the one passed in is not kept.
		this(query.getContext(), inflater, moods, listener);
	}

	/** Own moods show the delete button. */
	public void setUserMood(boolean userMood) {
		this.userMood = userMood;
	}

	/** Whether a tap on the author opens the anchor's page. */
	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

	/** A detail view shows every reply and no "more comments" link. */
	public void setIsDetailSnsMood(boolean detailSnsMood) {
		this.detailSnsMood = detailSnsMood;
	}

	/** Reloads the flower offer and the user's balance that the flower button sends from. */
	public void refreshGiftFlowerDatas() {
		// This MoodAction has no mood, because FLOWER_INIT replies never touch one.
		flowerRequest.getPhotoFlowerInit(FLOWER_INIT, new MoodAction(null));
	}

	public void addAll(ArrayList<SnsMood> list) {
		// Callers must call notifyDataSetChanged after addAll or clear, since neither one
		// notifies.
		moods.addAll(list);
	}

	public void clear() {
		moods.clear();
	}

	@Override
	public int getCount() {
		return moods.size();
	}

	@Override
	public SnsMood getItem(int position) {
		return moods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the XML root's layout params are ignored.
			convertView = inflater.inflate(R.layout.item_anchor_info, null);
		}
		final SnsMood mood = getItem(position);
		// When clicks are off, both author views get a null listener, which also clears a listener
		// left by an earlier bind of the recycled row.
		View.OnClickListener authorClick = canClick ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.goToAnchorFrg(mood.getUser_id());
			}
		} : null;
		ImageView header = (ImageView) convertView.findViewById(R.id.header_iv);
		aQuery.id(header).image(mood.getPhoto(), true, true, 0, R.drawable.anchor_default);
		header.setOnClickListener(authorClick);
		TextView name = (TextView) convertView.findViewById(R.id.name_tv);
		name.setText(mood.getNickname());
		name.setOnClickListener(authorClick);
		((TextView) convertView.findViewById(R.id.text_tv)).setText(EmoticonHelper.spanWithEmoticons(mood.getText(), context));
		((TextView) convertView.findViewById(R.id.cnt_time)).setText(mood.getCtime());

		ImageView photo = (ImageView) convertView.findViewById(R.id.photo_iv);
		final String img = mood.getImg();
		// An empty URL and a URL ending in nophoto.gif both count as no photo, and the view is
		// hidden.
		boolean hasImg = !TextUtils.isEmpty(img) && !img.endsWith("nophoto.gif");
		photo.setVisibility(hasImg ? View.VISIBLE : View.GONE);
		// A hidden photo keeps any listener from an earlier bind, but a gone view cannot be
		// tapped.
		if (hasImg) {
			aQuery.id(photo).image(img, true, true, 0, R.drawable.anchor_default);
			photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The full picture's URL is the thumbnail's URL with every "thumb_" removed,
					// so thumb_a.jpg becomes a.jpg.
					showFullPhoto(v, img.replace("thumb_", ""));
				}
			});
		}

		((ImageView) convertView.findViewById(R.id.praise_img))
				.setImageResource(mood.getIs_like() == 0 ? R.drawable.praise_off : R.drawable.praise_on);
		TextView likes = (TextView) convertView.findViewById(R.id.praise_size);
		likes.setText(String.valueOf(mood.getLike_count()));
		convertView.findViewById(R.id.praise_btn_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginChecked()) {
					// An is_like of 0 means not liked, so the tap likes; any other value unlikes,
					// and the op code also goes out as the last argument, "1" or "2".
					int op = mood.getIs_like() == 0 ? LIKE : UNLIKE;
					snsRequest.requestMsgLike(op, new MoodAction(mood), mood.getMsgid(), mood.getUser_id(), String.valueOf(op));
				}
			}
		});

		((TextView) convertView.findViewById(R.id.flower_num)).setText(String.valueOf(mood.getFlower_num()));
		convertView.findViewById(R.id.liwu_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loginChecked()) {
					return;
				}
				// Without a loaded offer, a tap starts loading one and shows a network error, so
				// the user must tap again once the offer arrives.
				if (flowerGift == null) {
					refreshGiftFlowerDatas();
					ToastUtils.showNetworkError(context);
				} else {
					flowerRequest.sendPhotoFlower(FLOWER_SEND, mood.getUser_id(), mood.getMsgid(), flowerGift, new MoodAction(mood));
				}
			}
		});

		TextView comments = (TextView) convertView.findViewById(R.id.cnt_count);
		comments.setText(String.valueOf(mood.getCmt_count()));
		comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count toggles: when isOpenCommentFragmet reports a fragment open,
				// hidenChatFragmet is called instead of opening another.
				if (listener.isOpenCommentFragmet()) {
					listener.hidenChatFragmet();
				} else {
					listener.showCommentFragment(mood, null);
				}
			}
		});

		View delete = convertView.findViewById(R.id.delete_iv);
		// The delete listener is set on every row, but hidden buttons cannot be tapped, so only
		// the user's own moods can be deleted.
		delete.setVisibility(userMood ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setTitle("提示").setMessage("确定删除这条心情吗？")
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The mood is removed only after the server succeeds, when
								// MoodAction takes it out of the list.
								snsRequest.requestDeleteMood(DELETE, new MoodAction(mood), mood.getMsgid());
							}
						}).setNegativeButton("取消", null).show();
			}
		});

		bindReplies(convertView, mood);
		return convertView;
	}

	private void bindReplies(View row, final SnsMood mood) {
		ListView replyList = (ListView) row.findViewById(R.id.cnt_lv);
		ArrayList<MsgComment> replies = mood.getMsgReplys();
		// A new reply adapter is built on each bind; null and empty replies both hide the list.
		replyList.setVisibility(replies == null || replies.isEmpty() ? View.GONE : View.VISIBLE);
		if (replies != null && !replies.isEmpty()) {
			AnchorCntListAdapter replyAdapter = new AnchorCntListAdapter(context, inflater, replies, false);
			replyAdapter.setComentListener(listener);
			replyList.setAdapter(replyAdapter);
			// Sized after setAdapter, so fitHeight measures the new rows.
			fitHeight(replyList);
		}
		View more = row.findViewById(R.id.more_tv);
		// "More" shows only outside the detail view, when the count exceeds the replies shown, for
		// example 12 comments with 3 replies; a null reply list hides it.
		boolean hasMore = !detailSnsMood && replies != null && mood.getCmt_count() > replies.size();
		more.setVisibility(hasMore ? View.VISIBLE : View.GONE);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.gotoMoreCommentFrg(mood);
			}
		});
	}

	/** A list inside a list row shows all its rows only at their summed height. */
	private static void fitHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its natural
			// height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three rows of 40 px with 1 px dividers give 122;
		// fitHeight is called only with at least one row, so the divider count is never negative.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	private void showFullPhoto(View anchor, String url) {
		View view = inflater.inflate(R.layout.layout_preview_photo, null);
		aQuery.id(view.findViewById(R.id.trend_photo)).image(url, true, true, 0, R.drawable.anchor_default);
		// Full-screen and focusable; tapping the picture area closes it.
		final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		window.showAtLocation(anchor, android.view.Gravity.CENTER, 0, 0);
	}

	private boolean loginChecked() {
		// Gate for every write action: a guest gets a toast, and nothing is sent.
		if (!WoleApplication.getInstance().isLoggedIn()) {
			ToastUtils.showToast(context, "登录后才能操作");
			return false;
		}
		return true;
	}

	/** Applies the reply of one row action (like, flower, delete) or of the flower offer to the data. */
	private class MoodAction implements RequestCallback {
		private final SnsMood mood;

		MoodAction(SnsMood mood) {
			this.mood = mood;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onPostExecute(int requestId, JSONObject json) {
			// A missing errorcode reads as 0, which counts as a failure below.
			int code = json.optInt("errorcode");
			if (requestId == FLOWER_INIT) {
				JSONArray desc = json.optJSONArray("desc");
				JSONObject gift = json.optJSONObject("gift");
				// Only a successful reply with a non-empty desc and a gift object replaces
				// flowerGift; otherwise the earlier offer, or null, stays, and the list is not
				// redrawn.
				if (code == 1 && desc != null && desc.length() > 0 && gift != null) {
					flowerGift = new GiftFlowerView(context).parseGiftFlowers(desc, gift.optString("url"),
							gift.optInt("dou"), gift.optString("gname"), gift.optString("gid")).get(0);
				}
				return;
			}
			// A -2 on a flower send gets its own fixed balance toast, and nothing changes.
			if (code == -2 && requestId == FLOWER_SEND) {
				ToastUtils.showToast(context, "您的豆余额不足");
				return;
			}
			if (code != 1) {
				// Other failures show the server's msg, or a fixed fallback when msg is empty.
				ToastUtils.showToast(context, TextUtils.isEmpty(json.optString("msg")) ? "操作失败" : json.optString("msg"));
				return;
			}
			if (requestId == LIKE || requestId == UNLIKE) {
				mood.setIs_like(requestId == LIKE ? 1 : 0);
				// The count is clamped at 0, so unliking a count of 0 stays at 0 rather than going
				// to -1.
				mood.setLike_count(Math.max(0, mood.getLike_count() + (requestId == LIKE ? 1 : -1)));
			} else if (requestId == FLOWER_SEND) {
				// The server's flower_num wins; without it, the count grows by the offer's num, so
				// 5 with an offer of 3 becomes 8.
				mood.setFlower_num(json.optInt("flower_num", mood.getFlower_num() + flowerGift.getNum()));
			} else if (requestId == DELETE) {
				// Removes the first element equal to the mood from the shared list.
				moods.remove(mood);
			}
			// Every successful row action redraws the whole list.
			notifyDataSetChanged();
		}

		@Override
		public void onError(int requestId, Exception error) {
			// A failed offer load stays silent; the flower tap reports it later if the offer is
			// still missing.
			if (requestId != FLOWER_INIT) {
				ToastUtils.showNetworkError(context);
			}
		}
	}
}
