/*
 * Opens WaterfallAlbumActivity for a tapped tab-44 grid item. It passes the grid's loaded items,
 * the tap position, the poster and message ids, the server total and the last loaded page, so the
 * album can continue paging.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.ui.WaterfallAlbumActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.view.waterfallex.StaggeredGridView;

class NewestItemClickListener  implements StaggeredGridView.OnItemClickListener {
	
	final MoodListFragment fragment;
	
	NewestItemClickListener(MoodListFragment MoodListFragment) {
		this.fragment = MoodListFragment;
	}

	@Override
	public void onItemClick(StaggeredGridView parent, View view, int position,
			long id) {
		ScreenUtils.recordClick(fragment.activity, ClickEvent.最新点击);
		SnsMood info = ((SnsMood)fragment.newestAdapter.getItem(position));
		
		Intent intent = new Intent(fragment.activity, WaterfallAlbumActivity.class);
		// newestPage already names the next page to fetch, so minus one is the last page loaded:
		// after pages 1 and 2, newestPage is 3 and 2 is sent.
		intent.putExtra("page", fragment.newestPage-1);
		intent.putExtra("position", position);
		intent.putExtra("order", "");
		intent.putExtra("data", fragment.newestAdapter.getDataList());
		intent.putExtra("room_user_id", info.getUser_id());
		intent.putExtra("msg_id", info.getMsg_id());
		intent.putExtra("totalCount", fragment.newestTotalCount);
		
		fragment.startActivity(intent);
	}
}
