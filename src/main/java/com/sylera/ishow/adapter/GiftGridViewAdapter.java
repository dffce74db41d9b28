/*
 * Renders one page of gift cells in a grid and handles choosing a gift. Selection is shared with
 * GiftPanelView through its static selectGift: binding a cell whose gid matches it marks that cell
 * selected. A click selects the new gift, clears the old one, redraws the grid and reports the
 * page and gift to OnGiftClickListener. Gifts of type 4 are greyed out with a mask once their
 * image loads, unless the user's VIP data exempts them. Tapping such a locked gift shows a VIP
 * hint instead of selecting it.
 */
package com.sylera.ishow.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.util.DialogHelper;
import com.sylera.ishow.view.GiftPanelView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftGridViewAdapter extends BaseAdapter {

	Context mContext;
	private UserBean user;

	/**
	 * Position of the selected cell on this page, or -1 when none is selected; a click on this
	 * position is ignored.
	 */
	int currentIndex = -1;

	/**
	 * Page number passed back with each click so the listener knows which grid the click came
	 * from.
	 */
	int curPage = -1;
	private List<Gift> mList;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	OnGiftClickListener mGiftClickListener;
	private final DisplayImageOptions mDisplayImageOptions = new Builder().cacheInMemory(
			true).cacheOnDisk(true).build();

	/**
	 * Serializes the selection update done in onClick.
	 */
	final Object mLock = new Object();

	public GiftGridViewAdapter(Context context, List<Gift> list,
			OnGiftClickListener listener, int page) {
		this.mContext = context;
		user = WoleApplication.getInstance().getUserBean();	
		this.mList = list;
		this.mGiftClickListener = listener;
		this.curPage = page;
	}

	@Override
	public int getCount() {

		return mList == null ? 0 : mList.size();
	}

	@Override
	public Gift getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {

		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		GiftItem giftItem = null;
		if (convertView == null) {
			giftItem = new GiftItem();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_room_gift, null);
			giftItem.gift_thumb = (ImageView) convertView
					.findViewById(R.id.gift_thumb);
			giftItem.gift_thumb_mask = (ImageView) convertView
					.findViewById(R.id.gift_thumb_mask);
			giftItem.gift_name = (TextView) convertView
					.findViewById(R.id.gift_name);
			giftItem.gift_price = (TextView) convertView
					.findViewById(R.id.gift_price);
			giftItem.luckMarkTv = (TextView) convertView
					.findViewById(R.id.luckgift_mark);
			convertView.setTag(giftItem);
		} else {
			giftItem = (GiftItem) convertView.getTag();
		}

		// Data is bound only when the requested index equals the number of children the grid
		// already has, that is, when this cell is the next one being added. With three cells
		// attached, a call for index 3 binds, while a repeat call for index 0 returns the view
		// unchanged.
		if (parent.getChildCount() == index) {
			Gift gift = mList.get(index);
			// 与面板当前选中的礼物相同时，设置为选中项
			if (GiftPanelView.selectGift != null
					&& gift.getGid() == GiftPanelView.selectGift.getGid()) {
				// A matching gid marks this page's own Gift instance selected and makes it the
				// panel's shared selection, so the panel holds the object shown here.
				gift.setSelected(true);
				GiftPanelView.selectGift = gift;
				currentIndex = index;
			}
			// 显示礼物选中效果
			if (gift.isSelected()) {
				// Both branches set a background because a recycled cell keeps its previous one.
				convertView.setBackgroundResource(R.drawable.bg_stoke_pink);
			} else {
				convertView.setBackgroundResource(R.drawable.bg_solid_gray);
			}
			setItemData(gift, giftItem, parent, index);
			convertView.setOnClickListener(new OnItemClickListner(giftItem,
					gift, index));
		}

		return convertView;
	}

	@SuppressLint("NewApi")
	final void actionLock(final GiftItem giftItem, final Gift gift) {
		// Only gifts with tid 4 can be locked. A locked gift gets the mask and a thumbnail alpha
		// of 60 out of 255. If setImageAlpha is missing on the device, the NoSuchMethodError is
		// swallowed, but the lock flag and mask are already set by then.
		if (gift.getTid() == 4) {
			try {
				if (isLock(gift)) {
					gift.setLocked(true);
					giftItem.gift_thumb_mask.setVisibility(View.VISIBLE);
					giftItem.gift_thumb.setImageAlpha(60);
				} else {
					gift.setLocked(false);
					giftItem.gift_thumb_mask.setVisibility(View.GONE);
				}
			} catch (NoSuchMethodError ex) {
			}
		}
	}

	/**
	 * Returns a fade-in animation from fully transparent to opaque over the given number of
	 * milliseconds.
	 */
	public static AlphaAnimation getInAlphaAnimation(long durationMillis) {
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(durationMillis);
		return anim;
	}

	class ImageListener implements ImageLoadingListener {

		GiftItem mGiftItem;
		Gift mGift;

		ImageListener(GiftItem dtv, Gift gf) {
			mGiftItem = dtv;
			mGift = gf;
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {

		}

		/**
		 * The lock state is applied only after the thumbnail has finished loading.
		 */
		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			actionLock(mGiftItem, mGift);
		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

		}

		@Override
		public void onLoadingStarted(String arg0, View arg1) {

		}

	}

	class OnItemClickListner implements OnClickListener {

		GiftItem mGiftItem;
		Gift mGift;
		int position;

		OnItemClickListner(GiftItem dtv, Gift gf, int pos) {
			this.mGiftItem = dtv;
			this.mGift = gf;
			this.position = pos;
		}

		private void callBackGiftClick() {
			if (mGiftClickListener != null) {
				mGiftClickListener.onGiftClick(curPage, mGift);
			}
		}

		@Override
		public void onClick(View v) {
			synchronized (mLock) {
				// A click on the cell that is already selected does nothing.
				if (currentIndex != position) {
					if (mGift.isLocked()) {
						DialogHelper
								.showHintDialog(mContext, "限VIP使用，马上成为VIP?");
					} else {
						mGift.setSelected(true);
						currentIndex = position;
						if (GiftPanelView.selectGift != null) {
							GiftPanelView.selectGift.setSelected(false);
						}
						// Redrawing re-runs getView, which repaints every cell's background from
						// its selected flag.
						GiftGridViewAdapter.this.notifyDataSetChanged();
						callBackGiftClick();
					}
				}
			}

		}

	}

	/**
	 * A user whose phone_vip JSON has a non-empty "all" value is never locked out. With no user,
	 * or JSON that fails to parse, the gift is locked exactly when zs is greater than 0.
	 */
	private boolean isLock(Gift mGift) {
		boolean flag = false;
		try {
			if (null != user) {
				/** VIP会员购买礼物不受限 */
				String phoneVip = user.getPhone_vip();
				JSONObject jsonObject = new JSONObject(phoneVip);
				String vip = jsonObject.optString("all");
				if (!TextUtils.isEmpty(vip))
					return false;
			}
		} catch (JSONException e) {

		}

		if (mGift.getZs() > 0) {
			flag = true;
		}
		return flag;
	}

	private void setItemData(Gift gift, GiftItem giftItem, View parent,
			int index) {
		giftItem.gift_name.setText(gift.getGname());
		// A non-zero gnum shows the count held, with the "个" suffix; otherwise the cell shows the
		// price in dou, with the "豆" suffix.
		if (gift.getGnum() != 0) {
			giftItem.gift_price.setText(gift.getGnum() + "个");
		} else {
			giftItem.gift_price.setText(gift.getDou() + "豆");
		}
		String icon = gift.getIcon();
		// The icon text, when present, is shown as a mark on the cell; if it is empty or null, the
		// mark is hidden.
		if (!TextUtils.isEmpty(icon)) {
			giftItem.luckMarkTv.setText(icon);
			giftItem.luckMarkTv.setVisibility(View.VISIBLE);
		} else {
			giftItem.luckMarkTv.setVisibility(View.GONE);
		}
		mImageLoader.displayImage(gift.getUrl(), giftItem.gift_thumb,
				mDisplayImageOptions, new ImageListener(giftItem, gift));
	}

	final class GiftItem {
		public ImageView gift_thumb;
		public ImageView gift_thumb_mask;
		public TextView gift_name;
		public TextView gift_price;
		public TextView luckMarkTv;

		public GiftItem() {
		}
	}

	/**
	 * Lets the owner reset which cell counts as selected, for example to -1 so that any cell can
	 * be clicked again.
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public interface OnGiftClickListener {
		void onGiftClick(int page, Gift gift);

	}

}
