/*
 * Lists the user's cars with their image, buy and expiry dates, name and card details, and passes
 * renew and use/hide taps to the hosting context. The context given to the constructor must
 * implement CarAdapterListener, or the cast there throws ClassCastException. While rows are bound,
 * the car marked in use is remembered, so a use tap can give the listener both the current car and
 * the tapped one.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.CarInfo;
import com.sylera.ishow.util.SpanUtils;
import com.sylera.ishow.util.ViewHolder;

public class MyCarAdapter extends AdapterBase<CarInfo> {
	private Context mContext;
	CarAdapterListener mListener;
	CarInfo mSelectCarInfo;

	public MyCarAdapter(Context context) {
		mListener = (CarAdapterListener) context;
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	private LayoutInflater inflater;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onReachBottom() {

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_car, null);
		}
		CarInfo carinfo = mList.get(position);

		TextView current_car_tv = ViewHolder.findView(convertView,
				R.id.current_car_tv);
		ImageView car_iv = ViewHolder.findView(convertView, R.id.car_iv);
		TextView mark_tv = ViewHolder.findView(convertView, R.id.mark_tv);
		TextView date_buy_tv = ViewHolder.findView(convertView,
				R.id.date_buy_tv);
		TextView date_end_tv = ViewHolder.findView(convertView,
				R.id.date_end_tv);
		TextView car_name_tv = ViewHolder.findView(convertView,
				R.id.car_name_tv);
		TextView keep_buy_tv = ViewHolder.findView(convertView,
				R.id.keep_buy_tv);
		TextView use_tv = ViewHolder.findView(convertView,
				R.id.use_tv);
		keep_buy_tv.setOnClickListener(new ClickListener(carinfo));
		use_tv.setOnClickListener(new ClickListener(carinfo));
		current_car_tv.setVisibility(View.GONE);
		// An is_use of "1" marks the car in use: its row shows the current-car tag and its button
		// reads hide instead of use.
		current_car_tv.setVisibility(carinfo.getIs_use().equals("1") ? View.VISIBLE
				: View.GONE);
		if (carinfo.getIs_use().equals("1")) {
			// mSelectCarInfo changes only when an in-use car's row is bound, so it keeps the last
			// such car even after that row scrolls away.
			mSelectCarInfo = carinfo;
			use_tv.setText("隐藏");
		} else {
			use_tv.setText("使用");
		}
		// Cars with is_overdue 1 hide the use button, leaving only the renew button active.
		if (carinfo.getIs_overdue() == 1) {
			use_tv.setVisibility(View.GONE);
		}else {
			use_tv.setVisibility(View.VISIBLE);
		}
		imageLoader.displayImage(carinfo.getImgUrl(), car_iv);

		date_buy_tv.setText("购买:" + carinfo.getBuy_time());
		date_end_tv.setText("到期:"+carinfo.getExp_time());
		car_name_tv.setText(carinfo.getName());
		mark_tv.setText(SpanUtils.highlightNumbers(mContext,carinfo.getSun_card_level(), carinfo.getSun_card_time(), carinfo.getSun_card_once(), carinfo.getSun_card_max()));
		return convertView;
	}

	public class ClickListener implements OnClickListener{
		private CarInfo carInfo;
		
		public ClickListener(CarInfo carInfo) {
			super();
			this.carInfo = carInfo;
		}

		@Override
		public void onClick(View view) {
			// One listener class serves both buttons and tells them apart by view id.
			switch (view.getId()) {
			case R.id.keep_buy_tv:
				mListener.keepCar(carInfo);
				break;
			case R.id.use_tv:
				mListener.toggleCar(mSelectCarInfo,carInfo);
				break;

			default:
				break;
			}
		}
	}

	public interface CarAdapterListener {
		void toggleCar(CarInfo selectCarInfo, CarInfo carInfo);
		void keepCar(CarInfo carInfo);
	}
}
