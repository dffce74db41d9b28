/*
 * Plays a gift overlay in the room. setGiftInfo stores the gift, and startAnimation adds a fresh
 * GiftAnim view, builds the drop positions and posts ShowGiftRunnable. That runnable gets the icon
 * through AQuery, either from cache or by loading it with GiftIconLoadListener or
 * GiftIconCacheListener as the callback. drawLargeGift or drawSmallGift then stamps the icon at
 * each well-formed position onto a screen-sized bitmap and hands it to GiftAnim. If GiftAnim
 * accepts the frame, a Timer task stops it after durationSeconds and GiftRemoveHandler removes the
 * view; setGiftInfo and onActivityCreated must both have run before startAnimation, since prefs,
 * scale and the gift fields are read there.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylera.ishow.R;
import com.sylera.ishow.Chat.GiftAnim;
import com.sylera.ishow.util.BitmapUtil;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.GiftManager;
import com.sylera.ishow.util.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

import org.json.JSONObject;

public class GiftAnimFragment extends BaseRoomFragment {
	RelativeLayout giftContainer;

	private GiftManager userManager;
	private HashMap<String, Object> userInfo;
	/**
	 * Screen size in pixels. The defaults hold until onActivityCreated reads the display, and
	 * createCanvasBitmap overwrites them from DisplayMetrics, minus 10dp in large mode, whenever
	 * it allocates.
	 */
	private int screenWidth = 480;
	private int screenHeight = 960;
	/**
	 * Ratio of screen width to designWidth; e.g. a 1080-pixel-wide screen gives 1080 / 480 = 2.25.
	 * Icon sizes and stored shape coordinates are multiplied by it.
	 */
	private double scale = 1;
	private int designWidth = 480;
	private int designHeight = 960;
	/**
	 * Cap that setGiftInfo applies to the icon count; a count of 45 is stored as "30".
	 */
	private int maxGiftCount = 30;
	/**
	 * Width of a small-gift icon before scaling; at scale 2.25 it becomes (int) 112.5 = 112
	 * pixels.
	 */
	private int baseIconSize = 50;

	private String roomId;
	private String giftId;
	String giftCount;
	private String giftIconUrl;
	private String giftCacheKey;
	private String durationSeconds;

	/**
	 * ShowGiftRunnable reads this flag to pick drawSmallGift (true) or drawLargeGift (false).
	 * initLocations sets it true, and randomLocations clears it again.
	 */
	boolean randomLayout = false;
	ArrayList<String> positions;
	/**
	 * Set true by startAnimation and false by RemoveGiftTask when the display time ends.
	 */
	boolean animating = false;

	private ImageView giftIconView;
	private SharedPreferences prefs;

	/**
	 * Bound to the looper of the thread that constructs the fragment, so the removal message sent
	 * from the Timer thread is handled there.
	 */
	Handler handler = new GiftRemoveHandler(this);
	private GiftAnim giftAnim;

	/**
	 * The first callback redraws a freshly loaded icon with drawLargeGift, the second with
	 * drawSmallGift.
	 */
	private com.androidquery.callback.BitmapAjaxCallback iconLoadListener;
	private com.androidquery.callback.BitmapAjaxCallback iconLoadListenerAnimated;

	@Override
	public void findViews() {
		giftIconView = (ImageView) rootView.findViewById(R.id.gift_icon_show);
	}

	@Override
	public void initEvents() {
	}

	/**
	 * Returns the bitmap to draw a frame on: the AQuery cached image under the key held in the
	 * gifts_shape preference if there is one, else a new ARGB_4444 bitmap of the screen size, 10dp
	 * smaller in each dimension when large. On OutOfMemoryError it clears AQuery's bitmap cache
	 * and returns null, and both draw methods then stop.
	 */
	private Bitmap createCanvasBitmap(Context context, boolean large) {
		String key = prefs.getString("gifts_shape", "");
		Bitmap bitmap = new com.androidquery.AQuery(hostActivity).getCachedImage(key);
		if (bitmap == null) {
			try {
				DisplayMetrics dm = new DisplayMetrics();
				hostActivity.getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				screenWidth = dm.widthPixels;
				screenHeight = dm.heightPixels;
				if (large) {
					screenWidth -= MiscUtils.dpToPx(hostActivity, 10);
					screenHeight -= MiscUtils.dpToPx(hostActivity, 10);
				}
				bitmap = Bitmap.createBitmap(screenWidth, screenHeight,
						Bitmap.Config.ARGB_4444);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				bitmap = null;
				com.androidquery.callback.BitmapAjaxCallback.clearCache();
			}
		}
		return bitmap;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		prefs = hostActivity.getSharedPreferences("ishow", Context.MODE_APPEND);
		userManager = GiftManager.getInstance(api);
		userInfo = userManager.getGiftExtras();

		WindowManager wm = hostActivity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// initLocations and both draw methods multiply or divide by scale, so this must run before
		// them.
		scale = 1.0 * screenWidth / (designWidth * 1.0);
		iconLoadListener = new GiftIconLoadListener(this);
		iconLoadListenerAnimated = new GiftIconCacheListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_room_gift_anim,
				null);
		// startAnimation adds each GiftAnim to this root RelativeLayout, and GiftRemoveHandler
		// removes it from there.
		giftContainer = (RelativeLayout) rootView;
		return rootView;
	}

	/**
	 * 显示大礼物
	 */
	public void drawLargeGift(Context context, Bitmap bitmap) {
		// Large mode: the canvas is the screen minus 10dp in each dimension.
		Bitmap buff = createCanvasBitmap(context, true);
		if (buff == null) {
			return;
		}
		Canvas canvas = new Canvas(buff);
		canvas.drawARGB(0, 0, 0, 0);
		boolean doFlip = false;
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();

		// fooHeight is a band height in pixels, taken from the wrapper_fl_viode_width dimension
		// when attached, else 240dp converted by dpToPx.
		int fooHeight = 240;
		if (isAdded()) {
			fooHeight = (int) getActivity().getResources().getDimension(
					R.dimen.wrapper_fl_viode_width);
		} else {
			fooHeight = MiscUtils.dpToPx(hostActivity, fooHeight);
		}
		// bw and bh only offset the positions. Images at least 1080 wide are scaled to fooHeight
		// tall and centered horizontally (doFlip); e.g. 1080x540 with fooHeight 600 gives bw 1200
		// and bh 600. Widths of 200 to 1079 shrink by 0.4 * scale.
		if (bw >= 1080) {
			bw = (bw * fooHeight / bh);
			bh = fooHeight;
			doFlip = true;
		} else if (bw >= 200) {
			bw = (int) (bw * 0.4 * scale);
			bh = (int) (bh * 0.4 * scale);
		}
		Bitmap icon = null;
		// The icon actually drawn is an iconSize square. Sources narrower than 50 px but not empty
		// go through BitmapUtil2.scaleBitmapCompat, and the rest go through
		// BitmapUtil.scaleBitmap.
		int iconSize = (int) (hostActivity.getResources()
				.getDimensionPixelSize(R.dimen.dip_height_2));
		icon = bitmap.getWidth() < 50 && bitmap.getWidth() > 0 ? BitmapUtil2
				.scaleBitmapCompat(bitmap, iconSize, iconSize) : BitmapUtil
				.scaleBitmap(bitmap, iconSize, iconSize);
		for (String pos : positions) {
			// Each position is "x,y" and entries without exactly one comma are skipped. The point
			// is the bottom-center of the bw x bh box, so "300,400" with bw 100 and bh 80 gives x
			// 250 and y 320. A non-numeric part throws NumberFormatException out of the method.
			String[] location = pos.split(",");
			if (location.length != 2) {
				continue;
			}
			Float x = Float.parseFloat(location[0]) - bw / 2;
			Float y = Float.parseFloat(location[1]) - bh;
			// (screenWidth - bw) / 2 is integer division done before the float conversion.
			if (doFlip) {
				x = (screenWidth - bw) / 2 * 1f;
			}
			// y becomes 0 when negative, or in doFlip mode when it reaches the band height.
			if (y < 0 || (doFlip && y >= fooHeight)) {
				y = 0f;
			}
			if (icon != null && !icon.isRecycled()) {
				canvas.drawBitmap(icon, x, y, null);
			}
		}

		Drawable drawable = new BitmapDrawable(buff);
		if (drawable == null) {
			return;
		}
		// The same drawable is passed twice, and playGiftAnim uses only the first.
		playGiftAnim(drawable, drawable);
	}

	public void scheduleRemoval(GiftAnim giftAnim, int duration) {
		// Each call starts a new Timer whose thread runs RemoveGiftTask after duration
		// milliseconds.
		new Timer().schedule(new RemoveGiftTask(this, giftAnim), duration);
	}

	/**
	 * Draws the large gift from AQuery's cached image for giftIconUrl when present. Otherwise it
	 * asks AQuery to load the image into gift_icon_show with memory and file caching, and
	 * GiftIconLoadListener draws it when it arrives.
	 */
	public void loadGiftIcon(Context context, int position,
			ArrayList<String> positions, String giftCount) {
		com.androidquery.AQuery ar = new com.androidquery.AQuery(hostActivity);
		Bitmap icon = ar.getCachedImage(giftIconUrl);
		if (icon == null) {
			com.androidquery.AQuery ar2 = ar.id(R.id.gift_icon_show);
			ar2.image(giftIconUrl, true, true, 0, 0,
					iconLoadListener);
		} else {
			drawLargeGift(hostActivity, icon);
		}
	}

	public void loadGiftIconAnimated(Context context, int giftCount,
			ArrayList<String> randomLocations, String cacheKey,
			int duration) {
		// Key under which drawSmallGift saves the finished frame, made of the icon URL, gift id
		// and cacheKey joined by underscores; url "u", gift "12" and cacheKey "5" give "u_12_5".
		giftCacheKey = giftIconUrl + '_' + giftId + "_" + cacheKey;
		com.androidquery.AQuery ar = new com.androidquery.AQuery(hostActivity);
		// Same cache-or-load pattern as loadGiftIcon, but it ends in drawSmallGift through
		// GiftIconCacheListener.
		Bitmap icon = ar.getCachedImage(giftIconUrl);
		if (icon == null) {
			com.androidquery.AQuery ar2 = ar.id(R.id.gift_icon_show);
			ar2.image(giftIconUrl, true, true, 0, 0,
					iconLoadListenerAnimated);
		} else {
			drawSmallGift(hostActivity, icon);
		}
	}

	public void setGiftInfo(String roomId, String count, String giftId,
			String durationSeconds, String giftIconUrl) {
		this.roomId = roomId;
		this.giftId = giftId;
		this.durationSeconds = durationSeconds;
		this.giftIconUrl = giftIconUrl;
		// count must parse as an int. Values of 30 or more are stored as "30", and smaller ones
		// keep their original text.
		giftCount = Integer.parseInt(count) >= maxGiftCount ? Integer
				.toString(maxGiftCount) : count;
	}

	public void drawSmallGift(Context context, Bitmap bitmap) {
		// Small mode: the canvas is the full screen size.
		Bitmap buff = createCanvasBitmap(context, false);
		if (buff == null) {
			return;
		}
		Canvas canvas = new Canvas(buff);
		canvas.drawARGB(0, 0, 0, 0);

		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();

		bw = (int) (baseIconSize * scale);
		// The icon width becomes baseIconSize * scale and the aspect ratio is kept; a 100x80
		// source at scale 2.25 becomes 112 wide and 80 * 112 / 100 = 89 tall.
		Bitmap icon = BitmapUtil.scaleBitmap(bitmap, bw, bh * bw / bitmap.getWidth());

		for (String pos : positions) {
			String[] location = pos.split(",");
			if (location.length != 2) {
				continue;
			}
			// Positions are shifted left by 13% of the screen width, and y is used as given.
			float x = (float) (Float.parseFloat(location[0]) - screenWidth * 0.13);
			float y = Float.parseFloat(location[1]);

			if (icon != null) {
				canvas.drawBitmap(icon, x, y, null);
			}
		}

		// The frame is written to AQuery's file cache under giftCacheKey before it is played.
		saveBitmapToCache(buff, giftCacheKey);
		Drawable drawable = new BitmapDrawable(buff);
		if (drawable == null) {
			return;
		}
		playGiftAnim(drawable, drawable);
	}

	/**
	 * Encodes the bitmap as PNG, where the quality argument has no effect, and stores the bytes in
	 * AQuery's cache directory under key; returns false only for a null bitmap.
	 */
	private boolean saveBitmapToCache(Bitmap bitmap, String key) {
		if (bitmap == null) {
			return false;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		byte[] data = bytes.toByteArray();
		com.androidquery.util.AQUtility.store(com.androidquery.util.AQUtility.getCacheFile(com.androidquery.util.AQUtility.getCacheDir(hostActivity), key), data);
		return true;
	}

	/**
	 * Null or empty input gives "0". With two or more dots only the first two parts are kept, so
	 * "12.5.3" becomes "12.5", and other input is returned unchanged.
	 */
	private String trimDecimal(String str) {
		if (TextUtils.isEmpty(str)) {
			return "0";
		}
		String[] arr = str.trim().split("\\.");
		if (arr.length > 2) {
			str = arr[0] + "." + arr[1];
		}
		return str;
	}

	/**
	 * Returns giftCount random "x,y" strings with x in [0, screenWidth) and y in the top 40% of
	 * the screen; a height of 960 gives y in [0, 384). A count of 0 gives an empty list.
	 */
	private ArrayList<String> randomLocations(int giftCount) {
		randomLayout = false;
		Random rand1 = new Random();
		Random rand2 = new Random();
		ArrayList<String> locations = new ArrayList<String>();
		for (int i = 0; i < giftCount; i++) {
			int x = rand1.nextInt(screenWidth);
			int y = rand2.nextInt((int) (screenHeight * 0.4));
			locations.add(x + "," + y);
		}
		return locations;
	}

	/**
	 * Gift id "" or "-1" gets random positions. Otherwise the gifts_shape preference is parsed as
	 * JSON keyed by gift id, and its "locations" value is a space-separated list of "x,y" pairs
	 * appended to positions, which startAnimation has already reset to an empty list.
	 */
	public void initLocations() {
		if ("".equals(giftId) || "-1".equals(giftId)) {
			positions = randomLocations(Integer.parseInt(giftCount));
			return;
		}
		randomLayout = true;
		String key = prefs.getString("gifts_shape", "");
		if (key == "") {
			positions = randomLocations(Integer.parseInt(giftCount));
		} else {
			try {
				JSONObject locations = new JSONObject(key);
				JSONObject location = locations.optJSONObject(giftId);
				// A gift with no entry, or whose locations are "-1", leaves positions empty, so
				// nothing is stamped on the frame.
				if (location != null) {
					String pos = location.optString("locations");
					if (!"-1".equals(pos)) {
						String[] poses = pos.split(" ");
						// gscale converts stored shape coordinates to screen pixels. At scale
						// 2.25, gscale is 1.6 / 2.25 and "100,50" becomes about "140.625,70.3125".
						double gscale = 1.6 / scale;
						for (int j = 0, l = poses.length; j < l; j++) {
							String[] loc = poses[j].split(",");
							String p = Float.valueOf(trimDecimal(loc[0]))
									/ gscale + ","
									+ Float.valueOf(trimDecimal(loc[1]))
									/ gscale;
							positions.add(p);
						}
					}
				}
			} catch (Exception e) {
				// Any parse error is only printed, and positions keeps the pairs added before it.
				e.printStackTrace();
			}
		}
	}

	/**
	 * The new GiftAnim is added and positions reset before initLocations fills it. The icon load
	 * is posted to handler, so it runs only after this call returns.
	 */
	public void startAnimation() {
		giftAnim = null;
		giftAnim = new GiftAnim(hostActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,screenHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		giftContainer.addView(giftAnim, params);
		positions = null;
		positions = new ArrayList<String>();
		animating = true;
		initLocations();
		handler.post(new ShowGiftRunnable(this));
	}

	private void playGiftAnim(Drawable drawable, Drawable drawable2) {
		// The view is shown and removal scheduled only when startAnim accepts the drawable. The
		// delay is durationSeconds * 1000 ms, so "3" gives 3000, and durationSeconds must be an
		// integer string.
		if (giftAnim.startAnim(drawable)) {
			giftAnim.setVisibility(View.VISIBLE);
			int duration = Integer.parseInt(durationSeconds) * 1000;
			scheduleRemoval(giftAnim, duration);
		}
	}
}
