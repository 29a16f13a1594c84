/*
 * Carries the image details of a download; TrackingEventListenerImpl passes them unchanged to
 * AnalyticsHelper's download tracker.
 */
package com.evberen.funapp.services.otto.track;

import com.evberen.funapp.data.ImageDetails;

public class OnTrackImageDownloadEvent {
    private ImageDetails imageDetails;

    public OnTrackImageDownloadEvent(ImageDetails imageDetails){
        this.imageDetails = imageDetails;
    }

    public ImageDetails getImageDetails() {
        return imageDetails;
    }

}
