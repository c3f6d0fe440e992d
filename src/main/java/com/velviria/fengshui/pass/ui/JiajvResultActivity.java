package com.velviria.fengshui.pass.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.util.ChannelUtils;
import com.velviria.fengshui.pass.ui.fragment.JiajvResultFragment;
import com.velviria.fengshui.pass.view.SlidingViewPager;

/**
 * 家居风水结果: one JiajvResultFragment page a room, opened at the room the module data names
 * (extras "dress", "pageIndex" and optionally "isShijing", "doorPosition"). The pages ask it to
 * turn to another room, to move a room to another direction, and to buy the analysis; after a
 * purchase they reload on the order-sync broadcast.
 */
public class JiajvResultActivity extends FslpBasePayableActivity implements JiajvResultFragment.OnResultActionListener {

    /**
     * The rooms in page order, as the fragment's "type" argument spells them.
     */
    private static final String[] ROOM_TYPES = {"gate", "balcony", "wc", "badroom", "restaurant", "study", "kitchen", "hall"};

    /**
     * The directions a room can be moved to, with their names.
     */
    private static final String[] DIRECTIONS = {"south", "east", "west", "north", "southeast", "southwest", "northeast", "northwest"};
    private static final int[] DIRECTION_NAMES = {R.string.south, R.string.east, R.string.west, R.string.north,
            R.string.southeast, R.string.southwest, R.string.northeast, R.string.northwest};

    private SlidingViewPager viewPager;
    /**
     * Filled in instantiateItem. A slot stays null until its page is created or restored, and
     * after a restart the array starts empty again.
     */
    private final JiajvResultFragment[] pages = new JiajvResultFragment[ROOM_TYPES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new SlidingViewPager(this);
        // FragmentPagerAdapter tags its fragments with the pager's id. Without a fixed id, the
        // fragments restored after a restart could not be found again.
        viewPager.setId(R.id.base_container);
        setContentView(viewPager);

        final Intent intent = getIntent();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem runs only for a page that is not being restored, so each new page reads
                // its arguments from the intent here.
                Bundle args = new Bundle();
                // A missing "dress" extra gives a degree of 0.
                args.putFloat("dress", intent.getFloatExtra("dress", 0f));
                args.putString("type", ROOM_TYPES[position]);
                args.putBoolean("isShijing", intent.getBooleanExtra("isShijing", false));
                // This is null when the flow does not pass a door position.
                args.putString("doorPosition", intent.getStringExtra("doorPosition"));
                JiajvResultFragment fragment = new JiajvResultFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return ROOM_TYPES.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages restored after a restart come back here too, so each gets the listener.
                JiajvResultFragment fragment = (JiajvResultFragment) super.instantiateItem(container, position);
                fragment.setListener(JiajvResultActivity.this);
                // Keeps the instance the pager actually shows, new or restored, so the dialog acts
                // on the live page.
                pages[position] = fragment;
                return fragment;
            }
        });
        // Without a pageIndex extra, the first room (gate) opens.
        viewPager.setCurrentItem(intent.getIntExtra("pageIndex", 0));
    }

    @Override
    protected void setupTopTitle(TextView textView) {
        // Runs after super, so this title replaces the one the base sets.
        super.setupTopTitle(textView);
        textView.setText(getResources().getString(R.string.jiajv_fengshui));
    }

    @Override
    public void onPageSelected(int position) {
        // Turns with an animation. A page uses this to move to another room.
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Lets the user say in which direction the room lies, then reads that room again for it.
     */
    @Override
    public void onChangeFanwei(final int index, String roomLabel) {
        // names[i] labels DIRECTIONS[i], and the dialog's "which" indexes both. The two arrays
        // must keep the same length and order.
        String[] names = new String[DIRECTIONS.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(DIRECTION_NAMES[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(roomLabel)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The page or its view may be gone by the time the user picks, so the
                        // choice is dropped in that case.
                        JiajvResultFragment page = pages[index];
                        if (page == null || page.getView() == null) {
                            return;
                        }
                        try {
                            page.setupDetail(doorPosition(), DIRECTIONS[which], true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    /**
     * The facing of the door: the one the live-scene flow passes, else the compass reading's.
     */
    private String doorPosition() {
        // A passed door position wins. The compass degree is used only when the extra is absent,
        // and 0 when that is missing too.
        String doorPosition = getIntent().getStringExtra("doorPosition");
        if (doorPosition != null) {
            return doorPosition;
        }
        return DirectionUtils.getDirectionName(getIntent().getFloatExtra("dress", 0f));
    }

    @Override
    public void onAnalysisRequested() {
        // 22 is the home-furnishing product, as on the room list.
        startPayment(22);
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        params.shopName = ChannelUtils.resolveString(getActivity(), "家居风水");
        // -1: no direction is attached to this order.
        params.degree = -1;
        params.preciseDegrees = -1;
        // Here fangwei carries the product name, not a direction.
        params.fangwei = "家居风水";
        params.shopContent = "家居风水";
        return params;
    }
}
