/*
 * Binds anchor events to list rows that show the nickname-prefixed text with emoticons, a time, a
 * count and an optional photo. Each position keeps its own inflated row in rowViewHm, so rows are
 * built once and rebound rather than recycled through convertView. Tapping a row's right panel
 * toggles its nested comment list; opening it requests up to CMTMAXNUM comments. The reply reaches
 * mHandler2, which fills that nested list and sizes it to its content. Tapping the photo opens a
 * full-screen preview popup that closes on any touch.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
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

public class AnchorInfoListAdapter extends BaseAdapter {
	private ArrayList<AnchorEvent> anchorEvents;
	/**
	 * Row view per list position; a position reuses its first inflated view for as long as the
	 * adapter lives.
	 */
	private HashMap<Integer, View> rowViewHm;
	LayoutInflater layoutInflater;
	/**
	 * Page size for comment requests, and the count at which the handler adds an extra last row.
	 */
	protected static final int CMTMAXNUM = 5;
	@SuppressWarnings("unused")
	private View myView;
	Context context;
	Handler mHandler2;
	protected int mListViewHeight;
	protected View mleft_ll;
	AQuery aQuery;
	Bitmap defaultBitmap;
	public AnchorInfoListAdapter(AQuery aQuery,LayoutInflater layoutInflater, ArrayList<AnchorEvent> anchorEvents) {
		this.layoutInflater = layoutInflater;
		this.anchorEvents = anchorEvents;
		this.aQuery=aQuery;
		this.context=aQuery.getContext();
		// Decoded once and shared as the fallback image for every row photo and for the preview
		// popup.
		defaultBitmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.anchor_default);
		rowViewHm = new HashMap<Integer, View>();
		// The no-argument Handler binds to the Looper of the constructing thread, so the adapter
		// must be built on a thread that has one, normally the UI thread.
		initHandler();
	}

	
	private void initHandler() {
		mHandler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					
					// Message 0 carries the comment list in obj and the row position in arg1.
					final ArrayList<MsgComment> comments = (ArrayList<MsgComment>) msg.obj;
					int position = msg.arg1;
					// A full page of 5 suggests more may exist, so a sixth placeholder row is
					// appended; 3 comments get no extra row.
					if (comments.size() == CMTMAXNUM) {
						MsgComment comment = new MsgComment();
						comment.setContent("加载跟多");
						comments.add(comment);
					}
					// The flag is true only when the placeholder was added, e.g. 6 > 5.
					AnchorCntListAdapter adapter=new AnchorCntListAdapter(context, layoutInflater, 
							comments, comments.size() > CMTMAXNUM);
					// Relies on the row's click handler having stored this ListView on the event.
					ListView cmtlist2 = getItem(position).getCmtlist();
					cmtlist2.setAdapter(adapter);
					cmtlist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						//点击最后一项加载更多，否则收起评论
						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
							// The last row does nothing: the LiveRoomActivity.x() (load more) it called
							// exists in no version. Any other row hides the comment list.
							if (position == comments.size() - 1) {
							} else {
								parent.setVisibility(View.GONE);
							}
						}
					});
					mListViewHeight = getListViewHeightBasedOnChildren(cmtlist2);
					
					break;
				default:
					break;
				
				}
			};
		};

		
	}
	/**
	 * Neither this method nor clear() notifies the list, so the caller has to call
	 * notifyDataSetChanged afterwards.
	 */
	public void addAll(ArrayList<AnchorEvent> anchorEvents){
		this.anchorEvents.addAll(anchorEvents);
		
	}
	public void clear(){
		anchorEvents.clear();
	}
	
	@Override
	public int getCount() {
		return anchorEvents.size();
	}

	public void click() {
	}

	@Override
	public AnchorEvent getItem(int position) {
		return anchorEvents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Sums the measured row heights, adds one divider per gap and 20 px; three 40 px rows with
		// 2 px dividers give 120 + 4 + 20 = 144.
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1))+20;
		listView.setLayoutParams(params);
		return params.height;
	}
	
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// The passed-in view is ignored; the cached row for this position is used instead.
		View rowView =  rowViewHm.get(position);
		ViewHolder viewHolder;
		final AnchorEvent item = getItem(position);
		if (rowView == null) {
			rowView = layoutInflater.inflate(R.layout.item_anchor_info, null);
			viewHolder = new ViewHolder();
			viewHolder.text_tv = (TextView) rowView
					.findViewById(R.id.text_tv);
			viewHolder.photo_iv =(ImageView) rowView
					.findViewById(R.id.photo_iv);
			viewHolder.cnt_time = (TextView) rowView
					.findViewById(R.id.cnt_time);
			viewHolder.cnt_count=(TextView) rowView
					.findViewById(R.id.cnt_count);
			viewHolder.liwu_iv = (ImageView) rowView
					.findViewById(R.id.liwu_iv);
			viewHolder.cnt_lv = (ListView) rowView.findViewById(R.id.cnt_lv);
			viewHolder.right_ll = rowView.findViewById(R.id.right_ll);
			
			rowView.setTag(viewHolder);
			rowViewHm.put(position, rowView);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}
		// The sanitized nickname is written back into the event, so later binds sanitize it again.
		item.setNickname(MiscUtils.removeSpecialChars(item.getNickname()));
		SpannableStringBuilder builder =new SpannableStringBuilder();
		builder.append(item.getNickname()+" 说:");
		// The span is set before the message text is appended and is exclusive at both ends, so
		// only the nickname and the " 说:" suffix take the color.
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.talk_nick_color)),0,builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(EmoticonHelper.spanWithEmoticons(item.getText(), context));
		viewHolder.text_tv.setText(builder);
		viewHolder.cnt_time.setText(item.getCtime());
		viewHolder.cnt_count.setText(item.getCnt_count());
		((AQuery) aQuery.id(viewHolder.photo_iv)).image(item.getImg(), true, true,0, R.drawable.anchor_default,defaultBitmap, 0);
		// Hidden by default; shown only when there is a real image URL other than the nophoto.gif
		// placeholder.
		viewHolder.photo_iv.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(item.getImg()) && !item.getImg().endsWith("nophoto.gif")){
		// Every "thumb_" is removed from the URL, and the resulting address is what the preview
		// popup loads.
		final String photo = item.getImg().replace("thumb_", "");
		viewHolder.photo_iv.setVisibility(View.VISIBLE);
		viewHolder.photo_iv.setOnClickListener(new MyOnClickListener(photo,viewHolder.photo_iv));
		viewHolder.liwu_iv.setBackgroundResource(R.drawable.setting_fankui2);
		}
		// 点击右边栏目
		viewHolder.right_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// findViewById searches only right_ll's subtree, so the comment list has to sit
				// inside right_ll in the row layout.
				ListView cmtlist = (ListView) v.findViewById(R.id.cnt_lv);
				if (cmtlist.getVisibility() == View.GONE) {
					cmtlist.setVisibility(View.VISIBLE);
					item.setShowCmt(true);
					// Asks for page "1" with CMTMAXNUM items and passes the position, which the
					// handler reads back as arg1.
					new SnsRequest().requestEventComments(position, item.getMsgid(), "1", String.valueOf(CMTMAXNUM), mHandler2);
					
					item.setCmtlist(cmtlist);
				} else {
					cmtlist.setVisibility(View.GONE);
					item.setShowCmt(false);
				}

			}
		});
		// Restores the open or closed state from the event on every bind, because the cached row
		// may have shown another state.
		viewHolder.cnt_lv.setVisibility(item.isShowCmt() ? View.VISIBLE
				: View.GONE);
		return rowView;
	}
	class MyOnClickListener implements View.OnClickListener{
		  private String img;
		  private ImageView imv;
		  public MyOnClickListener(String img,ImageView imv){
			  this.img=img;
			  this.imv=imv;
		  }
		@Override
		public void onClick(final View clickedView) {
			//imageView下的二级页面显示方法
				View view = ((LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.layout_preview_photo, null);
				((AQuery) aQuery.id(view.findViewById(R.id.trend_photo)))
						.image(img, true, true, 0,
								R.drawable.anchor_default, defaultBitmap, 0);
				final PopupWindow window = new PopupWindow(view,
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
						true);
				
				
										// Setting a background drawable lets the outside-touch
										// setting close the popup on older platform versions.
										window.setBackgroundDrawable(new BitmapDrawable());
										window.setOutsideTouchable(true);
										window.setFocusable(true);
										
										window.getContentView().setFocusableInTouchMode(true);
										window.getContentView().setFocusable(true);
										
										window.showAtLocation(imv, Gravity.CENTER,0,0);
										
										
										// Any touch on the preview dismisses it and consumes the
										// event.
										view.setOnTouchListener(new View.OnTouchListener() {

											@Override
											public boolean onTouch(View v,
													MotionEvent event) {
												window.dismiss();
												return true;
											}
										});
		}
		
	}
	/**
	 * Holds the row's child views so that rebinding a cached row skips findViewById.
	 */
	class ViewHolder {
		TextView text_tv;
		ImageView photo_iv;
		TextView cnt_time;
		ImageView liwu_iv;
		ListView cnt_lv;
		TextView cnt_count;
		View right_ll;
		View main_rl;
	}
}
