/*
 * Builds a new MainPagePresenter on each get(). It passes the current repository and view from
 * their providers to the constructor, then runs the members injector over the instance before
 * returning it. In Dagger the members injector calls @Inject methods such as setupListeners, so
 * the presenter is set on its view only after construction has finished.
 */
package com.evberen.funapp.ui.presenters;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.MainPageContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPagePresenter_Factory implements Factory<MainPagePresenter> {
	private final MembersInjector<MainPagePresenter> mainPagePresenterMembersInjector;
	private final Provider<DataRepository> dataRepositoryProvider;
	private final Provider<MainPageContract.View> mainPageViewProvider;

	/**
	 * All three arguments must be non-null; the asserts check this only when Java assertions are
	 * enabled.
	 */
	public MainPagePresenter_Factory(MembersInjector<MainPagePresenter> mainPagePresenterMembersInjector, Provider<DataRepository> dataRepositoryProvider, Provider<MainPageContract.View> mainPageViewProvider) {
		assert mainPagePresenterMembersInjector != null;
		this.mainPagePresenterMembersInjector = mainPagePresenterMembersInjector;
		assert dataRepositoryProvider != null;
		this.dataRepositoryProvider = dataRepositoryProvider;
		assert mainPageViewProvider != null;
		this.mainPageViewProvider = mainPageViewProvider;
	}

	@Override
	public MainPagePresenter get() {
		// Nothing is cached, so each call yields a new presenter and sets it on the view again.
		return MembersInjectors.injectMembers(this.mainPagePresenterMembersInjector, new MainPagePresenter(this.dataRepositoryProvider.get(), this.mainPageViewProvider.get()));
	}

	public static Factory<MainPagePresenter> create(MembersInjector<MainPagePresenter> mainPagePresenterMembersInjector, Provider<DataRepository> dataRepositoryProvider, Provider<MainPageContract.View> mainPageViewProvider) {
		return new MainPagePresenter_Factory(mainPagePresenterMembersInjector, dataRepositoryProvider, mainPageViewProvider);
	}
}
