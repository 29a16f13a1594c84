/*
 * Builds the splash screen's injector from a SplashScreenModule and a DataRepositoryComponent that
 * must both be handed to the Builder before build(). The constructor runs initialize, which chains
 * the providers. The repository provider reads from the supplied component, and the view provider
 * reads from the module. The presenter factory combines both with a presenter members injector.
 * The resulting presenter provider feeds the SplashActivity injector that inject() uses.
 */
package com.evberen.funapp.ui.components;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.data.source.DataRepositoryComponent;
import com.evberen.funapp.ui.activities.SplashActivity;
import com.evberen.funapp.ui.activities.SplashActivity_MembersInjector;
import com.evberen.funapp.ui.contracts.SplashScreenContract;
import com.evberen.funapp.ui.modules.SplashScreenModule;
import com.evberen.funapp.ui.modules.SplashScreenModule_ProvideSplashScreenViewFactory;
import com.evberen.funapp.ui.presenters.SplashScreenPresenter;
import com.evberen.funapp.ui.presenters.SplashScreenPresenter_Factory;
import com.evberen.funapp.ui.presenters.SplashScreenPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSplashScreenComponent implements SplashScreenComponent {
  /**
   * These five fields are assigned once in initialize and only read afterwards, by inject and
   * through each other.
   */
  private Provider<SplashScreenContract.View> provideSplashScreenViewProvider;

  private Provider<DataRepository> getDataRepositoryProvider;

  private MembersInjector<SplashScreenPresenter> splashScreenPresenterMembersInjector;

  private Provider<SplashScreenPresenter> splashScreenPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private DaggerSplashScreenComponent(Builder builder) {
    // The assert only runs when JVM assertions are enabled; the checks that matter are the null
    // checks in Builder.build.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.splashScreenPresenterMembersInjector =
        SplashScreenPresenter_MembersInjector.create();
    this.getDataRepositoryProvider =
        new Provider<DataRepository>() {
          // The component reference is copied when initialize runs, so a later call to the
          // builder's setter cannot change what this instance uses.
          private final DataRepositoryComponent dataRepositoryComponent = builder.dataRepositoryComponent;

          @Override
          public DataRepository get() {
            // A null from the upstream component fails here with the given message instead of
            // reaching the presenter.
            return Preconditions.checkNotNull(
                dataRepositoryComponent.getDataRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.provideSplashScreenViewProvider =
        SplashScreenModule_ProvideSplashScreenViewFactory.create(builder.splashScreenModule);
    // This order is required: the presenter factory takes the three objects built above, and the
    // activity injector below takes this provider.
    this.splashScreenPresenterProvider =
        SplashScreenPresenter_Factory.create(
            splashScreenPresenterMembersInjector,
            getDataRepositoryProvider,
            provideSplashScreenViewProvider);
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(splashScreenPresenterProvider);
  }

  @Override
  public void inject(SplashActivity activity) {
    // Fills the activity's injected members from the presenter provider wired in initialize.
    splashActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SplashScreenModule splashScreenModule;

    private DataRepositoryComponent dataRepositoryComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the first missing part. For example, with only the
     * module set, the message names DataRepositoryComponent.
     */
    public SplashScreenComponent build() {
      if (splashScreenModule == null) {
        throw new IllegalStateException(SplashScreenModule.class.getCanonicalName() + " must be set");
      }
      if (dataRepositoryComponent == null) {
        throw new IllegalStateException(DataRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashScreenComponent(this);
    }

    public Builder splashScreenModule(SplashScreenModule splashScreenModule) {
      // The setters reject null at once, so build's checks only catch a setter that was never
      // called.
      this.splashScreenModule = Preconditions.checkNotNull(splashScreenModule);
      return this;
    }

    public Builder dataRepositoryComponent(DataRepositoryComponent dataRepositoryComponent) {
      this.dataRepositoryComponent = Preconditions.checkNotNull(dataRepositoryComponent);
      return this;
    }
  }
}
