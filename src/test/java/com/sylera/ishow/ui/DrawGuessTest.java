/*
 * Drives a live room's draw-and-guess round from the test side by acting as the anchor on the draw
 * socket. The tests write framed packets to StandIns.DRAW_PORT and then poll the room's drawing
 * panel and chat for what the viewer should see. The first round covers a wrong guess, a right
 * guess and a chat line, then reads the shown answer and the viewer's coins. The room is left
 * before a second round opens, so the test can check that a viewer who joins mid-round still gets
 * the panel.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import stubs.StandIns;

/** The anchor draws, the room's viewer sees the drawing on the draw socket and guesses in the chat; a late one sees the round too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DrawGuessTest {

	@After
	public void leaveRooms() {
		// Runs after every test so a room left open by a failed assertion does not carry into the
		// next test.
		RoomEnterTest.leave();
	}

	@Test
	public void aViewerSeesTheDrawingAndWinsCoinsForTheRightGuess() throws Exception {
		JSONObject viewer = Screens.newUser(0);
		// Entering must finish and show the join line before any packet is sent, so the round
		// reaches a room that is already listening.
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(viewer.getString("user_hex"), viewer.getString("userid"), null));
		Screens.until(() -> Screens.text(room).contains("进入房间"));
		try (Socket anchor = new Socket("127.0.0.1", StandIns.DRAW_PORT)) {
			send(anchor, ",10000," + room.anchorId + "," + System.currentTimeMillis() + ",");
			send(anchor, ",10005,苹果,水果");
			// The null check keeps the wait from dereferencing a panel that does not exist yet;
			// the test expects the panel once the two packets above have been sent.
			Screens.until(() -> room.videoFragment.drawPicPanel != null && room.videoFragment.drawPicPanel.isShown());
			ViewGroup board = (ViewGroup) room.videoFragment.drawPicPanel.findViewById(R.id.draw_layout);
			// the anchor's strokes reach the panel's own socket (as the board so far, if they come before it joins)
			send(anchor, ",10002,1,1,16711680,4,0,2,0,10,10,1,120,90");
			Screens.until(() -> board.getChildCount() > 0);
			// The pattern accepts 00:40 through 00:59, so the countdown must be read within its
			// first twenty seconds.
			Screens.until(() -> text(room, R.id.pic_time_clock).matches("00:(59|5\\d|4\\d)"));

			guess(room, "香蕉"); // wrong: the room sees it as a chat line
			Screens.until(() -> Screens.text(room.chatFragment.getChatList()).contains("说: 香蕉"));
			// No wait follows this guess; the check that it never reached the chat comes at the
			// end, after "好难" has shown, which proves later guesses were processed.
			guess(room, "苹果"); // right: the room doesn't see it
			guess(room, "好难");
			Screens.until(() -> Screens.text(room.chatFragment.getChatList()).contains("说: 好难"));
			send(anchor, ",10006");
		}
		// Only reached after the anchor socket above is closed, so the answer appears after the
		// last packet and the disconnect.
		Screens.until(() -> text(room, R.id.draw_show_answer).equals("答案为[苹果]"));
		assertFalse(room.videoFragment.drawPicPanel.findViewById(R.id.draw_layout).isShown());
		Screens.until(() -> Screens.text(room.chatFragment.getChatList()).contains("恭喜你猜对了，第1名，得30豆"));
		// The same object newUser returned is read after the round; the test expects it to carry
		// the 30 coins credited for the first right answer.
		assertEquals(30, viewer.getInt("dou"));
		assertFalse(Screens.text(room.chatFragment.getChatList()).contains("说: 苹果"));

		// a viewer who comes in while a round runs learns of it from the post-join reply
		RoomEnterTest.leave();
		try (Socket anchor = new Socket("127.0.0.1", StandIns.DRAW_PORT)) {
			send(anchor, ",10000," + room.anchorId + "," + System.currentTimeMillis() + ",");
			send(anchor, ",10005,香蕉,水果");
			// The deep link names the anchor's room directly; the "_x" suffix is passed exactly as
			// shown.
			LiveRoomActivity late = RoomEnterTest.link("ishow://" + room.anchorId + "_x", viewer.getString("user_hex"));
			Screens.until(() -> late.videoFragment.drawPicPanel != null && late.videoFragment.drawPicPanel.isShown());
			send(anchor, ",10006");
		}
	}

	private static void guess(LiveRoomActivity room, String word) {
		// Tapping this icon brings up the chat input; the wait below is needed because typing into
		// a hidden box would send nothing visible.
		room.findViewById(R.id.iv_expression).performClick();
		Screens.until(() -> room.findViewById(R.id.et_chat_info).isShown());
		((EditText) room.findViewById(R.id.et_chat_info)).setText(word);
		room.findViewById(R.id.button_send_chat).performClick();
	}

	private static String text(LiveRoomActivity room, int id) {
		// Looks the id up inside the drawing panel only, so both ids used by the tests must belong
		// to that panel.
		return ((TextView) room.videoFragment.drawPicPanel.findViewById(id)).getText().toString();
	}

	/** One packet of the draw socket: four hex digits of its length, then the packet. */
	private static void send(Socket socket, String body) throws Exception {
		OutputStream out = socket.getOutputStream();
		// The header is the body's char count minus one, in four uppercase hex digits, and a
		// newline ends the packet; for ",10006" that is 6 - 1 = 5, so "0005,10006\n" is written.
		out.write((String.format("%04X", body.length() - 1) + body + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}
}
