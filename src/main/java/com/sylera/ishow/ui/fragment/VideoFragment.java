/*
 * Plays the streams of a multi-room mic, showing the first stream on one SurfaceView while also
 * preparing players for the mic's other streams. updatePlayback keeps one IjkMediaPlayer per
 * stream URL, keyed by the URL without its query, and reuses players already in playerCache. It
 * attaches the first stream to the surface, then swaps the new set into the cache. The shared
 * listener objects compare stripQuery of their player's source with currentUrl, so only the
 * displayed stream touches the loading overlay. Lifecycle methods set playState, which gates
 * updatePlayback, and a follow checkbox over the video is driven through MultiRoomRequest and
 * MicRequestCallback.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.MicInfo;
import com.sylera.ishow.bean.MicUserInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.MultiRoomRequest;
import com.sylera.ishow.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoFragment extends BaseFragment {

	/**
	 * Last non-empty mic passed to updatePlayback. onResume replays it, and CareClickListener
	 * reads its first user.
	 */
	MicInfo micInfo;
	VideoClickCallback clickCallback;
	Activity activity;
	/**
	 * Player attached to the surface. When non-null it is one of the players put into playerCache,
	 * so releasing the cache releases it too.
	 */
	IjkMediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	/**
	 * Stripped URL of the first stream of the shown mic. Listeners compare their own player's
	 * stripped source with it to ignore background players.
	 */
	String currentUrl;
	ProgressBar loadingBar;

	// 8001 = paused, 8002 = stopped, 8003 = playing
	private int playState = 8002;
	private TextView loadingText;
	private ImageView loadingImage;
	private SurfaceView surfaceView;
	private LinearLayout loadingLayout;
	private FrameLayout videoContainer;
	private CheckBox careCheckBox;
	private TextView micLabel;
	private MultiRoomRequest micApi;
	
	/**
	 * One instance of each listener is shared by every player, so callbacks must tell streams
	 * apart by data source.
	 */
	private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(
			this);

	private IMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(
			this);

	private IMediaPlayer.OnErrorListener errorListener = new ErrorListener(
			this);

	private IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(
			this);

	private IMediaPlayer.OnInfoListener infoListener = new InfoListener(this);

	private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(
			this);

	/**
	 * Keys come from stripQuery(url). A failed createPlayer adds no entry.
	 */
	private ConcurrentHashMap<String, IjkMediaPlayer> playerCache = new ConcurrentHashMap<String, IjkMediaPlayer>();

	/**
	 * Shared by the status query and the follow calls; MicRequestCallback tells them apart by
	 * request type.
	 */
	private RequestCallback requestCallback = new MicRequestCallback(this);

	/**
	 * Package-visible so MicRequestCallback can pass it to showCareButton. The box takes it only
	 * when it is first created.
	 */
	View.OnClickListener careClickListener = new CareClickListener(this);

	// 8001 pauses, 8002 stops and releases every cached player, 8003 resumes
	synchronized void applyPlayState(int state) {
		if (!playerCache.isEmpty()) {
			Iterator<Map.Entry<String, IjkMediaPlayer>> iterator = playerCache
					.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry<String, IjkMediaPlayer> entry = iterator.next();

				IjkMediaPlayer player = entry.getValue();

				if (player != null) {
					switch (state) {
					case 8003:
						if (!player.isPlaying() && player.isPlayable()) {
							player.start();
						}
						break;
					case 8001:
						if (player.isPlaying()) {
							player.pause();
						}

						break;
					case 8002:
						if (player.isPlaying()) {
							player.stop();
						}
						// Each player is reset and released even when it is not playing, so
						// prepared but idle players are freed too. Removing through the iterator
						// leaves the map empty once the walk ends.
						player.reset();
						player.release();
						iterator.remove();
						break;
					}
				}
			}
		}
	}

	/**
	 * Builds a player for url and starts async preparation. All listeners are attached before
	 * prepareAsync, so the prepared and error callbacks find them in place. Only the first stream
	 * of a mic passes showLoading true. Any exception yields null, and updatePlayback then caches
	 * nothing for that URL.
	 */
	private IjkMediaPlayer createPlayer(String url, boolean showLoading) {
		IjkMediaPlayer player = null;
		try {
			if (showLoading) {
				showLoading("正在加载中，请稍候...");
			}

			player = new IjkMediaPlayer();
			player.setLogEnabled(false);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
					"overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
					"http-detect-range-support", 0);
			player.setOnPreparedListener(preparedListener);
			player.setOnCompletionListener(completionListener);
			player.setOnErrorListener(errorListener);
			player.setOnBufferingUpdateListener(bufferingListener);
			player.setOnInfoListener(infoListener);
			player.setDataSource(url);
			player.setScreenOnWhilePlaying(true);
			player.setKeepInBackground(true);
			player.prepareAsync();
		} catch (Exception e) {
			if (showLoading) {
				showNoVideo("加载失败，请稍后再试");
			}
			player = null;
		}
		return player;
	}

	/**
	 * Builds the cache key. For a URL starting with http, everything from the first ? is dropped,
	 * so a URL ending in live.flv?t=5 keeps everything up to live.flv, and two URLs differing only
	 * in their query share one key. Other schemes keep their query. Null or empty input becomes an
	 * empty string, so callers can call equals on the result.
	 */
	String stripQuery(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("http") && url.indexOf("?") >= 0) {
				url = url.substring(0, url.indexOf("?"));
			}
		} else {
			url = "";
		}
		return url;
	}

	/**
	 * Creates the label at the container's bottom right on first use and reuses it afterwards.
	 * Until onActivityCreated has set activity, nothing is shown; bringToFront keeps the label
	 * above the surface.
	 */
	private void showMicLabel(String message) {
		if (activity != null) {
			if (micLabel == null) {
				micLabel = new TextView(activity);
				micLabel.setPadding(20, 5, 20, 5);
				micLabel.setBackgroundResource(R.drawable.shape_white_corner_trans_40);
				micLabel.setTextColor(activity.getResources().getColor(R.color.common_pink));
				micLabel.setTextSize(15);
				
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				params.rightMargin=15;
				params.bottomMargin = 10;
				
				videoContainer.addView(micLabel, params);
			}
			micLabel.setText(message);
			micLabel.bringToFront();
		}
	}

	@Override
	public void initViews() {
		videoContainer = (FrameLayout) rootView.findViewById(R.id.video_main);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_video);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_bar);
		loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
		loadingText = (TextView) rootView.findViewById(R.id.tv_loading);
		surfaceView = (SurfaceView) rootView.findViewById(R.id.video_view);
		// Registering here lets the holder reach the fragment whether the surface appears before
		// or after players exist.
		surfaceView.getHolder().addCallback(surfaceCallback);
		videoContainer.setOnClickListener(new VideoClickListener(this));
	}

	@Override
	public void loadData() {

	}

	/**
	 * Called with each mic update and replayed from onResume. It is synchronized with
	 * applyPlayState, so cache swaps and releases can't interleave.
	 */
	public synchronized void updatePlayback(MicInfo mic) {
		// An absent or empty stream list releases every player, forgets the current stream and
		// shows the no-video message. The follow box is hidden only if it is checked.
		if (mic == null || mic.getVideo_list() == null
				|| mic.getVideo_list().size() == 0) {
			applyPlayState(8002);
			currentUrl = null;
			hideCareButton();
			showNoVideo("主播还没上麦，稍微等一下吧");
		} else {
			if (loadingBar != null) {
				loadingBar.setVisibility(View.GONE);
			}
			hideLoading();
			// micInfo is stored even when the fragment is hidden or paused, so onResume can replay
			// it.
			micInfo = mic;
			// Nothing is played while the fragment is hidden or after onPause, which is the only
			// place that sets 8001.
			if (isVisible() && playState != 8001) {
				Map<String, IjkMediaPlayer> videos = new HashMap<String, IjkMediaPlayer>();
				ArrayList<MicUserInfo> videoList = mic.getVideo_list();
				for (int i = 0; i < videoList.size(); i++) {
					String url = videoList.get(i).getUrl();

					String cacheKey = stripQuery(url);

					// Reused players move out of playerCache into the local map, so the release
					// below touches only streams that left the mic. For example, with cache {A, B}
					// and new list [B, C]: B moves over, C is created, the release frees A, and
					// the cache becomes {B, C}.
					if (playerCache.containsKey(cacheKey)) {
						videos.put(cacheKey, playerCache.get(cacheKey));
						playerCache.remove(cacheKey);
					} else {
						// Only index 0 shows the loading overlay. A null from a failed build is
						// skipped, so that URL is built again on the next call.
						IjkMediaPlayer created = createPlayer(url, i == 0);
						if (created != null) {
							videos.put(cacheKey, created);
						}
					}
				}

				String mainVideo = stripQuery(videoList.get(0).getUrl());

				// Null when the first stream's player could not be built; if the stream changed,
				// mediaPlayer becomes null as well.
				IjkMediaPlayer player = videos.get(mainVideo);

				// The display and follow status switch only when the first stream changes. The old
				// player is detached from the surface before the new one takes it.
				if (!mainVideo.equals(currentUrl)) {
					if (mediaPlayer != null) {
						mediaPlayer.setDisplay(null);
					}

					mediaPlayer = player;

					if (surfaceHolder != null && player != null) {
						player.setDisplay(surfaceHolder);
					}

					queryFollowStatus(videoList.get(0).getUser_id());
				}

				currentUrl = mainVideo;

				String userName = mic.getNickname();
				if (!TextUtils.isEmpty(userName)) {
					// The label is the mic number, a dash and the nickname; mic 2 with nickname N
					// gives 麦2-N.
					showMicLabel("麦" + mic.getMic() + "-" + userName);
				}
				// players no longer in the mic list are released before the new set is cached
				applyPlayState(8002);
				playerCache.putAll(videos);
			}
		}
	}

	public void setClickCallback(VideoClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}

	/**
	 * Also called by createPlayer. It does nothing before initViews has found the layout, and it
	 * resets the loading image and starts its animation on each call.
	 */
	public void showLoading(String tipString) {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.bringToFront();
			loadingText.setText(tipString);
			loadingImage.setBackgroundResource(R.drawable.loading_animation);
			AnimationDrawable ad = (AnimationDrawable) loadingImage
					.getBackground();
			ad.start();
		}
	}

	/**
	 * isFollow true sends type 2 and false sends type 3, the numbers MicRequestCallback switches
	 * on. An empty user id sends nothing.
	 */
	public void requestFollow(String user_id, boolean isFollow) {
		if (!TextUtils.isEmpty(user_id)) {
			if (micApi == null) {
				micApi = new MultiRoomRequest();
			}
			int type = isFollow ? 2 : 3;
			micApi.userAction(type, user_id, isFollow, requestCallback);
		}
	}

	public void setCareChecked(boolean checked) {
		if (careCheckBox != null) {
			careCheckBox.setChecked(checked);
		}
	}

	/**
	 * The checkbox is built once and keeps the first listener passed; later calls only set its
	 * state. A checked box is hidden and an unchecked one shown, so the box is visible only while
	 * the user is not followed.
	 */
	public void showCareButton(boolean isChecked, View.OnClickListener listener) {
		if (careCheckBox == null) {
			careCheckBox = new CheckBox(activity);
			careCheckBox.setButtonDrawable(R.drawable.btn_care_selector);
			careCheckBox.setClickable(true);
			careCheckBox.setFocusable(true);
			careCheckBox.setOnClickListener(listener);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.RIGHT | Gravity.TOP;
			params.topMargin = DensityUtils.dp2px(activity, 45);
			params.rightMargin = 15;
			videoContainer.addView(careCheckBox, params);
		}
		careCheckBox.setChecked(isChecked);
		careCheckBox.bringToFront();
		careCheckBox.setVisibility(isChecked ? View.GONE : View.VISIBLE);
	}

	public void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	public void showNoVideo(String tipString) {
		if (loadingLayout != null) {
			loadingText.setText(tipString);
			loadingImage.setBackgroundResource(R.drawable.m_room_novideo);
			loadingLayout.bringToFront();
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	public void queryFollowStatus(String user_id) {
		if (!TextUtils.isEmpty(user_id)) {
			if (micApi == null) {
				micApi = new MultiRoomRequest();
			}
			micApi.checkCollectZb(1, user_id, requestCallback);
		}
	}

	/**
	 * Returns false before the box exists.
	 */
	public boolean isCareChecked() {
		return careCheckBox != null ? careCheckBox.isChecked() : false;
	}

	/**
	 * Only a checked box is hidden; an unchecked one stays visible.
	 */
	public void hideCareButton() {
		if (careCheckBox != null && careCheckBox.isChecked()) {
			careCheckBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Flips visibility, except that a visible unchecked box returns early, so toggling never hides
	 * the follow option.
	 */
	public void toggleCareButton() {
		if (careCheckBox != null) {
			int visible = careCheckBox.getVisibility();
			if (visible == View.VISIBLE && !careCheckBox.isChecked()) {
				return;
			}
			careCheckBox.setVisibility(visible == View.VISIBLE ? View.GONE
					: View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// showMicLabel and showCareButton build their views from activity, so they depend on this
		// having run.
		activity = getActivity();
		// The container is sized to full width and a height of three quarters of the screen width.
		// Division comes first, so 1080 px gives 270 * 3 = 810, and 1082 px also gives 810.
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, display.getWidth() / 4 * 3);
		videoContainer.setLayoutParams(params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mutiroom_video, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases every cached player, including the one on the surface.
		applyPlayState(8002);
		playState = 8002;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only records the state. No player is paused here; updatePlayback skips playback while
		// this value holds.
		playState = 8001;
	}

	@Override
	public void onResume() {
		super.onResume();
		playState = 8003;
		// Replays the last mic so the streams are played again on return. With no mic yet, micInfo
		// is null and the no-video message shows.
		updatePlayback(micInfo);
	}
}
