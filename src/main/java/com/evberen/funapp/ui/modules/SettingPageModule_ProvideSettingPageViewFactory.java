/*
 * Wraps a SettingPageModule as a Dagger Factory, so anything that needs a SettingPageContract.View
 * receives the view the module was constructed with.
 */
package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.SettingPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingPageModule_ProvideSettingPageViewFactory implements Factory<SettingPageContract.View> {
	private final SettingPageModule module;

	public SettingPageModule_ProvideSettingPageViewFactory(SettingPageModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public SettingPageContract.View get() {
		// A null view from the module throws NullPointerException with this message, because the
		// provider method is not marked @Nullable.
		return Preconditions.checkNotNull(this.module.provideSettingPageView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SettingPageContract.View> create(SettingPageModule module) {
		return new SettingPageModule_ProvideSettingPageViewFactory(module);
	}

	/**
	 * Returns the module's view directly, without the null check that get() makes.
	 */
	public static SettingPageContract.View proxyProvideSettingPageView(SettingPageModule instance) {
		return instance.provideSettingPageView();
	}
}
