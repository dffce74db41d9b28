/*
 * Animates a gift banner. show slides the whole view in from the left while fading it from 0.3 to
 * full, and the number area follows 300 ms later; hiden slides the banner up and fades it out.
 * Shown or hidden state is read from alpha, which hiden leaves at zero and show brings back to 1.
 */
package ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylera.ishow.R;

import java.util.ArrayList;

public class GiftEffectView extends LinearLayout {

	private ImageView iconGiftIv;

	private ArrayList<AnimatorSet> animatorSets = new ArrayList<>();

	private View numLayout;

	public GiftEffectView(Context context) {
		super(context);
		init(context);
	}

	public GiftEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private AnimatorSet createLayoutAnim() {
		// Starts one full width to the left. Before layout the width is 0, so only the fade would
		// show.
		ObjectAnimator translationX = ObjectAnimator.ofFloat(this,
				View.TRANSLATION_X, -this.getWidth(), 0);

		ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, .3f, 1f);

		AnimatorSet animatorSet = new AnimatorSet();

		animatorSet.playTogether(translationX, animator);

		animatorSet.setDuration(400);

		animatorSet.setInterpolator(new DecelerateInterpolator());

		return animatorSet;
	}

	private AnimatorSet createNumAnim() {
		ObjectAnimator translationX = ObjectAnimator.ofFloat(numLayout,
				View.TRANSLATION_X, -this.getWidth(), 0);

		ObjectAnimator animator = ObjectAnimator.ofFloat(numLayout, View.ALPHA, 0,
				1f);

		AnimatorSet animatorSet = new AnimatorSet();

		animatorSet.playTogether(translationX, animator);

		animatorSet.setDuration(300);

		animatorSet.setInterpolator(new DecelerateInterpolator());

		// A 300 ms delay plus 300 ms duration means the number settles at 600 ms, after the 400 ms
		// banner slide has finished.
		animatorSet.setStartDelay(300);

		return animatorSet;
	}

	private void init(Context context) {

		inflate(context, R.layout.layout_gift_effect_new, this);

		numLayout = findViewById(R.id.layout_gift_num);

		iconGiftIv = (ImageView) findViewById(R.id.iv_gift_icon);

	}

	private void startShowAnim(AnimatorSet... animatorSet) {
		AnimatorSet set = new AnimatorSet();

		set.playTogether(animatorSet);

		set.start();

	}

	/**
	 * Pulse for a repeated gift count: the scale goes 1 to 1.8 to 1 to 0.8 to 1 over 600 ms. The
	 * caller must start it.
	 */
	public AnimatorSet createNumContinueAnim() {

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(numLayout,
				View.SCALE_X, 1f, 1.8f, 1f, 0.8f, 1f);

		ObjectAnimator scaleY = ObjectAnimator.ofFloat(numLayout, View.SCALE_Y,
				1f, 1.8f, 1f, 0.8f, 1f);

		AnimatorSet animatorSet = new AnimatorSet();

		animatorSet.playTogether(scaleX, scaleY);

		animatorSet.setDuration(600);

		animatorSet.setInterpolator(new OvershootInterpolator());

		return animatorSet;

	}

	public void hiden() {
		// A view animation only moves the drawing and leaves properties unchanged, so the end
		// listener sets alpha to 0 so that isHiden and isShow see the change.
		AnimationSet animationSet = new AnimationSet(true);

		TranslateAnimation translateAnimation = new TranslateAnimation(0f,0f,0,-200f);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);

		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);

		animationSet.setDuration(400);

		animationSet.setInterpolator(new DecelerateInterpolator());

		startAnimation(animationSet);

		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setAlpha(0f);
			}
		});

	}
	public boolean isHiden() {

		return getAlpha() == 0f;
	}

	public boolean isShow() {

		return getAlpha() != 0f;
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
		startShowAnim(createLayoutAnim(), createNumAnim());
	}
}
