/*
 * Fills MainActivity's injected fields from three providers: the toolbar presenter, the main page
 * presenter and the side drawer presenter. The component passes the activity to injectMembers,
 * which asks every provider for an instance on each call, so whether the activity receives a
 * shared or a new presenter depends on each provider's scope. The static helpers set one field at
 * a time from a given provider.
 */
package com.evberen.funapp.ui.activities;

import com.evberen.funapp.ui.presenters.MainPagePresenter;
import com.evberen.funapp.ui.presenters.SideDrawerPresenter;
import com.evberen.funapp.ui.presenters.ToolbarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<ToolbarPresenter> toolbarPresenterProvider;
    private final Provider<MainPagePresenter> presenterProvider;
    private final Provider<SideDrawerPresenter> sideDrawerPresenterProvider;

    public MainActivity_MembersInjector(
            Provider<ToolbarPresenter> toolbarPresenterProvider,
            Provider<MainPagePresenter> presenterProvider,
            Provider<SideDrawerPresenter> sideDrawerPresenterProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // and fails later with a NullPointerException inside injectMembers.
        assert toolbarPresenterProvider != null;
        this.toolbarPresenterProvider = toolbarPresenterProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert sideDrawerPresenterProvider != null;
        this.sideDrawerPresenterProvider = sideDrawerPresenterProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<ToolbarPresenter> toolbarPresenterProvider,
            Provider<MainPagePresenter> presenterProvider,
            Provider<SideDrawerPresenter> sideDrawerPresenterProvider) {
        return new MainActivity_MembersInjector(
                toolbarPresenterProvider, presenterProvider, sideDrawerPresenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // The explicit check gives a clear message instead of a failure on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // toolbarPresenter is not declared in MainActivity itself; the assignment relies on it
        // being reachable from this package.
        instance.toolbarPresenter = toolbarPresenterProvider.get();
        instance.presenter = presenterProvider.get();
        instance.sideDrawerPresenter = sideDrawerPresenterProvider.get();
    }

    /**
     * Sets only the main page presenter, leaving the other two fields untouched.
     */
    public static void injectPresenter(
            MainActivity instance, Provider<MainPagePresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectSideDrawerPresenter(
            MainActivity instance, Provider<SideDrawerPresenter> sideDrawerPresenterProvider) {
        instance.sideDrawerPresenter = sideDrawerPresenterProvider.get();
    }
}
