/*
 * Shows the user's props in the shop layout, with its header made visible. Loading starts in
 * initViews through ToolRequest and callback, while a retry click goes through ShowApi.getVipInfo
 * with this activity as listener. loadComplete routes each reply by request code to one of two
 * handlers. The renewal handler updates the expiry text or offers a recharge when beans run short.
 * The prop handler adds special item rows and parses monthly prices into priceRows, and a recharge
 * dialog can open a pay web page for a result.
 */
package com.sylera.ishow.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.MPropListAdapter;
import com.sylera.ishow.bean.NameValue;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SolnotorVip;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.request.ToolRequest;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPropVipActivity extends BaseActivity implements OnClickListener, LoadCompleteListener<Result> {

    /**
     * title
     */
    private TextView titleTv = null;

    ListView listView;
    MPropListAdapter adapter;
    ImageView loading;
    /**
     * Request codes that loadComplete reads back from Result.getRequestCode to route a reply.
     */
    private final int propRequestCode = 0;
    private final int vipRequestCode = 1;

    /**
     * Each successful prop load appends one row of four price labels, and nothing in this class
     * removes rows.
     */
    private ArrayList<String[]> priceRows = new ArrayList<String[]>();
    private TextView renewTv;
    private TextView expireTv;
    private LinearLayout specialContainer;
    /**
     * handlePropList shows the no-data view instead of the special items only when this is true.
     */
    private boolean hasNoProp = false;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_shop);
        setmBaseView(getWindow().getDecorView());

        View headView = findViewById(R.id.header_activity_vip_shop);
        headView.setVisibility(View.VISIBLE);

        titleTv = (TextView) headView.findViewById(R.id.title_tv);
        titleTv.setText("我的道具");

        listView = (ListView) findViewById(R.id.wx_prop_list);
        loading = (ImageView) findViewById(R.id.item_loading);

        // The reply to this first load arrives through callback.
        reloadPropList();
    }
    void reloadPropList(){
        new ToolRequest().requestMyTools(propRequestCode,callback);
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.left:
            finish();
            break;
        case R.id.retry_load_ll:
            showLoadView();
            // Tagged with vipRequestCode, which loadComplete routes to handlePropList.
            ShowApi.getVipInfo(aQuery, vipRequestCode, this);
            break;
        default:
            break;
        }
    }

    /**
     * Created at construction, so it already exists when initViews calls reloadPropList.
     */
    private RequestCallback callback = new MyPropVipResponseListener(this);
    @Override
    public void loadComplete(Result result) {
        // Code 0, the value of propRequestCode, goes to the renewal handler and vipRequestCode
        // goes to the prop list handler; any other code is ignored.
        switch (result.getRequestCode()) {
        case 0:
            handleRenewResult(result);
            break;
        case vipRequestCode:
            handlePropList(result);
            break;
        default:
            break;
        }
    }

    /**
     * handle renew result
     * @param result
     */
    private void handleRenewResult(Result result){
        // 404 is a failed request, 1 a successful renewal and -2 too few beans; any other code
        // shows the server message.
        if(result.getCode()==404){
            ToastUtils.showToast(mActivity, "请求失败!");
        }else if (result.getCode() == 1) {
            NameValue vipMsg = (NameValue) result.getObject();
            renewTv.setText("续费");
            // Only the first space-separated token of the description is shown, so "a b" becomes
            // "a"; a description with no space is shown whole.
            expireTv.setText("有效期至:\n" + vipMsg.getDesc().split(" ")[0]);
            DialogUtil.showMessage(this, result.getMsg());
        } else if (result.getCode() == -2) {
            showRechargeDialog();
        } else {
            DialogUtil.showMessage(mActivity, result.getMsg());
        }
    }
    private void addSpecialItems(SolnotorVip solnotorVip) {
        ArrayList<NameValue> specialList = solnotorVip.getAllSpecialList();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (NameValue item : specialList) {
            // Inflated without a parent, then added to specialContainer, one view per special item
            // in list order.
            View layout = inflater.inflate(R.layout.layout_vip_special, null);
            specialContainer.addView(bindVipItem(layout, item));
        }
    }

    private View bindVipItem(View layout, NameValue item) {
        TextView titile = (TextView) layout.findViewById(R.id.vip_title_tv);
        TextView desc = (TextView) layout.findViewById(R.id.vip_desc_tv);
        titile.setText(item.getTitle());
        desc.setText(item.getDesc());
        return layout;
    }

    /**
     * Handle Prop Data
     * @param result
     */
    private void handlePropList(Result result){
        // A 404 toasts a network error and shows the retry view.
        if(result.getCode() == 404){
            ToastUtils.showNetworkError(mActivity);
            showRetryView();
        }else if (result.getCode() == 1) { // load prop data to ui
            hidenLoadView();
            SolnotorVip solnotorVip = (SolnotorVip) result.getObject();
            if (!hasNoProp) {
                addSpecialItems(solnotorVip);
            } else {
                showNoDataView(getStr(R.string.have_no_prop));
            }
            try {
                ArrayList<JSONObject> jsons = new ArrayList<JSONObject>();
                // getAll must be a JSON object string. Otherwise the JSONException is caught below
                // and no price row is added, although the special items were already added above.
                JSONObject json = new JSONObject(solnotorVip.getAll());
                jsons.add(json);
                // jsons holds exactly one object, so this loop runs once per load and adds one
                // row.
                for (int i = 0; i < jsons.size(); i++) {
                    String[] strings = new String[4];
                    // optString gives an empty string for a missing key, so {"1":"30"} yields
                    // "1个月：30豆" here and "3个月：豆" for the absent 3.
                    strings[0] = String.format("1个月：%s豆", jsons.get(i).optString("1"));
                    strings[1] = String.format("3个月：%s豆", jsons.get(i).optString("3"));
                    strings[2] = String.format("6个月：%s豆", jsons.get(i).optString("6"));
                    strings[3] = String.format("12个月：%s豆", jsons.get(i).optString("12"));
                    priceRows.add(strings);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void showRechargeDialog() {
        // The positive button opens the pay page before dismissing; the negative button only
        // dismisses.
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("您的豆余额不足，现在去充值").setPositiveButton("充值", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                openRecharge();
                arg0.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        }).show();
    }

    public void openRecharge() {
        Intent intent = new Intent(mActivity, PayWebViewActivity.class);
        // getUserBean must return a user here, or this line throws NullPointerException.
        intent.putExtra("userHex", mWoleApplication.getUserBean().getUser_hex());
        // The pay page's result returns through onActivityResult with request code 5.
        startActivityForResult(intent, 5);
    }


}
