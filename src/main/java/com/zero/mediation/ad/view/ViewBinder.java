/*
 * Carries the settings that TAdNativeView reads: a layout given either as a view or as a layout
 * id, the ids of the title, icon, call-to-action, media, body and four extra text views, optional
 * clickable ids, and video and GIF options. Builder fields are set through chained calls and
 * copied once by build(), and the ViewBinder fields are final after that.
 */
package com.zero.mediation.ad.view;

import android.support.annotation.NonNull;
import android.view.View;

import com.zero.ta.common.gif.ICustomGifView;

import java.util.Arrays;
import java.util.List;

/**
 * function: set views and clickable action ids
 */
public class ViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int iconId;
    public final int callToActionId;
    public final int mediaId;
    public final int bodyId;
    public final int sponsoredId;
    public final int ratingId;
    public final int likesId;
    public final int downloadsId;
    public final View layout;
    public final List<Integer> actionIds;
    public final int videoLoadType;
    public final String videoBackground;
    public final ICustomGifView customGifView;


    /**
     * Id fields that are never set stay 0, videoLoadType starts at 1, and the reference fields
     * start null.
     */
    public static final class Builder {
        public int layoutId;
        public int titleId;
        public int iconId;
        public int callToActionId;
        public int mediaId;
        public int bodyId;
        public int sponsoredId;
        public int ratingId;
        public int likesId;
        public int downloadsId;
        public View layout;
        public List<Integer> actionIds;
        public int videoLoadType = 1;
        public String videoBackground;
        public ICustomGifView customGifView;

        /**
         * Sets only layoutId, so layout stays null and addNativeAdView inflates this id.
         */
        public Builder(int resId) {
            this.layoutId = resId;
        }


        /**
         * Sets only layout. addNativeAdView uses this view as it is and never inflates layoutId.
         */
        public Builder(@NonNull View view) {
            this.layout = view;
        }

        @NonNull
        public final Builder titleId(int viewId) {
            this.titleId = viewId;
            return this;
        }

        @NonNull
        public final Builder bodyId(int viewId) {
            this.bodyId = viewId;
            return this;
        }

        @NonNull
        public final Builder callToActionId(int viewId) {
            this.callToActionId = viewId;
            return this;
        }

        @NonNull
        public final Builder iconId(int viewId) {
            this.iconId = viewId;
            return this;
        }

        @NonNull
        public final Builder mediaId(int viewId) {
            this.mediaId = viewId;
            return this;
        }

        @NonNull
        public final Builder sponsoredId(int viewId) {
            this.sponsoredId = viewId;
            return this;
        }

        @NonNull
        public final Builder ratingId(int viewId) {
            this.ratingId = viewId;
            return this;
        }

        @NonNull
        public final Builder likesId(int viewId) {
            this.likesId = viewId;
            return this;
        }

        @NonNull
        public final Builder downloadsId(int viewId) {
            this.downloadsId = viewId;
            return this;
        }

        @NonNull
        public final Builder actionIds(Integer... actionIds) {
            this.actionIds = Arrays.asList(actionIds);
            return this;
        }

        @NonNull
        public final Builder videoLoadType(int videoLoadType) {
            this.videoLoadType = videoLoadType;
            return this;
        }

        /**
         * Stored as videoBackground and passed into NativeVideoParam as it is when media is loaded
         * through a binder.
         */
        @NonNull
        public final Builder videoBackgroundColor(String videoBackground) {
            this.videoBackground = videoBackground;
            return this;
        }

        @NonNull
        public final Builder customGifView(ICustomGifView customGifView) {
            this.customGifView = customGifView;
            return this;
        }

        @NonNull
        public final ViewBinder build() {
            return new ViewBinder(this);
        }
    }

    /**
     * Copies each builder field. actionIds keeps the same list object, so the builder and the
     * binder share it.
     */
    public ViewBinder(@NonNull Builder builder) {
        this.layoutId = builder.layoutId;
        this.layout = builder.layout;
        this.titleId = builder.titleId;
        this.callToActionId = builder.callToActionId;
        this.iconId = builder.iconId;
        this.mediaId = builder.mediaId;
        this.bodyId = builder.bodyId;
        this.sponsoredId = builder.sponsoredId;
        this.ratingId = builder.ratingId;
        this.likesId = builder.likesId;
        this.downloadsId = builder.downloadsId;
        this.actionIds = builder.actionIds;
        this.videoLoadType = builder.videoLoadType;
        this.videoBackground = builder.videoBackground;
        this.customGifView = builder.customGifView;
    }
}
