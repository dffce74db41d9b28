package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

/**
 * The chat tab's 加为好友 → search an anchor → 加好友: a request with a follow, a friend's secret
 * word (a wrong one refused), or the flowers the anchor asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {


	/** From the start as that user to the chat tab's friend search, showing the anchors found by that name. */
	static SearchFriendMainActivity search(JSONObject user, String nickname) throws Exception {
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		// This tap opens the chat tab, which must happen before its header icon can be tapped.
		main.findViewById(R.id.star_level_ll).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.chat_right_icon).performClick();
		// The add-friend entry is inside the popup the icon opens, so it is reached through
		// Robolectric's latest popup window.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_friend_ll).performClick();
		SearchFriendMainActivity search = Robolectric.buildActivity(SearchFriendMainActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The query view must be tapped and the looper run before the search box is filled in.
		search.findViewById(R.id.query).performClick();
		ShadowLooper.idleMainLooper();
		((EditText) search.findViewById(R.id.search_et)).setText(nickname);
		// The search runs from the text change; the wait passes once a result row contains the
		// typed name.
		Screens.until(() -> Screens.text(results(search)).contains(nickname));
		return search;
	}

	static ListView results(SearchFriendMainActivity search) {
		// The pull-to-refresh widget wraps a ListView, and the rows are read from that inner list.
		return ((PullToRefreshListView) search.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
	}

	/** Taps 加好友 on the found anchor: the add-friend screen, once it knows what the anchor asks. */
	static AddFriendActivity addFriend(SearchFriendMainActivity search) throws Exception {
		((View) Screens.withText(results(search), "加好友").getParent()).performClick();
		AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		// Which of the two layouts shows decides the test's path: anchor 2005 shows the apply
		// form, anchor 2003 the secret-word box.
		Screens.until(() -> add.findViewById(R.id.apply_ll).isShown() || add.findViewById(R.id.screct_layout).isShown());
		return add;
	}

	static JSONObject im(String id) throws Exception {
		return FriendsListTest.im(id);
	}

	@Test
	public void aRequestWithAFollowWaitsForTheAnchor() throws Exception {
		JSONObject user = Screens.newUser(0);
		String me = user.getString("userid");
		SearchFriendMainActivity search = search(user, "Anchor Five");
		AddFriendActivity add = addFriend(search);
		EditText message = (EditText) add.findViewById(R.id.et_apply);
		message.setText("我是你的粉丝，想和你做朋友");
		// The first message is 13 characters, over the limit the toast names, so nothing is sent
		// yet; the second one is 6.
		add.findViewById(R.id.bt_post).performClick();
		assertEquals("申请留言不能超过10个字", ShadowToast.getTextOfLatestToast());
		message.setText("我是你的粉丝");
		// Ticking this box is what puts "2005" into this user's follow list, as checked below.
		add.findViewById(R.id.cb_attation).performClick();
		add.findViewById(R.id.bt_post).performClick();
		Screens.until(() -> add.isFinishing());
		assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(im("2005").getJSONArray("requests").toString().contains("\"" + me + "\""));
		assertEquals("[\"2005\"]", StandIns.http().state().getJSONObject("follows").getJSONArray(me).toString());
		// searched again, the anchor shows the request; so does 我关注的, where the anchor now is
		((EditText) search.findViewById(R.id.search_et)).setText("Anchor Five ");
		Screens.until(() -> Screens.text(results(search)).contains("已申请"));
		search.findViewById(R.id.layout_mycare).performClick();
		ShadowLooper.idleMainLooper();
		View follows = search.getSupportFragmentManager().findFragmentById(R.id.search_main).getView();
		Screens.until(() -> Screens.text(follows).contains("Anchor Five") && Screens.text(follows).contains("已申请"));
	}

	@Test
	public void theFriendsSecretWordMakesFriendsAWrongOneIsRefused() throws Exception {
		JSONObject user = Screens.newUser(0);
		String me = user.getString("userid");
		// Read before the request, so the wrong word below differs from the right one only by the
		// added "x".
		String word = im("2003").getString("pwd");
		AddFriendActivity add = addFriend(search(user, "Anchor Three"));
		assertTrue(add.findViewById(R.id.screct_layout).isShown());
		EditText secret = (EditText) add.findViewById(R.id.et_screct_num);
		secret.setText(word + "x");
		add.findViewById(R.id.bt_validte).performClick();
		Screens.until(() -> "暗号错误".equals(ShadowToast.getTextOfLatestToast()));
		// The refused word must leave this user with no friends at all.
		assertEquals("[]", im(me).getJSONArray("friends").toString());
		secret.setText(word);
		add.findViewById(R.id.bt_validte).performClick();
		Screens.until(() -> add.isFinishing());
		assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("[\"2003\"]", im(me).getJSONArray("friends").toString());
		// The friendship is written on both sides.
		assertTrue(im("2003").getJSONArray("friends").toString().contains("\"" + me + "\""));
	}

	@Test
	public void flowersTheAnchorAsksForMakeFriends() throws Exception {
		StandIns.start();
		// The cost is the anchor's gift_num times the coins of the first gift in the first gift
		// list; with gift_num 3 and a 10-coin gift the user starts with 37 and ends with 7.
		int cost = im("2003").getInt("gift_num") * StandIns.http().state().getJSONArray("gifts").getJSONObject(0)
				.getJSONArray("list").getJSONObject(0).getInt("dou");
		JSONObject user = Screens.newUser(cost + 7);
		AddFriendActivity add = addFriend(search(user, "Anchor Three"));
		add.findViewById(R.id.tv_sendflower_add).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Screens.text(dialog), Screens.text(dialog).contains(im("2003").getInt("gift_num") + "朵鲜花"));
		dialog.findViewById(R.id.send_sure_btn).performClick();
		Screens.until(() -> add.isFinishing());
		assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("7", user.getString("dou"));
		assertEquals("[\"2003\"]", im(user.getString("userid")).getJSONArray("friends").toString());
	}
}
