/*
 * Static helpers that each build a Bundle of string parameters and log one event to the
 * FirebaseAnalytics instance passed in. Several helpers log nothing when their input is null or
 * empty. Menu selections use Firebase's standard view-item-list event, while every other helper
 * uses one of the custom event names below.
 */
package com.evberen.funapp.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.evberen.funapp.data.ImageDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    public static final String TYPE_CREDIT_DOWNLOAD = "download";
    public static final String TYPE_CREDIT_SETTINGS = "settings";

    private static final String EVENT_IMAGE_DOWNLOAD = "image_download";
    private static final String EVENT_SAVE_FAVOURITE = "save_favourite";
    private static final String EVENT_REMOVE_FAVOURITE = "remove_favourite";
    private static final String EVENT_WALLPAPER_SETTING = "set_wallpaper";
    private static final String EVENT_NOTIFICATION_SETTING = "notification_setting";
    private static final String PARAM_NOTIFICATION_ENABLED = "notification_enabled";
    private static final String EVENT_RATE_US_SETTING = "rate_setting";
    private static final String PARAM_RATE_US_TIME = "rate_time";
    private static final String EVENT_REWARD_STOPPED = "reward_stopped";
    private static final String EVENT_LOAD_MORE = "load_more";

    private static final String EVENT_EARN_CREDITS = "earn_credit";
    private static final String PARAM_REQUEST_CREDIT_TYPE = "credit_type";

    /**
     * Logs the menu item's title as the item category. A null item or title logs nothing.
     */
    public static void menuTracker(MenuItem menuItem, FirebaseAnalytics mFirebaseAnalytics) {

        if (menuItem != null && menuItem.getTitle() != null) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, menuItem.getTitle().toString());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
        }

    }

    /**
     * Sends the GalleryType key string, for example the value behind NEWEST, as the item name. A
     * null type logs nothing.
     */
    public static void loadMoreTracker(GalleryType type, FirebaseAnalytics mFirebaseAnalytics) {

        if (type != null) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, type.getType());
            mFirebaseAnalytics.logEvent(EVENT_LOAD_MORE, bundle);

        }
    }

    /**
     * The int id is sent as text, so uid 42 becomes "42". It is logged without a null check
     * because an int cannot be null.
     */
    public static void saveFavouriteTracker(int uid, FirebaseAnalytics mFirebaseAnalytics) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(uid));
        mFirebaseAnalytics.logEvent(EVENT_SAVE_FAVOURITE, bundle);
    }

    /**
     * Mirrors saveFavouriteTracker but logs the remove event, so both events carry the same
     * ITEM_ID format.
     */
    public static void removeFavouriteTracker(int uid, FirebaseAnalytics mFirebaseAnalytics) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(uid));
        mFirebaseAnalytics.logEvent(EVENT_REMOVE_FAVOURITE, bundle);
    }

    /**
     * Sends the image's uid and category as given. A null ImageDetails logs nothing.
     */
    public static void wallpaperSettingTracker(ImageDetails imageDetails, FirebaseAnalytics mFirebaseAnalytics) {

        if (imageDetails != null) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, imageDetails.getUid());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, imageDetails.getCategory());
            mFirebaseAnalytics.logEvent(EVENT_WALLPAPER_SETTING, bundle);

        }
    }

    /**
     * Same parameters as wallpaperSettingTracker, under the download event name.
     */
    public static void imageDownloadTracker(ImageDetails imageDetails, FirebaseAnalytics mFirebaseAnalytics) {

        if (imageDetails != null) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, imageDetails.getUid());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, imageDetails.getCategory());
            mFirebaseAnalytics.logEvent(EVENT_IMAGE_DOWNLOAD, bundle);
        }

    }

    /**
     * The flag is sent as the text "true" or "false", not as a number.
     */
    public static void notificationSettingTracker(boolean isEnabled, FirebaseAnalytics mFirebaseAnalytics) {

        Bundle bundle = new Bundle();
        bundle.putString(PARAM_NOTIFICATION_ENABLED, String.valueOf(isEnabled));
        mFirebaseAnalytics.logEvent(EVENT_NOTIFICATION_SETTING, bundle);

    }

    /**
     * The minutes value is stringified, so 30 is logged as "30".
     */
    public static void rateUsTracker(int timeByMin, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_RATE_US_TIME, String.valueOf(timeByMin));
        mFirebaseAnalytics.logEvent(EVENT_RATE_US_SETTING, bundle);
    }

    /**
     * A null or empty type is skipped, so the earn event always carries a non-empty credit type.
     */
    public static void earnCredit(String type, FirebaseAnalytics mFirebaseAnalytics) {

        if (!TextUtils.isEmpty(type)) {
            Bundle bundle = new Bundle();
            bundle.putString(PARAM_REQUEST_CREDIT_TYPE, type);
            mFirebaseAnalytics.logEvent(EVENT_EARN_CREDITS, bundle);
        }
    }

    /**
     * Uses the same credit-type parameter and empty check as earnCredit, so the two events can be
     * compared by type.
     */
    public static void onRewardStopped(String type, FirebaseAnalytics mFirebaseAnalytics) {

        if (!TextUtils.isEmpty(type)) {
            Bundle bundle = new Bundle();
            bundle.putString(PARAM_REQUEST_CREDIT_TYPE, type);
            mFirebaseAnalytics.logEvent(EVENT_REWARD_STOPPED, bundle);
        }
    }
}
