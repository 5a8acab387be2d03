/*
 * Converts dp to pixels by display density, rounding to the nearest pixel, e.g. 53 dp at density
 * 2.75 gives 146.
 */
package com.taltator.addapptr.module;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static int convertDpToPixel(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
