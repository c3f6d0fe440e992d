/*
 * Stand-in for the maker's grid divider under another name (cesuan lib, not served).
 */
package cesuan.linghit.com.lib.weight;

import android.content.Context;

public class GridLineDecoration extends GridDividerDecoration {
    public GridLineDecoration(Context context, int px, int colorRes) {
        super(context, px, colorRes);
    }
}
