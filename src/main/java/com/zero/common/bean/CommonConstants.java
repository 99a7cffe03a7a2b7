/*
 * Holds the source-only IntDef that limits the badge corner ints to 0 through 4 for annotation
 * checks.
 */
package com.zero.common.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonConstants {

    /**
     * Badge corners: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, 4 not shown.
     */
    @IntDef({0, 1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdIconPos {
    }
}
