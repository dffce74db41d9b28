/*
 * Queues styled messages and plays them one at a time as a marquee in a single AutoScrollTextView,
 * which it creates on first use. startScroll takes the head of the queue only when the previous
 * message has finished, as tracked by isOver. The text view calls back over() when its text has
 * left the screen. That call starts the next message, or hides the layout once the queue is empty.
 */
package com.sylera.ishow.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;

public class AutoScrollLayout extends LinearLayout implements AutoScrollTextView.ScrollListener{
	private AutoScrollTextView autoScrollTextView;
	private LinkedList<SpannableStringBuilder> msgs = new LinkedList<SpannableStringBuilder>();
	private Context mContext;
	private boolean isOver = true;//最开始动画完成
	private int viewWidth = 0;
	boolean isOnLayout = false;
	
	public AutoScrollLayout(Context context , AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException; the
        // screen width in pixels becomes the start X of every message.
        Activity activity = (Activity) mContext;   
        DisplayMetrics dm = new DisplayMetrics();   
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        viewWidth = dm.widthPixels;
	}
	
	public AutoScrollLayout(Context context) {
		super(context);
		mContext = context;
        Activity activity = (Activity) mContext;   
        DisplayMetrics dm = new DisplayMetrics();   
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        viewWidth = dm.widthPixels;
	}

	private AutoScrollTextView getAutoScrollTextView(){
		AutoScrollTextView autoScrollTextView = new AutoScrollTextView(getContext());
		autoScrollTextView.setTextSize(16);
		autoScrollTextView.setSingleLine(true);
		autoScrollTextView.setStatusListener(this);
		MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		LayoutParams params  = new LayoutParams(lp);
		autoScrollTextView.setGravity(android.view.Gravity.CENTER_VERTICAL);
		autoScrollTextView.setLayoutParams(params);
		return autoScrollTextView;
	}
	
	/**
	 * Only enqueues; nothing plays until startScroll is called.
	 */
	public void addMsg(SpannableStringBuilder msg){
		msgs.add(msg);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		isOnLayout = true;
	}
	
	@Override
	public void over() {
		isOver = true;
		if(msgs.isEmpty()){
			setVisibility(View.GONE);
		}else{
			startScroll();
		}
	}
	
	@Override
	public void scrollToHead(){
		if(msgs.isEmpty()){
			autoScrollTextView.stopScroll(); 
		}
	}
	
	public void startScroll(){
		// Made visible even when nothing is queued or a message is still running, in which case no
		// new scroll starts.
		setVisibility(View.VISIBLE);
		if(!msgs.isEmpty() && isOver){
			
			if(autoScrollTextView == null){
				autoScrollTextView = getAutoScrollTextView();
				addView(autoScrollTextView);
			}
			autoScrollTextView.setText(msgs.pollFirst());
			// Measures the new text and puts it at the right screen edge before scrolling.
			autoScrollTextView.init(viewWidth);
			autoScrollTextView.startScroll();
			isOver = false;
		}
	}
}
