/* Stand-in for Google Mobile Ads (not the real SDK): lets the app's ad code run; no ad is ever filled. */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
