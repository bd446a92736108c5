/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), written from the project's callers.
 * There is no ad service behind it: every request is answered "no ad".
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}
}
