/*
 * Shows moods in four tabs chosen by tabType. Tabs 11 and 44 are three-column staggered photo
 * grids, each with its own adapter and page counter. Tabs 22 and 33 share one pull-to-refresh
 * list, moodAdapter and the page counter. A tab click or pull-to-refresh resets the visible panel
 * and calls loadTab, which sends the request through SnsRequest with the shared MoodListCallback;
 * that callback calls finishLoading and then showMoods, addToTab or showEmptyState. Scroll
 * listeners fetch the next page at the end of the content, and refreshing decides whether results
 * replace or extend the items.
 */
package com.sylera.ishow.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.SnsMoodAdapter;
import com.sylera.ishow.adapter.WaterFallListAdapter;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.PauseOnScrollListener;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.ui.LoginActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.ui.PrivatePhotoActivity;
import com.sylera.ishow.ui.SendMoodActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.waterfallex.PullToRefreshStaggeredGridView;
import com.sylera.ishow.view.waterfallex.StaggeredGridView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 主播心情列表页 
 *
 */
public class MoodListFragment extends BaseFragment implements 
								AbsListView.OnScrollListener, 
								PullToRefreshBase.OnRefreshListener<ListView>,
								SnsMoodAdapter.SnsMoodListener,
								CommentSentListener,
								com.sylera.ishow.view.waterfallex.StaggeredGridView.OnScrollListener{
	
	//	1：无数据按钮跳转登录，否则跳转发布心情
	private static int loginState = 1;
	
	private TextView sendTv;
	private View loadingFooter;
	private FrameLayout replyContainer;
	
	/**
	 * Cursor text from the last reply's lasttime field; resolveLastTime parses it for follow-tab
	 * pages after the first.
	 */
	String lastTime;
	//	分页页码
	int newestPage = 1,selectedPage = 1,page = 1,followPage=1;
	
	/*
	 * 这里注意：
	 * 当 tabType 等于  11 时，显示的是  私房精选   数据
	 * 当 tabType 等于  44 时，显示的是  私房最新  数据  ．．． 
	 */
	int tabType = 11;
	
	//	评论追加
	private AnchorCommentFragment moreCommentFragment;
	private SnsCommentFragment commentFragment;
	private Fragment replyFragment;
	
	private View wallLayout;

	/**
	 * Server-reported item totals for tab 44 and tab 11, written by the callback and handed to the
	 * album screen when a grid item is opened.
	 */
	int newestTotalCount = 0, selectedTotalCount = 0, userTotalCount = 0;
	
	/************   最新瀑布流  ************/
	private StaggeredGridView newestGrid = null;	//  瀑布流gridView
    
    PullToRefreshStaggeredGridView newestRefresh = null;
    
    WaterFallListAdapter  newestAdapter = null ;	//  瀑布流的  adapter   
    
    /************   精选瀑布流  ************/
    private boolean selectedFirstLoad = true;		//	是否第一次加载  精选数据
    
    private StaggeredGridView selectedGrid = null;	//  瀑布流gridView
    
    PullToRefreshStaggeredGridView selectedRefresh = null;
    
    WaterFallListAdapter  selectedAdapter = null ;	//  瀑布流的  adapter   
	
	/**
	 * Type 0 opens on the follow tab with the dynamic container. Any other value opens on tab 44
	 * with the image container, and type 1 also hides the send button.
	 */
	public MoodListFragment(int type) {
		this.type = type;
	}
	
	public MoodListFragment() {
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// type is saved here and read back in onCreateView, because Android recreates fragments
		// through the no-argument constructor, which leaves type at 0.
		outState.putInt("type", type);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null)
			type = savedInstanceState.getInt("type", type);
		rootView = inflater.inflate(R.layout.fragment_sns_index, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (type == 0) {
			showFollowTab();
		}else {
			showNewestTab();
		}
	}

	@Override
	public void setupViews() {
		// initListViews creates the adapters and refresh views that resetList, finishLoading and
		// the load methods all use.
		bindViews(rootView, this);
		moodRequest = new SnsRequest();
		newestTv = (TextView) rootView.findViewById(R.id.newest_mood_tv);
		followTv = (TextView) rootView.findViewById(R.id.follow_mood_tv);
		userTv = (TextView) rootView.findViewById(R.id.user_mood_tv);
		hotTv = (TextView) rootView.findViewById(R.id.hot_mood_tv);
		sendTv = (TextView) rootView.findViewById(R.id.send_mood_tv);
		
		ImageButton btn = (ImageButton) rootView.findViewById(R.id.head3_left_icon);
		btn.setOnClickListener(new MoodListBackClickListener(this));
		if (type == 1) {
			sendTv.setVisibility(View.GONE);
		}else {
			((TextView)rootView.findViewById(R.id.discover_title)).setText("动态");
		}
		replyContainer = (FrameLayout) rootView.findViewById(R.id.reply_fragment);
		userTv.setBackgroundResource(R.drawable.button_rank_right_bg);
		initListViews();
		
		newestTv.setOnClickListener(this);
		followTv.setOnClickListener(this);
		userTv.setOnClickListener(this);
		hotTv.setOnClickListener(this);
		sendTv.setOnClickListener(this);
		if (noDataButton != null)
			noDataButton.setOnClickListener(this);
		//	评论Fragment
		commentFragment= new SnsCommentFragment();
		commentFragment.setListener(this);
		
		// The reply fragment is added once and kept hidden; showCommentFragment and
		// hidenChatFragmet only toggle its visibility.
		FragmentTransaction tra = getChildFragmentManager().beginTransaction();
		tra.add(R.id.comment_ll, commentFragment, "comment_ll");
		tra.hide(commentFragment);
		tra.commit();
		
		wallLayout = rootView.findViewById(R.id.id_wall_ll);
		wallLayout.setVisibility(View.GONE);
		
		dynamicContainer = (LinearLayout) rootView.findViewById(R.id.discovery_dynic_container);
		imageContainer = (LinearLayout) rootView.findViewById(R.id.discovery_img_container);
		if (type == 0) {
			dynamicContainer.setVisibility(View.VISIBLE);
			imageContainer.setVisibility(View.GONE);
		}else {
			dynamicContainer.setVisibility(View.GONE);
			imageContainer.setVisibility(View.VISIBLE);
		}
	}
	
	private void hideReplyContainer(){
		replyContainer.setVisibility(View.GONE);
	}
	
	private void showReplyContainer(){
		replyContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Resets all four tab labels to a white background and the default text color, then recolors
	 * only the given view's text. Callers set the pressed background afterwards, and the view must
	 * be a TextView.
	 */
	private void highlightTab(View view) {
		hotTv.setBackgroundColor(getResources().getColor(R.color.white));
		newestTv.setBackgroundColor(getResources().getColor(R.color.white));
		followTv.setBackgroundColor(getResources().getColor(R.color.white));
		userTv.setBackgroundColor(getResources().getColor(R.color.white));
		newestTv.setTextColor(getResources().getColor(R.color.menu_item_active));
		followTv.setTextColor(getResources().getColor(R.color.menu_item_active));
		userTv.setTextColor(getResources().getColor(R.color.menu_item_active));
		hotTv.setTextColor(getResources().getColor(R.color.menu_item_active));
		TextView  tempTv = (TextView)view;
		tempTv.setTextColor(getResources().getColor(R.color.title_bar_color));
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// newest_mood_tv selects tab 11 and hot_mood_tv selects tab 44. The two grid tabs keep
		// their cached items and load only when their adapter is empty, while tabs 22 and 33
		// reload every time because resetList cleared the shared adapter.
		case R.id.newest_mood_tv:
			ScreenUtils.recordClick(activity, ClickEvent.私房精选);
			tabType = 11;
			highlightTab(view);
			view.setBackgroundResource(R.drawable.button_rank_right_pressed_bg);
			resetList();
			// resetList has just shown the loading view, so a grid that already has items must
			// hide it explicitly.
			if (selectedAdapter.getCount() == 0)
				loadNewestMoods();
			else hideLoading();
			break;
		case R.id.follow_mood_tv:
			ScreenUtils.recordClick(activity, ClickEvent.动态关注);
			tabType = 22;
			highlightTab(view);
			view.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
			resetList();
			loadFollowMoods();
			break;
		case R.id.user_mood_tv:
			ScreenUtils.recordClick(activity, ClickEvent.动态个人);
			tabType = 33;
			highlightTab(view);
			view.setBackgroundResource(R.drawable.button_rank_right_pressed_bg);
			resetList();
			loadUserMoods();
			break;
		case R.id.hot_mood_tv:
			ScreenUtils.recordClick(activity, ClickEvent.私房最新);
			tabType = 44;
			highlightTab(view);
			view.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
			resetList();
			if (newestAdapter.getCount() == 0)
				loadSelectedMoods();
			else hideLoading();
			break;
		case R.id.send_mood_tv://发送心情模块
			ScreenUtils.recordClick(activity, ClickEvent.动态发布);
			// A logged-out user gets a login prompt from whichever host activity is present.
			// Request code 77 links the publish result to onActivityResult.
			if (!UserSession.isLoggedIn() && activity!=null) {
				if (activity instanceof MainActivity)
					((MainActivity)activity).postLoginDialog(false,"");
				else 
					if (activity instanceof PrivatePhotoActivity) 
						((PrivatePhotoActivity)activity).showMessage(false, "");
			}else {
				Intent intent = new Intent(activity, SendMoodActivity.class);
				this.startActivityForResult(intent,77);
			}
			break;
		case R.id.retry_load_ll:
			// Retry reloads the current tab using the page counters as they stand.
			loadTab(tabType);
			showLoading();
			break;
		case R.id.no_data_bt:
			// loginState is static, so the value last set by showEmptyState in any instance
			// decides whether this button opens login (1) or the mood editor (2).
			if (loginState == 1) {
				 // 发登陆
				Intent intent =new Intent (activity,LoginActivity.class);
				activity.startActivityForResult(intent,3);
			}else {
				// 跳转  发布心情  
				Intent intent =new Intent (activity,SendMoodActivity.class);
				this.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful publish must return a Result under common_key. Its message is shown, and
		// the user tab is reselected through performClick so it reloads from page 1.
		if (requestCode == 77 && resultCode == Activity.RESULT_OK) {
			Result result = (Result) data.getSerializableExtra("common_key");
			ToastUtils.showToast(activity,result.getMsg());
			resetList();
			userTv.performClick();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns the cursor sent with follow-tab requests: 0 on page 1 or when no lasttime was
	 * received, otherwise the parsed lasttime, e.g. page 2 with "1400" gives 1400. Integer.valueOf
	 * throws NumberFormatException for text that is not a decimal int.
	 */
	private int resolveLastTime(){
		if (page==1){
			lastTimeValue = 0;
		}else{
			if (!TextUtils.isEmpty(lastTime)) {
				lastTimeValue = Integer.valueOf(lastTime);
			}else{
				lastTimeValue = 0;
			}
		}
		
		return lastTimeValue;
	}
	
	@SuppressLint("NewApi")
	private void initListViews(){
		// The follow list and both grids are created once here and kept. Tab switches only change
		// which of them is visible.
		followRefresh = (PullToRefreshListView) rootView.findViewById(R.id.pull_to_refresh_lv);
		LayoutInflater inflater = LayoutInflater.from(activity);
		followRefresh.setOnRefreshListener(this);
		// loadingFooter is not attached here; onScroll adds it for a list page load and
		// finishLoading removes it.
		loadingFooter = inflater.inflate(R.layout.layout_loading_more, null);
		followListView = followRefresh.getRefreshableView();
		moodList = new ArrayList<SnsMood>();
		moodAdapter = new SnsMoodAdapter(context, inflater,moodList,this);
		moodAdapter.setUserMood(false);
		followListView.setAdapter(moodAdapter);
		followListView.setDividerHeight(0);
		followListView.setOnScrollListener(this);
		retryView.setOnClickListener(this);
		
		
		/********************   最新  **********************/
		newestRefresh = (PullToRefreshStaggeredGridView) rootView.findViewById(R.id.mNewestListView);
		newestGrid = newestRefresh.getRefreshableView();
		loadingFooter.setVisibility(View.VISIBLE);
		// Each grid holds its own LinkedList, so tab 44 and tab 11 keep their items independently
		// of each other and of moodList.
		LinkedList<SnsMood> mInfos = new LinkedList<SnsMood>();
		newestAdapter = new WaterFallListAdapter(activity, mInfos);
		newestGrid.setAdapter(newestAdapter);
        newestGrid.setColumnCount(3);
        newestRefresh.setOnRefreshListener(new NewestRefreshListener(this));
        // Both grids wrap this fragment in a PauseOnScrollListener built with the adapter's image
        // loader, so grid scroll events still reach the fragment's onScroll.
        newestGrid.setOnScrollListener(new PauseOnScrollListener(WaterFallListAdapter.getImageLoager(),true, true,this));
        newestGrid.setOnItemClickListener(new NewestItemClickListener(this));
        
        /********************   精选 **********************/
        selectedRefresh = (PullToRefreshStaggeredGridView) rootView.findViewById(R.id.mSelectedListView);
        selectedGrid = selectedRefresh.getRefreshableView();
        LinkedList<SnsMood> mInfos2 = new LinkedList<SnsMood>();
        selectedAdapter = new WaterFallListAdapter(activity, mInfos2);
        selectedGrid.setColumnCount(3);
        selectedGrid.setAdapter(selectedAdapter);
        selectedGrid.setOnScrollListener(new PauseOnScrollListener(WaterFallListAdapter.getImageLoager(),true, true,this));
        selectedRefresh.setOnRefreshListener(new SelectedRefreshListener(this));
        selectedGrid.setOnItemClickListener(new WaterfallItemClickListener(this));
	}
	
//	/****************************** Tab 切换后　更新重新加载时会用到的全局变量 ****************************/
	//	Common Variables
	SnsMoodAdapter moodAdapter;	//	数据适配器
	private int type, lastTimeValue = 0;
	/**
	 * When refreshing is true the next result replaces the items; when it is false the result is
	 * appended.
	 */
	boolean refreshing = true, noMoreData;
	private boolean commentOpened = false;
	
//	****************************************** Tab Views *******************************************
	private TextView newestTv, followTv, userTv, hotTv;
	PullToRefreshListView followRefresh;
	private ListView followListView;
	private ArrayList<SnsMood> moodList;// 列表数据集
	private LinearLayout dynamicContainer;
	private LinearLayout imageContainer;

//	******************************************* Activity Requests *********************************
	
	private SnsRequest moodRequest=null;
	
//	******************************************* Request Callbacks ********************************
	
	private RequestCallback moodCallback = new MoodListCallback(this);
	
	/**
	 * Resets list paging and shows the loading view. Only tabs 22 and 33 clear data; the grids
	 * keep their adapters and are only made visible. newestPage and selectedPage are left as they
	 * are, and only the grid pull-to-refresh listeners set them back to 1.
	 */
	void resetList(){
		//	Reset some old variables. 
		noMoreData = false;
		loadingMore = false;
		page = 1;
		showLoading();
		if (tabType == 22 || tabType == 33) {
			moodAdapter.clear();
			followRefresh.setVisibility(View.GONE);
			newestRefresh.setVisibility(View.GONE);
			followListView.removeFooterView(loadingFooter);
			selectedRefresh.setVisibility(View.GONE);
			moodAdapter.notifyDataSetChanged();
		} else if (tabType == 44) {
			followRefresh.setVisibility(View.GONE);
			newestRefresh.setVisibility(View.VISIBLE);
			selectedRefresh.setVisibility(View.GONE);
		}else if (tabType == 11) {
			followRefresh.setVisibility(View.GONE);
			newestRefresh.setVisibility(View.GONE);
			selectedRefresh.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Chooses the empty page from login state and tab. The logged-in follow tab shows text only,
	 * and the logged-in user tab offers publishing (loginState 2). The grids hide the button.
	 * Every other case, including logged-out list tabs, offers login (loginState 1).
	 */
	final void showEmptyState(){
		if (UserSession.isLoggedIn() && tabType == 22) {
			showEmpty(new String[]{getStringRes(R.string.no_follow)});
		}
		else if (UserSession.isLoggedIn() && tabType ==33) {
			noDataButton.setVisibility(View.VISIBLE);
			noDataButton.setText(getStringRes(R.string.no_send));
			noDataButton.setTextColor(getColorRes(R.color.white));
			noDataButton.setBackgroundDrawable(getDrawableRes(R.drawable.charge_btn_bg));
			loginState = 2;
			showEmpty(new String[]{getStringRes(R.string.no_person_mood)});
		}
		else if (tabType == 11 || tabType == 44) {
			noDataButton.setVisibility(View.GONE);
			showEmpty(new String[]{getStringRes(R.string.no_data_photo_wall)});
		}
		else{
			noDataButton.setVisibility(View.VISIBLE);
			noDataButton.setBackgroundDrawable(getDrawableRes(R.drawable.gray_button_bg));
			noDataButton.setText(getStringRes(R.string.now_login));
			noDataButton.setTextColor(getColorRes(R.color.common_666));
			noDataButton.setTag(1);
			loginState = 1;
			showEmpty(new String[]{getStringRes(R.string.no_login)});
		}
	}

	/**
	 * Only tabs 22 and 33 reach this method. page advances after each non-empty result, so after
	 * the first page it is 2 and resolveLastTime starts sending lastTime.
	 */
	void showMoods(ArrayList<SnsMood> mms) {
		if (refreshing){
			moodAdapter.clear();
			moodAdapter.addAll(mms);
		}else{
			moodAdapter.addAll(mms);
		}
		page++;
		moodAdapter.notifyDataSetChanged();
	}

	/**<pre>
	 *	 * TAB 切换操作  ,加载数据
	 * </pre>
	 */
	void loadTab(int ttype){		
		// Tab 11 calls loadNewestMoods and tab 44 calls loadSelectedMoods. Tab 11 requests
		// selectedPage with order like, and tab 44 requests newestPage with an empty order. Any
		// other value sends nothing.
		if(ttype == 11){  //精选tab 
			loadNewestMoods();
		}else  
			if(ttype == 22){//关注的人的  tab 
			loadFollowMoods();
		}else  
			if(ttype == 33){ //我的心情 
				loadUserMoods();
			}else //最新的 tab
				if(ttype == 44)
					loadSelectedMoods();
	}

	/**	<pre>
	 	 加载私房最新分页数据
	    </pre>
	 */
	private void loadSelectedMoods(){
		moodAdapter.setUserMood(false);//不是用户的心情
		// Every request asks for 18 items, the same threshold the list onScroll uses to decide
		// that a page was full.
		moodRequest.requestPhotoWall(44, moodCallback,
				String.valueOf(newestPage), "0","",
				"18");
	}
	/**	<pre>
	 	 加载私房精选分页数据
	    </pre>
	 */
	private void loadNewestMoods(){
		moodAdapter.setUserMood(false);//不是用户的心情
		moodRequest.requestPhotoWall(11, moodCallback,
				String.valueOf(selectedPage), "0","like",
				"18");
	}
	/** 加载我关注主播的直播心情分页数据
	 */
	private void loadFollowMoods(){
		moodAdapter.setUserMood(false);//不是用户的心情
		moodAdapter.refreshGiftFlowerDatas();//更新礼物、鲜花数据
		// Unlike the other loaders, the follow request also sends the lasttime cursor next to the
		// page number.
		moodRequest.requestSnsIndex(22, moodCallback,
				String.valueOf(page), "18",String.valueOf(resolveLastTime()));
	}
	/** <pre>
	  .加载用户自己发表的心情分页数据
	  </pre>
	 */
	private void loadUserMoods(){
		moodAdapter.setUserMood(true);//是用户自己的心情
		moodAdapter.refreshGiftFlowerDatas();//更新礼物、鲜花数据
		moodRequest.requestMySnsMsgs(33, moodCallback,
				String.valueOf(page), "18");
	}
	
	/**
	 * Set by the grid scroll listener before a page request and cleared in finishLoading and
	 * resetList, so repeated grid scroll events cannot send overlapping requests.
	 */
	private boolean loadingMore = false;//加载更多（你正在加载）

	@Override
	public void onSendFinished() {
		hidenChatFragmet();
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		noMoreData = false;
		page = 1;
		loadTab(tabType);
	}
	public void onCommentDismissed() {
		
	}

	/**
	 * 首页四个按钮选项卡显示接口
	 * 
	 * common func 
	 */
	public void showNewestTab() {
		// resetList runs with the previous tabType; the callback later makes the tab-44 panel
		// visible.
		resetList();
		tabType = 44;
		highlightTab(hotTv);
		hotTv.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
		loadTab(tabType);
	}
	
	public void selectUserTab(){
		// Goes through performClick so that selecting the user tab in code takes the same path as
		// a real tap.
		if (userTv!=null) {
			userTv.performClick();
		}
	}

	public void showFollowTab() {
		resetList();
		tabType = 22;
		highlightTab(followTv);
		followTv.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
		loadTab(tabType);
	}
	
	/*****************************  Items clicking listeners *****************************/
	
	/**
	 *	 * 跳转主播资料页
	 */
	@Override
	public void goToAnchorFrg(String user_id) {
		Intent intent = new Intent(activity,NewAnchorInfoActivity.class);
		intent.putExtra("common_key", user_id);
		startActivity(intent);
	}
	
	/**
	 * 打开更多评论
	 */
	@Override
	public void gotoMoreCommentFrg(SnsMood m) {
		showReplyContainer();
		moreCommentFragment = new AnchorCommentFragment();
		moreCommentFragment.setCmid(m.getMsgid());
		moreCommentFragment.setAnchorId(m.getUser_id());
		FragmentTransaction tra =getChildFragmentManager().beginTransaction();
		tra.add(R.id.reply_fragment,moreCommentFragment);
		replyFragment=moreCommentFragment;
		// commitAllowingStateLoss lets this run after the host state is saved, but the transaction
		// is then not kept if that state is restored.
		tra.commitAllowingStateLoss();
	}
	
	public void closeMoreComments(){
		hideReplyContainer();
		// Expects gotoMoreCommentFrg to have run first, since it removes the fragment stored
		// there.
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.remove(moreCommentFragment);
		replyFragment=null;
		fragmentTransaction.commit();
	}
	
	
	/****************************** 切换到下一个 Tab 时的处理 ****************************/
	/**
	 * 1. 结束读取页面请求操作时的Loading 效果,对于所有的 Tab 都是一样的。
	 */
	final void finishLoading() {
		// Runs for every reply and error. Whichever tab made the request, it completes all three
		// refresh views and removes the list footer. Removing the footer also re-enables list
		// paging, because onScroll requires exactly one footer.
		loadingMore = false;
		hideLoading();
		wallLayout.setVisibility(View.GONE);
		followListView.removeFooterView(loadingFooter);
		newestRefresh.onRefreshComplete();
		selectedRefresh.onRefreshComplete();
		followRefresh.onRefreshComplete();
	}
	/**
	 * 2. 批量添加心情信息数据到 mood list.
	 */
	void addToTab(ArrayList<SnsMood> msgs) {
		// Appends to the current grid, clearing it first when refreshing, and advances that grid's
		// page counter. Tab 11 also clears selectedFirstLoad, which enables grid paging on that
		// tab.
		if(tabType == 44){//最新的tab
			if(refreshing){
				newestAdapter.clear();
			}
			newestAdapter.addItemLast(msgs);
			newestPage++;
			newestAdapter.notifyDataSetChanged();
		}else  if(tabType == 11){//精选tab
			selectedFirstLoad = false;//结束  第一次 加载这个标记
			
			if(refreshing){
				selectedAdapter.clear();
			}
			selectedAdapter.addItemLast(msgs);
			selectedPage++;
			selectedAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 打开评论窗口
	 */
	@Override
	public void showCommentFragment(SnsMood feed, MsgComment reply) {
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.show(commentFragment);
		replyFragment=commentFragment;
		fragmentTransaction.commit();
		commentFragment.setupReply(feed,reply);
		// commentOpened is what isOpenCommentFragmet reports; hidenChatFragmet resets the reply
		// state and clears it.
		commentOpened = true;
	}
	
	@Override
	public void hidenChatFragmet() {
		commentFragment.reset();
		FragmentTransaction fragmentTransaction =getChildFragmentManager().beginTransaction();
		fragmentTransaction.hide(commentFragment);
		fragmentTransaction.commit();
		commentOpened = false;
	}
	
	@Override
	public boolean isOpenCommentFragmet() {
		return commentOpened;
	}
	/**
	 * ListView滚动加载数据
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 18 is the page size of every request, so fewer items means the first page was short and
		// there is nothing more to fetch.
		if (totalItemCount < 18)// 当前页没有加满不需要加载下一页
			return;
		// 是否读取更多：更多数据，无更多数据，正在加载
		boolean moreAvailable = firstVisibleItem+visibleItemCount>=totalItemCount
				&&followListView.getFooterViewsCount()==1&&!noMoreData&&isNetworkAvailable();
		if (moreAvailable) {
			loadingFooter.setVisibility(View.VISIBLE);
			followListView.addFooterView(loadingFooter);
			refreshing = false;
			loadTab(tabType);
		}
	}

	@Override
	public void onScroll(StaggeredGridView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 是否读取更多：更多数据，无更多数据，正在加载
		
		//最新的 zone 采用 分页方式
		if (tabType == 44 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
				&& !noMoreData && isNetworkAvailable()&&!loadingMore) {
			loadingMore = true;
			if (wallLayout != null) {
				wallLayout.setVisibility(View.VISIBLE);
			}
			refreshing = false;
			loadTab(tabType);
		}
	
		
		//精选 采用 加载更多  
		if (tabType == 11 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
				&& !noMoreData && isNetworkAvailable()&&!loadingMore&&!selectedFirstLoad) {
			loadingMore = true;
			if (wallLayout != null) {
				wallLayout.setVisibility(View.VISIBLE);
			}
			refreshing = false;
			loadTab(tabType);
		}
		
	}
	
	@Override
	public void onScrollStateChanged(StaggeredGridView view, int scrollState) {
		
	}

}
