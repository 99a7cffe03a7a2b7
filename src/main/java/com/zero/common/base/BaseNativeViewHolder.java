/*
 * The contract a platform's native ad view fulfils. Through it TAdNativeView wraps the app's
 * content in the platform's container, adds the badge views, registers the content's parts and
 * hands over the icon drawable and the ad itself. Instances come from the Class registered with
 * PlatformManager through the no-argument constructor, so every subclass needs a public one.
 * TAdNativeViewTest shows destroy being called when a later ad replaces this holder or when the
 * view is released.
 */
package com.zero.common.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zero.common.bean.NativeVideoParam;
import com.zero.common.bean.TAdNativeInfo;

/**
 * One platform's native ad view. Each platform registers its subclass with PlatformManager, and
 * TAdNativeView makes one per ad through the public no-argument constructor.
 */
public abstract class BaseNativeViewHolder {

    /**
     * Must stay public and take no arguments, because holders are built from their registered
     * Class.
     */
    public BaseNativeViewHolder() {
    }

    /**
     * The platform's ad container, or null when the content is shown as it is.
     */
    public abstract View getContainer(ViewGroup parent);

    /**
     * TAdNativeViewTest expects the content to end up as the container's first child.
     */
    public abstract void addContentView(View view);

    /**
     * TAdNativeViewTest reads badges as TextViews; a badge's corner is chosen by TAdNativeView,
     * not here.
     */
    public abstract View getAttributionView(Context context, TAdNativeInfo info);

    public abstract View getChoicesView(Context context, TAdNativeInfo info);

    public abstract void setHeadlineView(View view);

    public abstract void setBodyView(View view);

    public abstract void setCallToActionView(View view);

    public abstract void setIconView(View view);

    public abstract void setMediaView(View view);

    /**
     * Receives the ready icon drawable at once, or the loaded one after a URL load; it is never
     * called for a failed load.
     */
    public abstract void setIconDrawable(Drawable drawable);

    public abstract void setNativeAd(TAdNativeInfo info);

    /**
     * Called when this holder is replaced by another ad's holder or when the view is released.
     */
    public abstract void destroy();

    /**
     * The platform's own icon view, put inside TIconView.
     */
    public abstract View createIconView(Context context);

    /**
     * The platform's own media view, put inside TMediaView.
     */
    public abstract View createMediaView(Context context, TAdNativeInfo info, NativeVideoParam param);
}
