/*
 * Shared constants: a messaging topic, numeric limits and factors, gallery type keys, a permission
 * code and string key names.
 */
package com.evberen.funapp;

/**
 * Constants the app
 */
public class Constants {
    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    /**
     * FunAppApplication subscribes to or unsubscribes from this topic at startup, depending on the
     * notification preference.
     */
    public static final String FIREBASE_MESSAGING_TOPIC = "news";

    public static final int MAX_GUARANTEED_UNIQUE_RANDOM_PHOTOS = 80;

    /**
     * Plain multipliers, 1000 and 1000000.
     */
    public static final int CONSTANT_ONE_KILO = 1000;
    public static final int CONSTANT_ONE_MILLION = 1000000;

    public static final int REWARDED_CREDIT_BY_RATE = 10;
    public static final int REWARDED_CREDIT_CALCULATE_FACTOR = 5;

    public static final int SPLASH_SCREEN_TIME = 500;
    public static final long AD_SHOW_INTERVAL = 90000;
    public static final int AD_SHOW_INTERVAL_FROM_LOAD_MORE = 4;

    /**
     * Gallery type keys. As static final Strings they are compile-time constants, inlined into the
     * code that uses them, so changing one means recompiling those users.
     */
    public static final String TYPE_KEY_POP = "hottest";
    public static final String TYPE_KEY_NEWEST = "newest";
    public static final String TYPE_KEY_FAVOURITES = "favourites";
    public static final String TYPE_KEY_RANDOM = "random";
    public static final String TYPE_KEY_AS = "AS";
    public static final String TYPE_KEY_HT = "HT";

    public static final int WRITE_EXTERNAL_PERMISSION = 100;

    /**
     * Key names grouped apart from the gallery type keys; each is a fixed string that code looking
     * up these fields must use unchanged.
     */
    public static final String FIREBASE_KEY_CATEGORY = "category";
    public static final String FIREBASE_KEY_THUMBNAIL = "thumbnailUrl";
    public static final String FIREBASE_KEY_IMAGEURL = "imageUrl";
    public static final String FIREBASE_KEY_GALLERY = "gallery";
    public static final String FIREBASE_KEY_APPINFO = "appInfo";
    public static final String FIREBASE_KEY_TOTAL_ITEMS = "totalItem";
    public static final String FIREBASE_KEY_SUPPORT = "support";
    public static final String FIREBASE_KEY_SPLASH_SCREEN = "splashScreen";

}
