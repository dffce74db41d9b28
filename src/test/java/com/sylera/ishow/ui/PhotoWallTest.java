package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.dialog;
import static com.sylera.ishow.ui.AccountLoginTest.next;
import static com.sylera.ishow.ui.AccountLoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.view.waterfallex.PullToRefreshStaggeredGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** 私房 → 照片墙 (newest / most liked) → a photo's album page: like, flowers, the author's album. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {
	/** The stand-in's photos (moods with a picture) of that author (or all), newest first. */
	static List<JSONObject> photos(String author) throws Exception {
		JSONArray moods = StandIns.http().state().getJSONObject("sns").getJSONArray("moods");
		List<JSONObject> found = new ArrayList<JSONObject>();
		// Walking from the end puts later-added moods first. List.sort is stable, so moods with
		// equal ctime keep this reversed order after the sort.
		for (int i = moods.length() - 1; i >= 0; i--) {
			JSONObject m = moods.getJSONObject(i);
			// A mood counts as a photo only if its img is non-empty, and a null author accepts
			// every author. getString throws if img or user_id is missing.
			if (!m.getString("img").isEmpty() && (author == null || author.equals(m.getString("user_id")))) {
				found.add(m);
			}
		}
		// ctime strings are compared as text, which follows time order only while every ctime has
		// the same fixed-width, largest-unit-first form. optString gives "" for a missing ctime,
		// which sorts last.
		found.sort((x, y) -> y.optString("ctime").compareTo(x.optString("ctime")));
		return found;
	}

	/** The photo wall's grid (最新 or 精选) once it shows its photos. */
	static GridView grid(PrivatePhotoActivity wall, int id) {
		GridView grid = ((PullToRefreshStaggeredGridView) wall.findViewById(id)).getRefreshableView();
		// All three conditions are needed: callers tap getChildAt(0), which exists only once the
		// adapter has data and the grid has laid out children.
		Screens.until(() -> grid.isShown() && grid.getAdapter().getCount() > 0 && grid.getChildCount() > 0);
		return grid;
	}

	/** A user's or an anchor's nickname on the stand-in. */
	static String nickname(String id) throws Exception {
		// users are matched on userid and anchors on user_id, users first. The method returns null
		// if neither list has the id.
		for (String[] list : new String[][] { { "users", "userid" }, { "anchors", "user_id" } }) {
			JSONArray all = StandIns.http().state().getJSONArray(list[0]);
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString(list[1]).equals(id)) {
					return all.getJSONObject(i).getString("nickname");
				}
			}
		}
		return null;
	}

	/** From the app's start as user, the wall's newest photo opened in the album. */
	private static WaterfallAlbumActivity openNewestPhoto(JSONObject user) throws Exception {
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		PrivatePhotoActivity wall = DiscoveryTest.menu(main, "照片墙", PrivatePhotoActivity.class);
		GridView newest = grid(wall, R.id.mNewestListView);
		// The caption is read before the tap so that the album can be awaited until it shows that
		// photo.
		String shown = photos(null).get(0).optString("text");
		newest.performItemClick(newest.getChildAt(0), 0, 0);
		WaterfallAlbumActivity album = next(wall, WaterfallAlbumActivity.class);
		Screens.until(() -> text(album, R.id.photo_tv).equals(shown));
		return album;
	}

	private static String text(WaterfallAlbumActivity album, int id) {
		return ((TextView) album.findViewById(id)).getText().toString();
	}

	/** The flower dialog's send, once its offers (the server's) are in: before them a tap sends nothing. */
	static void giveFlowers() {
		// The wait covers three things: the latest dialog exists, it is showing, and its flower
		// list has items.
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_gift_flower)).getCount() > 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_gift_flower).performClick();
	}

	@Test
	public void aPhotoOfTheWallIsLikedAndGetsFlowersAndLeadsToItsAuthorsAlbum() throws Exception {
		// The user starts with 100 coins, enough for the 10-coin rose below.
		JSONObject user = Screens.newUser(100);
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		PrivatePhotoActivity wall = DiscoveryTest.menu(main, "照片墙", PrivatePhotoActivity.class);
		GridView newest = grid(wall, R.id.mNewestListView);
		List<JSONObject> photos = photos(null);
		assertEquals(photos.size(), newest.getAdapter().getCount());
		assertEquals(photos.get(0).getString("msgid"), ((SnsMood) newest.getAdapter().getItem(0)).getMsg_id());
		// 精选: the most liked first
		wall.findViewById(R.id.newest_mood_tv).performClick();
		GridView liked = grid(wall, R.id.mSelectedListView);
		// Only the like count is compared, so a tie for most likes still passes whichever tied
		// photo the grid puts first.
		int most = 0;
		for (JSONObject p : photos) {
			most = Math.max(most, p.getJSONArray("likes").length());
		}
		assertEquals(most, ((SnsMood) liked.getAdapter().getItem(0)).getLike_count());

		// Tapping hot_mood_tv switches back to the newest grid, whose first tile is opened below.
		wall.findViewById(R.id.hot_mood_tv).performClick();
		// the grids ask for their next pages once shown: that reply's "没有更多数据" would replace the like's toast
		Screens.settle();
		newest.performItemClick(newest.getChildAt(0), 0, 0);
		WaterfallAlbumActivity album = next(wall, WaterfallAlbumActivity.class);
		JSONObject photo = photos.get(0);
		Screens.until(() -> text(album, R.id.photo_tv).equals(photo.optString("text")));
		String author = photo.getString("user_id");
		assertEquals(nickname(author), text(album, R.id.nickname));
		// "1" and "/N", with N the count of all photos, show that the album pages through the
		// whole wall, starting at the tapped photo.
		assertEquals("1", text(album, R.id.current_photo));
		assertEquals("/" + photos.size(), text(album, R.id.total_photo_size));
		int likes = photo.getJSONArray("likes").length();
		assertEquals(String.valueOf(likes), text(album, R.id.praise_size));

		album.findViewById(R.id.praise_btn_ll).performClick();
		toast("点赞成功");
		assertEquals(String.valueOf(likes + 1), text(album, R.id.praise_size));
		// Quoting the id stops it from matching inside a longer id.
		assertTrue(photo.getJSONArray("likes").toString().contains("\"" + user.getString("userid") + "\""));

		// one rose (10 coins) for the photo
		int flowers = photo.getInt("flower_num");
		album.findViewById(R.id.gift_flower_btn_ll).performClick();
		giveFlowers();
		Screens.until(() -> text(album, R.id.gift_flower_size).equals(String.valueOf(flowers + 1)));
		assertEquals(flowers + 1, photo.getInt("flower_num"));
		// 100 coins less the 10-coin rose leaves 90.
		assertEquals("90", user.getString("dou"));

		// more_info_ll opens the menu that holds ll_top_person_album.
		album.findViewById(R.id.more_info_ll).performClick();
		album.findViewById(R.id.ll_top_person_album).performClick();
		AlbumActivity album2 = next(album, AlbumActivity.class);
		// The author's own photos, newest first; the author's album must count all of them and
		// open on the first.
		List<JSONObject> own = photos(author);
		Screens.until(() -> ((TextView) album2.findViewById(R.id.total_photo_size)).getText().toString()
				.equals("/" + own.size()));
		assertEquals(own.get(0).optString("text"), ((TextView) album2.findViewById(R.id.photo_tv)).getText().toString());
	}

	@Test
	public void flowersWithoutEnoughCoinsAskToRecharge() throws Exception {
		// 5 coins is less than a rose's 10, so the recharge prompt shows and neither flower_num
		// nor dou changes.
		JSONObject user = Screens.newUser(5);
		JSONObject photo = photos(null).get(0);
		int flowers = photo.getInt("flower_num");
		WaterfallAlbumActivity album = openNewestPhoto(user);
		album.findViewById(R.id.gift_flower_btn_ll).performClick();
		giveFlowers();
		dialog("您的豆余额不足，现在去充值");
		assertEquals(flowers, photo.getInt("flower_num"));
		assertEquals("5", user.getString("dou"));
	}

	/** After paging to the second photo, its comment button opens the second photo's comments. */
	@Test
	public void theCommentButtonFollowsThePhotoPagedTo() throws Exception {
		JSONObject user = Screens.newUser(0);
		List<JSONObject> photos = photos(null);
		WaterfallAlbumActivity album = openNewestPhoto(user);
		((ViewPager) album.findViewById(R.id.vp)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals(photos.get(1).optString("text"), text(album, R.id.photo_tv));
		album.findViewById(R.id.attention_btn_ll).performClick();
		// The started intent is only read, not run; its msgId and userId extras must belong to the
		// second photo.
		Intent comments = shadowOf(album).getNextStartedActivity();
		assertEquals(photos.get(1).getString("msgid"), comments.getStringExtra("msgId"));
		assertEquals(photos.get(1).getString("user_id"), comments.getStringExtra("userId"));
	}
}
