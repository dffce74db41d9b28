/*
 * Shows guess-song records with four text cells for time, fan nickname, winner count and status.
 * getView reuses a Holder stored in the row's tag. The data list can be replaced through
 * setDataSource, and it is read without copying.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.GuessSongBean;

import java.util.List;

public class GuessSongRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<GuessSongBean> mDataSource;
	/**
	 * Reassigned on every getView to the holder of the row being bound. It does not hold state
	 * between rows.
	 */
	private Holder mHolder;

	public GuessSongRecordAdapter(Context context,
			List<GuessSongBean> dataSource) {
		this.mContext = context;
		this.mDataSource = dataSource;
	}

	@Override
	public int getCount() {

		// A null data source reports zero rows, so getItem and getView are not reached with a null
		// list.
		return mDataSource != null ? mDataSource.size() : 0;
	}

	public List<GuessSongBean> getDataSource() {
		return mDataSource;
	}

	@Override
	public GuessSongBean getItem(int position) {

		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			this.mHolder = new Holder();
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.item_guess_song_record, parent, false);
			this.mHolder.vTime = ((TextView) convertView
					.findViewById(R.id.guess_time));
			this.mHolder.vFans = ((TextView) convertView
					.findViewById(R.id.guess_fans));
			this.mHolder.vResult = ((TextView) convertView
					.findViewById(R.id.guess_result));
			this.mHolder.vStatus = ((TextView) convertView
					.findViewById(R.id.guess_status));
			convertView.setTag(this.mHolder);
		} else {
			this.mHolder = (Holder) convertView.getTag();
		}

		GuessSongBean bean = mDataSource.get(position);
		// A null time or nickname is shown as empty text instead of passing null to setText.
		mHolder.vTime.setText(bean.getTime() == null ? "" : bean.getTime());
		mHolder.vFans.setText(bean.getNickname() == null ? "" : bean
				.getNickname());
		if (bean.getWinner_count() != null) {
			// A winner count of "-1" is shown as "-". Any other non-null string, such as "3", is
			// shown as it is.
			if (bean.getWinner_count().equals("-1")) {
				mHolder.vStatus.setText("-");
			} else {
				mHolder.vStatus.setText(bean.getWinner_count());
			}
		} else {
			mHolder.vStatus.setText("");
		}
		// Status "1", "-1" and "0" map to three fixed labels. A null status clears the cell.
		if (bean.getStatus() != null) {
			if (bean.getStatus().equals("1")) {
				mHolder.vResult.setText("同意");
			}
			if (bean.getStatus().equals("-1")) {
				mHolder.vResult.setText("取消");
			}
			if (bean.getStatus().equals("0")) {
				mHolder.vResult.setText("未操作");
			}
		} else {
			mHolder.vResult.setText("");
		}
		return convertView;
	}

	/**
	 * Swaps the list reference only. The caller must call notifyDataSetChanged.
	 */
	public void setDataSource(List<GuessSongBean> dataSource) {
		this.mDataSource = dataSource;
	}

	class Holder {
		TextView vFans;
		TextView vResult;
		TextView vStatus;
		TextView vTime;
	}
}
