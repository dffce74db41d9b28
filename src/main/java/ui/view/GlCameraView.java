/*
 * Stacks a camera preview and a GLSurfaceView in one FrameLayout, each as tall as three quarters
 * of the screen width, and drives a live publishing engine from them. The constructor initialises
 * the engine first, then adds the preview, then the GL layer. Each preview frame is converted by
 * PublishEngine into one shared direct buffer, which the GL renderer then draws. Camera settings
 * captured when the preview is ready must be applied successfully before startPublish can start
 * publishing, and stopPublish clears that state so the next start reconfigures.
 */
package ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import h.CacheManager;
import h.PublishEngine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import model.CameraParams;
import model.PublishParams;

import ui.view.gles.CameraGLRender;

import com.solnotor.live.interfaces.IjkLiveInterface.OnLiveEventListener;

public class GlCameraView extends FrameLayout {

	Activity mContext;

	CameraPreview mCameraPreview;

	private CacheManager mAudioTask; // 音频采集

	private GLSurfaceView mGlSurfaceView;

	CameraParams mCameraParams;

	CameraGLRender mGLRender;

	private PublishParams mPublishParams;

	// 是否使用前置摄像头
	boolean isFront = CameraHelper.isHasFront();

	private boolean isSwitching = false;

	// 配置是否成功
	boolean isConfigSucc = false;

	// 能否推流
	boolean isCanPublish = false;

	// 是否需要滤镜
	boolean isFliter = true;

	/**
	 * Allocated once and reused for every frame: convertFrame writes into it and renderFrame reads
	 * from it straight after.
	 */
	ByteBuffer mByteBuffer = ByteBuffer.allocateDirect(259200).order(ByteOrder.nativeOrder());

	public GlCameraView(Activity mContext) {
		super(mContext);

		this.mContext = mContext;
		initPublisEngine(); // 初始化推流引擎
		addCameraView(mContext); // 初始化摄像头
		addGlView(mContext); // 初始化 opengl渲染层

	}

	/* 添加相机预览 */
	final void addCameraView(Activity activity) {

		// On a camera switch the old preview is removed first; the new one is added again with
		// addView, so it goes after any existing children, including the GL view.
		if (mCameraPreview != null) {
			removeView(mCameraPreview);
			mCameraPreview = null;
		}

		mCameraPreview = new CameraPreview(activity, isFront, CameraPreview.LayoutMode.NoBlank, mCameraPreviewCallback);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		// 预览的高度为屏幕宽度的 4 分之 3
		addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (width * 0.75)));

	}

	/**
	 * 添加 openGL渲染层
	 */
	private void addGlView(Activity activity) {

		mGlSurfaceView = new GLSurfaceView(activity);
		mGLRender = new CameraGLRender(activity, mGlSurfaceView);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		// 预览的高度为屏幕宽度的 4 分之 3

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (width * 0.75));
		addView(mGlSurfaceView, layoutParams);

	}

	/**
	 * 初始化推流引擎
	 */
	private void initPublisEngine() {

		// 初始化直播推流引擎
		PublishEngine.init();

		// 注册监听回调
		PublishEngine.setLiveEventListener(new OnLiveEventListener() {
			@Override
			public void onLiveEvent(int event, final String debugInfo) {
				// The listener may be called off the UI thread, so the dialog is posted to it;
				// every event code is treated the same, showing the message and finishing the
				// activity on confirm.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new AlertCommonDialog.AlertBuilder(mContext).setCanBack(false).setMsg(debugInfo).setHasCancleBtn(false)

								.sure("确定", new AlertCommonDialog.OnAlertDialogClick() {

									@Override
									public void onClick(View view, Dialog dialog) {
										mContext.finish();
									}

								}).create().show();
					}
				});

			}

		});

	}

	// 相机预览回调
	private CameraPreview.CameraPreviewCallback mCameraPreviewCallback = new CameraPreview.CameraPreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] yuv, Camera camera) {

			// isCanPublish is false until startPublishing succeeds, so frames are only converted
			// for display before that.
			PublishEngine.convertFrame(yuv, mByteBuffer, isFliter, isCanPublish);
			mGLRender.renderFrame(mByteBuffer);

		}

		@Override
		public void onPreviewReady(Camera camera) {
			// 设置分辨率

			Camera.Parameters mCameraParamters = camera.getParameters();
			int bufferSize = mCameraParamters.getPreviewSize().height;
			int width = mCameraParamters.getPreviewSize().width;

			int[] fpsRange = new int[2];
			mCameraParamters.getPreviewFpsRange(fpsRange);
			mCameraParams = new CameraParams();
			mCameraParams.previewHeight = bufferSize;
			mCameraParams.previewWidth = width;
			// The platform reports fps scaled by 1000 and index 1 is the maximum, so a range of
			// 15000 to 30000 gives 30.
			mCameraParams.fps = fpsRange[1] / 1000;
			mCameraParams.degree = mCameraPreview.degree;
			mCameraParams.isfront = isFront;
			// The texture size is fixed whatever the preview size is; the first argument is 1 for
			// the front camera and 0 for the back.
			mGLRender.setTextureSize(isFront ? 1 : 0, 480, 360);

			// The result is kept so startPublish can retry the configuration if it failed here.
			isConfigSucc = setVideoParams(mCameraParams);
		}

	};

	/**
	 * 设置视频参数
	 */
	final boolean setVideoParams(CameraParams cameraParams) {
		// mCameraParams stays null until the first onPreviewReady, so calls made before that
		// return false.
		return cameraParams == null ? false : PublishEngine.applyCameraParams(cameraParams);
	}

	// 是否开启滤镜效果
	public boolean isFliter() {
		return isFliter;
	}

	public void pause() {
		if (mGlSurfaceView != null) {
			mGlSurfaceView.onPause();
		}
	}

	public void resume() {
		if (mGlSurfaceView != null) {
			mGlSurfaceView.onResume();
		}
	}

	/**
	 * 设置静音(打开或关闭麦克风采集声音)
	 */
	public void setAudioEnable(boolean enable) {
		// This has no effect until startPublish has created the audio task; the mute state only
		// changes when enable equals the negation of isMuted().
		if (null != mAudioTask && enable == !mAudioTask.isMuted()) {
			mAudioTask.setMuted(enable);
		}
	}

	/**
	 * 设置是否显示滤镜效果(默认显示)
	 */
	public void setFliter(boolean isFliter) {
		this.isFliter = isFliter;
	}

	/**
	 * 开启推流
	 */
	public boolean startPublish(PublishParams publishParams) {

		if (publishParams == null) {
			return false;
		}

		this.mPublishParams = publishParams;

		if (PublishEngine.canStartPublish(publishParams)) {
			// 开启引擎
			PublishEngine.startEngine();

			// If the preview is still not ready, this retry also fails and publishing is not
			// attempted.
			if (!isConfigSucc) { // 如果配置不成功，则重新进行配置
				isConfigSucc = setVideoParams(mCameraParams);
			}

			if (isConfigSucc) {
				isCanPublish = PublishEngine.startPublishing();
			}

			// Audio capture only starts after video publishing has started.
			if (isCanPublish) {
				mAudioTask = new CacheManager(1);
				mAudioTask.start(); // 开启线程
			}

			return isCanPublish;
		}

		return false;

	}

	/**
	 * 停止推流
	 */
	public void stopPublish() {

		PublishEngine.stopEngine();

		if (mAudioTask != null) {
			mAudioTask.stop(false);
		}

		// 重新开始推流需要重新配置
		isConfigSucc = false;
		// Clearing this makes later frames go back to display-only conversion.
		isCanPublish = false;
	}

	/**
	 * 切换摄像头
	 */
	public void switchCamera() {
		// The flag flips at once, but the new preview is built on a later pass of the UI loop, and
		// its onPreviewReady then reapplies the parameters for the new camera.
		isFront = !isFront;
		post(new Runnable() {

			/**
			 * 异步切换摄像头
			 */
			@Override
			public void run() {
				addCameraView(mContext);
			}
		});
	}

}
