package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu widget (served by no registry): the activity's content above, the
 * menu behind it. toggle() or b() toggles the menu: showing it slides the content right, leaving the behind
 * offset of it in view, with the shadow at its edge; c() says whether the menu shows. The menu
 * opens and closes at once, by toggle only: there is no drag gesture, so no touch mode or fade.
 */
public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;
	private final FrameLayout behind;
	private final FrameLayout above;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;
	private boolean menuShowing;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		above = new FrameLayout(activity);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(INVISIBLE);
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/** Moves the activity's content view into this widget, which takes the content's place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored and the content view always moves, as in the real widget's
		// SLIDING_CONTENT; its SLIDING_WINDOW moves the window decor's child instead.
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = parent.getChildAt(0);
		if (content != null) {
			parent.removeView(content);
			above.addView(content);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
	}

	/** Toggles the menu (b() is the same, under its obfuscated name). */
	public void toggle() {
		menuShowing = !menuShowing;
		behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
		above.setTranslationX(menuShowing ? getWidth() - behindOffset : 0);
		invalidate();
	}

	public void b() {
		toggle();
	}

	/** Whether the menu shows. */
	public boolean c() {
		return menuShowing;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (menuShowing && shadow != null) {
			int edge = (int) above.getTranslationX();
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		}
	}
}
