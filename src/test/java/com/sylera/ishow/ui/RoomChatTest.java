/*
 * Runs a room chat between the app screen and two socket clients, one speaking with the anchor's
 * id and one as guest 777001. Each Client joins through the chat port with an init line and queues
 * the "send" frames it receives. said() takes the next queued frame, so assertions can check
 * exactly who got which line, while publicChat and privateChat read what the screen shows.
 * RoomEnterTest.enter opens the room, and leave() in the @After closes it, ending the app's chat
 * connection before the next test.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;

/** Public and private chat in a room between the screen and other clients, with emoticons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomChatTest {

	@After
	public void leaveRooms() {
		RoomEnterTest.leave();
	}

	@Test
	public void whatOneViewerSaysTheOthersSeeAndAWhisperReachesOnlyItsTarget() throws Exception {
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain("hex1001", "1001", null));
		String roomId = room.anchorId;
		String me = RoomEnterTest.viewer();
		Screens.until(() -> Screens.text(room).contains("欢迎 " + me + " 进入房间"));
		String anchor = room.anchor.getNickname();
		// Using the room's id as the user id makes this client speak as the anchor.
		// Try-with-resources closes both clients even when an assertion fails.
		try (Client other = new Client(roomId, roomId); Client guest = new Client(roomId, "777001")) {
			// another client (the anchor) speaks in public: the other viewers get it, the screen shows it
			other.send("大家好", "", 1);
			assertEquals("大家好", guest.said().getString("chatmsg"));
			Screens.until(() -> publicChat(room).contains(anchor + " 说: 大家好"));

			// the screen's viewer picks an emoticon, writes to the anchor and sends: every client gets it
			room.findViewById(R.id.iv_expression).performClick();
			// The emoticon pages are built after the click, so the grid and its items are awaited
			// before choosing one.
			Screens.until(() -> face(room) != null && face(room).getChildCount() > 0);
			GridView faces = face(room);
			faces.performItemClick(faces.getChildAt(0), 0, 0);
			EditText input = (EditText) room.findViewById(R.id.et_chat_info);
			input.append("你好");
			// Read after the emoticon is inserted, the text holds the emoticon's code followed by
			// the typed words, and that full text is what the anchor must receive.
			String sent = input.getText().toString();
			room.findViewById(R.id.button_send_chat).performClick();
			assertEquals(sent, other.said().getString("chatmsg"));
			assertEquals("1001", guest.said().getString("send_user_id"));
			Screens.until(() -> publicChat(room).contains(me + " 对 " + anchor + " 说: "));
			CharSequence line = ((TextView) Screens.withText(room.chatFragment.getChatList(), "你好")).getText();
			// Exactly one ImageSpan means the emoticon code was drawn as a single image.
			assertEquals(1, ((Spanned) line).getSpans(0, line.length(), ImageSpan.class).length); // the emoticon, drawn

			// the screen whispers to the anchor: only the anchor gets it
			room.findViewById(R.id.chat_cb).performClick();
			assertEquals(anchor, ((TextView) room.findViewById(R.id.tv_current_chat_name)).getText().toString());
			input.setText("悄悄话");
			room.findViewById(R.id.button_send_chat).performClick();
			JSONObject whisper = other.said();
			assertEquals("悄悄话", whisper.getString("chatmsg"));
			assertEquals("-1", whisper.getString("public"));

			// back on the public page, a whisper to the screen's viewer marks the private tab, which shows it
			room.findViewById(R.id.chat_cb).performClick();
			// Type -1 with target 1001 whispers to the screen's viewer alone.
			other.send("只给你", "1001", -1);
			Screens.until(() -> Screens.text(room).contains("私聊(新)"));
			Screens.withText(room.getWindow().getDecorView(), "私聊(新)").performClick();
			Screens.until(() -> privateChat(room).contains(anchor + " 对 " + me + " 说: 只给你"));
			assertTrue(privateChat(room).contains(me + " 对 " + anchor + " 说: 悄悄话"));
			// poll returns null when nothing arrives within one second, proving the guest got
			// neither whisper.
			assertNull(guest.frames.poll(1, TimeUnit.SECONDS));
		}
	}

	@Test
	public void aPrivateMessageToEveryoneIsRefused() throws Exception {
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain("hex1001", "1001", null));
		// chatPager being set means the room's chat area is built.
		Screens.until(() -> room.chatPager != null);
		room.findViewById(R.id.iv_expression).performClick(); // the input row with its target and send button
		Screens.until(() -> room.findViewById(R.id.rl_select_chat).isShown());
		room.findViewById(R.id.rl_select_chat).performClick();
		ListView targets = (ListView) room.chatRoomFragment.getPopup().getContentView().findViewById(R.id.lv_gift_list);
		// More than one row means the target list holds the everyone row plus at least one viewer.
		Screens.until(() -> targets.getChildCount() > 1);
		assertEquals("所有人", Screens.text(targets.getChildAt(0)).trim());
		targets.performItemClick(targets.getChildAt(0), 0, 0);
		room.findViewById(R.id.chat_cb).performClick();
		((EditText) room.findViewById(R.id.et_chat_info)).setText("hi");
		room.findViewById(R.id.button_send_chat).performClick();
		assertEquals("不能对所有人私聊", ShadowToast.getTextOfLatestToast());
	}

	/** The first page of the emoticon keyboard. */
	private static GridView face(LiveRoomActivity room) {
		// The search is breadth-first from the expression page, so the first GridView met is the
		// shallowest one, the first page's grid; the result is null while none exists yet.
		ArrayDeque<View> todo = new ArrayDeque<View>();
		todo.add(room.findViewById(R.id.in_expression_page));
		while (!todo.isEmpty()) {
			View v = todo.poll();
			if (v instanceof GridView) {
				return (GridView) v;
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				todo.add(((ViewGroup) v).getChildAt(i));
			}
		}
		return null;
	}

	private static String publicChat(LiveRoomActivity room) {
		return Screens.text(room.chatFragment.getChatList());
	}

	private static String privateChat(LiveRoomActivity room) {
		// The private tab's lines are read from giftListFragment's view.
		return Screens.text(room.giftListFragment.getView());
	}

	/** Another viewer's client, speaking the room socket's protocol as the app does. */
	static final class Client implements AutoCloseable {
		/**
		 * Only frames of type "send" are queued, in arrival order.
		 */
		final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<JSONObject>();
		/**
		 * Released once by the server's init reply, which the constructor waits for before any
		 * send.
		 */
		private final CountDownLatch joined = new CountDownLatch(1);
		private final Socket socket;
		private final String room;
		private final String user;

		Client(String room, String user) throws Exception {
			this.room = room;
			this.user = user;
			socket = new Socket("127.0.0.1", StandIns.CHAT_PORT);
			final DataInputStream in = new DataInputStream(socket.getInputStream());
			// Incoming frames are a two-byte unsigned length that counts itself, followed by UTF-8
			// JSON: a length of 52 means 50 bytes of JSON.
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						byte[] frame = new byte[in.readUnsignedShort() - 2];
						in.readFully(frame);
						JSONObject json = new JSONObject(new String(frame, StandardCharsets.UTF_8));
						if ("send".equals(json.optString("type"))) {
							frames.add(json);
						} else if ("init".equals(json.optString("type"))) {
							joined.countDown();
						}
					}
				} catch (Exception e) {
					// closed
				}
			});
			// A daemon thread cannot keep the JVM alive while blocked on the socket, and it ends
			// when a read fails after close.
			reader.setDaemon(true);
			reader.start();
			// Outgoing messages are newline-ended JSON lines, unlike the length-framed replies.
			line(new JSONObject().put("mtype", "init").put("room_user_id", room).put("send_user_id", user));
			assertTrue(joined.await(15, TimeUnit.SECONDS));
		}

		void send(String msg, String to, int type) throws Exception {
			// The whisper flag travels as the string form of type, so 1 becomes "1" and -1 becomes
			// "-1".
			line(new JSONObject().put("mtype", "send").put("room_user_id", room).put("send_user_id", user)
					.put("to_user_id", to).put("whisper", String.valueOf(type)).put("msg", msg)
					.put("chatdo", new JSONObject().put("otherflag", "2")));
			// its own line comes back to it too
			said();
		}

		/** The next chat line this client got. */
		JSONObject said() throws InterruptedException {
			// Waits at most 15 seconds, so a line that never comes fails the test instead of
			// hanging it.
			JSONObject frame = frames.poll(15, TimeUnit.SECONDS);
			assertTrue("no chat line came", frame != null);
			return frame;
		}

		private void line(JSONObject json) throws IOException {
			OutputStream out = socket.getOutputStream();
			out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}

		@Override
		public void close() throws IOException {
			// Closing the socket makes the reader's blocked read throw, which ends its thread.
			socket.close();
		}
	}
}
