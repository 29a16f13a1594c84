/*
 * Reads and writes the app's small persistent settings in one private SharedPreferences file named
 * by SHARED_PREFERENCE_KEY: one-time flags for the zoom indicator, the credit rules and the rating
 * reward, the credit and total item counts, two timestamps, and a load-more counter. Each getter
 * opens the file and returns a default (false, 0 or 0L) when the key was never written. Each
 * setter opens an editor, writes one key and calls apply, which updates the in-memory values at
 * once and writes the file in the background. The methods keep no state of their own, so they can
 * be called in any order.
 */
package com.evberen.funapp.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.evberen.funapp.Constants;

/**
 * SharedPreferences:
 * each time get an instance from the shared preference then modify. Then apply (Asynchronously) or commit (Synchronously)
 */

public class AppPreference {

    public static final String SHARED_PREFERENCE_KEY = "AppPreference";
    public static final String KEY_LAST_AD_SHOW_TIME = "last_ad_show";

    public static final String KEY_FIRST_USING_TIME = "first_using_time";
    public static final String KEY_SHOW_CREDITS_RULES = "show_credit_rules";
    public static final String KEY_REWARDED_BY_RATE = "reward_by_rate";

    public static final String KEY_TOTAL_ITEMS = "total_items";

    public static final String KEY_CREDIT = "credit";

    public static final String KEY_SHOW_ZOOM_INDICATOR = "show_zoom_indicator";

    public static final String KEY_LOAD_MORE_CLICK_TIMES = "load_more_times";


    /**
     * Returns true only after setZoomIndicatorRead has run. Unlike the other methods here, it
     * accepts a null context and then reports false.
     */
    public static boolean isZoomIndicatorDisplayed(Context context) {

        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
            return sp.getBoolean(KEY_SHOW_ZOOM_INDICATOR, false);
        }

        return false;
    }

    /**
     * Sets the key that isZoomIndicatorDisplayed reads; nothing here sets it back to false, so it
     * stays true once set.
     */
    public static void setZoomIndicatorRead(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_SHOW_ZOOM_INDICATOR, true);
        editor.apply();
    }

    public static boolean isCreditRulesDisplayed(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_SHOW_CREDITS_RULES, false);
    }

    public static void setCreditRulesRead(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_SHOW_CREDITS_RULES, true);
        editor.apply();
    }

    public static boolean isRewardedByRate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_REWARDED_BY_RATE, false);
    }

    public static void setKeyRewardedByRate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_REWARDED_BY_RATE, true);
        editor.apply();
    }

    public static int getCredit(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getInt(KEY_CREDIT, 0);
    }

    /**
     * Overwrites the stored value rather than adding to it, so callers must pass the new total.
     */
    public static void setKeyCredit(Context context, int credit) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_CREDIT, credit);
        editor.apply();
    }



    public static int getTotalItems(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);

        return sp.getInt(KEY_TOTAL_ITEMS, 0);
    }
    public static void setTotalItems(Context context, int totalItems) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_TOTAL_ITEMS, totalItems);
        editor.apply();
    }



    public static long getLastAdShowTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);

        return sp.getLong(KEY_LAST_AD_SHOW_TIME, 0);
    }

    /**
     * Stores the current wall-clock time in milliseconds; getLastAdShowTime returns 0 until this
     * has been called once.
     */
    public static void setLastAdShowTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        long now = System.currentTimeMillis();
        editor.putLong(KEY_LAST_AD_SHOW_TIME, now);
        editor.apply();
    }



    public static long getFirstUsingTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);

        return sp.getLong(KEY_FIRST_USING_TIME, 0);
    }

    /**
     * Each call overwrites the stored time with the current time, so keeping the first time
     * depends on calling this only once.
     */
    public static void setFirstUsingTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        long now = System.currentTimeMillis();
        editor.putLong(KEY_FIRST_USING_TIME, now);
        editor.apply();
    }


    public static int getLoadMoreTimes(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getInt(KEY_LOAD_MORE_CLICK_TIMES, 0);
    }
    /**
     * Counts load-more clicks and wraps to 0 once the next value would exceed
     * Constants.AD_SHOW_INTERVAL_FROM_LOAD_MORE, so the stored count stays between 0 and that
     * interval.
     */
    public static void increaseLoadMoreTimes(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int times = sp.getInt(KEY_LOAD_MORE_CLICK_TIMES, 0);
        // With an interval of 3, the stored value goes 0, 1, 2, 3, and then 0 on the next call,
        // because 3 + 1 > 3.
        if ((times + 1) > Constants.AD_SHOW_INTERVAL_FROM_LOAD_MORE) {
            editor.putInt(KEY_LOAD_MORE_CLICK_TIMES, 0);
        } else {
            // Reads the same key again and gets the same value as times, because no write has been
            // applied between the two reads.
            editor.putInt(KEY_LOAD_MORE_CLICK_TIMES, (sp.getInt(KEY_LOAD_MORE_CLICK_TIMES, 0) + 1));
        }
        editor.apply();
    }

}
