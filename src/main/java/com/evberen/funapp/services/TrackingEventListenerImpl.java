/*
 * Bridges tracking events on the Otto bus to Firebase Analytics. Each handler takes the payload
 * out of its event and hands it, with the one FirebaseAnalytics instance given at construction, to
 * the matching AnalyticsHelper method. Nothing is delivered until an owner registers the object on
 * the bus; BaseActivity does this in onResume and undoes it in onPause.
 */
package com.evberen.funapp.services;

import com.evberen.funapp.services.otto.track.OnTrackImageDownloadEvent;
import com.evberen.funapp.services.otto.track.OnTrackLoadMoreEvent;
import com.evberen.funapp.services.otto.track.OnTrackNotificationChange;
import com.evberen.funapp.services.otto.track.OnTrackRateEvent;
import com.evberen.funapp.services.otto.track.OnTrackWallpaperTrackEvent;
import com.evberen.funapp.utils.AnalyticsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;

public class TrackingEventListenerImpl implements TrackingEventListener {
    /**
     * Every handler uses this field, so all events go to whichever instance the constructor
     * received.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public TrackingEventListenerImpl(FirebaseAnalytics firebaseAnalytics){
        this.firebaseAnalytics = firebaseAnalytics;
    }

    @Subscribe @Override
    public void onTrackLoadMoreEventReceived(OnTrackLoadMoreEvent event) {
        AnalyticsHelper.loadMoreTracker(event.getType(), firebaseAnalytics);
    }

    @Subscribe @Override
    public void onTrackWallpaperTrackEventReceived(OnTrackWallpaperTrackEvent event) {
        AnalyticsHelper.wallpaperSettingTracker(event.getImageDetails(), firebaseAnalytics);
    }

    @Subscribe @Override
    public void onTrackImageDownloadEventReceived(OnTrackImageDownloadEvent event) {
        AnalyticsHelper.imageDownloadTracker(event.getImageDetails(), firebaseAnalytics);
    }

    @Subscribe @Override
    public void onTrackNotificationSettingEventReceived(OnTrackNotificationChange event) {
        AnalyticsHelper.notificationSettingTracker(event.isEnabled(), firebaseAnalytics);
    }

    @Subscribe @Override
    public void onTrackRateEventReceived(OnTrackRateEvent event) {
        AnalyticsHelper.rateUsTracker(event.getTimeByMin(), firebaseAnalytics);
    }
}
