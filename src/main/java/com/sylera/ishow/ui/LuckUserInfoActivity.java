/*
 * Collects a prize winner's name, ID card, address, phone and QQ and posts them, with the award
 * id, to the server through RequestDao. onClick checks the fields and builds a signed URL. The
 * reply comes back to callBack as JSON, which shows its message and, on success, closes the screen
 * with result 200.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.http.RequestDao;
import com.sylera.ishow.http.UICallBackDao;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LuckUserInfoActivity extends BaseActivity implements
		View.OnClickListener, UICallBackDao {

	private TextView titleView;
	private EditText nameInput;
	private EditText identityInput;
	private EditText addressInput;
	private EditText phoneInput;
	private EditText qqInput;
	private TextView postButton;
	/**
	 * Read from the rid intent extra and sent as the rid field.
	 */
	private String awardId;

	@Override
	public void callBack(Object obj) {
		// A null reply is ignored; on errorcode 1 the caller gets result code 200, and any other
		// code leaves the form open after the toast.
		if (obj != null) {
			JSONObject json = (JSONObject) obj;
			String msg = json.optString("msg");
			ToastUtils.showToast(mActivity, msg);
			if (json.optInt("errorcode") == 1) {
				setResult(200);
				finish();
			}
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_luck_user);
		mBaseView = getWindow().getDecorView();
		awardId = getIntent().getStringExtra("rid");

		nameInput = ((EditText) findViewById(R.id.luck_user_name));

		titleView = ((TextView) findViewById(R.id.title_tv));
		titleView.setText("中奖人资料");
		identityInput = ((EditText) findViewById(R.id.luck_user_identity));
		addressInput = ((EditText) findViewById(R.id.luck_user_address));
		phoneInput = ((EditText) findViewById(R.id.luck_user_phone));
		qqInput = ((EditText) findViewById(R.id.luck_user_qq));
		postButton = ((TextView) findViewById(R.id.luck_user_post));
		postButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.luck_user_post:
			// Only a signed-in user can submit, since the URL needs the user hex.
			if (mWoleApplication.getUserBean() != null) {
				String name = nameInput.getText().toString();
				// Fields are checked in form order without trimming, and the first empty one stops
				// the submit with its own toast; a value of a single space passes.
				if (name.equals("")) {
					ToastUtils.showToast(mActivity, "姓名不能为空!");
					return;
				}
				String identity = identityInput.getText().toString();
				if (identity.equals("")) {
					ToastUtils.showToast(mActivity, "身份证不能为空!");
					return;
				}
				String address = addressInput.getText().toString();
				if (address.equals("")) {
					ToastUtils.showToast(mActivity, "地址不能为空!");
					return;
				}
				String phone = phoneInput.getText().toString();
				if (phone.equals("")) {
					ToastUtils.showToast(mActivity, "电话不能为空!");
					return;
				}
				String qq = qqInput.getText().toString();
				if (qq.equals("")) {
					ToastUtils.showToast(mActivity, "QQ不能为空!");
					return;
				}
				RequestDao dao = new RequestDao(mActivity, this);
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("rid", awardId));
				list.add(new BasicNameValuePair("name", name));
				list.add(new BasicNameValuePair("address", address));
				list.add(new BasicNameValuePair("phone", phone));
				list.add(new BasicNameValuePair("qq", qq));
				list.add(new BasicNameValuePair("card_id", identity));
				
				String url = "http://www.liveshow.example/index.php?action=Phone/Android&do=submitAwardUserInfo&user_hex=%s&client_info=%s";
				url = String.format(url, mWoleApplication.getUserBean()
						.getUser_hex(), ClientInfoUtil.getClientInfo(mActivity));
				// The same values as the POST body, in the same order from rid to card_id, are
				// appended to the URL to form the string handed to appendSignedQuery along with
				// the base URL.
				String unsigned = url+"&rid=" + awardId + "&name=" + name
						+ "&address=" + address + "&phone=" + phone + "&qq="
						+ qq + "&card_id=" + identity;
				url =ShowApi.appendSignedQuery(this, unsigned, url);
				// The result arrives in callBack, since this activity was given to RequestDao as
				// its callback.
				dao.requestPostData(url, null, list, true, "请稍候");
			} else {
				ToastUtils.showToast(mActivity, "请登录!");
			}
		}
	}
}
