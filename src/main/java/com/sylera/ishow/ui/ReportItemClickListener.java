/*
 * Keeps at most one report reason marked: a tap hides the previously selected item, marks the
 * tapped one, redraws the list and records its position.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sylera.ishow.bean.Report;

/**
 * 举报原因条目点击监听
 */
class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportActivity activity;

	ReportItemClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Null on the first tap, when nothing is marked yet.
		if (activity.selectedReport != null) {
			activity.selectedReport.setVisible(false);
		}
		activity.selectedReport = (Report) activity.adapter.getItem(position);
		activity.selectedReport.setVisible(true);
		activity.adapter.notifyDataSetChanged();

		activity.selectedIndex = position;
	}
}
