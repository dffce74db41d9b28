/*
 * A settings screen. initViews binds the rows, the two checkboxes and the kb switch to this
 * activity or to dedicated listener classes, and hides the login-only rows when no user is signed
 * in. Row clicks open other screens, record click events, clear the cache on a background thread,
 * or start a version check whose reply goes to updateCallback. isUpdateAvailable compares the
 * server version code with the installed one. onResume recomputes the cache size label every time
 * the screen returns.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Version;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.ImSettingsRequest;
import com.sylera.ishow.request.UpdateRequest;
import com.sylera.ishow.util.AppPrefs;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.FileSizeUtil;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.view.SwitchButton;

import java.io.File;

public class MySettingActivity extends BaseActivity implements OnClickListener {

    protected int noticeCountdown;

    private RelativeLayout updateLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout deleteLayout;
    private RelativeLayout animaLayout;
    private RelativeLayout chatLayout;
    SwitchButton kbSwitch;
    Handler noticeHandler;
    Handler messageHandler;
    /**
     * 缓存大小
     */
    private TextView cacheSizeTv = null;
    File cacheDir;

    protected Thread noticeThread;
    private RelativeLayout liveRemindLayout;
    protected boolean updating;

    UpdateRequest updateRequest;
    ImSettingsRequest imSettingsRequest=new ImSettingsRequest();
    boolean noticeEnabled = false;

    /**
     * Receives the reply to the version check started from the update row.
     */
    RequestCallback updateCallback = new MySettingVersionResponseListener(this); 


    /**
     * Throws NumberFormatException if the server version code is not an integer. Returns true only
     * when the installed code is lower: client 12 with server 13 gives -1, so true, and equal
     * codes give false.
     */
    final boolean isUpdateAvailable(Version version) {
        int versionCode = Integer.parseInt(version.getVersionCode());
        int clientCode = ClientInfoUtil.getVersionCode(mActivity);
        return (clientCode - versionCode) < 0;
    }
    @Override
    public void initViews() {
        setContentView(R.layout.fragment_setting);
        super.setmBaseView(getWindow().getDecorView());
        mTitleTv.setText("设置");
        // Both handlers are created before any listener on this screen is attached.
        initHandlers();
        cacheDir = com.androidquery.util.AQUtility.getTempDir();
        updateLayout = (RelativeLayout) findViewById(R.id.update_rl);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_rl);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_rl);
        chatLayout = (RelativeLayout) findViewById(R.id.chat_rl);
        deleteLayout = (RelativeLayout) findViewById(R.id.delete_rl);
        cacheSizeTv = (TextView) findViewById(R.id.cache_size_tv);
        animaLayout = (RelativeLayout) findViewById(R.id.anima_rl);
        mWoleApplication = (WoleApplication) mActivity.getApplication();
        liveRemindLayout = (RelativeLayout) findViewById(R.id.live_remind);
        CheckBox cb = (CheckBox) findViewById(R.id.settings_cb);
        // Checked when the stored selected index is above 0.
        cb.setChecked(mWoleApplication.getSelectedIndex() > 0);
        cb.setOnCheckedChangeListener(new MySettingGiftCheckListener(this));
        CheckBox cb_notice = (CheckBox) findViewById(R.id.settings_notice_cb);
        // The notice preference defaults to on when it has never been saved.
        cb_notice.setChecked(AppPrefs.getInstance(MySettingActivity.this).getBoolean("ShowNotice",true));
        cb_notice.setOnCheckedChangeListener(new MySettingNoticeCheckListener(this));
        deleteLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        kbSwitch = (SwitchButton) findViewById(R.id.settings_kb);
        kbSwitch.setOnCheckedChangeListener(new SettingCheckListener(this,cb_notice));
        // The kb switch depends on notices. With notices on it restores the saved zb_kb value,
        // default on; with notices off it is forced off and disabled.
        if(cb_notice.isChecked()){
            kbSwitch.setChecked(AppPrefs.getInstance(MySettingActivity.this).getBoolean("zb_kb",true));
        }else{
            kbSwitch.setChecked(false);
            kbSwitch.setEnabled(false);
        }
        refreshLoginViews();
    }

    private void refreshLoginViews() {
        // 下面两个框需要登录才能访问
        if (mWoleApplication.getUserBean() == null) {
            chatLayout.setVisibility(View.GONE);
            liveRemindLayout.setVisibility(View.GONE);
        } else {
            chatLayout.setVisibility(View.VISIBLE);
            liveRemindLayout.setVisibility(View.VISIBLE);
        }
    }

    public void initHandlers() {
        noticeHandler = new MySettingNoticeHandler(this);
        messageHandler = new MySettingMessageHandler(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.head3_left_icon:
            ((MainActivity) mActivity).getSlidingMenu().toggle();
            break;
        case R.id.chat_rl:
            startActivity(new Intent(this, ChatSettingActivity.class));
            break;
        case R.id.delete_rl:
            // The progress dialog appears first, then ClearCacheTask runs on its own thread
            // instead of the UI thread.
            DialogUtil.showProgress(mActivity, "请稍候", true);
            new Thread(new ClearCacheTask(this)).start();
            break;
        case R.id.about_rl:

            ScreenUtils.recordEvent(mActivity, ClickEvent.设置关于);
            Intent intent = new Intent(mActivity, AboutActivity.class);
            startActivity(intent);
            break;
        case R.id.update_rl:
            ScreenUtils.recordEvent(mActivity,
                    ClickEvent.设置更新);
            updateRequest = new UpdateRequest();
            // The activated preference is sent as a string, "0" when never stored, and the reply
            // goes to updateCallback.
            updateRequest.checkForUpdate(223,
                            updateCallback, "2",
                            mSharedPreferences.getInt("activated", 0) + "");
            break;
        case R.id.feedback_rl:
            ScreenUtils.recordEvent(mActivity,
                    ClickEvent.设置反馈);
            startActivity(new Intent(mActivity, FeedbackActivity.class));
            break;

        default:
            break;
        }
    }

    final void updateCacheSize() {
        // The temp dir is fetched again on each call; a null dir leaves the label unchanged.
        cacheDir = com.androidquery.util.AQUtility.getTempDir();
        if (cacheDir != null) {
            double fileSize = FileSizeUtil.getFileSize(cacheDir);
            // Two decimals plus "MB", so 3.14159 becomes "3.14MB".
            cacheSizeTv.setText(String.format("%.2f", fileSize) + "MB");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so the label reflects any cache change made while the screen
        // was away.
        updateCacheSize();
    }
}
