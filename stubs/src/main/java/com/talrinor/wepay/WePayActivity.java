// Stand-in for the WePay pay SDK's pay screen: it pays nothing and returns at once.
package com.talrinor.wepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WePayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TradeInfo tradeInfo = (TradeInfo) getIntent().getSerializableExtra("tradeInfo");
		TradeResultInfo result = new TradeResultInfo();
		result.resultStatus = WePay.resultStatus;
		result.token = tradeInfo == null ? null : tradeInfo.token;
		setResult(RESULT_CANCELED, new Intent().putExtra("payResult", result));
		finish();
	}
}
