/*
 * Stand-in for the Tapsell SDK (ir.tapsell.sdk), written from the project's callers.
 * There is no ad service behind it: every banner request is answered "no ad".
 */
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onNoAdAvailable();
    void onNoNetwork();
    void onError(String message);
    void onRequestFilled();
    void onHideBannerView();
}
