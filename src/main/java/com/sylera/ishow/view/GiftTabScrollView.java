/*
 * Horizontal scroll view for gift tabs that forwards every scroll change to an optional listener
 * and uses its own rule for whether it can scroll sideways.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class GiftTabScrollView extends HorizontalScrollView{


	private OnHorScrollListener onHorScrollListener;

    public GiftTabScrollView(Context context) {
            super(context);
    }

    public GiftTabScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
    }
 
    public GiftTabScrollView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
    }
    @Override
    public boolean canScrollHorizontally (int direction) {
    	int offset = computeHorizontalScrollOffset();  
		// range is how far the content can move; 0 means the content fits, so neither direction
		// scrolls.
		int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent(); 
		if (range == 0)
			return false;  
		// Leftward needs more than 10 px of offset, and rightward stops one pixel short of the
		// end. For example, range 300 and offset 5 gives false to the left and true to the right.
		if (direction < 0)  
			return offset > 10;  
		else   
			return offset < range - 1;   
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	// The listener hears the change before the superclass handles it.
    	if (onHorScrollListener!=null) {
    		onHorScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
    	
    	super.onScrollChanged(l, t, oldl, oldt);
    }
    public OnHorScrollListener getOnHorScrollListener() {
		return onHorScrollListener;
	}
    public void setOnHorScrollListener(OnHorScrollListener onHorScrollListener) {
		this.onHorScrollListener = onHorScrollListener;
	}

    public interface OnHorScrollListener {

	void onScrollChanged(int l, int t, int oldl, int oldt);
	
    }
}
