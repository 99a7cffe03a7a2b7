/*
 * Only records the root and click views it registers.
 */
package standin;

import android.view.View;
import android.view.ViewGroup;

import com.zero.common.bean.TAdNativeInfo;

import java.util.List;

/**
 * Stand-in for an ad platform's native ad (the ad platforms are ad services and are not rebuilt).
 * It keeps the views registered as its click area and their root.
 */
public class StandInNativeInfo extends TAdNativeInfo {

    public ViewGroup adView;
    public List<View> clickViews;

    @Override
    public void registerViewForInteraction(ViewGroup adView, List<View> views) {
        this.adView = adView;
        this.clickViews = views;
    }
}
