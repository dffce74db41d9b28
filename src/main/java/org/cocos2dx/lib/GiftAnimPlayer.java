/*
 * Downloads a gift animation archive, unpacks it into the AQuery temp directory, and plays the
 * first .sam file found inside on a transparent Cocos2dx GL surface laid over the given layout.
 * The chain runs showFlashGift, unZipGift, processGift, getSAMFile, iniFlashPlayer and then
 * playGift. The class is also the Cocos2dxHelper listener: giftPlayEnded either plays a waiting
 * secondGiftParam or hides the surface. GL work goes through runOnGLThread and is dropped until
 * playGift has created the surface view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.R;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.FileSizeUtil;
import com.sylera.ishow.util.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class GiftAnimPlayer implements Cocos2dxHelper.Cocos2dxHelperListener {
	private static final String TAG="GiftAnimPlayer";
	/**
	 * Waiting gift to play once the current one ends; giftPlayEnded clears it after starting it.
	 */
	GiftParam secondGiftParam;
	private GiftParam firstGiftParam;
	Cocos2dxGLSurfaceView cocos2dxSurfaceView;
	Cocos2dxRenderer renderer;
	private Context context;
	private Handler handler;
	private AQuery aQuery;
	private View relativeLayout;
	private Queue<GiftParam> queue = new LinkedBlockingQueue<GiftParam>();
	/**
	 * Copied into each GiftParam built by iniFlashPlayer, so setShowType must be called before
	 * showFlashGift.
	 */
	private int showType;
	private File TempDir;
	/**
	 * 1 动画播放中 0 动画播放结束
	 */
	private int playflag;
	public GiftAnimPlayer(AQuery activity,View rela) {
		this.aQuery = activity;
		this.context = activity.getContext();
		this.relativeLayout = rela;
		// Registers this object as the helper's listener, which is how giftPlayEnded and
		// runOnGLThread get called.
		Cocos2dxHelper.init(context, this);
		// The no-argument Handler binds to the constructing thread's looper, so the player must be
		// built on a looper thread such as the UI thread; end-of-play work is posted back through
		// it.
		handler = new Handler();
		renderer = new Cocos2dxRenderer();
		TempDir = com.androidquery.util.AQUtility.getTempDir();
	}
	
	/**
	 * 删除temp临时文件
	 */
	private void deleteTmpFile(){
		// Removes every entry in the temp directory, both unpacked gift folders and cached zips,
		// so the next show downloads again.
		TempDir = com.androidquery.util.AQUtility.getTempDir();
		File[] f = TempDir.listFiles();
		for (int i = 0; i < f.length; i++) {
			FileUtils.deleteRecursively(f[i].toString());
		}
		
	}


	private boolean detectOpenGLES20() {
		android.app.ActivityManager am = (android.app.ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		android.content.pm.ConfigurationInfo info = am
				.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0 or newer.
		return (info.reqGlEsVersion >= 0x20000);
	}

	/**
	 * Depth-first search for a .sam path. An entry whose own name ends in .sam is taken at once;
	 * otherwise its direct .sam children are checked, and a directory without any is searched
	 * recursively. Returns null when nothing is found, and giftid is only passed down.
	 */
	private String getSAMFile(File[] files,final String giftid) {
		String sam = null;
		for (int i = 0; i < files.length; i++) {
			if (files[i].toString().endsWith(".sam")) {
				AppLog.debug("===sam====ok====="+files[i].getAbsolutePath());
				sam = files[i].getAbsolutePath();
				break;
			}
			File[] fs = files[i].listFiles(new FilenameFilter() {
				public boolean accept(File dir, String filename) {
					return filename.endsWith(".sam");
				}
			});
			if (fs != null) {
				if (fs.length == 0) {
					if (files[i].isDirectory()) {
						sam =  getSAMFile(files[i].listFiles(),giftid);
					}
				}
				if (0 < fs.length) {
					AppLog.debug("=======ok====="+fs[0].getAbsolutePath());
					return fs[0].getAbsolutePath();
				}
			}
		}
		return sam;
	}

	private void iniFlashPlayer(final String resPath) {
		if (detectOpenGLES20()) {
			GiftParam giftParam = new GiftParam();
			giftParam.resPath = resPath;
			giftParam.showType = showType;
			AppLog.debug("支持 openGL showType="+showType);
			setFirstGiftParam(giftParam);
			// Runs after setFirstGiftParam has set playflag to 1, so it only clears any pending
			// follow-up gift without ending playback.
			setSecondGiftParam(null);
		} else {
			Log.d(TAG, "don't support gles2.0");
		}
	}
	
	
	final void processGift(File local,String giftid){
		String filePath = getSAMFile(local.listFiles(),giftid);
		AppLog.debug("=======samFile==========="+filePath);
		if(filePath!=null){
			iniFlashPlayer(filePath);
		}else{
			AppLog.debugWithTag(TAG, "read SAM file fail");
		}
	}
	/**
	 * The zip URL depends only on giftid, but the unpacked folder is named giftid_giftType, so one
	 * gift shown with two types is fetched and unpacked twice. An existing folder skips the
	 * download entirely.
	 */
	private void unZipGift(AQuery query,final String giftid,String giftType) {
		final String url = "http://gifts.example/flashApp/gift_phone/"
				+ giftid + ".zip";
		Log.e("","======down load=====TempDir==="+TempDir);
		final File cacheFile = new File(TempDir, giftid+".zip");
		final File local = new File(TempDir,giftid+"_"+giftType);
		if (local.exists()) {
			AppLog.debugWithTag(TAG, "======local gift exists====");
			processGift(local,giftid);
		}else{
			AppLog.debugWithTag(TAG, "======local gift no exists====");
			AQuery view = (AQuery)query.progress((Object) relativeLayout.findViewById(R.id.progressBar1));
			view.download(url,
					cacheFile, new AjaxCallback<File>() {
						@Override
						public void callback(String url, File currCacheFile, AjaxStatus info) {
							AppLog.debugWithTag(TAG, "=====net==file======"+currCacheFile);
							if (currCacheFile == null) {
								AppLog.debugWithTag(TAG, "net file no exists ...return");
								return;
							}
							else {
								// Unpacks only if the folder is still missing, and deletes the zip
								// either way once a file arrived.
								if (!local.exists()) {
									AppLog.debugWithTag(TAG, "=======unzip==========="+currCacheFile.getParent());
									FileSizeUtil.unzip(currCacheFile, local.toString());
								}
								currCacheFile.delete();
							}
							processGift(local, giftid);
						}});
		}
	}


	public Cocos2dxGLSurfaceView getCocos2dxSurfaceView() {
		return cocos2dxSurfaceView;
	}



	@Override
	public void giftPlayEnded() {
		playflag = 0;
		// Posted to the handler so the follow-up runs on the constructing thread rather than on
		// whatever thread reported the end.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if(secondGiftParam!=null){
					playGift(secondGiftParam);
					secondGiftParam = null;
				}else{
					onFinish();
				}
			}
		});

	}

	public void onEnd() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (cocos2dxSurfaceView != null) {
					cocos2dxSurfaceView.stopPlayGift();
				}
			}
		});
		
	}

	public void onFinish() {
		cocos2dxSurfaceView.setVisibility(View.GONE);
	}
	
	public void playGift(GiftParam param) {
		// A new renderer is built for every gift. Only the first call attaches one to a freshly
		// created view; later calls show the existing view and run the new renderer's
		// onSurfaceCreated on the GL thread.
		renderer = new Cocos2dxRenderer();
		DisplayMetrics metrics = new DisplayMetrics();
		Activity act = (Activity) context;
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		renderer.setGiftParam(param.animType, param.num, param.resPath);
		if (cocos2dxSurfaceView == null) {
			cocos2dxSurfaceView = new Cocos2dxGLSurfaceView(context);
			cocos2dxSurfaceView.setClickable(false);
			cocos2dxSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			cocos2dxSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
			cocos2dxSurfaceView.setZOrderOnTop(true);
			cocos2dxSurfaceView.setCocos2dxRenderer(renderer);
			int screenWidth = metrics.widthPixels;
			// Height is 2.4 times the screen width; for example, 1080 px wide gives a 1080 x 2592
			// view.
			int height = (int) (metrics.widthPixels * 2.4);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					screenWidth, height);
			params.addRule(RelativeLayout.ALIGN_TOP);
			cocos2dxSurfaceView.setLayoutParams(params);
			cocos2dxSurfaceView.setScreenWidth(screenWidth);
			cocos2dxSurfaceView.setScreenHeight(height);
			((ViewGroup) relativeLayout).addView(cocos2dxSurfaceView);
		} else {
			cocos2dxSurfaceView.setVisibility(View.VISIBLE);
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					renderer.onSurfaceCreated(null, null);
				}
			});
		}
	}

	@Override
	public void runOnGLThread(Runnable r) {
		if (cocos2dxSurfaceView != null) {
			cocos2dxSurfaceView.queueEvent(r);
		}
	}

	@Override
	public void showDialog(String pTitle, String pMessage) {

	}

	@Override
	public void showEditTextDialog(String pTitle, String pMessage,
			int pInputMode, int pInputFlag, int pReturnType, int pMaxLength) {

	}

	public void setFirstGiftParam(GiftParam firstGiftParam) {
		this.firstGiftParam = firstGiftParam;
		// Marks playback as running before starting, so setSecondGiftParam stores its gift instead
		// of ending playback.
		playflag= 1;
		playGift(firstGiftParam);
	}


	/**
	 * Stores the follow-up gift. When nothing is playing (playflag 0), it calls giftPlayEnded at
	 * once, which plays the gift now or hides the surface when it is null.
	 */
	public void setSecondGiftParam(GiftParam secondGiftParam) {
		this.secondGiftParam = secondGiftParam;
		if(playflag==0){
			giftPlayEnded();
		}
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public void showFlashGift(String giftid,String giftType) {
		if (giftid.equals("")) {
			String[] str ={"400", "402","403","404","405","406","409","410","411","414","428","525","543","605","608","612","613","615","616"};
			// Math.random is in [0, 1), so with 19 ids the index runs from 0 to 18; for example,
			// 0.5 gives 9.
			int id = (int) (str.length * Math.random()); 
			unZipGift(aQuery,str[id],giftType);
		} else {
			unZipGift(aQuery,giftid,giftType);
		}
	}
	
}
