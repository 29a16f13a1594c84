/*
 * Declares one callback per tracking event type, each taking the event object that carries the
 * data to record. An implementation is registered on the event bus, so posting one of these events
 * reaches the matching method, and TrackingEventListenerImpl passes each one on to analytics.
 */
package com.evberen.funapp.services;

import com.evberen.funapp.services.otto.track.OnTrackImageDownloadEvent;
import com.evberen.funapp.services.otto.track.OnTrackLoadMoreEvent;
import com.evberen.funapp.services.otto.track.OnTrackNotificationChange;
import com.evberen.funapp.services.otto.track.OnTrackRateEvent;
import com.evberen.funapp.services.otto.track.OnTrackWallpaperTrackEvent;

public interface TrackingEventListener {
    void onTrackLoadMoreEventReceived(OnTrackLoadMoreEvent event);
    void onTrackWallpaperTrackEventReceived(OnTrackWallpaperTrackEvent event);
    void onTrackImageDownloadEventReceived(OnTrackImageDownloadEvent event);
    void onTrackNotificationSettingEventReceived(OnTrackNotificationChange event);
    void onTrackRateEventReceived(OnTrackRateEvent event);
}
