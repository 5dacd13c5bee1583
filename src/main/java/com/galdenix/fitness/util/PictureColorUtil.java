package com.galdenix.fitness.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Recolours drawables.
 */
public class PictureColorUtil {

    /** The drawable tinted with color; the tint does not leak to other users of the resource. */
    public static Drawable getTintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
