/*
 * Supplies both data sources from the Application. Both methods are @Singleton, so the component
 * creates each once and shares it. Each source is given the application context rather than the
 * Application reference passed in.
 */
package com.evberen.funapp.data.source;

import android.app.Application;

import com.evberen.funapp.data.source.local.LocalDataSource;
import com.evberen.funapp.data.source.remote.RemoteDataSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataRepositoryModule {

    @Singleton
    @Provides
    public LocalDataSource provideLocalDataSource(Application context) {
        return new LocalDataSource(context.getApplicationContext());
    }

    @Singleton
    @Provides
    public RemoteDataSource provideRemoteDataSource(Application context) {
        return new RemoteDataSource(context.getApplicationContext());
    }
}
