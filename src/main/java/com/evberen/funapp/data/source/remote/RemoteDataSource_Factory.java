/*
 * Supplies RemoteDataSource instances for Dagger injection, building a new one on each get call
 * from the Context its provider returns; create wraps a provider in this factory.
 */
package com.evberen.funapp.data.source.remote;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSource_Factory implements Factory<RemoteDataSource>  {
    private final Provider<Context> contextProvider;

    public RemoteDataSource_Factory(Provider<Context> contextProvider) {
        // Rejects a null provider only when assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public RemoteDataSource get() {
        return new RemoteDataSource(contextProvider.get());
    }

    public static Factory<RemoteDataSource> create(Provider<Context> contextProvider) {
        return new RemoteDataSource_Factory(contextProvider);
    }
}
