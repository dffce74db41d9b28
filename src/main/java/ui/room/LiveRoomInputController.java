/*
 * Holds the viewer's chat input view, which OperatorController.attach sets from outside, along
 * with the anchor id, room result and sunflower stock for the room. Until the view is set,
 * isInputShowing is false and getInputText returns null.
 */
package ui.room;

import android.view.View;

import model.JsonRoomPhoneResult;

import ui.view.LiveRoomInputView;

/**
 * The viewer's chat input: the input view the operator panel holds, and the room it talks in.
 */
public class LiveRoomInputController {

	public LiveRoomInputView inputView;
	private String anchorId;
	private JsonRoomPhoneResult roomResult;
	private int userStore;

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public String getAnchorId() {
		return anchorId;
	}

	public void setRoomResult(JsonRoomPhoneResult roomResult) {
		this.roomResult = roomResult;
	}

	/** The viewer's stock of sunflowers in this room. */
	public void setUserStore(int userStore) {
		this.userStore = userStore;
	}

	public boolean isInputShowing() {
		return inputView != null && inputView.isInputShowing();
	}

	public void hideInput() {
		inputView.hideInputContainer();
	}

	public String getInputText() {
		return inputView == null ? null : inputView.getInputText();
	}

	/** The input bar's visibility. */
	public int getInputState() {
		// Showing gives View.VISIBLE; anything else, including no view yet, gives View.GONE.
		return isInputShowing() ? View.VISIBLE : View.GONE;
	}
}
