/*
 * Lists the user's cars in a pull-to-refresh list and lets the user renew a car or switch which
 * car is in use. Requests go through CarRequest with integer request codes, and replies arrive in
 * onPostExecute, which picks a parser by code: 12 for the car list, 13 for a purchase result, 14
 * for setting the car in use. The list is requested in initViews and again on pull-down. The
 * adapter calls keepCar and toggleCar, which open the duration dialog or send the in-use change. A
 * purchase reply with code -2 opens a recharge prompt.
 */
package com.sylera.ishow.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.MyCarAdapter;
import com.sylera.ishow.adapter.MyCarAdapter.CarAdapterListener;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.CarInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.CarRequest;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class MyCarActivity extends BaseActivity implements
		OnRefreshListener2<ListView>, CarAdapterListener, RequestCallback {
	CarRequest carRequestHelper;
	private AlertDialog dialog;
	private MyCarAdapter carAdapter;
	private PullToRefreshListView carListView;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_car);
		setmBaseView(this.getWindow().getDecorView());
		carRequestHelper = new CarRequest();
		carListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_lv);
		carListView.setOnRefreshListener(this);
		mTitleTv.setText("我的座驾");
		carAdapter = new MyCarAdapter(mActivity);
		carListView.setAdapter(carAdapter);
		// The first load uses the same code, 12, as requestCarList, so its reply takes the same
		// showCarList path.
		carRequestHelper.getMyCarList(12, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestCarList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void keepCar(CarInfo carInfo) {
		showDurationDialog(carInfo);
	}

	/**
	 * Offers renewal for 1, 3, 6 or 12 months. The chosen item and the car go to
	 * MyCarBuyClickListener, and the dialog is kept in the field.
	 */
	private void showDurationDialog(final CarInfo carinfo) {
		String[] durations = new String[] {
				buildPriceLabel(carinfo, 1),
				buildPriceLabel(carinfo, 3),
				buildPriceLabel(carinfo, 6),
				buildPriceLabel(carinfo, 12) };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setItems(durations, new MyCarBuyClickListener(this, carinfo));
		builder.setNegativeButton("取消",new MyCarDismissListener(this));
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Multiplies the monthly price by the month count. For example, s_money "30" and date 3 give
	 * "3个月:90豆". Integer.parseInt throws NumberFormatException if s_money is not an integer
	 * string, and then the dialog does not open.
	 */
	private String buildPriceLabel(CarInfo carinfo, int date) {
		StringBuilder builder = new StringBuilder();
		builder.append(date).append("个月:")
				.append(Integer.parseInt(carinfo.getS_money()) * date)
				.append("豆");
		return builder.toString();
	}

	@Override
	public void toggleCar(CarInfo mCurrentCar, CarInfo carInfo) {
		if (mCurrentCar != null
				&& !carInfo.getCarid().equals(mCurrentCar.getCarid())) {
			mCurrentCar.setIs_use("0");
		}
		// The is_use value before flipping is what gets sent. For example, "0" sends 0 and the row
		// then shows "1". Integer.valueOf throws if is_use is not numeric.
		int currentState = Integer.valueOf(carInfo.getIs_use());

		carRequestHelper.setMyCar(14, carInfo.getCarid(), currentState, this);
		currentState = currentState == 0 ? 1 : 0;
		carInfo.setIs_use(currentState + "");
		carAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPostExecute(final int requestCode, JSONObject result) {
		switch (requestCode) {
		case 12:
			List<CarInfo> carList = carRequestHelper.parseCarList(result);
			showCarList(carList);
			break;
		case 13:
			Result buyResult = carRequestHelper.parseBuyResult(result);
			handleCarResult(buyResult);
		case 14:
			Result myCarResult = carRequestHelper.parseSetCarResult(result);
			ToastUtils.showToast(mActivity, myCarResult.getMsg());
			break;
		}
	}

	/**
	 * Code -2 opens the recharge prompt. Code 1 reloads the list and shows the server message. Any
	 * other code shows the message only.
	 */
	private void handleCarResult(Result buyResult) {
		if (buyResult.getCode() == -2) {
			showRechargeDialog();
		} else if (buyResult.getCode() == 1) {
			requestCarList();
			DialogUtil.showMessage(mActivity, buyResult.getMsg());
		} else {
			DialogUtil.showMessage(mActivity, buyResult.getMsg());
		}
	}

	/**
	 * Hides the loading view, stops the pull animation, and replaces the adapter's contents with
	 * the new list.
	 */
	private void showCarList(List<CarInfo> carList) {
		
		 hidenLoadView();
		carListView.onRefreshComplete();
		carAdapter.clear();
		carAdapter.appendToList(carList);
	}

	@Override
	public void onError(int requestCode, Exception e) {
		// Only list failures get feedback; failed buy or set requests show nothing.
		if (requestCode == 12) {
			hidenLoadView();
			carListView.onRefreshComplete();
			ToastUtils.showToast(mActivity, "加载失败，请稍后重试");
		}
	}

	@Override
	public void onPreExecute() {

	}

	private void requestCarList() {
		carRequestHelper.getMyCarList(12, this);
	}

	public void showRechargeDialog() {
		new AlertDialog.Builder(mActivity).setTitle("提示")
				.setMessage("您的豆余额不足，现在去充值")
				.setPositiveButton("充值", new MyCarReloadListener(this))
				.setNegativeButton("取消", new MyCarCancelListener(this)).show();
	}


	/**
	 * Starts the payment page with the current user's hex id under request code 5.
	 */
	public void goToRecharge() {
		Intent intent = new Intent(mActivity, PayWebViewActivity.class);
		intent.putExtra("userHex", WoleApplication.getInstance().getUserBean().getUser_hex());
		mActivity.startActivityForResult(intent, 5);
	}

}
