/*
 * Holds the grid found in a cached child row so later binds skip the lookup.
 */
package com.sylera.ishow.adapter;

import android.widget.GridView;

class RoomUserListChildViewHolder {
	GridView gridView;
}
