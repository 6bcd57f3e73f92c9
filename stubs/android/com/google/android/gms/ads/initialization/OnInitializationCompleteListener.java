/* Stand-in for Google Mobile Ads (not the real SDK): lets the app's ad code run; no ad is ever filled. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
