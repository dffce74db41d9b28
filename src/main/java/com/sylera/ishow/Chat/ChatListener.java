/*
 * Callback surface from the chat engine to a room screen. Chat lines and notices arrive as spans,
 * toasts, alerts and errors as plain strings, and game, gift, mic and garden changes as typed
 * events.
 */
package com.sylera.ishow.Chat;

import android.text.SpannableStringBuilder;

import com.sylera.ishow.bean.Garden;
import com.sylera.ishow.bean.MicInfo;
import com.sylera.ishow.bean.User;

import java.util.ArrayList;

/**
 * What the room chat engine reports to a room screen, on the main thread.
 */
public interface ChatListener {

	/** A chat line; type is one of ChatMessageType. */
	void showMessage(SpannableStringBuilder message, int type);

	/**
	 * A private line, delivered apart from the showMessage stream.
	 */
	void onPrivateMessage(SpannableStringBuilder message);

	void showNotice(SpannableStringBuilder notice);

	void showToast(String message);

	void showAlert(String message);

	void showError(String message);

	/** Room state codes, e.g. 11 a second anchor joins, 31 it leaves. */
	void onMessageCode(int code);

	/** Draw-and-guess: 0 the answer word (round over), 1 a DrawResult (round starts), 3 a text to show. */
	void showDrawResult(Object result, int stage);

	/** "luckyMoney" with a LuckyMoneySocketModel, "luckyMoneyclose" with null. */
	void onEvent(String event, Object data);

	/** Red paper game: id, time, time2; 999998 with 0, 0 ends the round. */
	void onGameEvent(int gameId, int time, int time2);

	/**
	 * Gift effect details arrive as the raw strings of the gift frame, together with the amount in
	 * dou and both nicknames.
	 */
	void showGiftEffect(String giftId, String count, String desc, String time, String picUrl, int phoneType,
			String ver, String fromUserId, int dou, String giftName, String fromNick, String toNick);

	void updateMicInfo(MicInfo micInfo, ArrayList<User> users);

	void updateGarden(Garden garden);

	void handleMicUpdate();

	void handleRoomUpdate();
}
