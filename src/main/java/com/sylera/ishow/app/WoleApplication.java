/*
 * Sets up process-wide services when the app starts, then acts as a shared store of session state
 * such as the logged-in user, current room, gifts, CDN list, photos and favourite rooms, read and
 * written by the rest of the app through getInstance(). onCreate runs its helpers in a fixed order
 * and assigns instance only as its last step, so getInstance() returns null until onCreate has
 * finished. The session fields are plain and unsynchronized, and they hold null or zero until
 * their setters are called.
 */
package com.sylera.ishow.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.google.code.microlog4android.config.PropertyConfigurator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.AlbumPhotoBean;
import com.sylera.ishow.bean.CdnList;
import com.sylera.ishow.bean.ConfigOnLine;
import com.sylera.ishow.bean.GiftCatory;
import com.sylera.ishow.bean.ImUser;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.bean.VoteImgInfo;
import com.sylera.ishow.ui.fragment.CityLocationListener;
import com.sylera.ishow.util.MiscUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序主类
 */
public class WoleApplication extends Application {

	/**
	 * Created when the class loads, but only initialized by onInit at the start of onCreate.
	 */
	public static DemoHXSDKHelper hxSdkHelper = new DemoHXSDKHelper();
	private static WoleApplication instance;
	/**
	 * Set to true by loadNativeLibraries when a native library fails to link; it starts false.
	 */
	public static boolean libraryLoadFailed = false;

	/**
	 * Returns null while onCreate is still running, including for any code its init helpers call.
	 */
	public static WoleApplication getInstance() {
		return instance;
	}

	/**
	 * 设置日志管理
	 */
	private void initLogger() {
		// Runs after the native libraries are loaded, as the second-to-last step of onCreate.
		PropertyConfigurator.getConfigurator(this).configure();
	}

	/**
	 * 加载本地库
	 */
	private void loadNativeLibraries() {
		// Both libraries are loaded in one try, so if "exejni" fails, "player" is not attempted.
		try {
			System.loadLibrary("exejni");
			System.loadLibrary("player");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			// The error is caught rather than rethrown, so startup continues without the native
			// code and only this flag records the failure.
			libraryLoadFailed = true;
		}
	}

	/**
	 * 全局异常处理
	 */
	private void initCrashHandler() {
		// Installs CrashHandler as the default uncaught handler and gives it the application
		// context for its dialog; a crash in the IM helper or the online-config call, which run
		// earlier in onCreate, still goes to the previous handler.
		CrashHandler.getInstance().init(getApplicationContext());
	}

	/**
	 * 设置图片下载缓存基本信息
	 */
	private void initImageLoader() {
		// Allows three download threads at priority 4, taken first-in first-out, and a memory
		// cache of 13% of the app's memory. The disk cache is capped at 104857600 bytes (100 x
		// 1024 x 1024) and 200 files, with each file named by an MD5 hash of its URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPoolSize(3)
				.threadPriority(4)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSizePercentage(13)
				.diskCacheSize(104857600) // 100 Mb
				.diskCacheFileCount(200)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
		// ImageLoader must be initialized before any image is shown, so this runs before the
		// display options are built.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 设置图片下载显示为基本信息
	 */
	private void initDisplayOptions() {
		// This flag decides only whether anchor images are also cached on disk.
		boolean useExpensiveMem = MiscUtils.useExpensiveMemory();
		// Shows the anchor_default drawable while loading, for an empty URI and on failure. Images
		// are kept in memory and rotated by their EXIF data, and RGB_565 uses 2 bytes per pixel
		// instead of ARGB_8888's 4.
		anchorImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.anchor_default)
				.showImageForEmptyUri(R.drawable.anchor_default).showImageOnFail(R.drawable.anchor_default)
				.cacheInMemory(true).cacheOnDisk(useExpensiveMem).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Keeps no memory or disk copy, so each display loads the image again from its source.
		plainImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.anchor_default)
				.showImageForEmptyUri(R.drawable.anchor_default).showImageOnFail(R.drawable.anchor_default)
				.cacheInMemory(false).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 初始化客户端
	 */
	private void initClients() {
		// setLocationReceiver uses locationClient, so it can only be called after this has run in
		// onCreate.
		this.locationClient = new LocationClient(getApplicationContext());
		this.geofenceClient = new GeofenceClient(getApplicationContext());
		this.vibrator = (Vibrator) getApplicationContext().getSystemService(
				VIBRATOR_SERVICE);
	}

	/**
	 * 初始化应用基本配置
	 */
	@Override
	public void onCreate() {
		// The framework requires super.onCreate() to be called before the app's own setup.
		super.onCreate();
		// HXSDKHelper初始化
		hxSdkHelper.onInit(this);

		MobclickAgent.updateOnlineConfig(this);

		// 全局异常处理
		initCrashHandler();

		// 客户端初始化
		initClients();

		// 图片下载设置
		initImageLoader();
		initDisplayOptions();

		// 库加载初始化
		loadNativeLibraries();

		// 日志管理初始化
		initLogger();

		// Assigned last, so getInstance() only returns this object once every service above has
		// been set up.
		instance = this;
	}

	/**
	 * 登录用户信息
	 */
	private UserBean user;

	/**
	 * 当前用户状态
	 */
	private int status;

	/**
	 * 登录用户头像
	 */
	private Bitmap avatarBitmap;

	/**
	 * 上次返回用户状态码
	 */
	private int lastCode;

	/**
	 * Baidu地图相关
	 */
	public GeofenceClient geofenceClient;
	public LocationClient locationClient;

	public Vibrator vibrator;
	public CityLocationListener locationReceiver;

	private BDLocation location;

	private boolean initialized;

	private DisplayImageOptions anchorImageOptions;

	private DisplayImageOptions plainImageOptions;

	public boolean ready = false;

	private ArrayList<VoteImgInfo> voteImages;

	private ConfigOnLine configOnLine;

	private CdnList cdnList;

	private ArrayList<GiftCatory> giftCategories;

	private ArrayList<Integer> favoriteIds;

	private List<AlbumPhotoBean> albumPhotos;

	private String currentRoomId;

	/**
	 * Reset to 0 together with albumPhotos by clearAlbumPhotos.
	 */
	private int offset = 0;

	/**
	 * Starts at 1, not 0.
	 */
	private int selectedIndex = 1;

	private ImUser imUser;

	private String[] photoUrls;

	private int type;

	private String userId;

	private String nickname;

	public String getCurrentRoomId() {
		return currentRoomId;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Stores the bitmap in avatarBitmap, which getClipBitmap returns.
	 */
	public void setClipBitmap(Bitmap avatarBitmap) {
		this.avatarBitmap = avatarBitmap;
	}

	public void setLocation(BDLocation location) {
		this.location = location;
	}

	public void setCdnList(CdnList cdnList) {
		this.cdnList = cdnList;
	}

	public void setConfigOnLine(ConfigOnLine configOnLine) {
		this.configOnLine = configOnLine;
	}

	public void setImUser(ImUser imUser) {
		this.imUser = imUser;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public void setLocationReceiver(CityLocationListener locationReceiver) {
		this.locationReceiver = locationReceiver;
		// Also registers the receiver with the location client so it receives the client's
		// location callbacks.
		this.locationClient.registerLocationListener(locationReceiver);
	}

	public void setCurrentRoomId(String currentRoomId) {
		this.currentRoomId = currentRoomId;
	}

	public void setGiftCategories(ArrayList<GiftCatory> giftCategories) {
		this.giftCategories = giftCategories;
	}

	public void setAlbumPhotos(List<AlbumPhotoBean> albumPhotos) {
		this.albumPhotos = albumPhotos;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public void setPhotoUrls(String[] urls) {
		this.photoUrls = urls;
	}

	/**
	 * Returns false while the list is null or empty; contains compares with Integer.equals, so
	 * with favoriteIds [12, 40], isFavorite(40) is true.
	 */
	public boolean isFavorite(Integer roomId) {
		return favoriteIds != null && !favoriteIds.isEmpty()
				&& favoriteIds.contains(roomId);
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(String userid) {
		this.userId = userid;
	}

	public void setFavoriteIds(ArrayList<Integer> alFavoriteRooms) {
		this.favoriteIds = alFavoriteRooms;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public DisplayImageOptions getAnchorImageOptions() {
		return anchorImageOptions;
	}

	public void setType(int i) {
		this.type = i;
	}

	public void setNickname(String string) {
		this.nickname = string;
	}

	public void setVoteImages(ArrayList<VoteImgInfo> voteImgInfos) {
		this.voteImages = voteImgInfos;
	}

	public String getUserid() {
		return userId;
	}

	public void setLastCode(int lastCode) {
		this.lastCode = lastCode;
	}

	private String userPassword;

	public void setUserPassword(String pwd) {
		this.userPassword = pwd;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public UserBean getUserBean() {
		return user;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getStatus() {
		return this.status;
	}

	/**
	 * Being logged in means only that a UserBean has been set, so setUser(null) makes this false.
	 */
	public boolean isLoggedIn() {
		return getUserBean() != null;
	}

	public Bitmap getClipBitmap() {
		return avatarBitmap;
	}

	/**
	 * Before setConfigOnLine is called, each call returns a new default ConfigOnLine that is not
	 * stored, so changes made to it are not kept.
	 */
	public ConfigOnLine getConfigOnLine() {
		return this.configOnLine == null ? new ConfigOnLine()
				: this.configOnLine;
	}

	public boolean isReady() {
		return ready;
	}

	public ArrayList<GiftCatory> getGiftCategories() {
		return giftCategories;
	}

	public ImUser getImUser() {
		return imUser;
	}

	/**
	 * Empties the list object itself before dropping the reference, so any other holder of that
	 * same list sees it emptied; offset is reset to 0 with it.
	 */
	public void clearAlbumPhotos() {
		if (this.albumPhotos != null) {
			this.albumPhotos.clear();
		}
		this.albumPhotos = null;
		this.offset = 0;
	}

	public String[] getPhotoUrls() {
		return photoUrls;
	}

	public ArrayList<VoteImgInfo> getVoteImages() {
		return voteImages;
	}
}
