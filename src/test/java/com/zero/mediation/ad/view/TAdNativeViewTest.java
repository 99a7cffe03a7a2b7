/*
 * Robolectric tests for TAdNativeView: reading the XML attribute, placing badges, creating and
 * replacing holders, binding through ViewBinder, setter order, loading icons and media, handing
 * off GIFs, and releasing. setUp registers StandInViewHolder for tan, fan, admob and mopub, so
 * sources -60 to -63 get a holder and -64 doesn't. URL images load on AdImageLoadHelper's
 * background thread, so those tests call awaitCallback before asserting, while drawable-only
 * images are checked at once. All tests share the single view field, so binding twice checks
 * replacement.
 */
package com.zero.mediation.ad.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.mediation.core.util.PlatformManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.transsion.core.CoreUtil;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.mediation.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.StandInNativeInfo;
import standin.StandInViewHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TAdNativeViewTest {

    /**
     * Bytes of a GIF image; written to a file, they make the loader's mime guess report image/gif.
     */
    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The application context, not an Activity; only attachAndDetach needs a window.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private TAdNativeView view;

    @Before
    public void setUp() {
        // Needed before any load, because the loader takes its cache dir from CoreUtil.
        CoreUtil.init(context);
        // "applovin" is left out on purpose, so source -64 has a name but no holder.
        for (String platform : new String[]{"tan", "fan", "admob", "mopub"}) {
            PlatformManager.getInstance().registerViewHolder(platform, StandInViewHolder.class);
        }
        view = new TAdNativeView(context);
    }

    @Test
    public void autoReleaseIsReadFromXmlAndSet() {
        // The attribute is read in the two-argument constructor; a view built without it starts
        // with autoRelease false.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.autoRelease, "true").build();
        assertTrue(new TAdNativeView(context, attrs).autoRelease);
        assertFalse(view.autoRelease);
        view.setAutoRelease(true);
        assertTrue(view.autoRelease);
    }

    @Test
    public void showPutsContentInContainerAndBadgesAtCorners() {
        View content = new View(context);
        // Content-first overload. For -61 the test expects container, AdChoices badge and Ad
        // badge, in that child order.
        view.addNativeAdView(content, info(-61));
        assertEquals(3, view.getChildCount());
        assertSame(holder().container, view.getChildAt(0));
        assertSame(content, holder().container.getChildAt(0));
        assertEquals("AdChoices@top-right", badge(1));
        assertEquals("Ad@top-left", badge(2));
    }

    @Test
    public void platformDecidesBadgesAndSetAttributionPosWins() {
        // Each bind replaces the previous badges. -63 gets only AdChoices, and -62 only the Ad
        // badge.
        view.addNativeAdView(new View(context), info(-63));
        assertEquals(2, view.getChildCount());
        assertEquals("AdChoices@top-right", badge(1));
        view.addNativeAdView(new View(context), info(-62));
        assertEquals(2, view.getChildCount());
        assertEquals("Ad@top-left", badge(1));
        // An explicit position overrides the platform default; 2 puts the badge at bottom-right,
        // and 4 drops it, leaving only the container.
        view.setAttributionPos(2);
        view.addNativeAdView(new View(context), info(-62));
        assertEquals("Ad@bottom-right", badge(1));
        view.setAttributionPos(4);
        view.addNativeAdView(new View(context), info(-62));
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void releasedInfoOrSourceWithoutHolderAddsNothing() {
        // A released ad is refused before any holder is made.
        StandInNativeInfo released = info(-60);
        released.release();
        view.addNativeAdView(new View(context), released);
        assertNull(holder());
        // -64 has no registered holder, -70 no platform name
        for (int source : new int[]{-64, -70}) {
            // Nothing is added, and with no holder every setter throws IllegalStateException.
            view.addNativeAdView(new View(context), info(source));
            assertEquals(0, view.getChildCount());
            assertThrows(IllegalStateException.class, () -> view.setHeadlineView(new View(context)));
        }
    }

    @Test
    public void secondAdReplacesFirstAndDestroysItsHolder() {
        // Binding a second ad destroys the first holder and makes a new instance that holds the
        // new content.
        view.addNativeAdView(new View(context), info(-60));
        StandInViewHolder first = holder();
        View second = new View(context);
        view.addNativeAdView(second, info(-60));
        assertTrue(first.destroyed);
        assertNotSame(first, holder());
        assertSame(second, holder().content);
        assertEquals(3, view.getChildCount());
    }

    @Test
    public void bindsThroughLayoutIdWithRootClickableButForFan() {
        for (int source : new int[]{-60, -61}) {
            StandInNativeInfo info = info(source);
            // Layout-resource form: the binder inflates simple_list_item_2 and finds text1 and
            // text2. Source -60 adds the root content as a click view after title and body; -61
            // leaves it out.
            view.addNativeAdView(info, new ViewBinder.Builder(android.R.layout.simple_list_item_2)
                    .titleId(android.R.id.text1).bodyId(android.R.id.text2).build());
            TextView title = (TextView) holder().headlineView;
            TextView body = (TextView) holder().bodyView;
            assertEquals("Title", title.getText().toString());
            assertEquals("Body", body.getText().toString());
            assertSame(info, holder().nativeAd);
            assertSame(view, info.adView);
            List<View> clickViews = new ArrayList<>(List.of(title, body));
            if (source != -61) {
                clickViews.add(holder().content);
            }
            assertEquals(clickViews, info.clickViews);
        }
    }

    @Test
    public void bindsReadyViewWithStatsAndActionIds() {
        LinearLayout layout = new LinearLayout(context);
        Button callToAction = add(layout, new Button(context), 1);
        TextView rating = add(layout, new TextView(context), 2);
        TextView likes = add(layout, new TextView(context), 3);
        TextView sponsored = add(layout, new TextView(context), 4);
        StandInNativeInfo info = info(-60);
        info.rating = "4.5";
        info.sponsored = "";
        // Ready-view form with an explicit context. actionIds(1) limits the click views to the
        // call-to-action; rating gets the prefix "R : ", likes has no value and sponsored is
        // empty, so both are hidden.
        view.addNativeAdView(info, new ViewBinder.Builder(layout).callToActionId(1).ratingId(2).likesId(3)
                .sponsoredId(4).actionIds(1).build(), context);
        assertSame(layout, holder().content);
        assertEquals("Install", callToAction.getText().toString());
        assertSame(callToAction, holder().callToActionView);
        assertEquals("R : 4.5", rating.getText().toString());
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals(View.GONE, likes.getVisibility());
        assertEquals(View.GONE, sponsored.getVisibility());
        assertEquals(List.of(callToAction), info.clickViews);
    }

    @Test
    public void settersThrowBeforeAddNativeAdViewAndRegisterAfter() throws Throwable {
        View part = new View(context);
        TIconView icon = new TIconView(context);
        TMediaView media = new TMediaView(context);
        StandInNativeInfo info = info(-62);
        // Gives the ad an icon and an adt-3 media list so that setIconView and setMediaView have
        // something to register.
        info.icon = image(new ColorDrawable(Color.RED), null);
        info.adt = 3;
        info.imageList = List.of(image(new ColorDrawable(Color.BLUE), null));
        List<ThrowingRunnable> setters = List.of(() -> view.setHeadlineView(part), () -> view.setBodyView(part),
                () -> view.setCallToActionView(part), () -> view.setIconView(icon, info),
                () -> view.setMediaView(media, info));
        // With no holder yet, each setter throws.
        for (ThrowingRunnable setter : setters) {
            assertThrows(IllegalStateException.class, setter);
        }
        view.addNativeAdView(new View(context), info);
        // After the bind they register with the holder; TIconView and TMediaView get their
        // platform views here.
        for (ThrowingRunnable setter : setters) {
            setter.run();
        }
        view.setNativeAd(info);
        assertSame(part, holder().headlineView);
        assertSame(part, holder().bodyView);
        assertSame(part, holder().callToActionView);
        assertSame(icon.getIconView(), holder().iconView);
        assertSame(media.getMediaView(), holder().mediaView);
        assertSame(info, holder().nativeAd);
    }

    @Test
    public void iconDrawableIsUsedAtOnce() {
        Drawable drawable = new ColorDrawable(Color.RED);
        StandInNativeInfo info = info(-60);
        // A ready drawable reaches the holder without any load.
        info.icon = image(drawable, null);
        TIconView icon = bindIcon(info);
        assertSame(drawable, holder().iconDrawable);
        assertSame(icon.getIconView(), holder().iconView);
    }

    @Test
    public void iconUrlIsLoadedCachedAndHandedToHolder() throws Exception {
        StandInNativeInfo info = info(-60);
        // URL only: the holder has no drawable until the callback runs. After it, the loaded
        // drawable is stored on info.icon and is the same object the holder got.
        info.icon = image(null, png());
        bindIcon(info);
        assertNull(holder().iconDrawable);
        awaitCallback();
        assertNotNull(info.icon.getDrawable());
        assertSame(info.icon.getDrawable(), holder().iconDrawable);
    }

    @Test
    public void iconLoadedForAnEarlierAdStaysOffTheNextAdsHolder() throws Exception {
        StandInNativeInfo first = info(-60);
        first.icon = image(null, png());
        // The first ad's load is still pending when the second ad binds. Its answer still fills
        // first.icon but doesn't reach the second ad's holder.
        bindIcon(first);
        Drawable next = new ColorDrawable(Color.RED);
        StandInNativeInfo second = info(-60);
        second.icon = image(next, null);
        bindIcon(second);
        awaitCallback();
        assertNotNull(first.icon.getDrawable());
        assertSame(next, holder().iconDrawable);
    }

    @Test
    public void unreadableOrUndecodableIconStaysBlankButRegistered() throws Exception {
        File garbage = folder.newFile();
        Files.write(garbage.toPath(), new byte[]{1, 2, 3});
        // A missing file makes the read throw; the three-byte file reads but doesn't decode. Both
        // end in onFail: no drawable is stored or handed on, yet the icon view stays registered.
        for (String url : new String[]{new File(folder.getRoot(), "missing").toURI().toString(), garbage.toURI().toString()}) {
            StandInNativeInfo info = info(-60);
            info.icon = image(null, url);
            TIconView icon = bindIcon(info);
            awaitCallback();
            assertNull(info.icon.getDrawable());
            assertNull(holder().iconDrawable);
            assertSame(icon.getIconView(), holder().iconView);
        }
    }

    @Test
    public void mediaDrawableIsShownRegisteredAndColoured() {
        Drawable first = new ColorDrawable(Color.GREEN);
        StandInNativeInfo info = info(-62);
        info.adt = 3;
        // Only the first image in the list is shown; the second is ignored.
        info.imageList = List.of(image(first, null), image(new ColorDrawable(Color.BLUE), null));
        TMediaView media = bindMedia(info, new ViewBinder.Builder(new LinearLayout(context)).videoBackgroundColor("#FF0000"));
        assertSame(first, ((ImageView) media.getMediaView()).getDrawable());
        assertSame(media.getMediaView(), holder().mediaView);
        assertEquals(Color.RED, ((ColorDrawable) media.getBackground()).getColor());
    }

    @Test
    public void mediaOnlyForAdt3AndRegisteredOnlyForItsSources() {
        // With adt 2 no media view is created at all.
        StandInNativeInfo info = info(-61);
        info.adt = 2;
        info.imageList = List.of(image(new ColorDrawable(Color.BLUE), null));
        assertNull(bindMedia(info, new ViewBinder.Builder(new LinearLayout(context))).getMediaView());
        // For adt 3 each source gets a media view, but -60 doesn't register it with the holder
        // while -61 and -63 do.
        for (int source : new int[]{-60, -61, -63}) {
            info = info(source);
            info.adt = 3;
            info.imageList = List.of(image(new ColorDrawable(Color.BLUE), null));
            TMediaView media = bindMedia(info, new ViewBinder.Builder(new LinearLayout(context)));
            assertNotNull(media.getMediaView());
            assertSame(source == -60 ? null : media.getMediaView(), holder().mediaView);
        }
    }

    @Test
    public void mediaUrlIsLoadedAndCached() throws Exception {
        StandInNativeInfo info = info(-62);
        info.adt = 3;
        info.imageList = List.of(image(null, png()));
        // The loaded drawable is stored on the list's first image and shown in the media view.
        TMediaView media = bindMedia(info, new ViewBinder.Builder(new LinearLayout(context)));
        awaitCallback();
        assertNotNull(info.imageList.get(0).getDrawable());
        assertSame(info.imageList.get(0).getDrawable(), ((ImageView) media.getMediaView()).getDrawable());
    }

    @Test
    public void gifGoesToCustomGifViewWithItsFile() throws Exception {
        File gif = folder.newFile();
        Files.write(gif.toPath(), GIF);
        StandInNativeInfo info = info(-62);
        info.adt = 3;
        info.imageList = List.of(image(null, gif.toURI().toString()));
        View gifView = new View(context);
        List<String> paths = new ArrayList<>();
        // The GIF view is called once, with the path of a cache file whose bytes equal the source
        // file, and its view takes the media view's place.
        TMediaView media = bindMedia(info, new ViewBinder.Builder(new LinearLayout(context)).customGifView(path -> {
            paths.add(path);
            return gifView;
        }));
        awaitCallback();
        assertSame(gifView, media.getMediaView());
        assertEquals(1, paths.size());
        assertTrue(java.util.Arrays.equals(GIF, Files.readAllBytes(Paths.get(paths.get(0)))));
    }

    @Test
    public void autoReleaseReleasesReplacedAndDetachedInfo() {
        // With autoRelease, the second bind releases the first ad. Detaching from the window
        // releases the current ad, removes all children, destroys the holder and forgets it.
        view.setAutoRelease(true);
        StandInNativeInfo first = info(-60);
        StandInNativeInfo second = info(-60);
        view.addNativeAdView(new View(context), first);
        view.addNativeAdView(new View(context), second);
        assertTrue(first.isRelease());
        StandInViewHolder holder = holder();
        attachAndDetach();
        assertTrue(second.isRelease());
        assertEquals(0, view.getChildCount());
        assertTrue(holder.destroyed);
        assertNull(holder());
    }

    @Test
    public void withoutAutoReleaseNothingIsReleasedUntilReleaseIsCalled() {
        // Without autoRelease, detaching changes nothing; only release() clears the children and
        // destroys the holder.
        StandInNativeInfo first = info(-60);
        StandInNativeInfo second = info(-60);
        view.addNativeAdView(new View(context), first);
        view.addNativeAdView(new View(context), second);
        StandInViewHolder holder = holder();
        attachAndDetach();
        assertFalse(first.isRelease());
        assertFalse(second.isRelease());
        assertEquals(3, view.getChildCount());
        assertFalse(holder.destroyed);
        view.release();
        assertEquals(0, view.getChildCount());
        assertTrue(holder.destroyed);
    }

    /**
     * An ad with texts only: no images and adt 0, so neither icon nor media loads.
     */
    private static StandInNativeInfo info(int source) {
        StandInNativeInfo info = new StandInNativeInfo();
        info.source = source;
        info.title = "Title";
        info.description = "Body";
        info.adCallToAction = "Install";
        return info;
    }

    private static TAdNativeInfo.Image image(Drawable drawable, String url) {
        TAdNativeInfo.Image image = new TAdNativeInfo.Image();
        image.drawable = drawable;
        image.url = url;
        return image;
    }

    /**
     * null when no holder is currently set.
     */
    private StandInViewHolder holder() {
        return (StandInViewHolder) TAdNativeView.getViewHolder(view);
    }

    /**
     * Fixed small ids are enough, because each test looks views up only within its own layout.
     */
    private static <T extends View> T add(LinearLayout layout, T child, int id) {
        child.setId(id);
        layout.addView(child);
        return child;
    }

    /**
     * The icon slot gets id 1 and is the only part the binder maps.
     */
    private TIconView bindIcon(StandInNativeInfo info) {
        LinearLayout layout = new LinearLayout(context);
        TIconView icon = add(layout, new TIconView(context), 1);
        view.addNativeAdView(info, new ViewBinder.Builder(layout).iconId(1).build(), context);
        return icon;
    }

    private TMediaView bindMedia(StandInNativeInfo info, ViewBinder.Builder builder) {
        // builder.layout must be the LinearLayout the caller gave the Builder; the media slot
        // joins it as id 1.
        TMediaView media = add((LinearLayout) builder.layout, new TMediaView(context), 1);
        view.addNativeAdView(info, builder.mediaId(1).build(), context);
        return media;
    }

    /** "text@corner" of the badge at child index i. */
    private String badge(int i) {
        View badge = view.getChildAt(i);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        // A rule value of 0 means the rule is unset, so no TOP rule reads as bottom and no RIGHT
        // rule as left.
        return ((TextView) badge).getText() + "@"
                + (params.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0 ? "top" : "bottom") + "-"
                + (params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0 ? "right" : "left");
    }

    /**
     * Attaching to an activity's window and then removing the view makes TAdNativeView go through
     * attach and detach.
     */
    private void attachAndDetach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * Writes a 2x2 PNG into the temp folder and returns its file: URI for the loader.
     */
    private String png() throws IOException {
        File file = folder.newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    /** Waits for the image loader to post its answer, then runs it. */
    private static void awaitCallback() throws InterruptedException {
        // While the main looper is idle, the loader hasn't posted yet: wait up to 500 × 10 ms,
        // then idle() runs the posted answer.
        for (int i = 0; i < 500 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }
}
