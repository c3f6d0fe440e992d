/*
 * Shows a locked or unlocked office-palace screen, depending on whether PurchaseState reports the
 * office desk as bought. onActivityCreated finds the views, wires the listeners, builds five
 * detail pages in a tabbed ViewPager, applies the lock state and then asks GongWeiDataHelper for
 * data. The callback stores gongweiData and fills the first page. Later page changes and data
 * refreshes rebind the current page from that field, and only once it is set. Unlock clicks
 * request a payment, while the promotion view and the top back button switch between the lock and
 * unlock boxes.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.pass.adapter.TabPagerAdapter;
import com.velviria.fengshui.pass.module.bean.GongweiData;
import com.velviria.fengshui.pass.thread.GongWeiDataHelper;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class GongWeiBuyFragment extends BaseCompassFragment
        implements View.OnClickListener, GongweiDetailFragment.DetailActionListener {

    /**
     * Assigned only in setupTopButton, so it stays null until the base class calls that;
     * refreshUnlockState checks for null before using it.
     */
    private Button backButton;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * The order of this list fixes the tab positions: 0 shengzhi, 1 facai, 2 taohua, 3 guiren, 4
     * jiankang. updatePageData indexes into it by those positions.
     */
    private List<Fragment> pageFragments;
    private ResizableImageView unlockPayButton;
    private NestedScrollView lockBox;
    private LinearLayout unlockBox;
    private TextView promotionView;
    private TextView unlockWealthView;
    private TextView unlockPeachView;
    private TextView unlockPeopleView;
    private TextView unlockHealthView;
    /**
     * Stays null until the data callback delivers a non-null result; the page listener and
     * onDataRefresh both skip their work while it is null.
     */
    private GongweiData gongweiData;

    /**
     * When the desk is bought, only the unlock box is shown. Otherwise the back button first
     * copies the unlock box's visibility as it was before this call, because the check runs before
     * that box is hidden. For example, if the box was opened through the promotion view, the back
     * button becomes visible.
     */
    private void refreshUnlockState() {
        if (new PurchaseState(getContext()).hasOfficeDesk()) {
            unlockBox.setVisibility(View.VISIBLE);
            lockBox.setVisibility(View.GONE);
            unlockPayButton.setVisibility(View.GONE);
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        } else {
            if (backButton != null && unlockBox.getVisibility() == View.VISIBLE) {
                backButton.setVisibility(View.VISIBLE);
            } else if (backButton != null && unlockBox.getVisibility() == View.GONE) {
                backButton.setVisibility(View.GONE);
            }
            unlockBox.setVisibility(View.GONE);
            lockBox.setVisibility(View.VISIBLE);
            unlockPayButton.setVisibility(View.VISIBLE);
        }
    }

    private void initPagerAdapter() {
        pageFragments = new ArrayList<>();
        GongweiDetailFragment promotionFragment = GongweiDetailFragment.newInstance("shengzhi");
        promotionFragment.setListener(this);
        pageFragments.add(promotionFragment);
        GongweiDetailFragment wealthFragment = GongweiDetailFragment.newInstance("facai");
        wealthFragment.setListener(this);
        pageFragments.add(wealthFragment);
        GongweiDetailFragment peachFragment = GongweiDetailFragment.newInstance("taohua");
        peachFragment.setListener(this);
        pageFragments.add(peachFragment);
        GongweiDetailFragment noblemanFragment = GongweiDetailFragment.newInstance("guiren");
        noblemanFragment.setListener(this);
        pageFragments.add(noblemanFragment);
        GongweiDetailFragment healthFragment = GongweiDetailFragment.newInstance("jiankang");
        healthFragment.setListener(this);
        pageFragments.add(healthFragment);
        String[] titles = getResources().getStringArray(R.array.bangongshi_title);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), titles, pageFragments);
        // With five pages the limit is 4, so the pager keeps every page instead of dropping the
        // ones away from the current tab.
        viewPager.setOffscreenPageLimit(pageFragments.size() - 1);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        // This does the same thing as the tab listener in bindListeners: a tab tap jumps straight
        // to the matching page.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) {
                // Passing false skips the smooth scroll, so the page changes at once.
                viewPager.setCurrentItem(i, false);
            }
        });
    }

    /**
     * The result comes back through onGongweiData, which binds the first page.
     */
    private void loadGongWeiData() {
        GongWeiDataHelper helper = new GongWeiDataHelper();
        // The fragment itself is wrapped as the callback, which is how the helper's result reaches
        // onGongweiData.
        GongweiDataFunctionAdapter callback = new GongweiDataFunctionAdapter(this);
        helper.handleGetGongWeiData(this.getContext(), callback);
    }

    private void bindListeners() {
        // Only onPageSelected acts; the scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a page event arriving before the page list exists, while it is
                // empty, or before the office-palace data has arrived.
                if (pageFragments == null || pageFragments.size() == 0 || gongweiData == null) {
                    return;
                }
                updatePageData(position);
            }
        });
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) {
                viewPager.setCurrentItem(i, false);
            }
        });
        // All five views share onClick, which tells them apart by object identity.
        promotionView.setOnClickListener(this);
        unlockWealthView.setOnClickListener(this);
        unlockPeachView.setOnClickListener(this);
        unlockPeopleView.setOnClickListener(this);
        unlockHealthView.setOnClickListener(this);
        unlockPayButton.setOnClickListener(this);
    }

    /**
     * Must run before bindListeners and refreshUnlockState, because both dereference these fields.
     */
    private void findViews() {
        tabLayout = (SlidingTabLayout) findView(R.id.gongweiTab);
        viewPager = (ViewPager) findView(R.id.gongweiPager);
        lockBox = (NestedScrollView) findView(R.id.gongweiLockBox);
        unlockBox = (LinearLayout) findView(R.id.gongweiUnlockBox);
        promotionView = (TextView) findView(R.id.gongweiPromotion);
        unlockWealthView = (TextView) findView(R.id.gongweiUnlockWealth);
        unlockPeachView = (TextView) findView(R.id.gongweiUnlockPeach);
        unlockPeopleView = (TextView) findView(R.id.gongweiUnlockPeople);
        unlockHealthView = (TextView) findView(R.id.gongweiUnlockHealth);
        unlockPayButton = (ResizableImageView) findView(R.id.gongweiUnlockPayBtn);
    }

    /**
     * A null result is ignored and keeps any earlier data. A non-null result is stored and fills
     * page 0 with group 0 of the first data list, matching what updatePageData does for position
     * 0.
     */
    private Unit bindGongweiData(GongweiData data) {
        if (data != null) {
            gongweiData = data;
            GongweiDetailFragment firstPage = (GongweiDetailFragment) pageFragments.get(0);
            if (firstPage != null) {
                firstPage.setDataGroups(gongweiData.getData().get(0).get(0));
            }
        }
        // The Unit return type only fits the callback signature; null carries no value.
        return null;
    }

    @Override
    public void onLockClicked() {
        // Payment is requested with code 21 and empty parameters, while the unlock views in
        // onClick use code 19.
        requestPayment(21, new PaymentParams());
    }

    /**
     * Nothing is refreshed until gongweiData has arrived, because updatePageData reads it.
     */
    @Override
    protected void onDataRefresh(String fsOrder) {
        super.onDataRefresh(fsOrder);
        // After a refresh the screen re-reads the purchase state, has each detail page update its
        // own lock state, and then rebinds the page that is currently shown.
        if (gongweiData != null) {
            refreshUnlockState();
            for (Fragment o : pageFragments) {
                if (o instanceof GongweiDetailFragment) {
                    ((GongweiDetailFragment) o).updateLockState();
                }
            }
            updatePageData(viewPager.getCurrentItem());
        }
    }

    /**
     * Entry point for the data callback; it forwards to bindGongweiData.
     */
    public Unit onGongweiData(GongweiData data) {
        return bindGongweiData(data);
    }

    /**
     * Needs gongweiData to be set, since it reads gongweiData.getData() directly. Page i takes group i
     * of the first data list, except pages 3 and 4, which take groups 4 and 3. Positions outside 0
     * to 4 are ignored.
     */
    public void updatePageData(int position) {
        GongweiDetailFragment fragment;
        Object payload;
        if (position == 0) {
            fragment = (GongweiDetailFragment) pageFragments.get(0);
            payload = gongweiData.getData().get(0).get(0);
        } else if (position == 1) {
            fragment = (GongweiDetailFragment) pageFragments.get(1);
            payload = gongweiData.getData().get(0).get(1);
        } else if (position == 2) {
            fragment = (GongweiDetailFragment) pageFragments.get(2);
            payload = gongweiData.getData().get(0).get(2);
        } else if (position == 3) {
            fragment = (GongweiDetailFragment) pageFragments.get(3);
            // Example: selecting the fourth tab, guiren, binds group 4, while the fifth tab,
            // jiankang, binds group 3.
            payload = gongweiData.getData().get(0).get(4);
        } else if (position == 4) {
            fragment = (GongweiDetailFragment) pageFragments.get(4);
            payload = gongweiData.getData().get(0).get(3);
        } else {
            return;
        }
        // payload is declared as Object, so it is cast to a raw List to match setDataGroups.
        fragment.setDataGroups((List) payload);
    }

    @Override
    public void onItemSelected(int position) {
        // Called by a detail page through DetailActionListener to move the pager to another page
        // without animation.
        viewPager.setCurrentItem(position, false);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_gongwei_buy, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTopBarEnabled(true);
        // The order matters. Views are found before listeners and the adapter use them.
        // loadGongWeiData comes last so that pageFragments exists when the callback reads
        // pageFragments.get(0). bindListeners runs before the pages exist, which is why the page
        // listener checks for a null list.
        findViews();
        bindListeners();
        initPagerAdapter();
        refreshUnlockState();
        loadGongWeiData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The promotion view opens the unlock box on the first page and shows the back button,
        // without checking the purchase state.
        if (v == promotionView) {
            lockBox.setVisibility(View.GONE);
            unlockPayButton.setVisibility(View.GONE);
            unlockBox.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(0, false);
            backButton.setVisibility(View.VISIBLE);
        } else if (v == unlockWealthView || v == unlockPeachView || v == unlockPeopleView || v == unlockHealthView) {
            // All four unlock texts and the pay button request the same payment, code 19.
            requestPayment(19, new PaymentParams());
        } else if (v == unlockPayButton) {
            requestPayment(19, new PaymentParams());
        }
    }

    @Override
    protected void onRestoreState() {
        // Only delegates to the superclass.
        super.onRestoreState();
    }

    @Override
    protected void setupTopButton(Button btn) {
        super.setupTopButton(btn);
        // Kept so that refreshUnlockState, onClick and the click handler below can change its
        // visibility.
        backButton = btn;
        ViewGroup.LayoutParams layoutParams = btn.getLayoutParams();
        // The base button size is replaced so the button wraps its back text.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        btn.setText(getResources().getString(R.string.bangongshi_back));
        btn.setTextColor(Color.parseColor("#EC9811"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the promotion view: the lock box and pay button come back and the back
                // button hides itself, again without checking the purchase state.
                unlockBox.setVisibility(View.GONE);
                lockBox.setVisibility(View.VISIBLE);
                unlockPayButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void setupTitleView(TextView titleView) {
        super.setupTitleView(titleView);
        // The title comes from a string resource.
        titleView.setText(getResources().getString(R.string.bangongshi_fragment_title));
    }
}
