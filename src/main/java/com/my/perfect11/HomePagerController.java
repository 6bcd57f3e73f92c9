package com.my.perfect11;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.my.perfect11.fragment.MatchFragment;

import java.util.List;

public class HomePagerController extends FragmentStateAdapter {

    private final List<String> categoryList;

    public HomePagerController(@NonNull FragmentActivity fragmentActivity, List<String> categories) {
        super(fragmentActivity);
        this.categoryList=categories;
    }

    /**
     * Builds one MatchFragment per category; position indexes categoryList, which is the caller's
     * own list rather than a copy.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return MatchFragment.newInstance(categoryList.get(position));
    }

    @Override
    public int getItemCount() {
        // Page count follows that list's size.
        return categoryList.size();
    }
}
