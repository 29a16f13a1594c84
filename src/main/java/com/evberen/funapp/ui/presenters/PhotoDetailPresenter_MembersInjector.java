/*
 * Runs the @Inject method setupView on a PhotoDetailPresenter after construction, which sets that
 * presenter on its view.
 */
package com.evberen.funapp.ui.presenters;

import dagger.MembersInjector;

public final class PhotoDetailPresenter_MembersInjector implements MembersInjector<PhotoDetailPresenter> {
	public static MembersInjector<PhotoDetailPresenter> create() {
		return new PhotoDetailPresenter_MembersInjector();
	}

	@Override
	public void injectMembers(PhotoDetailPresenter instance) {
		// A null instance fails here with an explicit NullPointerException rather than later
		// inside setupView.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.setupView();
		}
	}

	public static void injectSetupView(PhotoDetailPresenter instance) {
		instance.setupView();
	}
}
