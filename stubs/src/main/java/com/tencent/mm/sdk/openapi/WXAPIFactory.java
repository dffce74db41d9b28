package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's factory (the SDK and the WeChat app are not here). The handle
 * plays the WeChat app's part: it counts as installed, and it answers every request "cancelled"
 * (ERR_USER_CANCEL) the way WeChat answers, by starting the app's wxapi entry activity (the pay
 * one for a payment) with the answer, which handleIntent then hands to the activity's handler.
 * A test may set another answer with setAnswer, and the sign-in code that a sign-in's answer carries,
 * and see what WeChat received with received.
 */
public class WXAPIFactory {
	private static final String EXTRA_TYPE = "wxapi_resp_type";
	private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
	private static final String EXTRA_CODE = "wxapi_resp_code";
	private static int answer = BaseResp.ErrCode.ERR_USER_CANCEL;
	private static String code;
	private static BaseReq received;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	/** For tests: the error code every later request is answered with. */
	public static void setAnswer(int errCode) {
		setAnswer(errCode, null);
	}

	/** For tests: the error code every later request is answered with, and the code a sign-in's answer carries. */
	public static void setAnswer(int errCode, String signInCode) {
		answer = errCode;
		code = signInCode;
	}

	/** For tests: the last request WeChat received (a share's message...). */
	public static BaseReq received() {
		return received;
	}

	private static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean isWXAppInstalled() {
			// Always true in this stub, unlike the real WeChat SDK's handle, which checks whether
			// the WeChat app is on the device.
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			received = req;
			String entry = req.getType() == PayReq.TYPE ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
			Intent intent = new Intent().setClassName(context, context.getPackageName() + entry);
			intent.putExtra(EXTRA_TYPE, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, answer);
			intent.putExtra(EXTRA_CODE, req.getType() == SendAuth.TYPE ? code : null);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// The real handle passes the request to the WeChat app and may return false when it
			// can't. This stub instead starts the app's own wxapi activity and always returns
			// true.
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			final int type = intent.getIntExtra(EXTRA_TYPE, 0);
			BaseResp resp = type == SendAuth.TYPE ? new SendAuth.Resp() : new BaseResp() {
				@Override
				public int getType() {
					return type;
				}
			};
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			if (resp instanceof SendAuth.Resp) {
				((SendAuth.Resp) resp).code = intent.getStringExtra(EXTRA_CODE);
			}
			handler.onResp(resp);
			return true;
		}
	}
}
