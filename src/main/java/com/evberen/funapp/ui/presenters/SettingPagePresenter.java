/*
 * Holds the settings page view and, once Dagger calls setupListeners after construction, sets
 * itself as that view's presenter.
 */
package com.evberen.funapp.ui.presenters;

import com.evberen.funapp.ui.contracts.SettingPageContract;

import javax.inject.Inject;

public class SettingPagePresenter implements SettingPageContract.Presenter {
    private final SettingPageContract.View settingPageView;
    
    @Inject
    SettingPagePresenter(SettingPageContract.View settingPageView) {
        this.settingPageView = settingPageView;
    }

    /**
     * Because this runs after the constructor, the view never receives a partly built presenter.
     */
    @Inject
    void setupListeners(){
        settingPageView.setPresenter(this);
    }

    @Override
    public void setNotificationEnabled(boolean isEnabled) {

    }
}
