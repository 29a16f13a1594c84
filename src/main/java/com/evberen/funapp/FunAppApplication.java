/*
 * Sets up the process on start. It builds the dependency component, installs a Picasso singleton
 * backed by OkHttp, and syncs the messaging topic subscription with the stored notification
 * setting. It then records the first-use time once, injects the repository field and starts
 * Crashlytics through Fabric. The component must be built first, because
 * getDataRepositoryComponent returns the field set by initComponent and the inject call would
 * otherwise run on null. prepareApplicationComponent and getDataRepositoryModule can be overridden
 * to supply another builder setup or module.
 */
package com.evberen.funapp;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.evberen.funapp.data.source.DaggerDataRepositoryComponent;
import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.data.source.DataRepositoryComponent;
import com.evberen.funapp.data.source.DataRepositoryModule;
import com.evberen.funapp.data.source.local.AppPreference;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

/**
 * Entry point to get access to the data repository.
 */
public class FunAppApplication extends Application {

    /**
     * Null until initComponent runs in onCreate; getDataRepositoryComponent returns whatever is
     * stored here.
     */
    private DataRepositoryComponent dataRepositoryComponent;

    /**
     * Set by the component's inject call near the end of onCreate, not by any constructor.
     */
    @Inject
    public DataRepository dataRepository;

    @Override
    public void onCreate() {
        super.onCreate();

        initComponent();
        // Load image loading library
        initPicasso();

        initFirebaseMessaging();

        updateAppInfo();

        getDataRepositoryComponent().inject(this);

        Fabric.with(this, new Crashlytics());
    }

    public void initComponent() {
        dataRepositoryComponent = prepareApplicationComponent().build();
    }

    protected DaggerDataRepositoryComponent.Builder prepareApplicationComponent() {
        return DaggerDataRepositoryComponent.builder()
                .appModule(new AppModule(this))
                .dataRepositoryModule(getDataRepositoryModule());
    }

    public DataRepositoryModule getDataRepositoryModule() {
        return new DataRepositoryModule();
    }

    public DataRepositoryComponent getDataRepositoryComponent() {
        return dataRepositoryComponent;
    }

    private void initPicasso() {
        Picasso.Builder builder = new Picasso.Builder(this);
        //Set Picasso to use Okhttp so that it will cache the image when downloading from online.
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        Picasso built = builder.build();
        // Picasso allows the singleton to be set only once per process, so this must stay a single
        // call made during onCreate.
        Picasso.setSingletonInstance(built);
    }

    private void initFirebaseMessaging() {
        // Get a notification based on Firebase cloud message
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to true, so a fresh install subscribes until the user turns notifications off.
        boolean isNotificationEnabled = preferences.getBoolean(getString(R.string.key_settings_general_notifications), true);
        if (isNotificationEnabled) {
            FirebaseMessaging.getInstance().subscribeToTopic(Constants.FIREBASE_MESSAGING_TOPIC);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(Constants.FIREBASE_MESSAGING_TOPIC);
        }
    }

    private void updateAppInfo() {
        // A stored value of 0 means no first-use time was recorded yet; later launches keep the
        // first value.
        if (AppPreference.getFirstUsingTime(this) == 0) {
            AppPreference.setFirstUsingTime(this);
        }
    }
}
