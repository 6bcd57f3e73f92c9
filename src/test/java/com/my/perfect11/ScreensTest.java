/*
 * Robolectric tests that drive the app from its home screen into the exit, news, news detail and
 * web screens, and check how an opened notification is stored. Before each test, setUp calls
 * AppHarness.startBackend, clears Constant.categoryList and launches the home activity. The open
 * helper clicks a view, takes the next started intent from AppHarness, checks that it names the
 * expected activity class and then builds that activity from the same intent. The news test
 * expects exactly one backend item with a fixed title, date and body.
 */
package com.my.perfect11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.my.perfect11.activities.ExitActivity;
import com.my.perfect11.activities.NewsActivity;
import com.my.perfect11.activities.NewsDetailActivity;
import com.my.perfect11.activities.WebActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Activity home;

    @Before
    public void setUp() throws Exception {
        AppHarness.startBackend();
        // categoryList is static, so it outlives a single test; clearing it before the launch
        // keeps a list loaded by an earlier test in the same JVM from reaching this one.
        Constant.categoryList = null;
        home = AppHarness.launch().get();
    }

    /** Clicks a view and starts the activity that the click asked for. */
    private <T extends Activity> T open(View clicked, Class<T> type) {
        clicked.performClick();
        Intent intent = AppHarness.nextStarted();
        // Checking the target class before building turns a click that starts the wrong screen
        // into a failure here, not a confusing one later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, so it receives the extras that the
        // clicked screen put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void exitScreenShowsPromotionAndPulsingHeart() {
        home.onBackPressed();
        // Pressing back on home shows a dialog, and its txt_later button is the path to
        // ExitActivity.
        ExitActivity exit = open(ShadowDialog.getLatestDialog().findViewById(R.id.txt_later), ExitActivity.class);
        // indexOf gives -1 when the shown title is not in titleList, and the next assertion
        // rejects that. A found index selects from the parallel arrays: if the title equals
        // titleList[2], bnr must come from bannerList[2] and the click must open linkList[2].
        int promotion = Arrays.asList(Constant.titleList).indexOf(AppHarness.text(exit.getWindow().getDecorView(), R.id.txt));
        assertTrue(promotion >= 0);
        assertEquals(Constant.bannerList[promotion],
                shadowOf(((ImageView) exit.findViewById(R.id.bnr)).getDrawable()).getCreatedFromResId());
        exit.findViewById(R.id.click).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + Constant.linkList[promotion],
                AppHarness.nextStarted().getDataString());
        // An animation attached to the heart view shows that the pulse was started when the screen
        // was set up.
        assertNotNull(exit.findViewById(R.id.iv_Heart).getAnimation());
        assertTrue(((LinearLayout) exit.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        exit.findViewById(R.id.txt_exit).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void newsListsBackendItemsAndATapOpensThatItem() throws Exception {
        NewsActivity news = open(home.findViewById(R.id.news), NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // Rows are bound only after the backend answers, so the test waits until exactly one row
        // exists before reading it.
        AppHarness.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Squads named for the Winter Test Series", AppHarness.text(row, R.id.mainDesc));
        assertEquals("15 Dec 2026", AppHarness.text(row, R.id.desc));

        // The row is looked up again instead of reusing row, and its linearLayout is the clickable
        // area that opens the detail screen.
        NewsDetailActivity detail = open(list.getChildAt(0).findViewById(R.id.linearLayout), NewsDetailActivity.class);
        assertEquals("Squads named for the Winter Test Series", AppHarness.text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("15 Dec 2026", AppHarness.text(detail.getWindow().getDecorView(), R.id.date));
        WebView body = detail.findViewById(R.id.webView);
        // The body is compared with the data of the last loadDataWithBaseURL call that the shadow
        // recorded.
        assertEquals("<p>Both boards have named their squads.</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void policyOpensWebPageWithItsTitleAndLink() {
        WebActivity web = open(home.findViewById(R.id.policy), WebActivity.class);
        assertEquals("Privacy Policy", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("https://site.example/privacy-policy/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void openedNotificationStoresMessageAndLinkOnlyWhenBothCome() throws Exception {
        OneSignal.openNotification(new JSONObject().put("message", "Team out").put("link", "https://site.example/t"));
        // The preferences file is named by the app_name string, and mode 0 is private.
        SharedPreferences prefs = home.getSharedPreferences(home.getString(R.string.app_name), 0);
        assertEquals("Team out", prefs.getString("message", null));
        assertEquals("https://site.example/t", prefs.getString("link", null));

        // This payload has a message but no link, so both stored values must stay as the first
        // notification left them.
        OneSignal.openNotification(new JSONObject().put("message", "No link"));
        assertEquals("Team out", prefs.getString("message", null));
        assertEquals("https://site.example/t", prefs.getString("link", null));
    }
}
