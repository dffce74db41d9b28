/*
 * Renders Report items from the base class's mList as rows of item_report. Each row shows the
 * report type's text and shows its icon only when isVisible is true. The row is inflated only when
 * no recycled view is given, and child lookups go through ViewHolder.findView.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Report;
import com.sylera.ishow.util.ViewHolder;

public class ReportAdapter extends AdapterBase<Report> {
	
	private LayoutInflater inflater;
	
	public ReportAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onReachBottom() {

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_report, null);
		}
		Report r = mList.get(position);
		TextView name_tv = (TextView)ViewHolder.findView(convertView, R.id.report_tv);
		ImageView iv = (ImageView)ViewHolder.findView(convertView, R.id.report_iv);
		name_tv.setText(r.getReportType());
		// Both branches set visibility, so a recycled row never keeps the previous report's icon
		// state.
		if (r.isVisible()) {
			iv.setVisibility(View.VISIBLE);
		}else {
			iv.setVisibility(View.GONE);
		}
		return convertView;
	}

}
