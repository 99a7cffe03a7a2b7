/*
 * Slot for the ad's main image or video. attachLayout swaps in the holder's media view, and
 * setMediaView later puts a loaded image's drawable into it when that view is an ImageView.
 * setGifView replaces it with the app's GIF view. getMediaView returns the first child, so
 * whichever of these calls ran last decides what it returns.
 */
package com.zero.mediation.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.bean.NativeVideoParam;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.ta.common.bean.AdImage;

/**
 * Place of the ad's main image or video in the app's layout. It holds the platform's own media
 * view, or the app's GIF view.
 */
public class TMediaView extends FrameLayout {

    public TMediaView(Context context) {
        super(context);
    }

    public TMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the holder's media view in as the only child, on the param's background colour when
     * one is set.
     */
    public void attachLayout(BaseNativeViewHolder viewHolder, TAdNativeInfo nativeInfo, NativeVideoParam param) {
        // Clearing first keeps exactly one child, so getMediaView sees only the new view.
        removeAllViews();
        addView(viewHolder.createMediaView(getContext(), nativeInfo, param));
        // A null or empty string leaves the background as it was; "#FF0000" gives Color.RED, as
        // TAdNativeViewTest checks.
        if (!TextUtils.isEmpty(param.videoBackground)) {
            setBackgroundColor(Color.parseColor(param.videoBackground));
        }
    }

    public void setMediaView(AdImage adImage) {
        View mediaView = getMediaView();
        // A null image, or a child that isn't an ImageView, for example after setGifView, leaves
        // the view as it is.
        if (adImage != null && mediaView instanceof ImageView) {
            ((ImageView) mediaView).setImageDrawable(adImage.drawable);
        }
    }

    /**
     * The GIF view takes the media view's place.
     */
    public void setGifView(View gifView) {
        // The media view is gone afterwards, so a later setMediaView does nothing.
        removeAllViews();
        addView(gifView);
    }

    public View getMediaView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
