/*
 * Callbacks for two bus events: an incoming message to display, and a request to play a rewarded
 * video.
 */
package com.evberen.funapp.services;

import com.evberen.funapp.services.otto.OnMessageReceivedEvent;
import com.evberen.funapp.services.otto.OnRewardVideoRequested;

public interface BaseEventListener {
    void onMessageReceivedEventReceived(OnMessageReceivedEvent event);
    void onVideoRequestEventCaught(OnRewardVideoRequested event);
}
