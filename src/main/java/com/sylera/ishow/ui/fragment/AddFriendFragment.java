/*
 * Runs the friend-request screen for the User passed in through newInstance. initViews sends a
 * password check (mode 2), and onPostExecute uses the reply to show either the apply-message
 * layout or the secret-code layout, with an optional flower shortcut. Clicks on post, validate and
 * the flower dialog's confirm button each send a friend request (mode 1) and show a loading
 * dialog. onPostExecute or onError then dismisses that dialog. On success the result goes back to
 * the host: a FragmentEventListener is notified, and an AddFriendActivity is finished with
 * RESULT_OK.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.FragmentEvent;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.FragmentEventListener;
import com.sylera.ishow.request.UserRequest2;
import com.sylera.ishow.ui.AddFriendActivity;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.StringUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.SendFlowerDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AddFriendFragment extends BaseFragment implements RequestCallback {

	private EditText applyEdit;
	private Button postButton;
	private ImageButton backButton;

	private CheckBox attentionCheck;
	private User user;
	private TextView addFlowerView;
	private Button validateButton;
	private EditText secretEdit;
	private RelativeLayout applyLayout;
	private RelativeLayout secretLayout;
	private UserRequest2 friendModel;
	private SendFlowerDialog flowerDialog;
	ImageView anchorImage;
	Bitmap defaultBitmap;

	/**
	 * The User is stored as a Serializable under "common_key"; initViews reads it back and needs
	 * it to be non-null.
	 */
	public static AddFriendFragment newInstance(User user) {
		AddFriendFragment fragment = new AddFriendFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("common_key", user);
		fragment.setArguments(bundle);
		return fragment;
	}

	// Masks every configured filter word found in the input, ignoring case
	private String filterBadWords(String input) {
		if ((!TextUtils.isEmpty(input)) && (input != null)) {
			String[] filter = WoleApplication.getInstance().getPhotoUrls();
			if ((filter != null) && (filter.length != 0)) {
				String temp = input.toLowerCase();
				int len = filter.length;
				for (int i = 0; i < len; i++) {
					String badWord = filter[i];
					if (temp.contains(badWord.toLowerCase())) {
						input = replaceIgnoreCase(input, badWord, "***");
					}
				}
			}
		}
		return input;
	}

	/**
	 * oldString is compiled as a regular expression, so every case-insensitive match is replaced,
	 * not only the first.
	 */
	private String replaceIgnoreCase(String source, String oldString, String newString) {
		Pattern p = Pattern.compile(oldString, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(source);
		return m.replaceAll(newString);
	}

	/**
	 * Only the middle part is pink: with prefix "您确定送出" (5 chars) and middle "3朵鲜花" (4 chars), the
	 * span covers indices 5 to 9, excluding 9.
	 */
	private SpannableStringBuilder buildColoredText(String prefix, String middle, String suffix) {
		StringBuilder buffer = new StringBuilder().append(prefix).append(middle).append(suffix);
		SpannableStringBuilder temp = new SpannableStringBuilder(buffer.toString());
		int start = prefix.length();
		int stop = start + middle.length();
		temp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_pink)), start, stop, 33);
		return temp;
	}

	private void loadAnchorImage() {
		ImageLoader loader = ImageLoader.getInstance();
		// defaultBitmap is decoded and scaled before the load starts; displayImage then loads
		// user.getPhoto() into anchorImage with a FriendAvatarLoadListener for this fragment.
		defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.anchor_default);
		defaultBitmap = BitmapUtil2.scaleBitmap(defaultBitmap, 1.0F);
		loader.displayImage(user.getPhoto(), anchorImage, UserSession.getAnchorImageOptions(), new FriendAvatarLoadListener(this));
	}

	@Override
	public void initViews() {
		super.bindViews(rootView, this);
		setTitle("好友申请");
		rootView.setOnTouchListener(touchListener);
		friendModel = new UserRequest2();
		backButton = (ImageButton) rootView.findViewById(R.id.left);
		applyEdit = (EditText) rootView.findViewById(R.id.et_apply);
		attentionCheck = (CheckBox) rootView.findViewById(R.id.cb_attation);
		postButton = (Button) rootView.findViewById(R.id.bt_post);
		postButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		applyEdit.setLongClickable(false);
		// From here on user is the argument object; the mode 2 reply later replaces it with the
		// server copy.
		user = (User) getArguments().getSerializable("common_key");

		anchorImage = (ImageView) rootView.findViewById(R.id.iv_anchor);
		secretEdit = (EditText) rootView.findViewById(R.id.et_screct_num);
		validateButton = (Button) rootView.findViewById(R.id.bt_validte);
		validateButton.setOnClickListener(this);
		addFlowerView = (TextView) rootView.findViewById(R.id.tv_sendflower_add);
		addFlowerView.setOnClickListener(this);
		applyLayout = (RelativeLayout) rootView.findViewById(R.id.apply_ll);
		secretLayout = (RelativeLayout) rootView.findViewById(R.id.screct_layout);

		// Sent last, after every view is bound, because the mode 2 reply toggles secretLayout,
		// applyLayout and addFlowerView.
		friendModel.checkPassword(2, user.getUserId(), this);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			// When hosted by AddFriendActivity, back cancels and finishes; any other host must
			// implement FragmentEventListener and gets a null event.
			if (getActivity() instanceof AddFriendActivity) {
				activity.setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
			} else {
				((FragmentEventListener) activity).onFragmentEvent(null);
			}
			break;
		case R.id.cb_attation:
			attentionCheck.setChecked(!attentionCheck.isChecked() ? true : false);
			break;
		case R.id.bt_post:
			// The follow checkbox is sent as 1 when checked and 0 otherwise.
			boolean focus = attentionCheck.isChecked();
			int isFocus = 1;
			if (!focus) {
				isFocus = 0;
			}

			// Messages longer than 10 chars are rejected before any request or loading dialog.
			if (applyEdit.getText().toString().length() > 10) {
				ToastUtils.showToast(activity, "申请留言不能超过10个字");
				break;
			}
			friendModel.addFriendWithFollow(user.getUserId(), applyEdit.getText().toString(), isFocus, this);
			DialogUtil.showLoading(activity);
			break;
		case R.id.bt_validte:
			String validateString = secretEdit.getText().toString();
			// Blank codes and codes over 10 chars stop here; an accepted code is trimmed, masked
			// by filterBadWords, and sent with the gift flag false.
			if (validateString.trim().equals("")) {
				ToastUtils.showToast(activity, "请输入暗号");
				return;
			} else if (validateString.length() > 10) {
				ToastUtils.showToast(activity, "暗号数字不能超过10个");
				return;
			} else {
				if (!StringUtils.isEmpty(validateString)) {
					validateString = filterBadWords(validateString.trim());
					friendModel.addFriendWithGift(user.getUserId(), validateString, false, this);
					DialogUtil.showLoading(activity);
				}
			}

			break;
		case R.id.tv_sendflower_add:
			// The dialog is built once, so its title and price text use the gift values held by
			// user at the first tap. Example: gift_num 3 and gift_dou 10 show "3朵鲜花" and "价值30豆".
			if (flowerDialog == null) {
				flowerDialog = new SendFlowerDialog(getActivity());
				flowerDialog.setTitle("对方设置了送" + user.getGift_num() + "朵鲜花直接成为好友");

				String text = "您确定送出";
				flowerDialog.setContent(buildColoredText(text, String.valueOf(user.getGift_num()) + "朵鲜花"
						, "(价值" + user.getGift_dou() * user.getGift_num() + "豆)与" + user.getNickName() + "成为好友吗?"));
				flowerDialog.setSureListener(this);
			}
			flowerDialog.show();
			break;
		// This id comes from the flower dialog's confirm button (setSureListener(this)). It sends
		// the request with an empty code and the gift flag true.
		case R.id.send_sure_btn:
			flowerDialog.dismiss();
			DialogUtil.showLoading(activity);
			friendModel.addFriendWithGift(user.getUserId(), "", true, this);
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_apply_friend, null);
		return rootView;
	}

	@Override
	public void onError(int mode, Exception e) {
		// Any failed request, whatever its mode, closes the loading dialog and shows one generic
		// network error.
		DialogUtil.dismissLoading();
		ToastUtils.showToast(activity, "网络错误，请稍后重试");
	}

	// mode 2: user info for the password check, mode 1: friend request result
	@Override
	public void onPostExecute(int mode, JSONObject data) {
		// Case 2 either returns or breaks, so it never falls into case 1.
		switch (mode) {
		case 2:
			DialogUtil.dismissLoading();
			Result<User> resultUser = friendModel.parseUser(data);
			// Code 0 means failure: the server message is shown and the layouts stay as they are.
			if (resultUser.getCode() == 0) {
				ToastUtils.showToast(activity, resultUser.getMsg());
				return;
			} else {
				hideLoading();
				user = ((User) resultUser.getObject());
				// A pwd value of 1 shows the secret-code layout, and the flower link only when
				// gift_status is 1. Any other value shows the plain apply layout.
				if (user.getPwd() == 1) {
					secretLayout.setVisibility(View.VISIBLE);
					applyLayout.setVisibility(View.GONE);
					if (user.getGift_status() == 1) {
						addFlowerView.setVisibility(View.VISIBLE);
					} else {
						addFlowerView.setVisibility(View.GONE);
					}
					loadAnchorImage();
				} else {
					applyLayout.setVisibility(View.VISIBLE);
					secretLayout.setVisibility(View.GONE);
				}
				break;
			}
		case 1:
			DialogUtil.dismissLoading();
			Result result22 = friendModel.parseFirstReg(data);
			// arg1 and code are checked separately, so the "hxLogin" broadcast can go out even
			// when the request itself fails.
			if (result22.getArg1() == 1) {
				getActivity().getApplication().sendBroadcast(new Intent("hxLogin"));
			}
			if (result22.getCode() == 1) {
				ToastUtils.showToast(activity, "申请成功！");
				// Both host checks run on their own, so a host that is both a listener and an
				// AddFriendActivity gets the event and is finished.
				if (activity instanceof FragmentEventListener) {
					((FragmentEventListener) activity).onFragmentEvent(new FragmentEvent(1, this));
				}
				if (activity instanceof AddFriendActivity) {
					((AddFriendActivity) activity).setResult(Activity.RESULT_OK);
					activity.finish();
				}
			} else {
				ToastUtils.showToast(activity, result22.getMsg());
			}
		}
	}

	@Override
	public void onPreExecute() {

	}

}
