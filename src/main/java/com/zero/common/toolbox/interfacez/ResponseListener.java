/*
 * Callback for AdImageLoadHelper.loadImage: exactly one of the two methods runs per load, on the
 * main thread.
 */
package com.zero.common.toolbox.interfacez;

import com.zero.ta.common.bean.AdImage;

/**
 * Answer of an image load, on the main thread.
 */
public interface ResponseListener {

    void onSuccess(AdImage adImage);

    void onFail();
}
