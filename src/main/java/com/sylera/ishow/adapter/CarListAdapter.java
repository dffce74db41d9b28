/*
 * Lists purchasable cars (座驾) as rows and drives the whole purchase flow for them. Each row shows
 * an image, the first line of the name, the monthly price in 豆 and an optional discount. Tapping a
 * row either asks the host activity for a login or opens a month picker (1, 3, 6 or 12 months).
 * After a confirm dialog, the adapter calls ShowApi.buyCar with itself as the listener. The reply
 * reaches loadComplete, which shows a network error, the server message, or a recharge prompt that
 * opens the pay web page through the host Activity.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.CarInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;

public class CarListAdapter extends AdapterBase<CarInfo> implements
		LoadCompleteListener<Result> {
	/**
	 * Host activity: every dialog is built on it, and through gotoCash it receives the pay page's
	 * result under request code 5.
	 */
	Activity context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	AQuery aQuery;
	/**
	 * Kept so that showBuyDialog can refuse to open a second month picker while one is still
	 * showing.
	 */
	private AlertDialog buyAlertDialog;
	/**
	 * Passed to ShowApi.buyCar and matched again in loadComplete to recognise the purchase reply.
	 */
	private final int REQUEST_BUYCAR = 37;

	public CarListAdapter(Activity activity) {
		context = activity;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		aQuery = new AQuery(context);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		// Views are found once per inflated row and stored in its tag, so a recycled view skips
		// findViewById.
		final ViewHolder vh;
		if (view == null) {
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.item_car_list, null);
			vh.carImgIv = (ImageView) view.findViewById(R.id.myprop_icon_iv);
			vh.carNameTv = (TextView) view.findViewById(R.id.prop_name_tv);
			vh.carPriceTv = (TextView) view.findViewById(R.id.prop_timelimit_tv);
			vh.cardiscount = (TextView) view.findViewById(R.id.prop_discount);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		final CarInfo carInfo = mList.get(position);
		String name = carInfo.getName();
		if (name != null && !name.equals("")) {
			// Only the first line of the name is shown, so "Racer\nLimited" becomes "Racer"; a
			// null or empty name clears the text.
			int pos = name.indexOf("\n");
			if (pos != -1) {
				name = name.substring(0, pos);
			}
			vh.carNameTv.setText(name);
		} else {
			vh.carNameTv.setText("");
		}
		// s_money is the monthly price, so "100" is shown as "100豆/月".
		vh.carPriceTv.setText(carInfo.getS_money() + "豆/月");

		// The discount label is hidden when the discount is null or empty, so a recycled row does
		// not keep an earlier car's discount.
		if(carInfo.getDiscount()!=null&&!carInfo.getDiscount().equals("")){
			vh.cardiscount.setVisibility(View.VISIBLE);
			vh.cardiscount.setText(carInfo.getDiscount());
		}else{
			vh.cardiscount.setVisibility(View.GONE);
		}
		imageLoader.displayImage(carInfo.getImgUrl(), vh.carImgIv);
		// A fresh listener is set on each bind, so a click acts on the car now at this position
		// rather than one shown before the row was recycled.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With no logged-in user, the host activity's own login prompt is shown instead; a
				// host of any other activity type gets no response.
				if (WoleApplication.getInstance().getUserBean() == null) {
					if (context instanceof MainActivity) {
						((MainActivity)context).showLoginPrompt(6);
					}
					if (context instanceof LiveRoomActivity) {
						((LiveRoomActivity)context).showLogin();
					}
				} else {
					showBuyDialog(carInfo);
				}
			}
		});
		return view;
	}

	static class ViewHolder {
		ImageView carImgIv;
		TextView carNameTv;
		TextView carPriceTv;
		TextView cardiscount;
	}

	// 确认花费豆购买不同月份座驾
	final void confirmToBuy(final CarInfo info, final String separate) {

		// Line breaks are removed so the name reads inline: s_money "100", separate "3" and name
		// "Racer" give 确认花费100豆购买3个月Racer座驾？
		String carNprice = info.getName();
		carNprice = carNprice.replace("\r\n", "");
		carNprice = String.format("确认花费%s豆购买%s个月%s座驾？", info.getS_money(),
				separate, carNprice);

		new AlertDialog.Builder(context).setTitle("提示").setMessage(carNprice)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The request is sent only on confirm, and its reply comes back to
						// loadComplete under REQUEST_BUYCAR.
						ShowApi.buyCar(aQuery, REQUEST_BUYCAR, info.getCarid(), separate,
								CarListAdapter.this);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

	// 根据不同座驾 不同月份的花费价格
	private String formatPrice(CarInfo info, int i) {
		// The total for i months is the monthly price times i, so s_money "100" with i 3 gives
		// "3个月:300豆". A non-numeric s_money makes parseInt throw NumberFormatException.
		return i + "个月:"
				+ Integer.parseInt(info.getS_money()) * i + "豆";
	}

	//展示座驾购买对话框
	final void showBuyDialog(final CarInfo info) {
		// A new picker is built only when none is showing, so repeated taps do not stack dialogs.
		if (buyAlertDialog == null || !buyAlertDialog.isShowing()) {
			String[] str = new String[]{formatPrice(info, 1),
					formatPrice(info, 3),
					formatPrice(info, 6),
					formatPrice(info, 12),};

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setItems(str, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ScreenUtils.onEvent(context, "mountpay", "座驾购买");
					// The item index follows the order of str, so 0→1, 1→3, 2→6 and 3→12 months;
					// the month count is passed on as a string.
					switch (which) {
						case 0:
							confirmToBuy(info, "1");
							break;
						case 1:
							confirmToBuy(info, "3");
							break;
						case 2:
							confirmToBuy(info, "6");
							break;
						case 3:
							confirmToBuy(info, "12");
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
			buyAlertDialog = builder.create();
			buyAlertDialog.show();
		}

	}

	@Override
	public void loadComplete(Result<Result> r) {
		// A null reply or code 404 means a network error. Code -2 means the balance is too low and
		// opens the recharge prompt. Code 1 shows the server message for the purchase request. Any
		// other code shows nothing.
		if (r == null || r.getCode() == 404) {
			ToastUtils.showNetworkError(context);
		} else {
			if (r.getCode() == -2) {
				showToCashDialog();
			}
			if (r.getCode() == 1) {

				switch (r.getRequestCode()) {
					case REQUEST_BUYCAR:
						DialogUtil.showMessage(context, r.getMsg());
						break;
				}
			}
		}

	}

	public void showToCashDialog() {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("您的豆余额不足，现在去充值")
				.setPositiveButton("充值",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								gotoCash();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
	}

	public void gotoCash() {
		// Needs a logged-in user, which the row click checks before any buy request can be sent.
		String userHex = WoleApplication.getInstance().getUserBean().getUser_hex();
		Intent intent = new Intent(context, PayWebViewActivity.class);
		intent.putExtra("userHex", userHex);
		// Started for a result with code 5, so the outcome goes to the host activity's
		// onActivityResult and not to this adapter.
		context.startActivityForResult(intent, 5);
	}

	/**
	 * Left empty, so reaching the end of the list triggers nothing here.
	 */
	@Override
	protected void onReachBottom() {
	}
}
