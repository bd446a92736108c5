/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), written from the project's callers.
 * There is no ad service behind it: every request is answered "no ad".
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
