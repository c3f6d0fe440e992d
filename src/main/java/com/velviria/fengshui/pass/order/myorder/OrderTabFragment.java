/*
 * Builds the "my orders" screen, which has a title bar with back and action buttons above a
 * TabLayout bound to a ViewPager of order categories. After the views are found, loadConfig sets
 * showAllCategories and serviceUrl. Only then does initCategories build the category list and
 * setupTabs create one page per category. Page position 3, the online-service web page, is
 * special: the page listener shows the action text there, and recoverOrderPage steps back through
 * that page's web history.
 */
package com.velviria.fengshui.pass.order.myorder;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.WebLauncher;
import com.velviria.fengshui.pass.adapter.FragmentTabAdapter;
import com.velviria.fengshui.pass.order.model.FslpCategoryModel;
import com.velviria.fengshui.pass.ui.fragment.WebBrowserFragment;

import java.util.Arrays;
import java.util.List;

import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.util.DensityUtil;
import oms.mmc.web.WebIntentParams;

import org.json.JSONObject;

/**
 * 我的订单tab切换页面
 */
public class OrderTabFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    private TextView recoverOrderText;

    /**
     * Holds the categories that setupTabs turns into pages: four entries, or only the fengshui one
     * when the config turns the others off.
     */
    private List<FslpCategoryModel> categories;
    /**
     * Sets the address the online-service page opens; loadConfig replaces it with any non-empty
     * url from the config.
     */
    private String serviceUrl = "https://service.example/?tdsourcetag=s_pcqq_aiomsg";
    /**
     * Becomes false only when the config's isOpen is "0", and it decides both the tab set and
     * whether recoverOrderPage acts.
     */
    private boolean showAllCategories = true;
    private int currentPage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.order_tab_main);
        viewPager = view.findViewById(R.id.order_vp_main);

        View orderTitleBar = view.findViewById(R.id.order_title_bar);
        // Sets elevation only on API levels above Lollipop, giving the title bar and tabs a 5dp
        // shadow.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            orderTitleBar.setElevation(DensityUtil.dpToPx(view.getContext(), 5));
            tabLayout.setElevation(DensityUtil.dpToPx(view.getContext(), 5));
        }

        view.findViewById(R.id.fslp_order_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        recoverOrderText = view.findViewById(R.id.fslp_recover_order_tv);
        recoverOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverOrderPage();
            }
        });

        //viewPager滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 3 is the online-service tab in the four-tab layout, so the action text
                // appears only there; with a single tab it never shows.
                recoverOrderText.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                currentPage = position;
                //线上客服改成返回
                recoverOrderText.setText(currentPage == 3 ? R.string.fslp_web_back_page : R.string.fslp_order_recover_text1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Must run before initCategories, which reads the showAllCategories and serviceUrl values
        // set here.
        loadConfig();
        initCategories();
    }

    //初始化tab数据，配置关闭时只展示风水一个tab
    private void initCategories() {
        FslpCategoryModel category1 = new FslpCategoryModel();
        category1.setCategoryId("bazi");
        category1.setCategoryName(getString(R.string.fslp_order_type_bazi));

        FslpCategoryModel category2 = new FslpCategoryModel();
        category2.setCategoryId("ziwei");
        category2.setCategoryName(getString(R.string.fslp_order_type_ziwei));

        FslpCategoryModel category3 = new FslpCategoryModel();
        category3.setCategoryId("fengshui");
        category3.setCategoryName(getString(R.string.fslp_order_type_fengshui));

        FslpCategoryModel category4 = new FslpCategoryModel();
        category4.setCategoryId("online");
        category4.setCategoryName(getString(R.string.fslp_order_type_online));

        // With all categories shown, the pages are bazi 0, ziwei 1, fengshui 2 and online 3, which
        // matches the position 3 checks; otherwise fengshui is the single page 0.
        categories = showAllCategories ? Arrays.asList(category1, category2, category3, category4) : Arrays.asList(category3);
        setupTabs(categories);
    }

    //线上客服的配置
    private void loadConfig() {
        // The config is parsed from this literal, so with isOpen "1" all tabs stay on; a parse
        // failure is printed and leaves the defaults.
        String jsonStr = "{\"isOpen\": \"1\",\"url\": \"https://service.example/?tdsourcetag=s_pcqq_aiomsg\"}";
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String isopen = json.optString("isOpen");
                String url = json.optString("url");

                if ("0".equals(isopen)) {
                    showAllCategories = false;
                }
                if (!TextUtils.isEmpty(url)) {
                    serviceUrl = url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 线上客服页面返回上一页
     */
    private void recoverOrderPage() {
        // Position 3 exists only in the four-tab layout, so nothing happens when the config hides
        // the other tabs.
        if (showAllCategories) {
            Fragment fragment = pagerAdapter.getOrCreateFragment(3);
            if (fragment instanceof WebBrowserFragment) {
                WebBrowserFragment webFragment = (WebBrowserFragment) fragment;
                // Goes back in the web page's history when there is any; otherwise it shows a
                // short notice that this is already the top page.
                if (webFragment.canWebGoBack()) {
                    webFragment.goBackPage();
                } else {
                    CommonUtils.showShortText(getBaseActivity(), "已经是顶页！");
                }

            }
        }
    }

    private void setupTabs(List<FslpCategoryModel> categories) {
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), getActivity());
        for (int i = 0; i < categories.size(); i++) {
            FslpCategoryModel category = categories.get(i);
            Bundle arguments = new Bundle();
            String tag = FragmentTabAdapter.makeFragmentName(tabLayout.getId(), i);
            Class<?> fragmentClass;
            // The online tab gets a web page that loads serviceUrl through web params. Every other
            // category is passed itself under ext_data, with fengshui using OrderListFragment2 and
            // bazi and ziwei using PayOrderFragment.
            if (category.getCategoryId().equals("online")) { //线上客服
                WebIntentParams intentParams = WebLauncher.buildWebParams(false);
                intentParams.setUrl(serviceUrl);
                fragmentClass = WebBrowserFragment.class;
                arguments.putParcelable("com_velviria_web_intent_params", intentParams);
            } else {
                arguments.putSerializable("ext_data", category);
                if (category.getCategoryId().equals("fengshui")) { //风水
                    fragmentClass = OrderListFragment2.class;
                } else { //八字、紫微
                    fragmentClass = PayOrderFragment.class;
                }
            }
            pagerAdapter.addTab(tag, fragmentClass, arguments, category.getCategoryName());
        }

        // Sets the offscreen limit to the tab count so every page stays alive while switching, and
        // the web page keeps its history.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Fills the tabs from the adapter's page titles and keeps tab and pager selection in step
        // both ways.
        tabLayout.setupWithViewPager(viewPager);
    }

}
