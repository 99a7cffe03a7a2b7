/*
 * FrameLayout slot in the app's layout whose only child, after attachLayout, is the icon view made
 * by the platform's holder. getIconView returns that child, or null before any attach, and
 * TAdNativeViewTest expects this view to be the one registered with the holder.
 */
package com.zero.mediation.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zero.common.base.BaseNativeViewHolder;

/**
 * Place of the ad icon in the app's layout. It holds the platform's own icon view.
 */
public class TIconView extends FrameLayout {

    public TIconView(Context context) {
        super(context);
    }

    public TIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the holder's icon view in as the only child.
     */
    public void attachLayout(BaseNativeViewHolder viewHolder) {
        // Clearing first keeps exactly one child when the slot is bound again for another ad.
        removeAllViews();
        addView(viewHolder.createIconView(getContext()));
    }

    public View getIconView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
