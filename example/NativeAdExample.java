/*
 * Runs an app's side of showing a native ad under Robolectric. It builds a vertical LinearLayout
 * of title, body, call-to-action, icon, media, rating, likes and downloads views and fills a
 * StandInNativeInfo with texts, a ready icon drawable and a media image known only by the URL of a
 * PNG in the cache dir. It binds them into a TAdNativeView through a ViewBinder and waits until
 * the media drawable has been loaded. It then prints what each view shows, which badges surround
 * the content, and which views the holder and the ad were given. The names map turns views into
 * readable labels.
 */
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import ad.mediation.core.util.PlatformManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.transsion.core.CoreUtil;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.mediation.ad.view.TAdNativeView;
import com.zero.mediation.ad.view.TIconView;
import com.zero.mediation.ad.view.TMediaView;
import com.zero.mediation.ad.view.ViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInNativeInfo;
import standin.StandInViewHolder;

/**
 * Does an app's part: shows one ad from the stand-in platform in a TAdNativeView and prints what
 * the view then holds. Run with: mvn -B test -Dtest=NativeAdExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeAdExample {

    /**
     * Insertion-ordered map from view to label, filled by add and by later puts; a view that was
     * never put in prints as null.
     */
    private final Map<View, String> names = new LinkedHashMap<>();

    @Test
    public void showAd() throws Exception {
        // setup() takes the activity through its start-up so that setContentView can be called on
        // it below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdImageLoadHelper takes its cache dir from CoreUtil.getContext(), so this has to run
        // before any image load.
        CoreUtil.init(activity);
        // PlatformManager maps source -61, set below, to "fan"; without a holder for that name,
        // TAdNativeViewTest expects addNativeAdView to add nothing.
        PlatformManager.getInstance().registerViewHolder("fan", StandInViewHolder.class);

        // the app's ad layout
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each add gives the view a freshly generated id, which the ViewBinder below uses to find
        // the view inside layout.
        TextView title = add(layout, new TextView(activity), "title");
        TextView body = add(layout, new TextView(activity), "body");
        Button callToAction = add(layout, new Button(activity), "callToAction");
        TIconView icon = add(layout, new TIconView(activity), "icon");
        TMediaView media = add(layout, new TMediaView(activity), "media");
        TextView rating = add(layout, new TextView(activity), "rating");
        TextView likes = add(layout, new TextView(activity), "likes");
        TextView downloads = add(layout, new TextView(activity), "downloads");
        // The layout is labelled too, so the holder's content prints as "layout".
        names.put(layout, "layout");

        // the ad as the platform delivers it, its media image in a file
        File image = new File(activity.getCacheDir(), "media.png");
        // A real PNG on disk lets the media image go through the loader via a file: URL; the
        // printed drawable size comes from decoding this bitmap.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StandInNativeInfo ad = new StandInNativeInfo();
        // Source -61 names the "fan" platform. For this source TAdNativeViewTest expects an
        // AdChoices badge at top-right and an Ad badge at top-left.
        ad.source = -61;
        // TAdNativeViewTest shows a media view being put into TMediaView only when adt is 3.
        ad.adt = 3;
        ad.title = "Summer Sale";
        ad.description = "Everything half price this week";
        ad.adCallToAction = "Shop now";
        ad.rating = "4.5";
        ad.downloads = "10K";
        ad.icon = new TAdNativeInfo.Image();
        // The icon comes with a drawable, so no load is needed; TAdNativeViewTest expects such a
        // drawable to reach the holder at once.
        ad.icon.drawable = new ColorDrawable(Color.RED);
        TAdNativeInfo.Image mediaImage = new TAdNativeInfo.Image();
        // The media image has only a URL, so its drawable arrives later on the main thread; the
        // loop below waits for it.
        mediaImage.url = image.toURI().toString();
        ad.imageList = List.of(mediaImage);

        TAdNativeView adView = new TAdNativeView(activity);
        // Shows the ad view in the activity's window.
        activity.setContentView(adView);
        // The binder finds each part by the id add gave it; likes gets no value from the ad.
        adView.addNativeAdView(ad, new ViewBinder.Builder(layout).titleId(title.getId()).bodyId(body.getId())
                .callToActionId(callToAction.getId()).iconId(icon.getId()).mediaId(media.getId())
                .ratingId(rating.getId()).likesId(likes.getId()).downloadsId(downloads.getId()).build());
        // Up to 500 rounds of 10 ms, about 5 s. The sleep gives the loader's background thread
        // time, and idle() runs the answer it posted to the main looper, which fills
        // mediaImage.drawable. The loop stops as soon as that happens.
        for (int i = 0; i < 500 && mediaImage.drawable == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }

        // The holder TAdNativeView made for this ad from the class registered for "fan".
        StandInViewHolder holder = (StandInViewHolder) TAdNativeView.getViewHolder(adView);
        // These are the platform's own views inside TIconView and TMediaView, labelled so that the
        // holder's iconView and mediaView print by name.
        names.put(icon.getIconView(), "icon's ImageView");
        names.put(media.getMediaView(), "media's ImageView");
        // TAdNativeViewTest expects a stat view without a value, such as likes here, to be GONE.
        for (TextView text : new TextView[]{title, body, callToAction, rating, likes, downloads}) {
            System.out.println(names.get(text) + ": \"" + text.getText() + "\" "
                    + (text.getVisibility() == View.VISIBLE ? "visible" : "gone"));
        }
        // Compares identity: true means the ready drawable itself was handed on, not a copy.
        System.out.println("icon drawable handed to the holder: " + (holder.iconDrawable == ad.icon.drawable));
        // After the load, the loaded drawable sits in the platform's media view, an ImageView.
        ImageView mediaView = (ImageView) media.getMediaView();
        System.out.println("media drawable: " + mediaView.getDrawable().getIntrinsicWidth() + "x"
                + mediaView.getDrawable().getIntrinsicHeight() + " from " + mediaImage.url);
        // holder.content is the view given to addContentView; the expected label is "layout".
        System.out.println("content in the holder's container: " + names.get(holder.content));
        // Child 0 is the holder's container, so the badges start at index 1. Each badge's corner
        // is read from its RelativeLayout ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT rules, where 0
        // means the rule is not set.
        for (int i = 1; i < adView.getChildCount(); i++) {
            View badge = adView.getChildAt(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badge.getLayoutParams();
            System.out.println("badge \"" + ((TextView) badge).getText() + "\" at "
                    + (params.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0 ? "top" : "bottom") + "-"
                    + (params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0 ? "right" : "left"));
        }
        // Prints the views the binding registered with the holder, and the ad's title only when
        // the holder got this very ad object.
        System.out.println("registered with the holder: headline=" + names.get(holder.headlineView)
                + ", body=" + names.get(holder.bodyView) + ", callToAction=" + names.get(holder.callToActionView)
                + ", icon=" + names.get(holder.iconView) + ", media=" + names.get(holder.mediaView)
                + ", native ad=" + (holder.nativeAd == ad ? ad.title : null));
        StringBuilder clicks = new StringBuilder();
        // These are the views the ad received through registerViewForInteraction. For this "fan"
        // source, TAdNativeViewTest expects the root content to be left out.
        for (View view : ad.clickViews) {
            clicks.append(clicks.length() > 0 ? ", " : "").append(names.get(view));
        }
        System.out.println("click views: " + clicks);
    }

    /**
     * Labels the view, gives it a unique id and appends it to the layout, returning it typed so
     * the caller keeps the concrete class.
     */
    private <T extends View> T add(LinearLayout layout, T view, String name) {
        view.setId(View.generateViewId());
        layout.addView(view);
        names.put(view, name);
        return view;
    }
}
