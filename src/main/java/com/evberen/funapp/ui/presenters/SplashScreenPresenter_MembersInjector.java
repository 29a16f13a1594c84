package com.evberen.funapp.ui.presenters;

import dagger.MembersInjector;

/**
 * The only member injection is the setupListeners call.
 */
public final class SplashScreenPresenter_MembersInjector
    implements MembersInjector<SplashScreenPresenter> {
  public static MembersInjector<SplashScreenPresenter> create() {
    return new SplashScreenPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(SplashScreenPresenter instance) {
    // A null instance fails here with an explicit message rather than inside setupListeners.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }

  public static void injectSetupListeners(SplashScreenPresenter instance) {
    instance.setupListeners();
  }
}
