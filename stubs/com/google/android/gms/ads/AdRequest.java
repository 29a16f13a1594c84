/*
 * Stand-in for AdMob's ad request (com.google.android.gms:play-services-ads is not served here at
 * the version the app calls, and no ad server can be reached). It carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
