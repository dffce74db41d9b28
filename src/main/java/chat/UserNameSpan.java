/*
 * Clickable span for a nickname in chat text. A click posts the UserOptInfo as a sticky EventEntry
 * with code 1010, or posts nothing when it is null. The text is drawn in the given colour resource
 * and without an underline.
 */
package chat;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import model.EventEntry;
import model.UserOptInfo;

/**
 * 聊天界面用户昵称
 */
public class UserNameSpan extends ClickableSpan {
	private UserOptInfo userInfo;
	private int colorRes;
	private Context context;

	public UserNameSpan(Context context, UserOptInfo userInfo, int color) {
		this.userInfo = userInfo;
		this.context = context;
		this.colorRes = color;
	}

	@Override
	public void onClick(View widget) {
		if (userInfo != null) {
			EventEntry entry = EventEntry.obtainEvent(1010, userInfo);
			EventBusHelper.postEntry(entry);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(colorRes));
		ds.setUnderlineText(false);
	}
}
