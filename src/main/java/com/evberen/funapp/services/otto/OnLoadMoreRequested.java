/*
 * Event class with no payload; subscribers react to its type alone.
 */
package com.evberen.funapp.services.otto;

public class OnLoadMoreRequested {
    public OnLoadMoreRequested(){

    }
}
