/*
 * A GridView that measures itself tall enough for all its rows instead of scrolling inside a fixed
 * height.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class UserListGridView extends GridView {

    public UserListGridView(Context context) {
        super(context);
    }

    public UserListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserListGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
     * size it can carry. AT_MOST with that size lets the grid take the full height of its rows.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take its full height so it can sit inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
