/*
 * Creates a new PhotoDetailPresenter on each get(). The repository and view come from their
 * providers in constructor order, and the new instance goes through the members injector before it
 * is returned. That injector calls setupView, so the view receives its presenter only once
 * construction is complete.
 */
package com.evberen.funapp.ui.presenters;

import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.PhotoDetailContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PhotoDetailPresenter_Factory implements Factory<PhotoDetailPresenter> {
	private final MembersInjector<PhotoDetailPresenter> photoDetailPresenterMembersInjector;
	private final Provider<DataRepository> dataRepositoryProvider;
	private final Provider<PhotoDetailContract.View> photoDetailViewProvider;

	/**
	 * Every argument must be non-null; the asserts check this only when Java assertions are
	 * enabled.
	 */
	public PhotoDetailPresenter_Factory(MembersInjector<PhotoDetailPresenter> photoDetailPresenterMembersInjector, Provider<DataRepository> dataRepositoryProvider, Provider<PhotoDetailContract.View> photoDetailViewProvider) {
		assert photoDetailPresenterMembersInjector != null;
		this.photoDetailPresenterMembersInjector = photoDetailPresenterMembersInjector;
		assert dataRepositoryProvider != null;
		this.dataRepositoryProvider = dataRepositoryProvider;
		assert photoDetailViewProvider != null;
		this.photoDetailViewProvider = photoDetailViewProvider;
	}

	@Override
	public PhotoDetailPresenter get() {
		// No instance is kept, so each call makes a new presenter and, through the members
		// injector, sets it on the view again.
		return MembersInjectors.injectMembers(this.photoDetailPresenterMembersInjector, new PhotoDetailPresenter(this.dataRepositoryProvider.get(), this.photoDetailViewProvider.get()));
	}

	public static Factory<PhotoDetailPresenter> create(MembersInjector<PhotoDetailPresenter> photoDetailPresenterMembersInjector, Provider<DataRepository> dataRepositoryProvider, Provider<PhotoDetailContract.View> photoDetailViewProvider) {
		return new PhotoDetailPresenter_Factory(photoDetailPresenterMembersInjector, dataRepositoryProvider, photoDetailViewProvider);
	}
}
