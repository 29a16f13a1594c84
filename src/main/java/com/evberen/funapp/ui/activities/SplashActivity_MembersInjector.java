/*
 * Fills SplashActivity's one injected field, the splash screen presenter, from its provider each
 * time injectMembers runs.
 */
package com.evberen.funapp.ui.activities;

import com.evberen.funapp.ui.presenters.SplashScreenPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashScreenPresenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashScreenPresenter> presenterProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails later when
    // injectMembers calls it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashScreenPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
