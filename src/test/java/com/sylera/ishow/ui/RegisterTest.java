package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.back;
import static com.sylera.ishow.ui.AccountLoginTest.codes;
import static com.sylera.ishow.ui.AccountLoginTest.next;
import static com.sylera.ishow.ui.AccountLoginTest.tap;
import static com.sylera.ishow.ui.AccountLoginTest.toast;
import static com.sylera.ishow.ui.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

/** Registering from the login prompt (the name check, the terms, the captcha); the new account is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Test
	public void registersANewAccountThatIsThenLoggedIn() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		AccountLoginTest.prompt(main).findViewById(R.id.guide_register_btn).performClick();
		RegisterActivity register = next(main, RegisterActivity.class);
		ImageView captcha = (ImageView) register.findViewById(R.id.ivRegisterValidCode);
		// Waits until the captcha image has loaded before filling in the form.
		Screens.until(() -> captcha.getDrawable() != null);
		// a name already taken is flagged once the field is left
		register.findViewById(R.id.userName_et).requestFocus();
		type(register, R.id.userName_et, "viewer1");
		// Moving focus to the nickname field is what leaves the name field and triggers the check.
		register.findViewById(R.id.nick_name_et).requestFocus();
		TextView taken = (TextView) register.findViewById(R.id.userName_exist);
		Screens.until(taken::isShown);
		assertEquals("该用户名已被注册", taken.getText().toString());

		// A nanosecond-clock number below 1000000 makes a clash with accounts from earlier runs
		// unlikely.
		String account = "new" + System.nanoTime() % 1000000;
		type(register, R.id.userName_et, account);
		type(register, R.id.nick_name_et, "Newcomer");
		type(register, R.id.password_et, "secret77");
		type(register, R.id.validCode_et, codes().getString("solnotor_reg"));
		// the first tap on the terms opens them and unticks the box, which stops the registration
		tap(register, R.id.xieyi_tv);
		UseAgreementActivity terms = next(register, UseAgreementActivity.class);
		assertEquals("http://x1.liveshow-img.example/style/show/mobile/app/v1/tpl/pact.html",
				shadowOf((WebView) terms.findViewById(R.id.use_agree_webview)).getLastLoadedUrl());
		// While the box is unticked, this tap only gives the toast; the next tap on xieyi_tv ticks
		// it again.
		tap(register, R.id.register_btn);
		toast("请同意用户使用协议");
		tap(register, R.id.xieyi_tv);
		tap(register, R.id.register_btn);
		Screens.until(register::isFinishing);
		toast("注册成功,并登录成功.");

		JSONArray users = StandIns.http().state().getJSONArray("users");
		JSONObject made = null;
		for (int i = 0; i < users.length(); i++) {
			// The last user with that account wins; made stays null if none matches.
			made = account.equals(users.getJSONObject(i).optString("account")) ? users.getJSONObject(i) : made;
		}
		assertEquals("secret77", made.getString("password"));
		assertEquals("Newcomer", made.getString("nickname"));
		// Returns from the finished register screen to the main screen before the mine tab is
		// opened.
		back(main, register);
		main.findViewById(R.id.mine_ll).performClick();
		TextView name = (TextView) main.findViewById(R.id.userName_tv);
		Screens.until(() -> name.isShown() && name.getText().toString().equals("Newcomer"));
	}
}
