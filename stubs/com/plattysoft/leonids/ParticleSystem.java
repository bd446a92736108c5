/*
 * Stand-in for the Leonids particle system (com.plattysoft.leonids), written from the project's
 * callers. oneShot throws images of the drawable out from a view's centre over the activity's
 * window; each gets a direction, speed (dp per millisecond), rotation speed (degrees per second),
 * starting rotation (degrees) and scale drawn from the ranges set, fades out over the last
 * fade-out milliseconds of its time to live, and is removed when that time is over.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float scaleMin = 1f, scaleMax = 1f;
    private float speedMin, speedMax;
    private float rotationSpeedMin, rotationSpeedMax;
    private int initialRotationMin, initialRotationMax;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public void setScaleRange(float min, float max) {
        scaleMin = min;
        scaleMax = max;
    }

    public void setSpeedRange(float min, float max) {
        speedMin = min;
        speedMax = max;
    }

    public void setRotationSpeedRange(float min, float max) {
        rotationSpeedMin = min;
        rotationSpeedMax = max;
    }

    public void setInitialRotationRange(int min, int max) {
        initialRotationMin = min;
        initialRotationMax = max;
    }

    public void setFadeOut(long millis, Interpolator interpolator) {
        fadeOutMillis = millis;
        fadeOutInterpolator = interpolator;
    }

    /** Throws min(count, maximum particles) images out from the view's centre. */
    public void oneShot(View emitter, int count) {
        final ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        int[] at = new int[2];
        int[] origin = new int[2];
        emitter.getLocationOnScreen(at);
        parent.getLocationOnScreen(origin);
        float cx = at[0] - origin[0] + emitter.getWidth() / 2f;
        float cy = at[1] - origin[1] + emitter.getHeight() / 2f;
        float dp = activity.getResources().getDisplayMetrics().density;
        for (int k = 0; k < Math.min(count, maxParticles); k++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            particle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final float x0 = cx - particle.getMeasuredWidth() / 2f;
            final float y0 = cy - particle.getMeasuredHeight() / 2f;
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = range(speedMin, speedMax) * dp;
            final float vx = (float) (speed * Math.cos(angle));
            final float vy = (float) (speed * Math.sin(angle));
            final float rotation0 = range(initialRotationMin, initialRotationMax);
            final float rotationSpeed = range(rotationSpeedMin, rotationSpeedMax);
            float scale = range(scaleMin, scaleMax);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            // Each particle here is a separate ImageView added to the decor view and moved by its
            // own ValueAnimator, whereas Leonids draws all particles of a shot in one field view.
            parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
            animator.setDuration(timeToLive);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float t = (float) animation.getAnimatedValue();
                    particle.setX(x0 + vx * t);
                    particle.setY(y0 + vy * t);
                    particle.setRotation(rotation0 + rotationSpeed * t / 1000f);
                    float fadeStart = timeToLive - fadeOutMillis;
                    if (fadeOutMillis > 0 && t > fadeStart)
                        particle.setAlpha(1f - fadeOutInterpolator.getInterpolation((t - fadeStart) / fadeOutMillis));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    parent.removeView(particle);
                }
            });
            animator.start();
        }
    }

    private float range(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
