/*
 * Home screen: a drawer menu, a tab per sport category over a ViewPager2, an auto-advancing image
 * slider fed from the server, a banner ad and an exit dialog on back. onCreate fills
 * Constant.categoryList with defaults when it is null or empty, builds tabs from it, and hands the
 * same list to HomePagerController. startSlideShow fetches slide data with Volley and, on success,
 * binds the slider and indicator, then calls runningSlider, whose Timer posts page changes to the
 * main thread until onDestroy cancels it. Sidebar items share one click listener that maps a view
 * id to an Intent or a dialog.
 */
package com.my.perfect11.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.my.perfect11.AppUpdateChecker;
import com.my.perfect11.CirclePageIndicator;
import com.my.perfect11.Constant;
import com.my.perfect11.HomePagerController;
import com.my.perfect11.R;
import com.my.perfect11.adapter.SlideShowAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private ViewPager sliderView;
    /**
     * Bound to sliderView only after the slide request succeeds, in startSlideShow.
     */
    private CirclePageIndicator indicator;
    /**
     * Index of the next slide to show, read and advanced only by the runnable that runningSlider
     * posts to the main thread.
     */
    private int current=0;
    /**
     * Stays null if the slide request never succeeds, so onDestroy checks it before cancelling.
     */
    private Timer swipeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // As in the other screens, the banner is created only inside the initialisation callback.
        MobileAds.initialize(MainActivity.this, initializationStatus -> {
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
            }
            FrameLayout adcard = findViewById(R.id.bannerAdView);
            AdView adView = new AdView(MainActivity.this);
            adView.setAdUnitId(getString(R.string.Banner));
            adcard.addView(adView);
            adView.setAdSize(Constant.getAdSize(MainActivity.this));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adcard.setVisibility(View.VISIBLE);
        });
        new AppUpdateChecker(this).checkForUpdate(false);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager2 = findViewById(R.id.viewPager);
        sliderView = findViewById(R.id.sliderview);
        indicator=findViewById(R.id.indicator);
        drawerLayout = findViewById(R.id.drawerLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // syncState after adding the listener makes the toolbar icon match the drawer's current
        // open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // The defaults go into the shared static list, which HomePagerController then uses
        // directly, so any later change to Constant.categoryList changes the page count and labels
        // too.
        if(Constant.categoryList==null || Constant.categoryList.isEmpty()){
            Constant.categoryList=new ArrayList<>();
            Constant.categoryList.add("CRICKET");
            Constant.categoryList.add("BASKETBALL");
            Constant.categoryList.add("FOOTBALL");
            Constant.categoryList.add("KABADDI");
            Constant.categoryList.add("HOCKEY");
            Constant.categoryList.add("BASEBALL");
            Constant.categoryList.add("VOLLEYBALL");
            Constant.categoryList.add("HANDBALL");
        }

        // TabLayoutMediator.attach below clears the TabLayout and rebuilds tabs from the adapter,
        // so the labels shown come from the mediator callback, as the list stores them, rather
        // than from these uppercased tabs.
        for (int i=0;i<Constant.categoryList.size();i++) {
            tabLayout.addTab(tabLayout.newTab().setText(Constant.categoryList.get(i).toUpperCase()));
        }
        // More than three categories scroll, for example the eight defaults give a scrollable
        // strip; three or fewer share the width in fixed mode.
        if(Constant.categoryList.size()>3) tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        else tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager2.setAdapter(new HomePagerController(this, Constant.categoryList));
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(Constant.categoryList.get(position)));
        tabLayoutMediator.attach();

        startSlideShow();

        // All eight drawer items share sidebarClickListener, which tells them apart by view id.
        findViewById(R.id.news).setOnClickListener(sidebarClickListener);
        findViewById(R.id.tips).setOnClickListener(sidebarClickListener);
        findViewById(R.id.other).setOnClickListener(sidebarClickListener);
        findViewById(R.id.share).setOnClickListener(sidebarClickListener);
        findViewById(R.id.contact).setOnClickListener(sidebarClickListener);
        findViewById(R.id.policy).setOnClickListener(sidebarClickListener);
        findViewById(R.id.term).setOnClickListener(sidebarClickListener);
        findViewById(R.id.about).setOnClickListener(sidebarClickListener);

        findViewById(R.id.telegram).setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://t.me/sample_channel"))));
        // The Custom Tab intent is pinned to one browser package, and FLAG_ACTIVITY_NEW_TASK is
        // needed because launchUrl is called with the application context rather than this
        // activity.
        findViewById(R.id.qreka).setOnClickListener(view -> {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("http://471.win.qureka.com/"));
        });

    }

    /**
     * Fetches slide data, binds it to the slider and indicator, and starts auto-advance; nothing
     * in the slider moves until this request succeeds.
     */
    private void startSlideShow() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The queue holds only this request, so it is stopped as soon as that request finishes,
        // whether it succeeded or failed.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Constant.SLIDER_URL, response -> {
            ArrayList<String> slider_thumb = new ArrayList<>();
            ArrayList<String> slider_desc = new ArrayList<>();
            for(int i=0;i<response.length();i++) {
                try {
                    // Both getString calls run before either add, so an element missing "thumb" or
                    // "detail" is skipped whole and the two lists stay index-aligned.
                    JSONObject object = response.getJSONObject(i);
                    String thumb = object.getString("thumb");
                    String detail = object.getString("detail");
                    // A thumb name such as "a.jpg" becomes APP_URL_MAIN followed by
                    // "images/a.jpg".
                    slider_thumb.add(Constant.APP_URL_MAIN+"images/"+thumb);
                    slider_desc.add(detail);
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }
            SlideShowAdapter adapter = new SlideShowAdapter(this, slider_thumb, slider_desc);
            sliderView.setAdapter(adapter);
            indicator.setViewPager(sliderView);
            float density = getResources().getDisplayMetrics().density;
            // A radius of 5 dp in pixels, for example 15 px on a screen with density 3.
            indicator.setRadius(5 * density);
            // The slide count sets where current wraps back to zero.
            runningSlider(slider_thumb.size());
        },Throwable::printStackTrace);
        requestQueue.add(jsonArrayRequest);
    }

    // Advances the slider every two seconds, wrapping back to the first page
    private void runningSlider(final int count) {
        // Handler() binds to the calling thread's looper; this runs in the Volley response on the
        // main thread, so update touches sliderView there while the Timer thread only posts.
        final Handler handler = new Handler();
        // With count 3 the pages shown run 0, 1, 2, 0, 1, and so on: current is reset to 0 when it
        // reaches count, then used and incremented.
        final Runnable update = () -> {
            if (current == count) {
                current = 0;
            }
            sliderView.setCurrentItem(current++, true);
        };
        swipeTimer = new Timer();
        // The first post happens after 100 ms, then one every 2000 ms, from the Timer's own
        // background thread.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 100, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further posts from the Timer thread once the activity is destroyed.
        if (swipeTimer != null) swipeTimer.cancel();
    }

    /**
     * Closes the drawer first, then builds an Intent for the tapped item; the contact item only
     * shows a dialog and leaves intent null, so nothing is started for it.
     */
    private final View.OnClickListener sidebarClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            drawerLayout.closeDrawer(GravityCompat.START);
            Intent intent=null;
            if(v.getId()==R.id.news){
                intent = new Intent(MainActivity.this, NewsActivity.class);
            }
            else if(v.getId()==R.id.tips){
                intent = new Intent(MainActivity.this, WebActivity.class)
                        .putExtra("title","Fantacy Tips")
                        .putExtra("link","https://tips.example/p/home.html");
            }
            else if(v.getId()==R.id.other){
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                        "https://play.google.com/store/apps/developer?id=Sample+Developer"));
            }
            else if (v.getId()==R.id.share){
                // Plain-text share whose message ends with this app's store link built from
                // getPackageName.
                intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name))
                        .putExtra(Intent.EXTRA_TEXT, "Recover Your Dream11 Lose With My Perfect 11" +
                                " (Free Fantsay Team Provided by Expert).\n\n" +
                                "Download the app - https://play.google.com/store/apps/details?id="
                                + getPackageName());
            }
            else if(v.getId()==R.id.contact){
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setTitle("Contact Us");
                alert.setMessage("Email: support@mail.example");
                alert.setCancelable(true);
                alert.setPositiveButton("Got It", (dialog, which) -> dialog.dismiss());
                alert.create().show();
            }
            else if(v.getId()==R.id.policy) {
                intent = new Intent(MainActivity.this, WebActivity.class)
                        .putExtra("title","Privacy Policy")
                        .putExtra("link","https://site.example/privacy-policy/");
            }
            else if(v.getId()==R.id.term){
                intent = new Intent(MainActivity.this, WebActivity.class)
                        .putExtra("title","Terms & Conditions")
                        .putExtra("link","https://site.example/terms/");
            }

            else if(v.getId()==R.id.about){
                intent = new Intent(MainActivity.this, WebActivity.class)
                        .putExtra("title","About Us")
                        .putExtra("link","https://site.example/about-us/");
            }
            if(intent!=null) startActivity(intent);
        }
    };

    /**
     * Back never finishes this activity directly, since super is not called; it opens the exit
     * dialog, and leaving goes through the dialog's later action.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.transparent_dialog);
        dialog.setContentView(R.layout.layout_exit_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Same card data and bindings as ExitActivity, so both screens show the same promotion.
        Constant.Ads ads=Constant.HomeAdsInitialization();
        ((ImageView) dialog.findViewById(R.id.img)).setImageDrawable(ResourcesCompat.getDrawable(getResources(),ads.getLogo(),null));
        ((ImageView) dialog.findViewById(R.id.bnr)).setImageDrawable(ResourcesCompat.getDrawable(getResources(),ads.getBanner(),null));
        ((TextView) dialog.findViewById(R.id.txt)).setText(ads.getTitle());
        dialog.findViewById(R.id.click).setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(ads.getLink()))));

        // Rate opens this app's store page and dismisses the dialog, but this activity stays open.
        dialog.findViewById(R.id.txt_rate).setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + this.getPackageName())));
            dialog.dismiss();
        });
        // Later starts ExitActivity, then dismisses the dialog and finishes this activity, so
        // returning from the exit screen does not come back here.
        dialog.findViewById(R.id.txt_later).setOnClickListener(view -> {
            startActivity(new Intent(this, ExitActivity.class));
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }
}
