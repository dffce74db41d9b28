package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.view.View;
import android.view.ViewGroup;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.view.GiftItemView;

import org.cocos2dx.lib.GiftParam;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The room's gift panel sends a gift for coins or from the bag; the room is told and plays its effect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GiftSendTest {

	@After
	public void leaveRooms() {
		// Leaves the room after each test, even when an assertion failed partway.
		RoomEnterTest.leave();
	}

	@Test
	public void aRoseTakesItsCoinsAndTheRoomShowsItWithItsEffect() throws Exception {
		JSONObject me = Screens.newUser(1000);
		LiveRoomActivity room = panel(me);
		send(room, pick(room, "Rose"));
		// 1000 coins before and 990 after, so a Rose costs 10.
		assertEquals("990", me.getString("dou"));
		// The panel's own balance line changes too: the figure sits between two other text views,
		// the second being the recharge link.
		assertTrue(Screens.text(room.giftPanel.getContentView()).contains("\n990\n充值\n"));
		// the room's socket tells everyone, the screen too: its public chat and the small gift effect
		String line = me.getString("nickname") + " 送给 " + room.anchor.getNickname() + "iRose x1个";
		Screens.until(() -> Screens.text(room.chatFragment.getChatList()).contains(line));
		assertTrue(room.giftEffectFragment.isVisible());
	}

	@Test
	public void aCarPlaysOnTheAnimationEngineAndABagGiftCostsNoCoins() throws Exception {
		ConfigurationInfo gles2 = new ConfigurationInfo();
		// In ConfigurationInfo the major version sits in the upper 16 bits, so 0x20000 reports
		// OpenGL ES 2.0.
		gles2.reqGlEsVersion = 0x20000;
		JSONObject me = Screens.newUser(5500);
		LiveRoomActivity room = panel(me);
		// Set on the room's activity manager before the car is sent.
		shadowOf((ActivityManager) room.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
		send(room, pick(room, "Sports car"));
		// 5500 before and 500 after, so the car costs 5000.
		assertEquals("500", me.getString("dou"));
		// its animation package is fetched and played on the engine, whose surface goes when it ends
		Screens.until(() -> room.giftAnimPlayer.getCocos2dxSurfaceView() != null
				&& room.giftAnimPlayer.getCocos2dxSurfaceView().getVisibility() == View.GONE);
		// the next gift shows on that surface again
		GiftParam next = new GiftParam();
		next.resPath = "next";
		// Handing the player a gift directly checks that the surface shows again at once and hides
		// when that gift ends.
		room.giftAnimPlayer.setFirstGiftParam(next);
		assertEquals(View.VISIBLE, room.giftAnimPlayer.getCocos2dxSurfaceView().getVisibility());
		Screens.until(() -> room.giftAnimPlayer.getCocos2dxSurfaceView().getVisibility() == View.GONE);

		room.giftPanel.getContentView().findViewById(R.id.to_stock_tv).performClick();
		// The bag is loaded when its tab opens; the wait passes once it shows the single item
		// "Heart" with 3 pieces.
		Screens.until(() -> stock(room) != null && Screens.text(stock(room)).equals("Heart\n3个\n"));
		assertFalse(room.giftPanel.getContentView().findViewById(R.id.widget_gift_load).isShown());
		send(room, (View) stock(room).findViewById(R.id.gift_name).getParent());
		// The bag count on the server drops from 3 to 2 while the coins stay at 500.
		assertEquals(2, me.getJSONArray("bag").getJSONObject(0).getInt("gnum"));
		assertEquals("500", me.getString("dou"));
		Screens.until(() -> Screens.text(stock(room)).equals("Heart\n2个\n"));
	}

	@Test
	public void withNoGiftPickedOrTooFewCoinsNothingIsSentAndRechargeOpens() throws Exception {
		JSONObject me = Screens.newUser(5);
		LiveRoomActivity room = panel(me);
		room.giftPanel.getContentView().findViewById(R.id.send_gift_btn).performClick();
		// With nothing picked, the send is refused before any request.
		assertEquals("请选择正确的礼物", ShadowToast.getTextOfLatestToast());
		pick(room, "Rose").performClick();
		room.giftPanel.getContentView().findViewById(R.id.send_gift_btn).performClick();
		// 5 coins cannot pay for a 10-coin Rose; the balance is checked again on the next line.
		Screens.until(() -> "您的豆余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("5", me.getString("dou"));
		room.giftPanel.getContentView().findViewById(R.id.to_cash_text).performClick();
		Intent pay = shadowOf(room).getNextStartedActivity();
		assertEquals(PayWebViewActivity.class.getName(), pay.getComponent().getClassName());
		// The recharge screen gets the user's hex as its "userHex" extra.
		assertEquals(me.getString("user_hex"), pay.getStringExtra("userHex"));
	}

	/** Enters the most watched room as that user and opens the gift panel from the chat's gift button. */
	static LiveRoomActivity panel(JSONObject user) throws Exception {
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(user.getString("user_hex"), user.getString("userid"), null));
		// The gift button is only tapped once the room's chat pager exists and the button is
		// shown.
		Screens.until(() -> room.chatPager != null && room.findViewById(R.id.ll_btn_gift).isShown());
		room.findViewById(R.id.ll_btn_gift).performClick();
		// The panel counts as ready only when its gift pages show "Rose", since pick() looks gifts
		// up by name.
		Screens.until(() -> room.giftPanel != null && room.giftPanel.isShowing()
				&& Screens.text(room.giftPanel.getContentView()).contains("Rose"));
		return room;
	}

	/** The cell of the gift with that name on the panel's gift pages. */
	static View pick(LiveRoomActivity room, String gift) {
		// The parent of the name's text view is the cell that takes the tap.
		return (View) Screens.withText(room.giftPanel.getContentView(), gift).getParent();
	}

	/** Taps the gift's cell and the send button; waits for the panel's thanks. */
	static void send(LiveRoomActivity room, View gift) throws Exception {
		// Clearing toasts first keeps an earlier send's success toast from satisfying this wait.
		ShadowToast.reset();
		gift.performClick();
		room.giftPanel.getContentView().findViewById(R.id.send_gift_btn).performClick();
		Screens.until(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
		Screens.settle();
	}

	/** The bag's page, once the panel shows it. */
	private static View stock(LiveRoomActivity room) {
		ViewGroup pages = (ViewGroup) room.giftPanel.getContentView().findViewById(R.id.gift_pager_container);
		// The bag page is added last, so the last child of the pager container is looked at.
		View front = pages.getChildAt(pages.getChildCount() - 1);
		// Only a GiftItemView beyond the first two children counts, so null is returned until the
		// bag's page has been added.
		return front instanceof GiftItemView && pages.indexOfChild(front) > 1 ? front : null;
	}
}
