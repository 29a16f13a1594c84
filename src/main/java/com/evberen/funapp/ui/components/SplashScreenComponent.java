/*
 * Declares the splash screen's PerScreen-scoped injector, which needs a DataRepositoryComponent
 * and a SplashScreenModule; DaggerSplashScreenComponent implements it to fill SplashActivity.
 */
package com.evberen.funapp.ui.components;

import com.evberen.funapp.data.source.DataRepositoryComponent;
import com.evberen.funapp.ui.activities.SplashActivity;
import com.evberen.funapp.ui.modules.SplashScreenModule;
import com.evberen.funapp.utils.PerScreen;

import dagger.Component;

@PerScreen
@Component(
        dependencies = {DataRepositoryComponent.class},
        modules = SplashScreenModule.class)
public interface SplashScreenComponent {

    /**
     * Inject into SplashActivity class
     */
    void inject(SplashActivity activity);
}
