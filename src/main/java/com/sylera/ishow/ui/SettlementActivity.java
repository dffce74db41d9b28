/*
 * Shows a host's settlement summary: today's and this month's amounts, live time and live days.
 * onCreate sends one ZhuboRequest.requestDeal call, and SettlementResponseListener receives the
 * reply with a reference to this activity. The history row opens SettlementHistoryActivity.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.ZhuboRequest;

/**
 * 结算
 *
 */
public class SettlementActivity extends BaseActivity {

    //今日结算金额
    TextView settleTodayTv;
    //本月结算金额
    TextView settleMonthTv;
    
    //今天直播时长
    TextView liveTimeTodayTv;
    //本月直播时长
    TextView liveTimeMonthTv;
    
    //本月直播天数
    TextView liveTimeDaysTv;
    private RelativeLayout historyItem;
    
    private ZhuboRequest settleRequest;
    
    /**
     * Created with the instance, so it exists before onCreate sends the first request.
     */
    private RequestCallback callback = new SettlementResponseListener(this);
    
    /**
     * 请求结算数据
     */
    private void requestSettlement() {
        // Created lazily once and reused for any later request.
        if(settleRequest == null) {
            settleRequest = new ZhuboRequest();
        }
        settleRequest.requestDeal(0, callback);
    }
    
    @Override
    public void initViews() {
        setContentView(R.layout.activity_settlement);
        
        settleTodayTv = (TextView) findViewById(R.id.settle_today);
        settleMonthTv = (TextView) findViewById(R.id.settle_month);
        liveTimeTodayTv = (TextView) findViewById(R.id.tv_livetime_today);
        liveTimeMonthTv = (TextView) findViewById(R.id.tv_livetime_month);
        liveTimeDaysTv = (TextView) findViewById(R.id.tv_livetime_days);
        
        historyItem = (RelativeLayout) findViewById(R.id.item_tohistorydata);
        // The activity itself handles the click, and onClick below sends this row's id to the
        // history screen.
        historyItem.setOnClickListener(this);
        
        settleTodayTv.getPaint().setFakeBoldText(true);
        settleMonthTv.getPaint().setFakeBoldText(true);
        
        setmBaseView(findViewById(R.id.header));
        setTitle("结算");
    }
    
    
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then only the history row is matched here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_tohistorydata:
                startActivity(new Intent(SettlementActivity.this, SettlementHistoryActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Sent after super.onCreate so the reply has views to fill.
        requestSettlement();
    }

}
