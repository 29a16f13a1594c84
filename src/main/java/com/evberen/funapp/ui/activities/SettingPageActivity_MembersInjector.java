/*
 * Fills SettingPageActivity's one injected field, the toolbar presenter, from its provider each
 * time injectMembers runs.
 */
package com.evberen.funapp.ui.activities;

import com.evberen.funapp.ui.presenters.ToolbarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingPageActivity_MembersInjector implements MembersInjector<SettingPageActivity> {
  private final Provider<ToolbarPresenter> toolbarPresenterProvider;

  public SettingPageActivity_MembersInjector(Provider<ToolbarPresenter> toolbarPresenterProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails later when
    // injectMembers calls it.
    assert toolbarPresenterProvider != null;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
  }

  public static MembersInjector<SettingPageActivity> create(
      Provider<ToolbarPresenter> toolbarPresenterProvider) {
    return new SettingPageActivity_MembersInjector(toolbarPresenterProvider);
  }

  @Override
  public void injectMembers(SettingPageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.toolbarPresenter = toolbarPresenterProvider.get();
  }
}
