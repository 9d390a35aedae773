/*
 * Maps animation progress through a quarter sine wave: 0 gives 0, 0.5 about 0.71 and 1 gives 1,
 * with the steepest rise at the start.
 */
package com.android.urdukeyboard.ui.animation;

import android.view.animation.Interpolator;

/** Eases the logo's pulse: fast at first, slowing towards each end. */
public class ScaleInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input * Math.PI / 2);
    }
}
