/*
 * Points-store list whose rows show each item's name and score, with an exchange button. A tap
 * calls ShowApi.integralExchange with request id 51 and this adapter as the listener. loadComplete
 * shows the server's message and forwards a non-null result object to the handler. The adapter has
 * no paging.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.GoodsInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.ViewHolder;

/**
 * Goods of the points store. Exchanging one (do=integralExchange) hands the new score and goods
 * to the handler as what 50.
 */
public class GoodsListAdapter extends AdapterBase<GoodsInfo> implements LoadCompleteListener<Result> {
	private final Activity activity;
	private final Handler handler;
	private final AQuery aQuery;

	public GoodsListAdapter(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		aQuery = new AQuery(activity);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the XML root's layout params are not applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods, null);
		}
		final GoodsInfo goods = mList.get(position);
		TextView nameTv = ViewHolder.findView(convertView, R.id.goods_name_tv);
		nameTv.setText(goods.getName() + "  " + goods.getScore() + "积分");
		// The listener is replaced on every bind, so a recycled row exchanges the goods it
		// currently shows.
		ViewHolder.findView(convertView, R.id.goods_exchange_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowApi.integralExchange(aQuery, 51, GoodsListAdapter.this, goods.getGid());
			}
		});
		return convertView;
	}

	@Override
	public void loadComplete(Result<Result> result) {
		// A null result or code 404 counts as a network failure, and nothing goes to the handler.
		if (result == null || result.getCode() == 404) {
			ToastUtils.showNetworkError(activity);
			return;
		}
		// Any other result shows the server's message, whether it succeeded or not; only a
		// non-null object is forwarded.
		ToastUtils.showToast(activity, result.getMsg());
		if (result.getObject() != null) {
			handler.obtainMessage(50, result.getObject()).sendToTarget();
		}
	}

	@Override
	protected void onReachBottom() {
	}
}
