/*
 * Stand-in for AdMob's ad listener (see AdRequest): the callbacks the app overrides, doing nothing
 * here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
