/*
 * Follows password recovery across four screens, each reached with next from the one before. A new
 * user gets a phone built from its id; the name screen first rejects an unknown account, then the
 * phone screen shows the number masked, starts a 60-second resend countdown and rejects a wrong
 * code before accepting the one the server issued. The change screen rejects mismatched passwords,
 * saves the new one and finishes all three recovery screens, after which the login screen accepts
 * it.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.codes;
import static com.sylera.ishow.ui.AccountLoginTest.next;
import static com.sylera.ishow.ui.AccountLoginTest.tap;
import static com.sylera.ishow.ui.AccountLoginTest.toast;
import static com.sylera.ishow.ui.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The login screen's "forgot" → the account → a code sent to its phone → a new password, which then logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {
	@Test
	public void aCodeSentToTheBoundPhoneSetsANewPassword() throws Exception {
		JSONObject user = Screens.newUser(0);
		// The phone is 138 followed by the id padded to eight digits, e.g. userid 2005 gives
		// 13800002005.
		String phone = String.format("138%08d", user.getInt("userid"));
		user.put("phone", phone);
		MainActivity main = Screens.openMain(null, null, null);
		AccountLoginTest.prompt(main).findViewById(R.id.guide_login_btn).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		tap(login, R.id.forget_passwd);
		FindPasswdByNameActivity byName = next(login, FindPasswdByNameActivity.class);
		type(byName, R.id.userName_et, "no-such-account");
		tap(byName, R.id.check_user_btn);
		toast("该账号不存在");
		type(byName, R.id.userName_et, user.getString("account"));
		tap(byName, R.id.check_user_btn);
		Screens.until(() -> shadowOf(byName).peekNextStartedActivity() != null);

		FindPasswdByPhoneActivity byPhone = next(byName, FindPasswdByPhoneActivity.class);
		// The mask keeps the first three and last four digits, so 13800002005 shows as
		// 138****2005.
		assertTrue(Screens.text(byPhone).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
		tap(byPhone, R.id.count_down);
		assertEquals("重新发送(60)", ((TextView) byPhone.findViewById(R.id.count_down)).getText().toString());
		Screens.until(() -> codes() != null && codes().has(phone));
		// The wrong code is whichever of 000000 and 111111 differs from the issued one, so the
		// rejection is tested whatever code was generated.
		type(byPhone, R.id.check_code_text, "000000".equals(codes().getString(phone)) ? "111111" : "000000");
		tap(byPhone, R.id.check_user_btn);
		toast("验证码错误");
		type(byPhone, R.id.check_code_text, codes().getString(phone));
		tap(byPhone, R.id.check_user_btn);
		Screens.until(() -> shadowOf(byPhone).peekNextStartedActivity() != null);

		ChangePasswdActivity change = next(byPhone, ChangePasswdActivity.class);
		type(change, R.id.passwd_one, "fresh123");
		type(change, R.id.passwd_second, "fresh124");
		tap(change, R.id.change_passwd);
		toast("两次输入的密码不一致");
		type(change, R.id.passwd_second, "fresh123");
		tap(change, R.id.change_passwd);
		AlertDialog done = AccountLoginTest.dialog("密码修改成功，请使用新密码登录");
		// The user object from newUser now holds fresh123 under password.
		assertEquals("fresh123", user.getString("password"));
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The dialog's positive button closes all three recovery screens, leaving the original
		// LoginActivity for the final login.
		assertTrue(change.isFinishing() && byPhone.isFinishing() && byName.isFinishing());

		// back on the login screen the new password logs in
		type(login, R.id.userName_et, user.getString("account"));
		type(login, R.id.password_et, "fresh123");
		tap(login, R.id.login_btn);
		Screens.until(login::isFinishing);
		toast("登录成功");
	}
}
