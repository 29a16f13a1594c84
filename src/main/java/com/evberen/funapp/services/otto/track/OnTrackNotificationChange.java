/*
 * Carries the new notification enabled state, which the tracking listener passes to analytics.
 */
package com.evberen.funapp.services.otto.track;

public class OnTrackNotificationChange {
    private boolean enabled;

    public OnTrackNotificationChange(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
