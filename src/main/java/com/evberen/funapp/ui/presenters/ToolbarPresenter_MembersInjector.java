/*
 * Applies ToolbarPresenter's method injection by calling setupView. injectMembers rejects null
 * with a NullPointerException, while injectSetupView skips that check.
 */
package com.evberen.funapp.ui.presenters;

import dagger.MembersInjector;

public final class ToolbarPresenter_MembersInjector
    implements MembersInjector<ToolbarPresenter> {
  public static MembersInjector<ToolbarPresenter> create() {
    return new ToolbarPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ToolbarPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupView();
  }

  public static void injectSetupView(ToolbarPresenter instance) {
    instance.setupView();
  }
}
