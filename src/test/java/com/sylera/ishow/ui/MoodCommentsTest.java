package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.ui.fragment.MoodDetailFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** Comments on an anchor's mood: on the anchor's page, on a photo's own page, and all of them from the feed's more link. */
@RunWith(RobolectricTestRunner.class)
public class MoodCommentsTest {

	/** Opens the anchor's moods (a tap on the head image) and returns the row of the mood with that text. */
	private static View moodRow(NewAnchorInfoActivity page, String text, String shown) {
		// Tapping the head image switches the page to the moods list. Idling the main looper lets
		// the fragment change and its first load run before the list is read.
		page.findViewById(R.id.iv_mine_head_img).performClick();
		ShadowLooper.idleMainLooper();
		Fragment moods = page.getSupportFragmentManager().findFragmentById(R.id.anchor_sns_fragment);
		ListView list = ((PullToRefreshListView) moods.getView().findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
		// A one-slot array lets the lambda given to Screens.until hand back the match, since a
		// lambda can only capture effectively final locals.
		View[] row = new View[1];
		Screens.until(() -> {
			// Only rows that are laid out as children are scanned, and the last matching row wins.
			// Passing "" as shown matches any row holding the text, because every string contains
			// "".
			for (int i = 0; i < list.getChildCount(); i++) {
				if (Screens.text(list.getChildAt(i)).contains(text) && Screens.text(list.getChildAt(i)).contains(shown)) {
					row[0] = list.getChildAt(i);
				}
			}
			return row[0] != null;
		});
		return row[0];
	}

	/** Types into the moods' comment bar and sends. */
	private static void send(NewAnchorInfoActivity page, String text) {
		Fragment moods = page.getSupportFragmentManager().findFragmentById(R.id.anchor_sns_fragment);
		// The bar is a child fragment of the moods fragment, so it exists only after a comment
		// button has opened it; isShown checks that the tap did.
		View bar = moods.getChildFragmentManager().findFragmentByTag("comment_ll").getView();
		assertTrue(bar.isShown());
		((EditText) bar.findViewById(R.id.et_chat_info)).setText(text);
		bar.findViewById(R.id.button_send_chat).performClick();
	}

	/** Anchor Two's comments 1 to 4 on the mood. */
	private static JSONArray fourComments(JSONObject mood) throws Exception {
		JSONArray comments = mood.getJSONArray("comments");
		for (int i = 1; i <= 4; i++) {
			comments.put(new JSONObject().put("cmt_id", String.valueOf(i)).put("cmt_user", "2002")
					.put("content", "Comment " + i).put("ctime", "2026-12-01 10:00:0" + i).put("reply_to", "0").put("to_user", ""));
		}
		return comments;
	}

	@Test
	public void commentAndReplyShowUnderTheMood() throws Exception {
		// The argument is the new user's starting coins (dou), here 0.
		JSONObject user = Screens.newUser(0);
		String me = user.getString("userid"), name = user.getString("nickname");
		FriendsListTest.befriend(me, "2002");
		JSONObject mood = AnchorPageTest.newMood("2002", "Mood to comment on");
		NewAnchorInfoActivity page = AnchorPageTest.openFriendPage(user, "Anchor Two");

		// The row's cnt_count tap opens the comment bar that send types into.
		moodRow(page, "Mood to comment on", "").findViewById(R.id.cnt_count).performClick();
		ShadowLooper.idleMainLooper();
		// Input made only of spaces is refused with a toast.
		send(page, "  ");
		AccountLoginTest.toast("请输入内容");
		// a comment over 140 characters is refused, and the typed text stays in the box
		String tooLong = new String(new char[141]).replace('\0', 'a');
		send(page, tooLong);
		AccountLoginTest.toast("文字不能超过140个");
		assertEquals(tooLong, ((EditText) page.findViewById(R.id.et_chat_info)).getText().toString());
		send(page, "Nice song");
		AccountLoginTest.toast("评论成功");
		JSONArray comments = mood.getJSONArray("comments");
		assertEquals(1, comments.length());
		assertEquals(me, comments.getJSONObject(0).getString("cmt_user"));

		// opened again, the mood shows the comment under it; a tap on the comment replies to it
		page.onBackPressed();
		View row = moodRow(page, "Mood to comment on", name + "：Nice song");
		Screens.withText(row, name + "：Nice song").performClick();
		ShadowLooper.idleMainLooper();
		send(page, "Thanks");
		Screens.until(() -> comments.length() == 2);
		JSONObject reply = comments.getJSONObject(1);
		// The reply is linked by the first comment's cmt_id. Since the user replies to their own
		// comment, to_user is the user too, and the stored content carries the "回复@name：" prefix.
		assertEquals(comments.getJSONObject(0).getString("cmt_id"), reply.getString("reply_to"));
		assertEquals(me, reply.getString("to_user"));
		assertEquals("回复@" + name + "：Thanks", reply.getString("content"));
		page.onBackPressed();
		// The row shows the reply as "name 回复 name：" followed by the stored content, so the prefix
		// appears a second time.
		moodRow(page, "Mood to comment on", name + " 回复 " + name + "：回复@" + name + "：Thanks");

		// with more comments than the row shows, its more link opens the mood with all of them
		fourComments(mood);
		page.onBackPressed();
		moodRow(page, "Mood to comment on", "查看更多评论").findViewById(R.id.more_tv).performClick();
		// The more link replaces the moods fragment in the same container with a
		// MoodDetailFragment.
		Screens.until(() -> page.getSupportFragmentManager().findFragmentById(R.id.anchor_sns_fragment) instanceof MoodDetailFragment);
		View detail = page.getSupportFragmentManager().findFragmentById(R.id.anchor_sns_fragment).getView();
		// It waits for the user's comment and the newest added one, then checks the oldest,
		// passing the page text as the failure message.
		Screens.until(() -> Screens.text(detail).contains("Nice song") && Screens.text(detail).contains("Anchor Two：Comment 4"));
		assertTrue(Screens.text(detail), Screens.text(detail).contains("Anchor Two：Comment 1"));
		Screens.settle();
	}

	@Test
	public void aPhotosCommentPageShowsAllItsCommentsAndTakesANewOne() throws Exception {
		JSONObject user = Screens.newUser(0);
		String name = user.getString("nickname");
		// A non-empty img makes the mood a photo for the wall; the comments added next are by 2002
		// on anchor 2003's photo.
		JSONObject photo = AnchorPageTest.newMood("2003", "Photo to comment on").put("img", "http://x1.img.example/sns/e1.jpg");
		fourComments(photo);
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		PrivatePhotoActivity wall = DiscoveryTest.menu(main, "照片墙", PrivatePhotoActivity.class);
		GridView newest = PhotoWallTest.grid(wall, R.id.mNewestListView);
		newest.performItemClick(newest.getChildAt(0), 0, 0);
		WaterfallAlbumActivity album = AccountLoginTest.next(wall, WaterfallAlbumActivity.class);
		Screens.until(() -> Screens.text(album).contains("Photo to comment on"));
		// attention_btn_ll is the album's comment button; it starts the photo's comment page.
		album.findViewById(R.id.attention_btn_ll).performClick();
		AnchorDynamicCommentActivity page = AccountLoginTest.next(album, AnchorDynamicCommentActivity.class);
		Screens.until(() -> Screens.text(page).contains("Anchor Three的个人动态"));
		// every comment shows in the mood's own page
		assertTrue(Screens.text(page).contains("Anchor Two：Comment 1\nAnchor Two：Comment 2\nAnchor Two：Comment 3\nAnchor Two：Comment 4"));

		page.findViewById(R.id.cnt_count).performClick();
		ShadowLooper.idleMainLooper();
		// This is the same comment_ll bar as on the anchor page, here held by the activity's own
		// fragment manager.
		View bar = page.getSupportFragmentManager().findFragmentByTag("comment_ll").getView();
		assertTrue(bar.isShown());
		((EditText) bar.findViewById(R.id.et_chat_info)).setText("Lovely");
		bar.findViewById(R.id.button_send_chat).performClick();
		JSONArray comments = photo.getJSONArray("comments");
		// Five is the four added comments plus the new one.
		Screens.until(() -> comments.length() == 5);
		AccountLoginTest.toast("评论成功");
		// Reopening from the album starts a new comment page, which loads afresh and must list the
		// new comment right after Comment 4.
		album.findViewById(R.id.attention_btn_ll).performClick();
		AnchorDynamicCommentActivity again = AccountLoginTest.next(album, AnchorDynamicCommentActivity.class);
		Screens.until(() -> Screens.text(again).contains("Anchor Two：Comment 4\n" + name + "：Lovely"));
		Screens.settle();
	}

	@Test
	public void theMoreLinkOfAMoodInTheFeedListsAllItsComments() throws Exception {
		JSONObject user = Screens.newUser(0);
		String me = user.getString("userid");
		StandIns.http().state().getJSONObject("follows").put(me, new JSONArray().put("2005"));
		JSONObject mood = AnchorPageTest.newMood("2005", "Mood with many comments");
		JSONArray comments = fourComments(mood);
		MainActivity main = Screens.openMain(user.getString("user_hex"), me, null);
		PrivatePhotoActivity moods = DiscoveryTest.menu(main, "动态", PrivatePhotoActivity.class);
		ListView list = ((PullToRefreshListView) moods.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
		Screens.until(() -> Screens.text(list).contains("Mood with many comments"));
		String feed = Screens.text(DiscoveryTest.row(list, "Mood with many comments"));
		// The feed row shows only the latest comments: Comment 4 is there and Comment 1 is not.
		assertTrue(feed, feed.contains("Anchor Two：Comment 4") && !feed.contains("Anchor Two：Comment 1"));
		DiscoveryTest.row(list, "Mood with many comments").findViewById(R.id.more_tv).performClick();
		ShadowLooper.idleMainLooper();
		// The all-comments list runs newest first, the reverse of the photo comment page's order.
		Screens.until(() -> Screens.text(moods).contains("Anchor Five的评论\nAnchor Two：Comment 4\nAnchor Two：Comment 3\n"
				+ "Anchor Two：Comment 2\nAnchor Two：Comment 1"));
		// a reply to the oldest
		View all = Screens.withText(moods.getWindow().getDecorView(), "Anchor Five的评论").getRootView();
		ArrayList<View> found = new ArrayList<View>();
		all.findViewsWithText(found, "Anchor Two：Comment 1", View.FIND_VIEWS_WITH_TEXT);
		found.get(found.size() - 1).performClick();
		ShadowLooper.idleMainLooper();
		// The reply input is found as the first shown EditText in the tree, and its parent is
		// expected to hold the send button.
		EditText input = shownInput(all);
		input.setText("Me too");
		((View) input.getParent()).findViewById(R.id.button_send_chat).performClick();
		Screens.until(() -> comments.length() == 5);
		// reply_to "1" is the cmt_id of Comment 1, the oldest; index 4 is the fifth entry, the new
		// reply.
		assertEquals("1", comments.getJSONObject(4).getString("reply_to"));
		assertEquals(me, comments.getJSONObject(4).getString("cmt_user"));
		Screens.settle();
	}

	/**
	 * Depth-first search that checks a view before its children. An EditText that isn't shown is
	 * passed over, and its children are not visited because it isn't a ViewGroup. Returns null
	 * when no shown EditText exists.
	 */
	private static EditText shownInput(View view) {
		if (view instanceof EditText && view.isShown()) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = shownInput(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
