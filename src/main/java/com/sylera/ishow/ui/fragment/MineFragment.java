/*
 * Shows the user's profile page. When the user is signed in, it fills in their details, grade
 * progress and feature entries; when not, it shows a default avatar. refreshUserState reads the
 * user from userSession and switches between showMineItems plus refreshUserInfo and hideMineItems
 * plus initHeaderView; setUser and logout change the session and then go through that same path.
 * Clicks arrive in onClick, which opens activities, some of them for a result. Results come back
 * in onActivityResult: changing the avatar runs from the choice dialog, to the gallery or camera,
 * to a crop method, to ClipImageActivitiy. Nickname updates are reported through loadComplete. The
 * host must be a MainActivity, because several methods cast activity to it.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.g.a.liveroom.UserCache;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Constants;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.ClipImageActivitiy;
import com.sylera.ishow.ui.GiftActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.LoginActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.MessageActivity;
import com.sylera.ishow.ui.MyBillActivity;
import com.sylera.ishow.ui.MyCarActivity;
import com.sylera.ishow.ui.MyFansListActivity;
import com.sylera.ishow.ui.MyFollowActivity;
import com.sylera.ishow.ui.MyHistoryActivity;
import com.sylera.ishow.ui.MyManageActivity;
import com.sylera.ishow.ui.MyPropVipActivity;
import com.sylera.ishow.ui.MySettingActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.ui.RegisterActivity;
import com.sylera.ishow.ui.SettlementActivity;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.CustomDialog;
import com.sylera.ishow.view.MineFunctionItemView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener, LoadCompleteListener {
	/**
	 * Request codes for startActivityForResult. onActivityResult tells the flows apart by these
	 * values, so each must stay distinct from the others and from the literal 5 used for payment.
	 */
	private final int captureRequest = 1001;// 拍照
	private final int pickRequest = 1002;// 选择本地图片
	/**
	 * Fixed file Uri that takePhoto gives the camera as its output and that cropCapturedPhoto
	 * later reads back, so both depend on this single value.
	 */
	private Uri tempPhotoUri;
	private LinearLayout wealthProgressLayout, anchorProgressLayout;

	private TextView titleText;
	private ImageView vipIcon;

	private ImageButton leftIconButton;
	private TextView nicknameText;
	private TextView roomNumText;
	private TextView douText;
	private ImageButton updateNameButton;
	private View logoutView;
	private View gradeView;
	private View livingRoomView;
	private View fansView;
	private View wealthView;
	CustomDialog dialog;
	private MineCallback callback;
	private TextView settleButton;
	/**
	 * Entries for the avatar dialog built in showAvatarDialog; AlertDialog passes the listener the
	 * index of the tapped entry, so their order matters.
	 */
	private String[] menuItems = { "选择本地图片", "拍照" };
	private final int messageRequest = 1003, clipRequest = 1005, loginRequest = 1007;
	private TextView anchorProgressText, anchorStepDouText;
	private TextView wealthProgressText, wealthStepDouText;
	private TextView followNumText, fansNumText;
	/**
	 * Cached current user; may be null when signed out. Some click handlers reload it from
	 * userSession first, while others use whatever value was last stored here.
	 */
	UserBean user;
	private TextView anchorGradeText, anchorGradeNextText;
	private MineFunctionItemView msgItem, historyItem, manageItem, giftItem,
			propItem, billItem, carItem, dynamicItem, settingItem;
	/**
	 * 充值入口
	 */
	public TextView payButton;
	/**
	 * Rebuilt on every updateVipIcon call that has VIP data; only the key "all" is ever stored in
	 * it.
	 */
	private Map<String, String> vipMap;

	public MineFragment() {
		// Sets the camera output location once per fragment instance.
		tempPhotoUri = Uri.parse("file:///sdcard/temp.jpg");
	}

	/**
	 * Turns a gallery result into a bitmap for cropping. It resolves the picked Uri to a file
	 * path, reads that file's rotation, and decodes the stream with that rotation applied. Any
	 * exception is swallowed, so photo stays null and nothing else happens.
	 */
	private void cropPickedImage(Intent data) {
		ContentResolver resolver = activity.getContentResolver();
		Uri uri = data.getData();
		Bitmap photo = null;
		try {
			String path = BitmapUtil2.getImagePath(activity, uri);
			int degree = BitmapUtil2.readPictureDegree(activity, path);
			photo = BitmapUtil2.decodeBitmap(activity, resolver.openInputStream(uri), degree);
		} catch (Exception e) {
		}
		if (photo != null) {
			// The bitmap goes into userSession as the clip bitmap, not into the intent, before
			// ClipImageActivitiy starts; its result comes back under clipRequest.
			userSession.setClipBitmap(photo);
			Intent intent = new Intent(activity, ClipImageActivitiy.class);
			startActivityForResult(intent, clipRequest);
		}
	}

	/**
	 * Shows or hides the VIP badge from the user's phone_vip JSON string. For example, {"all":"1"}
	 * puts one entry in vipMap and sets the full-VIP image. Unparseable JSON or an empty "all"
	 * leaves the map empty, which hides the icon. A null phone_vip leaves the icon exactly as it
	 * was.
	 */
	private void updateVipIcon(UserBean u) {
		if (u.getPhone_vip() != null) {
			vipMap = new HashMap<String, String>();
			try {
				JSONObject json = new JSONObject(u.getPhone_vip());
				String all = json.optString("all");
				if (all != null && !all.equals("")) {
					vipMap.put("all", json.optString("all"));
				}
			} catch (JSONException e) {
			}
			// Made visible first so that a badge hidden by an earlier call comes back when VIP
			// data is present again.
			vipIcon.setVisibility(View.VISIBLE);
			if (vipMap.size() == 0) {
				vipIcon.setVisibility(View.GONE);
			} else if (vipMap.containsKey("all")) { // 判断用户是否为全VIP
				vipIcon.setImageResource(R.drawable.main_vip_rgb);
			}
		}
	}

	/**
	 * Sets up the signed-out header: a rounded copy of the built-in large avatar, plus a text
	 * prompt to tap the avatar to sign in. The avatar click then reaches onClick, which calls
	 * openLogin because there is no user.
	 */
	private void initHeaderView() {
		// 初始化红点显示
		msgItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_msg);
		msgItem.setShowRedPoint(true);

		// Decodes the raw drawable and rounds it with a factor of 1.0 before showing it in the
		// avatar view.
		Bitmap bitmap = BitmapFactory.decodeStream(this.getActivity()
				.getResources().openRawResource(R.drawable.xiu_big_avatar));
		Bitmap Roundedbitmap = BitmapUtil2.getRoundedBitmap(bitmap, 1.0F);

		if (rootView != null) {
			ImageView iv = (ImageView) rootView
					.findViewById(R.id.iv_mine_head_img);
			iv.setOnClickListener(this);
			iv.setImageBitmap(Roundedbitmap);
			((TextView) rootView.findViewById(R.id.userName_tv))
					.setText("点击头像登录");
		}

	}

	/**
	 * Opens sign-in for a result. onActivityResult refreshes the page only when this request comes
	 * back with RESULT_OK.
	 */
	private void openLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivityForResult(intent, loginRequest);
		getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	/**
	 * Hides every signed-in-only row together with its spacer. The ids here must match those in
	 * showMineItems, or a row will stay visible or hidden after a sign-in change.
	 */
	private void hideMineItems() {
		if (rootView != null) {
			rootView.findViewById(R.id.user_vip_iv).setVisibility(View.GONE);
			rootView.findViewById(R.id.update_name_bt).setVisibility(View.GONE);
			rootView.findViewById(R.id.follow_and_fans_ly).setVisibility(
					View.GONE);

			rootView.findViewById(R.id.item_mine_recharge_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.item_mine_recharge).setVisibility(
					View.GONE);

			rootView.findViewById(R.id.item_mine_wealth_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.item_mine_wealth).setVisibility(
					View.GONE);

			rootView.findViewById(R.id.item_mine_grade_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.item_mine_grade).setVisibility(View.GONE);

			rootView.findViewById(R.id.item_mine_living_room_space)
					.setVisibility(View.GONE);
			rootView.findViewById(R.id.item_mine_living_room).setVisibility(
					View.GONE);

			rootView.findViewById(R.id.item_mine_history_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.item_mine_history).setVisibility(
					View.GONE);

			rootView.findViewById(R.id.item_mine_manage_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.item_mine_manage).setVisibility(
					View.GONE);

			rootView.findViewById(R.id.item_mine_bill_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.item_mine_bill).setVisibility(View.GONE);

			rootView.findViewById(R.id.item_mine_prop_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.item_mine_prop).setVisibility(View.GONE);

			rootView.findViewById(R.id.item_mine_car_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.item_mine_car).setVisibility(View.GONE);

			rootView.findViewById(R.id.item_mine_dymic_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.item_mine_dymic).setVisibility(View.GONE);

			rootView.findViewById(R.id.logout_btn_space).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.logout_btn).setVisibility(View.GONE);
		}
	}

	/**
	 * Exact mirror of hideMineItems, restoring each row and spacer; add or remove items in both
	 * places together.
	 */
	private void showMineItems() {
		if (rootView != null) {
			rootView.findViewById(R.id.user_vip_iv).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.update_name_bt).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.follow_and_fans_ly).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_recharge_space)
					.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.item_mine_recharge).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_wealth_space).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.item_mine_wealth).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_grade_space).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.item_mine_grade).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_living_room_space)
					.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.item_mine_living_room).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_history_space).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.item_mine_history).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_manage_space).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.item_mine_manage).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_bill_space).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.item_mine_bill).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_prop_space).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.item_mine_prop).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_car_space).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.item_mine_car).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.item_mine_dymic_space).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.item_mine_dymic).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.logout_btn_space).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.logout_btn).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置用户头像，拍照
	 */
	private void showAvatarDialog() {
		// Offers gallery or camera; the choice listener and the cancel listener both receive this
		// fragment.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.mine_set_head_icon)
				.setItems(menuItems, new ChoiceDialogListener(this))
				.setNegativeButton(R.string.mine_cacnle,
						new ChoiceDialogDismissListener(this)).show();
	}

	/**
	 * Asks any gallery app for an image. The chosen item's Uri comes back as the result data and
	 * is handed to cropPickedImage.
	 */
	final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, pickRequest);
	}

	/**
	 * Checks for a mounted SD card first, because the camera is told to write to tempPhotoUri on
	 * the SD card.
	 */
	final void takePhoto() {
		if (!MiscUtils.isSdCardMounted()) {
			ToastUtils.showToastRes(activity, R.string.mine_had_no_sd);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the photo is saved to the Uri, not returned in the result,
			// which is why cropCapturedPhoto reads tempPhotoUri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
			startActivityForResult(intent, captureRequest);
		}
	}

	/**
	 * 修改昵称
	 *
	 */
	private void showNicknameDialog() {
		// Builds the nickname editor and prefills it with the current nickname, putting the cursor
		// at the end. The caller must make sure user is not null; onClick checks this before
		// calling.
		dialog = new CustomDialog(activity);
		dialog.getEditText().setText(user.getNickname());
		dialog.getEditText().setSelection(user.getNickname().length());
		// Shows the soft keyboard after a 300 ms delay, once the dialog's edit text has had time
		// to appear.
		dialog.getEditText().postDelayed(new ShowKeyboardRunnable(this), 300);
		// The positive listener sends the new name; the server's reply comes back through
		// loadComplete.
		dialog.setOnPositiveListener(new SendCommentClickListener(this));
		dialog.setOnNegativeListener(new NicknameCancelClickListener(this));
	}

	/**
	 * 是否有消息显示小红点
	 */
	private void updateRedPoint() {
		// Reloads user from the session. A notice_msg of exactly 1 shows the message red point,
		// and any other value clears it.
		user = userSession.getUserBean();
		if (user.getNotice_msg() == 1) {
			msgItem.setShowRedPoint(true);
		} else {
			msgItem.setShowRedPoint(false);
		}
	}

	@Override
	public void bindViews() {
		// Caches view references from rootView and registers this fragment as the click listener.
		// rootView must already be inflated by onCreateView.
		titleText = (TextView) rootView.findViewById(R.id.title_tv);
		titleText.setText(getStringRes(R.string.mine_title));

		vipIcon = (ImageView) rootView.findViewById(R.id.user_vip_iv);
		leftIconButton = (ImageButton) rootView
				.findViewById(R.id.head3_left_icon);
		// The left header button is kept in layout but invisible, although its click still opens
		// the sliding menu in onClick.
		leftIconButton.setVisibility(View.INVISIBLE);

		nicknameText = (TextView) rootView.findViewById(R.id.userName_tv);
		roomNumText = (TextView) rootView.findViewById(R.id.roomNum_tv);
		douText = (TextView) rootView.findViewById(R.id.dou_tv);
		updateNameButton = (ImageButton) rootView
				.findViewById(R.id.update_name_bt);
		logoutView = rootView.findViewById(R.id.logout_btn);

		payButton = (TextView) rootView.findViewById(R.id.pay_btn);
		payButton.setOnClickListener(this);

		msgItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_msg);
		msgItem.setOnClickListener(this);
		historyItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_history);
		historyItem.setOnClickListener(this);

		manageItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_manage);
		manageItem.setOnClickListener(this);
		giftItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_get_gift);
		giftItem.setOnClickListener(this);
		// followLayout is declared further down the class, next to popupWindow.
		followLayout = (LinearLayout) rootView.findViewById(R.id.follow_rl);
		followLayout.setOnClickListener(this);

		propItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_prop);
		propItem.setOnClickListener(this);
		wealthProgressLayout = (LinearLayout) rootView
				.findViewById(R.id.wealth_progress_ll);
		anchorProgressLayout = (LinearLayout) rootView
				.findViewById(R.id.anchorgrade_progress1_ll);
		anchorProgressText = (TextView) rootView
				.findViewById(R.id.grade_anchorprogress_tv);
		anchorStepDouText = (TextView) rootView
				.findViewById(R.id.grad_anchorstep_dou);
		wealthProgressText = (TextView) rootView
				.findViewById(R.id.wealth_progress_tv);
		wealthStepDouText = (TextView) rootView
				.findViewById(R.id.grad_weathstep_dou);
		anchorGradeText = (TextView) rootView.findViewById(R.id.anchor_grade_tv);
		anchorGradeNextText = (TextView) rootView
				.findViewById(R.id.anchor_gradenext_tv);
		followNumText = (TextView) rootView.findViewById(R.id.tv_follow_num);
		fansNumText = (TextView) rootView.findViewById(R.id.tv_fans_num);
		gradeView = rootView.findViewById(R.id.item_mine_grade);
		gradeView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		updateNameButton.setOnClickListener(this);
		nicknameText.setOnClickListener(this);
		leftIconButton.setOnClickListener(this);
		livingRoomView = rootView.findViewById(R.id.item_mine_living_room);
		livingRoomView.setOnClickListener(this);

		billItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_bill);
		billItem.setOnClickListener(this);
		dynamicItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_dymic);
		dynamicItem.setOnClickListener(this);
		carItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_car);
		carItem.setOnClickListener(this);
		settingItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_mine_setting);
		settingItem.setOnClickListener(this);

		fansView = rootView.findViewById(R.id.ll_my_fans);
		fansView.setOnClickListener(this);
		wealthView = rootView.findViewById(R.id.item_mine_wealth);
		wealthView.setOnClickListener(this);
		settleButton = (TextView) rootView.findViewById(R.id.settle_btn);
		settleButton.setOnClickListener(this);
	}

	/**
	 * Writes the user to the session and redraws. Passing null moves the page to the signed-out
	 * state, which logout relies on.
	 */
	public void setUser(UserBean u) {
		user = u;
		userSession.setUser(u);
		refreshUserState();
	}

	@Override
	public void onStartLoad() {
	}

	/**
	 * Chooses between the signed-in and signed-out layouts based on whether the session holds a
	 * user.
	 */
	public void refreshUserState() {
		user = userSession.getUserBean();
		if (user != null) {
			showMineItems();
			refreshUserInfo();
		} else {
			hideMineItems();
			initHeaderView();
		}
	}

	/**
	 * Fills every signed-in view from the session user. Does nothing if the session is empty.
	 */
	public void refreshUserInfo() {
		if (userSession.getUserBean() != null) {
			int progressWidth, anchorProgressWidth;
			int w = 0;
			int h = 0;

			user = userSession.getUserBean();
			// The settlement button shows for any nonzero is_zb, while gradeView below shows only
			// when is_zb is exactly 1.
			settleButton.setVisibility(user.getIs_zb() == 0 ? View.INVISIBLE : View.VISIBLE);

			((MainActivity) activity).getSlideMenuFragment().refreshUserInfo();
			updateRedPoint();
			updateVipIcon(user);
			nicknameText.setText(user.getNickname());
			roomNumText.setText(user.getRoomid());
			douText.setText(user.getDou());

			followNumText.setText(user.getCollect_num_from() + "");
			fansNumText.setText(user.getCollect_num_to() + "");
			if (user.getIs_zb() == 1) {
				gradeView.setVisibility(View.VISIBLE);
			} else {
				gradeView.setVisibility(View.GONE);
			}
			int g_out = user.getGrade_out();
			int g_in = user.getGrade_in();

			viewFinder.id(R.id.wealth_grade_img).image(
					MiscUtils.getGradeIcon(g_out));
			// The next-grade wealth icon is capped at 33. For example, g_out 32 shows icon 33, and
			// g_out 33 or higher also shows 33. The anchor next-grade icon below has no such cap.
			if (g_out < 33) {
				viewFinder.id(R.id.wealth_gradenext_img).image(
						MiscUtils.getGradeIcon(g_out + 1));
			} else {
				viewFinder.id(R.id.wealth_gradenext_img).image(
						MiscUtils.getGradeIcon(33));
			}

			viewFinder.id(R.id.anchor_grade_img).image(
					MiscUtils.getAnchorLevelIcon(g_in));
			viewFinder.id(R.id.anchor_gradenext_img).image(
					MiscUtils.getAnchorLevelIcon(g_in + 1));

			// Measuring with UNSPECIFIED gives each progress track its natural width, even before
			// a layout pass has run, so the bars can be sized right away.
			w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);

			wealthProgressLayout.measure(w, h);
			anchorProgressLayout.measure(w, h);

			progressWidth = wealthProgressLayout.getMeasuredWidth();

			anchorProgressWidth = anchorProgressLayout.getMeasuredWidth();

			LayoutParams wealthParams = wealthProgressText.getLayoutParams();
			// The step value is treated as a percentage of the track. Multiplying before dividing
			// keeps integer precision: width 300 and step 40 give 300*40/100 = 120 px, whereas
			// 40/100 first would give 0.
			wealthParams.width = progressWidth * user.getGrade_out_step()
					/ 100;
			wealthStepDouText.setText("还差" + user.getGrade_out_step_dou() + "豆");
			LayoutParams anchorParams = anchorProgressText.getLayoutParams();
			anchorParams.width = anchorProgressWidth * user.getGrade_in_step()
					/ 100;
			anchorStepDouText.setText("还差" + user.getGrade_in_step_dou() + "豆");

			// Labels use the badge index of the anchor grade and of the grade after it.
			anchorGradeNextText.setText(MiscUtils.getRankBadgeIndex(user
					.getGrade_in() + 1) + "");
			anchorGradeText.setText(MiscUtils.getRankBadgeIndex(user
					.getGrade_in()) + "");

			// Loads the user's photo with anchor_default as the fallback, then re-enables the
			// avatar and routes its clicks back to onClick.
			viewFinder.id(R.id.iv_mine_head_img)
					.image(user.getPhoto(), false, false, 100,
							R.drawable.anchor_default,
							new CenterCropImageListener(this)).enabled(true)
					.clicked(this);

		}
	}

	PopupWindow popupWindow;
	private LinearLayout followLayout;

	/**
	 * Covers the screen with a focusable full-size popup showing the update image over a
	 * translucent background. Tapping the image runs a listener that dismisses it.
	 */
	public void showUpdateMask() {
		ImageView maskView = new ImageView(activity);
		maskView.setImageResource(R.drawable.user_update);
		maskView.setBackgroundColor(activity.getResources().getColor(
				R.color.transparent_background_80));
		popupWindow = new PopupWindow(maskView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// A non-null background drawable lets the popup be closed with the back key or an outside
		// touch on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(titleText, Gravity.NO_GRAVITY, 0, 0);
		maskView.setOnClickListener(new MineUpdateMaskDismissClickListener(this));
	}

	@Override
	public void loadComplete(Result e) {
		if (e != null && 224 == e.getRequestCode()) {
			if (null != e.getObject()) {
				ToastUtils.showToast(activity, e.getMsg());
				nicknameText.setText(e.getObject() + "");
				user.setNickname(e.getObject() + "");
				hideLoading();
			} else {
				String msg = e.getMsg();
				ToastUtils.showToast(activity, msg);
			}

		}
	}

	/**
	 * Signs out in this order: it clears the cached user, resets this page to the signed-out state
	 * through setUser(null), and notifies the host. It then clears web cookies, cancels
	 * recommendations, stops the push service, logs the event, hides the unread badge and ends the
	 * chat session.
	 */
	public void logout() {
		MainActivity mainActivity = (MainActivity) activity;
		UserCache.clearUser();
		setUser(null);
		callback.logout();
		// CookieSyncManager.getInstance requires createInstance to have been called first, so this
		// pair must stay in this order.
		CookieSyncManager.createInstance(activity);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
		mainActivity.onCancelRecommend();
		ShowApi.stopPushService(activity);
		ScreenUtils.onEvent(activity, ClickEvent.我的退出);
		mainActivity.hideUnreadBadge();
		// The chat logout runs only when the chat SDK reports an active login.
		if (EMChat.getInstance().isLoggedIn()) {
			EMChatManager.getInstance().logout();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are bound by now, so the page can be drawn for the current session state.
		refreshUserState();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from messages always clears the red point and stops there, whatever the result
		// code.
		if (requestCode == messageRequest) {
			msgItem.setShowRedPoint(false);
			return;
		} else if (requestCode == loginRequest && resultCode == Activity.RESULT_OK) {
			// After a successful sign-in the page refreshes; control then reaches the switch,
			// where no case matches loginRequest.
			refreshUserState();
		}
		// A cancelled camera, gallery, clip or payment result ends here, so no crop or refresh is
		// started.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case captureRequest:// 相机,剪辑
			cropCapturedPhoto();
			break;
		case pickRequest:// 相册,剪辑
			cropPickedImage(data);
			break;
		case clipRequest:// 剪辑后
			((MainActivity) activity).onSendFinished();
			break;
		// 5 is the request code that onClick uses when it opens the payment page.
		case 5:// 充值
			ScreenUtils.onEvent(activity, ClickEvent.我的充值);
			if (resultCode != Activity.RESULT_CANCELED) {
				((MainActivity) activity).onSendFinished();
			}
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host becomes the logout callback only if it implements MineCallback; otherwise
			// callback is null.
			callback = (MineCallback) activity;
		} catch (ClassCastException e) {
			callback = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Sign-in-gated entries (nickname, avatar, messages, gift) reload user from the session
		// first and open sign-in when it is null. The other entries use the cached field as it
		// stands.
		switch (v.getId()) {
		case R.id.userName_tv:
		case R.id.update_name_bt:
			user = userSession.getUserBean();
			if (user != null) {
				showNicknameDialog();
			} else {
				openLogin();
			}
			ScreenUtils.onEvent(activity, ClickEvent.我的昵称);
			break;
		case R.id.ll_my_fans:
			startActivity(new Intent(activity, MyFansListActivity.class));
			break;
		case R.id.follow_rl:// 我的关注
			startActivity(new Intent(activity, MyFollowActivity.class));
			ScreenUtils.onEvent(activity, ClickEvent.我的关注);
			break;
		case R.id.iv_mine_head_img:
			user = userSession.getUserBean();
			if (user != null) {
				// The avatar can be changed only when allow_upload_headimg is positive; otherwise
				// the server-supplied reason is shown.
				if (user.getAllow_upload_headimg() > 0) {
					showAvatarDialog();
				} else {
					DialogUtil.showMessage(activity,
							user.getUpload_headimg_errormsg());
				}
			} else {
				openLogin();
			}
			ScreenUtils.onEvent(activity, ClickEvent.我的头像);
			break;
		case R.id.register_btn:
			// Started from the host activity with request code 2, so its result goes to the
			// activity, not to this fragment's onActivityResult.
			activity.startActivityForResult(new Intent(activity,
					RegisterActivity.class), 2);
			break;
		case R.id.item_mine_wealth: {
			Intent intent = new Intent(activity, AdsWebViewActivity.class);
			intent.putExtra("url", Constants.WEALTH_INFO_URL);
			intent.putExtra("titleName", getStringRes(R.string.mine_wealth_grade));
			startActivity(intent);
		}
			break;
		case R.id.item_mine_grade: {
			Intent intent = new Intent(activity, AdsWebViewActivity.class);
			intent.putExtra("url", Constants.GRADE_INFO_URL);
			intent.putExtra("titleName", getStringRes(R.string.mine_zb_grade));
			startActivity(intent);
		}
			break;
		case R.id.item_mine_living_room:
			if (user == null) {
				ToastUtils.showToastRes(activity, R.string.mine_login_first);
			} else {
				Intent intentLR = new Intent(activity, LiveRoomActivity.class);
				intentLR.putExtra("anchorid", user.getUserid());
				startActivity(intentLR);
			}
			break;
		case R.id.head3_left_icon:
			((MainActivity) activity).getSlidingMenu().b();
			break;
		case R.id.item_mine_history:
			startActivity(new Intent(activity, MyHistoryActivity.class));
			ScreenUtils.onEvent(activity, ClickEvent.我的看过);
			break;
		case R.id.item_mine_manage:
			startActivity(new Intent(activity, MyManageActivity.class));
			ScreenUtils.onEvent(activity, ClickEvent.我的管理);
			break;
		case R.id.item_mine_msg:
			user = userSession.getUserBean();
			if (user != null) {
				startActivityForResult(new Intent(activity,
						MessageActivity.class), messageRequest);
			} else {
				openLogin();
			}
			ScreenUtils.onEvent(activity, ClickEvent.我的消息);
			break;
		case R.id.item_mine_get_gift:
			user = userSession.getUserBean();
			if (user != null) {
				startActivity(new Intent(activity, GiftActivity.class));
			} else {
				openLogin();
			}
			ScreenUtils.onEvent(activity, ClickEvent.我的抽奖);
			break;
		case R.id.item_mine_bill:
			startActivity(new Intent(activity, MyBillActivity.class));
			break;
		case R.id.item_mine_prop:
			startActivity(new Intent(activity, MyPropVipActivity.class));
			ScreenUtils.onEvent(activity, ClickEvent.我的道具);
			break;
		case R.id.item_mine_car:
			startActivity(new Intent(activity, MyCarActivity.class));
			break;
		case R.id.item_mine_dymic: {
			Intent intent = new Intent(activity, NewAnchorInfoActivity.class);
			intent.putExtra("common_key", user.getUserid());
			startActivity(intent);
		}
			break;
		case R.id.item_mine_setting:
			startActivity(new Intent(activity, MySettingActivity.class));
			break;
		case R.id.logout_btn:
			DialogUtil.showConfirmDialog(activity, getStringRes(R.string.mine_will_logoff),
					new LogoutClickListener(this), null);
			break;
		case R.id.pay_btn:
			if (user == null) {
				ToastUtils.showToastRes(activity, R.string.mine_login_first);
			} else {
				Intent intent = new Intent(activity, PayWebViewActivity.class);
				// The payment page receives the user's hex id; its result comes back under request
				// code 5.
				intent.putExtra("userHex", user.getUser_hex());
				startActivityForResult(intent, 5);
			}
			break;
		case R.id.settle_btn:
			startActivity(new Intent(activity, SettlementActivity.class));
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the page layout and stores it in rootView, which bindViews and every visibility
		// method read.
		rootView = inflater.inflate(R.layout.fragment_new_mine, null);
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible again, it calls the host's onSendFinished.
		if (!hidden) {
			((MainActivity) this.getActivity()).onSendFinished();
		}
	}

	/**
	 * Decodes the camera output from tempPhotoUri, applies a fixed rotation, and then uses the
	 * same clip handoff as cropPickedImage. If decoding fails or returns null, nothing happens.
	 */
	private void cropCapturedPhoto() {
		ContentResolver resolver = activity.getContentResolver();
		Uri uri = tempPhotoUri;
		Bitmap photo = null;
		try {
			photo = BitmapUtil2.decodeBitmap(activity, resolver.openInputStream(uri), 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (photo == null) {
			return;
		}

		// 旋转
		int degree = 0;
		// The rotation is 90 degrees only when Build.MANUFACTURER matches this one vendor string,
		// ignoring case; on all other devices it is 0.
		if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
			degree = 90;
		}
		photo = BitmapUtil2.rotateBitmap(degree, photo);

		// Stored in userSession for ClipImageActivitiy, whose result arrives under clipRequest and
		// leads to onSendFinished.
		userSession.setClipBitmap(photo);

		Intent intent = new Intent(activity, ClipImageActivitiy.class);
		startActivityForResult(intent, clipRequest);
	}
}
