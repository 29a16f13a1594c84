/*
 * Builds the object graph for PhotoDetailActivity: a toolbar presenter and a photo detail
 * presenter, each combining a view from its module with a DataRepository taken from a parent
 * DataRepositoryComponent. The Builder takes two modules and the parent component, and build
 * throws IllegalStateException naming the first one not set. initialize creates the repository and
 * view providers before the presenter factories that use them, then the activity's members
 * injector used by inject.
 */
package com.evberen.funapp.ui.components;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.data.source.DataRepositoryComponent;
import com.evberen.funapp.ui.activities.PhotoDetailActivity;
import com.evberen.funapp.ui.activities.PhotoDetailActivity_MembersInjector;
import com.evberen.funapp.ui.contracts.PhotoDetailContract;
import com.evberen.funapp.ui.contracts.ToolbarContract;
import com.evberen.funapp.ui.modules.PhotoDetailModule;
import com.evberen.funapp.ui.modules.PhotoDetailModule_ProvidePhotoDetailViewFactory;
import com.evberen.funapp.ui.modules.ToolbarModule;
import com.evberen.funapp.ui.modules.ToolbarModule_ProvideToolBarViewFactory;
import com.evberen.funapp.ui.presenters.PhotoDetailPresenter;
import com.evberen.funapp.ui.presenters.PhotoDetailPresenter_Factory;
import com.evberen.funapp.ui.presenters.PhotoDetailPresenter_MembersInjector;
import com.evberen.funapp.ui.presenters.ToolbarPresenter;
import com.evberen.funapp.ui.presenters.ToolbarPresenter_Factory;
import com.evberen.funapp.ui.presenters.ToolbarPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPhotoDetailComponent implements PhotoDetailComponent {
  /**
   * Shared by both presenter factories; each get call asks the parent component for the repository
   * again.
   */
  private Provider<DataRepository> getDataRepositoryProvider;

  private Provider<ToolbarContract.View> provideToolBarViewProvider;

  private Provider<ToolbarPresenter> toolbarPresenterProvider;

  private Provider<PhotoDetailContract.View> providePhotoDetailViewProvider;

  private Provider<PhotoDetailPresenter> photoDetailPresenterProvider;

  private MembersInjector<PhotoDetailActivity> photoDetailActivityMembersInjector;

  private MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector;

  private MembersInjector<PhotoDetailPresenter> photoDetailPresenterMembersInjector;

  /**
   * Reached only through Builder.build, whose checks guarantee that every field initialize reads
   * is non-null.
   */
  private DaggerPhotoDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the providers handed to each factory have to be assigned before the factory is
   * created, or the factory would receive null.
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
    this.photoDetailPresenterMembersInjector = PhotoDetailPresenter_MembersInjector.create();
    this.providePhotoDetailViewProvider =
        PhotoDetailModule_ProvidePhotoDetailViewFactory.create(builder.photoDetailModule);
    this.photoDetailPresenterProvider =
        PhotoDetailPresenter_Factory.create(
            photoDetailPresenterMembersInjector,
            getDataRepositoryProvider,
            providePhotoDetailViewProvider);
    // Created last because it depends on both presenter providers.
    this.photoDetailActivityMembersInjector =
        PhotoDetailActivity_MembersInjector.create(
            toolbarPresenterProvider, photoDetailPresenterProvider);
  }

  @Override
  public void inject(PhotoDetailActivity photoDetailActivity) {
    // Presenter instances come from their providers during this call rather than at build time.
    photoDetailActivityMembersInjector.injectMembers(photoDetailActivity);
  }

  /**
   * Wraps the parent component's getDataRepository as a Provider and fails with the given message
   * if it returns null.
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

    private PhotoDetailModule photoDetailModule;

    private DataRepositoryComponent dataRepositoryComponent;

    private Builder() {}

    /**
     * Missing parts are reported one at a time in this order: toolbar module, photo detail module,
     * repository component.
     */
    public PhotoDetailComponent build() {
      if (toolbarModule == null) {
        throw new IllegalStateException(ToolbarModule.class.getCanonicalName() + " must be set");
      }
      if (photoDetailModule == null) {
        throw new IllegalStateException(
            PhotoDetailModule.class.getCanonicalName() + " must be set");
      }
      if (dataRepositoryComponent == null) {
        throw new IllegalStateException(
            DataRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPhotoDetailComponent(this);
    }

    public Builder photoDetailModule(PhotoDetailModule photoDetailModule) {
      // Setters reject null at once and return the builder for chaining; a second call replaces
      // the earlier value.
      this.photoDetailModule = Preconditions.checkNotNull(photoDetailModule);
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
