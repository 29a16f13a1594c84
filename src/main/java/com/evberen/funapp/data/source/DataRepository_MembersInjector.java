/*
 * Sets DataRepository's package-private application field from a provider, either through
 * injectMembers or the static injectApplication.
 */
package com.evberen.funapp.data.source;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataRepository_MembersInjector implements MembersInjector<DataRepository> {
  private final Provider<Application> applicationProvider;

  public DataRepository_MembersInjector(Provider<Application> applicationProvider) {  
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DataRepository> create(Provider<Application> applicationProvider) {  
    return new DataRepository_MembersInjector(applicationProvider);
  }

  @Override
  public void injectMembers(DataRepository instance) {  
    // injectMembers rejects a null target up front; injectApplication has no such check and fails
    // at the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call.
    instance.application = applicationProvider.get();
  }

  public static void injectApplication(DataRepository instance, Provider<Application> applicationProvider) {  
    instance.application = applicationProvider.get();
  }
}
