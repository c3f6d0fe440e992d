/*
 * Supplies the bottom row of a multi-type RecyclerView list, used for entries whose type code is
 * 2, with a start button and a scene selector. createViewHolder stores the parent's context, and
 * the start button later uses it to open either the login screen or the in-app web page. Each bind
 * stores its holder in a field so that setGate can move the selector from outside. The selector's
 * choices are passed to the OnSelectListener given at construction.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.WebIntentParamsFactory;
import com.velviria.fengshui.pass.recycler.AbstractViewDelegate;
import com.velviria.fengshui.pass.ui.WebBrowserActivity;
import com.velviria.fengshui.pass.view.FslpSelectView;
import com.velviria.linghit.login.core.UserSession;

import java.util.List;

import oms.mmc.web.WebIntentParams;

public class BazhaiBottomAdapter extends AbstractViewDelegate<List<Integer>> {
    private Context context;
    /**
     * Holds the last holder passed to bindViewHolder. It is null until the first bind and is
     * replaced on every later bind.
     */
    private BottomViewHolder bottomHolder;
    private OnSelectListener listener;

    public BazhaiBottomAdapter(Activity activity, int delegateType, OnSelectListener listener) {
        super(activity, delegateType);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // Kept for the click handler, which runs later and needs a context to open the login
        // screen or the browser.
        context = viewGroup.getContext();
        return new BottomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bazhai_bottom_view, viewGroup, false));
    }

    @Override
    public boolean isForViewType(List<Integer> integers, int position) {
        // Unboxes the entry at position, so that entry must be non-null. Only the code 2 selects
        // this delegate.
        return integers.get(position) == 2;
    }

    @Override
    public void bindViewHolder(List<Integer> data, int position, RecyclerView.ViewHolder vh) {
        BottomViewHolder holder = (BottomViewHolder) vh;
        bottomHolder = holder;
        holder.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession session = UserSession.getInstance();
                // A logged-out user is only sent to the login screen. No page opens and no event
                // is logged, so the user has to tap again after signing in.
                if (!session.isLoggedIn()) {
                    session.getLauncher().openLogin(context);
                    return;
                } else {
                    bundle = new Bundle();
                    webParams = WebIntentParamsFactory.buildWebParams("https://h5.lessons.example/courseDetail?id=4&channel=1536057073", "教学班", true);
                    bundle.putParcelable("com_velviria_web_intent_params", webParams);
                    webParams.setTitle("教学班");
                    WebBrowserActivity.goBrowser(context, webParams);
                    CommonUtils.logEvent(context, "V381kanfengshui_kaishixuexi");
                    oms.mmc.util.Logger.log("统计", "看风水开始学习");
                }

            }
        });
        // Every bind resets the selector to the "gate" key, so a rebound row loses any earlier
        // choice. setGate can move the selector again afterwards.
        holder.selectView.selectByKey("gate");
        // A selection and a plain item click are forwarded the same way, so the listener cannot
        // tell them apart.
        holder.selectView.setListener(new FslpSelectView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String sceneKey, String sceneTitle) {
                System.out.println("日志" + sceneKey + "," + sceneTitle + "=====后");
                listener.onSelected(sceneKey, sceneTitle);
            }

            @Override
            public void onItemClick(String sceneKey, String sceneTitle) {
                listener.onSelected(sceneKey, sceneTitle);
            }
        });
    }


    private Bundle bundle;
    private WebIntentParams webParams;


    public void setGate(String key) {
        // Does nothing before the first bind, so a key set at that point is not remembered.
        if (bottomHolder == null) {
            return;
        }
        bottomHolder.selectView.selectByKey(key);

    }


    private class BottomViewHolder extends RecyclerView.ViewHolder {

        private TextView startButton; //教学班
        private FslpSelectView selectView;

        public BottomViewHolder(View itemView) {
            super(itemView);
            startButton = itemView.findViewById(R.id.fslp_qym_start);
            selectView = itemView.findViewById(R.id.fslp_bazhai_adapter_top_sv);
        }

    }


    public interface OnSelectListener {
        void onSelected(String sceneKey, String sceneTitle);
    }

}
