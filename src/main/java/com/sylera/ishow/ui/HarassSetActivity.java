/*
 * Edits anti-harassment settings: an on/off toggle, a friend passphrase, and an optional flower
 * gift with a chosen count. onCreate requests the current settings with typeLoad, and
 * onImPwdInfoLoaded fills the views and finds the matching gift option. Every request goes through
 * one ImSettingsRequest and one shared callback, tagged typeToggle, typePassword or typeLoad.
 * Flipping the toggle sends its status at once, while the sure button validates the passphrase and
 * saves it together with the gift choices. Both the back button and the back key go through
 * confirmExit, which compares the views with the loaded settings.
 */
package com.sylera.ishow.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.bean.ImPwdInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.ImSettingsRequest;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.AddFriendFlowerDialog;
import com.zcw.togglebutton.ToggleButton;
import com.zcw.togglebutton.e_2;

import java.util.ArrayList;

/**
 * 骚扰提示
 */
public class HarassSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
		AddFriendFlowerDialog.OnItemSelected, e_2 {

	private ImageButton backButton;

	ToggleButton harassToggle;

	EditText passwordEdit;

	Button sureButton, flowerButton;

	private TextView flowerNumText;
	private TextView declareText; // 免打扰声明

	CheckBox giftCheckBox;

	private AddFriendFlowerDialog flowerDialog;
	/**
	 * Gift option whose count is sent when saving. It stays null until onImPwdInfoLoaded finds a
	 * matching count or the dialog reports a choice.
	 */
	private GiftFlowerBean selectedGift;
	/**
	 * Settings as loaded; null until the load reply arrives, and in that case confirmExit simply
	 * finishes.
	 */
	private ImPwdInfo pwdInfo;
	private ImSettingsRequest harassRequest = new ImSettingsRequest();

	/**
	 * 切换类型
	 */
	private final int typeToggle = 0x01;

	/**
	 * 密码类型
	 */
	private final int typePassword = 0x02;

	/**
	 * 加载当前密码
	 */
	private final int typeLoad = 0x03;

	/**
	 * Position in giftList of the chosen count, shared by the loaded settings, the flower dialog
	 * and onItemSelect.
	 */
	private int selectedIndex = 0;

	ArrayList<GiftFlowerBean> giftList = new ArrayList<GiftFlowerBean>();

	/**
	 * 网络请求回调
	 */
	private final RequestCallback callback = new HarassSetRequestCallback(HarassSetActivity.this);

	/**
	 * 加载骚扰信息
	 */
	private void loadPwdInfo() {
		if (harassRequest != null)
			harassRequest.getImPwdInfo(typeLoad, callback);
	}

	/**
	 * 显示密码 初始化送花大列表
	 * 
	 * @param pwdInfo
	 */
	void onImPwdInfoLoaded(ImPwdInfo pwdInfo) {
		this.pwdInfo = pwdInfo;
		// Status "1" calls harassToggle.a() and enables the passphrase, the sure button and the
		// gift checkbox; "0" calls b(); any other value changes neither.
		if ("1".equals(pwdInfo.getPwd_status())) { // 1：开启
			harassToggle.a();
			passwordEdit.setEnabled(true);
			sureButton.setEnabled(true);
			giftCheckBox.setEnabled(true);
			declareText.setText(getString(R.string.declear_harass_on));
		}
		if ("0".equals(pwdInfo.getPwd_status())) { // 0:关闭
			harassToggle.b();
			declareText.setText(getString(R.string.declear_harass_off));
		}
		if (!TextUtils.isEmpty(pwdInfo.getPwd())) { // 密码
			passwordEdit.setText(pwdInfo.getPwd());
		}

		String gstatus = pwdInfo.getGift_status();
		boolean b = "1".equals(gstatus);
		// setChecked also fires onCheckedChanged when the state changes, so the flower button's
		// enabled state follows the loaded gift status.
		giftCheckBox.setChecked(b); // 设置送花开关
		flowerNumText.setText(String.valueOf(pwdInfo.getGift_num()) + "朵" + pwdInfo.getGift_info().getGname());

		// 查询当前送花数目处于哪个位置
		int[] arr = pwdInfo.getGift_num_arr();
		// Takes the giftList entry at the same index where the loaded count sits in gift_num_arr,
		// so the two must be in the same order; for example, count 5 at index 2 selects
		// giftList.get(2). With no match, selectedIndex and selectedGift keep their previous
		// values.
		for (int i = 0; i < arr.length; i++) {
			if (pwdInfo.getGift_num() == arr[i]) {
				selectedIndex = i;
				selectedGift = giftList.get(selectedIndex);
				break;
			}
		}
	}

	/**
	 * 切换骚扰功能
	 */
	final void toggleHarassSwitch() {
		if (harassToggle.c()) {
			harassToggle.b();
		} else {
			harassToggle.a();
		}
	}

	/**
	 * 弹出提示
	 */
	private void confirmExit() {
		if (pwdInfo == null) {
			finish();
		} else {
			/**
			 * 免打扰开启时，以下情况需要提醒用户保存设置：密码编辑框输入变化 送花开关变化 送花选择数量变化
			 */
			boolean bPasswordChanged = !pwdInfo.getPwd().equals(passwordEdit.getText().toString());
			boolean bGiftOnChanged = (pwdInfo.getGift_status().equals("1") && !giftCheckBox.isChecked());
			boolean bGiftOffChanged = (pwdInfo.getGift_status().equals("0") && giftCheckBox.isChecked());
			boolean bFlowerChanged = false;
			if (selectedGift != null) {
				bFlowerChanged = pwdInfo.getGift_num() != selectedGift.getNum();
			}
			if (bPasswordChanged || bGiftOnChanged || bGiftOffChanged || bFlowerChanged) {
				// The confirmation dialog appears only when something changed and harassToggle.c()
				// returns true; otherwise the screen closes after hiding the keyboard.
				if (harassToggle.c())
					DialogUtil.showConfirmDialog(this, "您还没保存设置，确定要返回？", new HarassSetExitDialogListener(this));
				else {
					hidenSoftKeyBoard();
					finish();
				}
			} else {
				hidenSoftKeyBoard();
				finish();
			}
		}
	}

	@Override
	public void a(boolean isCheck) {
		if (isCheck) {
			declareText.setText(getString(R.string.declear_harass_on));
		} else {
			declareText.setText(getString(R.string.declear_harass_off));
		}
		// Each flip sends the new status through modifyImStatus at once, separately from the sure
		// button.
		harassRequest.modifyImStatus(typeToggle, isCheck, callback);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_harass);
		backButton = (ImageButton) findViewById(R.id.harass_back_btn);
		harassToggle = (ToggleButton) findViewById(R.id.tb_harass);
		passwordEdit = (EditText) findViewById(R.id.harass_set_et);
		sureButton = (Button) findViewById(R.id.harass_sure_btn);
		flowerButton = (Button) findViewById(R.id.btn_setflower);
		flowerNumText = (TextView) findViewById(R.id.tv_sendflowernum);
		giftCheckBox = (CheckBox) findViewById(R.id.cb_sendgift);
		declareText = (TextView) findViewById(R.id.declear_content_tv);
		sureButton.getPaint().setFakeBoldText(true);
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		flowerButton.setOnClickListener(this);
		harassToggle.setOnToggleChanged(this);
		giftCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			flowerButton.setEnabled(true);
		} else {
			flowerButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.harass_back_btn:
			confirmExit();
			break;
		/**
		 * 设置免打扰花朵数目
		 */
		case R.id.btn_setflower:
			hidenSoftKeyBoard();
			// The dialog is built once, and its list, listener and price value are set only then,
			// while the selected position is reapplied on every show.
			if (flowerDialog == null) {
				flowerDialog = new AddFriendFlowerDialog(HarassSetActivity.this);
				flowerDialog.setGiftFlowerList(giftList);
				flowerDialog.setItemSelected(this);
				flowerDialog.setValue(String.valueOf(giftList.get(selectedIndex).getFlower_price()));
			}
			flowerDialog.setSelectedItem(selectedIndex, -1);
			flowerDialog.show();
			break;
		case R.id.harass_sure_btn:
			// Input is trimmed, then rejected when empty or shorter than 6 characters; for
			// example, "  abc12 " trims to 5 characters and shows the length toast.
			String p = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(p)) {
				ToastUtils.showToast(this, "请输入好友暗号");
				return;
			}
			if (p.length() < 6) {
				ToastUtils.showToast(this, "请输入6-10位好友暗号");
				return;
			}
			// Saves the passphrase together with the current toggle state, the selected gift's
			// count and the gift checkbox.
			harassRequest.modifyImPwd(typePassword, p, harassToggle.c(), selectedGift.getNum(), giftCheckBox.isChecked(), callback);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate. onImPwdInfoLoaded writes to the views, so they must be bound
		// before the reply is handled.
		loadPwdInfo();
	}

	@Override
	public void onItemSelect(GiftFlowerBean bean) {
		selectedGift = bean;
		flowerNumText.setText(String.valueOf(bean.getNum()) + "朵" + bean.getgName());
		selectedIndex = giftList.indexOf(bean);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key runs confirmExit and is still passed on to super.onKeyDown.
			confirmExit();
		}
		return super.onKeyDown(keyCode, event);
	}

}
