/*
 * Carries the binder's video load type and background colour string to a platform's
 * createMediaView; TMediaView also paints the colour behind the media when the string is not
 * empty.
 */
package com.zero.common.bean;

/**
 * The binder's video options, handed to the platform's media view.
 */
public class NativeVideoParam {

    public int videoLoadType;
    public String videoBackground;

    public NativeVideoParam(int videoLoadType, String videoBackground) {
        this.videoLoadType = videoLoadType;
        this.videoBackground = videoBackground;
    }
}
