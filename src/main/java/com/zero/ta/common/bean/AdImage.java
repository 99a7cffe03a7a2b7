/*
 * The result of one image load: a decoded drawable, the path of the file holding the original
 * bytes, and the guessed mime type that isGif tests.
 */
package com.zero.ta.common.bean;

import android.graphics.drawable.Drawable;

/**
 * A loaded ad image: its drawable, the file that holds its bytes and its mime type.
 */
public class AdImage {

    public Drawable drawable;
    public String filePath;
    /**
     * May be null when the type couldn't be guessed; isGif then returns false.
     */
    private final String mimeType;

    public AdImage(Drawable drawable, String filePath, String mimeType) {
        this.drawable = drawable;
        this.filePath = filePath;
        this.mimeType = mimeType;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }
}
