/*
 * Plain stand-in for the maker's web pay page (oms.mmc.pay; billing is a service that is not
 * rebuilt here): it shows the order it was given and that nothing is charged; the order stays
 * unpaid.
 */
package oms.mmc.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class PayFragment extends Fragment {
    public static PayFragment newInstance(Intent intent) {
        PayFragment fragment = new PayFragment();
        fragment.setArguments(intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras()));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        String order = requireArguments().getString("data");
        text.setText("Pay service stand-in: nothing is charged, the order stays unpaid."
                + (order == null ? "" : "\n\n" + order));
        return text;
    }

    /** Called when the user comes back from a pay app; none is opened here. */
    public void onHostRestart() {
    }
}
