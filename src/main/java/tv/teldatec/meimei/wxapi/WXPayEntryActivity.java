/*
 * Receives WeChat SDK callbacks for payments. Both onCreate and onNewIntent pass their intent to
 * handleIntent, which calls back onReq or onResp on this activity. A pay response (type 5) is
 * turned into a message and shown in a dialog, whose click callback closes the activity. Responses
 * of other types do nothing here.
 */
package tv.teldatec.meimei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sylera.ishow.util.DialogUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	/**
	 * Unlike the share activity, this method does not call finish, so the activity stays open
	 * after a show-message request.
	 */
	private void handleShowMessage(ShowMessageFromWX.Req req) {
		WXMediaMessage message = req.message;
		WXAppExtendObject extObj = (WXAppExtendObject) message.mediaObject;

		StringBuffer sb = new StringBuffer();
		sb.append("description: ").append(message.description).append("\n");
		sb.append("extInfo: ").append(extObj.extInfo).append("\n");
		sb.append("filePath: ").append(extObj.filePath);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, because this activity may be
		// reused instead of recreated when WeChat returns to it.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	@Override
	public void onReq(BaseReq req) {
	switch (req.getType()) {
		case 4: // show message from WeChat
			handleShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: pay response
		if (resp.getType() == 5) {
			// msg stays empty for error codes with no case, for example ERR_SENT_FAILED, so the
			// dialog then shows an empty message.
			String msg="";
			switch(resp.errCode){
			case BaseResp.ErrCode.ERR_OK:
				msg="成功支付，请稍后查询余额";
				break;
			case BaseResp.ErrCode.ERR_COMM:
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				msg="支付失败，请稍后再试";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				msg="用户取消支付";
				break;
				
			}
			// finish is passed to the dialog's click callback instead of being called here, so
			// closing the activity waits for that callback.
			DialogUtil.showDialog(this, msg, (dialog, which) -> finish());
		}
	}
}
