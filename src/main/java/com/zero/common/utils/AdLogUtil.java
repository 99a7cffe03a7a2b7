/*
 * One shared instance that forwards tagged debug and error lines to android.util.Log.
 */
package com.zero.common.utils;

import android.util.Log;

/**
 * The library's log, written to android.util.Log.
 */
public class AdLogUtil {

    private static final AdLogUtil INSTANCE = new AdLogUtil();

    public static AdLogUtil Log() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
