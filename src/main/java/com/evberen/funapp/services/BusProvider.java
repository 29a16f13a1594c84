/*
 * Holds the one Otto bus of the app. Its default thread enforcer accepts posts and registrations
 * from the main thread only.
 */
package com.evberen.funapp.services;

import com.squareup.otto.Bus;

public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
