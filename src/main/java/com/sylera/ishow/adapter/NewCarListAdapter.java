/*
 * Lists cars for sale, showing each car's image, name and struck-through monthly price in bean
 * currency. The buy button opens a dialog offering 1, 3, 6 or 12 months. Choosing one sends
 * ShowApi.buyCar with request code 37 and this adapter as listener. loadComplete then shows a
 * network error, offers a recharge page when the balance is short, or shows the server message on
 * success. Taps without a logged-in user open a login prompt instead, depending on the hosting
 * activity.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.CarInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.PayWebViewActivity;

public class NewCarListAdapter extends AdapterBase<CarInfo> implements
		LoadCompleteListener<Result> {

	/**
	 * Must be an Activity: gotoCash calls startActivityForResult, and the login prompts cast it to
	 * MainActivity or LiveRoomActivity.
	 */
	Activity context;

	private LayoutInflater inflater;

	public NewCarListAdapter(Activity context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		aQuery = new AQuery(this.context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		NewCarListAdapter$ViewHolder vh;
		// A new row gets its holder tagged once; a recycled row reuses that tag instead of
		// searching its views again.
		if (convertView == null) {
			vh = new NewCarListAdapter$ViewHolder();
			convertView = this.inflater.inflate(R.layout.item_mynewprop, null);

			vh.carImgIv = (ImageView) convertView
					.findViewById(R.id.myprop_icon_iv);
			vh.carNameTv = (TextView) convertView
					.findViewById(R.id.prop_name_tv);
			vh.carPriceTv = (TextView) convertView
					.findViewById(R.id.prop_price_tv);
			vh.buyBtn = (Button) convertView.findViewById(R.id.prop_buy_btn);
			vh.giftBtn = (Button) convertView.findViewById(R.id.prop_gift_btn);
			convertView.setTag(vh);
		} else {
			vh = (NewCarListAdapter$ViewHolder) convertView.getTag();
		}
		final CarInfo info = this.mList.get(position);
		vh.carNameTv.setText(info.getName());
		// getS_money is shown as the per-month price; formatPrice later parses the same string as
		// an integer.
		vh.carPriceTv.setText(info.getS_money() + "豆/月");
		// 标记为删除线
		vh.carPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		vh.buyBtn.setText("购买");
		imageLoader.displayImage(info.getImgUrl(), vh.carImgIv);
		vh.buyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null user bean means not logged in; only a MainActivity host shows login
				// prompt 6, other hosts ignore the tap.
				if (WoleApplication.getInstance().getUserBean() == null) {
					// 未登录
					if (context instanceof MainActivity) {
						((MainActivity) context).showLoginPrompt(6);
					}
				} else {
					showBuyDialog(info);
				}
			}
		});

		vh.giftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the buy button, this also handles a LiveRoomActivity host by calling its
				// showLogin.
				if (WoleApplication.getInstance().getUserBean() == null) {
					// 去登录
					if (context instanceof MainActivity) {
						((MainActivity) context).showLoginPrompt(6);
					}

					if (context instanceof LiveRoomActivity) {
						((LiveRoomActivity) context).showLogin();
					}

				} else {
					goGiftSearchFragment(info);
				}
			}
		});

		return convertView;
	}

	/**
	 * 赠送包含当前座驾的礼物
	 */
	final void goGiftSearchFragment(CarInfo info) {
		// MainActivity.a(CarInfo) (gift search for this car) exists in no version: nothing to open

		if (context instanceof LiveRoomActivity) {

		}
	}

	/***
	 * 购买座驾dialog
	 */
	private AlertDialog buyAlertDialog;

	/***
	 * 显示购买dialog
	 * 
	 * @param info
	 */
	final void showBuyDialog(final CarInfo info) {
		// At most one buy dialog at a time: a new one is built only when none exists or the last
		// is no longer showing, so taps while it is open are ignored.
		if ((this.buyAlertDialog == null)
				|| (!this.buyAlertDialog.isShowing())) {
			// Item order defines the dialog index: 0 is 1 month, 1 is 3, 2 is 6, 3 is 12; the
			// switch below must keep the same order.
			String[] arrayOfString = {
					formatPrice(info, 1), formatPrice(info, 3),
					formatPrice(info, 6), formatPrice(info, 12) };
			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			builder.setTitle("提示");
			builder.setItems(arrayOfString,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ScreenUtils.onEvent(NewCarListAdapter.this.context, "mountpay",
									"座驾购买");
							switch (which) {
							case 0:
								// 37 equals REQUEST_BUYCAR, which loadComplete checks before
								// showing the success message; the month count is sent as a
								// string.
								ShowApi.buyCar(aQuery, 37, info.getCarid(), "1",
										NewCarListAdapter.this);
								break;
							case 1:
								ShowApi.buyCar(aQuery, 37, info.getCarid(), "3",
										NewCarListAdapter.this);
								break;
							case 2:
								ShowApi.buyCar(aQuery, 37, info.getCarid(), "6",
										NewCarListAdapter.this);
								break;
							case 3:
								ShowApi.buyCar(aQuery, 37, info.getCarid(), "12",
										NewCarListAdapter.this);
								break;
							default:
								break;
							}
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			this.buyAlertDialog = builder.create();
			this.buyAlertDialog.show();
		}
	}

	/**
	 * Builds one dialog line from the monthly price times the months: for getS_money "100" and
	 * month 3 it returns "3个月:300豆". parseInt throws NumberFormatException when the price is not a
	 * plain integer.
	 */
	private String formatPrice(CarInfo info, int month) {
		StringBuilder sb = new StringBuilder();
		sb.append(month + "个月:");
		sb.append(Integer.parseInt(info.getS_money()) * month);
		sb.append("豆");
		return sb.toString();
	}

	AQuery aQuery;

	@Override
	protected void onReachBottom() {
	}

	private ImageLoader imageLoader;

	/**
	 * Request code tagged on purchase requests so loadComplete can tell their results apart.
	 */
	private final int REQUEST_BUYCAR = 37;

	public void loadComplete(Result<Result> result) {
		// A null result or code 404 shows the network error. Codes other than -2 and 1 are ignored.
		if (result == null || result.getCode() == 404) {
			ToastUtils.showNetworkError(context);
		} else {
			// Code -2 opens the recharge dialog whatever the request code.
			if (result.getCode() == -2) {
				showToCashDialog();
			}

			if (result.getCode() == 1) {
				// Code 1 shows the server message only for the car purchase request; other request
				// codes show nothing.
				if (result.getRequestCode() == REQUEST_BUYCAR) {
					DialogUtil.showMessage(context, result.getMsg());
				}
			}
		}
	}

	/**
	 * Builds a fresh dialog on each call; the recharge button goes to gotoCash, cancel just
	 * dismisses.
	 */
	public void showToCashDialog() {
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("您的豆余额不足，现在去充值")
				.setPositiveButton("充值",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								gotoCash();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	public void gotoCash() {
		Intent intent = new Intent(context, PayWebViewActivity.class);
		// Needs a logged-in user, since getUserBean() is dereferenced here; on the purchase path
		// it was checked when the buy button was tapped.
		intent.putExtra("userHex", WoleApplication.getInstance().getUserBean().getUser_hex());
		// The result returns to the hosting activity under request code 5, not to this adapter.
		context.startActivityForResult(intent, 5);
	}

}
