package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChat;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserInfo;
import com.sylera.ishow.ui.fragment.chat.ChatMainFragment;
import com.sylera.ishow.ui.fragment.chat.ContactListFragment;
import com.sylera.ishow.ui.fragment.chat.ConversationHistoryFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** The chat tab's friends from the server, a chat with one, a conversation listed, deleting and blocking friends. */
@RunWith(RobolectricTestRunner.class)
public class FriendsListTest {


	/** The user's IM entry on the server (friends, requests, black list, secret word), made when missing. */
	static JSONObject im(String id) throws Exception {
		JSONObject users = StandIns.http().state().getJSONObject("im").getJSONObject("users");
		if (!users.has(id)) {
			// A missing user gets empty friend, request and black lists, an empty secret word,
			// gift_num 1 and both status flags at '0'.
			users.put(id, new JSONObject("{friends:[],requests:[],black:[],pwd:'',pwd_status:'0',gift_status:'0',gift_num:1}"));
		}
		return users.getJSONObject(id);
	}

	/** Makes the two users friends on the server. */
	static void befriend(String a, String b) throws Exception {
		// Writes both sides, since the app and the assertions read each user's own list; there is
		// no duplicate check, so calling twice lists a friend twice.
		im(a).getJSONArray("friends").put(b);
		im(b).getJSONArray("friends").put(a);
	}

	/** The chat tab's page of that kind (ContactListFragment / ConversationHistoryFragment). */
	static View page(MainActivity main, Class<?> kind) {
		// The chat tab is found by the tag "chat", and its pages are child fragments of it.
		ChatMainFragment chat = (ChatMainFragment) main.getSupportFragmentManager().findFragmentByTag("chat");
		for (Fragment f : chat.getChildFragmentManager().getFragments()) {
			if (kind.isInstance(f)) {
				return f.getView();
			}
		}
		// Fails with the class it looked for instead of returning null, so a missing page stops
		// the test here.
		throw new AssertionError(kind);
	}

	/** Position of the row showing that user in a list of UserInfo. */
	static int row(ListView list, String nickname) {
		// Compares nicknames of the UserInfo items; -1 means no row, which the tests use to see a
		// friend is gone.
		for (int i = 0; i < list.getCount(); i++) {
			if (nickname.equals(((UserInfo) list.getItemAtPosition(i)).getNickname())) {
				return i;
			}
		}
		return -1;
	}

	/** How many friends the user has on the server. */
	static int friendCount(String id) {
		try {
			// The checked exception is wrapped so this can be called inside a Screens.until
			// lambda.
			return im(id).getJSONArray("friends").length();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A copy of the list of ids without that one. */
	static JSONArray without(JSONArray ids, String id) throws Exception {
		// Builds a new array and leaves the input untouched, which is what lets the test put the
		// original lists back afterwards.
		JSONArray out = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			if (!id.equals(ids.getString(i))) {
				out.put(ids.get(i));
			}
		}
		return out;
	}

	/** Picks an item of the contact list's long-press menu for the row at position. */
	private static void longPressItem(MainActivity main, ListView list, int item, int position) {
		// Calls the activity's menu handler directly with a fake item whose menu info points at
		// the row, in place of a real long press.
		main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(item) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// ListView only keeps children for visible rows, so the child index is the
				// position minus the first visible one; position 5 with row 2 first gives child 3.
				return new AdapterView.AdapterContextMenuInfo(list.getChildAt(position - list.getFirstVisiblePosition()),
						position, position);
			}
		});
		// Runs what the pick posted, so toasts and dialogs exist before the caller checks them.
		ShadowLooper.idleMainLooper();
	}

	/** The first text box under root. */
	static EditText input(View root) {
		// Depth-first search that returns the first EditText found, or null when the tree has
		// none.
		if (root instanceof EditText) {
			return (EditText) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			EditText found = input(((ViewGroup) root).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void friendsFromTheServerChatDeleteAndBlock() throws Exception {
		String me = Screens.newUser(0).getString("userid");
		for (String friend : new String[] { "admin", "2001", "2002", "2004", "2005" }) {
			befriend(me, friend);
		}
		MainActivity main = Screens.openMain("hex" + me, me, null);
		main.findViewById(R.id.star_level_ll).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.friends_list_tab).performClick();
		ListView list = (ListView) page(main, ContactListFragment.class).findViewById(R.id.list);
		// Waits for the row count to match the server and for rows to be laid out, since
		// longPressItem needs their child views.
		Screens.until(() -> list.getCount() == friendCount(me) && list.getChildCount() > 0);
		// the words the server filters come with it
		JSONArray words = StandIns.http().state().getJSONObject("im").getJSONObject("words").getJSONArray("list");
		Screens.until(() -> WoleApplication.getInstance().getPhotoUrls() != null);
		// JSONArray.join quotes each string, so the quotes are removed before comparing with the
		// app's list joined the same way.
		assertEquals(words.join("||").replace("\"", ""), String.join("||", WoleApplication.getInstance().getPhotoUrls()));
		String shown = Screens.text(list);
		assertTrue(shown, shown.contains("Anchor Four") && shown.contains("Anchor Five") && shown.contains("我秀小助手"));

		// the IM helper can't be deleted
		longPressItem(main, list, R.id.delete_contact, row(list, "我秀小助手"));
		assertEquals("不可删除我秀小助手", ShadowToast.getTextOfLatestToast());
		assertTrue(im(me).getJSONArray("friends").toString().contains("admin"));

		// deleting a friend the server no longer has shows its word and frees the screen
		JSONArray mine = im(me).getJSONArray("friends"), theirs = im("2002").getJSONArray("friends");
		// The friendship is dropped on the server only, so the list still shows the row while the
		// server rejects the deletion.
		im(me).put("friends", without(mine, "2002"));
		im("2002").put("friends", without(theirs, me));
		try {
			longPressItem(main, list, R.id.delete_contact, row(list, "Anchor Two"));
			Screens.until(() -> "对方不是你的好友".equals(ShadowToast.getTextOfLatestToast()));
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgressDialog);
			assertFalse(progress.isShowing());
		} finally {
			// Restored even when the step fails, so the later steps start from the original five
			// friends.
			im(me).put("friends", mine);
			im("2002").put("friends", theirs);
		}

		// deleting a friend ends the friendship on both sides
		longPressItem(main, list, R.id.delete_contact, row(list, "Anchor Four"));
		Screens.until(() -> row(list, "Anchor Four") < 0);
		// Both sides are checked; the quotes around the user's id keep it from matching inside a
		// longer id.
		assertTrue(!im(me).getJSONArray("friends").toString().contains("2004")
				&& !im("2004").getJSONArray("friends").toString().contains("\"" + me + "\""));

		// blocking one moves them to the black list
		longPressItem(main, list, R.id.add_to_blacklist, row(list, "Anchor Five"));
		Screens.until(() -> row(list, "Anchor Five") < 0);
		assertTrue(im(me).getJSONArray("black").toString().contains("2005"));
		assertTrue(!im(me).getJSONArray("friends").toString().contains("2005"));

		// a friend's row opens the chat with them; what is sent there lists the conversation
		Screens.until(() -> EMChat.getInstance().isLoggedIn());
		int one = row(list, "Anchor One");
		// The same visible-row offset as in longPressItem applies to the item click.
		list.performItemClick(list.getChildAt(one - list.getFirstVisiblePosition()), one, one);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The nano time makes the message unique, so the conversation list can only match this
		// send.
		String said = "你好 " + System.nanoTime();
		input(chat.getWindow().getDecorView()).setText(said);
		Screens.withText(chat.getWindow().getDecorView(), "发送").performClick();
		Screens.until(() -> Screens.text(chat).contains("我: " + said));
		chat.finish();
		main.findViewById(R.id.chat_list_tab).performClick();
		ListView talks = (ListView) page(main, ConversationHistoryFragment.class).findViewById(R.id.list);
		Screens.until(() -> Screens.text(talks).contains(said));
		assertTrue(Screens.text(talks).contains("Anchor One"));
	}
}
