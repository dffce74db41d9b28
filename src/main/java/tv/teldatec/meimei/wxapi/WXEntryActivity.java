/*
 * Receives callbacks from the WeChat SDK after a share or a message launch. onCreate creates the
 * API handle and passes the launching intent to handleIntent, which calls back onReq or onResp on
 * this activity. A response shows a toast, marks the task adapter's share as done on success, and
 * closes the activity.
 */
package tv.teldatec.meimei.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.ui.fragment.TaskFragment;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	/**
	 * The cast assumes the media object is a WXAppExtendObject; any other type throws
	 * ClassCastException before finish is reached.
	 */
	private void handleShowMessage(ShowMessageFromWX.Req req) {
		WXMediaMessage message = req.message;
		WXAppExtendObject extObj = (WXAppExtendObject) message.mediaObject;

		StringBuffer sb = new StringBuffer();
		sb.append("description: ").append(message.description).append("\n");
		sb.append("extInfo: ").append(extObj.extInfo).append("\n");
		sb.append("filePath: ").append(extObj.filePath);

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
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
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			ToastUtils.show(this, "分享成功");
			// taskAdapter is static and may be null, for example when no TaskFragment has set it;
			// success is then only toasted.
			if(TaskFragment.taskAdapter!=null){
				TaskFragment.taskAdapter.setShareDone();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtils.show(this, "取消分享");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtils.show(this, "认证出错");
			break;
		}
		// finish is called after the switch, so error codes with no case also close the activity.
		finish();
	}

}
