/*
 * Carries a minute count that the tracking listener passes to the rate tracker.
 */
package com.evberen.funapp.services.otto.track;

public class OnTrackRateEvent {
    private int timeByMin;

    public OnTrackRateEvent(int timeByMin){
        this.timeByMin = timeByMin;
    }

    public int getTimeByMin() {
        return timeByMin;
    }
}
