/*
 * Background service that holds a push connection and turns pushed JSON messages into system
 * notifications. The static start2 and stop helpers send intents whose actions onStartCommand
 * dispatches to receiver registration, teardown, heartbeat or reconnect. connect and disconnect
 * share the connected and connecting flags under the service's monitor. A repeating alarm feeds
 * ACTION_KEEP_ALIVE back into the service every 60 seconds.
 */
package com.sylera.ishow.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.PushEntity;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.GiftActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.CommonUtils2;
import com.sylera.ishow.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

	public static String TAG_TEST = "TEST";
	static String deviceId;
	static com.b.a.t pushClient = null;
	static boolean autoReconnect = true;
	static short keepAliveSeconds = 15 * 60;
	static int[] retryCounter = new int[1];
	static int errorCount = 0;
	static boolean serviceRunning = false;
	public static String packagePrefix = "tokudu";
	public static String appName = "我秀美女直播";
	/**
	 * packagePrefix is not final, so these action strings are computed once during class
	 * initialization, giving e.g. "tokudu.START"; later assignments to packagePrefix do not change
	 * them.
	 */
	public static final String ACTION_START = packagePrefix + ".START";
	private static final String ACTION_STOP = packagePrefix + ".STOP";
	private static final String ACTION_KEEP_ALIVE = packagePrefix + ".KEEP_ALIVE";
	private static final String ACTION_RECONNECT = packagePrefix + ".RECONNECT";
	protected boolean connected;
	/**
	 * The same receiver object is passed to both registerReceiver and unregisterReceiver, which is
	 * what lets disconnect remove it.
	 */
	private BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);
	AppPreferences deviceInfo;
	private ConnectivityManager connectivityManager;
	NotificationManager notificationManager;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	/**
	 * 推送的消息转换成系统通知栏布局
	 */
	private RemoteViews buildNotificationView(PushEntity entity) {
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.layout_notification_after);
		// An empty or null title hides the title view instead of leaving a blank line.
		if (TextUtils.isEmpty(entity.getTitle())) {
			contentView.setViewVisibility(R.id.tv_notify_title, View.GONE);
		} else {
			contentView.setViewVisibility(R.id.tv_notify_title, View.VISIBLE);
			contentView.setTextViewText(R.id.tv_notify_title, entity.getTitle());
		}
		contentView.setTextViewText(R.id.tv_notify_info, entity.getText());
		contentView.setTextViewText(R.id.tv_notify_time, CommonUtils2.formatTime(System
				.currentTimeMillis()));
		// On API level 11 and lower, the title and body text are forced to black.
		if (android.os.Build.VERSION.SDK_INT <= 11) {
			contentView.setTextColor(R.id.tv_notify_title,
					this.getResources().getColor(R.color.black));
			contentView.setTextColor(R.id.tv_notify_info,
					this.getResources().getColor(R.color.black));
		}
		return contentView;
	}

	/* 启动推送service */
	public static void start2(Context context) {
		String app_name = context.getResources().getString(R.string.app_name);
		appName = app_name;
		Intent startIntent = new Intent(context, PushService.class);
		startIntent.setAction(ACTION_START);
		context.startService(startIntent);
	}

	/* 关闭推送service */
	public static void stop(Context context) {
		Intent stopIntent = new Intent(context, PushService.class);
		stopIntent.setAction(ACTION_STOP);
		// Stopping also goes through startService, so the STOP action reaches onStartCommand,
		// which disconnects before calling stopSelf.
		context.startService(stopIntent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The body is empty, so messages passed to log produce no output.
	 */
	void log(String message) {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		deviceInfo = AppPreferences.getInstance();
		startForeground(0, new Notification());

		AppLog.debug("Creating service" + deviceInfo.getDeviceId());
		startTime = System.currentTimeMillis();
		// Get instances of alarm manager, connectivity manager and notification
		// manager
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		initService();
	}

	

	// Initializes the service.
	private void initService() {
		// Reset state
		disconnect();

		// Register connectivity changed listener
		registerNetworkReceiver();
	}

	/* 注册连接变化receiver */
	private synchronized void registerNetworkReceiver() {
		log("Starting service...");
		registerReceiver(networkReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	// Disconnects from the message queue
	private synchronized void disconnect() {
		// The flags and the alarm are reset before unregisterReceiver, because unregistering a
		// receiver that is not registered throws. On the first call from initService, that
		// exception is swallowed after the reset has already taken effect.
		try {
			if (connected) {
				log("stop connection");
				this.connection.disconnect();
			}
			connected = false;
			connecting = false;
			cancelKeepAlive();
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
		}
	}

	/* 连接异常断开 */
	final synchronized void stopOnNetError() {
		// Unlike disconnect, this keeps the connecting flag, the keep-alive alarm and the
		// connectivity receiver, so a later keepAlive tick still leads to reconnect.
		try {
			log("net error stop connection");
			if (connected) {
				this.connection.disconnect();
			}
			connected = false;
		} catch (Exception e) {
		}
	}

	/* 连接socket */
	private synchronized void connect() {
		deviceId = deviceInfo.getDeviceId();
		log("Connecting..." + deviceId);

		if (null == deviceId) {
			log("Device ID not found.");
		} else {
			// connecting is set inside this synchronized method before the thread starts, so a
			// second call made while ConnectRunnable is still running does not start another
			// thread.
			if (!connected && !connecting) {
				connecting = true;
				new Thread(new ConnectRunnable(this)).start();
			}
		}
	}

	private synchronized void keepAlive() {
		try {
			// When the connection is down, a heartbeat tick becomes a reconnect attempt instead,
			// so the alarm also serves as a retry timer.
			if (connected) {
				// 发送心跳包
				connection.sendKeepAlive();
			} else {
				reconnect();
			}
		} catch (com.b.a.o e) {
			// If sending the heartbeat fails, the connection is closed and marked down, then
			// reconnect runs at once.
			log("keepAlive error stop connection");
			connection.disconnect();
			connected = false;
			reconnect();
		}
	}

	private AlarmManager alarmManager;

	/* 设置一个定时发送心跳包的alarm */
	final void scheduleKeepAlive() {
		Intent intent = new Intent();
		intent.setClass(this, PushService.class);
		intent.setAction(ACTION_KEEP_ALIVE);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		// RTC_WAKEUP wakes the device; the first heartbeat comes 60,000 ms from now, then every
		// 60,000 ms.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis() + 60 * 1000, 60 * 1000, pendingIntent);
		log("start AlarmManager");
	}

	/* 取消定时发送心跳包的alarm */
	private void cancelKeepAlive() {
		// The intent must match scheduleKeepAlive's in class, action and request code 0, so the
		// PendingIntent compares equal and cancel removes that alarm.
		Intent intent = new Intent();
		intent.setClass(this, PushService.class);
		intent.setAction(ACTION_KEEP_ALIVE);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		alarmManager.cancel(pendingIntent);
	}

	/* 重连 */
	final synchronized void reconnect() {
		if (!connected && isNetworkConnected()) {
			log("Reconnecting...");
			connect();
		}
	}

	long startTime;
	boolean connecting;
	MqttConnection connection;

	/* 显示通知栏 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void showNotification(String msg) {

		System.out.println("PushService.showNotification()==" + msg);
		JSONObject jsonObject = null;
		Class clazz = null;
		Intent intent = null;
		try {
			// The text is parsed into a JSONObject, and its string form is mapped onto PushEntity
			// by Gson.
			jsonObject = new JSONObject(msg);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		PushEntity entity = new com.google.gson.Gson().fromJson(jsonObject.toString(),
				PushEntity.class);
		// The type picks the target screen and its extras. For example, type 1 opens
		// LiveRoomActivity with anchorid and gotype 1, type 7 passes the room user id as
		// common_key, and types 6 and 8 pass the type itself. Any type outside 1 to 8 returns with
		// no notification or sound.
		switch (entity.getType()) {
		case 1:
			clazz = LiveRoomActivity.class;
			intent = new Intent(this, LiveRoomActivity.class);
			intent.putExtra("anchorid",
					entity.getRoom_user_id());
			intent.putExtra("gotype", 1);
			break;
		case 2:
			clazz = MainActivity.class;
			intent = new Intent(this, MainActivity.class);
			break;
		case 3:
			clazz = AdsWebViewActivity.class;
			intent = new Intent(this, AdsWebViewActivity.class);
			intent.putExtra("titleName", entity.getTitle());
			intent.putExtra("url", entity.getUrl());
			break;
		case 4:
			clazz = PayWebViewActivity.class;
			intent = new Intent(this, PayWebViewActivity.class);
			break;
		case 5:
			clazz = GiftActivity.class;
			intent = new Intent(this, GiftActivity.class);
			break;
		case 6:
			clazz = MainActivity.class;
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("common_key", entity.getType());
			break;
		case 7:
			clazz = NewAnchorInfoActivity.class;
			intent = new Intent(this, NewAnchorInfoActivity.class);
			intent.putExtra("common_key", entity.getRoom_user_id());
			break;
		case 8:
			clazz = GiftActivity.class;
			intent = new Intent(this, GiftActivity.class);
			intent.putExtra("common_key", entity.getType());
			break;
		default:
			return;
		}

		int simpleId = (int) SystemClock.uptimeMillis();

		PendingIntent pendingIntent = null;
		// On API 16 and up, the back stack is rebuilt from clazz's declared parent activities.
		// Request code 1 with FLAG_UPDATE_CURRENT means each push updates the extras of one shared
		// PendingIntent.
		if (Build.VERSION.SDK_INT >= 16) {
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			stackBuilder.addParentStack(clazz);
			stackBuilder.addNextIntent(intent);
			pendingIntent = stackBuilder.getPendingIntent(1,
					PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getActivity(this, 1, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}

		RemoteViews contentView = buildNotificationView(entity);

		Notification notify = new Notification();
		notify.ledARGB = 0xff00ff00;
		notify.ledOnMS = 300;
		notify.ledOffMS = 1000;
		notify.defaults = Notification.DEFAULT_LIGHTS;
		// Maximum priority and the big content view both need API 16, so each is guarded by that
		// check.
		if (Build.VERSION.SDK_INT >= 16) {
			notify.priority = Notification.PRIORITY_MAX;
		}
		notify.when = System.currentTimeMillis();
		notify.contentView = contentView;
		notify.contentIntent = pendingIntent;
		notify.flags |= Notification.FLAG_SHOW_LIGHTS;
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notify.icon = R.drawable.icon_solnotor;
		// 判断系统版本，4.1以上显示大布局
		if (Build.VERSION.SDK_INT >= 16) {
			notify.bigContentView = contentView;
		}
		// ImageLoader options
		com.nostra13.universalimageloader.core.DisplayImageOptions options = WoleApplication.getInstance()
				.getAnchorImageOptions();
		// 异步加载通知栏头像

		final String imgUrl = entity.getImg();
		// Without an image URL, the default icon is used and the notification is posted at once
		// under id 1, replacing any earlier one. With a URL, the views and notification go to
		// NotificationImageListener, and this method posts nothing itself.
		if (TextUtils.isEmpty(imgUrl)) {
			contentView.setImageViewResource(R.id.iv_notify_anchor_logo,
					R.drawable.icon_solnotor);
			notificationManager.notify(1, notify);
		} else {
			imageLoader.loadImage(imgUrl, options,
					new NotificationImageListener(this, contentView, notify));
		}

		playLoadSound(getApplicationContext());

	}

	@SuppressLint("NewApi")
	private static void playLoadSound(Context context) {
		// A new SoundPool is created on each call. This method loads the notification sound and,
		// above API 7, sets SoundLoadListener, but it never calls play itself.
		SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPool.load(context, R.raw.notification, 1);
		if (Build.VERSION.SDK_INT > 7) {// Build.VERSION_CODES.FROYO
			soundPool.setOnLoadCompleteListener(new SoundLoadListener());
		}
	}

	public boolean isNetworkConnected() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info == null ? false : info.isConnected();
	}

	@Override
	public void onDestroy() {

		try {
			log("service onDestroy");

			disconnect();
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		log("onStart...");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		log("Service started with intent=" + intent);
		// A null intent, as delivered when the system restarts a sticky service, is ignored;
		// START_STICKY requests that restart after the process is killed.
		if (intent != null) {
			if (intent.getAction().equals(ACTION_STOP)) {
				disconnect();
				stopSelf();
			} else if (intent.getAction().equals(ACTION_START)) {
				registerNetworkReceiver();
			} else if (intent.getAction().equals(ACTION_KEEP_ALIVE)) {
				keepAlive();
			} else if (intent.getAction().equals(ACTION_RECONNECT)) {
				reconnect();
			}
		}
		return START_STICKY;
	}
}
