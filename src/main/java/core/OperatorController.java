/*
 * Builds the viewer's control panel. The constructor finds the container; attach inflates the
 * panel into it, hands the inflated input view to the shared input controller and, when withChat
 * is set, puts a ChatFragment into the panel's chat slot. The container must exist when the object
 * is made, and attach must run before isExpanded can return true.
 */
package core;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylera.ishow.R;

import ui.live.ChatFragment;
import ui.room.LiveRoomInputController;
import ui.view.LiveRoomInputView;

/**
 * The viewer's controls over the stream, in the given container: the room's public chat (when
 * withChat) above the chat input, which it hands to the input controller.
 */
public class OperatorController {

	private final FragmentActivity activity;
	private final ViewGroup container;
	private final LiveRoomInputController inputController;
	private final boolean withChat;

	public OperatorController(FragmentActivity activity, int containerId, LiveRoomInputController inputController,
			boolean withChat) {
		this.activity = activity;
		this.container = (ViewGroup) activity.findViewById(containerId);
		this.inputController = inputController;
		this.withChat = withChat;
	}

	public void attach() {
		LayoutInflater.from(activity).inflate(R.layout.layout_viewer_operator, container, true);
		inputController.inputView = (LiveRoomInputView) container.findViewById(R.id.live_room_input_view);
		if (withChat) {
			// commitAllowingStateLoss keeps the commit from throwing if the activity has already
			// saved its state.
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_viewer_chat, ChatFragment.newInstance(true)).commitAllowingStateLoss();
		}
	}

	public void show() {
		container.setVisibility(ViewGroup.VISIBLE);
	}

	/** True while the input's emoji panel is open. */
	public boolean isExpanded() {
		return inputController.inputView != null && inputController.inputView.isBottomContianerIsVisable();
	}
}
