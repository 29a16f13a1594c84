/*
 * Settings screen: onCreate replaces the content frame with a new SettingPageFragment through the
 * framework android.app fragment manager, injects the toolbar dependencies through the Dagger
 * component and sets the toolbar title. Up navigation acts like back, and reward callbacks only
 * log analytics under the "settings" label.
 */
package com.evberen.funapp.ui.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.evberen.funapp.FunAppApplication;
import com.evberen.funapp.R;
import com.evberen.funapp.ui.components.DaggerSettingPageComponent;
import com.evberen.funapp.ui.fragments.SettingPageFragment;
import com.evberen.funapp.ui.modules.ToolbarModule;
import com.evberen.funapp.utils.AnalyticsHelper;

public class SettingPageActivity extends BaseActivity {


    @Override
    public void setupToolbar() {
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void customiseMenuItem(Menu menu) {
        MenuItem addList = menu.findItem(R.id.action_add_list);
        addList.setVisible(false);

        MenuItem like = menu.findItem(R.id.action_like);
        like.setVisible(false);

        MenuItem wallpaper = menu.findItem(R.id.action_wallpaper);
        wallpaper.setVisible(false);

        MenuItem settings = menu.findItem(R.id.action_settings);
        settings.setVisible(false);

        MenuItem download = menu.findItem(R.id.action_download);
        download.setVisible(false);
    }

    @Override
    protected int getActivityLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // replace empties the container before adding, so every onCreate, including one after
        // recreation, ends with exactly one new fragment in the frame.
        SettingPageFragment settingPageFragment = SettingPageFragment.newInstance();
        // This is the framework fragment manager, separate from the support manager the other
        // activities use, so fragments added here are not visible to getSupportFragmentManager.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.contentFrame, settingPageFragment);
        fragmentTransaction.commit();

        DaggerSettingPageComponent.builder()
                .dataRepositoryComponent(((FunAppApplication) getApplication()).getDataRepositoryComponent
                        ())
                .toolbarModule(new ToolbarModule(this))
                .build()
                .inject(this);

        // Runs after super.onCreate, where the toolbar field it reads is expected to have been
        // set.
        updateToolbar();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, returning to whichever screen opened settings.
        onBackPressed();
        return true;
    }

    private void updateToolbar() {
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.menu_setting_label);
    }

    @Override
    protected void onUserRewarded() {
        AnalyticsHelper.earnCredit(AnalyticsHelper.TYPE_CREDIT_SETTINGS, firebaseAnalytics);
    }

    @Override
    protected void onRewardAdsStopped() {
        AnalyticsHelper.onRewardStopped(AnalyticsHelper.TYPE_CREDIT_SETTINGS, firebaseAnalytics);
    }
}
