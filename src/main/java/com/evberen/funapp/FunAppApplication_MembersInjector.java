/*
 * Fills FunAppApplication's injected dataRepository field from a provider; the component creates
 * one of these and calls injectMembers on the live application.
 */
package com.evberen.funapp;

import com.evberen.funapp.data.source.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FunAppApplication_MembersInjector implements dagger.MembersInjector<FunAppApplication> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public FunAppApplication_MembersInjector(Provider<DataRepository> dataRepositoryProvider) {  
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static dagger.MembersInjector<FunAppApplication> create(Provider<DataRepository> dataRepositoryProvider) {  
      return new FunAppApplication_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(FunAppApplication instance) {  
    // A null target fails fast with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, and the repository factory behind it builds a new
    // DataRepository each time.
    instance.dataRepository = dataRepositoryProvider.get();
  }
}
