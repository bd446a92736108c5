/*
 * Stand-in for the Tapsell SDK (ir.tapsell.sdk), written from the project's callers.
 * There is no ad service behind it: every banner request is answered "no ad".
 * A banner layout view that stays empty.
 */
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TapsellBannerView extends FrameLayout {

    private TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Answered after the call returns (callers set their listener right after), with "no ad". */
    public void loadAd(Context context, String zoneId, TapsellBannerType type) {
        // Zone and type are ignored, and no ad request is made.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onNoAdAvailable();
            }
        });
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }
}
