/*
 * Checks the two shortcuts on the mine tab. For logged-in user 2001, the living-room item starts
 * LiveRoomActivity with anchorid 2001, which loads Anchor One, and the dynamics item starts
 * NewAnchorInfoActivity with common_key 2001. When logged out, both items are hidden.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** "我的" → 我的直播间 opens the user's own room, 我的动态 the user's own page. */
@RunWith(RobolectricTestRunner.class)
public class MyRoomShortcutsTest {

	@Test
	public void shortcutsOpenTheUsersOwnRoomAndPage() throws Exception {
		MainActivity main = Screens.openMain("hex2001", "2001", null);
		main.findViewById(R.id.mine_ll).performClick();
		main.findViewById(R.id.item_mine_living_room).performClick();
		Intent room = shadowOf(main).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("2001", room.getStringExtra("anchorid"));
		// Robolectric only records started activities, so the room is built by hand from the
		// captured Intent; its anchor field stays null until the room's data has arrived.
		ActivityController<LiveRoomActivity> own = Robolectric.buildActivity(LiveRoomActivity.class, room).setup();
		Screens.until(() -> own.get().anchor != null);
		assertEquals("Anchor One", own.get().anchor.getNickname());
		own.pause().stop().destroy(); // leaving the room closes its chat connection
		// The second shortcut is tapped only after the room is destroyed, so the next started
		// activity read from main is the page's Intent.
		main.findViewById(R.id.item_mine_dymic).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(NewAnchorInfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("2001", page.getStringExtra("common_key"));
	}

	@Test
	public void loggedOutThereAreNoShortcuts() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		main.findViewById(R.id.mine_ll).performClick();
		// The checks use isShown rather than null: the items are still found for a guest, but they
		// are not visible.
		assertFalse(main.findViewById(R.id.item_mine_living_room).isShown());
		assertFalse(main.findViewById(R.id.item_mine_dymic).isShown());
	}
}
