/*
 * Image span that carries any data object. A click posts that object through EventBusHelper as a
 * sticky EventEntry with code 1016, and the object may be null.
 */
package chat;

import android.graphics.drawable.Drawable;
import android.view.View;

import model.EventEntry;

public class EventDrawableButton extends ClickableDrawable {
	private Object data;
	public EventDrawableButton(Drawable d) {
		super(d);
	}
	public void setData(Object data) {
		this.data = data;
	}
	@Override
	public void onClick(View widget) {
		EventEntry entry = EventEntry.obtainEvent(1016,data);
		EventBusHelper.postEntry(entry);
	}
	
}
