/*
 * Builds a DataRepository in two steps: the constructor receives the local and remote sources from
 * their providers, then the members injector sets the application field. Each get makes a new
 * repository. Whether the sources are shared between repositories depends only on how their
 * providers are wrapped.
 */
package com.evberen.funapp.data.source;

import com.evberen.funapp.data.source.local.LocalDataSource;
import com.evberen.funapp.data.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DataRepository_Factory implements Factory<DataRepository> {
  private final MembersInjector<DataRepository> dataRepositoryMembersInjector;

  private final Provider<LocalDataSource> localDataSourceProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public DataRepository_Factory(MembersInjector<DataRepository> dataRepositoryMembersInjector, Provider<LocalDataSource> localDataSourceProvider, Provider<RemoteDataSource> remoteDataSourceProvider) {  
    // Null checks here work only when assertions are enabled.
    assert dataRepositoryMembersInjector != null;
    this.dataRepositoryMembersInjector = dataRepositoryMembersInjector;
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public DataRepository get() {  
    // Injection follows construction, so the application field is null inside the constructor and
    // set before the instance is returned.
    return MembersInjectors.injectMembers(dataRepositoryMembersInjector, new DataRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get()));
  }

  public static Factory<DataRepository> create(MembersInjector<DataRepository> dataRepositoryMembersInjector, Provider<LocalDataSource> localDataSourceProvider, Provider<RemoteDataSource> remoteDataSourceProvider) {  
    return new DataRepository_Factory(dataRepositoryMembersInjector, localDataSourceProvider, remoteDataSourceProvider);
  }
}
