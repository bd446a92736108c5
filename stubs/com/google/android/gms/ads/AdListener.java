/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), written from the project's callers.
 * There is no ad service behind it: every request is answered "no ad".
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdLoaded() {}
    public void onAdClosed() {}
    public void onAdLeftApplication() {}
    public void onAdOpened() {}
    public void onAdClicked() {}
}
