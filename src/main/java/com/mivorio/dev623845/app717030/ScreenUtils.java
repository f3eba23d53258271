/*
 * Resource and display lookups that grid column counts are based on.
 */
package com.mivorio.dev623845.app717030;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display facts that the grid's column count rests on.
 */
public final class ScreenUtils {
    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    /**
     * The shorter side of the display in pixels, so a column keeps about its portrait width.
     */
    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // On a 720 by 1280 display this gives 720 in either orientation, so the value does not
        // change on rotation.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
