/*
 * Shows gift rankings for live anchors in a list whose pull mode is disabled. Work starts the
 * first time the fragment becomes visible: setupRank builds one tab per rankPeriods entry in
 * typeContainer, creates three adapters and loads tab 0. loadRank sends the selected tab's tid and
 * rankPeriod to ShowApi with this fragment as callback, and loadComplete passes the result to
 * showAnchors, which picks an adapter from fourTabs and rankPeriod. showRank, reached through
 * callShowRank, replaces the title, period and tab set and reloads; the title opens a popup of
 * rankNames.
 */
package com.sylera.ishow.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.GiftStarRankAdapter;
import com.sylera.ishow.adapter.RankListAdapter;
import com.sylera.ishow.adapter.RichGiftRankAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.RankType;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

/**
 * 排行榜列表
 * 
 */
@SuppressLint("ValidFragment")
public class RankFragment2 extends BaseListFragment implements
        View.OnClickListener, LoadCompleteListener<ArrayList<Anchor>> {
    
    private LayoutInflater inflater;
    
    private LinearLayout typeContainer;
    
    /**
     * Created in setupRank and given to all three adapter constructors; results go in through each
     * adapter's addAll.
     */
    private ArrayList<Anchor> anchors;
    
    /**
     * Package-private because AnchorItemClickListener reads the tapped Anchor from this list's
     * adapter.
     */
    PullToRefreshListView anchorList;
    
    /**
     * Tab definitions whose getTid values loadRank sends; setupRank points this at rankPeriods,
     * and showRank swaps in a caller's list.
     */
    ArrayList<RankType> rankTypes;
    ArrayList<String> rankNames;
    /**
     * rankPeriod is sent with every request and, together with fourTabs, picks the adapter in
     * showAnchors; selectedTid holds the tid of the tab last loaded.
     */
    private int rankPeriod, selectedTid;
    /**
     * Always this fragment, set in setupRank; passed to ShowApi as the result listener.
     */
    private LoadCompleteListener callback;
    PopupWindow popupWindow;
    
    /**
     * 明星礼物榜
     */
    private RankListAdapter rankListAdapter;
    /**
     * 富豪礼物榜
     */
    private RichGiftRankAdapter richGiftAdapter;
    private GiftStarRankAdapter starGiftAdapter;
    private int page = 0;
    /**
     * loadRank resets this to 1 before each request, and only getWeekStar receives it.
     */
    private int requestType = 1;
    
    private LayoutParams itemLayoutParams;
    
    /**
     * True when the current tab set has four entries; it selects getTopList over getWeekStar and
     * enables the first two adapters. Starts true, matching the four rankPeriods setupRank uses.
     */
    boolean fourTabs = true;
    
    TextView tab1, tab2, tab3, tab4;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        contentView = inflater.inflate(R.layout.fragment_rank, null);
        return contentView;
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        // setupRank runs only on the first show; buildTypeTabs only adds views, so a second run
        // would duplicate every tab.
        if (!hidden && !loaded) {
            setupRank();
            loaded = true;
        }
    }
    
    /**
     * All tabs share one width picked from the tab count: on a 1080-pixel screen, 4 types get 270
     * each and 3 get 360, while a single type fills the row.
     */
    private void buildTypeTabs(int screenWidth) {
        int size = rankTypes.size();
        switch (size) {
        case 1:
            itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            break;
        case 2:
            itemLayoutParams = new LayoutParams(screenWidth / 2,
                    LayoutParams.WRAP_CONTENT);
            break;
        case 3:
            itemLayoutParams = new LayoutParams(screenWidth / 3,
                    LayoutParams.WRAP_CONTENT);
            break;
        case 4:
            itemLayoutParams = new LayoutParams(screenWidth / 4,
                    LayoutParams.WRAP_CONTENT);
            break;
        // Zero or more than four types land here: five types on a 1080-pixel screen get 270 pixels
        // each, and on a 480-pixel screen a fixed 200 each, 1000 in all.
        default:
            if (screenWidth >= 720) {
                itemLayoutParams = new LayoutParams(screenWidth / 4,
                        LayoutParams.WRAP_CONTENT);
            } else {
                itemLayoutParams = new LayoutParams(200,
                        LayoutParams.WRAP_CONTENT);
            }
            break;
        }
        for (int i = 0; i < size; i++) {
            TextView typeTv = (TextView) layoutInflater.inflate(
                    R.layout.item_anchor_type, null);
            RankType rankType = rankTypes.get(i);
            typeTv.setText(rankType.getName());
            // The tag holds the tab's index in rankTypes, the same kind of index loadRank takes.
            typeTv.setTag(i);
            typeTv.setOnClickListener(new RankTagClickListener(this));
            typeContainer.addView(typeTv, itemLayoutParams);
        }
    }
    
    /**
     * Static entry that forwards to showRank; the raw list must hold RankType entries, or
     * showRank's reads fail with ClassCastException.
     */
    static void callShowRank(RankFragment2 fragment, String rankTitle,
            int rankPeriod, ArrayList rankTypes) {
        fragment.showRank(rankTitle, rankPeriod, rankTypes);
    }
    
    void showRank(String rankTitle, int rankPeriod,
            ArrayList<RankType> rankTypes) {
        this.rankTitle = rankTitle;
        this.rankPeriod = rankPeriod;
        titleView.setText(rankTitle);
        this.rankTypes = rankTypes;
        // A four-entry set fills all tabs; any other size needs at least three entries, which go
        // to tab1, tab3 and tab4 while tab2 is hidden.
        if (this.rankTypes.size() == 4) {
            fourTabs = true;
            tab1.setText(this.rankTypes.get(0).getName());
            tab2.setText(this.rankTypes.get(1).getName());
            tab3.setText(this.rankTypes.get(2).getName());
            tab4.setText(this.rankTypes.get(3).getName());
            tab2.setVisibility(View.VISIBLE);
        } else {
            fourTabs = false;
            tab1.setText(this.rankTypes.get(0).getName());
            tab3.setText(this.rankTypes.get(1).getName());
            tab4.setText(this.rankTypes.get(2).getName());
            tab2.setVisibility(View.GONE);
        }
        // Styles reset to tab1 selected, matching the reload of tab 0 that follows.
        updateTabStyles();
        loadRank(0);
    }
    
    private void showAnchors(ArrayList<Anchor> anchors) {
        clearAdapters();
        // With four tabs, period 0 uses rankListAdapter and periods 1 or 2 use richGiftAdapter;
        // period 3 with four tabs, or any period without them, falls to starGiftAdapter. The
        // adapters are cleared first, so only the chosen one holds data.
        if (fourTabs && rankPeriod == 0) {
            // 明星礼物榜
            rankListAdapter.addAll(anchors);
            anchorList.setAdapter(rankListAdapter);
            rankListAdapter.notifyDataSetChanged();
        } else if (fourTabs && (rankPeriod == 1 || rankPeriod == 2)) {
            richGiftAdapter.addAll(anchors);
            anchorList.setAdapter(richGiftAdapter);
            richGiftAdapter.notifyDataSetChanged();
        } else {
            starGiftAdapter.addAll(anchors);
            anchorList.setAdapter(starGiftAdapter);
            starGiftAdapter.notifyDataSetChanged();
        }
    }
    
    private String rankTitle;
    
    /**
     * Runs only after initViews, since it uses typeContainer and titleView.
     */
    private void setupRank() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Set before loadRank so each request reports back to loadComplete.
        callback = this;
        // The four rankPeriods become the tabs, so buildTypeTabs takes its four-tab width and
        // fourTabs stays true.
        rankTypes = rankPeriods;
        buildTypeTabs(screenWidth);
        anchors = new ArrayList<Anchor>();
        // Built before loadRank, whose clearAdapters call needs all three.
        rankListAdapter = new RankListAdapter(api, activity, layoutInflater, anchors);
        richGiftAdapter = new RichGiftRankAdapter(api, activity, layoutInflater, anchors);
        starGiftAdapter = new GiftStarRankAdapter(api, activity, layoutInflater, anchors);
        // Period 0 shows the first rankNames title and, with four tabs, routes results to
        // rankListAdapter.
        rankPeriod = 0;
        titleView.setText(rankNames.get(rankPeriod));
        loadRank(0);
    }
    
    /**
     * Every tab first gets its unselected background and the active text color, then tab1 is
     * overwritten with white text and its pressed background, so tab1 always ends up highlighted.
     */
    private void updateTabStyles() {
        tab1.setBackgroundResource(R.drawable.button_rank_left_bg);
        tab2.setBackgroundResource(R.color.white);
        tab3.setBackgroundResource(R.color.white);
        tab4.setBackgroundResource(R.drawable.button_rank_right_bg);
        
        tab1.setTextColor(getResources().getColor(R.color.menu_item_active));
        tab2.setTextColor(getResources().getColor(R.color.menu_item_active));
        tab3.setTextColor(getResources().getColor(R.color.menu_item_active));
        tab4.setTextColor(getResources().getColor(R.color.menu_item_active));
        
        tab1.setTextColor(getResources().getColor(R.color.white));
        tab1.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
    }
    
    private void initRankNames() {
        rankNames = new ArrayList<String>();
        rankNames.add("明星礼物榜");
        rankNames.add("富豪礼物榜");
        rankNames.add("新晋富豪礼物榜");
        rankNames.add("本周礼物之星");
        rankNames.add("上周礼物之星");
    }
    
    /**
     * rankPeriods carries tids 0 to 3 and sortTypes carries tids 1 to 3; setupRank takes
     * rankPeriods as its tabs.
     */
    private void initRankTypes() {
        rankPeriods = new ArrayList<RankType>();
        rankPeriods.add(new RankType("日榜", 0));
        rankPeriods.add(new RankType("周榜", 1));
        rankPeriods.add(new RankType("30天榜", 2));
        rankPeriods.add(new RankType("总榜", 3));
        sortTypes = new ArrayList<RankType>();
        sortTypes.add(new RankType("默认", 1));
        sortTypes.add(new RankType("价值", 2));
        sortTypes.add(new RankType("数量", 3));
    }
    
    ArrayList<RankType> rankPeriods, sortTypes;
    
    final void loadRank(int tab) {
        // Only the child whose index equals tab triggers a request; a tab outside the child count
        // loads nothing and shows no loading view. rankTypes must hold an entry at that index.
        for (int tag = 0; tag < typeContainer.getChildCount(); tag++) {
            TextView item = (TextView) typeContainer.getChildAt(tag);
            if (tag == tab) {
                requestType = 1;
                selectedTid = rankTypes.get(tag).getTid();
                // 更新列表
                clearAdapters();
                showLoading();
                if (fourTabs) {
                    // Four tabs use getTopList; otherwise getWeekStar is called, which also takes
                    // requestType.
                    ShowApi.getTopList(api, rankPeriod, selectedTid, callback);
                } else {
                    ShowApi.getWeekStar(api, requestType, rankPeriod,
                            selectedTid, callback);
                }
            }
        }
    }
    
    private void finishLoading() {
        hideLoading();
        // Called on every result, whether or not a refresh was showing.
        anchorList.onRefreshComplete();
    }
    
    private void clearAdapters() {
        rankListAdapter.clear();
        starGiftAdapter.clear();
        richGiftAdapter.clear();
        rankListAdapter.notifyDataSetChanged();
        starGiftAdapter.notifyDataSetChanged();
        richGiftAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void initViews() {
        // initRankNames and initRankTypes fill the lists setupRank later reads, so initViews must
        // run before the fragment is first shown.
        bindViews(contentView, this);
        initRankNames();
        initRankTypes();
        View starHead = contentView.findViewById(R.id.star_header);
        TextView titleTv = (TextView) starHead.findViewById(R.id.title_tv);
        titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, activity
                .getResources().getDrawable(R.drawable.fans_title_arrow), null);
        ImageButton menuIcon = (ImageButton) starHead
                .findViewById(R.id.head3_left_icon);
        menuIcon.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        
        tab1 = (TextView) contentView.findViewById(R.id.btn_rank1);
        tab1.setOnClickListener(new RankButtonClickListener(this));
        tab2 = (TextView) contentView.findViewById(R.id.btn_rank2);
        tab2.setOnClickListener(new RankButtonClickListener(this));
        tab3 = (TextView) contentView.findViewById(R.id.btn_rank3);
        tab3.setOnClickListener(new RankButtonClickListener(this));
        tab4 = (TextView) contentView.findViewById(R.id.btn_rank4);
        tab4.setOnClickListener(new RankButtonClickListener(this));
        
        typeContainer = (LinearLayout) contentView.findViewById(R.id.type_ll);
        
        anchorList = (PullToRefreshListView) contentView
                .findViewById(R.id.pull_to_refresh_lv);
        // Pulling is off, so rows load only through loadRank.
        anchorList.setMode(PullToRefreshBase.Mode.DISABLED);
        anchorList.setOnItemClickListener(new AnchorItemClickListener(this));
        
        retryView.setOnClickListener(this);
        
    }
    
    @Override
    public void refreshViews() {
        
    }
    
    /**
     * 礼物排行榜
     */
    @Override
    public void loadComplete(Result<ArrayList<Anchor>> result) {
        // Loading is hidden before any check, so every outcome, including a null result, clears
        // it.
        finishLoading();
        if (result == null) {
            ToastUtils.showNetworkError(activity);
        } else {
            // An empty list still goes to showAnchors, which leaves the list empty after its
            // clear.
            if (result.getObject().size() == 0) {
                ToastUtils.showToast(activity, "没有更多数据");
            }
            showAnchors(result.getObject());
        }
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_tv:
            LayoutInflater layoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = layoutInflater.inflate(R.layout.layout_simple_list,
                    null);
            ListView menuListView = (ListView) menuView
                    .findViewById(R.id.simple_list);
            menuListView.setAdapter(new StringListAdapter(this, rankNames));
            
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(menuView);
            popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            // A PopupWindow closes on outside touches only when it has a background, so an empty
            // BitmapDrawable is set along with outside-touchable and focusable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.showAsDropDown(titleView);
            
            menuListView.setOnItemClickListener(new RankMenuItemClickListener(
                    this));
            break;
        case R.id.head3_left_icon:
            ((MainActivity) activity).getSlidingMenu().b();
            break;
        }
    }
}
