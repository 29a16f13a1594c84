/*
 * Builds the object graph for MainActivity: a toolbar presenter, a main page presenter and a side
 * drawer presenter, each backed by a view from its own module and by a DataRepository taken from a
 * parent DataRepositoryComponent. The Builder collects the three modules and the parent component,
 * and build throws IllegalStateException for the first one still missing. initialize then creates
 * the providers in dependency order and finishes with the activity's members injector, which
 * inject uses. The repository is requested from the parent component each time its provider is
 * asked, not at build time.
 */
package com.evberen.funapp.ui.components;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.data.source.DataRepositoryComponent;
import com.evberen.funapp.ui.activities.MainActivity;
import com.evberen.funapp.ui.activities.MainActivity_MembersInjector;
import com.evberen.funapp.ui.contracts.MainPageContract;
import com.evberen.funapp.ui.contracts.SideDrawerContract;
import com.evberen.funapp.ui.contracts.ToolbarContract;
import com.evberen.funapp.ui.modules.MainPagePresenterModule;
import com.evberen.funapp.ui.modules.MainPagePresenterModule_ProvideMainPageViewFactory;
import com.evberen.funapp.ui.modules.SideDrawerModule;
import com.evberen.funapp.ui.modules.SideDrawerModule_ProvideSideDrawerViewFactory;
import com.evberen.funapp.ui.modules.ToolbarModule;
import com.evberen.funapp.ui.modules.ToolbarModule_ProvideToolBarViewFactory;
import com.evberen.funapp.ui.presenters.MainPagePresenter;
import com.evberen.funapp.ui.presenters.MainPagePresenter_Factory;
import com.evberen.funapp.ui.presenters.MainPagePresenter_MembersInjector;
import com.evberen.funapp.ui.presenters.SideDrawerPresenter;
import com.evberen.funapp.ui.presenters.SideDrawerPresenter_Factory;
import com.evberen.funapp.ui.presenters.ToolbarPresenter;
import com.evberen.funapp.ui.presenters.ToolbarPresenter_Factory;
import com.evberen.funapp.ui.presenters.ToolbarPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainPageComponent implements MainPageComponent {
  /**
   * Shared by all three presenter factories; each get call asks the DataRepositoryComponent again.
   */
  private Provider<DataRepository> getDataRepositoryProvider;

  private Provider<ToolbarContract.View> provideToolBarViewProvider;

  private Provider<ToolbarPresenter> toolbarPresenterProvider;

  private Provider<MainPageContract.View> provideMainPageViewProvider;

  private Provider<MainPagePresenter> mainPagePresenterProvider;

  private Provider<SideDrawerContract.View> provideSideDrawerViewProvider;

  private Provider<SideDrawerPresenter> sideDrawerPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector;

  private MembersInjector<MainPagePresenter> mainPagePresenterMembersInjector;

  /**
   * Only Builder.build calls this, after its null checks, so initialize can read the builder's
   * fields without checking them again.
   */
  private DaggerMainPageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before it is passed to a factory; moving a factory call above its
   * inputs would hand it a null field.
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
    // The main page and toolbar presenter factories also receive a members injector, while the
    // side drawer factory takes only its view and repository providers.
    this.mainPagePresenterMembersInjector = MainPagePresenter_MembersInjector.create();
    this.provideMainPageViewProvider =
        MainPagePresenterModule_ProvideMainPageViewFactory.create(builder.mainPagePresenterModule);
    this.mainPagePresenterProvider =
        MainPagePresenter_Factory.create(
            mainPagePresenterMembersInjector,
            getDataRepositoryProvider,
            provideMainPageViewProvider);
    this.provideSideDrawerViewProvider =
        SideDrawerModule_ProvideSideDrawerViewFactory.create(builder.sideDrawerModule);
    this.sideDrawerPresenterProvider =
        SideDrawerPresenter_Factory.create(
            provideSideDrawerViewProvider, getDataRepositoryProvider);
    // Created last because it needs all three presenter providers.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            toolbarPresenterProvider, mainPagePresenterProvider, sideDrawerPresenterProvider);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // The presenters are produced through their providers during this call, not when the component
    // is built.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Adapts the parent component's getDataRepository method to a Provider; a null return fails in
   * checkNotNull with the given message.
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

    private MainPagePresenterModule mainPagePresenterModule;

    private SideDrawerModule sideDrawerModule;

    private DataRepositoryComponent dataRepositoryComponent;

    private Builder() {}

    /**
     * Checks run in a fixed order, so when several parts are missing the toolbar module is the one
     * reported.
     */
    public MainPageComponent build() {
      if (toolbarModule == null) {
        throw new IllegalStateException(ToolbarModule.class.getCanonicalName() + " must be set");
      }
      if (mainPagePresenterModule == null) {
        throw new IllegalStateException(
            MainPagePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (sideDrawerModule == null) {
        throw new IllegalStateException(
            SideDrawerModule.class.getCanonicalName() + " must be set");
      }
      if (dataRepositoryComponent == null) {
        throw new IllegalStateException(
            DataRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainPageComponent(this);
    }

    public Builder mainPagePresenterModule(MainPagePresenterModule mainPagePresenterModule) {
      // Each setter rejects null immediately; calling a setter twice keeps the last value.
      this.mainPagePresenterModule = Preconditions.checkNotNull(mainPagePresenterModule);
      return this;
    }

    public Builder sideDrawerModule(SideDrawerModule sideDrawerModule) {
      this.sideDrawerModule = Preconditions.checkNotNull(sideDrawerModule);
      return this;
    }

    public Builder toolbarModule(ToolbarModule toolbarModule) {
      this.toolbarModule = Preconditions.checkNotNull(toolbarModule);
      return this;
    }

    public Builder dataRepositoryComponent(DataRepositoryComponent dataRepositoryComponent) {
      this.dataRepositoryComponent = Preconditions.checkNotNull(dataRepositoryComponent);
      return this;
    }
  }
}
