/*
 * Shows a full-width popup with a grid of share targets taken from ShareAppHelper's default list.
 * Tapping a grid position shares through one of the helpers passed to setShareApi, logs a click
 * event that depends on isFromLiveRoom, then closes the popup. setShareApi must be called before
 * any item is tapped, because the handlers use those helpers without a null check. Weibo sharing
 * needs a stored token. Without one, it asks the SocialManager from setShareToOther to log in, and
 * weiboAuthSuccess then runs the share again.
 */
package com.sylera.ishow.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.g.a.liveroom.ShareAppHelper;
import com.sina.weibo.sdk.a.a_2;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.ShareListAdapter;
import com.sylera.ishow.bean.AppInfo;
import com.sylera.ishow.listener.WeiboAuthListener;
import com.sylera.ishow.ui.WBShareActivity;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.QzoneShare;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.SocialManager;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.WeChatShare;
import com.sylera.ishow.util.WeiboShareHelper;
import com.sylera.ishow.util.WeiboTokenStore;

import java.util.List;

public class SharePopupWindow extends PopupWindow implements WeiboAuthListener {

	View mMenuView;

	Activity mContext;
	
	private GridView appGridView;
	// 分享应用
	private ShareListAdapter shareListAdapter;

	private SocialManager mShareToOther;

	WeiboShareHelper sinaShare;
	WeChatShare wxShare;
	QzoneShare qqZoneShare;

	@SuppressWarnings("deprecation")
	public SharePopupWindow(Activity mContext, List<AppInfo> mApps,
			final boolean isFromLiveRoom) {
		super(mContext);
		this.mContext = mContext;
		LayoutInflater inflater = (LayoutInflater) this.mContext
				.getSystemService(this.mContext.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_shareapp, null);
		appGridView = (GridView) mMenuView.findViewById(R.id.shareapp_gv);
		// 处理分享应用
		shareListAdapter = new ShareListAdapter(mContext);
		appGridView.setAdapter(shareListAdapter);
		shareListAdapter.refreshList(ShareAppHelper
				.getDefaultShareApps());
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// ARGB colour: alpha 0xb0 (176 of 255, about 69%) of black, which dims what lies behind
		// the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// On ACTION_UP, a touch above the top of pop_layout closes the popup. For example,
				// with the top at 800 px, a release at y=500 dismisses it. Returning true consumes
				// every touch on the root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		appGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position decides the channel: 0 is Weibo, 1 is WeChat with false, 2 is
				// WeChat with true, 3 is Qzone. This relies on the default app list being in the
				// same order.
				switch (position) {
				case 0:
					// If this check fails, a toast is shown and the method returns before dismiss,
					// so the popup stays open.
					if (!sinaShare.getWeiboApi().a()) {
						ToastUtils.showToast(mContext, "您还未安装微博应用");
						return;
					}
					shareToWeibo(mContext);
					if (isFromLiveRoom) {
						ScreenUtils.recordClick(mContext, ClickEvent.直分新浪);
					} else {
						ScreenUtils.recordClick(mContext, ClickEvent.任分新浪);
					}
					break;
				case 1:
					wxShare.shareCurrentPage(false);
					if (isFromLiveRoom) {
						ScreenUtils.recordClick(mContext, ClickEvent.直分微信);
					} else {
						ScreenUtils.recordClick(mContext, ClickEvent.任分微信);
					}
					break;
				case 2:
					wxShare.shareCurrentPage(true);
					if (isFromLiveRoom) {
						ScreenUtils.recordClick(mContext, ClickEvent.直分友圈);
					} else {
						ScreenUtils.recordClick(mContext, ClickEvent.任分友圈);
					}
					break;
				case 3:
					qqZoneShare.share();
					if (isFromLiveRoom) {
						ScreenUtils.recordClick(mContext, ClickEvent.直分空间);
					} else {
						ScreenUtils.recordClick(mContext, ClickEvent.任分空间);
					}
					break;
				}
				// Runs for every position that reaches the end, including ones with no matching
				// case.
				dismiss();
			}
		});
	}

	public void setShareApi(WeiboShareHelper sinaShare, WeChatShare wxShare,
			QzoneShare qqZoneShare) {
		this.sinaShare = sinaShare;
		this.wxShare = wxShare;
		this.qqZoneShare = qqZoneShare;
	}

	public void setShareToOther(SocialManager mShareToOther) {
		this.mShareToOther = mShareToOther;

		// Registers this popup so that a successful Weibo login reaches weiboAuthSuccess.
		this.mShareToOther.setLoginListener(this);
	}

	public void shareToWeibo(Activity mContext) {
		a_2 token = WeiboTokenStore.readToken(mContext);
		// If the token is null or fails its check, a login is requested. When no SocialManager has
		// been set, nothing happens.
		if (token == null || !token.a()) {
			if (mShareToOther != null) {
				mShareToOther.loginWeibo();
			}
		} else {

			Intent intent = new Intent(mContext, WBShareActivity.class);
			intent.putExtra("content", sinaShare.getTitle());
			intent.putExtra("title", sinaShare.getSummary());
			intent.putExtra("shareUrl", sinaShare.getUrl());

			// A null bitmap leaves the imgData extra null; otherwise the bitmap is turned into
			// bytes by BitmapUtil2.
			Bitmap bitmap = sinaShare.getBitmap();
			byte[] by = null;
			if (bitmap != null)
				by = BitmapUtil2.bitmapToBytes(bitmap, false);
			intent.putExtra("imgData", by);

			// Request code 10 sends the share activity's result back to this Activity's
			// onActivityResult.
			mContext.startActivityForResult(intent, 10);
		}
	}

	@Override
	public void weiboAuthSuccess() {
		// Repeats the share after login; shareToWeibo reads the stored token again.
		shareToWeibo(mContext);
	}

	/**
	 * A failed login does nothing, and the popup's share is simply not done.
	 */
	public void weiboAuthFaile() {
	}
}
