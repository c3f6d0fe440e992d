/*
 * A FrameLayout that inflates three child panels (loading, failure and empty) and shows at most
 * one of them, or hides itself entirely. The static updateState helpers map a numeric state code
 * onto this view and a separate content view in one call, so the two are never shown together.
 * Each show method first makes the whole view visible, which also undoes an earlier hide.
 */
package com.velviria.fengshui.pass.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.fengshui.R;

/**
 * 加载状态view
 *
 */
public class LoadStateView extends FrameLayout {

    /**
     * Filled in by the constructor right after inflation. Every show method and setFailClick
     * dereference these, so the layout must contain all three ids.
     */
    private ViewGroup loadingLayout;
    private ViewGroup failLayout;
    private ViewGroup noneLayout;

    public LoadStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.luopan_loadstatus_view, this);

        loadingLayout = findViewById(R.id.luopan_wait_loading_layout);
        failLayout = findViewById(R.id.luopan_wait_fail_layout);
        noneLayout = findViewById(R.id.luopan_wait_none_layout);
    }

    /**
     * Passes no listener, so whatever click listener the failure panel already has is left in
     * place.
     */
    public static void updateState(View refreshView, LoadStateView loadStateView, int code) {
        updateStateWithListener(refreshView, loadStateView, code, null);
    }

    /**
     * Code 4 hides this view and shows the content. Code 2 shows the failure panel and attaches
     * the listener if one is given. Code 3 shows the empty panel. Every other code, including 1,
     * shows the loading panel. In every case except 4, the content view is set to GONE.
     */
    public static void updateStateWithListener(View refreshView, LoadStateView loadStateView, int code, final OnClickListener failOnClickListener) {
        switch (code) {
            case 4:
                loadStateView.hide();
                refreshView.setVisibility(View.VISIBLE);
                break;

            case 2:
                loadStateView.showFail();
                if (failOnClickListener != null) {
                    loadStateView.setFailClick(failOnClickListener);
                }
                refreshView.setVisibility(View.GONE);
                break;

            case 3:
                loadStateView.showNone();
                refreshView.setVisibility(View.GONE);
                break;

            default:
                loadStateView.showLoading();
                refreshView.setVisibility(View.GONE);
                break;
        }
    }

    public void showFail() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        failLayout.setVisibility(VISIBLE);
        noneLayout.setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        failLayout.setVisibility(GONE);
        noneLayout.setVisibility(GONE);
    }

    public void showNone() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        failLayout.setVisibility(GONE);
        noneLayout.setVisibility(VISIBLE);
    }

    /**
     * Only the outer view is hidden; the panels keep their last visibility until a show method
     * resets all three.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void setFailClick(OnClickListener listener) {
        failLayout.setOnClickListener(listener);
    }
}
