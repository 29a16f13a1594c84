package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.SideDrawerContract;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the one View it was built with to the graph, so each drawer needs its own module instance.
 */
@Module
public class SideDrawerModule {
    private final SideDrawerContract.View view;


    /**
     * The view is stored as given; a null here only fails later when the factory asks for it.
     */
    public SideDrawerModule(SideDrawerContract.View view) {
        this.view = view;
    }

    /**
     * We need this so that the injector can create a new instance of {@link SideDrawerContract.Presenter}
     * using the current View
     */
    @Provides
    SideDrawerContract.View provideSideDrawerView(){
        return view;
    }
}
