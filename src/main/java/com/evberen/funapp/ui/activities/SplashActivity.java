/*
 * The launcher. onCreate finds or adds a SplashScreenFragment in the content frame, then builds
 * the Dagger component around that fragment, so the injected presenter is wired to it. The
 * fragment's onStart then starts the loading, and the fragment opens the main screen.
 */
package com.evberen.funapp.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.evberen.funapp.FunAppApplication;
import com.evberen.funapp.R;
import com.evberen.funapp.ui.components.DaggerSplashScreenComponent;
import com.evberen.funapp.ui.fragments.SplashScreenFragment;
import com.evberen.funapp.ui.modules.SplashScreenModule;
import com.evberen.funapp.ui.presenters.SplashScreenPresenter;
import com.evberen.funapp.utils.ActivityUtils;

import javax.inject.Inject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Null until the component built in onCreate calls inject.
     */
    @Inject
    SplashScreenPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when the frame is empty.
        SplashScreenFragment splashScreenFragment = (SplashScreenFragment)
                getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (splashScreenFragment == null) {
            splashScreenFragment = SplashScreenFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), splashScreenFragment, R.id.contentFrame);
        }

        DaggerSplashScreenComponent.builder()
                .dataRepositoryComponent(((FunAppApplication) getApplication()).getDataRepositoryComponent())
                .splashScreenModule(new SplashScreenModule(splashScreenFragment))
                .build()
                .inject(this);
    }
}
