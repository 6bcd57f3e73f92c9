/*
 * Single Robolectric test that starts the stub backend, launches the app's launcher activity and
 * waits for the slider and the first category's match list to fill. It then prints the app name,
 * the tab titles and the slider page count, the link each laid-out slider page opens when clicked,
 * and each row of the first tab's list. It asserts nothing; the printed output is its result.
 */
package com.my.perfect11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launches it under Robolectric against the stub backend and prints what
 * the home screen shows. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHarness.startBackend();
        Activity home = AppHarness.launch().get();
        ViewPager slider = home.findViewById(R.id.sliderview);
        // The wait covers both the slider and the match list, so printing starts only once both
        // have data.
        AppHarness.waitUntil(() -> slider.getAdapter() != null && AppHarness.currentMatchList(home) != null
                && AppHarness.currentMatchList(home).getChildCount() > 0);

        System.out.println("== " + RuntimeEnvironment.getApplication().getString(R.string.app_name)
                + ": " + home.getClass().getSimpleName());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        StringBuilder titles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(' ').append(tabs.getTabAt(i).getText());
        System.out.println(titles);

        System.out.println("Slider: " + slider.getAdapter().getCount() + " pages");
        // Only the slider's laid-out children are clicked, which may be fewer than the adapter
        // count. A page whose click starts nothing leaves opened null, and the test then fails.
        for (int i = 0; i < slider.getChildCount(); i++) {
            slider.getChildAt(i).findViewById(R.id.image).performClick();
            Intent opened = shadowOf(home.getApplication()).getNextStartedActivity();
            System.out.println("  page " + (i + 1) + " opens " + opened.getData());
        }

        RecyclerView list = AppHarness.currentMatchList(home);
        System.out.println(tabs.getTabAt(0).getText() + " matches:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + text(row, R.id.txtTeam1) + " vs " + text(row, R.id.txtTeam2)
                    + " | " + text(row, R.id.txtSeries) + " | " + text(row, R.id.txtDate)
                    + " | views " + text(row, R.id.txtPlace) + " | " + text(row, R.id.txtStatus));
        }
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
