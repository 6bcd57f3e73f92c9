/*
 * Robolectric tests for the home screen, launched from the manifest against the stub backend. They
 * cover the default tabs and tabs from a preset category list, the image slider with its
 * CirclePageIndicator and timer, the drawer items, the toolbar buttons, the back dialog, the
 * version check and the banner. Tests that change the served data write it before launching,
 * because the app requests that data during launch.
 */
package com.my.perfect11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.my.perfect11.activities.ExitActivity;
import com.my.perfect11.activities.MainActivity;
import com.my.perfect11.activities.NewsActivity;
import com.my.perfect11.activities.WebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        AppHarness.startBackend();
        // Null selects the eight default tabs. This static field would otherwise carry over
        // between tests, so a test that fills it must do so before launching.
        Constant.categoryList = null;
    }

    private MainActivity launch() throws Exception {
        home = (MainActivity) AppHarness.launch().get();
        return home;
    }

    @Test
    public void appStartsFromManifestWithToolbarDrawerAndTabs() throws Exception {
        launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(home.getSupportActionBar());
        assertNotNull(home.findViewById(R.id.drawerLayout));
        assertEquals(8, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void eightDefaultTabsScroll() throws Exception {
        launch();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("CRICKET", "BASKETBALL", "FOOTBALL", "KABADDI", "HOCKEY", "BASEBALL",
                "VOLLEYBALL", "HANDBALL"), titles);
        // Eight default tabs scroll, whereas three preset categories give fixed tabs.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
    }

    @Test
    public void filledCategoryListGivesFixedTabsWhosePagesListThoseCategories() throws Exception {
        // The list is set before launch because the tabs are built from it while the activity is
        // created. Page 1 should then list the second category's matches.
        Constant.categoryList = new ArrayList<>(Arrays.asList("Cricket", "Football", "Hockey"));
        launch();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Football", tabs.getTabAt(1).getText().toString());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());

        ViewPager2 pager = home.findViewById(R.id.viewPager);
        // Switching pages without a smooth scroll takes effect at once, and the wait then lets
        // that page's list load its rows.
        pager.setCurrentItem(1, false);
        AppHarness.waitUntil(() -> {
            RecyclerView list = AppHarness.currentMatchList(home);
            return list != null && list.getChildCount() > 0;
        });
        View row = AppHarness.currentMatchList(home).getChildAt(0);
        assertEquals("NorthFC", AppHarness.text(row, R.id.txtTeam1));
    }

    @Test
    public void sliderShowsBackendPagesWithOneDotEachAndAdvances() throws Exception {
        ActivityController<? extends Activity> screen = AppHarness.launch();
        home = (MainActivity) screen.get();
        ViewPager slider = home.findViewById(R.id.sliderview);
        // The slider adapter is set only when the backend answer arrives; the stub data holds two
        // slider entries.
        AppHarness.waitUntil(() -> slider.getAdapter() != null);
        assertEquals(2, slider.getAdapter().getCount());
        AppHarness.waitUntil(() -> AppHarness.loaded(slider.getChildAt(0).findViewById(R.id.image)));

        CirclePageIndicator indicator = home.findViewById(R.id.indicator);
        // With page 0 current, the first circle is filled and the second is outlined.
        assertEquals(Arrays.asList(Paint.Style.FILL, Paint.Style.STROKE), dots(indicator));

        slider.getChildAt(0).findViewById(R.id.image).performClick();
        // Clicking a slider image starts a view intent on that entry's link.
        assertEquals("https://t.me/sample_channel", AppHarness.nextStarted().getDataString());

        // The slideshow timer moves to the second page two seconds after the first.
        AppHarness.waitUntil(() -> slider.getCurrentItem() == 1);
        assertEquals(Arrays.asList(Paint.Style.STROKE, Paint.Style.FILL), dots(indicator));

        // Closing the screen ends its slideshow timer thread, and its pages ask for no more ads.
        long timers = timerThreads();
        screen.pause().stop().destroy();
        AppHarness.waitUntil(() -> timerThreads() == timers - 1);
        // Advancing the main looper three seconds past destroy runs anything still posted, so work
        // left over from the closed screen surfaces in this test and not in a later one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static long timerThreads() {
        // Matching by name prefix counts every Timer thread in the JVM, so other timers started
        // during the test would shift the count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void sliderEntryMissingAKeyIsSkippedWhole() throws Exception {
        JSONObject data = AppHarness.data();
        // Removing one key from the first slider entry should drop that whole entry. One page
        // remains, and its click opens the second entry's link.
        data.getJSONArray("slider").getJSONObject(0).remove("detail");
        AppHarness.writeData(data);
        launch();
        ViewPager slider = home.findViewById(R.id.sliderview);
        AppHarness.waitUntil(() -> slider.getAdapter() != null);
        assertEquals(1, slider.getAdapter().getCount());
        slider.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("https://site.example/tips/", AppHarness.nextStarted().getDataString());
    }

    /** The style of each circle the indicator draws, in order. */
    private static List<Paint.Style> dots(CirclePageIndicator indicator) {
        List<Paint.Style> styles = new ArrayList<>();
        // A Canvas subclass records each drawCircle call, turning the indicator's output into a
        // list of styles. The style is read inside the call because the indicator reuses one Paint
        // and changes its style before each circle.
        indicator.draw(new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                styles.add(paint.getStyle());
            }
        });
        return styles;
    }

    @Test
    public void drawerItemsStartWhatTheyNameAndCloseTheDrawer() throws Exception {
        launch();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        int[] items = {R.id.news, R.id.tips, R.id.policy, R.id.term, R.id.about, R.id.other, R.id.share};
        List<Intent> started = new ArrayList<>();
        for (int item : items) {
            // The drawer is opened without animation so the item can be clicked at once, and it is
            // reopened for each item because every click closes it.
            drawer.openDrawer(GravityCompat.START, false);
            home.findViewById(item).performClick();
            // computeScroll moves the closing drawer as each drawn frame would.
            AppHarness.waitUntil(() -> {
                drawer.computeScroll();
                return !drawer.isDrawerOpen(GravityCompat.START);
            });
            // nextStarted takes from a queue, so reading it right after each click keeps started
            // in the same order as items.
            started.add(AppHarness.nextStarted());
        }
        assertEquals(NewsActivity.class.getName(), started.get(0).getComponent().getClassName());
        // Items tips, policy, term and about each start WebActivity with a title and a link extra,
        // checked pairwise against started.get(i + 1).
        String[][] pages = {{"Fantacy Tips", "https://tips.example/p/home.html"},
                {"Privacy Policy", "https://site.example/privacy-policy/"},
                {"Terms & Conditions", "https://site.example/terms/"}, {"About Us", "https://site.example/about-us/"}};
        for (int i = 0; i < pages.length; i++) {
            Intent web = started.get(i + 1);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i][0], web.getStringExtra("title"));
            assertEquals(pages[i][1], web.getStringExtra("link"));
        }
        // The other item opens the developer's store page; share sends text ending in this
        // package's store details link.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", started.get(5).getDataString());
        assertEquals(Intent.ACTION_SEND, started.get(6).getAction());
        assertTrue(started.get(6).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.my.perfect11"));

        home.findViewById(R.id.contact).performClick();
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        assertEquals("Email: support@mail.example",
                ((TextView) contact.findViewById(android.R.id.message)).getText().toString());
        // The contact item only shows a dialog, so no activity is queued after it.
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void telegramOpensChannelAndQrekaACustomTab() throws Exception {
        launch();
        home.findViewById(R.id.telegram).performClick();
        assertEquals("https://t.me/sample_channel", AppHarness.nextStarted().getDataString());
        home.findViewById(R.id.qreka).performClick();
        Intent tab = AppHarness.nextStarted();
        assertEquals("com.android.chrome", tab.getPackage());
        // The qreka button starts an intent pinned to a browser package and carrying a custom tabs
        // session extra, which is how a custom tab is launched.
        assertEquals("http://471.win.qureka.com/", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void backShowsExitDialogWithPromotionRateAndLater() throws Exception {
        launch();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows one promotion. Its index is recovered from the shown title and then
        // checked against logoList and linkList at the same position, which needs the three arrays
        // to line up.
        int promotion = Arrays.asList(Constant.titleList).indexOf(
                ((TextView) dialog.findViewById(R.id.txt)).getText().toString());
        assertTrue(promotion >= 0);
        assertEquals(Constant.logoList[promotion],
                shadowOf(((ImageView) dialog.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.click).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + Constant.linkList[promotion],
                AppHarness.nextStarted().getDataString());

        // Rate opens this app's store page and closes the dialog. A second back shows a new dialog
        // whose Later button starts ExitActivity and finishes the home screen.
        dialog.findViewById(R.id.txt_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.my.perfect11", AppHarness.nextStarted().getDataString());
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_later).performClick();
        assertEquals(ExitActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerBackendVersionOffersTheStoreListing() throws Exception {
        JSONObject data = AppHarness.data();
        // One above the build's version code is the smallest value that AppUpdateChecker treats as
        // newer.
        data.put("version", BuildConfig.VERSION_CODE + 1);
        AppHarness.writeData(data);
        launch();
        AppHarness.waitUntil(() -> AppHarness.shownAlert() != null);
        AlertDialog update = AppHarness.shownAlert();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's click runs through posted messages, so idling lets it start the
        // intent before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.my.perfect11", AppHarness.nextStarted().getDataString());
    }

    @Test
    public void sameBackendVersionShowsNothing() throws Exception {
        launch();
        // The slider and the version answer come from the same backend; wait past both.
        ViewPager slider = home.findViewById(R.id.sliderview);
        AppHarness.waitUntil(() -> slider.getAdapter() != null);
        // An equal version has no visible effect, so after the slider loads the test waits one
        // more second of real time before asserting that no alert appeared.
        long end = System.currentTimeMillis() + 1000;
        AppHarness.waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(AppHarness.shownAlert());
    }

    @Test
    public void bannerHoldsAnAdViewOnceAdsAreInitialised() throws Exception {
        launch();
        FrameLayout banner = home.findViewById(R.id.bannerAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
