/*
 * Shows gift effects over the room. showGift uses the gift's total value and the logged-in user to
 * choose a cocos2d flash animation, a GiftAnimFragment, a bottom floating banner or a full-width
 * top banner. Each banner view is inflated once, kept in topView or bottomView, refilled with the
 * new gift's text and icon, and added to container. GiftMessageHandler removes a banner when its
 * delayed message 1 or 2 arrives. A new banner of the same kind replaces the one on screen and
 * restarts its removal delay.
 */
package chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.ui.fragment.GiftAnimFragment;
import com.sylera.ishow.util.DensityUtils;
import com.sylera.ishow.util.ViewHolder;

import model.GiftAnimModel;

import org.cocos2dx.lib.GiftAnimPlayer;

/** 礼物特效 */
public class GiftAnimManager {
	/**
	 * Message codes for removing the top and bottom banners. GiftMessageHandler and
	 * GiftAnimListener use the same values as literals.
	 */
	private final int MSG_TOP = 1, MSG_BOTTOM = 2;
	View topView, bottomView;
	/**
	 * Reused buffer that receives the bottom banner's window coordinates.
	 */
	final int location[] = new int[2];
	private Context context;
	final Handler handler = new GiftMessageHandler(this);
	ViewGroup container;

	public GiftAnimManager(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
	}

	/**
	 * Inflates the layout only on first use and otherwise refills the same view. Each of topView
	 * and bottomView is only ever passed back with its own style, so a layout keeps one look. The
	 * top style starts the gift_effect_top frame animation and pins the text block to the top
	 * centre, 3 dp down. The text reads sender, a fixed "送出  " label, and name x amount, so "Rose"
	 * with 3 shows "Rose" and "x3" joined together.
	 */
	private View bindGiftView(View layout, String giftName, String senderName, String recipientName, int amount,
			String image, boolean top) {
		if (layout == null) {
			layout = LayoutInflater.from(context).inflate(R.layout.layout_gift_effect, null);
		}
		ImageView bg = ViewHolder.findView(layout, R.id.bg_iv);
		if (top) {
			bg.setBackgroundResource(R.anim.gift_effect_top);
			((AnimationDrawable) bg.getBackground()).start();
			RelativeLayout text_layout = ViewHolder.findView(layout, R.id.text_layout);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) text_layout.getLayoutParams();
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			params.topMargin = DensityUtils.dip2px(context, 3.0F);
		} else {
			bg.setBackgroundResource(R.drawable.bg_gift_bottom_other);
		}
		TextView tv_sender = ViewHolder.findView(layout, R.id.tv_sender);
		TextView tv_recipient = ViewHolder.findView(layout, R.id.tv_receiver);
		TextView tv_gift = ViewHolder.findView(layout, R.id.tv_gift);
		ImageView icon_gift = ViewHolder.findView(layout, R.id.icon_gift);
		tv_sender.setText(senderName);
		tv_recipient.setText("送出  ");
        tv_gift.setText(giftName + "x" + amount);
		ImageLoader.getInstance().displayImage(image, icon_gift);
		return layout;
	}

	/**
	 * Loads an animation resource, attaches the listener when one is given, and starts the
	 * animation on the view at once.
	 */
	final void startAnimation(int animationRes, View view, final Animation.AnimationListener listener) {
		Animation anim = AnimationUtils.loadAnimation(context, animationRes);
		if (listener != null) {
			anim.setAnimationListener(listener);
		}
		view.startAnimation(anim);
	}

	/**
	 * A top banner that is still showing is removed and added again, so the new gift replaces it
	 * and is brought above every sibling.
	 */
	private synchronized void showTopGift(String giftName, String senderName, String recipientName, int amount,
			String image) {
		topView = bindGiftView(topView, giftName, senderName, recipientName, amount, image, true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		if (container.indexOfChild(topView) != -1) {
			container.removeView(topView);
		}
		// Cancelling the pending removal first stops an earlier gift's timer from taking this
		// banner down before its 11000 ms are up.
		handler.removeMessages(MSG_TOP);
		Message msg = handler.obtainMessage(MSG_TOP);
		handler.sendMessageDelayed(msg, 11000);
		container.addView(topView, params);
		topView.bringToFront();
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setAnimationListener(new GiftAnimListener(this,topView,true));
		topView.startAnimation(aa);
	}

	/**
	 * The bottom banner is aligned with the bottom edge of video_show_ll and lifted 20 dp. A
	 * banner already on screen has its animation cleared before removal, so the new gift starts
	 * cleanly.
	 */
	private synchronized void showBottomGift(String giftName, String senderName, String recipientName, int amount,
			String image) {
		bottomView = bindGiftView(bottomView, giftName, senderName, recipientName, amount, image, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = DensityUtil.dip2px(context, 20);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.video_show_ll);
		if (container.indexOfChild(bottomView) != -1) {// 已在播，就先销毁
			bottomView.clearAnimation();
			container.removeView(bottomView);
		}
		handler.removeMessages(MSG_BOTTOM);
		Message msg = handler.obtainMessage(MSG_BOTTOM);
		handler.sendMessageDelayed(msg, 4000);
		container.addView(bottomView, params);
		bottomView.getLocationInWindow(location);
		// The start and end offsets differ by 180 px, so the banner rises 180 px while the alpha
		// animation fades it in, both over the set's 1000 ms.
		TranslateAnimation ta = new TranslateAnimation(0, 0, location[0] + 180, location[0]);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		AnimationSet set = new AnimationSet(false);
		set.setAnimationListener(new GiftAnimListener(this,bottomView,false));
		set.setDuration(1000);
		set.addAnimation(ta);
		set.addAnimation(aa);
		// setAnimation attaches the set without starting it, and the set begins on the first frame
		// the view draws.
		bottomView.setAnimation(set);
	}
	
	public void showGift(GiftAnimModel model,GiftAnimPlayer player,GiftAnimFragment giftAnimFragment, FragmentSwitcher fragmentSwitcher) {
		// Nothing is shown at all while the app's selected index is 0.
		if (WoleApplication.getInstance().getSelectedIndex() == 0) {
			return;
		}
		// Flash gifts play through the cocos2d player. showType is 1 only when the logged-in user
		// sent the gift, and 0 for others or when nobody is logged in. A banner can still follow.
		if(model.getGiftphonetype()==1){
			int showType = 1;
			UserBean user = WoleApplication.getInstance().getUserBean();
			if(user !=null ){
				if(!WoleApplication.getInstance().getUserBean().getUserid().equals(model.getUserId())){
					showType = 0;
				}
			}else{
				showType = 0;
			}
			player.setShowType(showType);
			player.showFlashGift(model.getGiftId(),model.getGiftver());
		}
		// amount is parsed from text, and a non-numeric value throws here. The total is the unit
		// value times the count: 200 x 10 gives 2000.
		int amount = Integer.parseInt(model.getAmount());
		int giftdou = model.getGiftdou() * amount;
		if (giftAnimFragment != null) {
			UserBean loginUser = WoleApplication.getInstance().getUserBean();
			// A plain gift that the logged-in user sent and that is worth under 1000 plays in the
			// fragment, and no banner is shown.
			if (loginUser != null
					&& model.getUserId().equals(loginUser.getUserid()) && "".equals(model.getOther()) && giftdou < 1000) { // 普通礼物
				fragmentSwitcher.showFragment();
				giftAnimFragment.setGiftInfo(model.getGiftId(), model.getAmount(), model.getOther(), model.getTime(),model.getUrl());
				giftAnimFragment.startAnimation();
				return;
			}
		}
		if (giftAnimFragment != null) {
			UserBean loginUser = WoleApplication.getInstance().getUserBean();
			if (loginUser != null
					&& model.getUserId().equals(loginUser.getUserid()) && "".equals(model.getOther()) && giftdou < 1000) { // 正常礼物
				fragmentSwitcher.showFragment();
				giftAnimFragment.setGiftInfo(model.getGiftId(), model.getAmount(), model.getOther(), model.getTime(),model.getUrl());
				giftAnimFragment.startAnimation();
				return;
			}
		}
		// Gifts with other set and a total under 50000 use the bottom banner, as do totals from
		// 1000 to 49999. Totals of 50000 or more, such as 600 x 100, use the top banner. Anything
		// left over shows no banner.
		if(!"".equals(model.getOther()) && giftdou < 50000){// 一般漂浮
			this.showBottomGift(model.getGiftName(), model.getSenderNickName(), model.getToUserNickName(), amount, model.getUrl());
		}else if (giftdou >= 1000 && giftdou < 50000) {// 普通漂浮
			this.showBottomGift(model.getGiftName(), model.getSenderNickName(), model.getToUserNickName(), amount, model.getUrl());
		} else if (giftdou >= 50000) {// 全屏飘
			this.showTopGift(model.getGiftName(), model.getSenderNickName(), model.getToUserNickName(), amount, model.getUrl());
		}
	}
}
