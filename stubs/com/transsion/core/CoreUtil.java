/*
 * Keeps init's application context; null before init.
 */
package com.transsion.core;

import android.content.Context;

/**
 * Stand-in for the maker's core library, which is not served: it keeps the application context
 * that the app hands in once.
 */
public class CoreUtil {

    private static Context context;

    public static void init(Context context) {
        CoreUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
