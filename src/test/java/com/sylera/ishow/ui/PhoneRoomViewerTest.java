/*
 * Starts LiveRoomViewerActivity directly from an Intent for the online anchor that Screens.online
 * lists first, with a RoomChatTest.Client already in that anchor's room. It reads the private
 * rtmpPlayer field by reflection to wait for playback, then checks the chat in both directions,
 * the refusal of an empty line and the gift panel. The panel's shop tab must appear exactly when
 * the server's anchorApply shops include the anchor. The finally block pauses, stops and destroys
 * the activity even when an assertion fails.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import core.RtmpPlayer;
import stubs.StandIns;
import ui.activity.LiveRoomViewerActivity;

/** The phone room's viewer, which nothing in the app opens, started by its Intent as the system would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PhoneRoomViewerTest {

	/**
	 * Wraps the reflective read so it can run inside a Screens.until lambda; an access failure
	 * becomes an AssertionError instead of a checked exception.
	 */
	private static boolean playing(Field player, LiveRoomViewerActivity viewer) {
		try {
			return ((RtmpPlayer) player.get(viewer)).isPlaying();
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void theMostWatchedPhoneAnchorPlaysWithItsRoomChatAndShop() throws Exception {
		JSONObject user = Screens.newUser(100);
		StandIns.start();
		// Screens.online yields nicknames, so the anchor record is found by nickname; the last
		// match in the array wins, and anchor stays null if nothing matches.
		String top = Screens.online(a -> true).get(0);
		JSONObject anchor = null;
		JSONArray anchors = StandIns.http().state().getJSONArray("anchors");
		for (int i = 0; i < anchors.length(); i++) {
			anchor = top.equals(anchors.getJSONObject(i).getString("nickname")) ? anchors.getJSONObject(i) : anchor;
		}
		String id = anchor.getString("user_id");
		ActivityController<LiveRoomViewerActivity> room = null;
		try (RoomChatTest.Client other = new RoomChatTest.Client(id, "777101")) {
			// the user's profile is in (the 实物 page reads its phone_vip) once 我的 has shown it
			MainActivity main = MineProfileTest.openMine(user);
			Intent intent = new Intent(main, LiveRoomViewerActivity.class).putExtra("anchorid", id)
					.putExtra("room_img", anchor.getString("room_img"));
			room = Robolectric.buildActivity(LiveRoomViewerActivity.class, intent).setup();
			LiveRoomViewerActivity viewer = room.get();
			Field player = LiveRoomViewerActivity.class.getDeclaredField("rtmpPlayer");
			player.setAccessible(true);
			Screens.until(() -> playing(player, viewer));
			Screens.settle();
			// the stream shows in place of the entering picture
			assertTrue(viewer.findViewById(R.id.surfaceview).isShown() && !Screens.text(viewer).contains("正在进入直播间"));
			// a line said in the room shows in the viewer's chat, once the viewer's socket has joined
			boolean shown = false;
			// The line is sent up to 30 times, each round running 300 ms of main-looper time and
			// sleeping 100 ms, until the viewer shows it; a single send could go out before the
			// viewer's socket has joined.
			for (int i = 0; i < 30 && !shown; i++) {
				other.send("大家好", "", 1);
				ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
				shown = Screens.text(viewer).contains("大家好");
			}
			assertTrue(shown);
			// the viewer talks back; an empty line is refused
			viewer.findViewById(R.id.input_send_btn).performClick();
			AccountLoginTest.toast("聊天内容不能为空");
			((TextView) viewer.findViewById(R.id.et_chat_info)).setText("主播好");
			viewer.findViewById(R.id.input_send_btn).performClick();
			// The typed line must arrive at the other client as its chatmsg.
			assertEquals("主播好", other.said().getString("chatmsg"));
			// the gift button opens the gift panel, with the shop's real things when the anchor has a shop
			viewer.findViewById(R.id.input_gift).performClick();
			ShadowLooper.idleMainLooper();
			PopupWindow panel = shadowOf(viewer.getApplication()).getLatestPopupWindow();
			assertTrue(panel.isShowing());
			// The shop tab is expected exactly when the anchor's id is a key of the server's shops
			// object.
			boolean shop = StandIns.http().state().getJSONObject("anchorApply").getJSONObject("shops").has(id);
			assertEquals(shop, Screens.text(panel.getContentView()).contains("实物"));
			// the shop's page: each thing with its price and its mark
			panel.getContentView().findViewById(4).performClick();
			Screens.until(() -> Screens.text(panel.getContentView()).contains("Lipstick"));
			String things = Screens.text(panel.getContentView());
			assertTrue(things, things.contains("实物\nLipstick\n800豆") && !things.contains("http"));
		} finally {
			if (room != null) {
				room.pause().stop().destroy();
			}
		}
	}
}
