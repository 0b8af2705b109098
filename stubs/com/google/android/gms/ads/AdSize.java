// Stand-in for the Google Mobile Ads SDK, which the package registry does not serve: no network,
// no ads; only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * Ignores context and widthDp; the SDK sizes the banner from them.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }
}
