/*
 * Declares the photo detail screen's PerScreen-scoped injector, which takes the repository from a
 * DataRepositoryComponent and combines PhotoDetailModule with ToolbarModule to fill
 * PhotoDetailActivity.
 */
package com.evberen.funapp.ui.components;

import com.evberen.funapp.data.source.DataRepositoryComponent;
import com.evberen.funapp.ui.activities.PhotoDetailActivity;
import com.evberen.funapp.ui.modules.PhotoDetailModule;
import com.evberen.funapp.ui.modules.ToolbarModule;
import com.evberen.funapp.utils.PerScreen;

import dagger.Component;

@PerScreen
@Component(
        dependencies = {DataRepositoryComponent.class},
        modules = {PhotoDetailModule.class, ToolbarModule.class})
public interface PhotoDetailComponent {

    /**
     * Inject into PhotoDetailActivity
     */
    void inject(PhotoDetailActivity activity);
}
