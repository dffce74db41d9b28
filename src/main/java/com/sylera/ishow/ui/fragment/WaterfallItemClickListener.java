/*
 * On a tap in the staggered grid, logs the click and opens WaterfallAlbumActivity. The intent
 * carries the tapped mood's user and message ids, the adapter's full data list, the tap position
 * and the owning fragment's paging values.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.ui.WaterfallAlbumActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.view.waterfallex.StaggeredGridView;

/**
 * 单击监听器
 */
 class WaterfallItemClickListener implements StaggeredGridView.OnItemClickListener {

	WaterfallItemClickListener(MoodListFragment fragment) {
		owner = fragment;
	}

	public void onItemClick(StaggeredGridView parent, View view, int position,
			long id) {
		ScreenUtils.logEvent(owner.activity, ClickEvent.精选点击);
		SnsMood sns = (SnsMood) owner.selectedAdapter
				.getItem(position);
		Intent intent = new Intent(owner.activity,
				WaterfallAlbumActivity.class);
		// Sends selectedPage minus one; for example, a selectedPage of 3 reaches the activity as
		// 2.
		intent.putExtra("page", owner.selectedPage - 1);// 返回传来对应page
		intent.putExtra("position", position);// 刷新对应position
		intent.putExtra("order", "like");// 排序
		intent.putExtra("data", owner.selectedAdapter.getDataList());// 刷新需要的arraylist.
		intent.putExtra("room_user_id", sns
				.getUser_id());// 刷新需要的房间号
		intent.putExtra("msg_id", sns.getMsg_id());
		intent.putExtra("totalCount", owner.selectedTotalCount);
		owner.startActivity(intent);
	}
	/**
	 * Supplies the activity, the selected adapter and the paging values read in onItemClick.
	 */
	final MoodListFragment owner;

}
