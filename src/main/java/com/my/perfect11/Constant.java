/*
 * Static app-wide data and helpers: four parallel arrays describe promoted apps, which
 * HomeAdsInitialization combines into one randomly chosen Ads entry; backend endpoint URLs are
 * fixed strings built from one base; a shared Dialog field lets showLoading and hideLoading work
 * as a pair; getAdSize sizes an adaptive banner to the screen width.
 */
package com.my.perfect11;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Constant {

    public static List<String> categoryList;

    /**
     * logoList, bannerList and linkList are indexed in step with titleList, so entry i of each
     * describes the same app and all four must keep the same length and order.
     */
    public static final int[] logoList = {
            R.drawable.quotes,
            R.drawable.festy,
            R.drawable.gk,
            R.drawable.me
    };

    public static final int[] bannerList = {
            R.drawable.qbnr,
            R.drawable.festybanner,
            R.drawable.gkbanner,
            R.drawable.mebanner
    };


    public static final String[] linkList = {
            "com.friendvilla.quotes",
            "com.friendvilla.FestyPro",
            "com.friendvilla.studymastergk",
            "com.friendvilla.MakeEasy"
    };

    /**
     * The system property "backend.url" points the app at another backend, e.g. one on this
     * machine; it must be set before this class loads.
     */
    public static String APP_URL_MAIN = System.getProperty("backend.url", "https://app-backend.example/admin/");
    /**
     * Each endpoint is concatenated once, when the class initializes, so assigning APP_URL_MAIN
     * afterwards leaves these constants unchanged.
     */
    public static final String CATEGORY_URL = APP_URL_MAIN + "api.php?cat=true";
    public static final String SLIDER_URL = APP_URL_MAIN + "api.php?slider=true";
    public static final String MATCH_URL = APP_URL_MAIN + "api.php?match=";
    public static final String UPDATE_URL = APP_URL_MAIN + "api.php?update=yes&id=";
    public static final String NEWS_URL = APP_URL_MAIN + "api.php?news=true";
    public static final String VERSION_URL = APP_URL_MAIN + "api.php?version=true";

    public static final String[] titleList = {
            "Read, Share Shayari & Earn Money",
            "Festy Wish Every Festival To Your Friend & Family",
            "StudyMasterGK General Knowledge - সাধারণ জ্ঞান",
            "MakeEasy - Free Android Studio & AIA Project File"
    };

    /**
     * Builds an Ads for every index on each call, then returns one at random; with four titles
     * nextInt(4) yields 0 to 3, e.g. 2 picks the third app. An array shorter than titleList throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Ads HomeAdsInitialization() {
        List<Ads> adsList = new ArrayList<>();

        for (int i = 0; i < titleList.length; i++) {

            adsList.add(
                    new Ads(
                            titleList[i],
                            logoList[i],
                            bannerList[i],
                            "https://play.google.com/store/apps/details?id=" + linkList[i]
                    )

            );
        }

        return adsList.get(new Random().nextInt(titleList.length));
    }

    /**
     * Holds only the most recently shown loading dialog; a second showLoading replaces it, so
     * hideLoading dismisses just that newest one.
     */
    private static Dialog dialog;

    public static void showLoading(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.loading);
        // Non-cancelable, so back and outside taps cannot close it and hideLoading is the way to
        // dismiss it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, e.g. 1080 px at density
     * 2.75 gives 392 dp after truncation, and asks for an anchored adaptive banner of that width.
     */
    public static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static class Ads {

        private final String title;
        private final String link;
        private final int logo;
        private final int banner;

        /**
         * The parameter order is title, logo, banner, link, which differs from the field
         * declaration order.
         */
        public Ads(String title, int logo, int banner, String link) {
            this.title = title;
            this.logo = logo;
            this.banner = banner;
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public int getLogo() {
            return logo;
        }

        public int getBanner() {
            return banner;
        }

        public String getLink() {
            return link;
        }
    }

}
