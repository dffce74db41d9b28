/*
 * Enters a live room as a new viewer and shares it through ShareDialog. The QQ choice ends at once
 * with a 取消分享 toast and closes the dialog. The WeChat timeline choice hands a request to the
 * WeChat API, and the test checks its title, text and link against the server's share texts, with
 * the anchor's nickname and room id filled in. It then plays WXEntryActivity, which reports a
 * cancel, and waits for a new entry in roomEvents.shares carrying the viewer's id and result -1.
 * shareButton finds the share button among the video area's children, and @After leaves the room.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.view.ShareDialog;
import com.sylera.ishow.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/**
 * The room is shared to QQ or WeChat with the server's share texts for that room; WeChat's answer
 * (cancelled here) is reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShareRoomTest {

	@After
	public void leaveRooms() {
		// Leaving the room after each test means the next entry does not find this one still
		// joined.
		RoomEnterTest.leave();
	}

	@Test
	public void aShareToWeChatThatIsCancelledIsReportedAndOneToQqIsToldSo() throws Exception {
		JSONObject viewer = Screens.newUser(0);
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(viewer.getString("user_hex"), viewer.getString("userid"), null));
		// The share button is added to the video only after the room is entered, so the test waits
		// until shareButton stops returning null.
		Screens.until(() -> shareButton(room) != null);

		shareButton(room).performClick();
		ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		assertEquals("QQ好友\nQQ空间\n微信好友\n朋友圈\n", Screens.text(share.getWindow().getDecorView()));
		share.findViewById(R.id.qq_share).performClick();
		AccountLoginTest.toast("取消分享");
		assertFalse(share.isShowing());

		// Clearing toasts means the later 取消分享 check can only pass on the toast from the WeChat
		// answer, not on the one left by QQ.
		ShadowToast.reset();
		shareButton(room).performClick();
		share.findViewById(R.id.wechat_timeline).performClick();
		// The sent message is read only after the room has started its next activity.
		Screens.until(() -> shadowOf(room).peekNextStartedActivity() != null);
		// WeChat got the room's title, text and link, from the server's share texts
		WXMediaMessage sent = ((SendMessageToWX.Req) WXAPIFactory.received()).message;
		JSONObject texts = StandIns.http().state().getJSONObject("share").getJSONObject("room");
		JSONObject anchor = AnchorPageTest.anchor(room.anchorId);
		String nickname = anchor.getString("nickname");
		String roomId = anchor.getString("roomid");
		// The title and content templates have both [NICKNAME] and [ROOM_ID] replaced by the
		// entered anchor's values.
		assertEquals(texts.getString("share_room_title").replace("[NICKNAME]", nickname).replace("[ROOM_ID]", roomId), sent.title);
		assertEquals(texts.getString("share_room_content").replace("[NICKNAME]", nickname).replace("[ROOM_ID]", roomId),
				sent.description);
		// The link template only has [ROOM_ID] replaced.
		assertEquals(texts.getString("share_room_url").replace("[ROOM_ID]", roomId), ((WXWebpageObject) sent.mediaObject).webpageUrl);
		JSONArray shares = StandIns.http().state().getJSONObject("roomEvents").getJSONArray("shares");
		// New reports are appended, so the first one after this count is found at index before.
		int before = shares.length();
		AccountLoginTest.next(room, WXEntryActivity.class);
		AccountLoginTest.toast("取消分享");
		Screens.until(() -> shares.length() > before);
		JSONObject reported = shares.getJSONObject(before);
		assertEquals(viewer.getString("userid"), reported.getString("userid"));
		// A cancelled WeChat share is reported with share_rs "-1".
		assertEquals("-1", reported.getString("share_rs"));
	}

	/** The share button the room puts on its video once entered. */
	static View shareButton(LiveRoomActivity room) {
		// Returns null when fl_video is missing or no child's background was made from
		// live_room_share. The until in the test relies on that null while the button is still
		// absent.
		ViewGroup video = (ViewGroup) room.findViewById(R.id.fl_video);
		for (int i = 0; video != null && i < video.getChildCount(); i++) {
			View v = video.getChildAt(i);
			if (v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.live_room_share) {
				return v;
			}
		}
		return null;
	}
}
