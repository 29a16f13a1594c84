package com.evberen.funapp.utils;

/**
 * Gallery type enum
 */

public enum GalleryType {

    /**
     * getType returns these strings; analytics logs them, so changing one changes the reported
     * value.
     */
    POP("hottest"),
    NEWEST("newest"),
    RANDOM("random"),
    HT("HT"),
    AS("AS"),
    FAVOURITES("favourites");

    private final String type;

    private GalleryType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
