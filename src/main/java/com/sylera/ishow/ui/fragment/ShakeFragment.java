/*
 * Shake-to-find screen: accelerometer events are filtered into shakes. Each accepted shake
 * vibrates, clears the current anchor, slides the header and footer out, and requests a random
 * anchor with this fragment as the LoadCompleteListener. loadComplete fills the anchor panel and
 * hooks RoomImageAnimationListener onto the header's slide-in. That listener then downloads the
 * room image, which RoomImageCallback, ProgressTask and ProgressHandler reveal step by step. The
 * helper classes read and write the package-private fields directly (anchor, layouts, the four
 * animations), so these fields are their shared state. Follow taps go through ShowApi and come
 * back to FollowHandler.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;

import java.util.Timer;

public class ShakeFragment extends BaseFragment implements SensorEventListener,View.OnClickListener,LoadCompleteListener<Anchor>{
	/**
	 * now holds the time of the latest shake event. lastShakeTime holds the last accepted shake
	 * and starts at 1, so the first gap (current millis minus 1) always exceeds the 2.9 s window.
	 */
	long now = 0;
	long lastShakeTime= 1;
	long pendingTime = 0;
	private SensorManager sensorManager;
	public Vibrator vibrator;
	private RelativeLayout headLayout;
	private EditText searchEdit;
	/**
	 * An accepted shake starts a search only while this is true; it is package-private and never
	 * changed in this class.
	 */
	boolean searchEnabled = true;
	private boolean firstShake = true;
	private boolean searching = false;
	MenuSearchListener menuCallback;
	ImageView followImage;
	TextView followText;
	private LinearLayout loadingLayout;
	private TextView loadingText;
	private UserBean user;
	private float lastAccel;
	private TextView gradeText;
	private boolean paused;
	RelativeLayout headerLayout;
	RelativeLayout footerLayout;
	ImageView footerImage,printImage,printImageBg;
	LinearLayout anchorInfoLayout,followLayout,playLayout;
	private TextView headerText,collectCountText,startTimeText,countText,anchorNameText;
	/**
	 * The anchor currently shown. It is null from a shake's resetAnchor until loadComplete stores
	 * the next result, and the helper listeners check it to choose between loading the room image
	 * and showing loading.
	 */
	Anchor anchor;
	private Handler followHandler;
	private Anchor lastAnchor;
	private ImageView anchorHeaderImage;
	RelativeLayout printLayout;
	Animation headerHideAnim;
	Animation headerShowAnim;
	Animation footerHideAnim;
	Animation footerShowAnim;
	boolean shaking = false;
	private boolean shown = false;

	/**
	 * Each call makes its own Handler and Timer. The Handler binds to the calling thread's looper,
	 * so this must run on a thread that has one. The first tick comes at once, then one every 30
	 * ms.
	 */
	void startProgressAnimation(final ClipDrawable drawable){
		Handler progressHandler = new ProgressHandler(this, drawable);
		Timer timer = new Timer();
		timer.schedule(new ProgressTask(this,drawable,progressHandler,timer), 0, 30);
	}
	
	private void showAnchor(Anchor anchor){
		// Reached when the request succeeded but carried no anchor; loadComplete has already
		// hidden loading.
		if(anchor == null){
			ToastUtils.showToast(context, "没有找到主播");
			return;
		}
		footerLayout.setVisibility(View.VISIBLE);
		if(!shown){
			shown = true;
		}
		if(anchor.getIscollect() == 0){
			followText.setText("关注主播");
			followImage.setImageResource(R.drawable.shake_follow);
		}else {
			followText.setText("已关注");
			followImage.setImageResource(R.drawable.shake_followed);
		}
		// getGrade is parsed as an int twice, so a non-numeric grade throws NumberFormatException
		// before the panel is shown. The text shows the badge index from MiscUtils, not the raw
		// grade.
		String grade = Integer.toString(MiscUtils.getRankBadgeIndex(Integer.parseInt(anchor.getGrade())));
		gradeText.setText(grade);
		Drawable img = getResources().getDrawable(MiscUtils.getGradeIcon(Integer.valueOf(anchor.getGrade())));
		// setCompoundDrawables draws nothing without bounds, so a fixed 30 × 30 pixel box is set.
		img.setBounds(0, 0, 30, 30);
		gradeText.setCompoundDrawables(img, null, null, null);
		showAnchorInfo();
	}
	private void onShake(boolean isShake) {
		if (!paused) {
			now = System.currentTimeMillis();
			// firstShake admits the very first shake. After that, lastShakeTime is no longer 1, so
			// the test always holds and only the time window below filters.
			if (firstShake || lastShakeTime != 1) {
				// shakes closer than 2.9 s to the last accepted one are ignored
				long shakeTime = now - lastShakeTime;
				// Example: a shake accepted at t=10000 makes an event at 12000 (gap 2000) ignored
				// and one at 13000 (gap 3000) accepted. This also folds the many sensor events of
				// one physical shake into one.
				if (shakeTime > 2900) {
					vibrate();
					firstShake = false;
					lastShakeTime = System.currentTimeMillis();
					shaking = true;
				}
				else{
					shaking = false;
				}
				if(shaking){
					shaking = false;
					// With search disabled, an accepted shake still vibrates and restarts the
					// window but fetches nothing.
					if (searchEnabled) {
						ScreenUtils.logEvent(context, ClickEvent.搜索摇摇);
						lastAnchor = anchor;
						// anchor is cleared before the hide animation starts, so
						// ShakeAnimationListener sees null and shows loading unless the request
						// completes within that animation.
						resetAnchor();
						startHideAnimation();
						ShowApi.getRandomAnchor(api, 3841, this);
					}
				}
			}
		}
	}
	/**
	 * Animations are built on the first shake, when the views are laid out, because they read
	 * measured sizes. Each call replaces the header listener with a new ShakeAnimationListener.
	 */
	private void startHideAnimation(){
		if(headerHideAnim == null){
			initAnimations();
		}
		headerHideAnim.setAnimationListener(new ShakeAnimationListener(this));
		headerLayout.startAnimation(headerHideAnim);
	}
	
	private void initAnimations(){
		// The header moves up by its bottom edge so it ends fully above the top; a 200 px tall
		// footer moves 200 px down and back. setFillAfter keeps each bar at its end position until
		// the opposite animation runs. The sizes are read once, so later layout changes are not
		// picked up.
		final int headerHeight = headerLayout.getBottom();
		final int height = footerLayout.getHeight();
		footerHideAnim = new TranslateAnimation(0, 0, 0, height);
		footerHideAnim.setDuration(500);
		footerHideAnim.setFillAfter(true);
		
		footerShowAnim = new TranslateAnimation(0, 0, height, 0);
		footerShowAnim.setDuration(500);
		footerShowAnim.setFillAfter(true);
		
		headerShowAnim = new TranslateAnimation(0, 0, -headerHeight, 0);
		headerShowAnim.setDuration(500);
		headerShowAnim.setFillAfter(true);
		
		headerHideAnim = new TranslateAnimation(0, 0, 0, -headerHeight);
		headerHideAnim.setDuration(500);
		headerHideAnim.setFillAfter(true);
	}
	
	void showLoading(){
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText("正在寻找主播...");
	}
	
	void hideLoading(){
		loadingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Uses the default accelerometer at the SENSOR_DELAY_GAME rate. onResume registers the same
	 * way, and onPause unregisters.
	 */
	private void initSensor() {
		sensorManager = (SensorManager) getActivity().getSystemService(getActivity().SENSOR_SERVICE);
		vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
		Sensor sensor = null;
		if (sensorManager != null)
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(ShakeFragment.this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	private void vibrate() {
		// The first value is a delay, then on and off times alternate: wait 200, buzz 200, pause
		// 200, buzz 200 ms. A repeat index of -1 plays the pattern once.
		long[] pattern = { 200, 200, 200, 200 };
		vibrator.vibrate(pattern, -1);
	}

	private void resetAnchor(){
		anchor = null;
		headerText.setVisibility(View.VISIBLE);
		footerImage.setVisibility(View.VISIBLE);
		anchorInfoLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Needs a non-null anchor and a built headerShowAnim; both hold after a shake, since
	 * startHideAnimation runs initAnimations before the request is sent.
	 */
	private void showAnchorInfo(){
		footerImage.setVisibility(View.GONE);
		anchorInfoLayout.setVisibility(View.VISIBLE);
		headerText.setVisibility(View.GONE);
		
		collectCountText.setText(anchor.getCollectCount());
		startTimeText.setText(anchor.getStarttime());
		countText.setText(Integer.toString(anchor.getCount()));
		// The cleaned nickname is written back into anchor, so the Intent extra in onClick carries
		// it too.
		anchor.setNickname(MiscUtils.removeSpecialChars(anchor.getNickname()));
		anchorNameText.setText(anchor.getNickname());
		anchorHeaderImage.setImageResource(R.drawable.shake_bg2x);
		
		// The room image download is put off until the header has slid back in.
		headerShowAnim.setAnimationListener(new RoomImageAnimationListener(this));
	}
	
	@Override
	public void loadComplete(Result<Anchor> reslt) {
		hideLoading();
		// A null result means the request failed. A result whose object is null goes on to
		// showAnchor's not-found toast, and loading is hidden in both cases.
		if(reslt == null){
			ToastUtils.showNetworkError(context);
		}else{
			anchor= reslt.getObject();
			showAnchor(anchor);
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException unless the host activity implements
		// MenuSearchListener.
		menuCallback = (MenuSearchListener)context;
		user = UserSession.getUser();
		initData();
		initSensor();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.print_iv:
		case R.id.play_ll:
			// The room image and the play button both open the live room, and only once an anchor
			// is loaded.
			if (anchor != null) {
				Intent intent = new Intent(context, LiveRoomActivity.class);
				intent.putExtra("anchor", anchor);
				startActivityForResult(intent, 3);
			}
			break;
		case R.id.shake_follow_ll:
			// Login is checked through UserSession on every tap, not through the user field stored
			// in onActivityCreated.
			if(UserSession.getUser() == null){
				ToastUtils.showToast(context, "请先登录");
				return;
			}
			if(anchor != null){
				// The current iscollect chooses which ShowApi call is made; the reply reaches
				// FollowHandler, which flips the flag locally.
				if(anchor.getIscollect() == 0){
					ShowApi.performUserActionOther(api,anchor,UserSession.getUser().getUser_hex(), followHandler);
				}else{
					ShowApi.performUserAction(api, anchor, UserSession.getUser().getUser_hex(), followHandler);
				}
			}
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shake, null);
		bindViews(rootView,this);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// onShake also checks paused, so events delivered before unregistering takes effect start
		// nothing.
		paused = true;
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		if (sensorManager != null)
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events count only while MainActivity's currentFragment is a ShakeFragment. context is
		// cast to MainActivity, so any other host throws.
		if(((MainActivity)context).currentFragment instanceof ShakeFragment){
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_GRAVITY) {
			float accel = values[0];
			if (Math.abs(accel - lastAccel) > 4) {
				onShake(true);
			}
			lastAccel = accel;
		}else if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// Any single axis past its limit counts; for example, values {3, 18, 9} pass on y, and
			// onShake then applies the 2.9 s window.
			if (Math.abs(values[0]) > 16 || Math.abs(values[1]) > 16 || Math.abs(values[2]) > 17) {
				onShake(true);
			}
		}
		}
	}

	@Override
	public void initViews() {
		titleView.setText("找主播");
		headLayout = (RelativeLayout) rootView.findViewById(R.id.head3_rl);
		searchEdit = (EditText) rootView.findViewById(R.id.search_et);
		// The focus and text listeners are separate classes that take this fragment.
		searchEdit.setOnFocusChangeListener(new ShakeSearchFocusListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		followImage = (ImageView)rootView.findViewById(R.id.shake_follow_iv);
		followText = (TextView)rootView.findViewById(R.id.shake_follow_tv);
		loadingLayout = (LinearLayout)rootView.findViewById(R.id.shake_loding);
		loadingText = (TextView)rootView.findViewById(R.id.loading_tv);
		gradeText = (TextView)rootView.findViewById(R.id.shake_anchor_grade_tv);
		headerLayout = (RelativeLayout)rootView.findViewById(R.id.shake_header_rl);
		footerLayout = (RelativeLayout)rootView.findViewById(R.id.shake_footer_rl);
		anchorInfoLayout = (LinearLayout)rootView.findViewById(R.id.shake_anchor_info_ll);
		footerImage = (ImageView)rootView.findViewById(R.id.shake_footer_iv);
		anchorHeaderImage = (ImageView)rootView.findViewById(R.id.shake_anchor_header_iv);
		headerText = (TextView)rootView.findViewById(R.id.shake_header_tv);
		collectCountText = (TextView)rootView.findViewById(R.id.anchor_collect_count_tv);
		startTimeText = (TextView)rootView.findViewById(R.id.anchor_start_time_tv);
		countText = (TextView)rootView.findViewById(R.id.anchor_count_tv);
		anchorNameText = (TextView)rootView.findViewById(R.id.shake_anchor_name_tv);
		printImage = (ImageView)rootView.findViewById(R.id.print_iv);
		printImageBg = (ImageView)rootView.findViewById(R.id.print_iv_bg);
		printLayout = (RelativeLayout)rootView.findViewById(R.id.print_ll);
		printImage.setOnClickListener(this);
		followLayout = (LinearLayout)rootView.findViewById(R.id.shake_follow_ll);
		followLayout.setOnClickListener(this);
		playLayout = (LinearLayout)rootView.findViewById(R.id.play_ll);
		playLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The handler binds to the looper of the thread calling initData and must exist before any
		// follow tap.
		followHandler = new FollowHandler(this);
	}
}
