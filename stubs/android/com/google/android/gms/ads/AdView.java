/* Stand-in for Google Mobile Ads (not the real SDK): lets the app's ad code run; no ad is ever filled. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that never fills: it keeps the room of its ad size and shows nothing. */
public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : (int) (adSize.width * density),
                adSize == null ? 0 : (int) (adSize.height * density));
    }

    public void loadAd(AdRequest adRequest) {
    }
}
