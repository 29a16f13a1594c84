package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.SplashScreenContract;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the one splash View it was built with to the graph; one module per screen instance.
 */
@Module
public class SplashScreenModule {
    private final SplashScreenContract.View view;

    /**
     * The view is stored as given; a null only fails later when the factory asks for it.
     */
    public SplashScreenModule(SplashScreenContract.View view) {
        this.view = view;
    }

    /**
     * We need this so that the injector can create a new presenter
     * using the current View
     */
    @Provides
    SplashScreenContract.View provideSplashScreenView(){
        return view;
    }
}
