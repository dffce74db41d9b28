/*
 * Tests of station messages. message appends an unread entry of type "2" for the user to the HTTP
 * state's "messages" array, keyed by its time string. The test then opens MessageActivity from the
 * 消息 item, using the intent that was started for a result. Showing the list marks every message
 * read in the HTTP state. Tapping a message with an anchor-tag link starts a web page with its
 * title and url and switches its envelope icon to opened. Handing a result back to the main
 * activity hides the red point, and with no messages the screen shows 没有消息记录.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.view.MineFunctionItemView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** Station messages — the red point on 消息, the list newest first, reading them, a message's link. */
@RunWith(RobolectricTestRunner.class)
public class MineMessagesTest {

	/**
	 * mid and ctime both take the time string, so two messages need distinct times; isread starts
	 * at 0, so each counts as unread.
	 */
	private static void message(JSONObject user, String title, String content, String time) throws Exception {
		StandIns.http().state().getJSONArray("messages").put(new JSONObject().put("mid", time).put("userid",
				user.getString("userid")).put("type", "2").put("title", title).put("content", content)
				.put("ctime", time).put("isread", 0));
	}

	@Test
	public void unreadMessagesAreListedReadAndTheirLinkOpens() throws Exception {
		JSONObject user = Screens.newUser(0);
		message(user, "Old news", "First note", "2024-06-01 10:00:00");
		message(user, "Rules", "<a action=\"webview\" link=\"http://www.liveshow.example/rules\">Read the rules</a>",
				"2024-06-02 11:00:00");
		MainActivity main = MineProfileTest.openMine(user);
		MineFunctionItemView item = (MineFunctionItemView) main.findViewById(R.id.item_mine_msg);
		// The red point is visible before the list opens because both messages are unread.
		assertTrue(item.findViewById(R.id.iv_red_point).isShown());
		item.performClick();
		// The 消息 item starts its screen for a result, so that intent is kept to hand a result back
		// at the end.
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, opened.intent).setup().get();
		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
		Screens.until(() -> Screens.text(messages).contains("Old news"));
		String shown = Screens.text(messages);
		// The newer message's title, date, link text and 查看详情 must come before the older one's;
		// the date is shown without its time, and the anchor markup only by its text.
		int newest = shown.indexOf("Rules\n2024-06-02\nRead the rules\n查看详情");
		assertTrue(shown, newest >= 0 && newest < shown.indexOf("Old news\n2024-06-01\nFirst note"));
		// both were unread when shown; the stand-in now holds them read
		JSONArray all = StandIns.http().state().getJSONArray("messages");
		// Only this user's entries are checked, since the array can hold other users' messages.
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("userid").equals(user.getString("userid"))) {
				assertEquals(1, all.getJSONObject(i).getInt("isread"));
			}
		}
		// Child 1 is the row clicked below at position 1; its envelope still shows closed even
		// though the HTTP state already holds it read.
		ImageView envelope = (ImageView) list.getChildAt(1).findViewById(R.id.msg_iv);
		assertEquals(R.drawable.notice_envelope_close, shadowOf(envelope.getDrawable()).getCreatedFromResId());
		// the message with a link opens it and is shown opened
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent page = shadowOf(messages).getNextStartedActivity();
		assertEquals("Rules", page.getStringExtra("titleName"));
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("http://www.liveshow.example/rules"));
		// Idling lets the row redraw before its icon is read again.
		ShadowLooper.idleMainLooper();
		envelope = (ImageView) list.getChildAt(1).findViewById(R.id.msg_iv);
		assertEquals(R.drawable.notice_envelope_opened, shadowOf(envelope.getDrawable()).getCreatedFromResId());
		// back on the tab the red point is gone
		shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
		assertFalse(item.findViewById(R.id.iv_red_point).isShown());
	}

	@Test
	public void noMessagesSaysSo() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = MineProfileTest.openMine(user);
		main.findViewById(R.id.item_mine_msg).performClick();
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		Screens.until(() -> Screens.text(messages).contains("没有消息记录"));
	}
}
