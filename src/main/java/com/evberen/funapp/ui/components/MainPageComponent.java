/*
 * Declares the main screen's PerScreen-scoped injector: it gets the repository from a
 * DataRepositoryComponent, combines the presenter, side drawer and toolbar modules, and injects
 * into MainActivity.
 */
package com.evberen.funapp.ui.components;

import com.evberen.funapp.data.source.DataRepositoryComponent;
import com.evberen.funapp.ui.activities.MainActivity;
import com.evberen.funapp.ui.modules.MainPagePresenterModule;
import com.evberen.funapp.ui.modules.SideDrawerModule;
import com.evberen.funapp.ui.modules.ToolbarModule;
import com.evberen.funapp.utils.PerScreen;

import dagger.Component;

@PerScreen
@Component(
    dependencies = {DataRepositoryComponent.class},
    modules = {MainPagePresenterModule.class, SideDrawerModule.class, ToolbarModule.class})
public interface MainPageComponent {

  /**
   * Inject into MainActivity
   */
  void inject(MainActivity activity);
}
