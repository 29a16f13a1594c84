package com.evberen.funapp.ui.presenters;

import dagger.MembersInjector;

/**
 * The only member injection is the setupListeners call.
 */
public final class MainPagePresenter_MembersInjector
    implements MembersInjector<MainPagePresenter> {
  public static MembersInjector<MainPagePresenter> create() {
    return new MainPagePresenter_MembersInjector();
  }

  @Override
  public void injectMembers(MainPagePresenter instance) {
    // A null instance fails here with an explicit message rather than inside setupListeners.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }

  public static void injectSetupListeners(MainPagePresenter instance) {
    instance.setupListeners();
  }
}
