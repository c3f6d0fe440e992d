/*
 * Holds the state shared by the bazhai header delegates (direction beans, pay flags, orientation,
 * rotation, and the chosen direction and scene) and turns user choices into BaZhaiHeaderListener
 * calls. Subclasses render from these fields. selectFangWei, notifySceneSelected and
 * notifySceneChanged each record the choice in selectedPayservice and selectedType first and only
 * then report it, so the fields match the last report. The callback must be set beforehand: a
 * choice made while it is null is stored but not reported.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;

import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.recycler.AbstractViewDelegate;
import com.velviria.fengshui.pass.callback.BaZhaiHeaderListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaZhaiBaseAdapter<T> extends AbstractViewDelegate<T> {
    protected List<BaZhaiDetailData.FangWeiBean> fangWeiBeans = new ArrayList<>();
    protected String orientation = "north";
    protected boolean[] payFlags;
    protected int selectedIndex;
    protected float rotation;
    protected BaZhaiHeaderListener callback;
    public String selectedPayservice;
    public String selectedType;
    protected boolean matchKey;
    public boolean matchPayService = false;
    public abstract void refreshSelection();

    public BaZhaiBaseAdapter(Activity activity, int viewType) {
        super(activity, viewType);
    }

    /**
     * Copies the given beans into this adapter's own list, replacing any earlier ones; a null list
     * throws from addAll.
     */
    public void setFangWeiBeans(List<BaZhaiDetailData.FangWeiBean> fangWeiBeans) {
        if (!this.fangWeiBeans.isEmpty()) {
            this.fangWeiBeans.clear();
        }
        this.fangWeiBeans.addAll(fangWeiBeans);
    }
    public void setCallback(BaZhaiHeaderListener callback) {
        this.callback = callback;
    }
    /**
     * A direction choice always resets the scene type to "gate", and the payservice stored here is
     * then sent with every later scene event.
     */
    protected void selectFangWei(BaZhaiDetailData.FangWeiBean bean) {
        selectedPayservice = bean.getPayservice();
        selectedType = "gate";
        if (callback != null) {
            callback.onDirectionSelected(selectedPayservice, selectedType, bean.getFangWei());
        }
    }
    protected void notifySceneSelected(String key) {
        selectedType = key;
        if (callback != null) {
            callback.onSceneSelected(selectedPayservice, key);
        }
    }

    protected void notifySceneChanged(String key, String title) {
        selectedType = key;
        if (callback != null) {
            callback.onSceneClicked(selectedPayservice, selectedType, title);
        }
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setOrientation(String oriente) {
        orientation = oriente;
    }

    public void setPayFlags(boolean[] payFlags) {
        this.payFlags = payFlags;
    }

    public void setPayFlagsAndMatch(boolean[] payFlags, boolean matchKey) {
        this.payFlags = payFlags;
        this.matchKey = matchKey;
    }

    public abstract void setSelectedTitle(String selectTitle);
}
