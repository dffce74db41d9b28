/*
 * A three-column grid whose items come from UserOptType.OptList through UserOptAdapter, filled
 * once in the constructor. The grid is its own item-click listener. A tap looks up the option at
 * that position and passes it, with the last UserOptInfo set, to the listener. That info is null
 * if setUserOptInfo was never called.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import adapter.UserOptAdapter;
import model.UserOptInfo;
import model.UserOptType;

/**
 * Grid of the actions on a viewer (UserOptType.OptList). A tap tells the listener which action
 * was chosen for the viewer set with setUserOptInfo.
 */
public class UserOptGridView extends GridView implements AdapterView.OnItemClickListener {

	public interface OnUserOptClickListener {
		void OnOptClick(UserOptType optType, UserOptInfo info);
	}

	private final UserOptAdapter adapter;
	private UserOptInfo userOptInfo;
	private OnUserOptClickListener listener;

	public UserOptGridView(Context context) {
		this(context, null);
	}

	public UserOptGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(3);
		adapter = new UserOptAdapter(context);
		adapter.refreshList(UserOptType.OptList);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public void setUserOptInfo(UserOptInfo info) {
		// Only the reference is kept, so the next tap uses whatever is set here; it can change
		// between taps without rebuilding the grid.
		userOptInfo = info;
	}

	public void setOnUserOptClickListener(OnUserOptClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, taps are dropped.
		if (listener != null) {
			listener.OnOptClick(adapter.getItem(position), userOptInfo);
		}
	}
}
