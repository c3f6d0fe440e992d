/*
 * Stand-in for the fu module's consult page (maker's SDK, not served), shown as a tab: a plain page
 * that says what it stands for.
 */
package oms.mmc.fu.core.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ConsultFragment extends Fragment {
    public ConsultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("Stand-in for the fu module's consult page (咨询).\nThe module itself is not part of this build.");
        return text;
    }
}
