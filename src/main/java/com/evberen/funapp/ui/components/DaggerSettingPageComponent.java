/*
 * Builds the object graph for SettingPageActivity, which receives only a toolbar presenter built
 * from the ToolbarModule's view and a DataRepository from a parent DataRepositoryComponent. The
 * Builder needs those two parts, and build throws IllegalStateException for whichever is missing
 * first. initialize creates the repository and view providers, then the presenter factory, then
 * the activity injector used by inject.
 */
package com.evberen.funapp.ui.components;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.data.source.DataRepositoryComponent;
import com.evberen.funapp.ui.activities.SettingPageActivity;
import com.evberen.funapp.ui.activities.SettingPageActivity_MembersInjector;
import com.evberen.funapp.ui.contracts.ToolbarContract;
import com.evberen.funapp.ui.modules.SettingPageModule;
import com.evberen.funapp.ui.modules.ToolbarModule;
import com.evberen.funapp.ui.modules.ToolbarModule_ProvideToolBarViewFactory;
import com.evberen.funapp.ui.presenters.ToolbarPresenter;
import com.evberen.funapp.ui.presenters.ToolbarPresenter_Factory;
import com.evberen.funapp.ui.presenters.ToolbarPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingPageComponent implements SettingPageComponent {
  /**
   * Asks the parent component for the repository on every get rather than once at build time.
   */
  private Provider<DataRepository> getDataRepositoryProvider;

  private Provider<ToolbarContract.View> provideToolBarViewProvider;

  private Provider<ToolbarPresenter> toolbarPresenterProvider;

  private MembersInjector<SettingPageActivity> settingPageActivityMembersInjector;

  private MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector;

  /**
   * Only Builder.build calls this, after confirming that both required parts are set.
   */
  private DaggerSettingPageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created before the factory that takes it, so no factory receives a null
   * field.
   */
  private void initialize(final Builder builder) {
    this.toolbarPresenterMembersInjector = ToolbarPresenter_MembersInjector.create();
    this.getDataRepositoryProvider =
        new DataRepositoryProvider(builder.dataRepositoryComponent);
    this.provideToolBarViewProvider =
        ToolbarModule_ProvideToolBarViewFactory.create(builder.toolbarModule);
    this.toolbarPresenterProvider =
        ToolbarPresenter_Factory.create(
            toolbarPresenterMembersInjector,
            getDataRepositoryProvider,
            provideToolBarViewProvider);
    // Needs only the toolbar presenter provider, so it is created after that provider.
    this.settingPageActivityMembersInjector =
        SettingPageActivity_MembersInjector.create(toolbarPresenterProvider);
  }

  @Override
  public void inject(SettingPageActivity settingPageActivity) {
    // The toolbar presenter is obtained from its provider during this call.
    settingPageActivityMembersInjector.injectMembers(settingPageActivity);
  }

  /**
   * A null repository from the parent component fails here with the given message instead of
   * reaching the presenter.
   */
  private static class DataRepositoryProvider implements Provider<DataRepository> {
    private final DataRepositoryComponent dataRepositoryComponent;

    DataRepositoryProvider(DataRepositoryComponent dataRepositoryComponent) {
      this.dataRepositoryComponent = dataRepositoryComponent;
    }

    @Override
    public DataRepository get() {
      return Preconditions.checkNotNull(
          dataRepositoryComponent.getDataRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ToolbarModule toolbarModule;

    private DataRepositoryComponent dataRepositoryComponent;

    private Builder() {}

    /**
     * The toolbar module is checked before the repository component, so it is reported first when
     * both are missing.
     */
    public SettingPageComponent build() {
      if (toolbarModule == null) {
        throw new IllegalStateException(ToolbarModule.class.getCanonicalName() + " must be set");
      }
      if (dataRepositoryComponent == null) {
        throw new IllegalStateException(
            DataRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingPageComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder settingPageModule(SettingPageModule settingPageModule) {
      // The argument is checked for null and then dropped; it has no effect on the graph.
      Preconditions.checkNotNull(settingPageModule);
      return this;
    }

    public Builder toolbarModule(ToolbarModule toolbarModule) {
      // Rejects null at once; a repeated call replaces the earlier module.
      this.toolbarModule = Preconditions.checkNotNull(toolbarModule);
      return this;
    }

    public Builder dataRepositoryComponent(DataRepositoryComponent dataRepositoryComponent) {
      this.dataRepositoryComponent = Preconditions.checkNotNull(dataRepositoryComponent);
      return this;
    }
  }
}
