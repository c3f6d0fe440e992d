/*
 * Stand-in for the maker's ad view (oms.mmc SDK, not served): ads, their networks and their
 * servers are not rebuilt, so no ad ever fills. Each load ends, after a short wait as a request
 * would, in the listener's onAdFailed with the no-fill code; destroy drops a pending answer.
 */
package oms.mmc.gmad.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    /** The code a load that found no ad reports. */
    public static final int ERROR_NO_FILL = 3;
    /** How long a load takes to report that no ad filled. */
    public static final long NO_FILL_DELAY_MS = 100;

    /** What an ad view tells its owner; every callback does nothing unless overridden. */
    public static class AdViewListener {
        public void onAdShow(BaseAdInfo adInfo) {
        }

        public void onAdClicked(BaseAdInfo adInfo) {
        }

        public void onCloseAd() {
        }

        public void onFullScreenAdViewStillLoading() {
        }

        public void onAdFailed(int errorCode) {
        }

        public void onLoadSuccess() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noFill = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAdFailed(ERROR_NO_FILL);
            }
        }
    };
    protected AdViewListener listener;
    protected String googleAdPointId;
    protected String facebookPlacementId;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpSettings(String googleAdPointId, String facebookPlacementId) {
        this.googleAdPointId = googleAdPointId;
        this.facebookPlacementId = facebookPlacementId;
    }

    public void setOnAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    /** Starts a load; it ends in onAdFailed, as no ad fills. */
    public void start() {
        handler.removeCallbacks(noFill);
        handler.postDelayed(noFill, NO_FILL_DELAY_MS);
    }

    public void destroy() {
        handler.removeCallbacks(noFill);
    }
}
