/*
 * Walks the three-step anchor application: the form on step one, four photo slots on step two, the
 * confirmation on step three. After each step it checks the application kept under
 * anchorApply.applications by user id in the HTTP state. photo plays the camera by writing a JPEG
 * to the EXTRA_OUTPUT path the app asked for and returning RESULT_OK with no data, which is why
 * external storage is set to mounted first. The live cover goes through ClipImageActivity, and the
 * test works out the expected crop from the frame and the image matrix and compares it with the
 * upload.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.back;
import static com.sylera.ishow.ui.AccountLoginTest.dialog;
import static com.sylera.ishow.ui.AccountLoginTest.next;
import static com.sylera.ishow.ui.AccountLoginTest.tap;
import static com.sylera.ishow.ui.AccountLoginTest.toast;
import static com.sylera.ishow.ui.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StandIns;
import ui.activity.ApplyForAnchorOneActivity;
import ui.activity.ApplyForAnchorThreeActivity;
import ui.activity.ApplyForAnchorTwoActivity;
import ui.activity.ClipImageActivity;
import ui.activity.GuildIntroduceWebViewActivity;

/** Applying to be a guild anchor: the form, four photos (the live cover clipped), sent for review. */
@RunWith(RobolectricTestRunner.class)
public class AnchorApplyTest {

	/** Taps a photo slot, chooses 拍照 and has the camera answer with a picture of that size. */
	private static void photo(ApplyForAnchorTwoActivity two, int slot, int width, int height) throws Exception {
		tap(two, slot);
		ListView choices = dialog("设置头像").getListView();
		// The second item is the camera choice; the photo slots reuse the dialog titled 设置头像.
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		Intent capture = shadowOf(two).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		// The picture is written where the app's EXTRA_OUTPUT URI points, and the result carries
		// no intent, so the app has to read that file.
		File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(two).receiveResult(capture, Activity.RESULT_OK, null);
	}

	@Test
	public void aUserFillsTheFormSendsFourPhotosAndIsAppliedToTheGuild() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		// the phone has its memory card in, for the camera's pictures
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// nothing in the app's code opens the application: it is started over the main screen
		main.startActivity(new Intent(main, ApplyForAnchorOneActivity.class));
		ApplyForAnchorOneActivity one = next(main, ApplyForAnchorOneActivity.class);
		Screens.settle();
		// The guild-ID link opens a web view on a fixed notice URL whose page explains the guild
		// ID.
		tap(one, R.id.tv_what_guild_id);
		GuildIntroduceWebViewActivity guild = next(one, GuildIntroduceWebViewActivity.class);
		String intro = shadowOf((WebView) guild.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://www.liveshow.example/index.php?action=Phone/View&do=Notice&id=68", intro);
		assertTrue(RewardCentreTest.page(intro, null).contains("公会ID是您所加入公会的编号"));
		type(one, R.id.et_guild_id, "8001");
		type(one, R.id.et_real_name, "张小花");
		// Going on without the ID-card number gives a toast and stays on step one.
		tap(one, R.id.btn_next_step);
		toast("请输入证件号码");
		type(one, R.id.et_idcard, "11010119900101123X");
		type(one, R.id.et_phone_number, "13800001234");
		type(one, R.id.et_qq, "10001");
		tap(one, R.id.rb_male);
		// Guild 9999 is refused with a toast, and step one only goes on once 8001 is typed in
		// again.
		type(one, R.id.et_guild_id, "9999");
		tap(one, R.id.btn_next_step);
		toast("公会ID不存在");
		type(one, R.id.et_guild_id, "8001");
		tap(one, R.id.btn_next_step);
		Screens.settle();
		ApplyForAnchorTwoActivity two = next(one, ApplyForAnchorTwoActivity.class);
		JSONObject application = StandIns.http().state().getJSONObject("anchorApply").getJSONObject("applications")
				.getJSONObject(user.getString("userid"));
		// Step one's form is now stored on the application, with sex "M" from the male button.
		assertEquals("张小花", application.getString("realname"));
		assertEquals("M", application.getString("sex"));
		tap(two, R.id.btn_commit_info);
		// Committing before any photo is taken gives a toast and does not go on.
		toast("对不起，请完整填写所有资料，再提交审核");
		photo(two, R.id.iv_idcard_front, 640, 400);
		photo(two, R.id.iv_idcard_reverse, 640, 400);
		photo(two, R.id.iv_hand_idcard, 640, 400);
		// The three ID photos are uploaded as soon as they are taken, before the commit.
		Screens.until(() -> application.optJSONObject("uploads").length() == 3);
		// the live cover is cut out of the picture in the 550:410 frame: the area of the picture that the frame shows
		photo(two, R.id.iv_live_cover, 960, 720);
		ClipImageActivity clip = next(two, ClipImageActivity.class);
		View frame = ((ViewGroup) clip.findViewById(R.id.cropLayout)).getChildAt(0);
		frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
		// The frame is the frame's width less 50 px on each side at a 550:410 ratio in integer
		// arithmetic, centred vertically: fw 380 gives a height of 380*410/550 = 283.
		int fw = frame.getWidth() - 100;
		RectF framed = new RectF(50, (frame.getHeight() - fw * 410 / 550) / 2f, 50 + fw, (frame.getHeight() + fw * 410 / 550) / 2f);
		ImageView shown = (ImageView) clip.findViewById(R.id.clip_image);
		Matrix toPicture = new Matrix();
		shown.getImageMatrix().invert(toPicture);
		// postScale maps the drawable's intrinsic size onto the 960x720 picture, so framed ends in
		// the original picture's pixels; the factor is 1 when the drawable is the full picture.
		toPicture.postScale(960f / shown.getDrawable().getIntrinsicWidth(), 720f / shown.getDrawable().getIntrinsicHeight());
		toPicture.mapRect(framed);
		tap(clip, R.id.ok);
		Screens.until(clip::isFinishing);
		JSONObject cover = null;
		// The upload with type livephoto1 is the cover; its x, y, w and h are compared with framed
		// to within 1 px.
		for (Iterator<String> urls = application.getJSONObject("uploads").keys(); urls.hasNext();) {
			JSONObject upload = application.getJSONObject("uploads").getJSONObject(urls.next());
			cover = "livephoto1".equals(upload.getString("type")) ? upload : cover;
		}
		assertEquals(framed.left, cover.getInt("x"), 1);
		assertEquals(framed.top, cover.getInt("y"), 1);
		assertEquals(framed.width(), cover.getInt("w"), 1);
		assertEquals(framed.height(), cover.getInt("h"), 1);
		back(two, clip);
		// The cover's delete mark shows only after the clip result has reached step two.
		assertTrue(two.findViewById(R.id.iv_del_live_cover).isShown());
		tap(two, R.id.btn_commit_info);
		Screens.settle();
		ApplyForAnchorThreeActivity three = next(two, ApplyForAnchorThreeActivity.class);
		assertTrue(Screens.text(three).contains("您已申请成为星光公会的主播！"));
		assertEquals("submitted", application.getString("status"));
		assertEquals(4, application.getJSONObject("uploads").length());
		// The application's livephoto1 names one of the uploads' keys.
		assertTrue(application.getJSONObject("uploads").has(application.getString("livephoto1")));
	}
}
