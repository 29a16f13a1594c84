/*
 * Creates a new SideDrawerPresenter on each get() by calling its constructor with the current
 * values from the view and repository providers. No members injector is involved, because the
 * presenter has no @Inject fields or methods.
 */
package com.evberen.funapp.ui.presenters;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.SideDrawerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SideDrawerPresenter_Factory implements Factory<SideDrawerPresenter> {
	private final Provider<SideDrawerContract.View> sideDrawerViewProvider;
	private final Provider<DataRepository> dataRepositoryProvider;

	/**
	 * Both providers must be non-null; the asserts check this only when Java assertions are
	 * enabled.
	 */
	public SideDrawerPresenter_Factory(Provider<SideDrawerContract.View> sideDrawerViewProvider, Provider<DataRepository> dataRepositoryProvider) {
		assert sideDrawerViewProvider != null;
		this.sideDrawerViewProvider = sideDrawerViewProvider;
		assert dataRepositoryProvider != null;
		this.dataRepositoryProvider = dataRepositoryProvider;
	}

	@Override
	public SideDrawerPresenter get() {
		// Arguments go in constructor order, view first and then repository.
		return new SideDrawerPresenter(this.sideDrawerViewProvider.get(), this.dataRepositoryProvider.get());
	}

	public static Factory<SideDrawerPresenter> create(Provider<SideDrawerContract.View> sideDrawerViewProvider, Provider<DataRepository> dataRepositoryProvider) {
		return new SideDrawerPresenter_Factory(sideDrawerViewProvider, dataRepositoryProvider);
	}
}
