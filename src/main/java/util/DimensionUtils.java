/*
 * Turns a percentage into pixels from the display size. The size is read from the system resources
 * rather than from a context.
 */
package util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Sizes as a percentage of the screen, in pixels. */
public final class DimensionUtils {
    /** With portrait true the width is the screen's shorter side, whichever way the device turns. */
    public static int scaledWidth(int percent, boolean portrait) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int width = portrait ? Math.min(metrics.widthPixels, metrics.heightPixels) : metrics.widthPixels;
        // Integer division truncates; e.g. 1080 px at 33 percent gives 35640 / 100 = 356.
        return width * percent / 100;
    }

    /** With portrait true the height is the screen's longer side. */
    public static int scaledHeight(int percent, boolean portrait) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int height = portrait ? Math.max(metrics.widthPixels, metrics.heightPixels) : metrics.heightPixels;
        // With portrait true on a 1080 by 2340 screen, 50 percent gives 2340 * 50 / 100 = 1170
        // whether the device is upright or turned.
        return height * percent / 100;
    }
}
