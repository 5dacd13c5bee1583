package com.galdenix.fitness.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file (the app uses "UserInfo", where "userId" is an
 * int and -1 marks a guest). Values are stored and read by their runtime type.
 */
public class SharedPreferencesHelp {

    private static SharedPreferences sp;

    /** Opens the named preferences file used by put and get. */
    public static void initSharedPreferences(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }

    /**
     * Puts the value with the setter of its type (String, Integer, Boolean, Float, Long; any
     * other as its toString) and returns the editor; the caller commits it.
     */
    public static SharedPreferences.Editor put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        return editor;
    }

    /**
     * Reads the value with the getter of the default's type, returning the default when the key
     * is absent.
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else {
            return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }
}
