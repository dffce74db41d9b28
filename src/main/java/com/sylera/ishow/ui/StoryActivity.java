/*
 * Lists host stories (type 2) or topics (type 3), chosen by the "TYPE" extra, in a list that can
 * be pulled both ways. reloadFirstPage resets the page and calls loadPage, which sends
 * DiscoveryRequest.getDiscoveryList with a StoryResponseListener. loadStoryData passes a JSON
 * reply to StoryLoadTask through ApiClient.execute. showLoading and hideLoading switch the overlay
 * views found in initLoadingViews.
 */
package com.sylera.ishow.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.StoryListAdapter;
import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.request.DiscoveryRequest;

import org.json.JSONObject;

public class StoryActivity extends BaseFragmentActivity {

    LinearLayout loadingView, loadingLayout, noDataLayout;
    FrameLayout retryLayout;
    ImageView loadingImage;
    TextView noDataTv;
    Button noDataBtn;

    ImageButton leftBtn;
    private TextView titleTv;
    PullToRefreshListView listView;

    // 初始化变量
    StoryListAdapter adapter;
    int page = 1;
    int pageCount = 0;
    
    // 2 主播故事，3 话题
    private int type = 2;

    /**
     * Uses the page passed in, not the field, and builds a new request object on every call.
     */
    void loadPage(int page) {
        DiscoveryRequest discoveryRequest = new DiscoveryRequest();
        discoveryRequest.getDiscoveryList(new StoryResponseListener(this), page, type);
    }

    void loadStoryData(JSONObject jo) {
        ApiClient.execute(new StoryLoadTask(this), jo);
    }

    /**
     * Resets the field before loading so later paging continues from page 1.
     */
    final void reloadFirstPage() {
        this.page = 1;
        this.loadPage(page);
    }


    // 初始化控件
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_story);

        leftBtn = (ImageButton) findViewById(R.id.left);
        leftBtn.setOnClickListener(new StoryCloseListener(this));
        titleTv = (TextView) findViewById(R.id.title_tv);
        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_lv);
        listView.setMode(Mode.BOTH);

        // Must run before showLoading, because the overlay methods do nothing while loadingView is
        // null.
        this.initLoadingViews();
        listView.setOnRefreshListener(new StoryRefreshListener(this));
        listView.setOnItemClickListener(new StoryItemClickListener(this));
    }

    @Override
    public void initFragments() {

    }


    protected void initLoadingViews() {
        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_ll);
        retryLayout = (FrameLayout) findViewById(R.id.retry_load_ll);
        loadingImage = (ImageView) findViewById(R.id.loading);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata_ll);
        noDataTv = (TextView) findViewById(R.id.nodata_tv);
        noDataBtn = (Button) findViewById(R.id.no_data_bt);
    }

    /**
     * Calls hideLoading first so the retry and no-data layouts are cleared and only the loading
     * state is shown. The loading image must hold an AnimationDrawable for the cast to succeed.
     */
    protected void showLoading() {
        if (loadingView != null) {
            hideLoading();
            loadingView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingImage.getDrawable()).start();
        }
    }

    @Override
    public void giftPlayEnded() {
    }
    
    /**
     * Hides every overlay state and stops the animation, so a later show starts from a clean
     * state.
     */
    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            ((AnimationDrawable) loadingImage.getDrawable()).stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleTv already exists because initContentView ran during super.onCreate. A type other
        // than 2 or 3 keeps the layout's title but is still sent to the request.
        type = getIntent().getIntExtra("TYPE", 2);
        if(type == 2) {
            titleTv.setText("主播故事");
        } else if(type == 3) {
            titleTv.setText("话题");
        }

        showLoading();
        reloadFirstPage();
    }
}
