/*
 * Shows a countdown in a TextView, one step per second, and each step fades out through an alpha
 * animation that lasts 1000 ms by default. start posts CountdownTicker to a Handler, and the
 * ticker reads and changes remaining, textView, animation and finishListener directly.
 */
package chat;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class CountdownView {
	TextView textView;
	int remaining;
	Animation animation;
	CountdownListener finishListener;
	private int startValue;
	private Handler handler = new Handler();
	private final Runnable ticker = new CountdownTicker(this);

	public CountdownView(TextView textView, int remaining) {
		this.textView = textView;
		this.startValue = remaining;
		animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1000);
	}

	public void start() {
		// Removing pending ticks first stops a restart from running alongside a sequence that is
		// already under way.
		handler.removeCallbacks(ticker);
		textView.setText(startValue + "");
		textView.setVisibility(View.VISIBLE);
		this.remaining = startValue;
		handler.post(ticker);
		// With startValue 3, the ticker runs at 0 ms and then at 1000 through 4000 ms. It shows 3,
		// 2, 1 and "Go", and on the fifth run it hides the view and notifies the listener.
		for (int i = 1; i <= startValue + 1; i++) {
			handler.postDelayed(ticker, i * 1000);
		}
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
		// An animation with zero duration is given 1000 ms so that each step stays visible.
		if (this.animation.getDuration() == 0) {
			this.animation.setDuration(1000);
		}
	}

	/**
	 * 计时器动画完成监听
	 * @param listener
	 */
	public void setOnFinishedListener(CountdownListener listener) {
		this.finishListener = listener;
	}

	/**
	 * 取消计时器动画
	 */
	public void cancel() {
		handler.removeCallbacks(ticker);
		textView.setText("");
		textView.setVisibility(View.GONE);
	}
}
