/*
 * Drives the report flow end to end: user 2001 is made a friend, and the friends tab is opened.
 * The friend's row opens ChatActivity, and its report button opens ReportActivity. The test checks
 * that posting without a reason is refused, then picks the third reason and adds a note. It reads
 * the last entry of the server state's im.reports to see what was sent.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChat;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.ui.fragment.chat.ContactListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** A friend's chat → 举报 → a reason (none refused) and a note → the report reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {

	@Test
	public void aFriendIsReportedFromTheChat() throws Exception {
		String me = Screens.newUser(0).getString("userid");
		// Befriending 2001 is what puts the "Anchor One" row into the contact list that the test
		// later waits for and taps.
		FriendsListTest.befriend(me, "2001");
		MainActivity main = Screens.openMain("hex" + me, me, null);
		main.findViewById(R.id.star_level_ll).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.friends_list_tab).performClick();
		ListView list = (ListView) FriendsListTest.page(main, ContactListFragment.class).findViewById(R.id.list);
		// The row index can only be used once the chat SDK reports a login and the list has laid
		// out children, so all three are awaited together.
		Screens.until(() -> EMChat.getInstance().isLoggedIn() && FriendsListTest.row(list, "Anchor One") >= 0
				&& list.getChildCount() > 0);
		int one = FriendsListTest.row(list, "Anchor One");
		// The list's children cover only visible rows, so the adapter position is shifted by the
		// first visible one: row 5 with row 3 at the top is child 2.
		list.performItemClick(list.getChildAt(one - list.getFirstVisiblePosition()), one, one);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Screens.withText(chat.getWindow().getDecorView(), "举报").performClick();
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(chat).getNextStartedActivity())
				.setup().get();
		// Posting with no reason picked must show the choose-a-type toast and leave the screen
		// open.
		report.findViewById(R.id.bt_post).performClick();
		assertEquals("请选择举报类型!", ShadowToast.getTextOfLatestToast());
		ListView reasons = (ListView) report.findViewById(R.id.report_listview);
		int ad = 2;
		assertEquals("广告骚扰", report.getResources().getStringArray(R.array.report)[ad]);
		reasons.performItemClick(reasons.getChildAt(ad), ad, ad);
		ShadowLooper.idleMainLooper();
		// The picked row's tick shows only after the main looper has run the click.
		assertTrue(reasons.getChildAt(ad).findViewById(R.id.report_iv).isShown());
		((EditText) report.findViewById(R.id.et_report)).setText("总发广告");
		report.findViewById(R.id.bt_post).performClick();
		Screens.until(() -> report.isFinishing());
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		JSONArray reports = StandIns.http().state().getJSONObject("im").getJSONArray("reports");
		JSONObject last = reports.getJSONObject(reports.length() - 1);
		// The stored type is the list position plus one: position 2 is posted as type 3.
		assertEquals(me + " 2001 3 总发广告", last.getString("from") + " " + last.getString("to") + " " + last.getInt("type")
				+ " " + last.getString("content"));
	}
}
