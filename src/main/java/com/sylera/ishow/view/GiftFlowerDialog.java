/*
 * Dialog for choosing and sending a flower gift, with a list backed by GiftFlowerListAdapter, a
 * balance line, a price line, a send button and an optional activity link. Tapping a row marks
 * that row in the adapter and hands the chosen bean to the listener. The send and activity buttons
 * call the listener and then close the dialog. show and dismiss also notify the listener, and
 * dismiss moves the selection back to the first row, so the next opening starts from it.
 */
package com.sylera.ishow.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.GiftFlowerListAdapter;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.util.ScreenUtils;

import java.util.LinkedList;

public class GiftFlowerDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context mContext;

	private TextView mUserDouTv, mFlowerPriceCountTv, mGiftActionBtn;

	private ListView mListView;

	private GiftFlowerListAdapter mAdapter;

	/**
	 * List handed to the adapter at construction; later data reaches the adapter through
	 * refreshList rather than through this field.
	 */
	private LinkedList<GiftFlowerBean> mList;

	private View mGiftFlowerBtn;

	private OnSelectedGiftFlowerDataListener onSelectedGiftFlowerDataListener;

	public GiftFlowerDialog(Context context) {
		super(context, R.style.myDialog);
		mContext = context;
		this.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_gift_flower_dialog, null);

		mGiftFlowerBtn = view.findViewById(R.id.btn_gift_flower);
		mGiftActionBtn = (TextView) view.findViewById(R.id.tv_gift_activity);

		mGiftFlowerBtn.setOnClickListener(this);
		mGiftActionBtn.setOnClickListener(this);

		mListView = (ListView) view.findViewById(R.id.list_gift_flower);
		mUserDouTv = (TextView) view.findViewById(R.id.tv_user_account_balance);
		mFlowerPriceCountTv = (TextView) view.findViewById(R.id.tv_price_flower);

		mListView.setOnItemClickListener(this);

		// 列表数据
		mList = new LinkedList<GiftFlowerBean>();
		mAdapter = new GiftFlowerListAdapter(mList,this.mContext);

		mListView.setAdapter(mAdapter);

		this.setContentView(view);

		// 设置对话框的大小
		WindowManager.LayoutParams layoutParams = this.getWindow()
				.getAttributes();

		// Widens the window to 90% of the screen width by editing the window's attribute object in
		// place; a 1080 px screen gives 972 px.
		layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Moves the highlight to row 0 only when the list has rows, so an empty list is left
		// untouched.
		if (mAdapter != null && !mAdapter.isEmpty()) {
			mAdapter.setSelectItem(0);
			mAdapter.notifyDataSetInvalidated();
		}
		// Runs on every dismiss, including the ones that onClick triggers after sending or opening
		// the activity.
		if (onSelectedGiftFlowerDataListener != null) {
			onSelectedGiftFlowerDataListener.onGiftFlowerDialogDismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gift_flower:
			if (onSelectedGiftFlowerDataListener != null) {
				onSelectedGiftFlowerDataListener.onSendGiftFlower();
			}
			dismiss();
			break;
		case R.id.tv_gift_activity:
			if (onSelectedGiftFlowerDataListener != null) {
				onSelectedGiftFlowerDataListener.goToGiftActivityWebView();
			}
			dismiss();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is redrawn as selected before the listener receives the bean at the same
		// position.
		mAdapter.setSelectItem(position);
		mAdapter.notifyDataSetInvalidated();
		if (onSelectedGiftFlowerDataListener != null) {
			onSelectedGiftFlowerDataListener
					.setSelectedData(mAdapter.getItem(position));
		}
	}

	public void setActivityName(int isActivity, String activityTips) {
		if (mGiftActionBtn != null) {
			// Offset of the tips inside the bracket wrapper, 2 characters, so the red span covers
			// only activityTips: tips "abc" give the text "( abc )" and a span of [2, 5).
			int before_ = "( ".length();
			// Any value other than 1 hides the activity link.
			if (isActivity == 1) {
				mGiftActionBtn.setVisibility(View.VISIBLE);
				SpannableString spannableString = new SpannableString("( "
						+ activityTips + " )");
				spannableString
						.setSpan(
								new ForegroundColorSpan(mContext.getResources()
										.getColor(R.color.red)), before_,
								before_ + activityTips.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mGiftActionBtn.setText(spannableString);
			} else {
				mGiftActionBtn.setVisibility(View.GONE);
			}
		}
	}

	public void setFlowerPriceCount(String flowerPriceCount) {
		if (mFlowerPriceCountTv != null) {
			mFlowerPriceCountTv.setText("献花:" + flowerPriceCount);
		}
	}

	public void setGiftFlowerList(LinkedList<GiftFlowerBean> list) {
		// A null list is treated as empty, so the adapter is cleared instead of being given null.
		if (list == null) {
			list = new LinkedList<GiftFlowerBean>();
		}
		mAdapter.refreshList(list);
		// More than five rows caps the window at half the screen height, for example 960 px on a
		// 1920 px screen; with five or fewer rows this call leaves the height unchanged.
		if (list.size() > 5) {
			this.getWindow().getAttributes().height = (int) (ScreenUtils
					.getScreenHeight(mContext) * 0.5);
		}
	}

	public void setOnSelectedGiftFlowerDataListener(
			OnSelectedGiftFlowerDataListener onSelectedGiftFlowerDataListener) {
		this.onSelectedGiftFlowerDataListener = onSelectedGiftFlowerDataListener;
	}

	public void setUserDou(String userDouCount) {
		if (mUserDouTv != null) {
			mUserDouTv.setText("余额:" + userDouCount);
		}
	}

	@Override
	public void show() {
		super.show();
		if (onSelectedGiftFlowerDataListener != null) {
			onSelectedGiftFlowerDataListener.onGiftFlowerDialogShow();
		}
	}

	public interface OnSelectedGiftFlowerDataListener {
		public void onGiftFlowerDialogShow();

		public void onGiftFlowerDialogDismiss();

		public void setSelectedData(GiftFlowerBean data);

		public void onSendGiftFlower();

		public void goToGiftActivityWebView();
	}

}
