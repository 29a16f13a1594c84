/*
 * Assigns a ToolbarPresenter to BaseActivity's package-private field, taking a new value from the
 * Provider on every call.
 */
package com.evberen.funapp.ui.activities;

import com.evberen.funapp.ui.presenters.ToolbarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ToolbarPresenter> toolbarPresenterProvider;

  public BaseActivity_MembersInjector(Provider<ToolbarPresenter> toolbarPresenterProvider) {
    // A Java assert checks only when assertions are enabled, so otherwise a null provider gets
    // through and fails later at get().
    assert toolbarPresenterProvider != null;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ToolbarPresenter> toolbarPresenterProvider) {
    return new BaseActivity_MembersInjector(toolbarPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.toolbarPresenter = toolbarPresenterProvider.get();
  }

  public static void injectToolbarPresenter(
      BaseActivity instance, Provider<ToolbarPresenter> toolbarPresenterProvider) {
    // Does the same assignment as injectMembers but without the null check on instance.
    instance.toolbarPresenter = toolbarPresenterProvider.get();
  }
}
