/*
 * Match detail screen that shows two fixed tabs over a ViewPager2, a banner ad and an interstitial
 * ad, and reports a raised view count to the server. The match comes from the static cricket
 * field, which must be set before the activity starts, because onCreate reads it without a null
 * check. The banner is built inside the MobileAds initialisation callback, while the interstitial
 * loads in parallel and is kept for onBackPressed to show. Back buttons and the system back path
 * both end in finish, except that the first back press shows a loaded interstitial.
 */
package com.my.perfect11.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.my.perfect11.Constant;
import com.my.perfect11.GamePagerController;
import com.my.perfect11.R;
import com.my.perfect11.model.Cricket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends AppCompatActivity {
    /**
     * Shared static input, not an Intent extra: the caller assigns it before starting this
     * activity, and it keeps the last assigned match until replaced.
     */
    public static Cricket cricket;
    private InterstitialAd mInterstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // The banner view is created and its container made visible only once the SDK reports
        // initialisation complete, so the bannerAdView container stays in its layout state until
        // then.
        MobileAds.initialize(DetailsActivity.this, initializationStatus -> {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);}
                FrameLayout adcard = findViewById(R.id.bannerAdView);
                AdView adView = new AdView(DetailsActivity.this);
                adView.setAdUnitId(getString(R.string.Banner));
                adcard.addView(adView);
                adView.setAdSize(Constant.getAdSize(DetailsActivity.this));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adcard.setVisibility(View.VISIBLE);

        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // Load runs while the screen builds; success stores the ad for onBackPressed, and failure
        // sets null, so back then simply finishes.
        InterstitialAd.load(this,getString(R.string.Interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd=null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager2 = findViewById(R.id.viewPager);

        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.telegram).setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://t.me/sample_channel"))));
        viewPager2.setAdapter(new GamePagerController(this));
        // Swiping is turned off, so pages change only by tapping the tabs.
        viewPager2.setUserInputEnabled(false);
        List<String> tabList=new ArrayList<>();
        tabList.add("MATCH DETAILS");
        tabList.add("EXPERT TEAM");
        // Labels come from tabList by position, which holds two entries, so positions 0 and 1 are
        // the only ones that resolve.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(tabList.get(position)));
        tabLayoutMediator.attach();

        // Report an increased view count for this match
        int views = (Integer.parseInt(cricket.getMatch_view())+3);
        // A fresh queue is made per screen and stopped after its request finishes, since only this
        // one request is ever added to it.
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // The count is appended after the match id as "&view=", for example match_view "10" is
        // sent as view=13. A non-numeric match_view makes parseInt throw before any request is
        // built.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Constant.UPDATE_URL
                + cricket.getId() +"&view="+ views, response -> {
            // Each element's "status" is only read; a JSONException on one element is printed and
            // the loop goes on to the next.
            for(int i=0;i<response.length();i++) {
                try {
                    JSONObject object=response.getJSONObject(i);
                    object.get("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }}
        }, Throwable::fillInStackTrace);
        requestQueue.add(jsonArrayRequest);
    }
    @Override
    public void onBackPressed() {
        // With a loaded interstitial, back shows it instead of finishing and drops it, as an ad
        // shows once; without one it finishes.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(DetailsActivity.this);
            mInterstitialAd = null;
        }
        else finish();
    }
}
