/*
 * Models one floating heart. Three animators drive its progress along a path, a 350 ms grow-in
 * scale and an endless swing; whatever draws the heart reads the resulting values through the
 * getters. Call setPath before start, or the path measure has no length to walk. When the path
 * animation ends, the heart reports itself through OnReachTop.
 */
package ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class Heart {
    private Path path;
    private Bitmap bitmap;
    private float value;
    private float scaleValue;
    private int rotateValue;
    OnReachTop onReachTop;
    private ValueAnimator pathValueAnimator = ValueAnimator.ofFloat(0f, 1f);
    ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * An even draw from 0 to 9 gives a half chance of swinging left first (0, -20, 0, 20) rather
     * than right.
     */
    private boolean rt = new Random().nextInt(10) % 2 == 0;
    ValueAnimator rotateValueAnimator = ValueAnimator.ofInt(0, rt ? -20 : 20, 0, !rt ? -20
            : 20);


    private LinearInterpolator linearInterpolator = new LinearInterpolator();
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.2f);

    PathMeasure pathMeasure = new PathMeasure();

    /**
     * Updated in place each frame with the x and y on the path. setLoaction swaps in a different
     * array.
     */
    float[] loaction = new float[2];


    private ValueAnimator.AnimatorUpdateListener pathUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float v = (float) animation.getAnimatedValue();
            setValue(v);
            // Maps progress to distance: on a path 600 long, a value of 0.5 puts the heart at 300.
            float l = pathMeasure.getLength() * v;
            pathMeasure.getPosTan(l, loaction, null);
        }
    };


    private ValueAnimator.AnimatorUpdateListener scaleUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float v = (float) animation.getAnimatedValue();
            setScaleValue(v);
        }
    };


    private ValueAnimator.AnimatorUpdateListener rotateUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int rotate = (int) animation.getAnimatedValue();
            setRotateValue(rotate);
        }
    };


    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (onReachTop != null) {
                onReachTop.onTop(Heart.this);
            }
            // The swing repeats forever, so it is cancelled here. Because the scale and swing
            // animators are dropped, start cannot run again.
            rotateValueAnimator.cancel();
            rotateValueAnimator = null;
            scaleValueAnimator = null;

        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    public Heart(long duration) {


        pathValueAnimator.addUpdateListener(pathUpdateListener);
        pathValueAnimator.addListener(animatorListener);

        pathValueAnimator.setDuration(duration);

        pathValueAnimator.setInterpolator(new HeartInterpolator());


        scaleValueAnimator.addUpdateListener(scaleUpdateListener);

        scaleValueAnimator.setInterpolator(new AccelerateInterpolator());
        scaleValueAnimator.setDuration(350);


        rotateValueAnimator.addUpdateListener(rotateUpdateListener);

        rotateValueAnimator.setInterpolator(linearInterpolator);
        rotateValueAnimator.setDuration(1300);
        rotateValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // REVERSE with INFINITE keeps the swing going back and forth until the path animation
        // ends.
        rotateValueAnimator.setRepeatCount(ValueAnimator.INFINITE);


    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public float[] getLoaction() {
        return loaction;
    }

    public Path getPath() {
        return path;
    }

    public int getRotateValue() {
        return rotateValue;
    }

    public float getScaleValue() {
        return scaleValue;
    }


    public float getValue() {
        return value;
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public void setLoaction(float[] loaction) {
        this.loaction = loaction;
    }


    public void setOnReachTop(OnReachTop onReachTop) {
        this.onReachTop = onReachTop;
    }


    public void setPath(Path path) {
        this.path = path;
        // Measures the path as open (false), so the walk does not return to its start.
        pathMeasure.setPath(path, false);
    }


    public void setRotateValue(int rotateValue) {
        this.rotateValue = rotateValue;
    }


    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }


    public void setValue(float value) {


        this.value = value;
    }

    public void start() {
        pathValueAnimator.start();
        scaleValueAnimator.start();
        rotateValueAnimator.start();
    }

    public interface OnReachTop {
        void onTop(Heart heart);
    }
}
