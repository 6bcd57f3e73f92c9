/*
 * Contract for a page indicator that is itself a ViewPager page-change listener, bound to a pager
 * with an optional starting page and refreshed through notifyDataSetChanged.
 */
package com.my.perfect11;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();

}
