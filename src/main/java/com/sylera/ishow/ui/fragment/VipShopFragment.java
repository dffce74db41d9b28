/*
 * Shows either the VIP shop or the show card shop, chosen by mode, with four month tabs whose
 * prices come from a sale-tools request. loadData starts that request, and PriceRequestCallback
 * and PriceResultCallback store priceBean, fill the tabs through showPrices and set the expiry
 * text. The right button leads through showPayConfirm to a purchase. The left button leads through
 * a room number dialog, a nickname check and showGiftConfirm to sendVipGift or sendXiuCardGift.
 * Order responses reach handleOrderResult, which updates the expiry text, shows a message or
 * offers a recharge; the listener classes read mode, selectedIndex and prices when clicked.
 */
package com.sylera.ishow.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.NewVipAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.VipAllBean;
import com.sylera.ishow.bean.VipAndXiuCardPriceBean;
import com.sylera.ishow.request.ToolRequest;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.view.LongGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mode 0 is the VIP shop and 1 the show card shop; it picks the price request, grid adapter,
 * banner, purchase type and gift call. selectedIndex is -1 until onCreateView selects tab 0, and
 * tabViews, monthOptions and prices all share that index.
 */
public class VipShopFragment extends BaseFragment {
	/** 保存月份按钮的布局 */
	TextView[] tabViews = new TextView[4];
	/** 保存几个月的选项 */
	String[] monthOptions = new String[] { "1", "3", "6", "12" };
	/** 选中的月份按钮的索引值,默认选中第一个 */
	int selectedIndex = -1;
	private final int defaultTab = 1;
	/** 商铺的Vip或者Xiu 0-商铺Vip 1-商铺秀卡 */
	int mode = 0;
	/** 保存票价和VIp、Card是否到期等信息 */
	VipAndXiuCardPriceBean priceBean = null;
	/** 商品价格列表 */
	List<String> prices;
	/** vip表格_商品展示 */
	LongGridView vipGrid;
	/** 展示VIp、秀卡的描述信息bannel */
	ImageView shopVipBanner;
	/** 展示折扣信息 */
	TextView discountTip;
	/** vip、秀卡是否到期描述 */
	TextView vipDescrip;
	/** 如何获得秀卡描述 */
	TextView xiuBottomTip;
	/** 秀卡布局容器,设置是否显示 */
	LinearLayout xiuBottomContent;
	/** 左侧 */
	TextView funLeft;
	/** 右侧 */
	TextView funRight;
	int pendingState = 0;
	/** 赠送VIP */
	private final int typeGiftVip = 1;
	/** 购买vip */
	private final int typeVip = 2;
	/** 赠送秀卡 */
	private final int typeGiftXiuCard = 3;
	/** 购买秀卡 */
	private final int typeXiuCard = 4;
	/** 保存当前Vip和秀卡和是否未过期 */
	boolean isXiuCard = false;

	/**
	 * Leaves mode at 0, so this fragment shows the VIP shop.
	 */
	public VipShopFragment() {
	}

	/**
	 * 根据参数决定创建哪种Fragment
	 * 
	 * @param mode
	 *            0-Vip 1-XiuCard
	 */
	public VipShopFragment(int mode) {
		this.mode = mode;
	}

	/**
	 * Moves the selection highlight. The old tab is cleared only if one was selected (-1 means
	 * none), and choosing the current tab does nothing. For example, going from 0 to 2 resets tab
	 * 0's colour, then selects tab 2 in white and stores 2.
	 */
	void selectTab(int index) {
		if (index != selectedIndex) {
			if (selectedIndex != -1) {
				tabViews[selectedIndex].setSelected(false);
				tabViews[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.vip_shop_text));
			}
			tabViews[index].setSelected(true);
			tabViews[index].setTextColor(getActivity().getResources().getColor(R.color.white));
			selectedIndex = index;
		}
	}

	/**
	 * 显示到期时间
	 * 
	 * @param type
	 *            3-秀卡赠送 4-购买秀卡 1-VIp赠送 2-购买VIP
	 * @param json
	 */
	@SuppressWarnings("deprecation")
	private void showEndDay(int type, JSONObject json) {
		// Stays empty if data or endDay is missing, and the expiry text is still written with it.
		String endDay = "";
		try {
			endDay = json.getJSONObject("data").getString("endDay");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only purchase types 4 and 2 change the display. The gift types 1 and 3, which
		// handleOrderResult also passes, leave it as it is.
		if (type == typeXiuCard) {
			isXiuCard = true;
			vipDescrip.setText("您的秀卡将在" + endDay + "日到期");
			funRight.setText("续费");
			vipDescrip.setTextColor(getColorRes(R.color.vip_xiu_card_des));
			vipDescrip.setBackgroundResource(R.drawable.xiu_card_desrip_bg);
		} else if (type == typeVip) {
			vipDescrip.setText("您的VIP将在" + endDay + "日到期");
			funRight.setText("续费");
			vipDescrip.setTextColor(getColorRes(R.color.vip_xiu_card_des));
			vipDescrip.setBackgroundResource(R.drawable.xiu_card_desrip_bg);
		}
	}

	/** 展示价格数据 */
	@SuppressWarnings("deprecation")
	void showPrices(VipAllBean vipAllBean) {
		// A null bean changes nothing and keeps any previous prices list.
		if (vipAllBean != null) {
			SpannableString one = null;
			SpannableString three = null;
			SpannableString six = null;
			SpannableString twelve = null;
			// Rebuilt in tab order, so prices.get(i) is the price shown on tabViews[i] for
			// monthOptions[i].
			prices = new ArrayList<String>();
			one = new SpannableString("1个月" + "\n" + vipAllBean.getOneMoth() + "豆");
			// The span starts after the four characters of the one-month label and its newline, so
			// the price line is drawn at half size.
			one.setSpan(new RelativeSizeSpan(0.5f), 4, one.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			prices.add(vipAllBean.getOneMoth());
			tabViews[0].setText(one);
			// 三个月
			three = new SpannableString("3个月" + "\n" + vipAllBean.getThreeMoth() + "豆");
			three.setSpan(new RelativeSizeSpan(0.5f), 4, three.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tabViews[1].setText(three);
			prices.add(vipAllBean.getThreeMoth());
			// 六个月
			six = new SpannableString("6个月" + "\n" + vipAllBean.getSixMoth() + "豆");
			six.setSpan(new RelativeSizeSpan(0.5f), 4, six.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tabViews[2].setText(six);
			prices.add(vipAllBean.getSixMoth());
			// 十二个月
			twelve = new SpannableString("12个月" + "\n" + vipAllBean.getTwelfMoth() + "豆");
			// Start is 5 here because the twelve-month label has one more digit.
			twelve.setSpan(new RelativeSizeSpan(0.5f), 5, twelve.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tabViews[3].setText(twelve);
			prices.add(vipAllBean.getTwelfMoth());
		}
	}

	/**
	 * 检查好友房间号
	 * 
	 * @param roomId
	 */
	void checkFriendRoom(String roomId) {
		// RoomCheckCallback also receives roomId so that the confirmation dialog can show it and
		// send to it.
		new ToolRequest().requestUserNick(1, roomId, new RoomCheckCallback(this, roomId));
	}

	/**
	 * 购买秀卡
	 * 
	 * @param nickName
	 * @param roomId
	 */
	void sendFriendGift(String nickName, String roomId) {
		new ToolRequest().buyXiucard(0, nickName, roomId, new BuyCardCallback(this));
	}

	/**
	 * 处理结果
	 * 
	 * @param object
	 */
	void handleOrderResult(JSONObject object, String errorString, String successString, int type) {
		// errorcode 1 means success: the expiry text is updated for the type and successString is
		// toasted. -2 opens the recharge dialog, any other code toasts the server's msg, and a
		// missing errorcode or msg toasts errorString. For example, a response with errorcode -2
		// only shows the recharge prompt.
		try {
			Integer errorCode = object.getInt("errorcode");
			if (errorCode == 1) {
				showEndDay(type, object);
				Toast.makeText(getActivity(), successString, 300).show();
			} else if (errorCode == -2) {// 您的账户余额不足
				showRechargeDialog();
			} else {
				String msg = object.getString("msg");
				Toast.makeText(getActivity(), msg, 300).show();
			}
		} catch (JSONException e1) {
			Toast.makeText(getActivity(), errorString, 300).show();
		}
	}

	/**
	 * 购买VIP
	 * 
	 * @param nickName
	 * @param roomId
	 */
	final void requestFriendAdd(String nickName, String roomId) {
		new ToolRequest().buyVip(0, nickName, roomId, new BuyVipCallback(this));
	}

	/**
	 * 显示确认赠送dialog
	 * 
	 * @param nickName
	 * @param roomId
	 */
	final void showGiftConfirm(String nickName, String roomId) {
		// Builds the confirmation from dialog_send_friend_confirm. On each line a span over
		// characters 0 to 4 colours the four-character label.
		AlertDialog.Builder giftBuilder = new AlertDialog.Builder(getActivity());
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_send_friend_confirm, null);
		TextView mKickName = (TextView) layout.findViewById(R.id.nick_name);
		SpannableString nick = null;
		nick = new SpannableString("好友昵称:  " + nickName);
		nick.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_hit_stro)), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mKickName.setText(nick);
		TextView room = (TextView) layout.findViewById(R.id.room_id);
		SpannableString roomStr = null;
		roomStr = new SpannableString("好友房号:  " + roomId);
		roomStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_hit_stro)), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		room.setText(roomStr);
		TextView gift = (TextView) layout.findViewById(R.id.gift);
		SpannableString giftStr = null;
		if (mode == 0) {
			giftStr = new SpannableString("赠送礼物:  " + "VIP会员");
		} else {
			giftStr = new SpannableString("赠送礼物:  " + "至尊秀卡");
		}
		giftStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_hit_stro)), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		gift.setText(giftStr);
		TextView preried = (TextView) layout.findViewById(R.id.preried);
		TextView price = (TextView) layout.findViewById(R.id.price);
		// Duration and price are filled only when a tab is selected and prices have loaded;
		// otherwise those two views keep the layout's text.
		if (selectedIndex != -1 && prices != null && prices.size() > 0) {
			SpannableString preriedStr = null;
			preriedStr = new SpannableString("赠送时长:  " + monthOptions[selectedIndex] + "个月");
			preriedStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_hit_stro)), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			preried.setText(preriedStr);

			SpannableString priceStr = null;
			priceStr = new SpannableString("购买价格:  " + (String) prices.get(selectedIndex) + "豆");
			priceStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_hit_stro)), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			price.setText(priceStr);
		}

		giftBuilder.setView(layout);
		giftBuilder.setTitle("赠送好友");
		// GiftConfirmListener carries roomId and sends the gift when the user confirms.
		giftBuilder.setPositiveButton("确定", new GiftConfirmListener(this, roomId));
		giftBuilder.setNegativeButton("取消", new CancelDialogListener(this));
		giftBuilder.create();
		giftBuilder.show();
	}

	/**
	 * 赠送秀卡
	 * 
	 * @param time
	 * @param roomId
	 */
	final void sendXiuCardGift(String time, String roomId) {
		// time is a month count string from monthOptions, such as "3"; the response goes to
		// handleOrderResult as type 3.
		new ToolRequest().sendXiucard(0, time, roomId, new XiuCardGiftCallback(this));
	}

	/**
	 * 赠送VIP
	 * 
	 * @param time
	 * @param roomId
	 */
	final void sendVipGift(String time, String roomId) {
		// Same as sendXiuCardGift but for VIP; the response goes to handleOrderResult as type 1.
		new ToolRequest().sendVip(0, time, roomId, new VipGiftCallback(this));
	}

	/**
	 * Both buttons check for a logged-in user when clicked. The right button's text is switched to
	 * renew later, when the server reports an active card or VIP.
	 */
	private void bindFunButtons() {
		funLeft.setText("送给朋友");
		funRight.setText("开通");
		funLeft.setOnClickListener(new FriendGiftClickListener(this));
		funRight.setOnClickListener(new BuyClickListener(this));
	}

	/**
	 * 输入好友房间号
	 */
	final void showInputRoomDialog() {
		AlertDialog.Builder money = new AlertDialog.Builder(getActivity());
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_room,
				null);
		final EditText editMsg = (EditText) layout.findViewById(R.id.dialog_input_edit);
		// Posted to the edit field's queue, so the keyboard runnable runs after the current UI
		// work rather than during the dialog's construction.
		editMsg.post(new VipShopShowKeyboardRunnable(this, editMsg));
		money.setView(layout);
		money.setTitle("赠送好友");
		money.setPositiveButton("确定", new RoomConfirmListener(this, editMsg));
		money.setNegativeButton("取消", new HideKeyboardListener(this, editMsg));
		AlertDialog alertDialog = money.create();
		alertDialog.show();
	}

	private void bindTabClicks() {
		for (int i = 0; i < tabViews.length; i++) {
			// The tag is the index that TabClickListener passes to selectTab.
			tabViews[i].setTag(i);
			tabViews[i].setOnClickListener(new TabClickListener(this));
		}
	}

	private void loadPriceInfo() {
		// mode is sent with the request so each shop loads its own prices, and
		// PriceRequestCallback starts the parse-and-display chain.
		new ToolRequest().requestSaleTools(1, mode, new PriceRequestCallback(this));
	};

	@Override
	public void reset() {
	}

	@Override
	public void loadData() {
		// Each load refetches prices and resets the description and buttons from the response.
		loadPriceInfo();
	}

	/**
	 * Builds a renew message when priceBean reports is_use 1, and an open message otherwise,
	 * including while priceBean is still null. Type 2 names VIP and every other type names the
	 * show card. type, time and the third argument are passed on to DialogConfirmListener.
	 */
	public void showPayConfirm(int type, String time, String roomId) {
		String message = null;
		if (type == typeVip) {
			String buyOrPay = "";
			if (priceBean != null && priceBean.getIs_use() == 1) {
				buyOrPay = "确定续费" + time + "个月的VIP?";
			} else {
				buyOrPay = "确定开通" + time + "个月的VIP?";
			}
			message = buyOrPay;
		} else {
			String buyOrPay = "";
			if (priceBean != null && priceBean.getIs_use() == 1) {
				buyOrPay = "确定续费" + time + "个月的至尊秀卡?";
			} else {
				buyOrPay = "确定开通" + time + "个月的至尊秀卡?";
			}
			message = buyOrPay;
		}
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogConfirmListener(this, type, time, roomId))
				.setNegativeButton("取消", new DismissListener(this)).show();
	}

	/**
	 * Shown by handleOrderResult when errorcode is -2.
	 */
	public void showRechargeDialog() {
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您的豆余额不足，现在去充值")
				.setPositiveButton("充值", new RechargeConfirmListener(this))
				.setNegativeButton("取消", new VipShopRechargeCancelListener(this)).show();
	}

	public void openPayPage() {
		Intent payWebviewIntent = new Intent(getActivity(), PayWebViewActivity.class);
		// Reads the current user without a null check, so this expects a logged-in user.
		payWebviewIntent.putExtra("userHex", WoleApplication.getInstance().getUserBean().getUser_hex());
		// Started from the host activity, so request code 5 is delivered to the activity's
		// onActivityResult, not to this fragment's.
		getActivity().startActivityForResult(payWebviewIntent, 5);
	}

	/**
	 * Runs the same request as loadData, for callers outside the fragment.
	 */
	public void refreshPrices() {
		loadPriceInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_new_vip, null);
		// Tab order must match monthOptions: one, three, six and twelve months.
		tabViews[0] = (TextView) rootView.findViewById(R.id.one);
		tabViews[1] = (TextView) rootView.findViewById(R.id.three);
		tabViews[2] = (TextView) rootView.findViewById(R.id.six);
		tabViews[3] = (TextView) rootView.findViewById(R.id.twelf);
		vipGrid = (LongGridView) rootView.findViewById(R.id.vip_grid);
		vipGrid.setAdapter(new NewVipAdapter(getActivity(), mode));
		shopVipBanner = (ImageView) rootView.findViewById(R.id.shop_vip_banner);
		discountTip = (TextView) rootView.findViewById(R.id.vip_discount_tip);
		vipDescrip = (TextView) rootView.findViewById(R.id.shop_vip_descrip);
		xiuBottomTip = (TextView) rootView.findViewById(R.id.xiu_bottom_tip);
		xiuBottomContent = (LinearLayout) rootView.findViewById(R.id.xiu_bottom_content);
		funLeft = (TextView) rootView.findViewById(R.id.fun_left);
		funRight = (TextView) rootView.findViewById(R.id.fun_right);
		TextView vipTips = (TextView) rootView.findViewById(R.id.vip_tips);
		// VIP mode shows the description and tips and hides the discount tip and the show card
		// bottom section. Show card mode shows the discount tip, fills the bottom tip and hides
		// the tips, leaving the bottom section as the layout sets it.
		if (mode == 0) {
			vipDescrip.setVisibility(View.VISIBLE);
			shopVipBanner.setBackgroundResource(R.drawable.shop_vip_banner);
			discountTip.setVisibility(View.GONE);
			xiuBottomContent.setVisibility(View.GONE);
			vipTips.setVisibility(View.VISIBLE);
		} else {
			shopVipBanner.setBackgroundResource(R.drawable.xiu_ka_banner);
			discountTip.setVisibility(View.VISIBLE);
			SpannableString spanningString = new SpannableString("    首页点击右上方礼物图标!进入，即可领取秀卡礼物，领取后放入库存");
			Drawable bitmapDrawable = getResources().getDrawable(R.drawable.gift);
			// Bounds must be set or the ImageSpan draws nothing; here they use the image's own
			// size.
			bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
			ImageSpan is = new ImageSpan(bitmapDrawable, ImageSpan.ALIGN_BOTTOM);
			// Replaces the single character at index 15, the exclamation mark after four leading
			// spaces and eleven characters, with the gift image aligned to the text bottom.
			spanningString.setSpan(is, 15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			xiuBottomTip.setText(spanningString);
			vipTips.setVisibility(View.GONE);
		}
		// Runs after tabViews are assigned and makes one month the default; the tab prices are
		// filled later, when the request returns.
		selectTab(0);
		bindTabClicks();
		bindFunButtons();
		return rootView;
	}
}
