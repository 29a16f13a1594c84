/*
 * Stores the side drawer view and the DataRepository given to its @Inject constructor; it has no
 * @Inject method, so nothing here sets it as the view's presenter.
 */
package com.evberen.funapp.ui.presenters;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.SideDrawerContract;

import javax.inject.Inject;

public class SideDrawerPresenter implements SideDrawerContract.Presenter{
    private final SideDrawerContract.View sideDrawerView;
    private final DataRepository dataRepository;

    @Inject
    public SideDrawerPresenter(SideDrawerContract.View sideDrawerView,
                               DataRepository dataRepository) {
        this.sideDrawerView = sideDrawerView;
        this.dataRepository = dataRepository;
    }
}
