/*
 * Fills an about screen in initViews: the body shows the app name text, then "V" and the version
 * name that the package manager reports for this package, and the title is set to a fixed string;
 * clicks go straight to the base class.
 */
package com.sylera.ishow.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_about);
		setmBaseView(getWindow().getDecorView());
		titleView = (TextView) findViewById(R.id.title_tv);
		String versionName = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// When the package lookup fails, the body reads "V" followed by "unknown" instead of a
			// version.
			versionName = "unknown";
		}
		TextView content = (TextView) findViewById(R.id.content1);
		content.setText("我秀 V" + versionName);
		titleView.setText("关于我秀");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
