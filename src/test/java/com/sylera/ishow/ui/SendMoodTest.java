/*
 * Publishes a mood with a photo from the mood screen and follows it into the stored moods, the
 * "mine" list and the photo wall. It moves between activities with AccountLoginTest's next and
 * back helpers and feeds the picker a PNG written to the cache dir. The stored moods are read
 * through MoodFeedTest.moods; comparing their count before and after shows whether anything was
 * sent. The photo wall position is counted from the other stored photos with a later ctime.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.next;
import static com.sylera.ishow.ui.AccountLoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.bean.SnsMood;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 私房 → 动态 → 发布: a mood with a photo (upload key, upload to sns_img_upload, snsPublish). */
@RunWith(RobolectricTestRunner.class)
public class SendMoodTest {
	@Test
	public void aMoodWithAPhotoShowsFirstInMineAndOnThePhotoWall() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		PrivatePhotoActivity moods = DiscoveryTest.menu(main, "动态", PrivatePhotoActivity.class);
		moods.findViewById(R.id.send_mood_tv).performClick();
		SendMoodActivity send = next(moods, SendMoodActivity.class);
		// The total before is kept, so the empty attempt can be shown to add nothing.
		int before = MoodFeedTest.moods(null).size();
		// nothing typed: nothing is sent
		send.findViewById(R.id.head2_right_tv1).performClick();
		toast("消息不能为空");
		assertEquals(before, MoodFeedTest.moods(null).size());

		((TextView) send.findViewById(R.id.mood_et)).setText("第一张照片\n第二行");
		send.findViewById(R.id.add_img).performClick();
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The first choice in the source list leads to a gallery pick, checked through the started
		// intent's action.
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		Intent pick = shadowOf(send).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		// A 120 by 90 picture in one colour is enough to give the upload a real PNG file.
		picture.eraseColor(0xff3366cc);
		File file = new File(send.getCacheDir(), "mood.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result hands the file's URI back as the picked photo, and the delete icon appearing
		// shows it was taken.
		shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertTrue(send.findViewById(R.id.delete_iv).isShown());
		send.findViewById(R.id.head2_right_tv1).performClick();
		// The screen finishes once the publish has gone through.
		Screens.until(send::isFinishing);
		JSONObject mood = MoodFeedTest.moods(user.getString("userid")).get(0);
		assertEquals("第一张照片\n第二行", mood.getString("text"));
		// The stored image path must hold the user's id followed by an underscore.
		assertTrue(mood.getString("img"), mood.getString("img").startsWith("http://x1.img.example/sns/" + user.getString("userid") + "_"));

		// back on the feed: "mine" shows it first, both its lines
		AccountLoginTest.back(moods, send);
		toast("发布成功");
		ListView list = ((PullToRefreshListView) moods.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
		Screens.until(() -> list.isShown() && Screens.text(list).contains("第一张照片\n第二行"));
		// The list starts with this user's nickname, so the new mood is the first row.
		assertTrue(Screens.text(list).startsWith(user.getString("nickname") + "\n"));
		// and the photo wall's newest, after only the photos other tests dated later
		int later = 0;
		for (JSONObject other : MoodFeedTest.moods(null)) {
			// Counts only moods that have a photo and a later ctime. The ctime strings are
			// compared as text, so they must share one sortable format. With two such photos, the
			// new one is expected at position 2.
			later += !other.optString("img").isEmpty() && other.getString("ctime").compareTo(mood.getString("ctime")) > 0 ? 1 : 0;
		}
		PrivatePhotoActivity wall = DiscoveryTest.menu(main, "照片墙", PrivatePhotoActivity.class);
		GridView newest = PhotoWallTest.grid(wall, R.id.mNewestListView);
		// getItem(later) is the position right after the newer photos.
		assertEquals(mood.getString("msgid"), ((SnsMood) newest.getAdapter().getItem(later)).getMsg_id());
	}
}
