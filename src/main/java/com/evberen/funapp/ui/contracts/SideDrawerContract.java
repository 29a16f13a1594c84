/*
 * Declares empty view and presenter interfaces for the side drawer.
 */
package com.evberen.funapp.ui.contracts;

public interface SideDrawerContract {

    interface View {
    }

    interface Presenter {
    }
}
