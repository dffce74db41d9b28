/*
 * Binds a list of AnchorEvent posts to rows showing the nickname and text with emoticons, a time,
 * a count, an optional photo and a collapsible comment list. Each position gets its own inflated
 * row, cached in rowViewHm; convertView is ignored. Tapping a row's right_ll area toggles its
 * comment ListView. When opening, it asks SnsRequest for the first comments, which arrive on
 * mHandler2 as message 0 with the list in obj and the row position in arg1. The handler then fills
 * the ListView stored on that item and resizes it to fit every row.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.AnchorEvent;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.EmoticonHelper;
import com.sylera.ishow.ui.LiveRoomActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AnchorMoodListAdapter extends BaseAdapter{

	/**
	 * Page size of a comment request; a reply holding exactly this many comments gets one extra
	 * row appended.
	 */
	protected static final int CMTMAXNUM = 5;
	Context context;
	private ArrayList<AnchorEvent> anchorEvents;
	LayoutInflater layoutInflater;
	AQuery aQuery;
	/**
	 * One inflated row per position, kept for the adapter's lifetime; the data methods below do
	 * not empty it, so a position reuses its earlier row view.
	 */
	private HashMap<Integer, View> rowViewHm;
	private View myView;
	protected int mListViewHeight;
	protected View mleft_ll;
	Handler mHandler2;
	Bitmap defaultBitmap;

	/**
	 * The list passed in is kept by reference, so addAll, addToHead and clear also change the
	 * caller's list.
	 */
	public AnchorMoodListAdapter(AQuery aQuery,
			LayoutInflater layoutInflater, ArrayList<AnchorEvent> anchorEvents) {
		this.layoutInflater = layoutInflater;
		this.anchorEvents = anchorEvents;
		this.aQuery = aQuery;
		this.context = aQuery.getContext();
		// Decoded once and shared as the loading placeholder by every image request, including the
		// preview popup's.
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.anchor_default);
		rowViewHm = new HashMap<Integer, View>();
		initHandler();
	}

	private void initHandler() {
		// A Handler built without a Looper binds to the constructing thread's looper, so the
		// adapter has to be created on the UI thread for the list updates below to run there.
		mHandler2 = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					ArrayList<MsgComment> comments = (ArrayList<MsgComment>) msg.obj;
					int pos = msg.arg1;
					// Exactly CMTMAXNUM comments means more may exist. For example, 5 comments
					// become 6 rows, and size() > CMTMAXNUM then passes true to
					// AnchorCntListAdapter.
					if (comments.size() == CMTMAXNUM) {
						MsgComment cm = new MsgComment();
						cm.setContent("加载更多");
						comments.add(cm);
					}
					AnchorCntListAdapter cntListAdapter = new AnchorCntListAdapter(
							context, layoutInflater,
							comments, comments.size() > CMTMAXNUM);
					// The target ListView is the one the right_ll click stored on the item at
					// position arg1, so that position must still be in the list when the reply
					// arrives.
					ListView cntlist = getItem(pos).getCmtlist();
					cntlist.setAdapter(cntListAdapter);
					AdapterView.OnItemClickListener cntListener = new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The last row does nothing: the LiveRoomActivity.x() (load more) it called
							// exists in no version. Any other row collapses the list.
							if (position==comments.size()-1) {
							}else {
								parent.setVisibility(View.GONE);
							}
						}
					};
					cntlist.setOnItemClickListener(cntListener);
					// The height that fits all rows is kept in mListViewHeight.
					mListViewHeight = getListViewHeightBasedOnChildren(cntlist);
					break;

				default:
					break;
				}
			};
		};
	}
	
	public void addAll(ArrayList<AnchorEvent> item) {
		anchorEvents.addAll(item);
	}
	
	public void addToHead(ArrayList<AnchorEvent> item) {
		anchorEvents.addAll(0, item);
	}
	
	public void clear() {
		anchorEvents.clear();
	}

	@Override
	public int getCount() {
		return anchorEvents.size();
	}

	@Override
	public AnchorEvent getItem(int position) {
		return anchorEvents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Sums each row's measured height, adds one divider between each pair of rows plus a fixed 20,
	 * and makes that the ListView's layout height. For example, 3 rows of 60 with divider 2 give
	 * 180 + 4 + 20 = 204. With no adapter it returns 0 and leaves the layout alone; with zero rows
	 * the height is 20 minus one divider.
	 */
	public int getListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Zero specs are MeasureSpec UNSPECIFIED, so each row reports its natural size,
			// whatever the list's width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int tmp = 20;
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + tmp;// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);

		return params.height;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnchorMoodListAdapter$ViewHolder holder = null;
		// Rows come from the per-position cache rather than convertView, so a revisited position
		// gets back its own view, with its comment list and loaded images.
		View rowView = rowViewHm.get(position);
		final AnchorEvent item = getItem(position);
		if (rowView == null) {
			rowView = layoutInflater.inflate(R.layout.item_anchor_info, null);
			holder = new AnchorMoodListAdapter$ViewHolder(this);
			holder.text_tv = (TextView) rowView.findViewById(R.id.text_tv);
			holder.photo_iv = (ImageView) rowView.findViewById(R.id.photo_iv);
			holder.cnt_time = (TextView) rowView.findViewById(R.id.cnt_time);
			holder.cnt_count = (TextView) rowView.findViewById(R.id.cnt_count);
			holder.liwu_iv = (ImageView) rowView.findViewById(R.id.liwu_iv);
			holder.cnt_lv = (ListView) rowView.findViewById(R.id.cnt_lv);
			holder.right_ll=rowView.findViewById(R.id.right_ll);
			rowView.setTag(holder);
			rowViewHm.put(position, rowView);
		} else {
			holder = (AnchorMoodListAdapter$ViewHolder) rowView.getTag();
		}
		
			// The cleaned nickname is written back into the item, so later binds start from the
			// cleaned value.
			item.setNickname(MiscUtils.removeSpecialChars(item.getNickname()));
			SpannableStringBuilder hp_content = new SpannableStringBuilder();
			hp_content.append(item.getNickname()+" 说:");
			// The span covers only the builder's current length, so just the nickname and its "
			// 说:" suffix are coloured, not the post text appended next.
			hp_content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.talk_nick_color)), 0,
					hp_content.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			hp_content.append(EmoticonHelper.spanWithEmoticons(item.getText(),context));
			holder.text_tv.setText(hp_content);
			holder.cnt_time.setText(item.getCtime());
			holder.cnt_count.setText(item.getCnt_count());
			// Image with memory and file caching, anchor_default as fallback and defaultBitmap
			// while loading.
			aQuery.id(holder.photo_iv).image(item.getImg(), true, true, 0, R.drawable.anchor_default, defaultBitmap, 0);
			// Hidden unless the item has an image URL not ending in nophoto.gif. The popup then
			// gets that URL with every "thumb_" removed.
			holder.photo_iv.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(item.getImg())&&!item.getImg().endsWith("nophoto.gif")) {
				String url = item.getImg().replace("thumb_", "");
				holder.photo_iv.setVisibility(View.VISIBLE);
				holder.photo_iv.setOnClickListener(new AnchorMoodListAdapter$MyOnClickListener(this, url, holder.photo_iv));
				holder.liwu_iv.setBackgroundResource(R.drawable.setting_fankui2);
			}
		// A new listener is attached on every bind, capturing this call's item and position.
		holder.right_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// cnt_lv is looked up inside the clicked view, so the comment ListView has to
					// be a descendant of right_ll.
					final ListView cntList=(ListView) v.findViewById(R.id.cnt_lv);
					if (cntList.getVisibility()==View.GONE) {
						cntList.setVisibility(View.VISIBLE);
						item.setShowCmt(true);
						// Requests page "1" with "5" per page for the item's message id. The reply
						// comes back on mHandler2 tagged with this position, and setCmtlist stores
						// the ListView the handler will fill.
						new SnsRequest().requestEventComments(position, item.getMsgid(), "1", "5", mHandler2);
						item.setCmtlist(cntList);
					}else {
						cntList.setVisibility(View.GONE);
						item.setShowCmt(false);
					}
			}
		});
		// The expanded state lives on the AnchorEvent, so every bind restores it on the row.
		holder.cnt_lv.setVisibility(item.isShowCmt()?View.VISIBLE:View.GONE);
		return rowView;
	}

	public void click() {
		
	}

}
