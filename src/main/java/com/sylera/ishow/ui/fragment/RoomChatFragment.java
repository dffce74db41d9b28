/*
 * Runs the live room's chat and sun bar. It sends public or private chat through the hosting
 * ChatHost activity, tracks the user's sun count and flower progress, and shows sun card and gift
 * results. ShowApi replies arrive in loadComplete by request code, while ActionRequest replies
 * arrive through GiftRequestCallback (4 sun card, 5 gift). scheduleRefresh starts a loop:
 * PeriodicRefreshRunnable posts message 4, RoomRefreshHandler calls requestRefresh, and
 * handleSunCardResponse can end it. onJoinRoomResult should run before sun counts arrive, because
 * it supplies the garden and the anchor id they use.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.g.a.liveroom.GiftFlyAnimator;
import com.g.a.liveroom.UserSelectListener;
import com.g.a.liveroom.UserSelectPopup;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Garden;
import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.bean.JoinRoomResult;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.request.ActionRequest;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.JoinRoomCallback;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.StringUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.GiftSunCardDialog;

import org.json.JSONObject;

/**
 * 直播间聊天页面
 */
public class RoomChatFragment extends BaseFragment implements View.OnClickListener,
		UserSelectListener, LoadCompleteListener, JoinRoomCallback,
		GiftSunCardDialog.OnSunCardListener {

	/**
	 * Set in onAttach from the activity; chat sends, login prompts and the expression panel all go
	 * through it.
	 */
	ChatHost host;
	// 聊天输入框
	EditText chatInput;
	private ImageView flowerImage;
	private Button sendButton;
	private CheckBox chatCheckBox;
	private TextView sunCountText, chatNameText;
	private ImageView expressionButton;
	private UserSelectPopup chatPopup;
	private LinearLayout flowerLayout;
	private Garden garden;
	private GiftFlyAnimator flowerAnimHelper;
	/**
	 * sunCount is the last count from the server or the join result; sunProgressValue adds up
	 * flower progress until it reaches the bar's max.
	 */
	private int sunCount, sunProgressValue;
	private String anchorId;
	private ProgressBar sunProgress;
	// 选择聊天对象布局
	private RelativeLayout selectChatLayout, topLayout;
	private LinearLayout flowerGiftLayout;
	/**
	 * True when the server's limit flag is 1, meaning the count is capped for the day; it hides
	 * the progress bar and changes the zero-sun message.
	 */
	private boolean isLimit;
	private ActionRequest sunCardRequest = null;
	private GiftSunCardDialog sunCardDialog = null;
	private JSONObject sunCardData = null;

	@Override
	public void initViews() {
		// 送礼物
		rootView.findViewById(R.id.ll_btn_gift).setOnClickListener(this);
		// 阳光进度
		sunProgress = (ProgressBar) rootView.findViewById(R.id.room_sun_prgbar);
		// 阳光数
		sunCountText = (TextView) rootView.findViewById(R.id.sun_count_tv);
		// 鲜花按钮
		flowerLayout = (LinearLayout) rootView.findViewById(R.id.fllower_ll);
		flowerLayout.setOnClickListener(this);
		// 聊天是否私聊
		chatCheckBox = (CheckBox) rootView.findViewById(R.id.chat_cb);
		// 聊天内容
		chatInput = (EditText) rootView.findViewById(R.id.et_chat_info);
		// 发送按钮
		sendButton = (Button) rootView.findViewById(R.id.button_send_chat);
		// 聊天对象
		chatNameText = (TextView) rootView.findViewById(R.id.tv_current_chat_name);
		// 选择聊天对象按钮
		selectChatLayout = (RelativeLayout) rootView.findViewById(R.id.rl_select_chat);
		// 表情按钮
		expressionButton = (ImageView) rootView.findViewById(R.id.iv_expression);

		chatInput.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		expressionButton.setOnClickListener(this);
		selectChatLayout.setOnClickListener(this);

		// 聊天模式选择
		chatCheckBox.setOnCheckedChangeListener(new RoomChatCheckChangeListener(
				this));

		// 阳光卡弹窗
		sunCardDialog = new GiftSunCardDialog(activity);
		sunCardDialog.setOnSunCardListener(this);
		// Gives the sun card dialog access to the chat host.
		sunCardDialog.setChatListener(host);
		sunCardRequest = new ActionRequest(activity);
		// 设置触摸监听，防止弹出键盘
		setupTouchListener();

		topLayout = (RelativeLayout) rootView.findViewById(R.id.ll_top);
		// 鲜花礼物布局
		flowerGiftLayout = (LinearLayout) rootView
				.findViewById(R.id.opt_flower_gift);

	}

	private void setupTouchListener() {
		chatInput.setOnTouchListener(new RoomChatInputTouchListener(this));
	}

	/**
	 * 如果已经登录，显示阳光，否则显示3个阳光
	 */
	private void updateSunCount(int count, int limit) {
		// Flag 1 means limited; any other value, including 0, means unlimited.
		isLimit = limit == 1 ? true : false;
		sunCount = count;
		// The bar maximum comes from garden, so garden must already be set by onJoinRoomResult
		// before any count update.
		sunProgress.setMax(garden.getSunPrgMax());
		if (UserSession.isLogin() && isLimit) {
			sunCountText.setText(String.valueOf(count));
			sunProgress.setVisibility(View.GONE);
		} else if (UserSession.isLogin()) {
			sunCountText.setText(String.valueOf(count));
			sunProgress.setVisibility(View.VISIBLE);
		} else {
			sunCountText.setText("3");
			sunProgress.setVisibility(View.GONE);
		}
	}

	public void addFlowerProgress(int num) {
		// Example: max 100, value 90, num 15 gives 105, which reaches the max, so a collect
		// request is sent and both bar and value restart at 0; the extra 5 is not carried over.
		sunProgressValue += num;
		sunProgress.setProgress(sunProgressValue);
		if (sunProgressValue >= sunProgress.getMax()) {
			sendFlowerRequest();
			sunProgress.setProgress(0);
			sunProgressValue = 0;
		}
	}

	@Override
	public void onJoinRoomResult(JoinRoomResult result) {
		// Without a garden the sun display keeps its previous state, but the anchor id is still
		// recorded for later sun and gift requests.
		if (result.getGarden() != null) {
			garden = result.getGarden();
			int limit = result.getGarden().getIsLimit();
			updateSunCount(garden.getUserStore(), limit);
		}
		anchorId = result.getAnchor().getUser_id();
	}

	public void showUser(User user) {
		chatPopup.addUser(user);
		chatNameText.setText(user.getNickName());
		chatPopup.setSelectedUser(user);
	}

	public void setChatHint(String hint) {
		if (null != chatInput) {
			chatInput.setHint(hint);
		}
	}

	public void setChatChecked(boolean chk) {
		chatCheckBox.setChecked(chk);
	}

	@Override
	public void initHandler() {
		handler = new RoomRefreshHandler(this);
	}

	public void onPopItemSelected(User user) {
		showUser(user);
	}

	public void showChatInput() {
		flowerGiftLayout.setVisibility(View.GONE);
		sendButton.setVisibility(View.VISIBLE);
		topLayout.setVisibility(View.VISIBLE);
	}

	public void showFlowerGift() {
		flowerGiftLayout.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		topLayout.setVisibility(View.GONE);
	}

	public User getCurrentUser() {
		return chatPopup.getSelectedUser();
	}

	public void sendFlowerRequest() {
		// Nothing is sent before the room is joined; the reply comes back as request code 1 and
		// refreshes the count.
		if (host.getJoinRoomResult() != null)
			ShowApi.collectSunFlower(requestContext, 1, anchorId, this);
	}

	private void onSunClick(View view) {
		if (!UserSession.isLogin()) {
			host.showLogin();
		} else {
			// Limited users at zero get the daily-limit message; unlimited users at zero get the
			// plain no-sun message.
			if (isLimit && sunCount == 0) {
				ToastUtils.showToast(activity, "您今日小阳光已达上限,没有小阳光");
			} else if (sunCount > 0) {
				// 有阳光的时候向服务器发送请求
				flowerImage = new ImageView(activity);
				flowerImage.setImageResource(R.drawable.gf_181);
				flowerAnimHelper.playFlyAnimation(view, flowerImage,
						host.getChatView());
				// The fly animation starts at once rather than waiting for the reply, which comes
				// back as request code 2.
				ShowApi.sendSun(requestContext, 2, anchorId, this);
			} else {
				ToastUtils.showToast(activity, "没有小阳光！");
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		flowerAnimHelper = new GiftFlyAnimator(activity);
		chatPopup = new UserSelectPopup(activity);
		chatPopup.setListener(this);
		// Selects whatever user the new popup starts with, so the chat name label is filled in
		// before any pick.
		this.onPopItemSelected(chatPopup.getSelectedUser());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement ChatHost, or this cast throws ClassCastException.
		host = (ChatHost) activity;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.iv_expression:
			ScreenUtils.recordClick(activity, ClickEvent.直播表情);
			host.onExpressionClick();
			break;
		case R.id.fllower_ll:
			ScreenUtils.recordClick(activity, ClickEvent.直播阳光);
			onSunClick(v);
			break;
		case R.id.rl_select_chat:
			int[] array = new int[2];
			selectChatLayout.getLocationOnScreen(array);
			int height = chatPopup.getListHeight();
			// Places the popup above the selector: y is the selector's top minus the list height
			// and the selector height, plus 15; a top of 1000, a list of 300 and a height of 80
			// give 635.
			chatPopup.showAtLocation(selectChatLayout, Gravity.NO_GRAVITY,
					array[0], array[1] - height - selectChatLayout.getHeight()
							+ 15);
			break;
		case R.id.button_send_chat:
			ScreenUtils.recordClick(activity, ClickEvent.直播发送);
			// Private chat needs a specific target; an empty user id would address everyone.
			if (StringUtils.isEmpty(getCurrentUser().getUserId())
					&& isPrivateChat()) {
				ToastUtils.showToast(activity, "不能对所有人私聊");
				break;
			}
			String content = chatInput.getText().toString().trim();
			if (content.length() < 1) {
				ToastUtils.showToast(activity, "请输入内容");
				return;
			}
			if (isPrivateChat() && TextUtils.isEmpty(getCurrentUser().getUserId())) {
				ToastUtils.showToast(activity, "您不能对所有人私聊");
				break;
			}
			// Type is -1 for private and 1 for public, as ChatHost expects; the input is cleared
			// only after the message is handed over.
			host.sendChatMessage(content, getCurrentUser(), getChatType());
			chatInput.setText("");
			break;
		case R.id.et_chat_info:
			if (host != null) {
				// A guest is asked to log in, but the expression panel is closed either way.
				if (!app.isLoggedIn()) {
					host.showLogin();
				}
				if (host.isExpressionShowing()) {
					host.hideExpressions();
				}
			}
			break;
		case R.id.ll_btn_gift:
			ScreenUtils.recordClick(activity, ClickEvent.直播礼物);
			if (host != null) {
				// The host gets a null target for the gift window, and the keyboard is hidden so
				// it does not stay over that window.
				host.setChatTarget(null);
				ScreenUtils.hideSoftInput(activity, v);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_room_chat_options, null);
		return rootView;
	}

	@Override
	public void onPopItemClick(User user) {
		onPopItemSelected(user);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putString("chat", "chat");
		}

	}

	/**
	 * Package-visible because PeriodicRefreshRunnable posts to it; it stays null until initHandler
	 * creates a RoomRefreshHandler.
	 */
	Handler handler = null;
	private Runnable refreshRunnable = new PeriodicRefreshRunnable(this);
	/**
	 * Poll period in seconds; the runnable multiplies it by 1000 for postDelayed.
	 */
	int refreshInterval = 120; // 2 minutes
	private RequestCallback requestCallback = new GiftRequestCallback(this);

	final void requestRefresh() {
		if (sunCardRequest != null) {
			// Request code 4 sends the reply through GiftRequestCallback to handleSunCardResponse.
			sunCardRequest.collectSunCard(4, requestCallback);
		}
	}

	public void scheduleRefresh(final int interval) {
		// Zero or a negative value keeps the previous interval. A logged-in user gets the first
		// poll after 5 seconds and later ones every refreshInterval seconds, so
		// scheduleRefresh(60) polls at 5 s, 65 s and 125 s; for a guest the pending poll is
		// removed instead.
		if (interval > 0) {
			refreshInterval = interval;
		}
		if (UserSession.isLogin()) {
			handler.postDelayed(refreshRunnable, 5000L);
		} else {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	public void stopRefresh() {
		handler.removeCallbacks(refreshRunnable);
	}

	public void requestChatInfo() {
		// The reply arrives as request code 3 and goes to handleSunResult.
		ShowApi.getMySunStatus(requestContext, 3, this);
	}

	void handleGiftResult(final JSONObject data) {
		if (data == null) {
			ToastUtils.showNetworkError(activity);
		} else {
			final int code = data.optInt("errorcode");
			final String msg = data.optString("msg");
			// errorcode 1 means the gift went through; any other code shows the server's msg text.
			if (code == 1) {
				ToastUtils.showToast(activity, "赠送成功");
			} else {
				ToastUtils.showToast(activity, msg + "");
			}
		}
	}

	void handleSunCardResponse(final JSONObject response) {
		if (response == null) {
			ToastUtils.showNetworkError(activity);
		} else {
			final int code = response.optInt("errorcode");
			final String msg = response.optString("msg");
			// -1 stops the poll and drops the stored card data; because it is not positive, msg is
			// also shown below.
			if (code == -1) {
				handler.removeCallbacks(refreshRunnable);
				sunCardData = null;
			}
			// A positive code keeps the response, updates the dialog's count, max and card, and
			// stops the poll when stop is 1.
			if (code > 0) {
				sunCardData = response;
				if (sunCardDialog == null) {
					sunCardDialog = new GiftSunCardDialog(activity);
				}
				final boolean isStop = 1 == sunCardData.optInt("stop") ? true
						: false;
				if (isStop) {
					handler.removeCallbacks(refreshRunnable);
				}
				JSONObject cardObject = response.optJSONObject("card");// 卡片信息
				int count = response.optInt("count");// 赠送记录
				int max = response.optInt("max");// 赠送上限
				sunCardDialog.setSunCardInfo(count, max, cardObject);
				final boolean showtips = 1 == sunCardData.optInt("showtips") ? true
						: false;
				// The dialog opens only when showtips is 1 and it is not already open, and it is
				// then stretched to the full display width.
				if (showtips && !sunCardDialog.isShowing()) {
					sunCardDialog.show();
					Display display = activity.getWindowManager()
							.getDefaultDisplay();
					WindowManager.LayoutParams lp = sunCardDialog.getWindow()
							.getAttributes();
					lp.width = display.getWidth(); // 设置宽度
					sunCardDialog.getWindow().setAttributes(lp);
				}
			} else {
				ToastUtils.showToast(activity, msg + "");
			}
		}
	}

	private void handleSunResult(Result result) {
		// Only code 1 updates the display; the object must be an Integer count, and arg1 carries
		// the limit flag.
		if (result.getCode() == 1) {
			int count = (Integer) result.getObject();
			updateSunCount(count, result.getArg1());
		}
	}

	private void handleSunCountResult(Result result) {
		if (result.getCode() == 1) {
			sunCount = (Integer) result.getObject();
			updateSunCount(sunCount, result.getArg1());
		}
	}

	private void handleSunCountRefresh(Result result) {
		if (result.getCode() == 1) {
			sunCount = (Integer) result.getObject();
			updateSunCount(sunCount, result.getArg1());
		}
	}

	@Override
	public void loadComplete(Result result) {
		// A null result means the request failed, so no handler below runs.
		if (result == null) {
			ToastUtils.showNetworkError(activity);
			return;
		}
		// These codes match the ones passed to ShowApi: 1 collect, 2 send, 3 status, 4 sun card.
		switch (result.getRequestCode()) {
		// 收集阳光
		case 1:
			handleSunCountRefresh(result);
			break;
		case 2:
			// 送阳光
			handleSunCountResult(result);
			break;
		case 3:
			// 阳光状态
			handleSunResult(result);
			break;
		// 请求阳光卡
		case 4:
			handleSunCardResponse((JSONObject) result.getObject());
			break;
		default:
			break;
		}
	}

	public boolean isPrivateChat() {
		return chatCheckBox.isChecked();
	}

	public EditText getChatInput() {
		return chatInput;
	}

	@Override
	public void setOnOneKeySendSunCard(Gift gift, int giftNum) {
		// Created here if initViews has not already done so; with no session user, a toast asks
		// the user to log in and no request is made.
		if (sunCardRequest == null) {
			sunCardRequest = new ActionRequest(activity);
		}
		if (UserSession.getUser() == null) {
			ToastUtils.showToast(activity, "登录后才能送礼");
		} else {
			// Request code 5 sends giftNum of the gift's gid to the anchor, whose id fills both
			// trailing arguments; the reply goes to handleGiftResult.
			sunCardRequest.requestUserAction(5, requestCallback,
					String.valueOf(giftNum), String.valueOf(gift.getGid()),
					anchorId, anchorId);
		}
	}

	public int getChatType() {
		// -1 while the private checkbox is ticked, 1 otherwise, matching the ChatHost type values.
		return chatCheckBox.isChecked() ? -1 : 1;
	}

	public Button getSendButton() {
		return sendButton;
	}

	public ImageView getExpressionButton() {
		return expressionButton;
	}

	public UserSelectPopup getPopup() {
		return chatPopup;
	}

}
