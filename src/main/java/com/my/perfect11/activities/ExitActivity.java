/*
 * Exit screen shown after the user chooses to leave from the main screen's exit dialog. It places
 * a banner ad once MobileAds finishes initialising, then fills a promo card (logo, banner image,
 * title and link) from Constant.HomeAdsInitialization and starts a pulse animation. Tapping the
 * card opens its link in a viewer, and the exit text closes the screen.
 */
package com.my.perfect11.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.my.perfect11.Constant;
import com.my.perfect11.R;

import java.util.Map;

public class ExitActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // The banner view is built inside the initialisation callback, so the adView container is
        // made visible only after the SDK is ready.
        MobileAds.initialize(ExitActivity.this, initializationStatus -> {
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
            }

            LinearLayout adcard = findViewById(R.id.adView);
            AdView adView = new AdView(ExitActivity.this);
            adView.setAdUnitId(getString(R.string.Banner));
            adcard.addView(adView);
            adView.setAdSize(Constant.getAdSize(ExitActivity.this));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adcard.setVisibility(View.VISIBLE);
        });

        // getLogo and getBanner are drawable resource ids passed to ResourcesCompat.getDrawable,
        // and the same card data fills the exit dialog in MainActivity.
        Constant.Ads ads=Constant.HomeAdsInitialization();
        ((ImageView) findViewById(R.id.img)).setImageDrawable(ResourcesCompat.getDrawable(getResources(),ads.getLogo(),null));
        ((ImageView) findViewById(R.id.bnr)).setImageDrawable(ResourcesCompat.getDrawable(getResources(),ads.getBanner(),null));
        ((TextView) findViewById(R.id.txt)).setText(ads.getTitle());
        // The link is parsed as a Uri and sent as an ACTION_VIEW intent, so whichever app handles
        // that Uri opens it.
        findViewById(R.id.click).setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(ads.getLink()))));
        findViewById(R.id.iv_Heart).startAnimation(AnimationUtils.loadAnimation(this,R.anim.pulse));
        // Only this text finishes the screen; the system back path keeps the default behaviour.
        findViewById(R.id.txt_exit).setOnClickListener(view -> finish());
    }
}
