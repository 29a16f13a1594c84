/*
 * Dagger factory for SplashScreenPresenter: each get() builds a new presenter from the current
 * repository and view providers and then hands it to the members injector so its injected methods
 * run. create() is the static entry point and returns a factory wired to the same three
 * dependencies.
 */
package com.evberen.funapp.ui.presenters;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.SplashScreenContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SplashScreenPresenter_Factory implements Factory<SplashScreenPresenter> {
  private final MembersInjector<SplashScreenPresenter> splashScreenPresenterMembersInjector;

  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<SplashScreenContract.View> splashScreenViewProvider;

  /**
   * The asserts reject null dependencies only when assertions are enabled at runtime, and
   * otherwise the values are stored as given.
   */
  public SplashScreenPresenter_Factory(
      MembersInjector<SplashScreenPresenter> splashScreenPresenterMembersInjector,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<SplashScreenContract.View> splashScreenViewProvider) {
    assert splashScreenPresenterMembersInjector != null;
    this.splashScreenPresenterMembersInjector = splashScreenPresenterMembersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert splashScreenViewProvider != null;
    this.splashScreenViewProvider = splashScreenViewProvider;
  }

  /**
   * The providers are queried on every call, so repeated calls return distinct presenters. Whether
   * they share a repository or view depends on the providers' scope.
   */
  @Override
  public SplashScreenPresenter get() {
    return MembersInjectors.injectMembers(
        splashScreenPresenterMembersInjector,
        new SplashScreenPresenter(dataRepositoryProvider.get(), splashScreenViewProvider.get()));
  }

  /**
   * Equivalent to the constructor. It lets callers hold only the Factory interface type.
   */
  public static Factory<SplashScreenPresenter> create(
      MembersInjector<SplashScreenPresenter> splashScreenPresenterMembersInjector,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<SplashScreenContract.View> splashScreenViewProvider) {
    return new SplashScreenPresenter_Factory(
        splashScreenPresenterMembersInjector, dataRepositoryProvider, splashScreenViewProvider);
  }
}
