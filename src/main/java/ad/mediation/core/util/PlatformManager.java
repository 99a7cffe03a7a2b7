/*
 * Maps ad source codes to platform names and keeps one process-wide table from platform name to
 * the view holder class that platform registered. Registration and lookup are synchronized on the
 * singleton, and a second registration under the same name replaces the first. The is…Available
 * checks only test whether a class has been registered for that name.
 */
package ad.mediation.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows the platform of each ad source and the view holder class each platform registered.
 */
public class PlatformManager {

    /**
     * Built eagerly at class load; there is no other way to get an instance.
     */
    private static final PlatformManager INSTANCE = new PlatformManager();

    /**
     * Raw Class values keyed by platform name; nothing here checks that a class extends
     * BaseNativeViewHolder.
     */
    private final Map<String, Class> viewHolders = new HashMap<>();

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    /**
     * The platform name of an ad source, or null for a source with none.
     */
    public static String getPlatformName(int source) {
        // Codes outside -60 to -65 give null; TAdNativeViewTest expects an ad from such a source
        // to add nothing.
        switch (source) {
            case -60:
                return "tan";
            case -61:
                return "fan";
            case -62:
                return "admob";
            case -63:
                return "mopub";
            case -64:
                return "applovin";
            case -65:
                return "adx";
            default:
                return null;
        }
    }

    /**
     * Called by each platform adapter with its BaseNativeViewHolder subclass.
     */
    public synchronized void registerViewHolder(String platform, Class holderClass) {
        viewHolders.put(platform, holderClass);
    }

    /**
     * Returns null for a platform that never registered.
     */
    public synchronized Class getViewHolderClass(String platform) {
        return viewHolders.get(platform);
    }

    public boolean isFanAvailable() {
        return getViewHolderClass("fan") != null;
    }

    public boolean isTanAvailable() {
        return getViewHolderClass("tan") != null;
    }

    public boolean isAdmobAvailable() {
        return getViewHolderClass("admob") != null;
    }

    public boolean isAdxAvailable() {
        return getViewHolderClass("adx") != null;
    }
}
