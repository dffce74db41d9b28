/*
 * Hosts the camera preview and publishing view, and applies camera commands that arrive as
 * main-thread event-bus entries. The fragment registers in onCreate and unregisters in onDestroy.
 * The preview is created in onActivityCreated and added to the surface layout, which onCreateView
 * has already looked up. Until then every camera call is skipped, and startPublishing returns
 * false. The filter is switched off on pause and restored from the last requested state on resume.
 * Tapping the surface posts event 1004.
 */
package ui.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylera.ishow.R;

import chat.EventBusHelper;

import model.EventEntry;
import model.PublishParams;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.view.GlCameraView;

public class VideoRecordFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private FrameLayout surfaceLayout;
	private GlCameraView cameraView;
	/** 麦克风开关状态 **/
	private boolean audioEnabled = true;
	/** 滤镜开关状态 **/
	private boolean filterEnabled = true;

	private void initViews() {
		surfaceLayout = (FrameLayout) rootView.findViewById(R.id.layout_surface);
		surfaceLayout.setOnClickListener(this);
	}

	// 摄像头
	private void initCamera() {
		cameraView = new GlCameraView(getActivity());
		// Full width with wrapped height, so the camera view itself decides how tall the preview
		// is.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		surfaceLayout.addView(cameraView, params);
	}

	// 开启直播
	public boolean startPublishing(PublishParams params) {
		// cameraView stays null until onActivityCreated, so a caller starting early gets false
		// instead of an exception.
		if (cameraView != null) {
			return cameraView.startPublish(params);
		}
		return false;
	}

	// 停止直播
	public void stopPublishing() {
		if (cameraView != null) {
			cameraView.stopPublish();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs surfaceLayout, which initViews set in onCreateView; that runs before this
		// callback.
		initCamera();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_surface:
				EventBusHelper.postEntry(EventEntry.obtainEvent(1004));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusHelper.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_video_record, null);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusHelper.unregister(this);
		// After unregistering, no further 1017 or other events can arrive. Publishing is then
		// stopped directly.
		stopPublishing();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (cameraView != null) {
			cameraView.pause();
		}
		if (cameraView != null) {
			// The filter is always turned off while paused. filterEnabled keeps the user's choice,
			// and onResume reapplies it.
			cameraView.setFliter(!true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (cameraView != null) {
			cameraView.resume();
		}
		if (cameraView != null) {
			cameraView.setFliter(filterEnabled);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoRecEvent(EventEntry entity) {
		switch (entity.code) {
			// 切换摄像头
			case 1001:
				if (cameraView != null) {
					cameraView.switchCamera();
				}
				break;
			// 切换滤镜
			case 1002:
				if (cameraView != null) {
					// For codes 1002 and 1009, subscribe must hold a Boolean; another type throws
					// ClassCastException, and null throws NullPointerException on unboxing.
					filterEnabled = (Boolean) entity.subscribe;
					cameraView.setFliter(filterEnabled);
				}
				break;
			case 1017:
				stopPublishing();
				break;
			// 麦克风开关
			case 1009:
				// The choice is stored even without a camera, but it is pushed to the camera only
				// here.
				audioEnabled = (Boolean) entity.subscribe;
				if (cameraView != null) {
					cameraView.setAudioEnable(audioEnabled);
				}
				break;
		}
	}
}
