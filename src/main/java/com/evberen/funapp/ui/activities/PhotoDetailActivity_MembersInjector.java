/*
 * Fills PhotoDetailActivity's injected fields from two providers, the toolbar presenter and the
 * photo detail presenter. Each injectMembers call requests fresh instances from both providers,
 * which matters because the activity's adapter runs injection again every time it creates a page.
 */
package com.evberen.funapp.ui.activities;

import com.evberen.funapp.ui.presenters.PhotoDetailPresenter;
import com.evberen.funapp.ui.presenters.ToolbarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoDetailActivity_MembersInjector implements MembersInjector<PhotoDetailActivity> {
  private final Provider<ToolbarPresenter> toolbarPresenterProvider;

  private final Provider<PhotoDetailPresenter> presenterProvider;

  public PhotoDetailActivity_MembersInjector(
      Provider<ToolbarPresenter> toolbarPresenterProvider,
      Provider<PhotoDetailPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled; a null provider otherwise fails later
    // inside injectMembers.
    assert toolbarPresenterProvider != null;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotoDetailActivity> create(
      Provider<ToolbarPresenter> toolbarPresenterProvider,
      Provider<PhotoDetailPresenter> presenterProvider) {
    return new PhotoDetailActivity_MembersInjector(toolbarPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PhotoDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are overwritten on every call, discarding any presenter from an earlier
    // injection.
    instance.toolbarPresenter = toolbarPresenterProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Replaces only the photo detail presenter.
   */
  public static void injectPresenter(
      PhotoDetailActivity instance, Provider<PhotoDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
