package com.galdenix.fitness.util;

import android.widget.Toast;

/**
 * Shows short toasts with the application context (ContextUtil).
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(ContextUtil.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the toast at the given Gravity position. */
    public static void show(String text, int gravity) {
        Toast toast = Toast.makeText(ContextUtil.getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
