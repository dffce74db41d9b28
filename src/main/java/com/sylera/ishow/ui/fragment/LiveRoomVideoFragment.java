/*
 * Runs the video area of a live room. It binds the layout's views, asks the server for a stream
 * address through loadAnchor, and plays the reply on a main SurfaceView and, when a second anchor
 * is present, a side-by-side sub SurfaceView. Server replies come back through requestListener or
 * loadComplete, tagged by the integer request code they were sent with, and are routed into
 * handlers that update the UI. Around the video it runs overlays added to videoFrame at runtime, a
 * vote dialog, an album pager with likes and flower gifts, a scrolling gift banner fed by
 * scrollMessages, and a luck box. Anchor, subAnchor, currentPhoto and selectedGift are read across
 * many handlers. Nearly every method dereferences views bound in initView or the handler made in
 * initData, so both must have run first.
 */
package com.sylera.ishow.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Chat.ChatTextSpanner;
import com.sylera.ishow.adapter.AnchorAlbumAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.ActivitiyConfigInfo;
import com.sylera.ishow.bean.AlbumPhotoBean;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Award;
import com.sylera.ishow.bean.Garden;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SubAnchor;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.VoteImgInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.request.FuboRequest;
import com.sylera.ishow.request.PhotoFlowerRequest;
import com.sylera.ishow.request.SignedUrlRequest;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.request.TreasureRequest;
import com.sylera.ishow.player.VideoPlayer;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.CommonUtils2;
import com.sylera.ishow.util.DensityUtils;
import com.sylera.ishow.util.EmoticonHelper;
import com.sylera.ishow.util.GiftFlowerView;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.ActivitiesGrabBaseView;
import com.sylera.ishow.view.AutoScrollView;
import com.sylera.ishow.view.CountDonwDialog;
import com.sylera.ishow.view.DialogOf56;
import com.sylera.ishow.view.GardeningPopWindow;
import com.sylera.ishow.view.GiftFlowerDialog;
import com.sylera.ishow.view.RedPaperContainer;
import com.sylera.ishow.view.drawpic.DrawPicPanel;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Fragment holding the video section of the LiveRoomActivity together with the
 * vote dialog, the album panel, the gift banners and the activity overlays.
 */
public class LiveRoomVideoFragment extends BaseFragment implements
        View.OnClickListener, View.OnTouchListener, LoadCompleteListener, AutoScrollView.ONMScrollListner,
        GiftFlowerDialog.OnSelectedGiftFlowerDataListener {

    public static LiveRoomVideoFragment instance = null;

    private final int typeCode1 = 1;
    private final int typeCode2 = 2;
    private final int typeCode10 = 10;
    private final int typeCode11 = 11;
    private final int typeCode12 = 12;
    private final int typeCode13 = 13;
    private final int typeCode14 = 14;
    private final int typeCode15 = 15;
    private final int typeCode16 = 16;
    private final int typeCode17 = 17;
    private final int typeCode18 = 18;
    private final int typeCode19 = 19;
    /**
     * Set to true whenever loadingThread is interrupted (showLoadingText, stopLoading) or the
     * fragment detaches mid-load, and reset to false by startLoading just before it starts a new
     * thread.
     */
    boolean loadingCancelled;
    View playerStateView;
    LinearLayout luckyGiftLayout;
    // UI Elements
    private RelativeLayout gardeningLayout;
    ActivitiesGrabBaseView grabView;
    ProgressBar bufferProgress;
    AutoScrollView giftScrollView;
    TextView voteShowButton;
    FrameLayout videoFrame;
    private TextView voteTitleText;
    private TextView voteDetailText;
    private TextView voteNumText;
    private TextView voteRankText;
    private TextView increaseVoteText;
    private TextView playerTypeText;
    TextView loadProgressText;
    private TextView photoText;
    private Button voteButton;
    private ImageView giftFlowerIcon;
    private View giftFlowerButtonLayout;
    private TextView giftFlowerCountText;
    RelativeLayout mainProgressLayout;
    RelativeLayout subProgressLayout;
    LinearLayout voteDataLayout;
    private ImageView voteBgImage;
    private ImageView refreshBgImage;
    private ImageView voteCloseButton;
    private ImageView refreshIcon;
    private FrameLayout refreshButton;
    private SurfaceView mainSurfaceView;
    private TextView loadProgressSubText;
    /**
     * Chest tier: 1, 2 and 3 pick the copper, silver and gold images in showOpenChest and
     * showClosedChest, and any other value makes showClosedChest hide the box. The same value is
     * sent with the award request when the box is tapped.
     */
    private int luckBoxState;
    private ImageView luckBoxView;
    // Self
    int playMode = 1;
    // View manipulation info
    int ticker = 0;
    ImageView videoLoadingImage;
    /**
     * Chat fragment created and added hidden by addPublicChatFragment; toggleKeyboard and
     * hideKeyboardFragment show and hide this instance.
     */
    PublicChatFragment keyboardFragment;
    /**
     * Second chat fragment handed in through setKeyboardFragment; it is never shown from here, and
     * hideKeyboardFragment only stops its refreshing.
     */
    private PublicChatFragment pendingKeyboardFragment;
    Anchor anchor;
    private SubAnchor subAnchor;
    /**
     * Last "data" object accepted by handleVoteData; the vote button click passes it to
     * showVoteDialog.
     */
    private JSONObject voteData;
    // Vote
    private int voteUserNums = 1;
    private View loadingView;
    private Dialog voteDialog;
    // URLs
    private String firstUrl;
    private String textUrl;
    /**
     * apiDataUrl, apiVoteUrl and apiFundUrl come from bindVoteInfo; an empty value suppresses the
     * matching vote data, vote and periodic fund requests.
     */
    private String apiDataUrl;
    private String apiVoteUrl;
    String apiFundUrl;
    // Managers
    Activity activity;
    FuboRequest anchorInfoRequest;
    Handler handler;
    // Layout params
    ViewGroup.LayoutParams layoutParams;
    /**
     * Id given to the next banner TextView in showTextBanner; scheduleViewRemoval bumps it, so the
     * first banner gets 66303 and the next 66304.
     */
    private int nextViewId = 66303;
    /**
     * Time a banner stays before its removal message reaches handler, 5000 ms.
     */
    private final long messageDelayMs = 5000L;
    /**
     * mainPlayer draws on the main surface and reports as state 2, subPlayer on the sub surface as
     * state 1; updateProgressVisibility uses these states to pick the right progress layout.
     */
    VideoPlayer mainPlayer, subPlayer;
    /**
     * showVoteDialog, the vote button and the refresh button all send through this request, so it
     * is used only after bindVoteInfo has created it.
     */
    SignedUrlRequest voteRequest; // Set in bindVoteInfo
    private View backButton;
    /**
     * Host activity cast in onAttach; it stays null when the host does not implement
     * RoomFragmentCallback.
     */
    private RoomFragmentCallback callback;
    // Sub surface info
    private SurfaceView subSurfaceView;
    private TextView subAnchorNameTextView;
    private LinearLayout playerSelectLayout;
    private LinearLayout loadProgressLayout;
    private RelativeLayout liveTopBar;
    /**
     * Mode chooser popup; a new one is built on each tap of the player select bar, unless one is
     * already showing.
     */
    private PopupWindow modePopup;
    private ImageView roomLogoView;
    // GardenWindow
    private TextView flowerNuView;
    private ImageView flowerIconView;
    private GardeningPopWindow gardeningPopWindow;
    private TextView liveTopTitle;
    private final int bufferSize = 4096;

    /**
     * Link taken from the gift list reply; goToGiftActivityWebView opens it only when it is
     * non-empty.
     */
    private String giftLinkUrl;
    // Message queues
    public LinkedList<SpannableStringBuilder> messageQueue = new LinkedList<SpannableStringBuilder>();
    /**
     * pinnedMessages and messageQueue are the two lists toggleKeyboard can hand to the chat
     * fragment, chosen by its pinned flag.
     */
    public LinkedList<SpannableStringBuilder> pinnedMessages = new LinkedList<SpannableStringBuilder>();
    /**
     * Shared by reference with giftScrollView as its text list; addBannerMessage appends to the
     * tail and removeFirst drops the head once the view has shown it.
     */
    public LinkedList<SpannableStringBuilder> scrollMessages = new LinkedList<SpannableStringBuilder>();

    // The first removeFirst callback is skipped
    private boolean skipFirstRemove = true;
    /**
     * Visibility counter for the gift banner: updateBannerCount resets it to 1 or decrements it,
     * the banner is hidden and paused at 0 or below, and addBannerMessage refreshes the view only
     * while it is above 0.
     */
    private int activeTextCount = 1;
    /**
     * True from startLoading until showLoadingText, stopLoading or onDetach; while true,
     * startLoading will not start a second thread and addBannerMessage drops incoming messages.
     */
    private boolean isLoading = false;
    // Red paper
    private RedPaperContainer redPaperView;
    private View redPaperCountdownView;
    TextView redPaperCountdownText;
    ImageView floatingCoinIcon;
    // Text sizes
    private int textSize = 32;
    /**
     * leftMargin and coinIconSize, like textSize above, are fallbacks that onStart overwrites with
     * dimension resources each time the fragment starts.
     */
    private int leftMargin = 14;
    private int coinIconSize = 160;
    /**
     * Used by showRedPaper when the delay it is given is 0 or negative: 20 seconds.
     */
    private final long redPaperDefaultDelay = 20000L;
    // Grab View
    ActivitiyConfigInfo activityConfig;
    CountDonwDialog countDownDialog;
    CountDownTimer countDownTimer;
    private final View.OnClickListener grabClickListener = new GrabClickListener(this);
    /**
     * Kept so cancelDrawPicCountdown can stop the timer that showDrawPic last started.
     */
    private ClockCountDownTimer drawPicCountDown;
    private TreasureRequest anchorRequest;
    private PhotoFlowerRequest giftFlowerRequest = null;
    private GiftFlowerDialog giftFlowerDialog = null;
    /**
     * selectedGift is the gift the next send uses; pendingGift holds the first gift of the last
     * list, and it becomes selectedGift again each time the dialog opens.
     */
    private GiftFlowerBean selectedGift = null;
    private GiftFlowerBean pendingGift = null;

    private TextView shareButton;
    private CheckBox careCheckBox;
    // Touch coordinates
    float downX = 0, downY = 0, upX = 0, upY = 0;
    /**
     * Receives a Message whose arg1 is the number of banner texts left after each removal in
     * removeFirst.
     */
    private Handler textHandler = new BannerCountHandler(this);
    private int dialogRequestCode = 61;
    /**
     * When false, showPlayError hides the album panel instead of requesting photos;
     * handleAlbumData clears it when the album comes back empty.
     */
    private boolean allowDynamic = true;
    private View dynamicFrame;
    private View bottomLayout;
    private ViewPager dynamicPager;
    TextView currentPhotoText;
    private TextView totalPhotoText;
    private TextView praiseText;
    private ImageView praiseIcon;
    private AnchorAlbumAdapter albumAdapter;
    public DrawPicPanel drawPicPanel;

    // Photo info
    private SnsRequest cardRequest = null;
    /**
     * Photo the album panel is showing; likes and flower sends act on it, and their replies write
     * the new counts back into it.
     */
    AlbumPhotoBean currentPhoto = null;
    private TextView giftFlowerAddText;

    /**
     * Posted by scheduleScroll and removed by cancelScroll; bindVoteInfo cancels before
     * rescheduling so at most one post from that path is pending.
     */
    private Runnable scrollRunnable = new PeriodicMessageTask(this);
    /**
     * Set by startLoading; showLoadingText and stopLoading interrupt it after raising
     * loadingCancelled.
     */
    private Thread loadingThread;

    // Callback used in server calls
    RequestCallback requestListener = new RoomRequestCallback(this);

    /**
     * Receives both the luck box award reply (sent from the luck box click with this fragment as
     * listener) and request 27. A null result is taken as a failed request, so after the network
     * toast the chest goes back to its closed image.
     */
    @Override
    public void loadComplete(Result result) {
        if (result == null) {
            ToastUtils.showNetworkError(hostActivity);
            showClosedChest();
            return;
        }

        // Request 27 is the fund reply; its JSON goes to handleFundResponse instead of being read
        // as an Award.
        if (result.getRequestCode() == 27) {
            handleFundResponse(27, (JSONObject) result.getObject());
            return;
        }

        // Code 1 means an award was given: with a non-empty award URL the claim dialog hides its
        // negative button, without one a plain message is shown; both hide the box and pass the
        // award's time and level to the host. Any other code shows the message and restores the
        // closed chest.
        Award award = (Award) result.getObject();

        // Check result code and take appropriate action
        if (result.getCode() == 1 && !award.getUrl().equals("")) {
            showResultDialog(result, "中奖啦!", "去领取", true);
            luckBoxView.setVisibility(View.GONE);
            callback.onSeekChanged(award.getTime(), award.getLevel());
        } else if (result.getCode() == 1) {
            showResultDialog(result, "消息", "确定", false);
            luckBoxView.setVisibility(View.GONE);
            callback.onSeekChanged(award.getTime(), award.getLevel());
        } else {
            showResultDialog(result, "消息", "确定", false);
            showClosedChest();
        }
    }

    /*
     * Display a simple dialog box with a title, message and text.
     */
    private void showResultDialog(Result result, String title, String postText, boolean negativeGone) {
        // Builds a fresh dialog per call; the positive listener gets the Result and the dialog,
        // the negative listener only dismisses it.
        final DialogOf56 dialog = new DialogOf56(hostActivity);
        dialog.setMessage(result.getMsg());
        dialog.setTitle(title);
        dialog.setPostButtonText(postText);
        dialog.setNegativeGone(negativeGone);
        // Take action based on result of click
        dialog.setOnPositiveListener(new AwardClickListener(this, result, dialog));
        dialog.setOnNegativeListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    /*
     * Handles the result of a stream address request and starts the given player.
     */
    void handleStreamResult(VideoPlayer player, Result result) {
        // Only code 1 starts playback. A non-null object is a SubAnchor reply, whose own URL is
        // played and whose user is passed to the host. A null object means the message holds the
        // main stream URL, which is also remembered in firstUrl so onNetworkChanged can restart it
        // later.
        if (result.getCode() == 1) {
            String url;

            if (result.getObject() != null) {
                subAnchor = (SubAnchor) result.getObject();
                subAnchorNameTextView.setText(subAnchor.getNickname());

                // Notify the host about the sub anchor
                callback.showUserCard(new User(subAnchor.getUser_id(), subAnchor.getNickname()));
                // The caller chooses which player this URL goes to, so a SubAnchor reply is
                // expected to arrive with subPlayer.
                url = subAnchor.getUrl();
            } else {
                url = result.getMsg();
                firstUrl = url;
            }

            AppLog.debug("first url=" + url);

            // On the LT26i model a room with a sub anchor shows an error text and returns before
            // stop and play, leaving that player as it was.
            if (hasSubAnchor() && ClientInfoUtil.getModel(hostActivity).contains("LT26i")) {
                showPlayError("该手机型号,暂不支持副播功能", false);
                return;
            }

            // Stopping first replaces whatever stream the player was running with the new URL.
            player.stop();
            player.play(url);
        } else if (result.getCode() == -1) {
            showEmptyRoom();
        } else if (result.getCode() == -4) {
            showPlayError("非高清视频只支持PC观看", false);
        } else if (result.getCode() == 0) {
            showEmptyRoom();
        }
    }

    /*
     * Removes the red paper view from the parent video frame
     */
    public final void removeRedPaper() {
        // A hidden container stays attached and referenced, so showRedPaper can make it visible
        // again instead of building a new one; only a visible one is removed and dropped.
        if (redPaperView != null && redPaperView.getVisibility() == View.VISIBLE) {
            videoFrame.removeView(redPaperView);
            redPaperView = null;
        }
    }

    /*
     * Removes the red paper countdown view from the parent video frame
     */
    public final void removeRedPaperCountdown() {
        // The inflated view is kept after removal; showRedPaperCountdown re-adds it because
        // indexOfChild then returns -1.
        if (redPaperCountdownView != null) {
            videoFrame.removeView(redPaperCountdownView);
        }
    }

    /*
     * Requests the current anchor's status from the server.
     */
    final void requestAnchorStatus() {
        // One TreasureRequest is created lazily and shared by the status (36) and detail (35)
        // calls; anchor must already be set by loadAnchor.
        if (anchorRequest == null) {
            anchorRequest = new TreasureRequest();
        }
        anchorRequest.requestStatus(36, requestListener, anchor.getUser_id());
    }

    private boolean isCountDownShowing() {
        // A dialog that was never created counts as not showing.
        return countDownDialog != null ? countDownDialog.isShowing() : false;
    }

    /*
     * Requests anchor detail.
     */
    final void requestAnchorDetail() {
        if (anchorRequest == null) {
            anchorRequest = new TreasureRequest();
        }
        anchorRequest.requestDetail(35, requestListener, anchor.getUser_id());
    }

    /*
     * Adds the public chat fragment to the video frame layout, initially hidden.
     */
    private void addPublicChatFragment() {
        // Added hidden into the video frame under a tag; toggleKeyboard shows it later.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        keyboardFragment = new PublicChatFragment();
        keyboardFragment.setRefreshing(false);
        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_video, keyboardFragment, "keyborad_public");
        ft.hide(keyboardFragment);
        ft.commitAllowingStateLoss();
    }

    /*
     * Runs the delayed setup after half of a second.
     */
    private void initKeyboardLater() {
        // The handler is created on the calling thread, and the runnable gets this fragment and
        // runs 500 ms later.
        Handler toastHandler = new Handler();
        toastHandler.postDelayed(new GrabListSetupRunnable(this), 500);
    }

    /*
     * Hides the keyboard.
     */
    private void hideKeyboard() {
        // Uses the fragment's root view window token, so getView() must be non-null when this
        // runs.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /*
     * Shows the gardening popup window on the screen.
     */
    private void showGardenPopup() {
        // Measures the popup content to learn its height, then shows it to the right of the garden
        // layout with its bottom edge level with the layout's bottom.
        ScreenUtils.onEvent(hostActivity, ClickEvent.直播培花);

        int[] location = new int[2];
        gardeningLayout.getLocationOnScreen(location);

        gardeningPopWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // makeMeasureSpec with UNSPECIFIED mode yields an unconstrained spec, so the second
        // measure lets the content take its natural size.
        int width = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        gardeningPopWindow.getContentView().measure(width, height);

        int gardenHeight = gardeningPopWindow.getContentView().getMeasuredHeight();

        // Example: layout at screen (20, 600) sized 100x80 and popup height 300 gives x = 120 and
        // y = 600 - 300 + 80 = 380, so the popup spans 380 to 680, ending where the layout ends.
        gardeningPopWindow.showAtLocation(gardeningLayout, 0, location[0] + gardeningLayout.getWidth(), location[1] - gardenHeight + gardeningLayout.getHeight());
    }

    /*
     * Checks if the activity is unavailable.
     */
    final boolean isUnavailable() {
        // True when there is no host, the fragment is detached, or the host is finishing; callers
        // can check it before touching views.
        return getActivity() == null || isDetached() || getActivity().isFinishing();
    }

    /*
     * Shows the main video surface on the screen.
     */
    private void showMainSurface() {

        // The main surface is made a full screen width and shifted left by a quarter of it: on a
        // 1080 px screen it spans x = -270 to 810. The sub surface is set below media overlays
        // here; showSubSurface raises it again.
        mainSurfaceView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutP = (FrameLayout.LayoutParams) mainSurfaceView.getLayoutParams();
        layoutP.width = ScreenUtils.getScreenWidth(hostActivity);
        layoutP.setMargins(-(layoutP.width / 4), 0, 0, 0);
        subSurfaceView.setZOrderMediaOverlay(false);
        mainSurfaceView.setLayoutParams(layoutP);
        mainSurfaceView.invalidate();
        mainSurfaceView.requestLayout();

    }

    /*
     * Shows the sub video surface on the screen.
     */
    private void showSubSurface() {
        // Screen wide with a right margin of minus half the width (-540 px on a 1080 px screen);
        // setZOrderMediaOverlay(true) makes it draw above the main surface where they overlap.
        subSurfaceView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutP = (FrameLayout.LayoutParams) subSurfaceView.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(hostActivity);
        ScreenUtils.getScreenHeight(hostActivity);
        layoutP.width = width;
        layoutP.setMargins(0, 0, -(width / 2), 0);
        subSurfaceView.setLayoutParams(layoutP);
        subSurfaceView.setZOrderMediaOverlay(true);
        subAnchorNameTextView.setVisibility(View.VISIBLE);

        subSurfaceView.invalidate();
        subSurfaceView.requestLayout();
    }

    /*
     * Hide the dynamic panel and its views if it is shown.
     */
    private void hideDynamicPanel() {
        // isShown also checks ancestors; INVISIBLE keeps the views' layout space so the video area
        // does not jump.
        if (dynamicFrame != null && dynamicFrame.isShown()) {
            dynamicFrame.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            dynamicPager.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * Creates a spannable string with the given color.
     */
    private SpannableString colorSpan(String s, int color, int startIdx,
                                      int endIdx) {
        // The color id is turned into a color by getColorRes; startIdx is inclusive and endIdx
        // exclusive, so (0, 1) colors only the first character.
        SpannableString spanString = new SpannableString(s);
        spanString.setSpan(new ForegroundColorSpan(getColorRes(color)), startIdx,
                endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /*
     * Updates the progress view visibilities depending on the stream being loaded.
     */
    void updateProgressVisibility(int state, int message) {
        // Without a sub anchor the single bufferProgress spinner is used. With one, state 2 (main
        // player) and state 1 (sub player) toggle their own layouts. MEDIA_INFO_BUFFERING_START
        // shows the indicator and any other message hides it. hasSubAnchor also marks the sub
        // anchor's state.
        if (!hasSubAnchor()) {
            if (message == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                bufferProgress.setVisibility(View.VISIBLE);
            } else {
                bufferProgress.setVisibility(View.GONE);
            }
        } else {
            if (message == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (state == 2) {
                    mainProgressLayout.setVisibility(View.VISIBLE);
                } else if (state == 1) {
                    subProgressLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (state == 2) {
                    mainProgressLayout.setVisibility(View.INVISIBLE);
                } else if (state == 1) {
                    subProgressLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /*
     * Animates a text being scrolled horizontally into view.
     */
    private void slideInText(TextView textView) {
        // Slides from the banner layout's measured width to 0 over 500 ms; a repeat count of 1
        // plays it twice. With a 720 px layout the text starts 720 px to the right.
        com.nineoldandroids.animation.ObjectAnimator animation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(textView, "translationX",
                new float[]{luckyGiftLayout.getMeasuredWidth(), 0})
                .setDuration(500L);
        animation.setRepeatCount(1);
        animation.start();
    }

    /*
     * Sets the album photo details for the current photo.
     */
    void showPhotoDetails(AlbumPhotoBean photo) {

        // Reads currentPhoto rather than the parameter; handleAlbumData passes currentPhoto
        // itself, so both are the same there.
        ChatTextSpanner chatTextSpanner = new ChatTextSpanner(hostActivity);

        // "0" means not liked; any other value, null included, shows the liked icon.
        if ("0".equals(currentPhoto.getIs_like())) {
            praiseIcon.setImageResource(R.drawable.praise_off);
        } else {
            praiseIcon.setImageResource(R.drawable.praise_on);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableStringBuilder emotionBuilder = chatTextSpanner.appendEmoticons(
                currentPhoto.getText() + "", builder,
                EmoticonHelper.getEmoticonMap());
        // Text is concatenated with "" so a null text becomes the string "null"; emoticons are
        // substituted into the builder and then the span paints from 0 to the length of the raw
        // text in white.
        emotionBuilder
                .setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.white)), 0,
                        (currentPhoto.getText() + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        photoText.setText(emotionBuilder);
        praiseText.setText(currentPhoto.getLike_count());

        giftFlowerCountText
                .setText(currentPhoto.getFlower_num() + "");

    }

    /*
     * Display the activity window (activityConfig needs to be set to something).
     */
    public void showGrabView(Activity context) {
        // Does nothing until setActivityConfig has supplied a config. The panel is built once,
        // full width at the bottom of the video, and filled from the config only at creation;
        // later calls just make it visible and bring it forward.
        if (activityConfig != null) {
            if (grabView == null) {
                grabView = new ActivitiesGrabBaseView(context);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                params.gravity = Gravity.BOTTOM;
                videoFrame.addView(grabView, params);

                grabView.setGrabListener(grabClickListener);
                grabView.setGrabIcon(activityConfig.getIcon_countDown());
                grabView.setGrabBtnIcon(activityConfig.getBnt_img());
                grabView.setTextContent(activityConfig.getTitle());
                grabView.setGrabBgImg(activityConfig.getDec_bg_img());

            }

            if (!isViewShown(grabView)) {
                grabView.setVisibility(View.VISIBLE);
                grabView.bringToFront();
            }
        }
    }

    /*
     * Returns true if the given view is shown.
     */
    private boolean isViewShown(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /*
     * Displays the red paper countdown over the video.
     */
    public void showRedPaperCountdown(Activity context, int time, final int code, final int award) {
        // The countdown view is inflated once and reused, and is re-added if
        // removeRedPaperCountdown took it off the frame. Each call starts another
        // ActivityCountDownTimer of time seconds with the given code and award.
        if (redPaperCountdownView == null) {
            redPaperCountdownView = LayoutInflater.from(context).inflate(R.layout.layout_redpaper_downcount, null);
            redPaperCountdownText = (TextView) redPaperCountdownView.findViewById(R.id.redpaper_downcount_tv);
        }
        FrameLayout.LayoutParams paramsText = new FrameLayout.LayoutParams(-2, -2);
        paramsText.gravity = Gravity.CENTER_VERTICAL;
        // leftMargin is the pixel value onStart read from resources.
        paramsText.leftMargin = leftMargin;

        if (videoFrame.indexOfChild(redPaperCountdownView) < 0) {
            videoFrame.addView(redPaperCountdownView, paramsText);
        }
        redPaperCountdownView.bringToFront();
        redPaperCountdownText.setText(CommonUtils2.formatTime(time));
        startRedPaperCountdown(context, time, code, award);
    }

    /*
     * Displays the draw pic panel, over the video stream.
     */
    public void showDrawPic(Activity context, int time, String questionTitle,
                            String optUrl) {
        // The panel is built only when none exists, so a later call reuses the existing panel with
        // its first title and URL; removeDrawPic clears it so the next call builds a new one.
        if (drawPicPanel == null) {
            drawPicPanel = new DrawPicPanel(context, questionTitle, optUrl);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // Leaves 50 dp on the left of the full-size panel.
        params.leftMargin = DensityUtils.dip2px(context, 50.0F);
        if (videoFrame.indexOfChild(drawPicPanel) < 0) {
            videoFrame.addView(drawPicPanel, params);
        }
        drawPicPanel.setVisibility(View.VISIBLE);
        Animation slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
        drawPicPanel.startAnimation(slideAnimation);
        drawPicPanel.bringToFront();
        videoFrame.requestLayout();
        // time is in seconds with a one-second tick: time = 60 gives a 60000 ms timer with about
        // 60 ticks. The timer is stored so cancelDrawPicCountdown can stop it.
        drawPicCountDown = new ClockCountDownTimer(this, time * 1000, 1000L);
        drawPicCountDown.start();
    }

    /*
     * Displays the red paper container over the video stream.
     */
    public void showRedPaper(Activity context, long delay, int requestCode) {
        // Reuses a hidden container by making it visible; otherwise creates one for this
        // requestCode at the bottom of the video. The entry animation runs on every call.
        if (redPaperView != null && redPaperView.getVisibility() != View.VISIBLE) {
            redPaperView.setVisibility(View.VISIBLE);
        }
        if (redPaperView == null) {
            redPaperView = new RedPaperContainer(context, anchor, requestCode);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            params.gravity = Gravity.BOTTOM;
            videoFrame.addView(redPaperView, params);
            redPaperView.bringToFront();
        }

        // After the animation starts a RefreshRunnable is posted on handler: delay 15 gives 15000
        // ms, while 0 or less falls back to the 20000 ms default. Each call posts another
        // runnable.
        animateRedPaper(redPaperView);

        // Delay in seconds, or the default delay
        handler.postDelayed(new RefreshRunnable(this),
                delay > 0 ? delay * 1000 : redPaperDefaultDelay);
    }

    /*
     * Animates the red paper view into the screen.
     */
    private void animateRedPaper(RedPaperContainer container) {
        // Played together: it turns from edge-on (90 degrees about X) to flat and rises 300 px in
        // 500 ms while fading in over 750 ms, so the fade ends after the motion.
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(container, "rotationX", new float[]{90, 0}).setDuration(500L),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(container, "translationY", new float[]{300, 0}).setDuration(500L),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(container, "alpha", new float[]{0, 1}).setDuration(750L));
        set.start();
    }

    /*
     * Shows the countdown dialog of the grab activity.
     */
    private synchronized void showRobDialog(String gtip, String rnick, int time) {
        // Synchronized and skipped while the dialog is showing. The dialog is built once from
        // activityConfig, which must be set by then, at 93% of screen width (1004 px on a 1080 px
        // screen). Each show starts a new LeaveTimeCountDownTimer of time seconds and keeps it in
        // countDownTimer.
        if (!isCountDownShowing()) {
            if (countDownDialog == null) {
                countDownDialog = new CountDonwDialog(hostActivity);
                countDownDialog.setDetailUrl(activityConfig.getDetail_url());
                countDownDialog.setDetailTitle(activityConfig.getNavTitle());
                countDownDialog.setDialogIcon(activityConfig.getIcon_tip());
                WindowManager.LayoutParams lp = countDownDialog.getWindow().getAttributes();
                lp.width = (int) (ScreenUtils.getScreenWidth(hostActivity) * 0.93); // 定义宽度
                countDownDialog.setOnDismissListener(new TimerCancelDismissListener(this));
            }
            countDownDialog.setRobTipText(gtip);
            countDownDialog.setRobTimeText(rnick);
            countDownDialog.setLeaveTimeText("");
            countDownDialog.setAnchorId(anchor.getUser_id());
            CountDownTimer timer = new LeaveTimeCountDownTimer(this, time * 1000, 1000L);
            timer.start();
            countDownTimer = timer;
            countDownDialog.show();
        }
    }

    /*
     * Starts the countdown shown over the red paper ui.
     */
    private void startRedPaperCountdown(Activity context, int time, int code, int award) {
        new ActivityCountDownTimer(this, time * 1000, 1000L, context, code, award).start();
    }

    /*
     * Schedules the removal of the given text view after a delay.
     */
    private void scheduleViewRemoval(TextView current) {
        // what = 4096 with the TextView as obj reaches handler after messageDelayMs (5000 ms); the
        // handler from initData receives it.
        Message msg = new Message();
        msg.what = 4096;
        msg.obj = current;

        handler.sendMessageDelayed(msg, messageDelayMs);
        // Moves the id on so the next banner TextView gets a different id.
        nextViewId++;
    }

    /*
     * Checks the response code of the given JSONObject, and returns whether
     * or not the object has data.
     */
    private boolean checkResponse(int requestCode, JSONObject jsonObject) {
        // For codes other than 27 a null reply shows the network toast and "code" 0 shows the
        // server message. For 24, code -6 shows the message. Otherwise true needs a "data" object,
        // except code -1 on 24, which toasts. Example: 25 with {"code":1,"data":{}} returns true.
        boolean result = false;
        if (jsonObject == null && requestCode != 27) {
            ToastUtils.showNetworkError(hostActivity);
        } else if (jsonObject.optInt("code") == 0 && requestCode != 27) {
            // Request 27 skips this toast; handleFundResponse shows the code 0 message itself
            // after the update.
            ToastUtils.showToast(hostActivity, jsonObject.optString("msg"));
        } else if (requestCode == 24 && jsonObject.optInt("code") == -6) {
            ToastUtils.showToast(hostActivity, jsonObject.optString("msg"));
        } else {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                if (jsonObject.optInt("code") == -1
                        && requestCode == 24) {
                    ToastUtils.showToast(hostActivity, jsonObject.optString("msg"));
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /*
     * Updates the vote dialog from a fund response.
     */
    final void handleFundResponse(int requestCode, JSONObject object) {
        // is_up_limit is read before delegating; 1 stops the periodic task and hides the increase
        // tip, and any other value shows the tip.
        JSONObject jsonObject = object.optJSONObject("data");
        int value = jsonObject != null ? jsonObject.optInt("is_up_limit") : 0;
        // Passes the whole reply, so handleVoteData applies checkResponse's rules for request 27.
        handleVoteData(requestCode, object);

        if (value == 1) {
            cancelScroll();
            increaseVoteText.setVisibility(View.GONE);
        } else {
            increaseVoteText.setVisibility(View.VISIBLE);
        }

        if (object.optInt("code") == 0) {
            ToastUtils.showToast(hostActivity, object.optString("msg"));
        }
    }

    /*
     * Shows the countdown dialog when the response allows it.
     */
    void handleRedPaperResponse(JSONObject jsonObject) {

        // Two levels must succeed: the outer errorcode must be 1 and the inner data code must be
        // 2. Otherwise the message at the failing level is toasted and no dialog appears.
        int status = jsonObject.optInt("errorcode");
        String msg = jsonObject.optString("msg");

        if (status != 1) {
            ToastUtils.showToast(hostActivity, msg);
            return;
        }

        JSONObject json = jsonObject.optJSONObject("data");
        int code = json.optInt("code");
        msg = json.optString("msg");

        if (code != 2) {
            ToastUtils.showToast(hostActivity, msg);
            return;
        }

        int time = json.optInt("time");
        // msg1 and msg2 fill the dialog's two text lines and time is the countdown length in
        // seconds.
        showRobDialog(json.optString("msg1"), json.optString("msg2"), time);
    }

    /*
     * Handle response for a like or unlike call.
     */
    final void handleLikeResponse(int requestCode, JSONObject json) {
        // Request 29 is the like sent when is_like was "0", and 30 is the unlike. Only errorcode 1
        // changes the icon and count.
        int result = json.optInt("errorcode");

        if (requestCode == 29) {
            if (result == 1) {
                praiseIcon.setImageResource(R.drawable.praise_on);

                // The count is taken from the displayed text: "12" becomes "13", and an empty text
                // becomes "1".
                String temp = praiseText.getText().toString();
                String curSize = TextUtils.isEmpty(temp) ? "1" : (Integer.valueOf(temp).intValue() + 1) + "";

                praiseText.setText(curSize);
                // Also need to update the currentPhoto, the data behind it
                currentPhoto.setIs_like("1");
                currentPhoto.setLike_count(curSize);
                ToastUtils.showToast(hostActivity, "点赞成功");

            } else {
                ToastUtils.showToast(hostActivity, "点赞失败");
            }
        } else if (requestCode == 30) {
            if (result == 1) {
                praiseIcon.setImageResource(R.drawable.praise_off);
                String temp = praiseText.getText().toString();
                // An empty text becomes "0"; otherwise the shown number is reduced by one.
                String curSize = TextUtils.isEmpty(temp) ? "0"
                        : (Integer.valueOf(temp).intValue() - 1) + "";
                praiseText.setText(curSize);
                currentPhoto.setLike_count(curSize);
                currentPhoto.setIs_like("0");
                ToastUtils.showToast(hostActivity, "取消点赞成功");
            } else {
                ToastUtils.showToast(hostActivity, "取消点赞失败");
            }
        }

    }


    /*
     * Show the grab result dialog.
     */
    void handleActivityResponse(JSONObject jsonObject) {
        // On failure the grab panel is re-enabled and the server message toasted. On success a
        // dialog shows the inner message: the positive button closes it, and the negative one,
        // given its text but set gone, would open the ads page. Its dismiss listener receives this
        // fragment.
        int status = jsonObject.optInt("errorcode");
        String msg = jsonObject.optString("msg");

        if (status != 1) {
            if (grabView != null) {
                grabView.setEnabled(true);
            }
            ToastUtils.showToast(hostActivity, msg);
            return;
        }

        JSONObject jsonData = jsonObject.optJSONObject("data");
        msg = jsonData.optString("msg");

        final DialogOf56 dialog = new DialogOf56(hostActivity);
        dialog.setNegativeGone(true);
        dialog.setNegButtonText("活动详情");
        dialog.setPostButtonText("知道了");
        dialog.setMessage(msg);
        dialog.setOnPositiveListener(new DialogCloseClickListener(this, dialog));
        dialog.setOnNegativeListener(new AdsOpenClickListener(this));
        dialog.setOnDismissListener(new ExitDialogDismissListener(this));
        dialog.show();
    }

    /*
     * Handles the response of sending a gift flower.
     */
    void handleGiftResponse(JSONObject json) {
        // errorcode -2 asks the host to show recharge. errorcode 1 updates the flower count on the
        // photo and the user's balance in the gift dialog.
        int status = json.optInt("errorcode");

        String strDou;
        if (status == -2) {
            ((LiveRoomActivity) hostActivity).showRechargeDialog();
        } else if (status == 1) {
            // dou is the new balance string; flower_num is the photo's new total.
            strDou = json.optString("dou");
            int flowers = json.optInt("flower_num");
            if (giftFlowerCountText != null) {
                giftFlowerCountText.setText(flowers + "");
                // The add animation shows the number of flowers in the selected gift; selectedGift
                // was non-null when the send started in onSendGiftFlower.
                GiftFlowerView flowerAnimator = new GiftFlowerView(giftFlowerAddText, hostActivity, selectedGift
                        .getNum());
                flowerAnimator.playAddAnimation();
                currentPhoto.setFlower_num(flowers);
            }

            if (giftFlowerDialog != null) {
                giftFlowerDialog.setUserDou(strDou + "");
            }
        }
    }

    /*
     * Hides the top bar of the LiveRoomActivity.
     */
    public void showTopBar() {
        // Plays the top_out animation on the now-gone bar and makes the player select bar
        // unclickable so the mode chooser can't open while the bar is away.
        liveTopBar.setVisibility(View.GONE);
        Animation mAnimationTop = AnimationUtils.loadAnimation(activity, R.anim.top_out);
        liveTopBar.startAnimation(mAnimationTop);
        playerSelectLayout.setClickable(false);
    }

    /*
     * Shows the top bar of the LiveRoomActivity.
     */
    public void hideTopBar() {
        // Reverses showTopBar: bar visible with top_in and the player select bar clickable again.
        liveTopBar.setVisibility(View.VISIBLE);
        Animation mAnimationTop = AnimationUtils.loadAnimation(activity, R.anim.top_in);
        liveTopBar.startAnimation(mAnimationTop);
        playerSelectLayout.setClickable(true);
    }

    /*
     * Reload the stream. Stops the players and then loads the current anchor.
     */
    public void reloadStream() {
        // Restarts playback with the anchor and sub anchor already stored, going through the same
        // request path as a fresh load.
        stopPlayers();
        hideDynamicPanel();
        loadAnchor(anchor, subAnchor);
    }

    /*
     * Returns a boolean indicating whether the main player is currently playing media.
     */
    public boolean isPlayerPlaying() {
        // False before the player exists.
        return mainPlayer != null ? mainPlayer.isPlaying() : false;
    }

    /*
     * Shows an empty room.
     */
    public void showEmptyRoom() {
        // An empty message makes showPlayError use its default no-live text.
        showPlayError("", false);
    }

    /*
     * Stops the main and the sub player.
     */
    public void stopPlayers() {
        if (mainPlayer != null) {
            mainPlayer.stop();
        }
        if (subPlayer != null) {
            subPlayer.stop();
        }
    }

    /*
     * Shows the luck box as open.
     */
    public void showOpenChest() {
        // States outside 1 to 3 leave the image unchanged.
        switch (luckBoxState) {
            case 1:
                luckBoxView.setImageBitmap(BitmapUtil2.readBitmap(this.activity, R.drawable.copper_open));
                break;

            case 2:
                luckBoxView.setImageBitmap(BitmapUtil2.readBitmap(this.activity, R.drawable.silver_open));
                break;

            case 3:
                luckBoxView.setImageBitmap(BitmapUtil2.readBitmap(this.activity, R.drawable.gold_open));
                break;

            default:
                break;
        }
    }

    /*
     * Hides the luck box.
     */
    public void hideLuckBox() {
        luckBoxView.setVisibility(View.GONE);
    }

    /*
     * Shows the luck box as closed.
     */
    public void showClosedChest() {
        // Unlike showOpenChest, an unknown state hides the box.
        switch (luckBoxState) {
            case 1:
                luckBoxView.setImageBitmap(BitmapUtil2.readBitmap(this.activity, R.drawable.copper_normal));
                break;

            case 2:
                luckBoxView.setImageBitmap(BitmapUtil2.readBitmap(this.activity, R.drawable.silver_normal));
                break;

            case 3:
                luckBoxView.setImageBitmap(BitmapUtil2.readBitmap(this.activity, R.drawable.gold_normal));
                break;

            default:
                luckBoxView.setVisibility(View.GONE);
                break;
        }
    }

    public PublicChatFragment getKeyboardFragment() {
        return keyboardFragment;
    }

    public void cancelScroll() {
        // Removes pending posts of scrollRunnable; handler must already exist from initData.
        handler.removeCallbacks(scrollRunnable);
    }

    /*
     * Sets the player's view to the main player only (the sub player is stopped).
     */
    public void resetSubView() {
        // Clears the main surface margins so it covers the frame again; its width stays the screen
        // width set by showMainSurface.
        mainSurfaceView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutP = (FrameLayout.LayoutParams) mainSurfaceView.getLayoutParams();
        layoutP.setMargins(0, 0, 0, 0);
        mainSurfaceView.setLayoutParams(layoutP);

        // Clearing subAnchor makes hasSubAnchor false, so progress falls back to the single
        // bufferProgress and network restarts apply again.
        subPlayer.stop();
        subProgressLayout.setVisibility(View.GONE);
        subSurfaceView.setVisibility(View.GONE);
        subAnchorNameTextView.setVisibility(View.INVISIBLE);
        subAnchor = null;
    }

    /*
     * Initializes the view. Mostly just assigning the locally referenced
     * variables to widgets set up for the content of this fragment.
     */
    @Override
    public void initView() {
        // Binds views by id from rootView, which onCreateView inflated, and wires the click
        // listeners, so this must run after onCreateView.
        luckyGiftLayout = (LinearLayout) rootView.findViewById(R.id.layout_lucky_gift);

        gardeningLayout = (RelativeLayout) rootView.findViewById(R.id.gardening_rl);
        flowerNuView = (TextView) rootView.findViewById(R.id.flower_num);
        flowerIconView = (ImageView) rootView.findViewById(R.id.flower);
        // 200 of 255 makes the background about 78% opaque.
        flowerNuView.getBackground().setAlpha(200);
        gardeningPopWindow = new GardeningPopWindow(hostActivity);

        roomLogoView = (ImageView) rootView.findViewById(R.id.room_logo_iv);
        roomLogoView.setImageBitmap(BitmapUtil2.readBitmap(this.activity, R.drawable.video_buffer_logo));

        luckBoxView = (ImageView) rootView.findViewById(R.id.luck_box_iv);
        videoFrame = (FrameLayout) rootView.findViewById(R.id.fl_video);

        loadingView = rootView.findViewById(R.id.rl_video_loading);

        videoLoadingImage = (ImageView) rootView.findViewById(R.id.rl_video_loading2);
        Bitmap bitmap = BitmapUtil2.readBitmap(activity, R.drawable.video_place_hoder);
        videoLoadingImage.setImageBitmap(bitmap);

        liveTopBar = (RelativeLayout) rootView.findViewById(R.id.live_top);
        bufferProgress = (ProgressBar) rootView.findViewById(R.id.buffer_progress);

        loadProgressLayout = (LinearLayout) rootView.findViewById(R.id.load_progress_ll);
        loadProgressText = (TextView) rootView.findViewById(R.id.load_progress_tv);
        loadProgressSubText = (TextView) rootView.findViewById(R.id.load_progress_tv2);
        backButton = rootView.findViewById(R.id.but_back);
        liveTopTitle = (TextView) rootView.findViewById(R.id.live_top_title);
        subAnchorNameTextView = (TextView) rootView.findViewById(R.id.sub_name_tv);

        playerSelectLayout = (LinearLayout) rootView.findViewById(R.id.player_select_ll);
        playerTypeText = (TextView) rootView.findViewById(R.id.player_type_tv);
        playerStateView = rootView.findViewById(R.id.player_state_v);

        mainSurfaceView = (SurfaceView) rootView.findViewById(R.id.surface_main_view);
        subSurfaceView = (SurfaceView) rootView.findViewById(R.id.surface_sub_view);

        giftScrollView = (AutoScrollView) rootView.findViewById(R.id.scroll_gift_text_1);
        // The same list instance is handed over, so later additions and removals in scrollMessages
        // are what the view iterates.
        giftScrollView.setShowTextsList(scrollMessages);
        giftScrollView.setVisibility(View.GONE);
        giftScrollView.setBackgroundResource(R.drawable.shape_transparent_background_70_bg);

        voteShowButton = (TextView) rootView.findViewById(R.id.id_vote_show_btn);

        Display dispaly = this.activity.getWindowManager().getDefaultDisplay();
        // Height is three quarters of the display width, a 4:3 box: 1080 px wide gives 1080 / 4 *
        // 3 = 810 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dispaly.getWidth() / 4 * 3);
        videoFrame.setLayoutParams(params);

        // Set up the vote dialog display
        voteDialog = new Dialog(hostActivity, R.style.myDialog);
        // Vote dialog: tapping outside closes it, and its content view is inflated once here and
        // reused on every show.
        voteDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = hostActivity.getWindowManager();
        windowManager.getDefaultDisplay();

        // Inflate the dialog view for the vote screen
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.layout_vote_dialog, null);
        // Placed 20 dp from the top; the same window attributes get width and height of 80% of
        // screen width, 864 px for a 1080 px screen.
        voteDialog.setContentView(view);
        WindowManager.LayoutParams lp = voteDialog.getWindow().getAttributes();
        lp.y = DensityUtils.dip2px(hostActivity, 20.0F);  // distance from top of screen
        lp.gravity = Gravity.TOP;
        lp.height = lp.width = (int) (ScreenUtils.getScreenWidth(hostActivity) * 0.80);

        voteBgImage = (ImageView) view.findViewById(R.id.vote_bg);
        voteCloseButton = (ImageView) view.findViewById(R.id.vote_bg);
        refreshBgImage = (ImageView) view.findViewById(R.id.refresh_bg);
        voteTitleText = (TextView) view.findViewById(R.id.tv_vote_title);
        voteDetailText = (TextView) view.findViewById(R.id.tv_vote_detail);
        voteDetailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        voteNumText = (TextView) view.findViewById(R.id.tv_vote_nums);
        voteDataLayout = (LinearLayout) view.findViewById(R.id.ll_vote_data);
        // Make sure it's highlighted
        SpannableString highlightSpan = colorSpan(getString(R.string.vote_nums, Integer.valueOf(0)), R.color.vote_tv_color, 0, "0".length());
        // The span above colors indices 0 to 1, the first character of the formatted count.
        voteNumText.setText(highlightSpan);

        voteRankText = (TextView) view.findViewById(R.id.tv_vote_rank);
        // Skips the one character of the rank prefix and colors the next one, indices 1 to 2.
        SpannableString rankSpan = colorSpan(getString(R.string.vote_rank, Integer.valueOf(0)), R.color.vote_tv_color, "第".length(), "第".length() + "0".length());
        voteRankText.setText(rankSpan);

        voteButton = (Button) view.findViewById(R.id.btn_vote);
        voteButton.setText(getString(R.string.vote_btn_str, Integer.valueOf(1)));
        increaseVoteText = (TextView) view.findViewById(R.id.tv_increase_vote);
        increaseVoteText.setText(R.string.vote_increase_tip);
        refreshIcon = (ImageView) view.findViewById(R.id.id_refresh_iv);

        mainProgressLayout = (RelativeLayout) rootView.findViewById(R.id.main_prog_rl);
        subProgressLayout = (RelativeLayout) rootView.findViewById(R.id.sub_prog_rl);

        giftScrollView.setListner(this);
        // Each player is bound to its surface here, so every later play or stop depends on
        // initView having run.
        mainPlayer = new VideoPlayer(mainSurfaceView);
        subPlayer = new VideoPlayer(subSurfaceView);

        // Setting click listeners to views
        playerSelectLayout.setOnClickListener(this);
        gardeningLayout.setOnClickListener(this);
        flowerIconView.setOnClickListener(this);
        videoFrame.setOnClickListener(this);
        backButton.setOnClickListener(this);
        luckBoxView.setOnClickListener(this);
        voteShowButton.setOnClickListener(this);

        // Set up callbacks for when the player loads a video
        mainPlayer.setCallback(new RoomLoadListener(this, 2));
        // States 2 and 1 mark main and sub so updateProgressVisibility toggles the matching
        // layout.
        subPlayer.setCallback(new RoomLoadListener(this, 1));

        voteDetailText.setOnClickListener(this);
        voteButton.setOnClickListener(this);

        refreshButton = (FrameLayout) view.findViewById(R.id.id_refresh_btn);
        refreshButton.setOnClickListener(this);
        // This binding replaces the earlier one, so the close listener and the close image set in
        // loadVoteImages both go to iv_vote_close.
        voteCloseButton = (ImageView) view.findViewById(R.id.iv_vote_close);
        voteCloseButton.setOnClickListener(this);

        // view is reused for the gift banner container, whose click toggles scroll pause.
        view = rootView.findViewById(R.id.scroll_gift);
        view.setOnClickListener(this);

        dynamicFrame = rootView.findViewById(R.id.fl_dynamic);
        bottomLayout = rootView.findViewById(R.id.rLayout_bottom);
        dynamicFrame.setOnClickListener(this);

        dynamicPager = (ViewPager) rootView.findViewById(R.id.vp_dynamic);
        // 30 px between album pages.
        dynamicPager.setPageMargin(30);

        // Initialize reference to text views
        currentPhotoText = (TextView) rootView.findViewById(R.id.current_photo);
        totalPhotoText = (TextView) rootView.findViewById(R.id.total_photo_size);
        // Set default text
        totalPhotoText.setText("/0");
        photoText = (TextView) rootView.findViewById(R.id.photo_tv);

        praiseText = (TextView) rootView.findViewById(R.id.praise_size);
        praiseIcon = (ImageView) rootView.findViewById(R.id.praise_img);

        rootView.findViewById(R.id.praise_btn_ll).setOnClickListener(this);
        rootView.findViewById(R.id.rLayout_bottom).setOnClickListener(this);
        photoText.setOnClickListener(this);

        // Created here; showPlayError and the praise click recreate it when it is null.
        cardRequest = new SnsRequest();

        giftFlowerButtonLayout = rootView.findViewById(R.id.gift_flower_btn_ll);
        giftFlowerIcon = (ImageView) rootView.findViewById(R.id.gift_flower_img);
        giftFlowerCountText = (TextView) rootView.findViewById(R.id.gift_flower_size);
        giftFlowerAddText = (TextView) rootView.findViewById(R.id.gift_flower_size_add);

        giftFlowerButtonLayout.setOnClickListener(this);
    }

    /*
     * Sets the play mode and reloads the current anchor.
     */
    public void setPlayMode(int playMode) {
        // 1 is video and 2 is sound, as set by the mode chooser; the value goes into
        // getLiveAddress and the stored anchors are reloaded.
        this.playMode = playMode;
        loadAnchor(anchor, subAnchor);
    }

    /*
     * Updates the vote dialog from a vote data response.
     */
    public void handleVoteData(int requestCode, JSONObject json) {

        // Validate response
        if (!checkResponse(requestCode, json)) {
            return;
        }

        // isAdded is checked after validation because getString and the views below need the
        // fragment attached.
        JSONObject jsonObject = json.optJSONObject("data");
        if (!isAdded()) {
            return;
        }

        voteData = jsonObject;
        // Get the total number of votes
        String voteNums = voteData.optString("vote_totle_nums");
        // Hide the view when there is no value
        if (TextUtils.isEmpty(voteNums)) {
            // Totals and rank arrive as HTML fragments; an empty string hides the line instead of
            // showing blank text.
            voteNumText.setVisibility(View.GONE);
        } else {
            voteNumText.setVisibility(View.VISIBLE);
            voteNumText.setText(Html.fromHtml(voteNums));
        }

        // Now get vote rank to display
        String voteRank = voteData.optString("vote_rank");
        if (TextUtils.isEmpty(voteRank)) {
            voteRankText.setVisibility(View.GONE);
        } else {
            voteRankText.setVisibility(View.VISIBLE);
            voteRankText.setText(Html.fromHtml(voteRank));
        }

        int voteUserNum = voteData.optInt("vote_user_nums");
        // Get the user's number of votes
        voteButton.setText(getString(R.string.vote_btn_str, voteUserNum));
        // Kept in voteUserNums so the vote click sends only while it is above 0.
        voteUserNums = voteData.optInt("vote_user_nums");


        // Clickability is adjusted only when bindVoteInfo left the button visible (is_vote = 1); 0
        // remaining votes greys it out and stops clicks.
        if (voteButton.getVisibility() == View.VISIBLE) {
            if (voteUserNums == 0) {
                // Not enough vote nums, disable the button
                voteButton.setClickable(false);
                voteButton.setBackgroundResource(R.drawable.vote_gray_btn_shape);
            } else {
                voteButton.setClickable(true);
                voteButton.setBackgroundResource(R.drawable.btn_vote_bg_sl);
            }
        }


        // Same rule as bindVoteInfo: 1 hides the increase-votes tip.
        int value = voteData.optInt("is_up_limit");
        if (value == 1) {
            increaseVoteText.setVisibility(View.GONE);
        } else {
            increaseVoteText.setVisibility(View.VISIBLE);
        }
    }

    /*
     * Shows the countdown icon of the activity in the bottom right corner.
     */
    public void showCoinIcon(final Context context) {
        // Needs an activity config. The icon is created once at coinIconSize (from onStart) in the
        // bottom-right corner, its image is loaded from the config at creation only, and later
        // calls just make it visible.
        if (activityConfig != null) {
            if (floatingCoinIcon == null) {
                floatingCoinIcon = new ImageView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(coinIconSize, coinIconSize);
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                videoFrame.addView(floatingCoinIcon, params);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(activityConfig.getIcon_countDown(), floatingCoinIcon);

                floatingCoinIcon.setOnClickListener(new ShowPanelClickListener(this));
            }

            if (!isViewShown(floatingCoinIcon)) {
                floatingCoinIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setAnswerTip(SpannableString tip) {
        // Does nothing when no drawing panel is open.
        if (drawPicPanel != null) {
            drawPicPanel.setAnswerTip(tip);
        }
    }

    /*
     * Shows a text view on the lucky gift banner.
     */
    public void showTextBanner(SpannableStringBuilder content) {
        // Only one banner shows at a time: the layout is emptied before the new TextView is added,
        // which then slides in and is removed 5 s later.
        TextView current = new TextView(hostActivity);

        current.setGravity(Gravity.CENTER);
        current.setId(nextViewId);
        current.setBackgroundResource(R.drawable.luck_prize_bg);
        current.setText(content);
        // textSize was converted to sp in onStart, and setTextSize with one argument reads sp.
        current.setTextSize(textSize);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2); // Width, height

        luckyGiftLayout.removeAllViews();
        luckyGiftLayout.addView(current, params);
        slideInText(current);
        scheduleViewRemoval(current);
    }

    /*
     * Adds a share button to the top of the video.
     */
    public void addShareButton(View.OnClickListener onclick) {
        // Each call adds another TextView, 100 dp from the top and 15 px from the right of the
        // video.
        shareButton = new TextView(getActivity());
        shareButton.setBackgroundResource(R.drawable.live_room_share);
        shareButton.setOnClickListener(onclick);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) params).gravity = Gravity.RIGHT
                | Gravity.TOP;
        ((FrameLayout.LayoutParams) params).topMargin = DensityUtils.dip2px(
                (Context) activity, 100.0F);
        ((FrameLayout.LayoutParams) params).rightMargin = 15;
        videoFrame.addView(shareButton, params);
        shareButton.bringToFront();
    }

    /*
     * Performs a pulsing scale animation on the given image view.
     */
    @SuppressLint("NewApi")
    public void pulseAnimate(ImageView view, int repeatTimes) {

        if (view != null) {
            // Shrinks to half around the view's center in 100 ms and REVERSE grows it back;
            // repeatTimes 3 gives four legs (shrink, grow, shrink, grow), 400 ms in all.
            ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(100);
            scaleAnim.setInterpolator(new LinearInterpolator());
            scaleAnim.setRepeatMode(Animation.REVERSE);
            scaleAnim.setRepeatCount(repeatTimes);
            view.startAnimation(scaleAnim);
        }
    }

    /*
     * Sets the ActitivityConfigInfo of this fragment. Required for the grab view and coin icon.
     */
    public void setActivityConfig(ActivitiyConfigInfo activityInfo) {
        // Stored without showing anything; showGrabView, showCoinIcon and the first showRobDialog
        // read it.
        activityConfig = activityInfo;
    }

    /*
     * Makes a request to get the live address for the given anchor.
     */
    public void loadAnchor(Anchor anchor, SubAnchor subAnchor) {
        // Shows the loading progress first; when a load is already running startLoading does
        // nothing.
        startLoading();

        this.anchor = anchor;
        this.subAnchor = subAnchor;

        if (anchorInfoRequest == null) {
            anchorInfoRequest = new FuboRequest();
        }

        if (anchor != null) {
            // With a sub anchor the surfaces are split and its info requested (33) before the main
            // address request (34); replies arrive through requestListener.
            if (hasSubAnchor()) {
                handleMessageType(11);
            }
            anchorInfoRequest.getLiveAddress(playMode, 34, anchor.getUser_id(), requestListener);
            liveTopTitle.setText(anchor.getNickname());
        } else {
            // A null anchor skips the request and shows the empty room.
            showEmptyRoom();
        }
    }

    public void updateGarden(Garden garden) {
        // The flower image grows only when sun, card and time counts all strictly exceed a level's
        // thresholds. Example: sun 50 against 30/60, cards 5 against 2/8, time 10 against 5/20
        // passes level one but not two, giving flower2.
        if (garden != null) {
            gardeningPopWindow.refresh(garden);
            flowerNuView.setText(String.valueOf(garden.getSunNum()));
            int sunNum = garden.getSunNum();
            int sunLevel1 = garden.getFirstSunNum();
            int sunLevel2 = garden.getSecondSunNum();
            int sunCard1 = garden.getFirstCardNum();
            int sunCard2 = garden.getSecondCardNum();
            int sunTime1 = garden.getFirstTimeNum();
            int sunTime2 = garden.getSecondTimeNum();
            int sunCard = garden.getSunCardNum();
            int sunTime = garden.getLiveTimeNum();
            if (sunNum > sunLevel2 && sunCard > sunCard2 && (sunTime > sunTime2)) {
                flowerIconView.setImageResource(R.drawable.flower3);
            } else if (sunNum > sunLevel1 && sunCard > sunCard1
                    && (sunTime > sunTime1)) {
                flowerIconView.setImageResource(R.drawable.flower2);
            } else {
                flowerIconView.setImageResource(R.drawable.flower1);
            }
        }
    }

    /*
     * Load the images of the vote dialog.
     */
    public void loadVoteImages(VoteImgInfo voteInfo) {
        // Memory and disk caching apply to the close, refresh, icon and middle images; the
        // background image uses the loader's defaults.
        com.nostra13.universalimageloader.core.ImageLoader imageManager = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

        if (voteBgImage != null) {
            imageManager.displayImage(voteInfo.getImgb(), voteBgImage);
        }
        if (voteCloseButton != null) {
            imageManager.displayImage(voteInfo.getImgc(), voteCloseButton, options);
        }
        if (refreshBgImage != null) {
            imageManager.displayImage(voteInfo.getImgr(), refreshBgImage, options);
        }
        if (voteShowButton != null) {
            // The icon and middle images are loaded as bitmaps and handed to listener objects with
            // this fragment, not straight into an ImageView.
            imageManager.loadImage(voteInfo.getIcon(), options, new BackgroundImageLoadListener(this));
        }
        if (voteDataLayout != null) {
            imageManager.loadImage(voteInfo.getImgm(), options, new BitmapBackgroundListener(this));
        }
    }

    /*
     * Restarts the main stream if it is not playing once the network is back.
     */
    @Override
    public void onNetworkChanged(NetworkState type) {
        // Without network the buffering spinner is shown. When the network is back, only a
        // single-stream room with a known firstUrl that is not playing is restarted; sub-anchor
        // rooms are left alone.
        if (!isNetworkAvailable()) {
            bufferProgress.setVisibility(View.VISIBLE);
        } else if (isNetworkAvailable() && !hasSubAnchor() && firstUrl != null && !mainPlayer.isPlaying()) {
            mainPlayer.stop();
            mainPlayer.play(firstUrl);
        }
    }

    public void setKeyboardFragment(PublicChatFragment fragment) {
        // Stored apart from keyboardFragment; only hideKeyboardFragment touches it.
        pendingKeyboardFragment = fragment;
    }

    public void setCorrectAnswer(String correct) {
        // Does nothing when no drawing panel is open.
        if (drawPicPanel != null) {
            drawPicPanel.setCorretResult(correct);
        }
    }

    public void connectDrawPic(String urlApiQuestion, int taskId,
                               String... params) {
        if (drawPicPanel != null) {
            // params are passed through unchanged; without a panel the call does nothing.
            drawPicPanel.connect(urlApiQuestion, taskId, params);
        }
    }

    public void showPlayError(String msg, boolean navigate) {
        // Used when msg is empty.
        String errorMessage = "暂无直播，请到其他房间看看吧";

        if (isNetworkAvailable()) {
            showLoadingText(TextUtils.isEmpty(msg) ? errorMessage : msg);

            // With an anchor, the error screen turns into the album view: a new gift dialog is
            // made, flower gift data is requested (31), and album photos are requested (28) unless
            // allowDynamic is off.
            if (anchor == null) {
                return;
            }

            if (giftFlowerRequest == null) {
                giftFlowerRequest = new PhotoFlowerRequest();
            }

            giftFlowerDialog = new GiftFlowerDialog(hostActivity);
            giftFlowerRequest.getPhotoFlowerInit(31, requestListener);

            if (cardRequest == null) {
                cardRequest = new SnsRequest();
            }

            if (allowDynamic) {
                cardRequest.requestZbPhotos(28, requestListener, "1", anchor.getUser_id());
            } else {
                hideDynamicPanel();
            }
        } else {
            showLoadingText("当前没有网络连接");
        }
        // Reached on every path, including the no-network one, so both players stop whenever this
        // runs.
        stopPlayers();
    }


    /*
     * Shows the vote dialog and requests the vote data.
     */
    public void showVoteDialog(JSONObject json) {
        // Only opens a dialog that is not showing, and fetches fresh vote data (25) when a data
        // URL is known; the JSON argument is not read.
        if (voteDialog != null && !voteDialog.isShowing()) {
            voteDialog.show();
            if (!TextUtils.isEmpty(apiDataUrl)) {
                voteRequest.requestWithRoomUser(25, apiDataUrl, requestListener, anchor.getUser_id());
            }
        }
    }

    public void toggleKeyboard(boolean pinned) {
        // Uses commit rather than commitAllowingStateLoss, so it is meant to run while the host's
        // state is not yet saved.
        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.show(keyboardFragment);
        ft.commit();
        keyboardFragment.setRefreshing(true);

        // Both lists go to the same fragment; pinned picks pinnedMessages, otherwise messageQueue.
        if (pinned) {
            keyboardFragment.setMessages(pinnedMessages);
        } else {
            keyboardFragment.setMessages(messageQueue);
        }
    }

    public void addCareCheckBox(boolean checked, View.OnClickListener onclick) {
        // Added 45 dp from the top and 15 px from the right, above the share button's 100 dp; it
        // starts hidden when already checked.
        careCheckBox = new CheckBox(activity);
        careCheckBox.setButtonDrawable(R.drawable.btn_care_selector);
        careCheckBox.setClickable(true);
        careCheckBox.setFocusable(true);
        careCheckBox.setOnClickListener(onclick);
        careCheckBox.setChecked(checked);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) params).gravity = Gravity.RIGHT
                | Gravity.TOP;
        ((FrameLayout.LayoutParams) params).topMargin = DensityUtils.dip2px(
                (Context) activity, 45.0F);
        ((FrameLayout.LayoutParams) params).rightMargin = 15;
        videoFrame.addView(careCheckBox, params);
        careCheckBox.bringToFront();
        careCheckBox
                .setVisibility(checked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        // handler is created here, and every postDelayed and sendMessage above goes through it.
        handler = new PlayerMessageHandler(this);
    }

    public void handleAlbumData(int requestCode, JSONObject json) {
        // An empty or missing list turns allowDynamic off before showEmptyRoom, so the
        // showPlayError it triggers hides the panel instead of requesting the album again.
        Result result = cardRequest.parsePhotos(requestCode, json);
        if (result != null) {
            ArrayList<AlbumPhotoBean> albumPhotoBeans = (ArrayList<AlbumPhotoBean>) result.getObject();
            if (albumPhotoBeans == null || albumPhotoBeans.isEmpty()) {
                allowDynamic = false;
                showEmptyRoom();
                return;
            }


            // The app-wide album is replaced and its offset reset, so the first photo is item 0.
            appData.clearAlbumPhotos();
            appData.setAlbumPhotos(albumPhotoBeans);
            appData.setOffset(0);


            currentPhoto = albumPhotoBeans.get(0);
            if (dynamicFrame != null && dynamicPager != null) {
                dynamicFrame.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                dynamicPager.setVisibility(View.VISIBLE);
                // The total comes from the result id and the counter starts at "1" for page 0.
                totalPhotoText.setText("/" + result.getId());
                showPhotoDetails(currentPhoto);

                // An existing adapter receives the new list; otherwise one is made with the child
                // fragment manager and anchor id.
                if (albumAdapter != null) {
                    albumAdapter.addAllList(albumPhotoBeans);
                } else {
                    albumAdapter = new AnchorAlbumAdapter(getFragmentManager(), albumPhotoBeans, anchor.getUser_id());
                    dynamicPager.setAdapter(albumAdapter);
                }
                albumAdapter.notifyDataSetChanged();
                currentPhotoText.setText("1");
                dynamicPager.setCurrentItem(0);

                // The page listener gets this list and fragment so it can follow the current
                // photo.
                dynamicPager.setOnPageChangeListener(new AlbumPageChangeListener(this, albumPhotoBeans));
            }

        }
    }

    public void addBannerMessage(SpannableStringBuilder stringBuilder) {
        // Messages arriving while the stream loads are dropped, not queued.
        if (!isLoading) {
            scrollMessages.addLast(stringBuilder);

            if (giftScrollView != null && activeTextCount > 0) {

                if (!giftScrollView.isShown()) {
                    giftScrollView.setVisibility(View.VISIBLE);
                }

                giftScrollView.setShowTextsList(scrollMessages);
                // Resetting the iterator lets the scroll view pick up the item just appended.
                giftScrollView.getMyRunnable().refreshTextListIterator();
            }
        }
    }

    public void bindVoteInfo(JSONObject json) {
        // ui_index picks an entry in the app's vote image list and is used only when the list has
        // more entries than the index: index 2 needs at least 3 images.
        int index = json.optInt("ui_index");
        textUrl = json.optString("text_url");
        apiDataUrl = json.optString("api_data");
        apiVoteUrl = json.optString("api_vote");
        apiFundUrl = json.optString("api_fund");

        voteTitleText.setText(Html.fromHtml(json.optString("name")));


        int value = json.optInt("is_up_limit");
        String voteDesc = json.optString("vote_desc");

        String textDesc = json.optString("text_desc");
        if (!TextUtils.isEmpty(textDesc)) {
            voteDetailText.setText(Html.fromHtml(textDesc));
        }

        ArrayList<VoteImgInfo> voteImages = WoleApplication.getInstance().getVoteImages();
        if (voteImages != null && voteImages.size() > index) {
            loadVoteImages(voteImages.get(index));
        }

        voteShowButton.setText(TextUtils.isEmpty(voteDesc) ? "" : voteDesc);
        if (value == 1) {
            increaseVoteText.setVisibility(View.GONE);
        } else {
            increaseVoteText.setVisibility(View.VISIBLE);
        }
        // ticker must be above 0 for the periodic task to be scheduled here or in scheduleScroll.
        ticker = json.optInt("ticker");
        int voteInt = json.optInt("is_vote");


        // is_vote = 1 shows the vote button; handleVoteData then sets its clickability.
        if (voteInt == 1) {
            voteButton.setVisibility(View.VISIBLE);
        } else {
            voteButton.setVisibility(View.GONE);
        }
        // A new signed request is made on each bind and used by later vote, refresh and dialog
        // requests.
        voteRequest = new SignedUrlRequest(hostActivity);

        if (TextUtils.isEmpty(textUrl)) {
            voteDetailText.setVisibility(View.GONE);
        }

        // A fund url and a ticker restart the periodic task
        if (!TextUtils.isEmpty(apiFundUrl) && ticker > 0) {
            // Cancelling before scheduling leaves one pending post; scheduleScroll also needs a
            // logged-in user.
            cancelScroll();
            scheduleScroll();
        }
    }


    public void setCareChecked(boolean checked) {
        if (careCheckBox != null) {
            careCheckBox.setChecked(checked);
        }
    }

    public ImageView getFlowerIcon() {
        return flowerIconView;
    }


    public void onGuessEnd(String answer) {
        // The countdown is cancelled even when there is no panel.
        if (drawPicPanel != null) {
            drawPicPanel.guessEndAndShowAnswer(answer);
        }
        cancelDrawPicCountdown();
    }

    public void handleGiftList(JSONObject jSONObject) {
        // Needs errorcode 1 and a non-empty "desc" array; otherwise nothing changes.
        int status = jSONObject.optInt("errorcode");
        if (status != 1) {
            return;
        }
        JSONArray jsonArray = jSONObject.optJSONArray("desc");

        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }

        int userDou = jSONObject.optInt("dou");
        JSONObject jsonObject = jSONObject.optJSONObject("gift");
        String imgUrl = jsonObject.optString("url");

        int flowerPrice = jsonObject.optInt("dou");
        String flowerName = jsonObject.optString("gname");
        String flowerType = jsonObject.optString("gid");
        // "gift" supplies image URL, price, name and id shared by every entry built from "desc".
        GiftFlowerView giftFlowerHelper = new GiftFlowerView(hostActivity);
        LinkedList<GiftFlowerBean> giftFlowerList = giftFlowerHelper.parseGiftFlowers(
                jsonArray, imgUrl, flowerPrice,
                flowerName, flowerType);
        // The first entry becomes both the current and the default gift that
        // onGiftFlowerDialogShow restores.
        selectedGift = giftFlowerList.get(0);
        pendingGift = selectedGift;
        if (giftFlowerDialog == null) {
            giftFlowerDialog = new GiftFlowerDialog(hostActivity);
        }
        String activityName = jSONObject.optString("link_title");
        // show_link and link_title control the activity link line in the dialog; link_url is kept
        // for goToGiftActivityWebView.
        int hasLink = jSONObject.optInt("show_link");
        giftLinkUrl = jSONObject.optString("link_url");
        giftFlowerDialog.setActivityName(hasLink, activityName + "");
        giftFlowerDialog.setGiftFlowerList(giftFlowerList);
        giftFlowerDialog.setFlowerPriceCount(selectedGift
                .getFlower_price()
                + "");
        giftFlowerDialog.setUserDou(userDou + "");
        giftFlowerDialog.setOnSelectedGiftFlowerDataListener(this);
    }

    public void setVoteVisible(boolean visible) {
        if (visible) {
            voteShowButton.setVisibility(View.VISIBLE);
        } else {
            voteShowButton.setVisibility(View.GONE);
        }
    }

    public void showLoadingText(String message) {
        // Replaces the progress bar with the message text and stops the loading thread. isLoading
        // goes false so startLoading can run again and banners are accepted.
        loadingView.setVisibility(View.VISIBLE);
        loadProgressLayout.setVisibility(View.GONE);
        loadProgressSubText.setVisibility(View.VISIBLE);
        loadProgressSubText.setText(message);
        if (loadingThread != null) {
            loadingCancelled = true;
            loadingThread.interrupt();
        }
        isLoading = false;
    }

    public void setAllowDynamic(boolean allowDynamic) {
        this.allowDynamic = allowDynamic;
    }

    public boolean hasSubAnchor() {
        // An empty user id counts as no sub anchor. Each positive check also sets the sub anchor's
        // state to 11.
        boolean isPlayingSub = false;

        if (subAnchor != null && !subAnchor.getUser_id().equals("")) {
            isPlayingSub = true;
            subAnchor.setState(11);
        }

        return isPlayingSub;
    }

    public void hideKeyboardFragment() {
        // Only acts while the chat fragment is visible; the pending fragment just stops
        // refreshing.
        if (isKeyboardVisible()) {
            keyboardFragment.setRefreshing(false);
            FragmentManager fm = this.getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            ft.hide(keyboardFragment);
            ft.commit();
            if (pendingKeyboardFragment != null) {
                pendingKeyboardFragment.setRefreshing(false);
            }
        }
    }

    public void updateBannerCount(boolean isReset) {
        // Example: count 1 and a non-reset call gives 0, so the banner pauses and hides; a reset
        // gives 1 and shows it again if messages remain. Further non-reset calls keep going below
        // 0.
        if (isReset) {
            activeTextCount = 1;
        } else {
            activeTextCount--;
        }

        if (giftScrollView != null) {
            if (activeTextCount <= 0) {
                giftScrollView.setPauseScrollView(true);
                giftScrollView.setVisibility(View.GONE);
            } else {

                if (scrollMessages.size() > 0) {
                    giftScrollView.setVisibility(View.VISIBLE);
                    giftScrollView.setPauseScrollView(false);
                }
            }
        }
    }

    public void bringLuckyToFront() {
        if (luckyGiftLayout != null) {
            luckyGiftLayout.bringToFront();
        }
    }

    public void setLuckBoxState(int state) {
        // Shows the box first, then showClosedChest hides it again for states outside 1 to 3.
        luckBoxState = state;
        luckBoxView.setVisibility(View.VISIBLE);
        showClosedChest();
    }

    public void hideFloatingCoin() {
        if (floatingCoinIcon != null && isViewShown(floatingCoinIcon)) {
            floatingCoinIcon.setVisibility(View.GONE);
        }
    }

    public void handleMessageType(int msgType) {
        // 11 splits the surfaces and requests the sub anchor's info (33). 31 and 40 pass the sub
        // anchor to followUser and reset to the main view; other types are ignored.
        switch (msgType) {
            case 11:
                showMainSurface();
                showSubSurface();
                anchorInfoRequest.getFuboInfo(33, anchor.getUser_id(), requestListener);
                break;

            case 31:
            case 40:
                if (subAnchor != null) {
                    callback.followUser(new User(subAnchor.getUser_id(), subAnchor.getNickname()));
                    resetSubView();
                }
                // Cleared even when there was no sub anchor.
                subAnchor = null;
                break;

            default:
                break;
        }
    }

    @Override
    public void goToGiftActivityWebView() {
        // Only acts when the gift list reply carried a link.
        if (!TextUtils.isEmpty(giftLinkUrl)) {
            Intent intent = new Intent(hostActivity, AdsWebViewActivity.class);
            intent.putExtra("url", giftLinkUrl);
            intent.putExtra("titleName", "活动详情");
            startActivity(intent);
        }
    }

    public void hideGrabView() {
        // Hides without removing, so showGrabView can reuse the panel.
        if (grabView != null && isViewShown(grabView)) {
            grabView.setVisibility(View.GONE);
        }
    }

    public boolean isCareChecked() {
        return careCheckBox != null ? careCheckBox.isChecked() : false;
    }

    public void showCare() {
        if (careCheckBox != null) {
            careCheckBox.setVisibility(View.VISIBLE);
        }
    }

    public void hideCare() {
        if (careCheckBox != null) {
            careCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // callback.onBack runs first, then loading starts, the chat fragment is added hidden, and
        // the delayed setup is posted for 500 ms later.
        super.onActivityCreated(savedInstanceState);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        callback.onBack();
        startLoading();
        addPublicChatFragment();
        initKeyboardLater();
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is stored before super.onAttach; callback becomes null when the host does
        // not implement the interface.
        this.activity = activity;
        super.onAttach(activity);
        try {
            callback = (RoomFragmentCallback) activity;
        } catch (ClassCastException e) {
            callback = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id for views in the root layout, the vote dialog, and the mode popup,
        // since all use this listener.
        switch (view.getId()) {
            case R.id.fl_video:
                callback.onShare();
                break;
            case R.id.player_select_ll:
                if (modePopup != null && modePopup.isShowing()) {
                    // A second tap while the popup is open is ignored instead of stacking popups.
                    return;
                }
                LayoutInflater inflater = (LayoutInflater) hostActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mode = inflater.inflate(R.layout.layout_room_mode, null);
                mode.findViewById(R.id.video_rl).setOnClickListener(this);
                mode.findViewById(R.id.sound_rl).setOnClickListener(this);
                modePopup = new PopupWindow(mode, -2, -2, true);
                // The empty BitmapDrawable background lets the outside-touchable popup close on
                // taps outside it.
                modePopup.setBackgroundDrawable(new BitmapDrawable());
                modePopup.setOutsideTouchable(true);
                modePopup.setFocusable(true);
                modePopup.getContentView().setFocusableInTouchMode(true);
                modePopup.getContentView().setFocusable(true);
                modePopup.showAsDropDown(view);
                modePopup.setOnDismissListener(new DropdownDismissListener(this));
                playerStateView.setBackgroundResource(R.drawable.mode_up);
                break;
            case R.id.but_back:
                callback.onLiveEnd();
                break;

            case R.id.gardening_rl:
            case R.id.flower:
                showGardenPopup();
                break;
            case R.id.video_rl:
                // Video mode hides the placeholder image; players stop before setPlayMode(1)
                // reloads the stream.
                playerTypeText.setBackgroundResource(R.drawable.mode_video);
                modePopup.dismiss();
                videoLoadingImage.setVisibility(View.GONE);
                hideDynamicPanel();
                stopPlayers();
                setPlayMode(1);
                ScreenUtils.onEvent(hostActivity, ClickEvent.直播视频);
                break;
            case R.id.sound_rl:
                // Sound mode leaves the placeholder image over the video and reloads with play
                // mode 2.
                videoLoadingImage.setVisibility(View.VISIBLE);
                playerTypeText.setBackgroundResource(R.drawable.mode_music);
                modePopup.dismiss();
                hideDynamicPanel();
                stopPlayers();
                setPlayMode(2);
                ScreenUtils.onEvent(hostActivity, ClickEvent.直播音频);
                break;
            case R.id.iv_vote_close:
                if (voteDialog != null && voteDialog.isShowing()) {
                    voteDialog.dismiss();
                }
                break;
            case R.id.tv_vote_detail:
                // 活动详情
                if (!TextUtils.isEmpty(textUrl)) {
                    ((LiveRoomActivity) hostActivity).showContentFragment(textUrl,
                            "活动详情", anchor.getUser_id());
                    // Closes the vote dialog after opening the details page; nothing happens
                    // without a text URL.
                    voteDialog.dismiss();
                }
                break;
            case R.id.btn_vote:
                if (appData.isLoggedIn()) {
                    // 申请投票
                    if (!TextUtils.isEmpty(apiVoteUrl) && voteUserNums > 0) {
                        // Sends the vote (24) only with a vote URL and votes left; the reply goes
                        // through checkResponse, which toasts codes -6 and -1.
                        voteRequest.requestWithRoomUser(24, apiVoteUrl, requestListener, anchor.getUser_id());
                    }
                } else {
                    // 登录
                    ((LiveRoomActivity) hostActivity).showLogin();
                }
                break;
            case R.id.id_refresh_btn:
                // The icon spins while fresh vote data (25) is requested.
                Animation mAnimation = AnimationUtils.loadAnimation(hostActivity,
                        R.anim.refresh_rotate);
                refreshIcon.startAnimation(mAnimation);
                if (!TextUtils.isEmpty(apiDataUrl)) {
                    voteRequest.requestWithRoomUser(25, apiDataUrl, requestListener, anchor.getUser_id());
                }
                break;
            case R.id.id_vote_show_btn:
                showVoteDialog(voteData);
                break;
            case R.id.luck_box_iv:
                if (appData.isLoggedIn()) {
                    showOpenChest();
                    // The open image is shown before the award request (23) returns; loadComplete
                    // receives the reply and reverts the image when no award is given.
                    ShowApi.getTjhcAward(appContext,
                            23, luckBoxState, this);
                } else {
                    callback.showLogin();
                }
                break;
            case R.id.scroll_gift:
                if (giftScrollView.getIsPause()) {
                    giftScrollView.setPauseScrollView(false);
                } else {
                    giftScrollView.setPauseScrollView(true);
                }
                break;
            case R.id.praise_btn_ll:
                if (currentPhoto != null) {
                    if (cardRequest == null) {
                        cardRequest = new SnsRequest();
                    }
                    int requestCode = 29;
                    String type = "1";
                    // "1" likes the photo, "2" cancels the like
                    if (!"0".equals(currentPhoto.getIs_like())) {
                        // A photo whose is_like is not "0" is unliked with request 30 and type
                        // "2".
                        requestCode = 30;
                        type = "2";
                    }
                    if (appData.isLoggedIn()) {
                        // Logged-out users get the login screen instead of a request.
                        cardRequest
                                .requestMsgLike(requestCode, requestListener, currentPhoto
                                        .getMsg_id(), currentPhoto
                                        .getUser_id(), type);
                    } else {
                        ((LiveRoomActivity) hostActivity).showLogin();
                    }
                }
                break;
            case R.id.rLayout_bottom:
            case R.id.photo_tv:
                callback.onShare();
                break;
            case R.id.gift_flower_btn_ll:
                if (giftFlowerDialog != null) {
                    // The dialog exists only after showPlayError or handleGiftList made it; until
                    // then the tap does nothing.
                    giftFlowerDialog
                            .setOnSelectedGiftFlowerDataListener(this);
                    giftFlowerDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Inflated with a null parent, so the root's XML layout params are not applied by a
        // container.
        rootView = inflater.inflate(R.layout.fragment_room_video, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the banner on destroy; the message list is kept.
        if (giftScrollView != null && giftScrollView.isShown()) {
            giftScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Marks a running load as cancelled so the loading thread can stop once the fragment is
        // detached.
        if (isLoading) {
            isLoading = false;
            loadingCancelled = true;
        }
    }

    @Override
    public void onGiftFlowerDialogDismiss() {
        // Switches the flower icon back to its off image while the dialog is closed.
        if (giftFlowerIcon != null) {
            giftFlowerIcon.setImageResource(R.drawable.flower_off);
        }
    }

    @Override
    public void onGiftFlowerDialogShow() {
        // Restores the default gift on each opening, so a selection made last time is not kept.
        if (giftFlowerIcon != null) {
            giftFlowerIcon.setImageResource(R.drawable.flower_on);
        }
        selectedGift = pendingGift;
        if (giftFlowerDialog != null && selectedGift != null) {
            giftFlowerDialog.setFlowerPriceCount(selectedGift
                    .getFlower_price()
                    + "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is hidden while paused; onResume shows it again only when messages remain.
        if (giftScrollView != null && giftScrollView.isShown()) {
            giftScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (giftScrollView != null && !giftScrollView.isShown()) {
            if (scrollMessages != null && scrollMessages.size() > 0) {
                giftScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSendGiftFlower() {
        // Sends (32) only with a selected gift, a current photo and a logged-in user; a logged-out
        // user gets the login screen, and a missing gift or photo does nothing.
        if (selectedGift != null && currentPhoto != null && appData.isLoggedIn()) {
            giftFlowerRequest.sendPhotoFlower(32,
                    currentPhoto.getUser_id(), currentPhoto.getMsg_id(),
                    selectedGift, requestListener);
        } else if (!appData.isLoggedIn()) {
            ((LiveRoomActivity) hostActivity).showLogin();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, replacing the field defaults; textSize becomes sp and the other two
        // stay pixels.
        textSize = DensityUtils.px2sp(hostActivity.getResources()
                .getDimensionPixelSize(R.dimen.sp_size_2), hostActivity);
        leftMargin = getResources().getDimensionPixelSize(R.dimen.dip_spacing_1);
        coinIconSize = getResources().getDimensionPixelSize(R.dimen.dip_width_1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Records the down point and compares it with the up point; the return of false lets the
        // touched view still handle the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();

                // Example: down (100, 200) and up (106, 208) give sqrt(36 + 64) = 10, which is not
                // below 10, so it is not a tap.
                float moveX = Math.abs(upX - downX);
                float moveY = Math.abs(upY - downY);
                double moveZ = Math.sqrt(moveX * moveX + moveY * moveY);
                // A short touch counts as a tap
                if (moveZ < 10) {
                    // A tap closes the fragment's soft keyboard and the host's input and
                    // expression panel.
                    hideKeyboard();
                    ((LiveRoomActivity) hostActivity).hideSoftInput();
                    ((LiveRoomActivity) hostActivity).hideExpressions();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void removeFirst() {
        // The first callback from the scroll view is skipped; after that each one drops the head
        // message, re-binds the list and reports the remaining count to textHandler.
        if (skipFirstRemove) {
            skipFirstRemove = false;
        } else if (giftScrollView != null) {
            if (scrollMessages.size() > 0) {
                scrollMessages.removeFirst();
            }
            giftScrollView.setShowTextsList(scrollMessages);
            giftScrollView.getMyRunnable().refreshTextListIterator();
            Message m = new Message();
            m.arg1 = scrollMessages.size();
            textHandler.sendMessage(m);
        }
    }

    @Override
    public void setSelectedData(GiftFlowerBean currentBean) {
        // Updates the price shown in the dialog; the choice lasts until the next opening resets
        // it.
        selectedGift = currentBean;
        if (giftFlowerDialog != null) {
            giftFlowerDialog.setFlowerPriceCount(selectedGift
                    .getFlower_price() + "");
        }
    }


    /*
     * Stops the draw pic countdown and resets its clock.
     */
    public void cancelDrawPicCountdown() {
        if (drawPicCountDown != null) {
            // The panel clock is set to 00:00 even if no countdown was running.
            drawPicCountDown.cancel();
        }
        if (drawPicPanel != null) {
            drawPicPanel.setClock("00:00");
        }
    }

    public void removeDrawPic() {
        if (drawPicPanel != null) {
            // Disconnects before removal; clearing the reference makes the next showDrawPic build
            // a new panel with its own title and URL.
            drawPicPanel.disConnect();
            if (videoFrame.indexOfChild(drawPicPanel) != -1) {
                videoFrame.removeView(drawPicPanel);
                Animation slideAnimation = AnimationUtils.loadAnimation(
                        hostActivity, R.anim.slide_right_out);
                drawPicPanel.startAnimation(slideAnimation);
            }
            drawPicPanel = null;
        }
    }


    public boolean isKeyboardVisible() {
        // False until addPublicChatFragment has created the fragment.
        return keyboardFragment != null ? keyboardFragment.isVisible() : false;
    }

    /*
     * Schedules the periodic task when logged in and a fund url and ticker are set.
     */
    public void scheduleScroll() {
        // Posts scrollRunnable 200 ms later only when logged in with a fund URL and a ticker above
        // 0.
        if (appData.isLoggedIn() && !TextUtils.isEmpty(apiFundUrl) && ticker > 0) {
            handler.postDelayed(scrollRunnable, 200);
        }
    }

    /*
     * Starts the loading thread.
     */
    public void startLoading() {
        // Ignored while a load runs. The thread gets the layout width and a step of one twentieth
        // of it: 400 px gives 20 px.
        if (!isLoading) {
            isLoading = true;
            final int width = loadProgressLayout.getLayoutParams().width;
            int breadth = width / 20;
            loadingCancelled = false;
            loadProgressLayout.setVisibility(View.VISIBLE);
            loadProgressSubText.setVisibility(View.GONE);
            loadingThread = new ProgressWidthThread(this, width, breadth);
            loadingThread.start();

            // The loading cover is shown only when the buffering spinner is gone, so the two do
            // not overlap.
            if (bufferProgress.getVisibility() == View.GONE) {
                loadingView.setVisibility(View.VISIBLE);
            }

        }
    }

    /*
     * Stop loading thread.
     */
    public void stopLoading() {

        // Same cancellation as showLoadingText, but this also hides the loading cover.
        if (loadingThread != null) {
            loadingCancelled = true;
            loadingThread.interrupt();
        }
        isLoading = false;
        loadingView.setVisibility(View.GONE);

    }

}
