/*
 * Shows a user's lottery draw history as list rows, each with its draw time, prize text and a
 * claim-prize button. The constructor works out once, for each draw, whether the claim button is
 * shown: only when the draw type is 3 and its submit value is 0. getView reads those flags by row
 * position. A click on the button hands the draw's rid to the hosting context, which must
 * implement GetPrizeClickListenner.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.LuckDraw;

import java.util.ArrayList;

public class LuckHistoryAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mLayoutInflater;

	private ArrayList<LuckDraw> mLuckHistoryList;// 历史记录

	// 每条记录是否显示领奖按钮
	private ArrayList<Boolean> mStates = null;

	static final class ViewHolder {

		TextView mLuckTime;

		TextView mLuckPrize;

		TextView mGetPrize;
	}

	public LuckHistoryAdapter(Context context,
			ArrayList<LuckDraw> list) {
		mStates = new ArrayList<Boolean>();
		mLuckHistoryList = list;
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		// The context is cast to the click callback, so a context that does not implement
		// GetPrizeClickListenner makes construction throw ClassCastException.
		mGetPrizeListenner = (GetPrizeClickListenner) context;
		// One flag is added per entry in list order, so mStates lines up with the list as it was
		// passed in; the list must be non-null here because it is iterated.
		for (LuckDraw luckDraw : list) {
			// 类型为3且未提交时显示领奖按钮
			if (luckDraw.getType() == 3
					&& luckDraw.getSubmit() == 0) {
				mStates.add(true);
			} else {
				mStates.add(false);
			}

		}
	}

	@Override
	public int getCount() {
		return mLuckHistoryList != null ? mLuckHistoryList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
        if (mLuckHistoryList!=null){
            return mLuckHistoryList.get(position);
        }
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mLuckHistoryList ==null){
			return null;
		}
		String luckTime;
		String luckPrize;
		final LuckDraw draw = mLuckHistoryList.get(position);
		ViewHolder holder = null;
		// Views are inflated and looked up only for a new row; a recycled row brings its
		// ViewHolder back through the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_luck_history,
					null);
			holder.mLuckTime = (TextView) convertView
					.findViewById(R.id.history_time_tv);
			holder.mLuckPrize = (TextView) convertView
					.findViewById(R.id.history_prize_tv);
			holder.mGetPrize = (TextView) convertView
					.findViewById(R.id.history_getprize_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		luckTime = draw.getDtime();
		holder.mLuckTime.setText(luckTime);
		luckPrize = draw.getAwards();
		holder.mLuckPrize.setText(luckPrize);
		if (mStates.get(position)) {
			holder.mGetPrize.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so rows with and without the
			// button keep the same layout.
			holder.mGetPrize.setVisibility(View.INVISIBLE);
		}
		// The listener is set again on every call because a recycled row may now show a different
		// draw; capturing the final draw makes the click report this row's rid.
		holder.mGetPrize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGetPrizeListenner.onGetPrizeClick(draw.getRid());
			}
		});
		return convertView;
	}

    public interface GetPrizeClickListenner{
		
		public void onGetPrizeClick(final String rid);
		
	}
	
	
	private void resetHolderView() {
	}
	
	GetPrizeClickListenner mGetPrizeListenner;

}
