/*
 * Goes from the reward centre's task list to BindPhoneActivity, typing the phone and the code with
 * AccountLoginTest's helpers and checking each toast. Phones are built from 139 and the user id,
 * so each new user gets its own number. The other user's record is given its number first, so the
 * number counts as bound and is refused. The sent code is read back from codes() by phone, and a
 * code that cannot match is tried before the real one.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.codes;
import static com.sylera.ishow.ui.AccountLoginTest.next;
import static com.sylera.ishow.ui.AccountLoginTest.tap;
import static com.sylera.ishow.ui.AccountLoginTest.toast;
import static com.sylera.ishow.ui.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reward centre's "bind a phone" task → a code sent to the phone → the phone bound to the account. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
	@Test
	public void bindsAPhoneByTheCodeSentToIt() throws Exception {
		JSONObject user = Screens.newUser(0);
		JSONObject other = Screens.newUser(0);
		// The id is zero-padded to eight digits, e.g. user id 1234 gives "13900001234".
		String taken = String.format("139%08d", other.getInt("userid"));
		String phone = String.format("139%08d", user.getInt("userid"));
		other.put("phone", taken);
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		tap(main, R.id.sign_date_tv);
		GiftActivity rewards = next(main, GiftActivity.class);
		tap(rewards, R.id.btn_task);
		View list = rewards.findViewById(R.id.listview_task);
		Screens.until(() -> Screens.text(list).contains("绑定手机"));
		((View) Screens.withText(list, "绑定手机").getParent()).findViewById(R.id.task_action_btn).performClick();
		BindPhoneActivity bind = next(rewards, BindPhoneActivity.class);

		Button send = (Button) bind.findViewById(R.id.verifycode_btn);
		// Sending stays disabled until a phone number is typed.
		assertFalse(send.isEnabled());
		// a phone another account has bound is refused
		type(bind, R.id.bindphone_et, taken);
		assertTrue(send.isEnabled());
		tap(bind, R.id.verifycode_btn);
		toast("该手机号已被绑定");
		type(bind, R.id.bindphone_et, phone);
		tap(bind, R.id.verifycode_btn);
		toast("验证码已发送");
		// After sending, the button shows a countdown of digits followed by s and stays disabled
		// while it runs.
		assertTrue(send.getText().toString().matches("\\d+s"));
		assertFalse(send.isEnabled());
		String code = codes().getString(phone);
		// Picks a six-digit code that is sure to differ from the real one, so the error toast is
		// certain.
		type(bind, R.id.verifycode_et, code.equals("000000") ? "111111" : "000000");
		tap(bind, R.id.btn_bindphone);
		toast("验证码错误");
		type(bind, R.id.verifycode_et, code);
		tap(bind, R.id.btn_bindphone);
		// The success toast is checked only after the screen finishes, because binding is
		// confirmed on the way out.
		Screens.until(bind::isFinishing);
		toast("绑定成功");
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals(phone, user.getString("phone"));
	}
}
