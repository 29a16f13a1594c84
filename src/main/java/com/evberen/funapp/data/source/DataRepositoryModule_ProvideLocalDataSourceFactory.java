/*
 * Builds a LocalDataSource by calling DataRepositoryModule.provideLocalDataSource with the
 * Application taken from its provider. It keeps no instance itself; the component wraps it in
 * DoubleCheck so creation happens once. A null result from the module method raises an error
 * instead of reaching callers.
 */
package com.evberen.funapp.data.source;

import android.app.Application;

import com.evberen.funapp.data.source.local.LocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataRepositoryModule_ProvideLocalDataSourceFactory implements Factory<LocalDataSource> {
  private final DataRepositoryModule module;

  private final Provider<Application> contextProvider;

  public DataRepositoryModule_ProvideLocalDataSourceFactory(DataRepositoryModule module, Provider<Application> contextProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null is stored and fails on
    // the first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDataSource get() {  
    return Preconditions.checkNotNull(
        module.provideLocalDataSource(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalDataSource> create(DataRepositoryModule module, Provider<Application> contextProvider) {  
    return new DataRepositoryModule_ProvideLocalDataSourceFactory(module, contextProvider);
  }
}
