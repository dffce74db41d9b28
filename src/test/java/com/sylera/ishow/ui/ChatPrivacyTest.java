/*
 * chatSettings reaches ChatSettingActivity from the main screen by opening the chat tab, tapping
 * its right icon and choosing the popup's settings row. Each next screen is built by hand from the
 * intent the previous one started. The black-list test seeds the user's black array and takes one
 * entry off through the edit mode. The secret-word test turns the switch on, is refused a short
 * word, then saves a valid word with a flower count. Both tests check the result in
 * FriendsListTest.im(me) state.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** The chat tab's 设置 → the black list (taking someone off it) and the anti-harassment secret word. */
@RunWith(RobolectricTestRunner.class)
public class ChatPrivacyTest {


	/** From the start as that user to the chat settings. */
	static ChatSettingActivity chatSettings(String me) throws Exception {
		MainActivity main = Screens.openMain("hex" + me, me, null);
		main.findViewById(R.id.star_level_ll).performClick();
		// Runs the work the tab switch posted, so the chat tab's icon is in place before it is
		// clicked.
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.chat_right_icon).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.setting_ll).performClick();
		// Robolectric does not launch started activities by itself, so the settings screen is
		// built from the captured intent.
		return Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void theBlackListShowsWhoIsBlockedAndTakesThemOff() throws Exception {
		String me = Screens.newUser(0).getString("userid");
		JSONObject mine = FriendsListTest.im(me);
		// Seeds two blocked ids that the black list loads.
		mine.getJSONArray("black").put("2005").put("2002");
		ChatSettingActivity settings = chatSettings(me);
		settings.findViewById(R.id.layout_blacklist).performClick();
		BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		View rows = ((PullToRefreshListView) black.findViewById(R.id.blacklist_lv)).getRefreshableView();
		Screens.until(() -> Screens.text(rows).contains("Anchor Five"));
		// One row per blocked id.
		assertEquals(mine.getJSONArray("black").length(), black.adapter.getCount());
		TextView edit = (TextView) black.findViewById(R.id.blacklist_edit_tv);
		edit.performClick();
		// In edit mode the button reads 完成 and each row offers its recover button.
		assertEquals("完成", edit.getText().toString());
		((View) Screens.withText(rows, "Anchor Five").getParent()).findViewById(R.id.recover_btn).performClick();
		Screens.until(() -> !Screens.text(rows).contains("Anchor Five"));
		// Taking 2005 off leaves only 2002 in the stored array.
		assertEquals("[\"2002\"]", mine.getJSONArray("black").toString());
	}

	@Test
	public void aSecretWordIsSetWithTheFlowersThatAlsoBuyAFriendship() throws Exception {
		String me = Screens.newUser(0).getString("userid");
		ChatSettingActivity settings = chatSettings(me);
		settings.findViewById(R.id.layout_harassset).performClick();
		HarassSetActivity harass = Robolectric.buildActivity(HarassSetActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		TextView flowers = (TextView) harass.findViewById(R.id.tv_sendflowernum);
		Screens.until(() -> flowers.getText().length() > 0);
		// Before anything is chosen, the count shows one Rose.
		assertEquals("1朵Rose", flowers.getText().toString());
		EditText word = (EditText) harass.findViewById(R.id.harass_set_et);
		harass.findViewById(R.id.tb_harass).performClick();
		// The word field is enabled only once the switch has been saved, which sets pwd_status to
		// "1".
		Screens.until(() -> word.isEnabled());
		assertEquals("1", FriendsListTest.im(me).getString("pwd_status"));
		word.setText("abc");
		harass.findViewById(R.id.harass_sure_btn).performClick();
		// "abc" is shorter than six characters, so the word is refused.
		assertEquals("请输入6-10位好友暗号", ShadowToast.getTextOfLatestToast());
		word.setText("open123");
		harass.findViewById(R.id.cb_sendgift).performClick();
		// The second of the offered gift amounts; its dialog option is labelled "X" followed by
		// the number.
		int num = StandIns.http().state().getJSONObject("im").getJSONArray("gift_nums").getInt(1);
		harass.findViewById(R.id.btn_setflower).performClick();
		((View) Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "X" + num).getParent()).performClick();
		assertEquals(num + "朵Rose", flowers.getText().toString());
		harass.findViewById(R.id.harass_sure_btn).performClick();
		Screens.until(() -> harass.isFinishing());
		JSONObject mine = FriendsListTest.im(me);
		// Joined into one string so a single assertion shows word, gift status and count together.
		assertEquals("open123 1 " + num, mine.getString("pwd") + " " + mine.getString("gift_status") + " " + mine.getInt("gift_num"));
	}
}
