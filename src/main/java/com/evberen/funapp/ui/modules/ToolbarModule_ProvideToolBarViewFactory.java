/*
 * Wraps a ToolbarModule as a Dagger Factory, so anything that needs a ToolbarContract.View
 * receives the view the module holds.
 */
package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.ToolbarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolbarModule_ProvideToolBarViewFactory implements Factory<ToolbarContract.View> {
	private final ToolbarModule module;

	public ToolbarModule_ProvideToolBarViewFactory(ToolbarModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public ToolbarContract.View get() {
		// A null view from the module throws NullPointerException with this message, because the
		// provider method is not marked @Nullable.
		return Preconditions.checkNotNull(this.module.provideToolBarView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ToolbarContract.View> create(ToolbarModule module) {
		return new ToolbarModule_ProvideToolBarViewFactory(module);
	}

	/**
	 * Returns the module's view directly and skips the null check made in get().
	 */
	public static ToolbarContract.View proxyProvideToolBarView(ToolbarModule instance) {
		return instance.provideToolBarView();
	}
}
