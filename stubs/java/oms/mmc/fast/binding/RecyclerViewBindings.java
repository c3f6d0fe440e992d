/*
 * Stand-in for the fast kit's RecyclerView binding adapters (maker's SDK, not served): the adapter
 * and the items of a list; items go into a multitype adapter.
 */
package oms.mmc.fast.binding;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.multitype.MultiTypeAdapter;

public class RecyclerViewBindings {
    public static void setAdapter(RecyclerView view, RecyclerView.Adapter adapter) {
        if (view.getAdapter() != adapter) {
            view.setAdapter(adapter);
        }
    }

    /** Puts the items into the list's multitype adapter; a null list empties it. */
    public static void setItems(RecyclerView view, List<?> items, Object diffCallback) {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof com.drakeet.multitype.MultiTypeAdapter) {
            MultiTypeAdapter.setData((com.drakeet.multitype.MultiTypeAdapter) adapter, items == null ? Collections.emptyList() : items);
        }
    }
}
