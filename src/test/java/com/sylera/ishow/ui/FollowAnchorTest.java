package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.view.GuideLoginDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** Following the anchor from the room's header, which the anchor's follower count shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FollowAnchorTest {

	@After
	public void leaveRooms() {
		// Closes the room after each test, also when an assertion failed midway.
		RoomEnterTest.leave();
	}

	@Test
	public void aViewerFollowsTheAnchorAndUnfollowsAgain() throws Exception {
		JSONObject me = Screens.newUser(0);
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(me.getString("user_hex"), me.getString("userid"), null));
		Screens.until(() -> care(room) != null && care(room).isShown());
		String anchor = room.anchor.getUser_id();
		// The count before the follow; both later checks are made relative to it, so other tests'
		// follows do not matter.
		int fans = fans(anchor);
		assertFalse(care(room).isChecked());

		care(room).performClick();
		Screens.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[\"" + anchor + "\"]", follows(me));
		// The box is hidden on the video once the follow succeeds; the card shown next has it
		// again, ticked.
		assertFalse(care(room).isShown());
		assertEquals(fans + 1, fans(anchor));

		// a tap on the video shows the anchor's card, its picture the anchor's page with the follower count
		room.videoFragment.getView().findViewById(R.id.fl_video).performClick();
		Screens.until(() -> care(room).isShown() && care(room).isChecked());
		View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(Screens.text(card).contains(room.anchor.getNickname()));
		card.findViewById(R.id.avator_iv).performClick();
		// The page's count view may not exist yet, so it is null-checked before its text is
		// compared with fans + 1.
		Screens.until(() -> ((TextView) room.findViewById(R.id.tv_fans_num)) != null
				&& String.valueOf(fans + 1).equals(((TextView) room.findViewById(R.id.tv_fans_num)).getText().toString()));

		// back in the room, the card's follow box, ticked: a tap unfollows
		room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		room.videoFragment.getView().findViewById(R.id.fl_video).performClick();
		Screens.until(() -> care(room).isShown() && care(room).isChecked());
		care(room).performClick();
		Screens.until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[]", follows(me));
		assertFalse(care(room).isChecked());
		assertEquals(fans, fans(anchor));
	}

	@Test
	public void aGuestIsAskedToLogInFirst() throws Exception {
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(null, null, null));
		Screens.until(() -> care(room) != null && care(room).isShown());
		// A snapshot of the whole map as text; an equal string afterwards shows no follow was
		// written anywhere.
		String before = StandIns.http().state().getJSONObject("follows").toString();
		care(room).performClick();
		Screens.until(() -> ShadowDialog.getLatestDialog() instanceof GuideLoginDialog && ShadowDialog.getLatestDialog().isShowing());
		assertFalse(care(room).isChecked());
		assertEquals(before, StandIns.http().state().getJSONObject("follows").toString());
	}

	/** The follow box on the room's video (the room adds it once the anchor is known). */
	private static CheckBox care(LiveRoomActivity room) {
		ViewGroup video = (ViewGroup) room.videoFragment.getView().findViewById(R.id.fl_video);
		// Returns the first CheckBox directly under the video layout, or null while the layout or
		// the box is missing, so Screens.until can poll it.
		for (int i = 0; video != null && i < video.getChildCount(); i++) {
			if (video.getChildAt(i) instanceof CheckBox) {
				return (CheckBox) video.getChildAt(i);
			}
		}
		return null;
	}

	private static String follows(JSONObject me) throws Exception {
		// optJSONArray gives null for a user with no list, which String.valueOf turns into "null";
		// after an unfollow the list exists and reads "[]".
		return String.valueOf(StandIns.http().state().getJSONObject("follows").optJSONArray(me.getString("userid")));
	}

	/** How many users follow the anchor, as the stand-in counts them. */
	private static int fans(String anchor) throws Exception {
		JSONObject follows = StandIns.http().state().getJSONObject("follows");
		int n = 0;
		for (java.util.Iterator<String> it = follows.keys(); it.hasNext();) {
			// The quotes make the match exact: with lists ["2005"] and ["2003","2005"] the count
			// for "2005" is 2, and an id such as "20051" would not match.
			n += follows.getJSONArray(it.next()).toString().contains("\"" + anchor + "\"") ? 1 : 0;
		}
		return n;
	}
}
