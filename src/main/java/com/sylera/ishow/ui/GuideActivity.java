/*
 * Startup guide screen: creating it adds a launcher shortcut, and initViews then shows either a
 * splash logo or a four-page image pager with a circle indicator. The logo image comes from the
 * saved "loadingImage" URL, with the bundled logo as fallback. When the guide was seen before,
 * GuideEnterTask is posted to the handler to run after a second. On first launch the pager is
 * shown and the guide is marked as seen.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.sylera.ishow.R;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.LauncherShortcut;
import com.sylera.ishow.util.MiscUtils;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

	private ImageView logoView;
	private ViewPager viewPager;
	private PageIndicator indicator;
	ArrayList<View> pages;
	private Handler handler = new Handler();
	private RelativeLayout guideLayout;
	/**
	 * Built when the activity is constructed, but attached to the pager only in initViews, after
	 * initPages has filled pages.
	 */
	private PagerAdapter pagerAdapter = new GuidePagerAdapter(GuideActivity.this);
	AppPreferences settings;
	ProgressBar progressBar;
	/** The loading animation shown while leaving the guide */
	AnimationDrawable preloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation of this activity, not only the first launch.
		LauncherShortcut.addShortcut(this, this.getPackageName(), this.getString(R.string.app_name), R.drawable.icon_solnotor);
	}

	/**
	 * Decodes drawable resource p through BitmapUtil2, then stretches it with FIT_XY across a
	 * full-size ImageView wrapped in a RelativeLayout.
	 */
	private View createPage(int p) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout layout = new RelativeLayout(this);
		Bitmap bp = BitmapUtil2.readBitmap(this, p);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageBitmap(bp);
		layout.addView(iv);
		return layout;
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_guide);
		/** 支持闪屏图 **/
		loadLogo(AppPreferences.getInstance().getString("loadingImage", ""));
		initPages();
		settings = AppPreferences.getInstance();
		progressBar = (ProgressBar) findViewById(R.id.init_progress);
		// The cast requires the progress bar's indeterminate drawable to be an AnimationDrawable.
		preloader = (AnimationDrawable) progressBar.getIndeterminateDrawable();
		/** 引导页 **/
		guideLayout = (RelativeLayout) findViewById(R.id.guide_rl);
		logoView = (ImageView) findViewById(R.id.logo_iv);
		// If the guide was already seen, only the logo shows and the next step is posted after
		// 1000 ms. Otherwise the pager shows, the guide counts as seen, and no delayed task is
		// posted.
		if (settings.isGuideShown()) {
			logoView.setVisibility(View.VISIBLE);
			guideLayout.setVisibility(View.GONE);
			handler.postDelayed(new GuideEnterTask(this), 1000);
		} else {
			logoView.setVisibility(View.GONE);
			guideLayout.setVisibility(View.VISIBLE);
			// Marked as seen as soon as the pager is first displayed, so the next launch takes the
			// logo path.
			settings.setGuideShown();
		}
		/** 引导页 **/
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The pager and indicator are set up in both branches, even when guideLayout is hidden.
		viewPager.setAdapter(pagerAdapter);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
	}

	private void initPages() {
		pages = new ArrayList<View>();
		pages.add(createPage(R.drawable.start_page_1));
		pages.add(createPage(R.drawable.start_page_2));
		pages.add(createPage(R.drawable.start_page_3));
		pages.add(createPage(R.drawable.start_page_4));
	}

	private void loadLogo(String url) {
		boolean sdCardMounted = MiscUtils.isSdCardMounted();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Disk caching is used only when the SD card is mounted, and RGB_565 stores 2 bytes per
		// pixel instead of the 4 used by ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo)
				.showImageOnLoading(R.drawable.logo).showImageOnFail(R.drawable.logo).cacheInMemory(true).cacheOnDisk(sdCardMounted)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Looks the view up again because loadLogo runs before logoView is assigned later in
		// initViews.
		imageLoader.displayImage(url, (ImageView) findViewById(R.id.logo_iv), options);
	}

}
