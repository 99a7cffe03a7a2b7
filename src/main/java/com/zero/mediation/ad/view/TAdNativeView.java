/*
 * Shows a native ad inside a RelativeLayout: addNativeAdView builds a holder for the ad's source,
 * wraps the caller's layout in that holder's container if it has one, and overlays choices and
 * attribution icons at corner positions. The ViewBinder overload then inflates or takes the
 * layout, finds each child by id, fills in the text fields, and passes the title, icon,
 * call-to-action, body and media views to the holder. It then registers the clickable views with
 * the ad info. The holder is shared state: each set*View and bindMediaView call needs
 * addNativeAdView to have created it first. release, or a detach while autoRelease is on, destroys
 * it.
 */
package com.zero.mediation.ad.view;

import ad.mediation.core.util.AdIconPositions;
import ad.mediation.core.util.PlatformManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.transsion.core.CoreUtil;
import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.bean.CommonConstants;
import com.zero.common.bean.NativeVideoParam;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.toolbox.AdImageLoadHelper;
import com.zero.common.toolbox.interfacez.ResponseListener;
import com.zero.common.utils.AdLogUtil;
import com.zero.mediation.R;
import com.zero.ta.common.bean.AdImage;

import java.util.ArrayList;
import java.util.List;

public class TAdNativeView extends RelativeLayout {

    /**
     * Set by addNativeAdView from whether createViewHolder returned a holder. The set*View methods
     * and bindMediaView throw IllegalStateException while it is false. release leaves it
     * unchanged.
     */
    public boolean hasViewHolder = false;
    /**
     * When true, setNativeInfo keeps and releases the previous ad info, and detaching from the
     * window releases the info and destroys the holder. It is read from the autoRelease XML
     * attribute and defaults to false.
     */
    public boolean autoRelease;
    /**
     * Changed only while autoRelease is true. It holds the ad info that the next setNativeInfo
     * with another value, or a detach, will release.
     */
    public TAdNativeInfo nativeInfo;
    public BaseNativeViewHolder viewHolder;
    /**
     * -1 means no override, so addNativeAdView asks AdIconPositions for the platform's default
     * position. Any other value is used as the attribution position for every later ad.
     */
    public int attributionPos = -1;
    public List<View> clickViews = null;

    public TAdNativeView(Context context) {
        this(context, null);
    }

    public TAdNativeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TAdNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass gets the application context, so getContext() later returns it, and the
        // choices and attribution view calls pass it to the holder. Styled attributes are still
        // read through the context that was passed in.
        super(context.getApplicationContext(), attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TAdNativeView);
        autoRelease = typedArray.getBoolean(R.styleable.TAdNativeView_autoRelease, false);
        // The TypedArray is recycled as soon as the one flag has been read.
        typedArray.recycle();
    }

    public static BaseNativeViewHolder getViewHolder(TAdNativeView nativeView) {
        return nativeView.viewHolder;
    }

    /**
     * Returns without adding anything if the info is already released, the view is null, or no
     * holder exists for the source. setNativeInfo runs before those checks, so with autoRelease
     * on, the previously held info is released even when the new ad is never shown.
     */
    public void addNativeAdView(View nativeAdView, TAdNativeInfo nativeInfo) {
        if (nativeInfo.isRelease()) {
            AdLogUtil.Log().e("TAdNativeView", "make sure nativeInfo is valid");
            return;
        }
        AdLogUtil.Log().d("TAdNativeView", "addNativeAdView nativeInfo:" + nativeInfo);
        setNativeInfo(nativeInfo);

        // The old holder is destroyed, and its content removed, before a new one is made, so
        // callbacks never reach a holder for an earlier ad.
        if (viewHolder != null) {
            removeAllViews();
            viewHolder.destroy();
            viewHolder = null;
        }
        // Null when the source maps to no platform name or no registered holder class. That null
        // sets hasViewHolder false and ends the method at the next check.
        viewHolder = createViewHolder(nativeInfo.getSource());
        hasViewHolder = viewHolder != null;
        if (nativeInfo == null || nativeAdView == null || !hasViewHolder) {
            AdLogUtil.Log().d("TAdNativeView", "group view is null or nativeInfo is null ");
            return;
        }

        AdLogUtil.Log().d("TAdNativeView", "addNativeAdView adSource = " + nativeInfo.getSource());
        String platformName = null;
        // For the four labelled sources, the view is added only if PlatformManager reports that
        // platform available, and only then is platformName set. A source that is listed but
        // unavailable, or any other source, leaves platformName null. The icon steps below still
        // run in that case, using the defaults that AdIconPositions gives for null.
        switch (nativeInfo.getSource()) {
            case -61: {  //fan
                if (PlatformManager.getInstance().isFanAvailable()) {
                    replaceWithAdView(nativeAdView, nativeInfo);
                    platformName = "fan";
                }
                break;
            }
            case -60: {  //tan
                if (PlatformManager.getInstance().isTanAvailable()) {
                    replaceWithAdView(nativeAdView, nativeInfo);
                    platformName = "tan";
                }
                break;
            }

            case -62: {  //admob
                if (PlatformManager.getInstance().isAdmobAvailable()) {
                    replaceWithAdView(nativeAdView, nativeInfo);
                    platformName = "admob";
                }
                break;
            }
            case -65: {  //adx
                if (PlatformManager.getInstance().isAdxAvailable()) {
                    replaceWithAdView(nativeAdView, nativeInfo);
                    platformName = "adx";
                }
                break;
            }

            default: {
                replaceWithAdView(nativeAdView, nativeInfo);
                break;
            }
        }

        // position 4 means the icon is not shown
        int choicesPos = AdIconPositions.getChoicesPos(platformName);
        if (choicesPos != 4) {
            addChoicesView(choicesPos, nativeInfo);
        }

        // A local copy leaves the field at -1, so an ad from another platform bound later gets its
        // own default again rather than this one's.
        int attributionPos = this.attributionPos;
        if ( attributionPos == -1) {
            attributionPos =  AdIconPositions.getAttributionPos(platformName);
        }
        if (attributionPos != 4) {
            addAttributionView(attributionPos, nativeInfo);
        }

        AdLogUtil.Log().d("TAdNativeView", "add native ad view finish");
    }

    /**
     * When the binder has only a layout id, the layout is inflated with the context that CoreUtil
     * returns.
     */
    public void addNativeAdView(@NonNull TAdNativeInfo nativeInfo, @NonNull ViewBinder viewBinder) {
        addNativeAdView(nativeInfo, viewBinder, CoreUtil.getContext());
    }

    public void addNativeAdView(@NonNull TAdNativeInfo nativeInfo, @NonNull ViewBinder viewBinder, @NonNull Context context) {
        if (nativeInfo.isRelease()) {
            AdLogUtil.Log().e("TAdNativeView", "make sure nativeInfo is valid");
            return;
        }
        // A view given to the Builder wins over layoutId. The id is inflated with a null root, and
        // the result is placed by replaceWithAdView with its own layout params.
        View view = viewBinder.layout;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(viewBinder.layoutId, null);
        }
        if (view == null) {
            AdLogUtil.Log().e("TAdNativeView", "make sure ViewBinder correct");
            return;
        }
        // bindViews must follow addNativeAdView, because its setter calls throw unless a holder
        // was created. If addNativeAdView returned early, the first of those setters that
        // bindViews reaches throws.
        addNativeAdView(view, nativeInfo);
        bindViews(view, nativeInfo, viewBinder);
    }

    /**
     * Passes the view to the holder. It throws only when no holder has been created, and the same
     * pattern guards the call-to-action and body setters.
     */
    public final void setHeadlineView(View titleView) {
        if (hasViewHolder) {
            if (viewHolder != null) {
                viewHolder.setHeadlineView(titleView);
            }
        } else {
            throw new IllegalStateException("ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
        }
    }

    public final void setCallToActionView(View callView) {
        if (hasViewHolder) {
            if (viewHolder != null) {
                viewHolder.setCallToActionView(callView);
            }
        } else {
            throw new IllegalStateException("ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
        }
    }

    /**
     * Attaches the icon container to the holder and sets the drawable, either at once from the
     * image's ready drawable or later from an async load by URL. It then gives the container's
     * inner view to the holder. A null icon in the info returns before that step. An empty URL
     * leaves the drawable unset, but the view is still registered.
     */
    public final void setIconView(TIconView iconView, TAdNativeInfo nativeInfo) {
        if (hasViewHolder) {
            if (iconView != null) {
                if (nativeInfo != null) {
                    iconView.attachLayout(viewHolder);
                    // Captured so the load callback can compare it with the field at the time the
                    // load finishes.
                    final BaseNativeViewHolder holder = viewHolder;
                    final TAdNativeInfo.Image icon = nativeInfo.getIcon();
                    if (icon != null) {
                        if (icon.canUse()) {
                            viewHolder.setIconDrawable(icon.getDrawable());
                        } else {
                            String url = icon.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                AdImageLoadHelper.with().loadImage(url, new ResponseListener() {
                                    @Override
                                    public void onSuccess(AdImage adImage) {
                                        if (adImage != null) {
                                            // The loaded drawable is stored on the info's image
                                            // even when the holder no longer matches.
                                            icon.setDrawable(adImage.drawable);
                                            // The icon goes only to the holder it was bound for,
                                            // which by the time the load finishes may have been
                                            // destroyed or replaced by the holder of another ad.
                                            if (holder != null && viewHolder == holder) {
                                                holder.setIconDrawable(adImage.drawable);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail() {
                                        // A failed load is only logged, and the icon stays without
                                        // a drawable.
                                        AdLogUtil.Log().e("TAdNativeView", "load image failed.");
                                    }
                                });
                            }
                        }
                        // Runs whether the drawable was set at once or is still loading, so the
                        // holder gets its icon view before an async load completes.
                        if (viewHolder != null) {
                            View iconChild = iconView.getIconView();
                            if (iconChild == null) {
                                AdLogUtil.Log().e("TAdNativeView", "TAdIconView's child is null");
                                return;
                            }
                            viewHolder.setIconView(iconChild);
                        }
                    } else {
                        return;
                    }
                } else {
                    throw new IllegalStateException("TAdNativeInfo cannot be null.");
                }
            } else {
                throw new IllegalStateException("View cannot be null.");
            }
        } else {
            throw new IllegalStateException("ViewGroup cannot be null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
        }
    }

    public final void setBodyView(View bodyView) {
        if (hasViewHolder) {
            if (viewHolder != null) {
                viewHolder.setBodyView(bodyView);
            }
        } else {
            throw new IllegalStateException("ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
        }
    }

    /**
     * Passes a null binder, so loadMediaView uses load type 1 with no background and no custom GIF
     * view.
     */
    public final void setMediaView(TMediaView mediaView, TAdNativeInfo nativeInfo) {
        bindMediaView(mediaView, nativeInfo, null);
    }

    /**
     * pass the native ad info to the current view holder
     */
    public void setNativeAd(TAdNativeInfo nativeInfo) {
        // Null is ignored, and the holder keeps any info it already has.
        if (nativeInfo == null) {
            return;
        }

        if (viewHolder != null) {
            viewHolder.setNativeAd(nativeInfo);
        }
    }

    /**
     * Does nothing unless autoRelease is true. A different info releases the one held before and
     * takes its place. Passing the same info again keeps it unreleased. Passing null releases the
     * current info and clears the field, which is how onDetachedFromWindow uses it.
     */
    public final void setNativeInfo(TAdNativeInfo info) {
        if (!autoRelease) {
            return;
        }
        if (nativeInfo != info) {
            if (nativeInfo != null) {
                nativeInfo.release();
            }
            nativeInfo = info;
        }
    }

    /**
     * Removes every child, including the corner icons, and destroys the holder. nativeInfo and
     * hasViewHolder are not touched.
     */
    public final void release() {
        this.removeAllViews();
        if (viewHolder != null) {
            viewHolder.destroy();
            viewHolder = null;
        }
    }

    /**
     * set the ad source attribution position
     */
    public void setAttributionPos(@CommonConstants.AdIconPos int pos) {
        // Takes effect on the next addNativeAdView. Icons already placed stay where they are.
        attributionPos = pos;
    }

    /**
     * true: auto release when detach
     * false:release when call
     * {@link TAdNativeInfo#release}
     */
    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!autoRelease) {
            return;
        }
        // Releases the held info first, then the children and the holder. With autoRelease off, a
        // detached view keeps both until the caller releases them.
        setNativeInfo(null);
        release();
    }

    /**
     * Each view is looked up by its binder id. A missing main view only logs, a missing extra text
     * view is skipped, and binding goes on in both cases.
     */
    public final void bindViews(View view, TAdNativeInfo nativeInfo, ViewBinder viewBinder) {
        //bind views
        TextView title = view.findViewById(viewBinder.titleId);
        TIconView icon = view.findViewById(viewBinder.iconId);
        Button callToAction = view.findViewById(viewBinder.callToActionId);
        TMediaView mediaView = view.findViewById(viewBinder.mediaId);
        TextView body = view.findViewById(viewBinder.bodyId);
        TextView sponsoredView = view.findViewById(viewBinder.sponsoredId);
        TextView ratingView = view.findViewById(viewBinder.ratingId);
        TextView likesView = view.findViewById(viewBinder.likesId);
        TextView downloadsView = view.findViewById(viewBinder.downloadsId);

        if (title != null) {
            setHeadlineView(title);
            title.setText(nativeInfo.getTitle());
        } else {
            AdLogUtil.Log().e("TAdNativeView", "add native has no title!!!!!!");
        }
        if (icon != null) {
            setIconView(icon, nativeInfo);
        } else {
            AdLogUtil.Log().e("TAdNativeView", "add native has no adIconView!!!!!!");
        }
        if (callToAction != null) {
            setCallToActionView(callToAction);
            callToAction.setText(nativeInfo.getAdCallToAction());
        } else {
            AdLogUtil.Log().e("TAdNativeView", "add native has no callToAction!!!!!!");
        }
        if (mediaView != null) {
            bindMediaView(mediaView, nativeInfo, viewBinder);
        } else {
            AdLogUtil.Log().e("TAdNativeView", "add native has no mediaView!!!!!!");
        }

        if (body != null) {
            setBodyView(body);
            body.setText(nativeInfo.getDescription());
        } else {
            AdLogUtil.Log().e("TAdNativeView", "add native has no odyView!!!!!!");
        }

        if (sponsoredView != null) {
            // Each extra field is hidden when empty and otherwise shown with a one-letter prefix.
            // For example, a rating "4.5" becomes "R : 4.5".
            sponsoredView.setVisibility(TextUtils.isEmpty(nativeInfo.getSponsored()) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(nativeInfo.getSponsored())) {
                sponsoredView.setText("S : " + nativeInfo.getSponsored());
            }
        }

        if (ratingView != null) {
            ratingView.setVisibility(TextUtils.isEmpty(nativeInfo.getRating()) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(nativeInfo.getRating())) {
                ratingView.setText("R : " + nativeInfo.getRating());
            }
        }

        if (likesView != null) {
            likesView.setVisibility(TextUtils.isEmpty(nativeInfo.getLikes()) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(nativeInfo.getLikes())) {
                likesView.setText("L : " + nativeInfo.getLikes());
            }
        }

        if (downloadsView != null) {
            downloadsView.setVisibility(TextUtils.isEmpty(nativeInfo.getDownloads()) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(nativeInfo.getDownloads())) {
                downloadsView.setText("D : " + nativeInfo.getDownloads());
            }
        }

        // The holder receives the info only after all its views have been set above.
        setNativeAd(nativeInfo);

        //setClickable views
        List<View> views = new ArrayList<>();
        // Explicit action ids replace the default clickable set, and ids not found in the layout
        // are skipped. An empty list counts as no ids. Without ids, the bound main views are
        // clickable, plus the whole layout for every source except -61.
        if (viewBinder.actionIds != null && viewBinder.actionIds.size() > 0) {
            for (Integer viewId : viewBinder.actionIds) {
                addIfNotNull(views, view.findViewById(viewId));
            }
        } else {
            addIfNotNull(views, title);
            addIfNotNull(views, icon);
            addIfNotNull(views, mediaView);
            addIfNotNull(views, callToAction);
            addIfNotNull(views, body);
            if(nativeInfo.getSource() != -61){
                addIfNotNull(views, view);
            }
        }
        // This view is passed as the container, together with the chosen click targets.
        nativeInfo.registerViewForInteraction(this, views);
    }

    public final void addIfNotNull(@NonNull List<View> views, View view) {
        if (view != null) {
            views.add(view);
        }
    }

    /**
     * Earlier content and corner icons are removed first. The new content fills the width and
     * wraps its height.
     */
    public final void replaceWithAdView(View view, TAdNativeInfo nativeInfo) {
        removeAllViews();
        AdLogUtil.Log().d("TAdNativeView", "remove all view");
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(wrapWithContainer(view, nativeInfo), lp);
    }

    /**
     * Maps the numeric source to a platform name, then creates the registered holder class through
     * its public no-argument constructor. An empty name, a missing class, or any error while
     * creating it returns null.
     */
    public final BaseNativeViewHolder createViewHolder(int adSource) {
        String platform = PlatformManager.getPlatformName(adSource);
        if (TextUtils.isEmpty(platform)) {
            return null;
        }
        Class cls = PlatformManager.getInstance().getViewHolderClass(platform);
        if (cls != null) {
            try {
                return (BaseNativeViewHolder) cls.newInstance();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * If the holder offers a container, the ad view goes inside it and the container is returned.
     * If the container is null or the call throws, the bare view is returned instead.
     */
    public final View wrapWithContainer(View view, TAdNativeInfo info) {

        if (info == null) {
            throw new IllegalStateException("TAdNativeInfo is null");
        }
        if (view == null) {
            throw new IllegalStateException("ViewGroup can not be null.");
        }
        try {
            View containerView = viewHolder.getContainer(this);
            if (containerView != null) {
                viewHolder.addContentView(view);
                return containerView;
            }
        } catch (Throwable e) {
            AdLogUtil.Log().d("TAdNativeView", "result view is null");
        }
        AdLogUtil.Log().d("TAdNativeView", "view group is  normal");
        return view;
    }

    /**
     * 0 maps to top-left, 1 to top-right, 2 to bottom-right and 3 to bottom-left. Any other value
     * falls back to top-left.
     */
    public final LayoutParams createPositionParams(int pos) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (pos) {
            case 0:
                layoutParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                break;
            case 1:
                layoutParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                break;
            case 3:
                layoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                break;
            case 2:
                layoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                break;
            default:
                layoutParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                break;
        }
        return layoutParams;
    }

    /**
     * add the attribution view at pos
     */
    public final void addAttributionView(int pos, TAdNativeInfo info) {
        if (viewHolder == null) {
            return;
        }
        View attributionView = viewHolder.getAttributionView(this.getContext(), info);
        if (attributionView == null) {
            return;
        }
        addView(attributionView, createPositionParams(pos));
    }

    /**
     * add the choices view at pos
     */
    public final void addChoicesView(int pos, TAdNativeInfo info) {
        if (viewHolder == null) {
            return;
        }
        View choicesView = viewHolder.getChoicesView(this.getContext(), info);
        if (choicesView == null) {
            return;
        }
        addView(choicesView, createPositionParams(pos));
    }

    /**
     * The checks run in order (holder, view, info), and each failure throws. Media is loaded only
     * when getAdt() returns 3; otherwise the call returns without effect.
     */
    public final void bindMediaView(TMediaView mediaView, TAdNativeInfo nativeInfo, ViewBinder viewBinder) {
        if (hasViewHolder) {
            if (mediaView != null) {
                if (nativeInfo != null) {
                    if (nativeInfo.getAdt() == 3) {
                        loadMediaView(nativeInfo.getSource(), mediaView, nativeInfo, viewBinder);
                    }
                } else {
                    throw new IllegalStateException("TAdNativeInfo cannot be null.");
                }
            } else {
                throw new IllegalStateException("View cannot be null.");
            }
        } else {
            throw new IllegalStateException("ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
        }
    }

    /**
     * Attaches the media view with video parameters, then shows the first image from the list,
     * using its ready drawable or an async load. Only for sources -61, -64, -63 and -62 is the
     * inner media view then handed to the holder.
     */
    public final void loadMediaView(final int source, final TMediaView mediaView,
                               final TAdNativeInfo nativeInfo, final ViewBinder viewBinder) {

        // Without a binder, load type 1 and no background are used, which match the Builder's
        // defaults.
        int videoLoadType = viewBinder == null ? 1 : viewBinder.videoLoadType;
        String videoBackground = viewBinder == null ? null : viewBinder.videoBackground;
        NativeVideoParam nativeVideoParam = new NativeVideoParam(videoLoadType, videoBackground);
        mediaView.attachLayout(viewHolder, nativeInfo, nativeVideoParam);
        List<TAdNativeInfo.Image> images = nativeInfo.getImageList();
        if (images != null && images.size() > 0) {
            // Only the first image is shown, and any later entries are ignored.
            final TAdNativeInfo.Image curImage = images.get(0);
            if (curImage != null && curImage.canUse()) {
                mediaView.setMediaView(new AdImage(curImage.getDrawable(), null, null));
            } else if (curImage != null && !TextUtils.isEmpty(curImage.getUrl())) {
                AdImageLoadHelper.with().loadImage(curImage.getUrl(), new ResponseListener() {
                    @Override
                    public void onSuccess(AdImage adImage) {
                        // A GIF with a local file path goes to the binder's custom GIF view when
                        // one is set and returns a view. In that case the drawable is neither
                        // stored on the image nor set on the media view.
                        if (adImage != null && adImage.isGif() && viewBinder != null && viewBinder.customGifView != null && !TextUtils.isEmpty(adImage.filePath)) {
                            View customGifView = viewBinder.customGifView.getGifView(adImage.filePath);
                            if (customGifView != null) {
                                mediaView.setGifView(customGifView);
                                return;
                            }
                        }

                        if (adImage != null && adImage.drawable != null) {
                            curImage.setDrawable(adImage.drawable);
                        }
                        // Receives whatever the loader passed, including a null image.
                        mediaView.setMediaView(adImage);
                    }

                    @Override
                    public void onFail() {
                        AdLogUtil.Log().e("TAdNativeView", "load image failed.");
                    }
                });
            }
        }

        // These checks run right after the image load starts, not when it finishes. For every
        // other source the holder never receives the media view.
        if (source != -61 && source != -64
                && source != -63 && source != -62) { return; }
        if (viewHolder == null) { return; }

        View mediaChild = mediaView.getMediaView();
        if (mediaChild == null) {
            AdLogUtil.Log().e("TAdNativeView", "TMediaView's child is null");
            return;
        }
        viewHolder.setMediaView(mediaChild);
    }
}
