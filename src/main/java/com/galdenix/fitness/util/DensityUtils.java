package com.galdenix.fitness.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density.
 */
public class DensityUtils {

    /** The display metrics (pixel size, density) of the context's resources. */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
