/*
 * Stand-in for the fast kit's multitype adapter (maker's SDK, not served): the served multitype
 * adapter, with its items replaced as a whole.
 */
package oms.mmc.fast.multitype;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends com.drakeet.multitype.MultiTypeAdapter {
    /** Replaces the items and redraws the list. */
    public void setData(List<?> items) {
        setData(this, items);
    }

    public static void setData(com.drakeet.multitype.MultiTypeAdapter adapter, List<?> items) {
        adapter.setItems(new ArrayList<Object>(items));
        adapter.notifyDataSetChanged();
    }
}
