/*
 * Event with no payload; BaseActivity shows or loads a rewarded video when one arrives.
 */
package com.evberen.funapp.services.otto;

public class OnRewardVideoRequested {
    public OnRewardVideoRequested(){

    }
}
