/*
 * Carries the gallery type of a load-more action, which the tracking listener records in
 * analytics.
 */
package com.evberen.funapp.services.otto.track;

import com.evberen.funapp.utils.GalleryType;

public class OnTrackLoadMoreEvent {
    private GalleryType type;

    public OnTrackLoadMoreEvent(GalleryType type){
        this.type = type;
    }

    public GalleryType getType() {
        return type;
    }
}
