/*
 * Splash screen: goes full screen, adds a launcher shortcut, shows a logo image and, after one
 * second, hands control to LogoNavigationTask. The image URL comes from preferences, and the
 * bundled logo is shown when that URL is empty or fails to load.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.LauncherShortcut;
import com.sylera.ishow.util.MiscUtils;

public class LogoActivity extends BaseActivity{
	private Context context;
	AppPreferences prefs;
	private Handler handler;
	
	/**
	 * The Handler is created along with the activity, on the thread that builds it, so the delayed
	 * task posted in onCreate runs on that thread.
	 */
	public LogoActivity() {
		this.handler=new Handler();
	}
	
	private void loadLogoImage(String logo){
		boolean cacheOnDisk = false;
		// Disk caching is used only while an SD card is mounted; RGB_565 uses two bytes per pixel
		// instead of four.
		if (MiscUtils.isSdCardMounted()) {
			cacheOnDisk = true;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo)
				.showImageOnFail(R.drawable.logo).cacheInMemory(true).cacheOnDisk(cacheOnDisk).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(logo, (ImageView) findViewById(R.id.logo_iv), options);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features are requested before super.onCreate so they are set before any content
		// view is attached.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.context=this;
		LauncherShortcut.addShortcut(context, getPackageName(),
				getString(R.string.app_name), R.drawable.icon_solnotor);
		prefs = AppPreferences.getInstance();
		this.handler.postDelayed(new LogoNavigationTask(this), 1000L);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.layout_logo);
		String logo_url=AppPreferences.getInstance().getString("loadingImage", "");
		loadLogoImage(logo_url);
	}
}
