/*
 * Receives WeChat payment results: the SDK dispatches the launch intent, and any later intent
 * delivered to this instance, to onReq and onResp. Pay responses (type 5) are mapped to a message
 * shown in a confirm dialog, and both of its buttons finish the activity. Other response types are
 * ignored.
 */
package com.sylera.ishow.wxapi;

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

/**
 * 微信支付接口
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent comes first so that getIntent() returns the new intent. The SDK then parses
		// it, letting a reused instance handle a fresh payment result.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		// show message from WeChat
		case 4:
			describeMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}
	
	private void describeMessage(ShowMessageFromWX.Req req) {
		WXMediaMessage wxMsg = req.message;
		// The cast requires the mediaObject to be a WXAppExtendObject; any other type throws
		// ClassCastException.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer();
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
	}

	@Override
	public void onResp(BaseResp resp) {
    	int resultCode = resp.errCode;
        // pay by WeChat response
        if (resp.getType() == 5){
    		// Codes other than 0, -1, -2 and -4 leave this text empty.
    		String result = "";
    		switch(resultCode){
    			case 0:
    				result = "成功支付，请稍后查询余额";
    				break;
    			case -1:
    			case -4:
    				result = "支付失败，请稍后再试";
    				break;
    			case -2:
    				result = "用户取消支付";
    				break;
    			default:
    				break;
    		}
    		// Both listeners call finish(), so either dialog button closes the activity.
    		DialogUtil.showConfirmDialog(this, result, new PayResultDialogListener(this), new PayErrorDialogListener(this));
        }
	}
}
