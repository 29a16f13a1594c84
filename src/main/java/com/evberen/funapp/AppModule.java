package com.evberen.funapp;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Hands the one Application it was built with to the graph, so the data sources can reach it.
 */
@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }
}
