/*
 * Base class of a platform's native ad. It has public fields the platform fills in, getters
 * TAdNativeView reads, and the abstract registerViewForInteraction that receives the ad view and
 * its click views. An Image holds either a ready drawable or just a URL; tests show a loaded
 * drawable being stored back on the Image, so a later bind of the same ad can reuse it. release()
 * sets a flag that is never cleared and drops both images. TAdNativeViewTest expects a released ad
 * to bind nothing.
 */
package com.zero.common.bean;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One native ad as an ad platform delivers it. Each platform subclasses it.
 */
public abstract class TAdNativeInfo {

    /**
     * Code that PlatformManager.getPlatformName turns into the platform whose holder is used.
     */
    public int source;
    /**
     * TAdNativeViewTest shows a media view being made only when this is 3.
     */
    public int adt;
    public String title;
    public String description;
    public String adCallToAction;
    /**
     * TAdNativeViewTest expects an empty value, not only null, to hide the sponsored view.
     */
    public String sponsored;
    public String rating;
    public String likes;
    public String downloads;
    public Image icon;
    public List<Image> imageList;
    private boolean release;

    /**
     * The platform makes the given views the click area of its ad shown in adView.
     */
    public abstract void registerViewForInteraction(ViewGroup adView, List<View> views);

    public int getSource() {
        return source;
    }

    public int getAdt() {
        return adt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getSponsored() {
        return sponsored;
    }

    public String getRating() {
        return rating;
    }

    public String getLikes() {
        return likes;
    }

    public String getDownloads() {
        return downloads;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    /**
     * Marks the ad released and drops its images.
     */
    public void release() {
        // After this, getIcon and getImageList return null, so any code reading them has to handle
        // null.
        release = true;
        icon = null;
        imageList = null;
    }

    public boolean isRelease() {
        return release;
    }

    public static class Image {
        public String url;
        public Drawable drawable;

        public String getUrl() {
            return url;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        /**
         * true when a drawable is there to show.
         */
        public boolean canUse() {
            // An Image with only a URL can't be used until a load has set its drawable.
            return drawable != null;
        }
    }
}
