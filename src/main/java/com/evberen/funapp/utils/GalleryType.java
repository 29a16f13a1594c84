/*
 * Maps each gallery category to a key string from Constants. getType returns it, and
 * loadMoreTracker in AnalyticsHelper sends it as the item name.
 */
package com.evberen.funapp.utils;

import com.evberen.funapp.Constants;

/**
 * Gallery type enum
 */

public enum GalleryType {

    POP(Constants.TYPE_KEY_POP),
    NEWEST(Constants.TYPE_KEY_NEWEST),
    RANDOM(Constants.TYPE_KEY_RANDOM),
    HT(Constants.TYPE_KEY_HT),
    AS(Constants.TYPE_KEY_AS),
    FAVOURITES(Constants.TYPE_KEY_FAVOURITES);

    private final String type;

    private GalleryType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
