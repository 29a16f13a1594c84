/*
 * Carries the image details for a wallpaper action; the tracking listener forwards them to
 * AnalyticsHelper's wallpaper tracker.
 */
package com.evberen.funapp.services.otto.track;

import com.evberen.funapp.data.ImageDetails;

public class OnTrackWallpaperTrackEvent {
    private ImageDetails imageDetails;

    public OnTrackWallpaperTrackEvent(ImageDetails imageDetails){
        this.imageDetails = imageDetails;
    }

    public ImageDetails getImageDetails() {
        return imageDetails;
    }
}
