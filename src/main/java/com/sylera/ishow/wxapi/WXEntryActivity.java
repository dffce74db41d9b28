/*
 * Receives WeChat SDK callbacks for login and sharing, since onCreate hands the launch intent to
 * the SDK, which calls back onResp. A successful auth response passes its code to a lazily created
 * WxLoginHelper, whose result flows to WxLoginResponseHandler and then to LoginResultCallback,
 * which finishes this activity. Share responses report their outcome through RoomApi.
 */
package com.sylera.ishow.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.request.RoomApi;
import com.sylera.ishow.request.WxLoginHelper;
import com.sylera.ishow.request.WxRespListener;
import com.sylera.ishow.util.ToastUtils;

/**
 * 微信登陆接口
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * Read at construction; LoginResultCallback reaches it through the owner chain to check the
	 * status and fetch the user.
	 */
	WoleApplication app = WoleApplication.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Type 1 responses are auth results (onAfterAuth casts them to SendAuth.Resp) and type 2
		// are shares. A successful auth does not finish here, because the login callback finishes
		// the activity later. Error codes not listed leave the activity open.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			switch (resp.getType()) {
			case 1:
				onAfterAuth(resp);
				break;
			case 2:
				ToastUtils.showToast(this, "分享成功");
				new RoomApi().sendShareResult(WoleApplication.getInstance().getUserPassword(), "1");
				finish();
				break;

			default:
				break;
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			switch (resp.getType()) {
			case 1:
				ToastUtils.showToast(this, "取消登录");
				break;
			case 2:
				ToastUtils.showToast(this, "取消分享");
				new RoomApi().sendShareResult(WoleApplication.getInstance().getUserPassword(), "-1");
				break;
			default:
				break;
			}
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtils.showToast(this, "认证出错");
			finish();
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			ToastUtils.showToast(this, "发送失败");
			new RoomApi().sendShareResult(WoleApplication.getInstance().getUserPassword(), "-1");
			finish();
			break;
		}
	}

	private WxLoginHelper loginTask;
	private void onAfterAuth(BaseResp resp) {
		String code = ((SendAuth.Resp) resp).code;
		if (!TextUtils.isEmpty(code)) {
			// The helper and its listener are created once and reused for any later auth response;
			// an empty code is ignored.
			if (loginTask == null) {
				loginTask = new WxLoginHelper(this);
				loginTask.setListener(loginCallback);
			}
			loginTask.requestAccessToken(code);
		}
	}

	private WxRespListener loginCallback = new WxLoginResponseHandler(this);

}
