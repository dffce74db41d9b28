/*
 * Lists the user's owned props, a VIP stealth item and a show card, with a description, an expiry
 * date and an action button. For a "vip" item the button switches stealth on or off through
 * setInvisibleFlag. For any other item it opens a dialog of renewal periods and calls buyTool. The
 * purchase callback updates the item's end day on success and offers a recharge page when beans
 * run short. Both paths change the item in mList and call notifyDataSetChanged, so the rows are
 * redrawn from the updated data. The loading view has to be supplied through setLoading before a
 * stealth toggle completes.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.bean.WxPropInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.ToolRequest;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.ViewHolder;

import org.json.JSONObject;

public class MPropListAdapter extends AdapterBase<WxPropInfo> {


    String[] title={"勋章","防踢","满人进入","特色表情包","特色礼物特权","优先体验权"};
    String[] descrip={"尊贵标志闪亮登场","不会被等级低的管理员踢走","游遍所有房间，毫无阻挡","尊享VIP独有表情","尊享VIP专属礼物购买权限","新功能为你开放"};

    String[] xiuTitle={"额外阳光","专属礼物","阳光卡","至尊身份","排位直升","满人进入"};
    String[] xiuDescrip={"每日50阳光轻松完成培花","每日领取20个,总价值3000豆","身份象征,你也能拥有","炫酷图标,更显尊贵","瞬间超越所有,永不止步","游遍所有房间,毫无阻挡"};
    /**
     * Renewal periods in months; priceFormat builds the dialog rows from these, and the dialog's
     * item index picks the month count to send, so both must use the same order.
     */
    final int[] months={1,3,6,12};
    /**
     * Shared callback for every buyTool call from showBuyDialog.
     */
    RequestCallback mTaskCallBack=new RequestCallback() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(int id, JSONObject json) {
            int code=json.optInt("errorcode");
            switch (code) {
                case 1:
                    JSONObject data=json.optJSONObject("data");
                    String endDay=data.optString("endDay");
                    // The request id is used as the item position, matching the position passed as
                    // buyTool's first argument; for example, renewing row 1 updates mList.get(1).
                    WxPropInfo info=mList.get(id);
                    info.setEndDay(endDay);
                    ToastUtils.showToast(context, "续费成功");
                    notifyDataSetChanged();
                    break;
                case -2://豆不足
                    showToCashDialog();
                    break;
                // Any other code, including failures, only shows the server's msg text.
                default:
                    ToastUtils.showToast(context, json.optString("msg"));
                    break;
            }
        }

        @Override
        public void onError(int id, Exception e) {
        }
    };

    Activity context;
    ToolRequest mShopVipService=new ToolRequest();
    private LayoutInflater mLayoutinflater;
    public MPropListAdapter(Activity context){
        this.context=context;
        this.mLayoutinflater=LayoutInflater.from(context);
    }


    @Override
    protected View getExView(int postion, View convertview, ViewGroup parent) {
        ImageView iconView;
        TextView nameView;
        LinearLayout contentLayout;
        TextView timeView;
        Button btnBuy;

        JSONObject price;
        // A new row is inflated only when no recycled view is given; otherwise the recycled view
        // is filled again.
        if(convertview==null){
            convertview=mLayoutinflater.inflate(R.layout.item_mprop, null);
        }
        iconView=ViewHolder.findView(convertview, R.id.prop_icon);
        nameView=ViewHolder.findView(convertview, R.id.prop_name);
        contentLayout=ViewHolder.findView(convertview, R.id.prop_content);
        timeView=ViewHolder.findView(convertview, R.id.prop_time);
        btnBuy=ViewHolder.findView(convertview, R.id.prop_buy);

        WxPropInfo info=mList.get(postion);
        price=info.getPrice();
        // The button label reflects the current stealth state: invisible 0 shows "使用" (use), any
        // other value shows "取消" (cancel).
        if (info.getType().equals("vip")) {
            if (info.getInvisible()==0) {
                btnBuy.setText("使用");
            }else {
                btnBuy.setText("取消");
            }
            nameView.setText("VIP隐身");
            // With a null title, formatContent shows only this single description line.
            formatContent(contentLayout, null, new String[]{"VIP会员的专属权限道具，购买VIP会员后获得，使用后可悄悄进入房间，不被房间内的其他人发现"});
            // The vip listener toggles stealth and does not use the price it is given.
            btnBuy.setOnClickListener(new OnBuyListener("buy_vip", price, postion));
            iconView.setBackgroundResource(R.drawable.ic_vip_all);
            
        }else {
            btnBuy.setText("续费");
            nameView.setText("秀卡");
            formatContent(contentLayout,xiuTitle, xiuDescrip);
            btnBuy.setOnClickListener(new OnBuyListener("buy_xiuCard", price, postion));
            iconView.setBackgroundResource(R.drawable.xiuka_icon);
        }
        timeView.setVisibility(View.VISIBLE);
        // The expiry text starts on a new line after the "有效期至:" label.
        timeView.setText("有效期至:\n"+info.getEndDay());
        return convertview;
    }
    //填充文字内容
    private void formatContent(LinearLayout v,String[] title,String[] content){
        // Old rows are cleared first because the content layout comes from a recycled view. Each
        // title gets a black title line followed by a grey description, so content must have at
        // least as many entries as title.
        if (v!=null) {
            v.removeAllViews();
            if (title!=null) {
                for (int i = 0; i < title.length; i++) {
                    TextView tv=new TextView(context);
                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundColor(Color.WHITE);
                    tv.setTextSize(15);
                    tv.setPadding(8, 3, 5, 0);
                    tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    tv.setText(title[i]);
                    v.addView(tv);
                    
                    TextView tv2=new TextView(context);
                    tv2.setTextColor(Color.GRAY);
                    tv2.setTextSize(13);
                    tv2.setText(content[i]);
                    tv2.setPadding(8, 5, 5, 15);
                    tv2.setBackgroundColor(Color.WHITE);
                    tv2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    v.addView(tv2);
                }
            }else {
                // With no titles, only content[0] is shown, filling the layout.
                TextView tv=new TextView(context);
                tv.setTextColor(Color.GRAY);
                tv.setTextSize(13);
                tv.setText(content[0]);
                tv.setPadding(8, 5, 5, 15);
                tv.setBackgroundColor(Color.WHITE);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                v.addView(tv);
            }
        }
    }
    /**
     * Sends the requested stealth state (1 on, 0 off) and, when the request returns, updates the
     * button label and the stored item.
     */
    final void useHideRight(int invisible,final View btnV,final int postion){
       RequestCallback useCallback=new RequestCallback() {
        @Override
        public void onPreExecute() {
            // The button is disabled until the request returns so repeated taps can't send
            // overlapping toggles.
            btnV.setClickable(false);
            if (loadingView!=null) {
                loadingView.setVisibility(View.VISIBLE);
                AnimationDrawable aa=(AnimationDrawable) loadingView.getBackground();
                aa.start();
            }
        }

        @Override
        public void onPostExecute(int id, JSONObject json) {
            btnV.setClickable(true);
            // Unlike onPreExecute, this dereferences loadingView without a null check, so
            // setLoading must have been called first.
            loadingView.setVisibility(View.GONE);
            AnimationDrawable aa=(AnimationDrawable) loadingView.getBackground();
            aa.stop();
            int code=json.optInt("errorcode");
            // Only errorcode 1 changes the label and stored state; the message toast below is
            // shown for every result.
            if (code==1) {
                TextView b=(TextView) btnV;
                if (invisible==0) {
                    b.setText("使用");
                }else {
                    b.setText("取消");
                }
                WxPropInfo info=mList.get(postion);
                info.setInvisible(invisible);
                notifyDataSetChanged();
            }
            String msg=json.optString("msg");
            ToastUtils.showToast(context, msg);
        }

        @Override
        public void onError(int id, Exception e) {
            btnV.setClickable(true);
            loadingView.setVisibility(View.GONE);
            AnimationDrawable aa=(AnimationDrawable) loadingView.getBackground();
            aa.stop();
            ToastUtils.showToast(context, e.getMessage());
        }
    };
    mShopVipService.setInvisibleFlag(0, invisible, useCallback);
    }
    final void showBuyDialog(final String type, JSONObject priceObj, final int postion) {
        new AlertDialog.Builder(context)
        .setTitle("购买")
        .setItems(priceFormat(priceObj), new OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserBean user=WoleApplication.getInstance().getUserBean();
                if(user!=null){
                    // With no logged-in user nothing is sent and the dialog simply closes; for
                    // example, picking the third row sends "6" months.
                    mShopVipService.buyTool(postion, months[which]+"", type, user.getUserid(), mTaskCallBack);
                }
            }
        }).setNegativeButton("取消", null).show();
    }
    ImageView loadingView;
    public void setLoading(ImageView loadingView){
        this.loadingView=loadingView;
    }
    private String[] priceFormat(JSONObject json){
        String[] prices=new String[months.length];
        for (int i = 0; i < prices.length; i++) {
            // Price keys are month counts as strings; with months[i]=3, the row reads "3个月:" plus
            // price "3" plus "豆".
            prices[i]=months[i]+"个月:"+json.optString(months[i]+"")+"豆";
        }
        return prices;
    }
    class OnBuyListener implements View.OnClickListener {
        private int postion;
        private String buytype;
        private JSONObject price;
        public OnBuyListener(String buytype,JSONObject price,int postion){
            this.buytype=buytype;
            this.price=price;
            this.postion=postion;
        }
        @Override
        public void onClick(View v) {
            if("buy_vip".equals(buytype)){
                WxPropInfo info=mList.get(postion);
                // Flips the stored state: 0 becomes 1 and any other value becomes 0.
                int invisible=info.getInvisible()==0?1:0;//切换功能
                useHideRight(invisible, v, postion);
            }else{
                showBuyDialog(buytype, price, postion);
            }
        }
    }
    /**
     * 提示充值对话框
     */
    public void showToCashDialog() {
        new AlertDialog.Builder(context)
        .setTitle("提示")
        .setMessage("您的豆余额不足，现在去充值")
        .setPositiveButton("充值", new OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoCash();
            }
        }).setNegativeButton("取消", new OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
    public void gotoCash() {
        Intent payIntent=new Intent(context, PayWebViewActivity.class);
        // Assumes a logged-in user, because getUserBean() is dereferenced directly; the pay page
        // is started with request code 5 for the activity's onActivityResult.
        payIntent.putExtra("userHex", WoleApplication.getInstance().getUserBean().getUser_hex());
        context.startActivityForResult(payIntent, 5);
    }
    @Override
    protected void onReachBottom() {
        
    }

}
