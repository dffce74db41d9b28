/*
 * Moves its own text leftward by re-laying itself out 2 px every 10 ms from a given x. Once the
 * text has travelled past the left edge by a further view width, it calls the listener's over()
 * and stops.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomMarqueeTextView  extends TextView implements Runnable{
	private int currentScrollX=0;
	/**
	 * Recomputed in pixels on every setText, since TextView's other setText overloads end in the
	 * overridden two-argument one.
	 */
	private int textWidth;
	private StatusListener statusListener;
	private boolean isStop=false;
	private int viewWidth=0;

	public CustomMarqueeTextView(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
	}
	public CustomMarqueeTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public CustomMarqueeTextView(Context context){
		super(context);
	}

	private void getTextWidth(){
		Paint paint = this.getPaint();
		String str = this.getText().toString();
		textWidth = (int)paint.measureText(str);
	}

	public void setStatusListener(StatusListener statusListener){
		this.statusListener=statusListener;
	}

	@Override
	public void setText(CharSequence text, BufferType type){
		super.setText(text, type);
		getTextWidth();
	}
	
	public void startScroll(int start){
		isStop=false;
		currentScrollX=start;
		// Kept as extra travel past the left edge: starting at 300 with a 200-px text, the end is
		// x = -500, after 400 steps of 2 px.
		viewWidth=start;
		layout(currentScrollX, getTop(), currentScrollX + textWidth, getBottom());
		post(this);
	}
	/**
	 * Resumes from the current x without resetting viewWidth.
	 */
	public void startScroll(){
		isStop=false;
		layout(currentScrollX, getTop(), currentScrollX + textWidth, getBottom());
		post(this);
	}
	public void stopScroll(){
		isStop=true;
	}
	public void setScrollStart(int scrollStart){
		currentScrollX=scrollStart;
	}
	@Override
	public void run() {
		if(!isStop){
			currentScrollX-=2;
			layout(currentScrollX, getTop(), currentScrollX + textWidth, getBottom());
			if(currentScrollX<=(-textWidth-viewWidth)){
				// The listener must be set before the end is reached, since it is called without a
				// null check.
				statusListener.over();
				stopScroll();
			}
			postDelayed(this,10);
		}
	}
	
	public interface StatusListener{
		void over();
		void scrollToHead();
	}
}
