/*
 * Turns each frame of a float ValueAnimator into two complementary values, so a subclass can fade
 * one view out (1 - v) while another fades in (v).
 */
package jp.lanmezo.custa.launcher.animator;

import android.animation.ValueAnimator;

public abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float valueAlpha = (float)animation.getAnimatedValue();
        float valueOutAlpha = 1.0f - valueAlpha;
        onAnimationUpdate(valueOutAlpha, valueAlpha);
    }

    protected abstract void onAnimationUpdate(float outputRangeValue, float inputRangeValue);
}
