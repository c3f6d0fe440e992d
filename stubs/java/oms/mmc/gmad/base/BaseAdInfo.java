/*
 * Stand-in for the maker's ad info (oms.mmc SDK, not served): which network an ad came from. No ad
 * fills here, so none is ever handed to a listener.
 */
package oms.mmc.gmad.base;

public class BaseAdInfo {
    public enum AdType {
        ADMOB, FACEBOOK
    }

    private final AdType currentType;

    public BaseAdInfo(AdType currentType) {
        this.currentType = currentType;
    }

    public AdType getCurrentType() {
        return currentType;
    }
}
