/*
 * Shows a user's photo album as pages, with a page counter, a caption, comment, like and flower
 * counts, and a top menu leading to the live room and profile screens. onCreate reads the intent
 * extras and sends a photo-page request (code 440) and a flower setup request (code 444), both
 * through one shared callback object. The handlers below take the JSON answers and update the
 * views and currentPhoto. Liking and sending flowers need a logged-in user. A low bean balance
 * leads to a recharge page, and a successful return from it reloads the flower setup.
 */
package com.sylera.ishow.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.AlbumPhotoBean;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.PhotoFlowerRequest;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.EmoticonHelper;
import com.sylera.ishow.util.GiftFlowerView;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.GiftFlowerDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册页面
 */
public class AlbumActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, GiftFlowerDialog.OnSelectedGiftFlowerDataListener
{
    
    /** 相册翻页控件 */
    private ViewPager viewPager;
    /** 上层空间 */
    RelativeLayout topLayout;
    /** 下层空间 */
    RelativeLayout bottomLayout;
    /** 返回按钮 */
    LinearLayout backLayout;
    /** 更多信息 */
    LinearLayout moreInfoLayout;
    /** 更多信息 菜单 */
    RelativeLayout topMoreMenu;
    /** 图片加载 */
    ImageLoader imageLoader;
    /** 图片加载配置 */
    DisplayImageOptions displayOptions;
    /** 进入直播间 */
    LinearLayout liveRoomLayout;
    /** 进入个人主页 */
    LinearLayout personWebLayout;
    /** 关注布局 */
    private LinearLayout attentionLayout;
    /** 点赞布局 */
    private LinearLayout praiseLayout;
    /**
     * First flower parsed from the gift setup; each time the dialog opens, the selection is reset
     * to it.
     */
    private GiftFlowerBean defaultFlower;

    /** 当前第几张照片 */
    TextView currentPhotoText;
    /** 所有相片 */
    private TextView totalPhotoSize;
    /** 相册的 用户ID */
    private String roomUserId;
    /** 相册适配器 */
    private AlbumPhotoPagerAdapter photoAdapter;
    /** 相册文字 */
    TextView photoText;
    /** 相片评论数 */
    TextView attentionSize;
    /** 当前照片的bean */
    AlbumPhotoBean currentPhoto;

    /** 相册list */
    List<AlbumPhotoBean> photos = new ArrayList<AlbumPhotoBean>();
    boolean hasLoaded = false;
    /** 当前请求数据的页数 */
    private int pageNo = 1;
    /**
     * Set in onCreate; used for login checks and, for albums opened from video, to hold the loaded
     * photos.
     */
    WoleApplication app = null;
    /** 点赞数跟新 */
    TextView praiseCount;
    //点赞按钮
    ImageView praiseImg;
    
    int position;
    int pageStart = 0;
    /** Scroll callbacks in a row without forward movement, for swipe-to-exit */
    int swipeCount;
    /** 判断是否还有下一页照片 默认适用*/
    boolean hasMorePhotos = true;
    /** 记录用户按下动作时候的X坐标 */
    private int touchDownX = 0;
    /** 记录长度，用来判断用户滑动的手势 */
    private int swipeDistance = 0;
    
    /** 礼物dialog */
    private GiftFlowerDialog giftFlowerDialog = null;
    /** 选中的礼物 */
    private GiftFlowerBean selectedFlower = null;

    private ImageView giftFlowerImg;
    /**
     * Flower count of the photo on screen; it is replaced with the server's flower_num after a
     * successful send.
     */
    TextView giftFlowerSize;
    private TextView giftFlowerSizeAdd;
    private View giftFlowerBtnLayout;
    
    /**
     * From the "is_from_video" extra; when true, addPhotos jumps to currentItem and hands the list
     * to the application.
     */
    boolean fromVideo = false;
    
    /**
     * Page to jump to, from the "CurrentItem" extra, 0 by default.
     */
    private int currentItem = 0;
    /**
     * From the "msg_id" extra; passed unchanged to the comment screen.
     */
    String msgId;
    
    /**
     * Activity link from the gift setup's "link_url"; goToGiftActivityWebView does nothing while
     * it is empty.
     */
    private String linkUrl;
    /** 花朵request */
    private PhotoFlowerRequest photoFlowerRequest;
    /**
     * Created in onCreate; sends the photo-page and like requests.
     */
    private SnsRequest snsRequest = null;
    /** 菜单是否显示 */
    boolean menuShown = true;
    
    /**
     * One callback object for every request this screen sends; each request passes its own code
     * (440, 444, 111, 222 or 333) along with it.
     */
    private RequestCallback requestCallback = new AlbumTaskCallback(this);

    /**
     * photos is the same list the adapter was built with in onCreate, so new photos are added
     * after those already shown instead of replacing them. After the adapter's reset, it is set on
     * the pager again so that the pager rebuilds its pages. Only an album opened from video then
     * jumps to currentItem.
     */
    private void addPhotos(List<AlbumPhotoBean> datas)
    {
        photoAdapter.reset();
        photos.addAll(datas);
        photoAdapter.notifyDataSetChanged();
        viewPager.setAdapter(photoAdapter);
        if(fromVideo){
        	viewPager.setCurrentItem(currentItem);
        	app.setAlbumPhotos(photos);
        }
    }
    
    /**
     * Reads the gift setup answer. Nothing happens unless errorcode is 1 and the "desc" array has
     * entries. In that case the user's bean balance "dou" and the gift's image, price, name and id
     * are passed with the array to GiftFlowerView to build the flower list. The dialog then gets
     * the list, the selected flower's price and the balance.
     */
    void showGiftFlowers(JSONObject json){
        int errorCode = json.optInt("errorcode");
        if(errorCode == 1){
        	JSONArray array = json.optJSONArray("desc");
        	if(array != null && array.length() > 0){
        		int dou = json.optInt("dou");
        		JSONObject object = json.optJSONObject("gift");
        		String big_img = object.optString("url");
        		int flowerPrice = object.optInt("dou");
        		String gname = object.optString("gname");
        		String gid = object.optString("gid");
        		GiftFlowerView gfv = new GiftFlowerView(mActivity);
        		LinkedList<GiftFlowerBean> gfbList = gfv.parseGiftFlowers(array,big_img, flowerPrice, gname, gid);
        		// The first parsed flower becomes both the current selection and the default that
        		// onGiftFlowerDialogShow restores.
        		this.selectedFlower=gfbList.get(0);
        		this.defaultFlower = selectedFlower;
        		// The dialog made in onCreate is reused; a new one is built only if it is missing.
        		if(giftFlowerDialog == null){
        			giftFlowerDialog = new GiftFlowerDialog(mActivity);
        		}
        		String linkTitle = json.optString("link_title");
        		int showLink = json.optInt("show_link");
        		linkUrl = json.optString("link_url");
        		
        		giftFlowerDialog.setActivityName(showLink, linkTitle+"");
        		giftFlowerDialog.setGiftFlowerList(gfbList);
        		giftFlowerDialog.setFlowerPriceCount(selectedFlower.getFlower_price()+"");
        		giftFlowerDialog.setUserDou(dou+"");
        		giftFlowerDialog.setOnSelectedGiftFlowerDataListener(this);
        	}
        }
	}

    /**
     * 处理花朵赠送结果
     * @param json
     */
    final void handleFlowerResult(JSONObject json)
    {
        // errorcode -2 opens the recharge dialog and 1 means the flowers were sent; any other code
        // is ignored without a message.
        int errorCode = json.optInt("errorcode");
        if(errorCode== -2)
        {
            showRechargeDialog();
        }
        else
        if(errorCode == 1)
        {
            String dou = json.optString("dou");
            // flower_num is the photo's new total, not the amount added. The label takes the total
            // as it is, the animation shows the selected flower's num, and currentPhoto keeps the
            // total. The dialog's bean balance is refreshed from "dou".
            int flowerNum = json.optInt("flower_num");
            if(giftFlowerSize != null)
            {
                giftFlowerSize.setText(flowerNum + "");
                new GiftFlowerView(this.giftFlowerSizeAdd, this.mActivity, this.selectedFlower.getNum()).playAddAnimation();
                currentPhoto.setFlower_num(flowerNum);
            }
            if(giftFlowerDialog != null)
            {
                giftFlowerDialog.setUserDou(dou + "");
            }
        }
    }

    /**
     * 从上至下隐藏显示列表
     */
    final void hideTopMenu()
    {
        final Animation hideMenuAnim = AnimationUtils.loadAnimation(this, R.anim.top_menu_out);
        // The out animation is attached to the menu only while menuShown is false; the listener is
        // registered on it either way.
        if (!menuShown)
        {
            topMoreMenu.setAnimation(hideMenuAnim);
        }

        hideMenuAnim.setAnimationListener(new AlbumAnimationListener(this));
    }

    /**
     * 照片加载完成后的回调函数
     * @param json
     */
    final void onPhotosLoaded(JSONObject json)
    {
        // Handles the photo-page answer and closes the progress dialog opened in onCreate. A null
        // result with nothing shown yet gives a "no data" dialog whose button uses the exit
        // listener. A null result after photos are shown only gives a network error toast. An
        // empty list gives "no data" or "no more data", depending on whether any photo is already
        // shown.
        Result result = snsRequest.parsePhotos(440, json);
        DialogUtil.dismissProgress();
        if (result == null && photoAdapter.getCount() == 0)
        {
            new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("没有数据").setPositiveButton("确定", 
            		new AlbumExitDialogListener(this)).show();
        } else if (result == null)
        {
            ToastUtils.showNetworkError(mActivity);
        }
        else if (((ArrayList) result.getObject()).size() == 0)
        {
            if (photoAdapter.getCount() == 0)
            {
                new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("没有数据")
                .setPositiveButton("确定", new AlbumExitDialogListener(this)).show();
            }
            else
            {
                new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("没有更多数据")
                .setPositiveButton("确定", new FinishDialogListener(this)).show();
            }
        }
        else
        {
            // The result id is shown as the total after the slash, and it drives swipe-to-exit. An
            // id of 5 shows "/5" and keeps hasMorePhotos true, while an id of 1 sets it false, so
            // a long right swipe then closes the screen.
            totalPhotoSize.setText("/" + result.getId());
            if (result.getId() > 1)
            {
                hasMorePhotos = true;
            } 
            else
            {
                hasMorePhotos = false;
            }
            TextView nickName = (TextView)findViewById(R.id.nickname);
            nickName.setText(((AlbumPhotoBean) ((ArrayList) result.getObject()).get(0)).getNickname());

            // Only the first page fills the caption and counters, so later pages do not replace
            // what is already on screen.
            if (currentPhoto == null)
            {
                currentPhoto = (AlbumPhotoBean) ((ArrayList) result.getObject()).get(0);
                currentPhotoText.setText("1");
                photoText.setText(currentPhoto.getText() + "");
                attentionSize.setText(currentPhoto.getCmt_count());
                praiseCount.setText(currentPhoto.getLike_count());
                giftFlowerSize.setText(currentPhoto.getFlower_num() + "");
                // The caption is set again with emoticons turned into white images, replacing the
                // plain text set above.
                SpannableStringBuilder spannBuilder = EmoticonHelper.spanWithWhiteEmoticons(currentPhoto.getText() + "", this);
                photoText.setText(spannBuilder);

                // Only "0" means not liked; any other value, null included, shows the liked icon.
                if ("0".equals(currentPhoto.getIs_like()))
                {
                    praiseImg.setImageResource(R.drawable.praise_off);
                }
                else
                {
                    praiseImg.setImageResource(R.drawable.praise_on);
                }
            }
            addPhotos((List) result.getObject());
        }

    }

    /**
     * 从上至下显示列表
     */
    final void showTopMenu()
    {
        final Animation showMenuAnim = AnimationUtils.loadAnimation(this, R.anim.top_in);

        // The in animation is attached only while menuShown is true; its end listener is
        // registered either way.
        if (menuShown)
        {
            topMoreMenu.setAnimation(showMenuAnim);
        }

        showMenuAnim.setAnimationListener(new AlbumAnimEndListener(this));

    }

    /**
     * 赞 的回调函数
     * @param json
     */
    final void onPraiseResult(JSONObject json)
    {
        // On errorcode 1 the shown count goes up by one, from "7" to "8", or to "1" when the label
        // is empty. currentPhoto is then marked as liked, so the next tap sends the unlike
        // request.
        int errorcode = json.optInt("errorcode");
        if (errorcode == 1)
        {
            praiseImg.setImageResource(R.drawable.praise_on);
            String praiseText = praiseCount.getText().toString();
            String praiseInt = "";
            if (TextUtils.isEmpty(praiseText))
            {
                praiseInt = "1";
            } else
            {
                int count = Integer.valueOf(praiseText) + 1;
                praiseInt = count + "";
            }
            praiseCount.setText(praiseInt);
            currentPhoto.setIs_like("1");
            currentPhoto.setLike_count(praiseInt);
            ToastUtils.showToast(mActivity, "点赞成功");
        } else
        {
            ToastUtils.showToast(mActivity, "点赞失败");
        }
    }
    
    /**
     * 显示用户登录的dialog
     */
    private void showLoginDialog()
    {
        // Used by the like button and by onSendGiftFlower when no user is logged in.
        new AlertDialog.Builder(mActivity).setTitle("提示")
                .setMessage("登录后才能操作").setPositiveButton("登录",new LoginDialogListener(this))
                .setNegativeButton("取消",new AlbumDismissListener(this))
                .show();
    }

    /**
     * 消除赞的回调函数
     * @param json
     */
    final void onUnpraiseResult(JSONObject json)
    {
        // Mirrors onPraiseResult: "8" becomes "7", an empty label becomes "0", and currentPhoto is
        // marked as not liked.
        int errorcode = json.optInt("errorcode");
        if (errorcode == 1)
        {
            praiseImg.setImageResource(R.drawable.praise_off);
            String praiseText = praiseCount.getText().toString();
            String praiseInt = "";
            if (TextUtils.isEmpty(praiseText))
            {
                praiseInt = "0";
            } else
            {
                int count = Integer.valueOf(praiseText) - 1;
                praiseInt = count + "";
            }
            praiseCount.setText(praiseInt);
            currentPhoto.setLike_count(praiseInt);
            currentPhoto.setIs_like("0");
            ToastUtils.showToast(mActivity, "取消点赞成功");
        } else
        {
            ToastUtils.showToast(mActivity, "取消点赞失败");
        }
    }
    

    public void showRechargeDialog()
    {
        // Shown when a flower send returns errorcode -2.
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("您的豆余额不足，现在去充值")
	            .setPositiveButton("充值", new AlbumRetryListener(this)).setNegativeButton("取消", 
	            		    new AlbumDismissListener(this)).show();
    }

    /**
     * 打开充值页面
     */
    public void openPayPage()
    {
        // Request code 1111 is what onActivityResult waits for before reloading the flower setup
        // after a recharge.
        Intent intent = new Intent(this, PayWebViewActivity.class);
        intent.putExtra("userHex", WoleApplication.getInstance().getUserBean().getUser_hex());
        startActivityForResult(intent, 1111);
    }

    @Override
    public void goToGiftActivityWebView() {
    	// Opens the link only when the gift setup supplied one; no room_user_id extra is passed,
    	// so the web page gets an empty room_user_id value.
    	if(!TextUtils.isEmpty(linkUrl)){
	    	Intent intent = new Intent(mActivity,AdsWebViewActivity.class);
	        intent.putExtra("url", linkUrl);
	        intent.putExtra("titleName", "活动详情");
	        startActivity(intent);
    	}
    }
    
    @Override
    public void initViews()
    {
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vp_img);
        
        topLayout = (RelativeLayout)findViewById(R.id.rLayout_top);
        bottomLayout = (RelativeLayout)findViewById(R.id.rLayout_bottom);
        viewPager = (ViewPager)findViewById(R.id.vp);
        // Watches raw touches on the pager for the swipe-to-exit gesture; onTouch returns false so
        // the pager still scrolls.
        viewPager.setOnTouchListener(this);
        backLayout = (LinearLayout)findViewById(R.id.lLayout_back);
        backLayout.setOnClickListener(this);
        topMoreMenu = (RelativeLayout)findViewById(R.id.top_more_menu);
        moreInfoLayout = (LinearLayout)findViewById(R.id.more_info_ll);
        moreInfoLayout.setOnClickListener(this);
        liveRoomLayout = (LinearLayout)findViewById(R.id.top_liveroom_ll);
        personWebLayout = (LinearLayout)findViewById(R.id.top_person_web_ll);
        liveRoomLayout.setOnClickListener(this);
        personWebLayout.setOnClickListener(this);

        attentionLayout = (LinearLayout)findViewById(R.id.attention_btn_ll);
        praiseLayout = (LinearLayout)findViewById(R.id.praise_btn_ll);
        attentionLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        
        giftFlowerBtnLayout = findViewById(R.id.gift_flower_btn_ll);
        giftFlowerImg = (ImageView)findViewById(R.id.gift_flower_img);
        giftFlowerSize = (TextView)findViewById(R.id.gift_flower_size);
        giftFlowerSizeAdd = (TextView)findViewById(R.id.gift_flower_size_add);
        giftFlowerBtnLayout.setOnClickListener(this);

        currentPhotoText = (TextView)findViewById(R.id.current_photo);
        totalPhotoSize = (TextView)findViewById(R.id.total_photo_size);
        // Shows "/0" until the first page answer supplies the total.
        totalPhotoSize.setText("/" + 0);
        photoText = (TextView)findViewById(R.id.photo_tv);

        attentionSize = (TextView)findViewById(R.id.attention_size);
        praiseCount = (TextView)findViewById(R.id.praise_size);
        praiseImg = (ImageView) findViewById(R.id.praise_img);
        // 设置页边距
        viewPager.setPageMargin(30);
        viewPager.addOnPageChangeListener(new AlbumPageChangeListener(this));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	super.onActivityResult(requestCode, resultCode, data);
    	if(requestCode==1111 && resultCode== mActivity.RESULT_OK){//当用户在充值界面充值成功后重新初始化 花朵数 和豆的数量
            photoFlowerRequest.getPhotoFlowerInit(444,requestCallback);
    	}
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.lLayout_back:
                finish();
                break;

            case R.id.more_info_ll:
                if (topMoreMenu != null)
                {
                    // The menu toggles on whether it is shown right now: a hidden menu becomes
                    // visible with the in animation, and a visible one is hidden with the out
                    // animation.
                    if (topMoreMenu.isShown())
                    {
                        topMoreMenu.setVisibility(View.GONE);
                        hideTopMenu();
                    }
                    else
                    {
                        topMoreMenu.setVisibility(View.VISIBLE);
                        showTopMenu();
                    }
                }
                break;

            case R.id.top_liveroom_ll:
                // The live room and profile screens both get the album owner's id, under
                // "anchorid" and "common_key" respectively.
                Intent liveIntent = new Intent(this, LiveRoomActivity.class);
                liveIntent.putExtra("anchorid", roomUserId);
                startActivity(liveIntent);
                break;

            case R.id.top_person_web_ll:
                Intent personIntent = new Intent(this, NewAnchorInfoActivity.class);
                personIntent.putExtra("common_key", roomUserId);
                startActivity(personIntent);
                break;
            case R.id.gift_flower_btn_ll:
            	// The listener is set again before each show, so selection callbacks come back to
            	// this screen.
            	if(giftFlowerDialog != null){
            		giftFlowerDialog.setOnSelectedGiftFlowerDataListener(this);
            		giftFlowerDialog.show();
            	}
            	break;
            case R.id.attention_btn_ll: //关注、评论按钮
            	Anchor anchor = new Anchor();
            	anchor.setUser_id(roomUserId);
            	Intent i = new Intent();
            	i.setClass(mActivity, AnchorDynamicCommentActivity.class);
            	// The comment screen gets the album owner and the msg_id extra from the intent,
            	// not the message of the photo on screen.
            	i.putExtra("userId", roomUserId);
            	i.putExtra("msgId", msgId);
            	startActivity(i);
            	break;

            // Not liked sends delLike 1 with code 111. Liked sends delLike 2 with code 222.
            // Nothing is sent until the first page load sets currentPhoto.
            case R.id.praise_btn_ll:
            	if (currentPhoto == null)
            	{
            	    break;
            	}
            	SnsMood moodBean = new SnsMood();
            	moodBean.setMsgid(currentPhoto.getMsg_id());
            	int requestCode = 0;
                int delLike = 0;
                if ("0".equals(currentPhoto.getIs_like()))
                {
                    delLike = 1;
                    requestCode = 111;
                }
                else
                {
                    delLike = 2;
                    requestCode = 222;
                }
                // The request goes out only for a logged-in user; otherwise the login dialog is
                // shown and nothing is sent.
                if(app.isLoggedIn()){
                    snsRequest.requestMsgLike(requestCode, requestCallback, currentPhoto.getMsg_id(),
                            currentPhoto.getUser_id(), delLike + "");
                }else{
                	showLoginDialog();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        app= WoleApplication.getInstance();
        // The extras are read before any request, since the photo request needs room_user_id.
        roomUserId = getIntent().getStringExtra("room_user_id");
        msgId = getIntent().getStringExtra("msg_id");
        
        fromVideo =  getIntent().getBooleanExtra("is_from_video", false);
        currentItem = getIntent().getIntExtra("CurrentItem",0);

        // The adapter holds the photos list itself, which is the list addPhotos adds to.
        photoAdapter = new AlbumPhotoPagerAdapter(this, photos,this);
        snsRequest = new SnsRequest();
        // Without a room_user_id no photo request and no progress dialog start, so the pager stays
        // empty.
        if (!TextUtils.isEmpty(roomUserId))
        {
            DialogUtil.showProgress(mActivity, "正在加载中", true);
            snsRequest.requestZbPhotos(440, requestCallback, pageNo+"", roomUserId+"");
        }

        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Loading, empty and failed images all use the default picture. Images are cached on disk
        // only, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        builder.showImageOnLoading(R.drawable.anchor_default)
                .showImageForEmptyUri(R.drawable.anchor_default)
                .showImageOnFail(R.drawable.anchor_default)
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565); // 压缩位图
        displayOptions = builder.build(); // 构建完成
        
        // Made up front so showGiftFlowers fills this dialog instead of building its own.
        giftFlowerDialog = new GiftFlowerDialog(mActivity);
        photoFlowerRequest = new PhotoFlowerRequest();
        // Flower setup request, code 444; the same call runs again after a successful recharge.
        photoFlowerRequest.getPhotoFlowerInit(444,requestCallback);
    }

    @Override
    public void onGiftFlowerDialogDismiss()
    {
        // The flower icon is off while the dialog is closed and on while it is open.
        if (giftFlowerImg != null)
        {
            giftFlowerImg.setImageResource(R.drawable.flower_off);
        }
    }

    @Override
    public void onGiftFlowerDialogShow()
    {
        
        if (giftFlowerImg != null)
        {
            giftFlowerImg.setImageResource(R.drawable.flower_on);
        }
        
        
        // Each opening starts again from the default flower, so a choice left from an earlier
        // opening is dropped and the default's price is shown.
        selectedFlower = defaultFlower;
        if(giftFlowerDialog != null && selectedFlower != null){
        	giftFlowerDialog.setFlowerPriceCount(selectedFlower.getFlower_price()+"");
        }
    }

    /* 执行赠送礼物操作
     */
    @Override
    public void onSendGiftFlower(){
    	// Sends only when there is a selection, a photo on screen and a logged-in user. If the
    	// user is logged in but the flower or photo is missing, nothing happens. The flowers go to
    	// the photo's owner for that photo's message.
    	if(selectedFlower != null && currentPhoto != null && app.isLoggedIn()){
    		// 用户登陆状态下可以赠送花朵
    		photoFlowerRequest.sendPhotoFlower(333,currentPhoto.getUser_id(),currentPhoto.getMsg_id(), selectedFlower, requestCallback);
    	}else if(!app.isLoggedIn()){
    		// 用户未登录状态提示未登陆
    		showLoginDialog();
    	}
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN stores the raw X and ACTION_UP stores the distance moved: a touch down at
		// 100 and up at 450 gives 350.
		switch (event.getAction())
        {
            // 按下时获得X坐标
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int)event.getRawX();
                break;

            // 抬起的同时移动距离，可以判定为左右移动
            case MotionEvent.ACTION_UP:
                swipeDistance = (int)event.getRawX() - touchDownX;
                break;

            default:
                break;
        }
        // 把动作传递给ViewPager,如果向右移动则直接kill掉相册的Activity
        if (swipeDistance > 300)
        {
            // Past 300 px to the right, the screen closes only when hasMorePhotos is false;
            // otherwise the pager simply takes the swipe.
            if (!hasMorePhotos)
            {
                finish();
            }

        }
		return false;
	}

	@Override
	public void setSelectedData(GiftFlowerBean flower) {
		// Called by the dialog when a flower is picked; the dialog's price is updated to match.
		selectedFlower = flower;
		if(giftFlowerDialog != null){
			giftFlowerDialog.setFlowerPriceCount(selectedFlower.getFlower_price()+"");
		}
	}
}
