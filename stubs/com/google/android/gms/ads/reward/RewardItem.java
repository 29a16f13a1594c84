/*
 * Stand-in for AdMob's reward (see com.google.android.gms.ads.AdRequest): what a watched video
 * earns.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
