/*
 * A layout that takes every touch away from its children. On finger-up, while enabled and not
 * already animating, it grows a translucent white circle from the touch point to the farthest
 * corner. The touch point and radius fields are shared by onTouchEvent, the animator callbacks and
 * dispatchDraw, which paints the circle. The listener fires only when the animation ends, after
 * the circle has been cleared.
 */
package ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that answers a tap with a ripple spreading from the touch point; when the ripple has
 * covered the view, the OnRippleCompleteListener is told.
 */
public class RippleView extends RelativeLayout {

	public interface OnRippleCompleteListener {
		void onComplete(RippleView view);
	}

	private static final long DURATION = 300;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnRippleCompleteListener listener;
	private float x, y, radius;
	private ValueAnimator animator;

	public RippleView(Context context) {
		this(context, null);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.argb(80, 255, 255, 255));
		setWillNotDraw(false);
		// Being clickable makes super.onTouchEvent consume the down event, so the view keeps
		// receiving the gesture through ACTION_UP.
		setClickable(true);
	}

	public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The ripple answers taps anywhere in the layout, its children included.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap during a running ripple does not restart it, but the click itself still passes
		// through super.
		if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled()
				&& (animator == null || !animator.isRunning())) {
			x = event.getX();
			y = event.getY();
			startRipple();
		}
		return super.onTouchEvent(event);
	}

	private void startRipple() {
		// The radius that reaches the farthest corner: from (30, 40) in a 100 x 200 view,
		// hypot(max(30, 70), max(40, 160)) = hypot(70, 160) ≈ 174.6.
		float max = (float) Math.hypot(Math.max(x, getWidth() - x),
				Math.max(y, getHeight() - y));
		animator = ValueAnimator.ofFloat(0, max);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radius = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Setting radius back to 0 makes dispatchDraw stop drawing the circle, so the view
				// looks plain again before the listener runs.
				radius = 0;
				invalidate();
				if (listener != null) {
					listener.onComplete(RippleView.this);
				}
			}
		});
		animator.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The circle is drawn after the children, so it shows on top of them.
		super.dispatchDraw(canvas);
		if (radius > 0) {
			canvas.drawCircle(x, y, radius, paint);
		}
	}
}
