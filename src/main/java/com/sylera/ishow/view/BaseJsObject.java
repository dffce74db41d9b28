/*
 * Bridge object whose @JavascriptInterface methods are called by script in a WebView page to open
 * app screens, show dialogs, share to social apps and toggle a loading overlay. Script calls
 * arrive on a WebView background thread, so view work is posted to a Handler bound to the thread
 * that built this object. The loading overlay works only after addLoadingView has cached its child
 * views; until then, showLoading and hideloading do nothing. Dialog buttons report back to the
 * page by loading a javascript: URL in the same WebView.
 */
package com.sylera.ishow.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.connect.auth.QQAuth;
import com.tencent.wpa.WPA;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.ui.AboutActivity;
import com.sylera.ishow.ui.AddFriendActivity;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.FeedbackActivity;
import com.sylera.ishow.ui.GiftActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.LoginActivity;
import com.sylera.ishow.ui.LotteryWebActivity;
import com.sylera.ishow.ui.LuckyHistoryActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.MessageActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.ui.PropManageActivity;
import com.sylera.ishow.ui.RegisterActivity;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.QqShare;
import com.sylera.ishow.util.QzoneShare;
import com.sylera.ishow.util.ShareInfo;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.WeChatShare;

/**
 * 类描述：Js调用代码
 */
public class BaseJsObject {
	private Context mContext;
	WebView mWebView;
	Handler mHandler;
	private LinearLayout mLoadingView;
	private LinearLayout mNodataView;
	private LinearLayout mLoadll;
	private FrameLayout mRetryView;
	private ImageView mLoadingAnim;
	private Button mNodataBt;
	private TextView mNodataTv;
	private TextView mTitleTv;
	/**
	 * Set only when the context is an AdsWebViewActivity; login and addfriend use it to start
	 * screens for a result.
	 */
	private AdsWebViewActivity mBaseActivity;	
	public BaseJsObject (Context context,WebView webview) {
		mContext = context;
		mWebView = webview;
		if(mContext instanceof AdsWebViewActivity){
			mBaseActivity = (AdsWebViewActivity) mContext;
		}
		// A no-argument Handler takes the constructing thread's Looper, so this object must be
		// built on the main thread for posted view work to run there.
		mHandler = new Handler();
	}
	
	/**
	 * login 跳转登录注册页面
	 */
	@JavascriptInterface
	public void login() {
		// Inside an AdsWebViewActivity the login screen is started for a result with request code
		// 1, so that activity learns when login ends; any other context gets a plain start.
		if(mBaseActivity != null){
			Intent toIntent = new Intent(mBaseActivity, LoginActivity.class);
			mBaseActivity.startActivityForResult(toIntent, 1);
		}else{
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
	}
	
	
	@JavascriptInterface
	public void alert(String message) {
		DialogUtil.showMessage(mContext, message);
	}
	
	/**
	 * alertOption 链接地址型警告框，底部显示一个确定按钮，打开后调用传回的地址
	 * @param msg
	 * @param okHref
	 */
	@JavascriptInterface
	public void alertOption(String msg,String okHref) {
		// Fixed title and button labels, with false passed as the cancel-button flag.
		setDialog(msg,"消息", "确定", "取消",okHref,"",false);
	}
	
	/**
	 * alertOption 链接地址型信息框，底部显示取消和确认按钮，若打开确认链接，则调用否则拦截
	 * @param msg 消息 
	 * @param title 弹框标题
	 * @param okTitle 确认键
	 * @param cancelTitle 取消键
	 * @param okHref 确认键触发
	 * @param cancelHref 取消键触发
	 */
	@JavascriptInterface
	public void alertOption(String msg,String title,String okTitle,String cancelTitle,String okHref,String cancelHref) {
		setDialog(msg, title, okTitle, cancelTitle,okHref,cancelHref,true);
	}
	/**
	 * alertOption 单独模式，传入标题和链接+消息
	 */
	@JavascriptInterface
	public void alertOption(String msg,String title,String btnTitle,String href,boolean cancelBtn) {
		// Same as the six-argument form, but with a fixed cancel label, no cancel script, and the
		// caller choosing the cancel flag.
		setDialog(msg, title, btnTitle, "取消",href, "",cancelBtn);
	}
	/**
	 * Builds and shows a DialogOf56; each button posts to the handler, runs its script in the
	 * WebView as a javascript: URL when the string is not empty, then dismisses. Example: an
	 * okHref of "reload()" loads "javascript:reload()".
	 */
	private void setDialog(String msg,String title,String okTitle,String cancelTitle, final String okHref,final String cancelHref,boolean isCancelVisible){
		final DialogOf56 dialog = new DialogOf56(mContext);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setPostButtonText(okTitle);
		dialog.setNegButtonText(cancelTitle);
		dialog.setNegativeGone(isCancelVisible);
		dialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if(!okHref.equals("")){
							mWebView.loadUrl("javascript:" + okHref);
						}
						dialog.dismiss();
					}
				});
			}
		});
		dialog.setOnNegativeListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if(!cancelHref.equals("")){
							mWebView.loadUrl("javascript:" + cancelHref);
						}
						dialog.dismiss();
					}
				});
			}
		});
		dialog.show();
	}
	
	/**
	 * Opens the register screen, the same target as register.
	 */
	@JavascriptInterface
	public void forcelogin() {
		Intent intent = new Intent(mContext, RegisterActivity.class);
		mContext.startActivity(intent);
	}
	
	@SuppressWarnings("deprecation")
	@JavascriptInterface
	public void hideloading() {
		Log.d("jsbridge", "hideloading");
		// hidenLoadView changes views, so it is posted to the handler rather than run on the
		// bridge thread.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				hidenLoadView();
			}
		});
	}
	
	/**
	 * Does nothing until addLoadingView has run; otherwise it hides every part and stops the
	 * animation, which needs the loading image's drawable to be an AnimationDrawable.
	 */
	protected void hidenLoadView() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
			mLoadll.setVisibility(View.GONE);
			mRetryView.setVisibility(View.GONE);
			mLoadingAnim.setVisibility(View.GONE);
			mNodataView.setVisibility(View.GONE);
			((AnimationDrawable) mLoadingAnim.getDrawable()).stop();
		}
	}
	
	@JavascriptInterface
	public void showLoading() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				showLoadView();
			}
		});
	}
	/**
	 * 注册登录
	 * 
	 */
	@JavascriptInterface
	public void register() {
		Intent intent = new Intent(mContext, RegisterActivity.class);
		mContext.startActivity(intent);
	}
	
	
	@JavascriptInterface
	public boolean isLoginUser() {
		// Reports the application-wide login state back to the page as a boolean.
		WoleApplication app = WoleApplication.getInstance();
		return app.isLoggedIn();
	}
	
	/**
	 * 抽奖记录
	 */
	@JavascriptInterface
	public void myLottery() {
		Intent intent = new Intent(mContext, LuckyHistoryActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * 示爱
	 * 
	 * @param cur_uid
	 * @param cur_user
	 */
	@JavascriptInterface
	public void addfriend(String cur_uid, String cur_user) {
		// Depends on mBaseActivity, which exists only when the context is an AdsWebViewActivity;
		// the ids go in as extras under userid and userimage.
		Intent intent = new Intent(mBaseActivity, AddFriendActivity.class);
		intent.putExtra("userid", cur_uid);
		intent.putExtra("userimage", cur_user);
		mBaseActivity.startActivityForResult(intent, 1);
	}
	
	/**
	 * 在线客服
	 * 
	 * @param app_id
	 */
	@JavascriptInterface
	public void openqq(String app_id) {
		
		QQAuth mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
				mContext);
		WPA wpa = new WPA(mContext, mQQAuth.getQQToken());
		String friendQQ = app_id;
		String title = "你好，我正在使用我秀应用\n";
		// app_id is used as the QQ account to open a chat with; a non-zero return shows an error
		// toast.
		int ret = wpa.startWPAConversation(friendQQ, title);
		if (ret != 0) {
			ToastUtils.showToast(mContext, "抱歉，联系客服出现了错误");
		}
	}
	
	/**
	 * 进入个人空间 common_key
	 * @param common_key
	 */
	@JavascriptInterface
	public void zone(String common_key) {
		Intent intent = new Intent(mContext, NewAnchorInfoActivity.class);
		intent.putExtra("common_key", common_key);
		mContext.startActivity(intent);
	}
	
	/**
	 * 进入直播间
	 * 
	 * @param anchorid
	 */
	@JavascriptInterface
	public void liveplay(String anchorid) {
		Intent intent = new Intent(mContext, LiveRoomActivity.class);
		intent.putExtra("anchorid", anchorid);
		mContext.startActivity(intent);
	}

	/**
	 * 我的乐币，充值乐币
	 */
	@JavascriptInterface
	public void recharge() {
		Intent intent = new Intent(mContext, PayWebViewActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * 秀币商城
	 */
	@JavascriptInterface
	public void mall() {
		// Acts only while the main screen exists: it closes this activity (the context must be an
		// Activity) and switches the main screen to its shop page.
		if(MainActivity.instance != null) {
			((Activity) mContext).finish();
			MainActivity.instance.showShopFragment();
		}
	}
	
	/**
	 * 进入消息中心
	 */
	@JavascriptInterface
	public void message() {
		Intent intent = new Intent(mContext, MessageActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * 参与第三方微信
	 * 
	 * @param msg
	 * @param message_url
	 * @param image_url
	 * @param url
	 * @param friend
	 */
	@JavascriptInterface
	public void share2Wechat(String msg, String message_url,
			String image_url, String url, boolean friend) {

		ShareInfo info = new ShareInfo();
		// Parameter names differ from the fields they fill: msg becomes the title, message_url the
		// description, and friend the timeline flag.
		info.description = message_url;
		info.title = msg;
		info.thumbUrl = image_url;
		info.timeline = friend;
		info.url = url;

		WeChatShare mShare = new WeChatShare(mContext);
		mShare.initApi(true);
		mShare.shareInfo(info);
	}
	
	/**
	 * 参与第三方qq
	 * 
	 * @param title
	 * @param content
	 * @param target_url
	 * @param image_link_url
	 */
	@JavascriptInterface
	public void share2QQ(String title, String content, String target_url,
			String image_link_url) {
		// The cast requires the context to be an Activity.
		QqShare mQQ = new QqShare((Activity) mContext, title,
				content, target_url, image_link_url);
		mQQ.share();
	}
	
	/**
	 * 参与第三方qq
	 * 
	 * @param content
	 * @param title
	 * @param target_url
	 * @param image_link_url
	 */
	@JavascriptInterface
	public void share2Qzone(String content, String title, String target_url,
			String image_link_url) {

		// Also needs an Activity context; the image link is set before share is called.
		QzoneShare qZoneShare = new QzoneShare((Activity) mContext, target_url,
				title);
		qZoneShare.setImageUrl(image_link_url);
		qZoneShare.share();
	}
	
	/**
	 * 我的奖券，幸运转盘
	 */
	@JavascriptInterface
	public void treasure() {
		Intent intent = new Intent(mContext, LotteryWebActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * 工具箱道具
	 */
	@JavascriptInterface
	public void tools() {
		Intent intent = new Intent(mContext, PropManageActivity.class);
        mContext.startActivity(intent);
	}
	
	/**
	 * 启动秘密
	 */
	@JavascriptInterface
	public void secret() {
		if (MainActivity.instance != null) {
			((Activity) mContext).finish();
			// Unlike mall and help, the fragment switch is posted to the handler, so it runs after
			// this activity has been asked to finish.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					MainActivity.instance.showSnsFragment();
				}
			});
			
		}
	}
	
	/**
	 * 启动帮助
	 */
	@JavascriptInterface
	public void help() {
		if (MainActivity.instance != null) {
			((Activity) mContext).finish();
			MainActivity.instance.showHelpFragment();
			
		}
	}
	
	/**
	 * 关于我秀
	 */
	@JavascriptInterface
	public void about() {
		Intent intent = new Intent(mContext, AboutActivity.class);
        mContext.startActivity(intent);
	}
	
	/**
	 * 留言吐槽
	 */
	@JavascriptInterface
	public void comment() {
		Intent intent = new Intent(mContext, FeedbackActivity.class);
        mContext.startActivity(intent);
	}
	
	/**
	 * 签到同乐币
	 */
	@JavascriptInterface
	public void sign() {
		Intent intent = new Intent(mContext, GiftActivity.class);
        mContext.startActivity(intent);
	}
	
	public void addLoadingView(LinearLayout  mLoadingView) {
		this.mLoadingView = mLoadingView;
		// Children are found by id inside the given layout, so each of them must belong to it.
		mLoadll = (LinearLayout) mLoadingView.findViewById(R.id.loading_ll);
		mRetryView = (FrameLayout) mLoadingView.findViewById(R.id.retry_load_ll);
		mLoadingAnim = (ImageView) mLoadingView.findViewById(R.id.loading);
		mNodataView = (LinearLayout) mLoadingView.findViewById(R.id.nodata_ll);
		mNodataTv = (TextView) mLoadingView.findViewById(R.id.nodata_tv);
		mNodataBt = (Button) mLoadingView.findViewById(R.id.no_data_bt);
	}
	
	@SuppressWarnings("deprecation")
	protected void showLoadView() {
		if (mLoadingView != null) {
			// Resetting first keeps the retry and no-data panels hidden and stops any running
			// animation before it is started again.
			hidenLoadView();
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadll.setVisibility(View.VISIBLE);
			mLoadingAnim.setVisibility(View.VISIBLE);
			((AnimationDrawable) mLoadingAnim.getDrawable()).start();
		}
	}
}
