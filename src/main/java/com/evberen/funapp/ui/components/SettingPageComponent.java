package com.evberen.funapp.ui.components;

import com.evberen.funapp.data.source.DataRepositoryComponent;
import com.evberen.funapp.ui.activities.SettingPageActivity;
import com.evberen.funapp.ui.modules.SettingPageModule;
import com.evberen.funapp.ui.modules.ToolbarModule;
import com.evberen.funapp.utils.PerScreen;

import dagger.Component;

/**
 * {@link Component} to inject things into the setting page
 */

@PerScreen
@Component(
        dependencies = {DataRepositoryComponent.class},
        modules = {SettingPageModule.class, ToolbarModule.class})
public interface SettingPageComponent {

    /**
     * Inject into SettingPageActivity
     */
    void inject(SettingPageActivity activity);
}
