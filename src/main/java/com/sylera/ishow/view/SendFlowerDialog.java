/*
 * Builds a confirmation dialog with a title, rich content text, a confirm button and a cancel
 * button. The cancel button is wired to onClick, which dismisses the dialog. The confirm button
 * does nothing until a caller hands a listener to setSureListener.
 */
package com.sylera.ishow.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.ScreenUtils;

public class SendFlowerDialog extends Dialog implements View.OnClickListener {
	
	private Button mCancleButton;
	private Button mSureButton;
	
	private TextView mTitleView;
	private TextView mContentView;
	
	public SendFlowerDialog(Context context) {
		super(context,R.style.dialog);
		initView(context);
	}
	
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_sendgift_add, null);
		
		mSureButton = (Button) view.findViewById(R.id.send_sure_btn);
		mCancleButton = (Button) view.findViewById(R.id.send_cancle_btn);
		
		mTitleView = (TextView) view.findViewById(R.id.send_title_tv);
		mContentView = (TextView) view.findViewById(R.id.send_content_tv);
		
		setContentView(view);
		
		mCancleButton.setOnClickListener(this);
		// Requests a window width of 90% of the screen: on a 1080 px wide screen, (int)(1080*0.9)
		// gives 972.
		getWindow().getAttributes().width = (int)(ScreenUtils.getScreenWidth(context)*0.9);
	}
	

	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.send_cancle_btn:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public void setTitle(String title) {
		// A null or empty title is ignored, so the layout's own title text stays in place.
		if(TextUtils.isEmpty(title)) return;
		mTitleView.setText(title);
	}
	
	public void setContent(SpannableStringBuilder content) {
		// Null or empty content leaves the content view unchanged.
		if(TextUtils.isEmpty(content)) return;
		mContentView.setText(content);
	}
	
	public void setSureListener(View.OnClickListener sureListener) {
		// A null listener is skipped. The confirm button never dismisses the dialog by itself, so
		// the given listener must call dismiss if that is wanted.
		if(mSureButton != null && sureListener != null) {
			mSureButton.setOnClickListener(sureListener);
		}
	}
	
	
}
