/*
 * Countdown dialog for a timed grab event that shows a gift icon, start time, remaining time and
 * tip text, plus know-more and got-it actions. The host creates it with a FragmentActivity, fills
 * the text and icon through the setters, and sets the detail url, title and anchor id before the
 * user taps know more. That action opens AdsWebViewActivity for a result with request code 3,
 * passing the url, a title that falls back to 活动详情 when empty, and the anchor id or an empty
 * string. With no url it does nothing, and got it only dismisses the dialog.
 */
package com.sylera.ishow.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.ui.AdsWebViewActivity;

/*************************************************************************************************
 *
 * 倒计时弹窗
 *
 ************************************************************************************************/
public class CountDonwDialog extends Dialog implements View.OnClickListener{
    
    private TextView mLeaveTimeTv;  //剩余秒抢的时间
    private TextView mRobTimeTv;    //开抢时间
    private TextView mIKnowTv;      //我知道了
    private TextView mKnowMoreTv;   //了解更多详情
    private ImageView mIconView;    //顶部礼物图像
    private TextView mRobTipTv;     //开抢倒计时
    
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private String detailTitle;         //倒计时活动详情标题
    private String detailUrl;           //倒计时活动详情url地址
    private String anchorId;            //主播ID
    
    private FragmentActivity mActivity;
    
    /**
     * The activity is kept because the detail page is started with startActivityForResult on it,
     * so the result returns to that activity.
     */
    public CountDonwDialog(FragmentActivity context) {
        super(context, R.style.myDialog);
        mActivity = context;
        mImageLoader = ImageLoader.getInstance();
        initViews(context);
    }

    private void initViews(Context context) {
        View girfDialogShowView = LayoutInflater.from(context).inflate(
                R.layout.dialog_chests, null);
        setContentView(girfDialogShowView);
        // Lets the back key close the dialog as well as the got-it button.
        this.setCancelable(true);
        mRobTipTv = (TextView) girfDialogShowView.findViewById(R.id.chest_robtip_tv);
        mLeaveTimeTv = (TextView) girfDialogShowView.findViewById(R.id.chest_leavetime_tv);
        mIconView = (ImageView) girfDialogShowView.findViewById(R.id.chest_dialog_icon);
        mRobTimeTv = (TextView) girfDialogShowView.findViewById(R.id.chest_robtime_tv);
        
        mKnowMoreTv = (TextView) girfDialogShowView.findViewById(R.id.chest_knowmore_tv);
        mIKnowTv = (TextView) girfDialogShowView.findViewById(R.id.chest_iknow_tv);
        mIKnowTv.setOnClickListener(this);
        mKnowMoreTv.setOnClickListener(this);
    }
    
    /**
     * 设置剩余时间
     */
    public void setLeaveTimeText(String time) {
        // Each setter checks its view for null, so a view missing from the layout is skipped
        // instead of throwing.
        if(mLeaveTimeTv != null)
            mLeaveTimeTv.setText(time);
    }
    
    /**
     * 设置倒计时提示文字
     */
    public void setRobTipText(String tipText) {
        if(mRobTipTv != null)
            mRobTipTv.setText(tipText);
    }
    
    /**
     * 设置开抢时间
     */
    public void setRobTimeText(String time) {
        if(mRobTimeTv != null)
            mRobTimeTv.setText(time);
    }
    
    /**
     * 设置礼物图标
     * @param url
     */
    public void setDialogIcon(String url) {
        // A null or empty url leaves the current icon unchanged; the image library loads the
        // picture into the view asynchronously.
        if(url != null && !url.isEmpty() && mIconView != null)
            mImageLoader.displayImage(url, mIconView);
    }
    
    /**
     * 设置详情链接
     * @param url
     */
    public void setDetailUrl(String url) {
        // Only stored here and read when know more is tapped, so it can be set or changed any time
        // before that.
        detailUrl = url;
    }
    
    public void setDetailTitle(String title) {
    	detailTitle = title;
    }
    
    public void setAnchorId(String id) {
    	anchorId = id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chest_knowmore_tv:    //查看详情
            	// With no url the tap does nothing and the dialog stays open.
            	if(!TextUtils.isEmpty(detailUrl)) {
	            	Intent intent = new Intent(mActivity, AdsWebViewActivity.class);
	            	intent.putExtra("url", detailUrl);
	            	intent.putExtra("titleName", TextUtils.isEmpty(detailTitle)?"活动详情":detailTitle);
	    			intent.putExtra("room_user_id", TextUtils.isEmpty(anchorId)?"":anchorId);
	            	// Request code 3 identifies this launch in the activity's onActivityResult;
	            	// the dialog itself is not dismissed.
	            	mActivity.startActivityForResult(intent, 3);
            	}
                break;
            case R.id.chest_iknow_tv:       //知道了
                CountDonwDialog.this.dismiss();
                break;
        }
    }
}
