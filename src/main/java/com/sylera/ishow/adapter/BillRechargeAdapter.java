/*
 * Renders recharge records from the inherited mList, showing the amount in 豆, a status
 * description, the task id as the order number and the time. A recycled row view is reused when
 * one is given, and the four text fields are looked up through the ViewHolder utility on every
 * bind.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.BillRecharge;
import com.sylera.ishow.util.ViewHolder;

/**
 * @description 充值列表适配器
 * 
 */
public class BillRechargeAdapter extends AdapterBase<BillRecharge> {
	private LayoutInflater inflater;

	public BillRechargeAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bill_recharge, null);
		}
		BillRecharge bean = mList.get(position);
		TextView pay_money_tv = ViewHolder.findView(convertView,
				R.id.pay_money_tv);
		TextView pay_status_tv = ViewHolder.findView(convertView,
				R.id.pay_status_tv);
		TextView pay_order_tv = ViewHolder.findView(convertView,
				R.id.pay_order_tv);
		TextView pay_date_tv = ViewHolder.findView(convertView,
				R.id.pay_date_tv);
		// The amount is turned into a string with the suffix added, e.g. 100 becomes "100豆".
		pay_money_tv.setText(bean.getDou() + "豆");
		pay_status_tv.setText(bean.getDesc());
		// The task id fills the order-number field.
		pay_order_tv.setText(bean.getTaskid());
		pay_date_tv.setText(bean.getTime());
		return convertView;
	}

	/**
	 * Left empty, so this adapter adds no behaviour when the base class reports that the bottom
	 * has been reached.
	 */
	@Override
	protected void onReachBottom() {

	}

}
