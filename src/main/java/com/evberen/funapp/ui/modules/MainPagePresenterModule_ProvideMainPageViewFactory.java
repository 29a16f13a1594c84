/*
 * Wraps a MainPagePresenterModule as a Dagger Factory, so anything that needs a
 * MainPageContract.View receives the view that module was built with.
 */
package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.MainPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainPagePresenterModule_ProvideMainPageViewFactory implements Factory<MainPageContract.View> {
	private final MainPagePresenterModule module;

	public MainPagePresenterModule_ProvideMainPageViewFactory(MainPagePresenterModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public MainPageContract.View get() {
		// If the module holds a null view, this throws NullPointerException with this message,
		// because its provider method is not marked @Nullable.
		return Preconditions.checkNotNull(this.module.provideMainPageView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<MainPageContract.View> create(MainPagePresenterModule module) {
		return new MainPagePresenterModule_ProvideMainPageViewFactory(module);
	}

	/**
	 * Unlike get(), this returns the module's view without the null check.
	 */
	public static MainPageContract.View proxyProvideMainPageView(MainPagePresenterModule instance) {
		return instance.provideMainPageView();
	}
}
