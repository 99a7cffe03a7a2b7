/*
 * Picks each platform's default corners for the choices and attribution badges, using the 0–4
 * values of CommonConstants.AdIconPos.
 */
package ad.mediation.core.util;

/**
 * Default badge corners per platform: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left,
 * 4 not shown.
 */
public class AdIconPositions {

    /**
     * admob and adx draw their own choices badge.
     */
    public static int getChoicesPos(String platformName) {
        // Any other name, null included, gets 1.
        if ("admob".equals(platformName) || "adx".equals(platformName)) {
            return 4;
        }
        return 1;
    }

    /**
     * Only named platforms show the attribution badge.
     */
    public static int getAttributionPos(String platformName) {
        return platformName == null ? 4 : 0;
    }
}
