/*
 * Wraps a SideDrawerModule as a Dagger Factory, so anything that needs a SideDrawerContract.View
 * receives the view that module holds.
 */
package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.SideDrawerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SideDrawerModule_ProvideSideDrawerViewFactory implements Factory<SideDrawerContract.View> {
	private final SideDrawerModule module;

	public SideDrawerModule_ProvideSideDrawerViewFactory(SideDrawerModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public SideDrawerContract.View get() {
		// A null view from the module throws NullPointerException with this message, because the
		// provider method is not marked @Nullable.
		return Preconditions.checkNotNull(this.module.provideSideDrawerView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SideDrawerContract.View> create(SideDrawerModule module) {
		return new SideDrawerModule_ProvideSideDrawerViewFactory(module);
	}

	/**
	 * Returns the module's view directly and skips the null check made in get().
	 */
	public static SideDrawerContract.View proxyProvideSideDrawerView(SideDrawerModule instance) {
		return instance.provideSideDrawerView();
	}
}
