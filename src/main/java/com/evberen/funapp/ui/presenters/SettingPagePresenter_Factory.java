/*
 * Builds a SettingPagePresenter on each get() from the view provider, then runs the members
 * injector over it so that setupListeners can set the presenter on the view. No instance is kept
 * between calls.
 */
package com.evberen.funapp.ui.presenters;

import com.evberen.funapp.ui.contracts.SettingPageContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingPagePresenter_Factory implements Factory<SettingPagePresenter> {
	private final MembersInjector<SettingPagePresenter> settingPagePresenterMembersInjector;
	private final Provider<SettingPageContract.View> settingPageViewProvider;

	/**
	 * Both arguments must be non-null; the asserts check this only when Java assertions are
	 * enabled.
	 */
	public SettingPagePresenter_Factory(MembersInjector<SettingPagePresenter> settingPagePresenterMembersInjector, Provider<SettingPageContract.View> settingPageViewProvider) {
		assert settingPagePresenterMembersInjector != null;
		this.settingPagePresenterMembersInjector = settingPagePresenterMembersInjector;
		assert settingPageViewProvider != null;
		this.settingPageViewProvider = settingPageViewProvider;
	}

	@Override
	public SettingPagePresenter get() {
		// The view is read from its provider on every call, so each presenter gets whatever view
		// that provider returns at that moment.
		return MembersInjectors.injectMembers(this.settingPagePresenterMembersInjector, new SettingPagePresenter(this.settingPageViewProvider.get()));
	}

	public static Factory<SettingPagePresenter> create(MembersInjector<SettingPagePresenter> settingPagePresenterMembersInjector, Provider<SettingPageContract.View> settingPageViewProvider) {
		return new SettingPagePresenter_Factory(settingPagePresenterMembersInjector, settingPageViewProvider);
	}
}
