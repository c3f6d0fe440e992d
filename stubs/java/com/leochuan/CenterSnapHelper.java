/*
 * Stand-in for ViewPagerLayoutManager 2.x's CenterSnapHelper (com.leochuan, not served): once a
 * scroll of a RecyclerView laid out by a ViewPagerLayoutManager stops, it scrolls on to centre the
 * nearest item.
 */
package com.leochuan;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper {

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean scrolled;

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dx != 0 || dy != 0) {
                    scrolled = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolled || !(rv.getLayoutManager() instanceof ViewPagerLayoutManager)) {
                    return;
                }
                scrolled = false;
                ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) rv.getLayoutManager();
                int delta = layoutManager.getOffsetToCenter();
                if (delta != 0) {
                    if (layoutManager.canScrollHorizontally()) {
                        rv.smoothScrollBy(delta, 0);
                    } else {
                        rv.smoothScrollBy(0, delta);
                    }
                }
            }
        });
    }
}
