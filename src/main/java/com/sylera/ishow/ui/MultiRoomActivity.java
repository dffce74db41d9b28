/*
 * Runs a multi-user live room screen: it binds the views, reads the "roomid" extra and sends a
 * join request (code 110) whose reply reaches handleRoomData, MultiRoomJoinCallback, initChat and
 * then updateRoomInfo, which connects the ChatManager. The joined room data in roomBean drives the
 * gift panel, the anchor pages, the chat pager and the notice popup, so those paths need it set
 * first. Gift banners are added to videoArea and removed again through timeoutHandler messages
 * keyed by typeOne and typeTwo. User-menu actions are turned into chat targets, gift panels or
 * permission requests whose replies come back through loadComplete.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.sylera.ishow.Chat.ChatListener;
import com.sylera.ishow.Chat.ChatManager;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.FragmentEvent;
import com.sylera.ishow.bean.GiftCatory;
import com.sylera.ishow.bean.MicInfo;
import com.sylera.ishow.bean.MultiJoinRoomBean;
import com.sylera.ishow.bean.MultiUserLst;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.FragmentEventListener;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.MultiRoomRequest;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.fragment.AddFriendFragment;
import com.sylera.ishow.ui.fragment.AnchorHomePageFragment;
import com.sylera.ishow.ui.fragment.ChatToolsCallback;
import com.sylera.ishow.ui.fragment.ChatToolsFragment;
import com.sylera.ishow.ui.fragment.GiftAnimFragment;
import com.sylera.ishow.ui.fragment.PrivateChatFragment;
import com.sylera.ishow.ui.fragment.PublicChatFragment;
import com.sylera.ishow.ui.fragment.RoomFansFragment;
import com.sylera.ishow.ui.fragment.UserTabsFragment;
import com.sylera.ishow.ui.fragment.VideoFragment;
import com.sylera.ishow.ui.fragment.ViewerActionAdapter;
import com.sylera.ishow.util.DensityUtils;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.ViewHolder;
import com.sylera.ishow.view.AnchorPopWindow.AnchorWindowListenner;
import com.sylera.ishow.view.ChatFragViewPager;
import com.sylera.ishow.view.ChatFragViewPager.ChatFragViewPagerListener;
import com.sylera.ishow.view.CircleImageView;
import com.sylera.ishow.view.ExpressionKeyboard;
import com.sylera.ishow.view.ExpressionKeyboard.ExpressionKeyboardListener;
import com.sylera.ishow.view.GiftPanelView;
import com.sylera.ishow.view.GuideLoginDialog;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.GiftAnimPlayer;
import org.json.JSONObject;

/**
 * 多人房
 */
public class MultiRoomActivity extends BaseFragmentActivity implements RequestCallback, FragmentEventListener, LoadCompleteListener, ChatToolsCallback, AnchorWindowListenner, ChatFragViewPagerListener,
        ExpressionKeyboardListener {
    /**
     * Request code passed to ShowApi.setUserPermission; loadComplete uses it to pick out
     * permission replies from other results.
     */
    public static int roomRequestCode = 8003;

    /**
     * Read from the "roomid" extra; when it is empty, loadRoomInfo and refreshRoomInfo send no
     * request.
     */
    private String roomId;

    /**
     * Created lazily by whichever of loadRoomInfo or refreshRoomInfo runs first, then reused.
     */
    private MultiRoomRequest roomApi;
    /**
     * 用户信息
     */
    UserBean currentUser;

    /**
     * Created in initChat only on a full join (onlyRoominfo false); onDestroy disconnects it and
     * sets it to null.
     */
    private ChatManager chatManager;

    /**
     * Built in onCreate before any join reply can arrive, so initChat always has a listener to
     * hand to the new ChatManager.
     */
    private ChatListener messageListener;

    /**
     * Joined-room data; showAnchorFragment, handleMenuAction, scrollIndex and showGiftPanel2
     * dereference it without a null check.
     */
    MultiJoinRoomBean roomBean;

    /**
     * 礼物播放动画播放type
     */
    private final int typeOne = 1;
    /**
     * Message codes for timeoutHandler: typeOne times out the top banner and typeTwo the bottom
     * one, and removeMessages on a code cancels that banner's pending timeout.
     */
    private final int typeTwo = 2;

    /**
     * Built once in initChatPager; list order sets the pager index, so live chat is 0, private
     * chat 1, anchor info 2 and fans 3.
     */
    ArrayList<Fragment> pagerFragments;

    /**
     * Kept between gifts so createGiftEffectView reuses each banner view and inflates it only the
     * first time.
     */
    View topGiftEffectView, bottomGiftEffectView;

    GiftPanelView giftPanelOverlay;

    /**
     * 礼物动画播放
     */
    GiftAnimPlayer giftAnimPlayer;

    /**
     * 礼物面板
     */
    GiftPanelView giftPanelView;
    /**
     * Created on the first login prompt and kept; onActivityResult forwards request code 32973
     * results to it.
     */
    private GuideLoginDialog loginDialog;

    private PublicChatFragment placeholderFragment;

    PublicChatFragment liveFragment;

    PrivateChatFragment infoFragment;

    /**
     * Pager pages 2 and 3; scrollIndex gives them their anchor or room id when they are selected.
     */
    private UserTabsFragment anchorInfoFragment;
    private RoomFansFragment anchorFragment;

    GiftAnimFragment videoShowFragment;

    /**
     * Null until initChatPager runs; onPrivateChanged checks for that, setPagerPage does not.
     */
    ChatFragViewPager chatPager;

    /**
     * 视频直播
     */
    VideoFragment videoFragment;

    /**
     * 底部聊天布局
     */
    ChatToolsFragment chatFragment;

    /**
     * Created once with its size and background; showViewerPopup swaps in new content on each
     * call.
     */
    PopupWindow viewerPopup;

    private PopupWindow noticePopup;

    /**
     * Given to each new ChatManager through setHandler.
     */
    private Handler handler;
    private ExpressionKeyboard expressionKeyboard;
    private View expressionPage;

    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    private boolean pendingFlag = false;

    private Bitmap placeholderBitmap = null;
    List<GiftCatory> giftCategories;

    MicInfo micInfo;

    RelativeLayout mainVideoLayout;

    FrameLayout videoArea;

    RelativeLayout topTipContainer;

    private TextView liveTopTitle;
    protected boolean active = true;
    private String[] defaultArgs = {
            ""
    };

    /**
     * Callback for the first join; refreshRoomInfo uses a MultiRoomInfoCallback instead.
     */
    private RequestCallback requestCallback = new MultiRoomCallback(this);

    /**
     * Views are bound before the roomid check, so a missing id still runs setup and then finishes
     * before any request goes out.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_mutiroom);
        registerNetReceiver();
        initMessageListener();
        initExpressionKeyboard();
        // Needs mainVideoLayout, which registerNetReceiver bound just above; swapping these two
        // calls would dereference null.
        setupLayoutListener();

        roomId = getIntent().getStringExtra("roomid");
        if (roomId == null) {
            finish();
            return;
        }

        // May be null when no user is signed in; initChat then opens chat with empty user id and
        // hex.
        currentUser = WoleApplication.getInstance().getUserBean();

        loadRoomInfo();
    }

    /**
     * Request code 110 is also handled by onError, where a failure offers the exit dialog with
     * action 4.
     */
    private void loadRoomInfo() {
        if (!TextUtils.isEmpty(roomId)) {
            if (roomApi == null) {
                roomApi = new MultiRoomRequest();
            }
            roomApi.joinMultiRoom(110, roomId, requestCallback);
        }
    }

    /**
     * Sends the same join request as loadRoomInfo but with a callback for the info-only refresh;
     * onActivityResult calls it after request codes 1 or 2 return RESULT_OK.
     */
    final void refreshRoomInfo() {
        if (!TextUtils.isEmpty(roomId)) {
            if (roomApi == null) {
                roomApi = new MultiRoomRequest();
            }
            roomApi.joinMultiRoom(110, roomId, new MultiRoomInfoCallback(this));
        }
    }

    @Override
    public void initContentView() {

    }

    /**
     * Any fragment event is handled like a back press, which pops the top fragment or closes the
     * screen.
     */
    @Override
    public void onFragmentEvent(FragmentEvent fragmentEvent) {
        super.onBackPressed();
    }

    /**
     * GiftPanelView.selectGift is static, so it is cleared here to keep a selection from carrying
     * over into the next room.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (giftAnimPlayer != null) {
            giftAnimPlayer.onEnd();
        }

        if (GiftPanelView.selectGift != null) {
            GiftPanelView.selectGift = null;
        }
        if (chatManager != null) {
            chatManager.disconnect();
            chatManager = null;
        }
    }

    /**
     * Does nothing until initChat has created the manager; the port string goes through
     * Integer.parseInt, so a non-numeric value throws NumberFormatException before connect.
     */
    public void updateRoomInfo(MultiJoinRoomBean roomInfo) {
        if (chatManager != null) {
            chatManager.setU(roomInfo.getU());
            chatManager.connect(roomInfo.getH(), Integer.parseInt(roomInfo.getP()), roomInfo.getE(), roomInfo.getJinit());
        }
    }

    public void showVideoShowFragment(User user) {
        // Slides the add-friend page in over the main video layout.
        addFragment(R.id.rl_video_show_main, AddFriendFragment.newInstance(user), R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * The grid and its listeners are rebuilt on each call and bound to the given user; the popup
     * is shown at the bottom only when not already visible, but its content is swapped either way.
     */
    public void showViewerPopup(final User anchor, View view) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_child_gridview2, null);
        GridView action_gived = (GridView) contentView.findViewById(R.id.viewer_gridview);

        action_gived.setAdapter(new ViewerActionAdapter(this));
        action_gived.setOnItemClickListener(new MultiRoomItemClickListener(this, anchor));
        contentView.setOnClickListener(new MultiRoomDismissClickListener(this));

        if (viewerPopup == null) {
            viewerPopup = new PopupWindow(this);
            viewerPopup.setWidth(LayoutParams.MATCH_PARENT);
            viewerPopup.setHeight(LayoutParams.WRAP_CONTENT);
            viewerPopup.setOutsideTouchable(true);
            viewerPopup.setFocusable(true);
            viewerPopup.setAnimationStyle(R.style.AnimBottom);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置弹出窗体的背景
            viewerPopup.setBackgroundDrawable(dw);
        }
        viewerPopup.setContentView(contentView);
        if (!viewerPopup.isShowing()) {
            viewerPopup.showAtLocation((View) findViewById(R.id.rl_video_show_main), Gravity.BOTTOM, 0, 0);
        }

        TextView viewer_text = (TextView) contentView.findViewById(R.id.viewer_text);
        viewer_text.setText(anchor.getNickName());
    }

    /**
     * Records the click, then opens the anchor home page; the flag is true only when the id
     * matches the room owner, e.g. user_id "42" with room_user_id "42" gives true.
     */
    public void showAnchorFragment(String user_id) {
        ScreenUtils.record(activity, ClickEvent.直播主页);
        addFragment(R.id.rl_video_show_main, AnchorHomePageFragment.newInstance(user_id, user_id.equals(roomBean.getRoom_user_id())), "tagAnchor", R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sends nothing before the chat manager exists.
     */
    @Override
    public void sendMessage(String userHex, User user, int type) {
        if (chatManager != null) {
            chatManager.sendMessage(userHex, user, type, false);
        }
    }

    /**
     * Only the chat tools, video and gift-animation fragments go into containers here; the live,
     * private, info and fans fragments are attached later through initChatPager, which needs this
     * method to have run.
     */
    @Override
    public void initFragments() {
        placeholderFragment = new PublicChatFragment();

        chatFragment = new ChatToolsFragment();
        chatFragment.setChatCallback(this);

        liveFragment = new PublicChatFragment();

        infoFragment = new PrivateChatFragment();

        anchorFragment = new RoomFansFragment();

        anchorInfoFragment = new UserTabsFragment();

        addFragmentsToContainer(R.id.ll_chat, chatFragment);
        videoFragment = new VideoFragment();
        videoFragment.setClickCallback(new MultiRoomRefreshListener(this));
        addFragmentsToContainer(R.id.area_video, videoFragment);
        videoShowFragment = new GiftAnimFragment();

        addFragmentsToContainer(R.id.rl_video_show_main, videoShowFragment);
    }

    /**
     * optJSONObject gives null when the reply has no "data" object, and that null is passed on to
     * ApiClient as it is.
     */
    void handleRoomData(JSONObject data, boolean onlyRoomInfo) {
        JSONObject object = data.optJSONObject("data");
        ApiClient.execute(new MultiRoomJoinCallback(this, onlyRoomInfo), object);
    }

    /**
     * Puts all fragments in one transaction under one shared tag, each optionally pushed to the
     * back stack under that tag; a non-null animations array must hold at least two ids, used as
     * enter and pop-exit with the other two set to 0.
     */
    private void addFragments(int container_id, String tag, boolean addToBackStack, int[] animations, Fragment... fragments) {
        if (fragments == null || fragments.length == 0) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            transaction.add(container_id, f, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            if (animations != null) {
                // Array of two ids, e.g. {slide_right_in, slide_right_out}, gives
                // setCustomAnimations(slide_right_in, 0, 0, slide_right_out).
                transaction.setCustomAnimations(animations[0], 0, 0, animations[1]);
            }

        }
        transaction.commit();
    }

    /**
     * Adds with an empty tag, no back stack and no animation.
     */
    private void addFragmentsToContainer(int container_id, Fragment... fragments) {
        addFragments(container_id, "", false, null, fragments);
    }

    /**
     * Adds every listed user to the chat popup, then refreshes its adapter once; an empty or null
     * list changes nothing.
     */
    void addUsersToChat(MultiJoinRoomBean data) {
        List<MultiUserLst> allUsers = data.getUser_list();
        if (allUsers != null && allUsers.size() > 0) {
            for (int i = 0; i < allUsers.size(); i++) {
                chatFragment.getExpressionPopup().addUser(allUsers.get(i));
            }
            chatFragment.getExpressionPopup().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A full join (onlyRoominfo false) replaces the chat manager; an info-only refresh reuses the
     * existing one and only reconnects it with the new connection values.
     */
    void initChat(MultiJoinRoomBean data, boolean onlyRoominfo) {
        if (!onlyRoominfo) {
            if (currentUser != null) {
                chatManager = new ChatManager(this, messageListener, data.getRoom_user_id(), currentUser.getUserid(), currentUser.getUser_hex());
            } else {
                chatManager = new ChatManager(this, messageListener, data.getRoom_user_id(), "", "");
            }
            chatManager.setHandler(handler);
        }
        updateRoomInfo(data);
    }


    /**
     * Binds the expression page from the layout and builds the keyboard over it, with chatFragment
     * and this activity as its partners.
     */
    private void initExpressionKeyboard() {
        expressionPage = findViewById(R.id.in_expression_page);
        expressionKeyboard = new ExpressionKeyboard(this, expressionPage, chatFragment, this);
    }

    /**
     * Loads the animation resource fresh on each call and starts it on the given view; a null
     * listener is allowed.
     */
    void playAnimation(int animationId, View view, Animation.AnimationListener listener) {
        Animation anim = AnimationUtils.loadAnimation(this, animationId);
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        view.startAnimation(anim);
    }

    /**
     * Reuses the given view or inflates a new one; the top style starts a frame animation and pins
     * the text block top-centre with a 3dp margin, while the bottom style uses a plain background.
     */
    private View createGiftEffectView(View view, String giftName, String senderName, String receiverName, int giftCount, String imageUrl, boolean top) {
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.layout_gift_effect, null);
        }

        final ImageView bgView = ViewHolder.findView(view, R.id.bg_iv);
        if (top) {
            bgView.setBackgroundResource(R.anim.gift_effect_top);
            AnimationDrawable animation = (AnimationDrawable) bgView.getBackground();
            animation.start();
            RelativeLayout textLayout = ViewHolder.findView(view, R.id.text_layout);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textLayout.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = DensityUtils.dip2px(this, 3.0F);
        } else {
            bgView.setBackgroundResource(R.drawable.bg_gift_bottom_other);
        }

        final TextView senderText = ViewHolder.findView(view, R.id.tv_sender);
        final TextView receiverText = ViewHolder.findView(view, R.id.tv_receiver);
        final TextView giftText = ViewHolder.findView(view, R.id.tv_gift);
        final ImageView iconView = ViewHolder.findView(view, R.id.icon_gift);
        senderText.setText(senderName);

        receiverText.setText("送出  ");
        // Joins name and count with "x", e.g. "rose" and 3 give "rosex3".
        giftText.setText(giftName + "x" + giftCount);
        imageLoader.displayImage(imageUrl, iconView);

        return view;
    }

    /**
     * Scratch array reused by showBottomGiftEffect for window coordinates.
     */
    final int[] location = new int[2];

    /**
     * Removes the banner if it is already in videoArea so it can be re-added and animated from the
     * start, then restarts its 4000 ms timeout (typeTwo).
     */
    synchronized void showBottomGiftEffect(String senderName, String receiverName, String giftName, int count, String imageUrl) {
        bottomGiftEffectView = createGiftEffectView(bottomGiftEffectView, senderName, receiverName, giftName, count, imageUrl, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DensityUtil.dip2px(this, 20);
        params.gravity = Gravity.BOTTOM;
        if (videoArea.indexOfChild(bottomGiftEffectView) != -1) {
            bottomGiftEffectView.clearAnimation();
            videoArea.removeView(bottomGiftEffectView);
        }
        timeoutHandler.removeMessages(typeTwo);
        Message message = timeoutHandler.obtainMessage(typeTwo);
        timeoutHandler.sendMessageDelayed(message, 4000);
        videoArea.addView(bottomGiftEffectView, params);
        bottomGiftEffectView.getLocationInWindow(location);
        // Moves vertically from 180 px below the read coordinate back to it, while fading in.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, location[0] + 180, location[0]);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet set = new AnimationSet(false);
        // The last argument false marks this listener as the bottom banner's.
        MultiRoomScaleAnimListener scaleListener = new MultiRoomScaleAnimListener(this, bottomGiftEffectView, false);

        set.setAnimationListener(scaleListener);
        // One second for both parts because the set is built with shareInterpolator false and the
        // duration is set on the set.
        set.setDuration(1000);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);

        bottomGiftEffectView.setAnimation(set);
    }

    /**
     * Same restart pattern as the bottom banner, but with an 11000 ms timeout (typeOne) and a
     * plain fade-in.
     */
    final synchronized void showTopGiftEffect(String name, String receiverName, String giftname, int count, String icon) {
        topGiftEffectView = createGiftEffectView(topGiftEffectView, name, receiverName, giftname, count, icon, true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        if (videoArea.indexOfChild(topGiftEffectView) != -1) {
            videoArea.removeView(topGiftEffectView);
        }

        timeoutHandler.removeMessages(typeOne);
        Message message = timeoutHandler.obtainMessage(typeOne);
        timeoutHandler.sendMessageDelayed(message, 11000);
        videoArea.addView(topGiftEffectView, params);
        // Raised to the top of videoArea's children so the banner draws above the video.
        topGiftEffectView.bringToFront();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        MultiRoomScaleAnimListener scaleListener = new MultiRoomScaleAnimListener(this, topGiftEffectView, true);
        alphaAnimation.setAnimationListener(scaleListener);
        topGiftEffectView.startAnimation(alphaAnimation);
    }

    /**
     * Maps menu actions: 0 gift panel, 1 public chat target, 2 private chat target, 3/4/5
     * permission requests of type 1/2/3, 6 anchor page, 7 add friend; roomBean and user must be
     * non-null, and userhex stays null when no user is signed in.
     */
    void handleMenuAction(int action, User user) {
        String anchorId = roomBean.getRoom_user_id();
        String targId = user.getUserId();
        UserBean myBean = app.getUserBean();
        String userhex = null;

        if (myBean != null) {
            userhex = myBean.getUser_hex();
        }

        if (action == 0) {                //打赏点击
            showGiftPanelForUser(user);
        } else if (action == 1) {            //点击发言后执行的操作
            if (chatFragment != null) {
                chatFragment.selectUserForChat(user, true);
            }
        } else if (action == 2) {
            if (chatFragment != null) {
                chatFragment.selectUserForPrivateChat(user, true);
            }
        } else if (action == 4) {
            requestRoomAction(2, anchorId, userhex, targId);
        } else if (action == 5) {
            requestRoomAction(3, anchorId, userhex, targId);
        } else if (action == 3) {
            requestRoomAction(1, anchorId, userhex, targId);
        } else if (action == 6) {
            showAnchorFragment(targId);
        } else if (action == 7) {
            UserBean myUser = WoleApplication.getInstance().getUserBean();
            String userId = user.getUserId();
            // Blocks the add when no user is signed in, the target has no id, or the target is the
            // current user.
            if (myUser == null || TextUtils.isEmpty(userId) || userId.equals(myUser.getUserid())) {
                ToastUtils.showToast(activity, "你不能添加自己");
            } else {
                showVideoShowFragment(user);
            }
        }
    }

    /**
     * The action number is passed to MultiRoomExitListener, which acts on it when the dialog is
     * confirmed.
     */
    void showConfirmDialog(int action, String msg) {
        DialogUtil.showConfirmDialog(this, msg, new MultiRoomExitListener(this, action));
    }

    private void requestRoomAction(int type, String anchorId, String userhex, String targetId) {
        // Tagged with roomRequestCode so the server reply is handled in loadComplete.
        ShowApi.setUserPermission(query, type, anchorId, userhex, targetId, roomRequestCode, this);
    }

    /**
     * True selects pager page 1 (private chat), false page 0 (public chat).
     */
    @Override
    public void onPrivateChanged(boolean b) {
        if (chatPager != null && chatPager.getContent_Pager() != null) {
            if (chatPager.getContent_Pager() != null) {
                chatPager.getContent_Pager().setCurrentItem(b ? 1 : 0);
            }
        }
    }

    public ChatToolsFragment onSendFinished() {
        return chatFragment;
    }

    @Override
    public void onChatUserSelected(User user) {
        showGiftPanelForUser(user);
    }

    /**
     * Live selects page 0 and anything else page 1; chatPager must already exist.
     */
    public void setPagerPage(boolean isLive) {
        if (chatPager.getContent_Pager() != null) {
            if (isLive) {
                chatPager.getContent_Pager().setCurrentItem(0);
            } else {
                chatPager.getContent_Pager().setCurrentItem(1);
            }

        }
    }

    /**
     * Shows the chat tools sliding up from the bottom, sets the private toggle, and posts focus to
     * the input so it runs after the pending layout work.
     */
    private void switchChatPage(boolean isOpenPrivate) {
        showFragment(chatFragment, R.anim.push_bottom_in, R.anim.push_bottom_out);
        if (chatFragment != null) {
            chatFragment.setPrivateChecked(isOpenPrivate);
            chatFragment.getInputEdit().post(new MultiRoomFocusRunnable(this));
        }
    }

    /**
     * 显示送礼物面板
     */
    public void showGiftPanelForUser(User user) {
        // Does nothing until showGiftPanel2 has built the panel; a null user keeps the current
        // recipient.
        if (giftPanelView != null) {
            if (user != null) {
                giftPanelView.initSelectUser(user);
            }
            giftPanelView.recoverTabState();

            giftPanelView.showAtLocation(mainVideoLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds the panel once from roomBean, registers each listed user as a choice, then starts
     * with no recipient chosen.
     */
    final void showGiftPanel2() {
        if (giftPanelView == null) {
            giftPanelView = new GiftPanelView(this, roomBean.getRoom_user_id(), roomBean.getGift(), null);
            giftPanelView.setOnDismissListener(new MultiRoomPopupDismissListener(this));

            final List<MultiUserLst> userInfos = roomBean.getUser_list();
            if (userInfos != null && !userInfos.isEmpty()) {
                for (MultiUserLst userInfo : userInfos) {
                    giftPanelView.setUserToSelect(userInfo);
                }
            }

            giftPanelView.initSelectUser(null);
        }
    }

    /**
     * expressionPage must be bound, as onCreate does through initExpressionKeyboard.
     */
    public boolean isExpressionVisible() {
        return expressionPage.getVisibility() == View.VISIBLE;
    }

    /**
     * Binds the main views, creates the gift animation player over the main layout and makes the
     * back button close the room; it must run before setupLayoutListener and any gift banner.
     */
    public void registerNetReceiver() {
        mainVideoLayout = (RelativeLayout) findViewById(R.id.rl_video_show_main);
        videoArea = (FrameLayout) findViewById(R.id.area_video);
        giftAnimPlayer = new GiftAnimPlayer(query, mainVideoLayout);
        topTipContainer = (RelativeLayout) findViewById(R.id.top_tip_container);
        liveTopTitle = (TextView) findViewById(R.id.live_top_title);
        ImageButton backbtn = (ImageButton) findViewById(R.id.but_back);
        backbtn.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void showSoftInExpressionKeyboard() {

    }

    @Override
    public void showFaceInExpressionKeyboard() {

    }

    @Override
    public void hideChatPanel() {
        if (expressionPage != null) {
            expressionPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendMsgInExpressionKeyboard() {

    }

    @Override
    public void hideFaceInExpressionKeyboard() {

    }

    /**
     * Acts only for a guest: shows a login prompt that is created once and reused.
     */
    @Override
    public void showExpressionPanel() {
        if (!this.app.isLoggedIn()) {
            if (loginDialog == null) {
                loginDialog = new GuideLoginDialog(this, 1);
                loginDialog.setDisMissOnClick(true);
                loginDialog.setOnLoginListener(new MultiRoomLoginListener(this));
            }
            loginDialog.show();
        }
    }

    @Override
    @Deprecated
    public void giftPlayEnded() {

    }

    /**
     * With a signed-in user (noop true) it hides the soft keyboard and shows the expression page;
     * otherwise it falls back to the login prompt.
     */
    @Override
    public void showGiftPanel() {
        if (!noop()) {
            showExpressionPanel();
        } else {
            hideSoftInput();
            expressionPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when both the application object and its user bean are non-null.
     */
    public boolean noop() {
        boolean flag = false;
        if (app == null) {
            flag = false;
        } else if (app.getUserBean() == null) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    public ChatFragViewPager getChatPager() {
        return chatPager;
    }

    /**
     * Handles only permission replies; their object must be a String, and a non-empty one is
     * toasted.
     */
    @Override
    public void loadComplete(Result result) {
        if (result.getRequestCode() == roomRequestCode) {
            if (result.getObject() != null) {
                String msg = (String) result.getObject();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(activity, msg);
                }
                result.getArg1();
            }

        }
    }

    @Override
    public void onPreExecute() {

    }

    /**
     * Join failures (110, 118) offer the exit dialog with action 4; other failing codes are
     * ignored.
     */
    @Override
    public void onError(int requestCode, Exception e) {
        switch (requestCode) {
            case 110:
            case 118:
                showConfirmDialog(4, "进入房间失败，请检查网络是否可用");
                break;
        }
    }

    @Override
    public void onPostExecute(int requestCode, JSONObject data) {
        switch (requestCode) {
            default:
                break;
        }

    }

    /**
     * Index matches the pager order: 0 and 1 open the chat tools as public or private, 2 and 3
     * give the anchor info and fans pages the room owner's id.
     */
    @Override
    public void scrollIndex(int index) {
        switch (index) {
            case 0:
                switchChatPage(false);
                break;
            case 1:
                switchChatPage(true);
                break;
            case 2: {
                showFragment(chatFragment);
                Anchor anchor = new Anchor();
                anchor.setUser_id(roomBean.getRoom_user_id());
                anchorInfoFragment.setAnchor(anchor);
                break;
            }
            case 3:
                showFragment(chatFragment);
                anchorFragment.setRoomId(roomBean.getRoom_user_id());
                break;
            default:
                break;
        }
    }

    /**
     * Codes 1 and 2 with RESULT_OK refresh the room and the gift panel's balance; 32973 goes to
     * the login dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
            case 2:
                if (resultCode == RESULT_OK) {
                    refreshRoomInfo();
                    if (giftPanelView != null) {
                        giftPanelView.refreshDou();
                    }
                }
                break;
            case 32973:
                if (loginDialog != null) {
                    loginDialog.handleWeboLogin(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Created with the activity, before onCreate, so banner code can always post typeOne and
     * typeTwo timeouts.
     */
    final Handler timeoutHandler = new MultiRoomGiftHandler(this);

    /**
     * When the tip bar is hidden it slides in from -300 to 0 over 300 ms and opens the notice
     * popup; otherwise it slides back out and MultiRoomAnimationListener handles the end.
     */
    final void toggleTopTip() {
        if (roomBean != null && roomBean.getRoom_name() != null) {
            liveTopTitle.setText(roomBean.getRoom_name());
        }

        com.nineoldandroids.animation.ObjectAnimator animator3;
        if (topTipContainer.getVisibility() == View.GONE) {
            topTipContainer.setVisibility(View.VISIBLE);
            animator3 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(topTipContainer, "translationY", new float[]{
                    -300, 0
            });
            animator3.setDuration(300L);
            animator3.start();
            showNoticePopup(true);
        } else {
            animator3 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(topTipContainer, "translationY", new float[]{
                    0, -300
            });
            animator3.setDuration(300L);
            animator3.start();
            animator3.addListener(new MultiRoomAnimationListener(this));
        }


    }

    /**
     * Builds the popup once from roomBean, so later changes to the room data are not shown;
     * showing dismisses first so repeated calls don't stack.
     */
    public void showNoticePopup(boolean isShow) {
        if (roomBean == null) {
            return;
        }
        if (noticePopup == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_multiromm_notice, null);
            noticePopup = new PopupWindow(this);
            noticePopup.setWidth(LayoutParams.MATCH_PARENT);
            noticePopup.setHeight(LayoutParams.WRAP_CONTENT);
            noticePopup.setOutsideTouchable(false);
            noticePopup.setAnimationStyle(R.style.AnimBottom);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置弹出窗体的背景
            noticePopup.setBackgroundDrawable(dw);
            noticePopup.setContentView(layout);
            ((TextView) layout.findViewById(R.id.room_id)).setText("房间号: " + roomBean.getRoom_id());
            ((TextView) layout.findViewById(R.id.start_time)).setText("开播时间: " + roomBean.getStarttime());
            TextView noticeTextView = (TextView) layout.findViewById(R.id.mutil_notice);
            // The leading "%" is only a slot: the span over index 0 to 1 draws the notice icon in
            // its place.
            SpannableString spannableString = new SpannableString("%  " + roomBean.getLive_notice());
            Drawable drawable = getResources().getDrawable(R.drawable.mutil_notice_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeTextView.setText(spannableString);
            CircleImageView iconImageView = (CircleImageView) layout.findViewById(R.id.avator_room);
            TextView roomNameTextView = ((TextView) layout.findViewById(R.id.room_name));
            imageLoader.displayImage(roomBean.getRoom_img(), iconImageView);
            roomNameTextView.setText(roomBean.getRoom_name() + "(多人房)");
        }

        if (isShow) {
            noticePopup.dismiss();
            noticePopup.showAtLocation((View) findViewById(R.id.rl_video_show_main), Gravity.BOTTOM, 0, 0);
        } else {
            noticePopup.dismiss();
        }
    }

    /**
     * mainVideoLayout must already be bound, as registerNetReceiver does.
     */
    private void setupLayoutListener() {
        final OnGlobalLayoutListener onGlobalLayoutListener = new MultiRoomLayoutListener(this);
        mainVideoLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Sets RESULT_OK only for a signed-in user, so a guest exit returns the default result.
     */
    final void exitRoom() {
        boolean needHistory = isLoggedIn();
        if (needHistory) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * getCurrentFocus returns null when nothing has focus; the exception that follows is caught
     * and printed.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            try {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the pager once from the fragments initFragments created; their order gives the
     * indices 0 to 3 that scrollIndex and setPagerPage use.
     */
    final void initChatPager() {
        if (pagerFragments == null) {
            pagerFragments = new ArrayList<Fragment>();
            pagerFragments.add(liveFragment);
            pagerFragments.add(infoFragment);
            pagerFragments.add(anchorInfoFragment);
            pagerFragments.add(anchorFragment);
            chatPager = new ChatFragViewPager(this, pagerFragments, true);
        }
    }

    /**
     * Must run before any join reply, since initChat passes this listener into ChatManager.
     */
    private void initMessageListener() {
        messageListener = new MultiRoomChatListener(this);
    }
}
