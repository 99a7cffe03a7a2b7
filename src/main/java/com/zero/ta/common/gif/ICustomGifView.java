/*
 * App hook that receives the cached file path of a loaded GIF and returns the view TMediaView then
 * shows in place of its media view.
 */
package com.zero.ta.common.gif;

import android.view.View;

/**
 * Supplied by the app to show a GIF ad image from its file.
 */
public interface ICustomGifView {

    View getGifView(String filePath);
}
