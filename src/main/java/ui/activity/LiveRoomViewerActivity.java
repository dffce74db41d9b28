/*
 * Shows a live room to a viewer. It reads the anchor id and background image from the intent, asks
 * for room info, then builds the chat input, connects the stream manager and plays the RTMP
 * stream. Network replies arrive in onPostExecute, keyed by request code: 101 for room info and
 * 2001 for the physical gift list. Room events arrive in OnEvent. The first successful room reply
 * sets up the screen, and later replies only update the user store, the gift panel and the
 * connection. When the room has a shop, a gift category is added to the app-wide category list,
 * and onDestroy removes it again.
 */
package ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.api.request.AnchorApplyRequest;
import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.bean.GiftCatory;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.GiftRequest;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.view.GiftPanelView;

import java.util.ArrayList;
import java.util.Iterator;

import core.KeyboardHelper;
import core.NetworkHelper;
import core.OperatorController;
import core.PlayerCallback;
import core.RtmpPlayer;
import core.StreamManager;

import model.EventEntry;
import model.JsonRoomPhoneResult;
import model.UserOptInfo;

import org.cocos2dx.lib.GiftAnimPlayer;
import org.json.JSONArray;
import org.json.JSONObject;

import ui.room.LiveRoomInputController;
import ui.live.UserOptDialog;
import ui.view.AlertCommonDialog;
import ui.view.LiveRoomInputView;

/*
 * 观看直播房间界面
 * */
public class LiveRoomViewerActivity extends LiveRoomActivity implements RequestCallback, PlayerCallback {
    /**
     * Recycled in onDestroy if it is set and not already recycled.
     */
    Bitmap bitmap;
    OperatorController operatorController;
    LiveRoomInputController inputController;
    private RtmpPlayer rtmpPlayer;
    private GiftPanelView giftPanel;
    /**
     * Set only in the first successful room-info branch. While it is null, resumePlayer asks for
     * room info instead of playing.
     */
    private String rtmpUrl; // 流地址
    private String anchorId;//主播ID
    private TextView loadingText;
    private String roomImage;
    ImageView prepareImage;
    private UserOptDialog userOptDialog;
    private AlertCommonDialog alertDialog;
    Handler handler = new RoomHandler(this);

    private final int defaultState = 2;
    private SurfaceView surfaceView;
    private AnchorApplyRequest roomApi;
    /**
     * Last room info parsed from a successful reply. showGiftPanel and requestGiftList read
     * roomUserId from it, so they need such a reply first.
     */
    private JsonRoomPhoneResult roomResult;
    /**
     * Copied from isOpenShop. A value of 1 both requests the physical gift list and makes
     * onDestroy strip the added category.
     */
    private int openShop;

    /**
     * Builds a category with tid 4 from the reply array and inserts it just before the last entry
     * of the shared list. For example, [A, B, C] has size 3, so it goes in at index 2 and gives
     * [A, B, real, C]. A null list is left untouched. onDestroy finds the category again by tid 4.
     */
    private void addRealGiftCategory(JSONArray jsondata) {
        ArrayList<GiftCatory> categoryList = WoleApplication.getInstance().getGiftCategories();
        ArrayList<Gift> itemList = JsonUtil.parseList(jsondata.toString(),
                Gift.class);
        GiftCatory real = new GiftCatory();
        real.setTid(4);
        real.setName("实物");
        real.setList(itemList);
        if (categoryList != null) {
            categoryList.add(categoryList.size() - 1, real);
        }
    }

    /**
     * @param url 加载直播间背景图
     */
    private void loadRoomImage(String url) {
        try {
            // Loads the image on its own thread so the UI thread is not blocked. A failure to
            // start the thread is only printed.
            new Thread(new LoadImageTask(this, url)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出不能进入房间的对话框
     */
    private void showMessageDialog(String msg) {
        // Back cannot close the dialog and it has no cancel button, so the user must press
        // confirm. The field keeps it so onDestroy can dismiss it if it is still open.
        alertDialog = new AlertCommonDialog.AlertBuilder(LiveRoomViewerActivity.this)
                .setCanBack(false).setMsg(msg)
                .setHasCancleBtn(false)
                .sure("确定", new DialogClickListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * 读取传递过来参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        anchorId = intent.getStringExtra("anchorid");
        roomImage = intent.getStringExtra("room_img");
        loadRoomImage(roomImage);
        // Both the request object and the stream manager must exist before requestRoomInfo,
        // because the reply handler uses both.
        roomApi = new AnchorApplyRequest();
        streamManager = StreamManager.getInstance();
        requestRoomInfo();
    }

    private void requestRoomInfo() {
        // Code 101 routes the reply to the room-info branch of onPostExecute.
        roomApi.getRoomInfo(101, anchorId, this);
    }

    /**
     * 初始化输入框
     */
    private void initInputView() {
        // A room-info reply can come back after finish() has run, so the input UI is built only
        // while the activity is still alive.
        if (!isFinishing()) {
            inputController = new LiveRoomInputController();
            inputController.setAnchorId(anchorId);
            inputController.setRoomResult(roomResult);
            operatorController = new OperatorController(LiveRoomViewerActivity.this, R.id.fl_viewer_operator, inputController, true);
            operatorController.attach();
            operatorController.show();
            // Network check that runs once the controls are on screen.
            NetworkHelper.checkNetwork(LiveRoomViewerActivity.this, new ForegroundCallback(this));
        }
    }

    @Override
    public void OnEvent(EventEntry event) {
        // The base class handles each event first. The cases below add viewer-only behaviour.
        super.OnEvent(event);
        switch (event.code) {
            case 1044:
                // Input is already set up by now, so this reply takes the refresh branch in
                // onPostExecute.
                requestRoomInfo();
                break;
            case 1047: {
                if (giftAnimPlayer != null) {
                    // Stops any running gift animation before the ending dialog covers the screen.
                    giftAnimPlayer.onFinish();
                }
                showMessageDialog("直播已结束");
            }
            break;
            case 1048 : {
                // The event carries the target user. The dialog shows only when that id equals the
                // logged-in user's id; with no logged-in user, nothing happens.
                UserOptInfo user = (UserOptInfo) event.subscribe;
                UserBean userbean = WoleApplication.getInstance().getUserBean();
                if(userbean != null){
                    if(user.getId().equals(userbean.getUserid())){
                        showMessageDialog("您被主播踢出房间了");
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void registerPhoneStateReceiver() {
        // Binds the receiver to this activity, then registers it for phone-state and outgoing-call
        // broadcasts.
        phoneStateReceiver.bind(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(phoneStateReceiver, filter);
    }

    @Override
    protected void showGiftPanel(User user) {
        // Created once, lazily, and reused. It needs roomResult, so it can only open after room
        // info has loaded.
        if (giftPanel == null) {
            giftPanel = new GiftPanelView(
                    LiveRoomViewerActivity.this, roomResult.roomUserId,
                    new GiftPanelSpanListener(this));
            giftPanel.setViewGroup(mainLayout);
        }
        // Each opening selects the given recipient and restores the tab state from the last
        // opening.
        giftPanel.setUserToSelect(user);
        giftPanel.initSelectUser(user);
        giftPanel.recoverTabState();
        giftPanel.showAtLocation(mainLayout, Gravity.BOTTOM
                | Gravity.RIGHT, 0, 0);
    }

    @Override
    public void showUserOptDialog(UserOptInfo user) {
        if(userOptDialog == null){
            userOptDialog = new UserOptDialog(this);
        }
        // Reads the anchor id from inputController, so this needs the input UI built by the first
        // room reply.
        userOptDialog.setData(user,inputController.getAnchorId());
        userOptDialog.show();
    }

    @Override
    protected void initListeners() {
        eventDispatcher.register(new SubscribeCallback(this));
    }

    @Override
    public void onLiveStateChanged(int type) {

    }

    /**
     * 初始化
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_viewer_live_room);
        loadingText = (TextView)findViewById(R.id.tv_loading);
        prepareImage = (ImageView) findViewById(R.id.iv_prepare_img);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        // The player renders into the surface and reports back through this activity's
        // PlayerCallback methods.
        rtmpPlayer = new RtmpPlayer(surfaceView ,this);
        rtmpPlayer.setCallback(this);
        mainLayout = (FrameLayout) findViewById(R.id.liveroom_main);
        giftShowLayout = (FrameLayout) findViewById(R.id.gift_show_grag);
        giftAnimPlayer = new GiftAnimPlayer(new AQuery(this), giftShowLayout);
    }

    @Override
    public void onPlayerStateChanged(int state) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consumed = false;
        // On Back key-down, an open input is closed (hiding the emoji panel first if it is
        // visible), unless SHOW_EMOJI is set. Otherwise the activity finishes. Back is always
        // consumed; other keys and all key-up events go to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (inputController != null
                            && inputController.isInputShowing()
                            && !LiveRoomInputView.SHOW_EMOJI) {
                        if (inputController.inputView.isBottomContianerIsVisable())
                            inputController.inputView.mEmojiView.setVisibility(View.GONE);
                        inputController.hideInput();
                    } else {
                        finish();
                    }
                    consumed = true;
                    break;
                default:
                    consumed = super.dispatchKeyEvent(event);
                    break;
            }
        } else {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }

    @Override
    public void saveInputState() {
        // Before the input UI exists there is nothing to save, and the base fields keep their old
        // values.
        if (inputController != null) {
            savedInputText = inputController.getInputText();
            savedInputState = inputController.getInputState();
        }
    }

    @Override
    protected void dismissInputOnBack() {
        // Acts only while the operator panel is not expanded. Unlike the Back handling in
        // dispatchKeyEvent, it also hides the soft keyboard.
        if (operatorController != null
                && !operatorController.isExpanded()) {
            if (inputController.isInputShowing()
                    && !LiveRoomInputView.SHOW_EMOJI) {
                if (inputController.inputView.isBottomContianerIsVisable())
                    inputController.inputView.mEmojiView.setVisibility(View.GONE);
                inputController.hideInput();
                KeyboardHelper.hideKeyboard(inputController.inputView);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide transition is set after finish, so every exit gets it, including Back and
        // returnToMain.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void returnToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void showLiveView() {
        prepareImage.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        // Called from onPlaying, so the placeholder image and loading text stay until the player
        // reports playback.
        surfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onPlaying() {
        showLiveView();
    }

    @Override
    public void onStopped() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the extras starts the room-info request, so it comes before listener and
        // receiver setup.
        readIntentExtras();
        initListeners();
        registerPhoneStateReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Removes every tid 4 category that addRealGiftCategory put in the shared list, so it does
        // not outlive this room. The iterator's remove lets entries be dropped during the walk.
        if (openShop == 1) {
            Iterator<GiftCatory> it = WoleApplication.getInstance().getGiftCategories().iterator();
            while (it.hasNext()) {
                GiftCatory giftCatory = it.next();
                if (4 == giftCatory.getTid()) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onError(int code, Exception e) {

    }

    @Override
    public void onPostExecute(int code, JSONObject result) {
        switch (code) {
            case 101://获取主播房间信息
                Result roomResult = roomApi.parseRoomResult(result);
                int errorcode = roomResult.getCode();
                String errorMsg = roomResult.getMsg();
                // Code 1 means success; any other code just shows the server message.
                if (errorcode == 1) {
                    this.roomResult = (JsonRoomPhoneResult) roomResult.getObject();
                    // Input already exists, so this is a repeat reply. It updates state and
                    // reconnects without restarting playback.
                    if (inputController != null && streamManager != null) {
                        inputController.setUserStore(this.roomResult.garden.getUserStore());
                        if (giftPanel != null) {
                            giftPanel.refreshDou();
                        }
                        streamManager.connect(this.roomResult.roomUserId, this.roomResult.u, this.roomResult.socketList,
                                this.roomResult.e, getApplicationContext(), this.roomResult.jinit);
                    } else {
                        // First successful reply: builds the input UI, joins the socket only for
                        // logged-in users, and copies room fields into the base class.
                        initInputView();
                        rtmpUrl = this.roomResult.rtmpUrl;//流地址
                        if (WoleApplication.getInstance().isLoggedIn()) {
                            streamManager.connect(this.roomResult.roomUserId, this.roomResult.u, this.roomResult.socketList,
                                    this.roomResult.e, getApplicationContext(), this.roomResult.jinit);
                        }
                        rankStatus = this.roomResult.rankStatus;
                        roomUserId = this.roomResult.roomUserId;
                        roomNickname = this.roomResult.roomNickname;
                        // An empty URL shows a no-live-stream toast and a non-empty one starts
                        // playback. A null URL does neither.
                        if ("".equals(rtmpUrl)) {
                            ToastUtils.show(LiveRoomViewerActivity.this,
                                    "暂无直播，请到其他房间看看吧");
                        } else if (!TextUtils.isEmpty(rtmpUrl) && rtmpPlayer != null) {
                            Log.d("mmc","---rtmp:"+rtmpUrl);
                            rtmpPlayer.play(rtmpUrl);
                        }
                        openShop = this.roomResult.isOpenShop;
                        if (openShop == 1) {
                            requestGiftList();
                        }
                    }
                } else {
                    ToastUtils.show(
                            getApplicationContext(), errorMsg);
                }
                break;
            case 2001://获取礼物列表
                // A success code with no data array adds nothing.
                int errorCode = result.optInt("errorcode");
                String errorStr = result.optString("msg");
                if (errorCode == 1) {
                    JSONArray realArrays = result.optJSONArray("data");
                    if (realArrays != null) {
                        addRealGiftCategory(realArrays);
                    }
                } else {
                    ToastUtils.show(LiveRoomViewerActivity.this,
                            errorStr);
                }
                break;
        }
    }

    @Override
    public void onPreExecute() {

    }

    /**
     * 恢复播放
     */
    public void resumePlayer() {
        if (rtmpPlayer != null) {
            // Stops any current playback so play starts the stream fresh.
            if (rtmpPlayer.isPlaying()) {
                rtmpPlayer.stop();
            }
        }
        if (rtmpUrl != null) {
            rtmpPlayer.play(rtmpUrl);
        } else {
            // With no stream URL known yet, it asks for room info again.
            requestRoomInfo();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayer() {
        if (rtmpPlayer != null) {
            rtmpPlayer.stop();
        }
    }

    /**
     * 获取礼物列表
     */
    public void requestGiftList() {
        GiftRequest api = new GiftRequest();
        // The reply comes back under code 2001 and uses the room owner's id from roomResult.
        api.getRealGiftList(2001, roomResult.roomUserId, this);
    }
}
