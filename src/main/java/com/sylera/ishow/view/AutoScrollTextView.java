/*
 * A single-line TextView that draws its own text as a right-to-left marquee instead of using the
 * standard text rendering. init snapshots the current text, measures it and places it at a given
 * start X. Each draw moves the text 3 px left and, while isStarting is set, asks for another
 * frame. When the text has fully left the left edge it calls ScrollListener.over(), so a listener
 * must be set before a scroll runs that far. Clicks toggle scrolling, and only isStarting and step
 * survive a saved-state round trip.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener {

	public static final String TAG = AutoScrollTextView.class.getSimpleName();

    // 每次绘制字符串开始X坐标
    private float rollWidth = 0;

    // 字符串宽度
    private float textLength = 0;

    // 控件宽度
    private float viewWidth = 0;

    // Text 显示竖直位置
    private float y = 0;

    // 每次滚动变化位置
    private float step = 0;

    // 是否开始滚动
    public boolean isStarting = false;

    // Text画笔
    private Paint paint = null;
    
    private String text = "";
    
    private ScrollListener scrollListener;
    
    public AutoScrollTextView(Context context) {
        super(context);
        initView();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOnClickListener(this);
    }

    //初始化参数
    public void init(int w) {
        paint = getPaint();

        // Copied once here, so later setText calls are not drawn until init runs again.
        text = getText().toString();
        textLength = paint.measureText(text);
        viewWidth = w;
        // Baseline for drawText: e.g. a 40 px text size with 8 px top padding draws at y = 48.
        y = getTextSize() + getPaddingTop();
        rollWidth = viewWidth;
    }

    @Override
    public void onClick(View v) {
        if (isStarting) {
            stopScroll();
        } else {
            startScroll();
        }

        return;
    }

    @Override
    public void onDraw(Canvas canvas) {

        paint = getPaint();
        paint.setColor(0xffcccccc);
        // Draws the snapshot taken in init, forced to a light grey on every frame.
        canvas.drawText(text, rollWidth, y, paint);

        // The offset moves on every draw, including the ones requested by stopScroll and any other
        // redraw of the view.
        rollWidth -= 3;
        if (isStarting) {
            // With viewWidth 1080 and textLength 300, x after n draws is 1080 - 3n, so this first
            // holds at n = 461 (x = -303).
            if(rollWidth + textLength < 0){
            	scrollListener.over();
            }
            invalidate();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        step = ss.step;
        isStarting = ss.isStarting;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.step = step;
        ss.isStarting = isStarting;
        return ss;
    }

    public void setStatusListener(ScrollListener scrollListener){
    	this.scrollListener = scrollListener;
    }
    
    public void startScroll() {
        isStarting = true;
        invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        invalidate();
    }

    public static class SavedState extends BaseSavedState {
        public boolean isStarting = false;
        public float step = 0.0f;

        /**
         * Constructor called from {@link AutoScrollTextView#onSaveInstanceState()}
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);

            boolean[] b = in.createBooleanArray();
            if (b != null && b.length > 0)
                isStarting = b[0];

            step = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            // The flag travels as a one-element boolean array, and the reader must take it and the
            // float in this same order.
            out.writeBooleanArray(new boolean[] {isStarting});
            out.writeFloat(step);
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    public interface ScrollListener {
    	public void over();
    	public void scrollToHead();
    }
}
