package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.ToolbarContract;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the one toolbar View it was built with to the graph; one module per view.
 */
@Module
public class ToolbarModule {
    private final ToolbarContract.View view;

    /**
     * The view is stored as given; a null only fails on first request.
     */
    public ToolbarModule(ToolbarContract.View view) {
        this.view = view;
    }

    /**
     * We need this so that the injector can create a new presenter
     * using the current View
     */
    @Provides
    ToolbarContract.View provideToolBarView(){
        return view;
    }
}
