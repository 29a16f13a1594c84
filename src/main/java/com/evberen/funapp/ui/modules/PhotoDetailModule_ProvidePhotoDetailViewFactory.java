/*
 * Wraps a PhotoDetailModule as a Dagger Factory, so anything that needs a PhotoDetailContract.View
 * receives the view that module was constructed with.
 */
package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.PhotoDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoDetailModule_ProvidePhotoDetailViewFactory implements Factory<PhotoDetailContract.View> {
	private final PhotoDetailModule module;

	public PhotoDetailModule_ProvidePhotoDetailViewFactory(PhotoDetailModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public PhotoDetailContract.View get() {
		// A null view from the module throws NullPointerException with this message, because the
		// provider method is not marked @Nullable.
		return Preconditions.checkNotNull(this.module.providePhotoDetailView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<PhotoDetailContract.View> create(PhotoDetailModule module) {
		return new PhotoDetailModule_ProvidePhotoDetailViewFactory(module);
	}

	/**
	 * Returns the module's view directly and skips the null check that get() makes.
	 */
	public static PhotoDetailContract.View proxyProvidePhotoDetailView(PhotoDetailModule instance) {
		return instance.providePhotoDetailView();
	}
}
