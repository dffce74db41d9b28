/*
 * Holds a single GridView reference for one list row.
 */
package adapter;

import android.widget.GridView;

class RoomUserListViewHolders {
	GridView gd;
}
