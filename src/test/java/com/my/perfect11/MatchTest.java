/*
 * Robolectric tests for the match lists and the details screen, run against the stub backend.
 * cricketList launches the app and waits for the first tab's rows. openDetails taps the first row
 * and builds DetailsActivity from the intent that tap queued. expertTeam selects the details
 * screen's second tab and waits for two rows. Tests edit the served JSON before launching or
 * refreshing, so each answer reflects the edit.
 */
package com.my.perfect11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.my.perfect11.activities.DetailsActivity;
import com.my.perfect11.adapter.MatchAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    private Activity home;

    @Before
    public void setUp() throws Exception {
        AppHarness.startBackend();
        Constant.categoryList = null;
        // The details screen keeps the chosen match in this static field; clearing it keeps one
        // test's match out of the next.
        DetailsActivity.cricket = null;
    }

    /** Starts the app and waits for the cricket list to hold rows. */
    private RecyclerView cricketList() throws Exception {
        home = AppHarness.launch().get();
        AppHarness.waitUntil(() -> AppHarness.currentMatchList(home) != null
                && AppHarness.currentMatchList(home).getChildCount() > 0);
        return AppHarness.currentMatchList(home);
    }

    private static int icon(View row, int id) {
        // Index 2 of getCompoundDrawables is the end (right) drawable, and its resource id tells
        // which status icon the row shows.
        return shadowOf(((TextView) row.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void cricketTabListsBackendMatches() throws Exception {
        JSONObject data = AppHarness.data();
        // Sets the first match's start to three days from now. Its countdown then reads 02d 23h
        // and some minute in the fifties, once the few seconds before binding have passed.
        data.getJSONArray("matches").getJSONObject(0).put("ddd", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()).format(new Date(System.currentTimeMillis() + 3 * 86_400_000L)));
        AppHarness.writeData(data);
        RecyclerView list = cricketList();
        assertEquals(2, list.getAdapter().getItemCount());
        View upcoming = list.getChildAt(0);
        assertEquals("IND", AppHarness.text(upcoming, R.id.txtTeam1));
        assertEquals("AUS", AppHarness.text(upcoming, R.id.txtTeam2));
        assertEquals("Winter Test Series", AppHarness.text(upcoming, R.id.txtSeries));
        assertEquals("10 Jan 2027", AppHarness.text(upcoming, R.id.txtDate));
        assertEquals("120", AppHarness.text(upcoming, R.id.txtPlace));
        assertTrue(AppHarness.text(upcoming, R.id.txtStatus).matches("02d 23h 5\\dm \\d{2}s"));
        // The upcoming match shows pre and ptm as yes and ftm as not; the past match below shows
        // the reverse.
        assertEquals(R.drawable.yes, icon(upcoming, R.id.pre));
        assertEquals(R.drawable.yes, icon(upcoming, R.id.ptm));
        assertEquals(R.drawable.not, icon(upcoming, R.id.ftm));
        // Team logos come from images/team/cricket/<team>.png and replace the placeholder.
        AppHarness.waitUntil(() -> AppHarness.loaded(upcoming.findViewById(R.id.imgTeam1))
                && AppHarness.loaded(upcoming.findViewById(R.id.imgTeam2)));

        View past = list.getChildAt(1);
        assertEquals("ENG", AppHarness.text(past, R.id.txtTeam1));
        assertEquals("Completed", AppHarness.text(past, R.id.txtStatus));
        assertEquals(R.drawable.not, icon(past, R.id.pre));
        assertEquals(R.drawable.not, icon(past, R.id.ptm));
        assertEquals(R.drawable.yes, icon(past, R.id.ftm));

        // A recycled row rebound to the past match no longer shows the upcoming one's countdown.
        ((MatchAdapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(upcoming), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Completed", AppHarness.text(upcoming, R.id.txtStatus));

        // The loading dialog showed for cricket and is gone with the answer.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        assertFalse(loading.isShowing());
    }

    @Test
    public void refreshReplacesTheRows() throws Exception {
        RecyclerView list = cricketList();
        JSONObject data = AppHarness.data();
        JSONArray matches = data.getJSONArray("matches");
        matches.getJSONObject(0).put("match_teamA", "SL");
        matches.remove(1);
        AppHarness.writeData(data);

        // The swipe layout's listener field is not public, so reflection reads mListener and calls
        // onRefresh directly, as a pull gesture would.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A count of one after refresh shows the list was rebuilt from the new data and not
        // appended to.
        AppHarness.waitUntil(() -> AppHarness.currentMatchList(home).getAdapter().getItemCount() == 1);
        assertEquals("SL", AppHarness.text(AppHarness.currentMatchList(home).getChildAt(0), R.id.txtTeam1));
    }

    @Test
    public void badAnswersToast() throws Exception {
        JSONObject data = AppHarness.data();
        // Without ddd, the first match fails to parse: it gives the fetch-error toast and is left
        // out. The second match, with an empty ddd, is still listed.
        data.getJSONArray("matches").getJSONObject(0).remove("ddd");
        // A start time that cannot be read shows as completed.
        data.getJSONArray("matches").getJSONObject(1).put("ddd", "");
        AppHarness.writeData(data);
        RecyclerView list = cricketList();
        assertEquals("Error While Fatching Data", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ENG", AppHarness.text(list.getChildAt(0), R.id.txtTeam1));
        assertEquals("Completed", AppHarness.text(list.getChildAt(0), R.id.txtStatus));

        // An empty matches array and then a body that is not JSON give the empty-list toast and
        // the invalid-response toast. Each relaunch follows a toast reset, so the wait sees only
        // the new toast.
        data.put("matches", new JSONArray());
        AppHarness.writeData(data);
        ShadowToast.reset();
        AppHarness.launch();
        AppHarness.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Cricket Match Found", ShadowToast.getTextOfLatestToast());

        java.nio.file.Files.write(AppHarness.dataFile().toPath(), "not json".getBytes());
        ShadowToast.reset();
        AppHarness.launch();
        AppHarness.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Valid Response Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void matchWithoutDetailOpensTheWarning() throws Exception {
        // Row 1 has no detail, so tapping it opens the warning dialog. Its OK button closes the
        // dialog without starting anything.
        cricketList().getChildAt(1).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.ok).performClick();
        assertFalse(warning.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the first cricket match, as the user would, and opens the details it starts. */
    private DetailsActivity openDetails() throws Exception {
        cricketList().getChildAt(0).performClick();
        Intent intent = AppHarness.nextStarted();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric queues started intents without running them, so the details screen is built
        // here from the tapped row's intent.
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    @Test
    public void matchWithDetailOpensItsDetails() throws Exception {
        openDetails();
        // Tapping the row should have stored its match in DetailsActivity.cricket.
        assertEquals("IND", DetailsActivity.cricket.getMatch_teamA());
    }

    @Test
    public void detailsShowPreviewAndExpertTeam() throws Exception {
        DetailsActivity details = openDetails();
        TabLayout tabs = details.findViewById(R.id.tabLayout);
        assertEquals("MATCH DETAILS", tabs.getTabAt(0).getText().toString());
        assertEquals("EXPERT TEAM", tabs.getTabAt(1).getText().toString());

        ViewPager2 pager = details.findViewById(R.id.viewPager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        AppHarness.waitUntil(() -> pages.findViewHolderForAdapterPosition(0) != null);
        WebView preview = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.webView);
        // The preview page passes match_detail as data to loadDataWithBaseURL, and the shadow
        // records the data of the last call.
        assertEquals(DetailsActivity.cricket.getMatch_detail(), shadowOf(preview).getLastLoadDataWithBaseURL().data);

        RecyclerView team = expertTeam(details);
        assertEquals("Safe SL (Pre Toss)", AppHarness.text(team.getChildAt(0), R.id.textView));
        View hidden = team.getChildAt(1);
        assertEquals("Safe GL (Pre Toss)", AppHarness.text(hidden, R.id.textView));
        // Row 1 starts with imageView gone and iView showing; a click swaps them.
        assertEquals(View.GONE, hidden.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.iView).getVisibility());
        hidden.performClick();
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.iView).getVisibility());
    }

    /** Selects the EXPERT TEAM tab and waits for its two rows. */
    private static RecyclerView expertTeam(DetailsActivity details) throws Exception {
        ((TabLayout) details.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView pages = (RecyclerView) ((ViewPager2) details.findViewById(R.id.viewPager)).getChildAt(0);
        // Selecting the tab does not lay out page 1 at once, so the helper waits for its holder
        // and then for the inner list's two rows.
        AppHarness.waitUntil(() -> pages.findViewHolderForAdapterPosition(1) != null);
        RecyclerView team = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerView);
        AppHarness.waitUntil(() -> team.getChildCount() == 2);
        return team;
    }

    @Test
    public void finalTeamLabelsFollowFinal() throws Exception {
        JSONObject data = AppHarness.data();
        // Setting final to TRUE switches both labels from Pre Toss to Final Team.
        data.getJSONArray("matches").getJSONObject(0).put("final", "TRUE");
        AppHarness.writeData(data);
        RecyclerView team = expertTeam(openDetails());
        assertEquals("Safe SL (Final Team)", AppHarness.text(team.getChildAt(0), R.id.textView));
        assertEquals("Safe GL (Final Team)", AppHarness.text(team.getChildAt(1), R.id.textView));
    }

    @Test
    public void openingDetailsRaisesTheStoredViewCountByThree() throws Exception {
        openDetails();
        // Opening details updates the backend, and the stored view string goes from 120 to 123.
        // The data file is re-read until it changes or the wait times out, and read errors count
        // as not yet changed.
        AppHarness.waitUntil(() -> {
            try {
                return AppHarness.data().getJSONArray("matches").getJSONObject(0).getString("view").equals("123");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void backAndDeviceBackFinishDetails() throws Exception {
        DetailsActivity details = openDetails();
        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());

        // A screen built with no intent, using the match still held in DetailsActivity.cricket,
        // also finishes on device back.
        details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        details.onBackPressed();
        assertTrue(details.isFinishing());

        // With an interstitial loaded, back shows it once; back after it leaves.
        details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        int[] shown = {0};
        // mInterstitialAd is set by reflection to an InterstitialAd subclass that only counts show
        // calls and ignores the callback.
        Field ad = DetailsActivity.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        ad.set(details, new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0]++;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }
        });
        // The first back shows the ad and keeps the screen open; the second back finishes the
        // screen without showing the ad again.
        details.onBackPressed();
        assertFalse(details.isFinishing());
        details.onBackPressed();
        assertEquals(1, shown[0]);
        assertTrue(details.isFinishing());

        details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        // The details screen's telegram button opens the same channel link as the home screen's.
        details.findViewById(R.id.telegram).performClick();
        assertEquals("https://t.me/sample_channel", shadowOf(details).getNextStartedActivity().getDataString());
    }
}
