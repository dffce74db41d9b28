package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** 设置 → 意见反馈: the opinion and a QQ number reach the server; an empty opinion isn't sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {


	private static FeedbackActivity openFeedback() throws Exception {
		MySettingActivity settings = SettingsTest.openSettings(Screens.openMain("hex1001", "1001", null));
		settings.findViewById(R.id.feedback_rl).performClick();
		// The intent settings started is turned into a live activity here; without this step the
		// test would hold no FeedbackActivity.
		return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
	}

	@Test
	public void feedbackIsSentWithTheQqNumberAndTheScreenCloses() throws Exception {
		FeedbackActivity feedback = openFeedback();
		// The whole text of the fresh screen, one entry per view followed by a newline, which pins
		// down that no other text views show.
		assertEquals("返回\n意见反馈\n提交\n", Screens.text(feedback));
		((EditText) feedback.findViewById(R.id.feedback_et)).setText(" 礼物特效太慢了 ");
		((EditText) feedback.findViewById(R.id.qq_et)).setText("12345678");
		feedback.findViewById(R.id.submit_tv).performClick();
		Screens.until(() -> feedback.isFinishing());
		assertEquals("谢谢您的反馈,我们将尽快处理", ShadowToast.getTextOfLatestToast());
		JSONArray sent = StandIns.http().state().getJSONArray("feedback");
		JSONObject last = sent.getJSONObject(sent.length() - 1);
		// The content was typed with a leading and a trailing space, so this checks that the
		// stored text is trimmed.
		assertEquals("礼物特效太慢了", last.getString("content"));
		assertEquals("12345678", last.getString("qq"));
		// The userid comes from the signed-in user 1001 passed to openMain, not from anything
		// typed on this screen.
		assertEquals("1001", last.getString("userid"));
	}

	@Test
	public void anEmptyOpinionIsNotSent() throws Exception {
		FeedbackActivity feedback = openFeedback();
		// The list's length before the tap, so an unchanged length afterwards shows nothing was
		// sent.
		int sent = StandIns.http().state().getJSONArray("feedback").length();
		((EditText) feedback.findViewById(R.id.feedback_et)).setText("   ");
		feedback.findViewById(R.id.submit_tv).performClick();
		// Runs the main looper's pending work so the toast exists before it is read; no polling is
		// used because the test expects no server reply.
		ShadowLooper.idleMainLooper();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		assertEquals(sent, StandIns.http().state().getJSONArray("feedback").length());
		assertTrue(feedback.findViewById(R.id.submit_tv).isShown());
	}
}
