/*
 * Supplies a ViewPager2 with two fragment pages, creating a fresh fragment whenever the adapter
 * asks for a position.
 */
package com.my.perfect11;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.my.perfect11.fragment.PreviewFragment;
import com.my.perfect11.fragment.TeamFragment;

public class GamePagerController extends FragmentStateAdapter {

    public GamePagerController(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0 gets PreviewFragment; every other position gets TeamFragment, which with a
        // count of two means position 1 only.
        if (position == 0)
            return new PreviewFragment();
        else
            return new TeamFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
