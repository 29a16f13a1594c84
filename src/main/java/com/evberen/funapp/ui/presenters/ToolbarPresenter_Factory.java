/*
 * Dagger factory for ToolbarPresenter. Each get() constructs a presenter from the repository and
 * toolbar view providers, then passes it to the members injector.
 * ToolbarPresenter_MembersInjector's version of that injector calls setupView.
 */
package com.evberen.funapp.ui.presenters;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.ToolbarContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ToolbarPresenter_Factory implements Factory<ToolbarPresenter> {
  private final MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector;

  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<ToolbarContract.View> toolbarViewProvider;

  public ToolbarPresenter_Factory(
      MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<ToolbarContract.View> toolbarViewProvider) {
    // These null checks apply only while assertions are enabled.
    assert toolbarPresenterMembersInjector != null;
    this.toolbarPresenterMembersInjector = toolbarPresenterMembersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert toolbarViewProvider != null;
    this.toolbarViewProvider = toolbarViewProvider;
  }

  /**
   * Construction comes before injection, so setupView always sees the fields that the constructor
   * set.
   */
  @Override
  public ToolbarPresenter get() {
    return MembersInjectors.injectMembers(
        toolbarPresenterMembersInjector,
        new ToolbarPresenter(dataRepositoryProvider.get(), toolbarViewProvider.get()));
  }

  public static Factory<ToolbarPresenter> create(
      MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<ToolbarContract.View> toolbarViewProvider) {
    return new ToolbarPresenter_Factory(
        toolbarPresenterMembersInjector, dataRepositoryProvider, toolbarViewProvider);
  }
}
