/*
 * Backs a ViewPager whose pages are fragments described by tabs, which are registered through
 * addTab before the adapter is used. getItem builds a page's fragment from its class name and
 * arguments on first request and caches it by position. instantiateItem overwrites that cache with
 * whichever fragment the pager actually attaches, so the cache follows instances that the
 * FragmentManager restores. getOrCreateFragment first looks a fragment up by the tab's own tag,
 * and only then falls back to the cache or a new instance.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    protected FragmentManager fragmentManager;
    public SparseArray<Fragment> fragments;
    public ArrayList<TabInfo> tabs;
    protected Context context;

    public FragmentTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragmentManager = fm;
        tabs = new ArrayList<TabInfo>();
        fragments = new SparseArray<>();
    }

    /**
     * @return The tag of the tab at the given position
     */
    public String getTagAt(int position) {
        return tabs.get(position).getTag();
    }

    public void addTab(String tag, Class<?> clazz, Bundle args, String title) {
        TabInfo info = new TabInfo(tag, clazz, args, title);
        tabs.add(info);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        // A cached fragment is reused, so the tab's arguments take effect only when its fragment
        // is first built.
        Fragment fragment = fragments.get(position);

        if (fragment == null) {
            fragment = Fragment.instantiate(context, info.getClazz().getName(), info.getArgs());
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may return a fragment the FragmentManager already holds instead of
        // calling getItem, so that fragment is recorded here.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragments.put(position, (Fragment) item);
        }
        return item;
    }

    /**
     * Builds a tag in the form FragmentPagerAdapter gives the fragments it adds. For example,
     * viewId 5 and id 2 give android:switcher:5:2.
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public Fragment getOrCreateFragment(int position) {
        String tag = getTagAt(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            fragment = getItem(position);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager drop and re-request all of its current
        // pages on each notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    public static class TabInfo {
        private final String tag;
        private final Class<?> clazz;
        private final Bundle args;
        private final String title;

        public TabInfo(String tag, Class<?> _class, Bundle _args, String title) {
            this.tag = tag;
            this.clazz = _class;
            this.args = _args;
            this.title = title;
        }

        public Bundle getArgs() {
            return args;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }
    }
}
