/*
 * Listens to a gift banner's entry animation. When the animation starts, it posts removal message
 * 1 after 11000 ms for the top banner or message 2 after 4000 ms for the bottom one. When it ends,
 * it plays scale_remote on the light background and scale_single on the sender name.
 */
package chat;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.ViewHolder;

class GiftAnimListener implements Animation.AnimationListener {
	final GiftAnimManager outer;
	
	private View view;
	boolean top = false;
	
	public GiftAnimListener(GiftAnimManager outer , View topView, boolean top) {
		this.outer = outer;
		this.view = topView;
		this.top = top;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view_light = ViewHolder.findView(view, R.id.bg_light);
		TextView tv_sender = ViewHolder.findView(view, R.id.tv_sender);
		outer.startAnimation(R.anim.scale_remote, view_light, null);
		outer.startAnimation(R.anim.scale_single, tv_sender, null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// 1: 顶部礼物, 2: 底部礼物
		Message msg = outer.handler.obtainMessage(top ? 1 : 2);
		outer.handler.sendMessageDelayed(msg, top ? 11000 : 4000);
	}
}
