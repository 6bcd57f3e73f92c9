/* Stand-in for Google Mobile Ads (not the real SDK): lets the app's ad code run; no ad is ever filled. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** In dp. */
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked and of a standard banner's height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
