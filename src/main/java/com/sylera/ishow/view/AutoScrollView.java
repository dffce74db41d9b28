/*
 * Draws a horizontally scrolling marquee of styled text on a transparent surface that sits above
 * other views, stepping through a list of texts one after another. A background thread run by the
 * nested runnable lays each text out in an offscreen TextView. It takes that view's drawing cache
 * as a bitmap and draws it at a shrinking x offset, then sleeps refresh_time milliseconds before
 * the next frame. The surface callbacks start a fresh thread when the surface is created and stop
 * it when the surface is destroyed. The view and the runnable share the current text, offset,
 * pause flag and font fields without any locking.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.sylera.ishow.R;

import java.util.LinkedList;
import java.util.ListIterator;

public class AutoScrollView extends SurfaceView implements SurfaceHolder.Callback{
	private static final String TAG ="AutoScrollView";
	
	//字体颜色
	String fontColor = "#fefefe";
	/**
	 * Used both as the Paint alpha (0 to 255) and passed to ViewHelper.setAlpha on the offscreen
	 * TextView each frame; like the colour and size, it reaches the Paint only when the runnable
	 * builds it.
	 */
	int fontAlpha = 255;
	float fontSize = 40;
	//文本滚动的间隔
	private int refresh_time = 1;
	//滚动的像素
	int scroll_pixel = 2;
	/**
	 * The thread currently allowed to draw; the run loop exits once its own thread is no longer
	 * this one, so assigning a new thread retires any older one.
	 */
	private volatile Thread myThread;
	/**
	 * Cleared in surfaceDestroyed to end the drawing loop; set again whenever a new thread starts.
	 */
	public volatile boolean runFlag = true;
	
	 SpannableStringBuilder currentText = new SpannableStringBuilder(" ");
	
	/**
	 * True when the next frame must restart the offset at the right edge and notify the listener;
	 * findNext sets it, and it starts true, so the first drawn frame also triggers removeFirst.
	 */
	boolean isAdd = true;
	/**
	 * Left x of the text bitmap in surface pixels; it goes negative as the text slides off the
	 * left edge.
	 */
	int currentScrollX;
	/**
	 * Drawing cache of the offscreen TextView, taken again on every unpaused frame.
	 */
	Bitmap mTextBitmap = null;
	/**
	 * While true the thread only sleeps, so the surface keeps showing its last frame.
	 */
	boolean isPause = false;
	
	private MyRunnable runnable = null;
	protected SurfaceHolder holder;
	
	Context mContext;
	
	/**
	 * Texts shown in order; it must be set before the first unpaused frame, because the runnable
	 * builds its iterator from it.
	 */
	LinkedList<SpannableStringBuilder> showTextsList ;
	
	
	/**
	 * Told through removeFirst each time a text starts scrolling in from the right.
	 */
	ONMScrollListner listner;
	
	public AutoScrollView(Context context, AttributeSet set) {
        super(context, set);
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
        mContext = context;
        
    }
    public AutoScrollView(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
        mContext = context;
    }
    
	public int getCurrentScrollX() {
		return currentScrollX;
	}
	public int getFontAlpha() {
		return fontAlpha;
	}
	public String getFontColor() {
		return fontColor;
	}
	public float getFontSize() {
		return fontSize;
	}
	public boolean getIsPause() {
		return isPause;
	}
	
	public ONMScrollListner getListner(){
		return listner;
	}
	
	/**
	 * Starts a thread only when no runnable exists yet; after surfaceCreated has run, it just
	 * returns the existing runnable.
	 */
	public MyRunnable getMyRunnable() {
		if (null == runnable) {
			runnable = new MyRunnable(this);
			myThread = new Thread(runnable);
			runFlag = true;
			myThread.start();
		}
		return runnable;
	}
	
	public long getRefresh_time() {
		return refresh_time;
	}
	
	public int getScroll_pixel() {
		return scroll_pixel;
	}
	
	public LinkedList<SpannableStringBuilder> getShowTextsList() {
		return showTextsList;
	}
	
	
	public SpannableStringBuilder getText() {
		return currentText;
	}
	
	public void setCurrentScrollX(int currentScrollX) {
		this.currentScrollX = currentScrollX;
	} 
	public void setFontAlpha(int fontAlpha) {
		this.fontAlpha = fontAlpha;
	}
	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}
	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}
	public void setListner(ONMScrollListner listner){
		this.listner = listner;
	}
	
	public void setPauseScrollView(boolean isPause) {
		this.isPause = isPause;
	}
	public void setRefresh_time(int refresh_time) {
		this.refresh_time = refresh_time;
	}
	
	
	
	
	public void setScroll_pixel(int scroll_pixel) {
		this.scroll_pixel = scroll_pixel;
	}
	public void setShowTextsList(
			LinkedList<SpannableStringBuilder> showTextsList) {
		this.showTextsList = showTextsList;
	}
	
	public void setText(SpannableStringBuilder text) {
		this.currentText = text;
	}
	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Always builds a new runnable and thread; assigning myThread makes any thread left over
		// from an earlier surface fall out of its loop.
		runnable = new MyRunnable(this);
		myThread = new Thread(runnable);
		runFlag = true;
		myThread.start();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		 // Clearing the flag before interrupting means the sleeping thread wakes, logs the
		 // interruption and then fails the loop test instead of drawing again.
		 this.runFlag = false;
		 myThread.interrupt();
		 if(mTextBitmap!=null && !mTextBitmap.isRecycled()){
			 mTextBitmap.isRecycled();
		 }
	}

	/**
	 * Callback for whoever owns the text list; it is invoked on the drawing thread.
	 */
	public interface ONMScrollListner {

		public void removeFirst();
	}

	/**
	 * Scroll state for one drawing thread; its paint and list iterator are created lazily on the
	 * first unpaused frame.
	 */
	public static class MyRunnable implements Runnable {
		private Paint paint;
		
		/**
		 * Keeps findNext to one call per text while the offset is past the left edge; it is
		 * cleared together with isAdd.
		 */
		boolean findNextLock;
		
		private ListIterator<SpannableStringBuilder> listIterator ;
		final AutoScrollView scrollView;
		private float textWidth;
		boolean isFirstText ;
		
		public MyRunnable(AutoScrollView scrollView) {
			this.scrollView =scrollView;
			
			 paint = null;
			 
			listIterator = null;

			findNextLock = false;
			isFirstText = true;
		}
		/**
		 * Builds the Paint and a fresh iterator and takes the first list item as the current text,
		 * or two spaces if the list is empty.
		 */
		private void initPaint() {
			paint = new Paint();
			listIterator = scrollView.showTextsList.listIterator();
			if(listIterator.hasNext()){
				scrollView.currentText = listIterator.next();
			}else{
				scrollView.currentText= new SpannableStringBuilder("  ");
			}
			this.initFont(paint);
		}
		/**
		 * Advances to the next item and flags a restart; once the iterator is exhausted the text
		 * becomes a single space, so a blank keeps cycling and calling removeFirst until the
		 * iterator is refreshed.
		 */
		void findNext(){
			scrollView.isAdd = true;
			if(listIterator.hasNext()){
				scrollView.currentText = listIterator.next();
			}else{
				scrollView.currentText = new SpannableStringBuilder(" ");
			}
		}
		
		
		void initFont(Paint paint){
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.SANS_SERIF);
			paint.setTextSize(scrollView.fontSize);
			paint.setColor(Color.parseColor(scrollView.fontColor));
			paint.setAlpha(scrollView.fontAlpha);
		}
		
		/**
		 * Restarts iteration from the head of the current list, for use after the list has
		 * changed; the text already on screen stays as it is.
		 */
		public void refreshTextListIterator(){
			listIterator = scrollView.showTextsList.listIterator();
		}
		@Override
		public void run() {

			// This TextView is never attached to a window; it only lays out the spannable text so
			// that its drawing cache can serve as the bitmap.
			TextView mTextView = new TextView(scrollView.mContext);
	        LayoutParams mLayoutParams = new LayoutParams(
	                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        mTextView.setTextColor(scrollView.mContext.getResources().getColor(R.color.white));
	        mTextView.setLayoutParams(mLayoutParams);
	        mTextView.setDrawingCacheEnabled(true);
			
			while (scrollView.runFlag && Thread.currentThread() == scrollView.myThread) {

				try {
					if (!scrollView.isPause) {
						ViewHelper.setAlpha(mTextView, scrollView.fontAlpha);
						mTextView.setText(scrollView.currentText);
						// Unspecified specs let the view take its natural unwrapped size, so the
						// bitmap is as wide as the whole text.
						mTextView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));// 将该view分配成完整大小
						mTextView.layout(0, 0, mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());// view开始布局填充
						textWidth = mTextView.getMeasuredWidth();

						scrollView.mTextBitmap = mTextView.getDrawingCache(); 
						// First unpaused frame: build the paint and iterator, then place the text
						// at the right edge.
						if (paint == null) {
							initPaint();
							textWidth = paint.measureText(scrollView.currentText.toString());// 字幕的宽度
							scrollView.currentScrollX = scrollView.getWidth();
						}
						// Example: with a 1080-pixel-wide view and scroll_pixel 2, successive
						// frames draw at 1078, 1076 and so on.
						scrollView.currentScrollX = scrollView.currentScrollX - scrollView.scroll_pixel;// 水平滚动的距离
						Canvas canvas = scrollView.holder.lockCanvas(new Rect(0,0,scrollView.getWidth(),scrollView.getHeight()));
						if (null != canvas) {
							// The surface format is transparent, so clearing to transparent
							// removes the previous frame and leaves only the text visible.
							canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							canvas.drawBitmap(scrollView.mTextBitmap, scrollView.currentScrollX, 0, paint);
							// 解锁到screen上绘制
							scrollView.holder.unlockCanvasAndPost(canvas);
						}

						// The text has fully left once its right end reaches x = 0; a 300-pixel
						// text in a 1080-pixel view at 2 pixels per frame gets there after 690
						// frames, since 1080 - 2*690 + 300 = 0.
						if(scrollView.currentScrollX + textWidth <= 0){
							if(!findNextLock){
								findNext();
								findNextLock = true;
							}
							// Width of the new text measured with the paint; the next frame
							// replaces it with the TextView's measured width.
							textWidth = paint.measureText(scrollView.currentText.toString());
						}
						// Reached on the first frame and after each findNext: put the offset back
						// at the right edge and let the listener drop the finished item.
						if (scrollView.isAdd) {
							scrollView.currentScrollX = scrollView.getWidth();
							scrollView.isAdd = false;
							findNextLock = false;

							scrollView.listner.removeFirst();
						}
						Thread.sleep(scrollView.getRefresh_time());
					} else {
						Thread.sleep(scrollView.getRefresh_time());
					}
				} catch (InterruptedException e) {
					// Interruptions and any other failure are only logged; the loop condition
					// alone decides whether drawing continues.
					Log.w(TAG, "ScrollSurfaceView：绘制失败...\r\n" + e);
				} catch (Exception e) {
					Log.w(TAG, "ScrollSurfaceView：run...\r\n" + e);
				}
			}
		}

	}

}
