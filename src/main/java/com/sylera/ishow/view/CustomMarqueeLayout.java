/*
 * Plays queued styled messages one at a time as a horizontal ticker. Callers queue text with
 * addMsg and call startScroll. A repeating posted task then waits until the previous text view has
 * finished and the layout has been laid out. It then builds a fresh CustomMarqueeTextView for the
 * next message and starts it moving from the right edge. The text view reports back through its
 * StatusListener callbacks, over() removes it, and the layout hides once the queue is empty.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.LinkedList;

public class CustomMarqueeLayout extends LinearLayout implements CustomMarqueeTextView.StatusListener,Runnable{
	/**
	 * First in, first out: pollFirst in run always takes the oldest queued message.
	 */
	private LinkedList<SpannableStringBuilder> msgs=new LinkedList<SpannableStringBuilder>();
	private CustomMarqueeTextView customMarqueeTextView;
	private boolean isStop=true;
	/**
	 * True while no text view is on screen; run only starts the next message when this is set, so
	 * messages never overlap.
	 */
	private boolean isOver=true;
	/**
	 * Set on the first layout pass so getWidth() returns the real width before any text view is
	 * positioned from it.
	 */
	boolean isOnLayout=false;
	public CustomMarqueeLayout(Context context,AttributeSet attrs){
		super(context, attrs);
	}

	public CustomMarqueeLayout(Context context){
		super(context);
	}

	private CustomMarqueeTextView getCustomMarqueeTextView(SpannableStringBuilder msg){
		 CustomMarqueeTextView textView=new CustomMarqueeTextView(getContext());
		 textView.setTextSize(16);
		textView.setSingleLine(true);
		textView.setStatusListener(this);
		textView.setText(msg);
		MarginLayoutParams layoutParams=new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Margin and scroll start both equal the layout width, so the text starts just beyond the
		// right edge.
		layoutParams.setMargins(getWidth(), 0, 0, 0);
		textView.setScrollStart(getWidth());
		LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setLayoutParams(linearLayoutParams);
		return textView;
	}
	public void addMsg(SpannableStringBuilder msg){
		msgs.add(msg);
	}
	public void startScroll(){
		setVisibility(VISIBLE);
		// Drops any pending run first, so repeated calls still leave a single polling loop.
		removeCallbacks(this);
		isStop=false;
		post(this);
	}
	@Override
	public void over() {
		// Called by the text view once it has scrolled fully off. It leaves the layout, the next
		// queued message can start now, and the layout hides only when nothing is left.
		isOver=true;
		removeView(customMarqueeTextView);
		customMarqueeTextView=null;
		if(msgs.isEmpty()){
			setVisibility(GONE);
		}
	}

	@Override
	public void scrollToHead() {
		if(msgs.isEmpty()){
			// With nothing queued behind it, the current text is halted.
			customMarqueeTextView.stopScroll();
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		isOnLayout=true;
	}
	@Override
	public void run() {
		if(!isStop){
			if(!msgs.isEmpty()&&isOver&&isOnLayout){
				customMarqueeTextView=getCustomMarqueeTextView(msgs.pollFirst());
				addView(customMarqueeTextView);
				isOver=false;
				customMarqueeTextView.startScroll(getWidth());
			}
			// Keeps polling every 5 ms while not stopped, even when the queue is empty.
			postDelayed(this, 5);
		}
		
	}

}
