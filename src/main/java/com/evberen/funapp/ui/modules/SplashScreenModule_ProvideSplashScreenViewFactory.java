/*
 * Wraps a SplashScreenModule as a Dagger Factory, so anything that needs a
 * SplashScreenContract.View receives the view that module was constructed with.
 */
package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.SplashScreenContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashScreenModule_ProvideSplashScreenViewFactory implements Factory<SplashScreenContract.View> {
	private final SplashScreenModule module;

	public SplashScreenModule_ProvideSplashScreenViewFactory(SplashScreenModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public SplashScreenContract.View get() {
		// A null view from the module throws NullPointerException with this message, because the
		// provider method is not marked @Nullable.
		return Preconditions.checkNotNull(this.module.provideSplashScreenView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SplashScreenContract.View> create(SplashScreenModule module) {
		return new SplashScreenModule_ProvideSplashScreenViewFactory(module);
	}

	/**
	 * Returns the module's view directly, without the null check that get() makes.
	 */
	public static SplashScreenContract.View proxyProvideSplashScreenView(SplashScreenModule instance) {
		return instance.provideSplashScreenView();
	}
}
