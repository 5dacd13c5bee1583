package com.galdenix.fitness.util;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own; the Application sets it
 * at start-up through init.
 */
public class ContextUtil {

    private static Context context;

    /** Keeps the application context of the given one. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
