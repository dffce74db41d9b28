package com.sylera.ishow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.sylera.ishow.R;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.LauncherShortcut;
import com.sylera.ishow.util.MiscUtils;

public class LogoActivity extends BaseActivity{
	private Context context;
	AppPreferences prefs;
	private Handler handler;
	
	public LogoActivity() {
		this.handler=new Handler();
	}
	
	private void loadLogoImage(String logo){
		boolean cacheOnDisk = false;
		if (MiscUtils.isSdCardMounted()) {
			cacheOnDisk = true;
		}
		d_2 options = new e_2().b(R.drawable.logo)
				.c(R.drawable.logo).a(true).b(cacheOnDisk).c(true)
				.a(Bitmap.Config.RGB_565).a();
		f_2.a().a(logo, (ImageView) findViewById(R.id.logo_iv), options);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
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
