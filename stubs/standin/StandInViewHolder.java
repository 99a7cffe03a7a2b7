/*
 * Builds plain views and records each view, drawable and ad it is handed, while destroy only sets
 * a flag. The icon drawable reaches the screen only after createIconView has made the icon, and
 * addContentView needs getContainer called first, since container is null until then.
 */
package standin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.bean.NativeVideoParam;
import com.zero.common.bean.TAdNativeInfo;

/**
 * Stand-in for an ad platform's native view holder (the ad platforms are ad services and are not
 * rebuilt). It shows plain views and keeps what it is handed.
 */
public class StandInViewHolder extends BaseNativeViewHolder {

    public FrameLayout container;
    public View content;
    public View headlineView;
    public View bodyView;
    public View callToActionView;
    public View iconView;
    public View mediaView;
    public ImageView icon;
    public Drawable iconDrawable;
    public TAdNativeInfo nativeAd;
    public boolean destroyed;

    @Override
    public View getContainer(ViewGroup parent) {
        container = new FrameLayout(parent.getContext());
        return container;
    }

    @Override
    public void addContentView(View view) {
        content = view;
        container.addView(view);
    }

    @Override
    public View getAttributionView(Context context, TAdNativeInfo info) {
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }

    @Override
    public View getChoicesView(Context context, TAdNativeInfo info) {
        TextView view = new TextView(context);
        view.setText("AdChoices");
        return view;
    }

    @Override
    public void setHeadlineView(View view) {
        headlineView = view;
    }

    @Override
    public void setBodyView(View view) {
        bodyView = view;
    }

    @Override
    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    @Override
    public void setIconView(View view) {
        iconView = view;
    }

    @Override
    public void setMediaView(View view) {
        mediaView = view;
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        iconDrawable = drawable;
        if (icon != null) {
            icon.setImageDrawable(drawable);
        }
    }

    @Override
    public void setNativeAd(TAdNativeInfo info) {
        nativeAd = info;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public View createIconView(Context context) {
        icon = new ImageView(context);
        return icon;
    }

    @Override
    public View createMediaView(Context context, TAdNativeInfo info, NativeVideoParam param) {
        return new ImageView(context);
    }
}
