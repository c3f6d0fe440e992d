/*
 * Stand-in for the maker's guide pager adapter (oms.mmc SDK, not served): a pager over page views;
 * when its context binds pages, each page is bound as it is shown.
 */
package oms.mmc.guide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.viewpaper.viewpager.PageViewBinder;

public class GuidePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<View> pages = new ArrayList<>();

    public GuidePagerAdapter(Context context) {
        this.context = context;
    }

    public void addPage(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    public void insertPage(View page, int index) {
        pages.add(Math.max(0, Math.min(index, pages.size())), page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        if (context instanceof PageViewBinder) {
            ((PageViewBinder) context).bindPageView(page, position);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
