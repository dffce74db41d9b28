package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

/** Entering a room plays its stream and joins its chat; the room's gates as the join reply sets them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomEnterTest {

	@Test
	public void theMostWatchedRecommendedAnchorsRoomPlaysAndWelcomesTheViewer() throws Exception {
		LiveRoomActivity room = enter(Screens.openMain("hex1001", "1001", null));
		Screens.until(() -> room.videoFragment.isPlayerPlaying());
		// The first online anchor that Screens.online lists must be the room's anchor, the most
		// watched one.
		assertEquals(Screens.online(a -> true).get(0), room.anchor.getNickname());
		// viewer 1001 and Anchor Two, the most watched, are friends (data.json's im)
		assertEquals(2, room.anchor.getIsImFriend());
		assertFalse(room.findViewById(R.id.rl_video_loading).isShown());
		Screens.until(() -> Screens.text(room).contains("欢迎 " + viewer() + " 进入房间"));
		assertTrue(Screens.text(room).contains("公聊\n私聊\n观众("));
	}

	@Test
	public void anUnknownRoomIsRefusedAndAnOfflineAnchorHasNoStream() throws Exception {
		// The number before the underscore picks the room, and 9999 matches no anchor.
		LiveRoomActivity unknown = link("ishow://9999_x", null);
		dialog("房间不存在").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> unknown.isFinishing());

		LiveRoomActivity offline = link("ishow://2004_x", null); // Anchor Four is offline
		Screens.until(() -> Screens.text(offline).contains("暂无直播，请到其他房间看看吧"));
		assertFalse(offline.videoFragment.isPlayerPlaying());
	}

	@Test
	public void loginOnlyAndVipRoomsAskFirstAndAPcOnlyStreamSaysSo() throws Exception {
		StandIns.start();
		// Each room() call replaces the whole "rooms" object, so only the latest settings are in
		// effect.
		room("2003", "{switch_login:1}");
		// A null user hex opens the room as a guest.
		link("ishow://2003_x", null);
		assertEquals("登录", dialog("登录用户才能进入房间观看").getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		room("2003", "{vip:1}"); // a guest is no VIP
		link("ishow://2003_x", null);
		AlertDialog vip = dialog("该房间为VIP房间，开通VIP才能进入");
		assertEquals("去看看", vip.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		room("2005", "{live_type:0}"); // Anchor Five has photos: they show in place of the stream, under the notice
		LiveRoomActivity pcOnly = link("ishow://2005_x", "hex1001");
		Screens.until(() -> Screens.text(pcOnly).contains("非高清视频只支持PC观看"));
		assertFalse(pcOnly.videoFragment.isPlayerPlaying());
	}

	@Test
	public void aSecondAnchorOnStagePlaysBesideTheFirstAndCanBeTalkedTo() throws Exception {
		StandIns.start();
		room("2003", "{fubo:'2001'}"); // Anchor One on Anchor Three's stage
		LiveRoomActivity room = link("ishow://2003_x", "hex1001");
		Screens.until(() -> room.videoFragment.isPlayerPlaying() && room.videoFragment.hasSubAnchor()
				&& Screens.text(room).contains("Anchor One\n"));
		assertEquals("Anchor One", room.chatRoomFragment.getCurrentUser().getNickName());
	}

	/** From the main screen, a tap on the recommended page's most watched anchor opens the room. */
	static LiveRoomActivity enter(MainActivity main) {
		Screens.until(() -> RecommendAnchorsTest.page(main, 0).contains("人气星天地"));
		RecommendAnchorsTest.pageView(main, 0).findViewById(R.id.iv_item_photo).performClick();
		return open(shadowOf(main).getNextStartedActivity());
	}

	private static LiveRoomActivity open(Intent intent) {
		assertEquals(LiveRoomActivity.class.getName(), intent.getComponent().getClassName());
		// Keeps the controller so leave() can later run the activity through to destroy.
		rooms.add(Robolectric.buildActivity(LiveRoomActivity.class, intent).setup());
		return rooms.get(rooms.size() - 1).get();
	}

	/** The nickname of the stand-in's user 1001, who watches. */
	static String viewer() {
		try {
			JSONArray users = StandIns.http().state().getJSONArray("users");
			// The loop has no end test: if 1001 is missing, getJSONObject throws past the array's
			// end, and that becomes an AssertionError.
			for (int i = 0;; i++) {
				if ("1001".equals(users.getJSONObject(i).getString("userid"))) {
					return users.getJSONObject(i).getString("nickname");
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Static and shared by every test class that calls leave(), so it must be emptied after each
	 * test.
	 */
	private static final List<ActivityController<LiveRoomActivity>> rooms = new ArrayList<>();

	/** Leaves the rooms a test opened, which closes their chat connections. */
	@After
	public void leaveRooms() {
		leave();
	}

	static void leave() {
		for (ActivityController<LiveRoomActivity> room : rooms) {
			// Destroying each room closes its chat connection before the next test opens new ones.
			room.pause().stop().destroy();
		}
		rooms.clear();
		// http() may be null when no server was started, so settings are dropped only when that
		// state exists.
		if (StandIns.http() != null) {
			StandIns.http().state().remove("rooms");
		}
	}

	/** A room link opens the main screen, which opens the room. */
	static LiveRoomActivity link(String link, String userHex) throws Exception {
		// The user id is the hex without its first three characters, so "hex1001" gives "1001"; a
		// null hex opens as a guest.
		MainActivity main = Screens.openMain(userHex, userHex == null ? null : userHex.substring(3),
				new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		return open(shadowOf(main).getNextStartedActivity());
	}

	/** Waits for the dialog that says message (the main screen may show others). */
	private static AlertDialog dialog(String message) {
		// String.valueOf turns a missing message into "null", which never matches, so the wait
		// goes on.
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void room(String anchorId, String settings) throws Exception {
		StandIns.http().state().put("rooms", new JSONObject().put(anchorId, new JSONObject(settings)));
	}
}
