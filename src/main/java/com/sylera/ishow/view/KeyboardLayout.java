/*
 * Tracks the soft keyboard showing and hiding by watching this layout's bottom edge across layout
 * passes, and reports it to a listener as INIT, SHOW or HIDE. The first onLayout stores the bottom
 * as a reference, and later passes compare against it. mHasKeybord keeps HIDE from firing unless a
 * SHOW came first. The listener has to be set before the first layout, or the INIT report is lost.
 */
package com.sylera.ishow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.sylera.ishow.ui.fragment.RoomChatFragment;

@SuppressLint("NewApi")
public class KeyboardLayout extends LinearLayout
{
	private final static String TAG = KeyboardLayout.class.getSimpleName();
	/**
	 * This is true from a SHOW report until the next HIDE report.
	 */
	private boolean mHasKeybord;
	private boolean mHasInit;
	/**
	 * This is the bottom coordinate from the first layout, and it is assigned only that once.
	 */
	private int mHeight;
	private int mHeightMeasureSpec;
	private onKybdsChangeListener mListener;
	/**
	 * These state codes are passed to onKeyBoardStateChange as negative bytes widened to int.
	 */
	public static final byte KEYBOARD_STATE_INIT = -1;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_SHOW = -3;
	private RoomChatFragment mRoomChatOptionsFragment;

	public KeyboardLayout(Context context)
	{
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event)
	{
		switch (event.getKeyCode())
		{
		default:
			return super.dispatchKeyEventPreIme(event);
		}
	}

	/**
	 * The first layout records the bottom edge as a baseline and reports INIT. A later bottom
	 * less than the baseline reports SHOW. A return to exactly the baseline after a SHOW
	 * reports HIDE.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (!mHasInit)
		{
			mHasInit = true;
			mHeight = b;
			if (mListener != null)
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
		} else
		{
			// A bottom above the reference, for example 1200 after a first 1800, is read as the
			// keyboard taking space, and SHOW is reported again on every pass while it stays
			// shorter.
			if (mHasInit && mHeight > b)
			{
				mHasKeybord = true;
				if (mListener != null)
					mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
				else
					Log.w(TAG, "show keyboard.......");
			}
			// HIDE needs the bottom back at exactly the reference value, so a bottom that stops
			// short of it or goes past it reports nothing.
			if (mHasInit && mHasKeybord && mHeight == b)
			{
				mHasKeybord = false;
				if (mListener != null)
					mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
				else
					Log.w(TAG, "hide keyboard.......");
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		mHeightMeasureSpec = mHeightMeasureSpec < heightMeasureSpec ? mHeightMeasureSpec
				: heightMeasureSpec;
		if (mHeightMeasureSpec < heightMeasureSpec)
			mHeightMeasureSpec = 0;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * This replaces any earlier listener, and while none is set SHOW and HIDE are only logged and
	 * INIT is dropped.
	 */
	public void setOnkbdStateListener(onKybdsChangeListener listener)
	{
		this.mListener = listener;
	}

	public void setmRoomChatOptionsFragment(
			RoomChatFragment mRoomChatOptionsFragment)
	{
		this.mRoomChatOptionsFragment = mRoomChatOptionsFragment;
	}

	public interface onKybdsChangeListener
	{
		public void onKeyBoardStateChange(int state);
	}

}
