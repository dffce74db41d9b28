/*
 * Shares content to Weibo from intent extras: text, link, title and optional image bytes. onCreate
 * builds a WeiboShareHelper, sets the decoded bitmap, calls initApi(true) and passes the launching
 * intent with this activity to the helper's API object. onNewIntent passes later intents the same
 * way, and a(...) turns the response code into a toast, a result code and finish. WBShareRunnable
 * is scheduled one second after creation.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.WeiboShareHelper;

public class WBShareActivity extends Activity implements com.sina.weibo.sdk.api.a.h_2 {

    WeiboShareHelper shareManager;

    @Override
    public void a(com.sina.weibo.sdk.api.a.e_2 response) {
        // A null response leaves the activity open. Codes 0, 1 and 2 show success, cancel and
        // failure toasts, and only success records a click event.
        if (response != null) {
            switch (response.b) {
                case 0:
                    ToastUtils.showToast(this, "分享成功");
                    // 记录分享成功事件
                    ScreenUtils.recordClick(WBShareActivity.this, ClickEvent.分享新成);
                    break;
                case 1:
                    ToastUtils.showToast(this, "取消分享");
                    break;
                case 2:
                    ToastUtils.showToast(this, "分享失败");
                    break;
            }
            // The same code is returned as the activity result, so the caller sees 0, 1 or 2 for
            // every non-null response.
            setResult(response.b);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String content = getIntent().getStringExtra("content");
        String shareUrl = getIntent().getStringExtra("shareUrl");
        String title = getIntent().getStringExtra("title");
        byte[] data = getIntent().getByteArrayExtra("imgData");
        Bitmap bitmap = null;
        // Without imgData the bitmap stays null and setBitmap receives null.
        if (data != null) {
            bitmap = BitmapUtil2.decodeBytes(data);
        }

        shareManager = new WeiboShareHelper(this, content, shareUrl, title);

        shareManager.setBitmap(bitmap);
        shareManager.initApi(true);

        shareManager.getWeiboApi().a(getIntent(), this);

        new Handler().postDelayed(new WBShareRunnable(this), 1000);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // shareManager is assigned in onCreate, which runs before any new intent arrives.
        shareManager.getWeiboApi().a(intent, this);

    }
}
