/*
 * Runs one step of a CountdownView. It shows the remaining count, or "Go" at zero, plays the fade
 * animation and decrements. Once the count is below zero, it hides the text and notifies the
 * listener.
 */
package chat;

import android.view.View;

class CountdownTicker implements Runnable {
	final CountdownView view;
	CountdownTicker(CountdownView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.remaining >= 0) {
			if (view.remaining == 0) {
				view.textView.setText("Go");
			} else {
				view.textView.setText(view.remaining + "");
			}
			view.textView.startAnimation(view.animation);
			view.remaining -= 1;
		} else {
			view.textView.setVisibility(View.GONE);
			if (view.finishListener != null) {
				view.finishListener.onFinished(view);
			}
		}
	}
}
