package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.view.DialogOf56;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** A viewer sends a red packet in the room, the room grabs it; the room's game red packets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RedPacketTest {

	@After
	public void leaveRooms() {
		RoomEnterTest.leave();
	}

	@Test
	public void aRedPacketSentInTheRoomIsSplitAmongThoseWhoGrabIt() throws Exception {
		JSONObject sender = Screens.newUser(5000);
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(sender.getString("user_hex"), sender.getString("userid"), null));
		// chatPager is set once the room's chat part is ready; taps before then would find no 宝箱
		// tab.
		Screens.until(() -> room.chatPager != null);
		Screens.withText(room.getWindow().getDecorView(), "宝箱").performClick();
		room.findViewById(R.id.luck_money).performClick();
		Screens.until(() -> Screens.text(room).contains("幸运红包"));
		room.findViewById(R.id.send_lucky_money).performClick();
		// Sending with no count filled in is refused with a toast.
		AccountLoginTest.toast("请填写红包数");

		((EditText) room.findViewById(R.id.luck_account)).setText("3");
		((EditText) room.findViewById(R.id.luck_value)).setText("300");
		room.findViewById(R.id.send_lucky_money).performClick();
		Screens.until(() -> !Screens.text(room).contains("幸运红包"));
		// 5000 coins less the 300 in the packet leaves 4700.
		assertEquals("4700", sender.getString("dou"));
		String name = sender.getString("nickname");
		Screens.until(() -> Screens.text(room).contains(name + "在本房间帅气地发了一个红包"));

		// the packet opens: the screen's viewer grabs one, two others grab the rest
		Screens.until(() -> room.findViewById(R.id.get_lucky_money).isShown());
		assertTrue(Screens.text(room).contains(name + "发了一个红包,手快有手慢无~"));
		room.findViewById(R.id.get_lucky_money).performClick();
		AlertDialog got = found("手气不错哦，秒到");
		// Removing every non-digit from the message leaves only the amount grabbed, in coins.
		int mine = Integer.parseInt(String.valueOf(shadowOf(got).getMessage()).replaceAll("\\D", ""));
		// The sender also grabs their own packet, so the share is added to the 4700 left.
		assertEquals(4700 + mine, sender.getInt("dou"));
		JSONObject pack = packs().getJSONObject(packs().length() - 1);
		int others = 0;
		for (int i = 0; i < 2; i++) {
			JSONObject grabber = Screens.newUser(0);
			// Each grabber starts with 0 coins, so after a code 1 reply the grabber's balance
			// equals the share, and the reply's dou must match it.
			JSONObject reply = loot(grabber, room.anchorId, pack);
			assertEquals(1, reply.getInt("code"));
			assertEquals(reply.getInt("dou"), grabber.getInt("dou"));
			others += grabber.getInt("dou");
			String line = "恭喜" + grabber.getString("nickname") + "抢到了" + grabber.getInt("dou") + "豆的红包!";
			Screens.until(() -> Screens.text(room).contains(line));
		}
		// Three shares (the sender's and the two others') must add up to the whole 300.
		assertEquals(300, mine + others);
		Screens.until(() -> Screens.text(room).contains("本轮抢红包已结束，共3人抢到了红包,感谢" + name));
		// A fourth grab of the three-share packet answers code 0.
		assertEquals(0, loot(Screens.newUser(0), room.anchorId, pack).getInt("code")); // none left
	}

	/** Turning the phone with the red packet form open doesn't crash the app: the room is made again with the form and its limits. */
	@Test
	public void theRedPacketFormComesBackWhenThePhoneTurns() throws Exception {
		JSONObject sender = Screens.newUser(5000);
		MainActivity main = Screens.openMain(sender.getString("user_hex"), sender.getString("userid"), null);
		Screens.until(() -> RecommendAnchorsTest.page(main, 0).contains("人气星天地"));
		RecommendAnchorsTest.pageView(main, 0).findViewById(R.id.iv_item_photo).performClick();
		// The room is built through an ActivityController, not RoomEnterTest, so the test can
		// recreate it.
		ActivityController<LiveRoomActivity> opened = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		Screens.until(() -> opened.get().chatPager != null);
		Screens.withText(opened.get().getWindow().getDecorView(), "宝箱").performClick();
		opened.get().findViewById(R.id.luck_money).performClick();
		Screens.until(() -> Screens.text(opened.get()).contains("幸运红包"));
		// recreate tears down and rebuilds the activity. The form must reappear with its limit
		// hints: at most 20 packets and at least 100 coins.
		LiveRoomActivity room = opened.recreate().get();
		assertTrue(Screens.text(room).contains("幸运红包"));
		assertEquals("最多20", ((EditText) room.findViewById(R.id.luck_account)).getHint().toString());
		assertEquals("最少100", ((EditText) room.findViewById(R.id.luck_value)).getHint().toString());
		// The room wasn't entered through RoomEnterTest, so its lifecycle is ended here.
		opened.pause().stop().destroy(); // leaving the room closes its chat connection
	}

	@Test
	public void aGameRedPacketOpenInTheRoomGivesTheViewerAShare() throws Exception {
		JSONObject viewer = Screens.newUser(100);
		String anchorId = mostWatched();
		JSONArray games = StandIns.http().state().getJSONObject("roomEvents").getJSONArray("games");
		MainActivity main = Screens.openMain(viewer.getString("user_hex"), viewer.getString("userid"), null);
		// Opening time in Unix seconds, 5 seconds ahead, so the room first shows a countdown.
		long open = System.currentTimeMillis() / 1000 + 5;
		// 7000 plus the current count gives each added game its own game_id.
		JSONObject game = new JSONObject().put("game_id", 7000 + games.length()).put("room", anchorId)
				.put("open", open).put("time", 600).put("dou", 90).put("num", 3);
		games.put(game);
		LiveRoomActivity room = RoomEnterTest.enter(main);
		// it counts down to its opening, then shows
		Screens.until(() -> room.findViewById(R.id.redpaper_downcount_tv) != null && room.findViewById(R.id.redpaper_downcount_tv).isShown());
		// The countdown must read between 00:00 and 00:05, since the opening is at most 5 seconds
		// away.
		assertTrue(((TextView) room.findViewById(R.id.redpaper_downcount_tv)).getText().toString().matches("00:0[0-5]"));
		assertTrue(Screens.text(room).contains(room.anchor.getNickname() + " 发了一个红包，"));
		Screens.until(() -> room.findViewById(R.id.btn_rob_redpaper) != null && room.findViewById(R.id.btn_rob_redpaper).isShown());
		// The packet opens by wall-clock time, so the test sleeps in real time until open has
		// passed.
		while (System.currentTimeMillis() / 1000 < open) {
			Thread.sleep(100);
		}
		assertTrue(Screens.text(room).contains(room.anchor.getNickname() + " 的红包来了，快抢！"));
		room.findViewById(R.id.btn_rob_redpaper).performClick();
		Screens.until(() -> ShadowDialog.getLatestDialog() instanceof DialogOf56 && ShadowDialog.getLatestDialog().isShowing());
		Dialog award = ShadowDialog.getLatestDialog();
		String said = ((TextView) award.findViewById(R.id.tips_tv)).getText().toString();
		assertTrue(said, said.startsWith("恭喜你抢到"));
		// "恭喜你抢到" is 5 characters, so the amount is the text from index 5 up to 豆.
		int dou = Integer.parseInt(said.substring(5, said.indexOf("豆")));
		assertEquals(100 + dou, viewer.getInt("dou"));
		// The share must be positive and no more than 88, less than the 90 in the game.
		assertTrue(dou > 0 && dou <= 88);
		// Setting time to 0 ends the game in the shared state.
		game.put("time", 0); // over: later visitors of the room don't see it
	}

	/** The online anchor with the most viewers, whose room the recommended page's first tile opens. */
	private static String mostWatched() throws Exception {
		// The list has no end check: if no anchor has that nickname, getJSONObject past the end
		// throws a JSONException.
		StandIns.start();
		String name = Screens.online(a -> true).get(0);
		JSONArray anchors = StandIns.http().state().getJSONArray("anchors");
		for (int i = 0;; i++) {
			if (anchors.getJSONObject(i).getString("nickname").equals(name)) {
				return anchors.getJSONObject(i).getString("user_id");
			}
		}
	}

	private static JSONArray packs() throws Exception {
		return StandIns.http().state().getJSONObject("roomEvents").getJSONArray("packs");
	}

	/** The shown dialog whose message starts with that text. */
	private static AlertDialog found(String text) {
		AlertDialog[] found = new AlertDialog[1];
		Screens.until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// Every shown dialog is checked on each poll, and the last match wins.
				if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(text)) {
					found[0] = (AlertDialog) d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Another viewer's app grabs the packet: do=LuckyMoneyLootPack, as the app's client sends it. */
	private static JSONObject loot(JSONObject user, String room, JSONObject pack) throws Exception {
		return Screens.ask("do=LuckyMoneyLootPack&room_user_id=" + room + "&month=" + pack.getString("month") + "&pack_id="
				+ pack.getString("pack_id") + "&pack_token=" + pack.getString("pack_token") + "&user_hex=" + user.getString("user_hex"));
	}
}
