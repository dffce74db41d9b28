/*
 * Drives the 我的 tab of a logged-in MainActivity against the server state that Screens and StandIns
 * keep, checking both the views and the user's JSON record. openMine logs a fresh user in and
 * waits for their nickname before each test acts. The helpers tap, next, back, dialog and toast
 * come from AccountLoginTest: tap idles the main looper after the click, and dialog and toast wait
 * for what they name. The avatar test passes a picked file through ClipImageActivitiy and back to
 * the main screen. The logout test follows the session, the IM login and the push service down
 * before leaving the app.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.back;
import static com.sylera.ishow.ui.AccountLoginTest.dialog;
import static com.sylera.ishow.ui.AccountLoginTest.next;
import static com.sylera.ishow.ui.AccountLoginTest.tap;
import static com.sylera.ishow.ui.AccountLoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.g.a.liveroom.UserCache;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.service.PushService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** On the 我的 tab: change the nickname, upload a clipped picture as the avatar, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {
	/**
	 * Opens the main screen already logged in with the user's user_hex and userid, switches to 我的,
	 * and returns only once the name view shows the record's nickname, so each test starts from a
	 * drawn profile.
	 */
	static MainActivity openMine(JSONObject user) throws Exception {
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		main.findViewById(R.id.mine_ll).performClick();
		TextView name = (TextView) main.findViewById(R.id.userName_tv);
		Screens.until(() -> name.isShown() && name.getText().toString().equals(user.optString("nickname")));
		return main;
	}

	/** Taps the name, types into the dialog and confirms. */
	static void rename(MainActivity main, String nickname) {
		// ShadowDialog keeps every dialog ever shown in its list, so the isShowing check stops a
		// second rename from typing into the first one's closed dialog; only a dialog holding
		// user_newname_et gets the text and the OK tap.
		tap(main, R.id.userName_tv);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.user_newname_et) != null) {
				((TextView) dialog.findViewById(R.id.user_newname_et)).setText(nickname);
				dialog.findViewById(R.id.user_ok_btn).performClick();
			}
		}
	}

	@Test
	public void theNicknameChangesUnlessAnotherUserHasIt() throws Exception {
		JSONObject user = Screens.newUser(0);
		JSONObject other = Screens.newUser(0);
		MainActivity main = openMine(user);
		TextView name = (TextView) main.findViewById(R.id.userName_tv);
		// The second user's nickname is already taken, so this rename is refused and the shown
		// name keeps its old value.
		rename(main, other.getString("nickname"));
		toast("该昵称已被使用");
		assertEquals(user.getString("nickname"), name.getText().toString());
		// Appending the userid makes the name unique, so this rename can't clash; the last
		// assertion reads the user's record to show that the server stored it too.
		String nickname = "小明 " + user.getString("userid");
		rename(main, nickname);
		toast("昵称修改成功");
		assertEquals(nickname, name.getText().toString());
		assertEquals(nickname, user.getString("nickname"));
	}

	@Test
	public void aPickedPictureIsClippedAndUploadedAsTheAvatar() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = openMine(user);
		tap(main, R.id.iv_mine_head_img);
		ListView choices = dialog("设置头像").getListView();
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// the gallery answers with a picture one and a half times the screen's size
		DisplayMetrics screen = main.getResources().getDisplayMetrics();
		// On a 480 by 800 screen, for example, this gives a 720 by 1200 picture, larger than the
		// view on both axes.
		Bitmap picture = Bitmap.createBitmap(screen.widthPixels * 3 / 2, screen.heightPixels * 3 / 2, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		File file = new File(main.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		ClipImageActivitiy clip = next(main, ClipImageActivitiy.class);
		// the crop frame takes its size when the phone draws it
		View frame = ((ViewGroup) clip.findViewById(R.id.cropLayout)).getChildAt(0);
		frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
		// a second finger set down beside the first and then spread apart keeps dragging the picture
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		// Finger 0 is at (300, 300) and finger 1 at (303, 304), 5 pixels apart; the move takes
		// them to (260, 260) and (460, 304), about 205 pixels apart.
		at[0].x = 300; at[0].y = 300; at[1].x = 303; at[1].y = 304;
		clip.clipImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		clip.clipImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		at[0].x = 260; at[0].y = 260; at[1].x = 460;
		clip.clipImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		ShadowLooper.idleMainLooper();
		// The translation must be finger 0's own move, 260 minus 300 on each axis; following the
		// fingers' midpoint would give +58.5 and -20 instead.
		float[] moved = new float[9];
		clip.clipImageView.getImageMatrix().getValues(moved);
		assertEquals(-40, moved[Matrix.MTRANS_X], 0.5);
		assertEquals(-40, moved[Matrix.MTRANS_Y], 0.5);
		// the cut is the area of the shown picture that the square frame covers
		int side = frame.getWidth() - 100;
		RectF framed = new RectF(50, (frame.getHeight() - side) / 2, 50 + side, (frame.getHeight() + side) / 2);
		Matrix toPicture = new Matrix();
		((ImageView) clip.findViewById(R.id.clip_image)).getImageMatrix().invert(toPicture);
		toPicture.mapRect(framed);
		// After OK, the static cropX and cropY must match the mapped square's corner within one
		// pixel, and cropSize must match its width once divided by clip.scale.
		tap(clip, R.id.ok);
		assertEquals(framed.left, ClipImageActivitiy.cropX, 1);
		assertEquals(framed.top, ClipImageActivitiy.cropY, 1);
		assertEquals(framed.width(), ClipImageActivitiy.cropSize / clip.scale, 1);
		Screens.until(clip::isFinishing);
		toast("头像上传成功，需审核后显示");
		// The upload writes a face path, built from the userid with a _1 suffix, into the user's
		// record; once the clip result reaches the main screen, the application's user bean holds
		// the same photo.
		String photo = user.getString("photo");
		assertEquals("http://x1.img.example/face/" + user.getString("userid") + "_1.png", photo);
		back(main, clip);
		Screens.until(() -> photo.equals(WoleApplication.getInstance().getUserBean().getPhoto()));
	}

	@Test
	public void anAccountNotAllowedANewAvatarIsToldWhy() throws Exception {
		// With allow_upload_headimg at 0, the dialog must show the record's own
		// upload_headimg_errormsg, and no picker is started.
		JSONObject user = Screens.newUser(0).put("allow_upload_headimg", 0).put("upload_headimg_errormsg", "头像审核中");
		MainActivity main = openMine(user);
		tap(main, R.id.iv_mine_head_img);
		dialog("头像审核中");
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void loggingOutEndsTheSessionTheImAndThePush() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = openMine(user);
		// The IM login is awaited first, so the check after logout shows it was ended rather than
		// never started.
		Screens.until(() -> EMChat.getInstance().isLoggedIn());
		tap(main, R.id.logout_btn);
		dialog("确定要退出登录吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(UserCache.getCachedUser());
		assertFalse(WoleApplication.getInstance().isLoggedIn());
		assertFalse(EMChat.getInstance().isLoggedIn());
		// Each getNextStartedService call takes one intent off the queue, so the loop leaves push
		// holding the last service started, which must be the PushService stop request.
		Intent push = shadowOf(main.getApplication()).getNextStartedService();
		while (shadowOf(main.getApplication()).peekNextStartedService() != null) {
			push = shadowOf(main.getApplication()).getNextStartedService();
		}
		assertEquals(PushService.class.getName(), push.getComponent().getClassName());
		assertTrue(push.getAction().endsWith(".STOP"));
		tap(main, R.id.mine_ll);
		assertEquals("点击头像登录", ((TextView) main.findViewById(R.id.userName_tv)).getText().toString());

		// leaving the app from the main screen closes the screens still open
		tap(main, R.id.iv_mine_head_img);
		LoginActivity login = next(main, LoginActivity.class);
		// The exit confirmation is expected only after the second back press, and the looper is
		// idled after each press so its handling runs.
		for (int i = 0; i < 2; i++) {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			ShadowLooper.idleMainLooper();
		}
		dialog("确定要退出？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(login.isFinishing());
	}
}
