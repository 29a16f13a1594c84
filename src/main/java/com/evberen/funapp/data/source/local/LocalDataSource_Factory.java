/*
 * Supplies LocalDataSource objects for Dagger injection: each get call takes a Context from the
 * provider and builds a new instance, so nothing is cached here.
 */
package com.evberen.funapp.data.source.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataSource_Factory implements Factory<LocalDataSource> {
  private final Provider<Context> contextProvider;

  public LocalDataSource_Factory(Provider<Context> contextProvider) {
    // The null check runs only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDataSource get() {
    return new LocalDataSource(contextProvider.get());
  }

  public static Factory<LocalDataSource> create(Provider<Context> contextProvider) {
    return new LocalDataSource_Factory(contextProvider);
  }
}
