package uk.co.torsavio.bcdriverknowledgetest;

import android.content.res.Resources;

final class Utils {
    private Utils() {} // No instance

    /** Conversion from dip unit to pixel */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /** Conversion from scale independent pixels to pixels unit */
    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
