/*
 * Hosts the record list as a child fragment under an optional title bar and keeps an edit mode in
 * step with it. Tapping the right button flips the mode, relabels the button and posts the mode as
 * a sticky event that the list reads. The list, in turn, broadcasts status 2 to end editing, which
 * a receiver held from attach to detach picks up. The child list is added only on first creation,
 * so after recreation the restored one stays.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.config.FslpRecordEidtType;
import com.velviria.fengshui.pass.config.MMCEventBus;

/**
 * 我的记录: the saved floor-plan readings (RecordListFragment) under a title bar whose right
 * button turns delete-editing on and off. newInstance(true) leaves the bar out, for hosts that
 * have their own.
 */
public class OrderRecordFragment extends Fragment {

    private static final String ARG_HIDE_TITLE = "hide_title";

    private TextView editButton;
    private boolean editing;
    private BroadcastReceiver editReceiver;
    private Context receiverContext;

    /**
     * The flag goes into the arguments rather than a field because arguments survive recreation;
     * onViewCreated reads it back.
     */
    public static OrderRecordFragment newInstance(boolean hideTitle) {
        OrderRecordFragment fragment = new OrderRecordFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HIDE_TITLE, hideTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, as with a plain constructor, the bar shows.
        boolean hideTitle = getArguments() != null && getArguments().getBoolean(ARG_HIDE_TITLE, false);
        view.findViewById(R.id.record_title_bar).setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.fslp_record_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the host activity, so the button acts as the system back.
                getActivity().onBackPressed();
            }
        });
        ((TextView) view.findViewById(R.id.fslp_top_title_tv)).setText(R.string.fslp_top_title_text2);
        editButton = view.findViewById(R.id.fslp_record_edit_title);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditing(!editing);
            }
        });
        // After recreation the child manager restores the list itself; replacing it again would
        // drop the list's state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.record_container, new RecordListFragment())
                    .commit();
        }
    }

    /**
     * The list picks the mode up from the sticky event, also when it registers later.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        editButton.setText(editing ? "完成" : "编辑");
        MMCEventBus.getDefault().postSticky(new FslpRecordEidtType(editing, false));
    }

    /**
     * The list sends status 2 when it starts loading, finds no records or fails: editing ends.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        editReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // editButton is null until the view is created, and setEditing relabels it, so a
                // broadcast arriving before then is ignored.
                if (intent.getIntExtra("fslp_top_record_edit_status", 0) == 2 && editButton != null) {
                    setEditing(false);
                }
            }
        };
        // The context is kept so that onDetach unregisters from the same context it registered
        // with.
        receiverContext = context;
        context.registerReceiver(editReceiver, new IntentFilter("com.velviria.fengshui.pass.receiver.record_edit"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        receiverContext.unregisterReceiver(editReceiver);
    }
}
