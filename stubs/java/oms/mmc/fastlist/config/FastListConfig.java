/*
 * Stand-in for the fast kit's list page settings (maker's SDK, not served): the page's own layout
 * and whether the list loads more pages when pulled up at its end.
 */
package oms.mmc.fastlist.config;

public class FastListConfig {
    public final int layoutId;
    public final boolean enableLoadMore;

    private FastListConfig(Builder builder) {
        layoutId = builder.layoutId;
        enableLoadMore = builder.enableLoadMore;
    }

    public static class Builder {
        private int layoutId;
        private boolean enableLoadMore = true;

        /** The page layout; the list goes into it (see BaseFastListFragment). */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setEnableLoadMore(boolean enableLoadMore) {
            this.enableLoadMore = enableLoadMore;
            return this;
        }

        public FastListConfig build() {
            return new FastListConfig(this);
        }
    }
}
