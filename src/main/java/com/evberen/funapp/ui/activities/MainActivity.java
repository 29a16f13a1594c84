/*
 * Hosts the main gallery screen. onCreate finds or adds a MainPageFragment in the content frame,
 * then builds the Dagger component around that fragment and this activity, so the injected
 * presenters are wired to both. The navigation drawer drives most of the flow: picking an entry
 * may show the inherited interstitial ad, logs the choice, retitles the toolbar and asks the
 * fragment to load the first page of the matching GalleryType. Lifecycle callbacks pair the banner
 * AdView calls with event-bus registration, and a rate dialog grants credit once the user accepts
 * it.
 */
package com.evberen.funapp.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evberen.funapp.Constants;
import com.evberen.funapp.FunAppApplication;
import com.evberen.funapp.R;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.services.BusProvider;
import com.evberen.funapp.services.otto.OnLoadMoreRequested;
import com.evberen.funapp.ui.components.DaggerMainPageComponent;
import com.evberen.funapp.ui.contracts.SideDrawerContract;
import com.evberen.funapp.ui.fragments.MainPageFragment;
import com.evberen.funapp.ui.modules.MainPagePresenterModule;
import com.evberen.funapp.ui.modules.SideDrawerModule;
import com.evberen.funapp.ui.modules.ToolbarModule;
import com.evberen.funapp.ui.presenters.MainPagePresenter;
import com.evberen.funapp.ui.presenters.SideDrawerPresenter;
import com.evberen.funapp.utils.ActivityUtils;
import com.evberen.funapp.utils.AnalyticsHelper;
import com.evberen.funapp.utils.GalleryType;
import com.evberen.funapp.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kobakei.ratethisapp.RateThisApp;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements SideDrawerContract.View {
    /**
     * Intent extra key; any non-empty string under it makes onCreate set the toolbar title to the
     * popular-list label.
     */
    public static final String BUNDLE_DEFAULT_LIST = "default_list";
    /**
     * Assigned in initAdView, which onCreate calls, so onResume, onPause and onDestroy rely on
     * onCreate having run first.
     */
    public AdView mAdView;
    /**
     * Null until the component built in onCreate calls inject.
     */
    @Inject
    MainPagePresenter presenter;

    @Inject
    SideDrawerPresenter sideDrawerPresenter;

    /**
     * Looked up once in onCreate; the home button opens it and a drawer selection closes it.
     */
    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setStatusBarBackground(R.color.colorPrimaryDark);

        // Both the intent and a non-empty extra are checked, so a launch without the extra keeps
        // the layout's default title.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_DEFAULT_LIST))) {
            updateToolBar(getString(R.string.menu_popular));
        }
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when the frame is empty; otherwise a second fragment would stack
        // in the same container.
        MainPageFragment mainPageFragment = (MainPageFragment)
                getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (mainPageFragment == null) {
            mainPageFragment = MainPageFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mainPageFragment, R.id.contentFrame);
        }

        // Injection has to follow the fragment lookup because MainPagePresenterModule is built
        // from that fragment instance.
        DaggerMainPageComponent.builder()
                .dataRepositoryComponent(((FunAppApplication) getApplication()).getDataRepositoryComponent
                        ())
                .mainPagePresenterModule(new MainPagePresenterModule(mainPageFragment))
                .sideDrawerModule(new SideDrawerModule(this))
                .toolbarModule(new ToolbarModule(this))
                .build()
                .inject(this);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The drawer listener is attached only when the layout contains nav_view.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        // Both calls come after injection and view lookup, and initAdView assigns mAdView before
        // the lifecycle methods below use it.
        initRateUsDialog();
        initAdView();
    }

    @Override
    public void setupToolbar() {
        // Expects an action bar to be set by this point; a null here would throw.
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected int getActivityLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled, and it opens the drawer from the start edge; every
        // other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void customiseMenuItem(Menu menu) {
        MenuItem favourite = menu.findItem(R.id.action_add_list);
        favourite.setVisible(false);

        MenuItem like = menu.findItem(R.id.action_like);
        like.setVisible(false);

        MenuItem download = menu.findItem(R.id.action_download);
        download.setVisible(false);

        MenuItem wallpaper = menu.findItem(R.id.action_wallpaper);
        wallpaper.setVisible(false);
    }

    /**
     * Rewarded-ad callbacks have no effect on this screen.
     */
    @Override
    protected void onUserRewarded() {

    }

    @Override
    protected void onRewardAdsStopped() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means onLoadMoreEventCaught only receives
        // events while the activity is in the foreground.
        BusProvider.getInstance().register(this);
        mAdView.resume();
    }

    @Override
    protected void onPause() {
        // Runs in the reverse order of onResume: the ad is paused and the bus released before the
        // superclass pause.
        mAdView.pause();
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

    private void setupDrawerContent(final NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // The fragment is looked up on each selection rather than cached, so it is
                        // the current one even after the activity is recreated.
                        MainPageFragment mainPageFragment = (MainPageFragment)
                                getSupportFragmentManager().findFragmentById(R.id.contentFrame);

                        // The interstitial is shown only when it has finished loading and
                        // Utils.canAdShow permits it for this context.
                        if (interstitialAd.isLoaded() &&
                                Utils.canAdShow(navigationView.getContext())) {
                            interstitialAd.show();
                        }

                        AnalyticsHelper.menuTracker(menuItem, firebaseAnalytics);

                        // The toolbar title is taken from the selected item's own text.
                        updateToolBar(menuItem.getTitle().toString());

                        // Each id maps to one GalleryType; an id not listed here still retitles
                        // the toolbar, checks the item and closes the drawer, but loads nothing.
                        if (menuItem.getItemId() == R.id.menu_pop) {
                            mainPageFragment.loadGalleryFirstPage(GalleryType.POP);
                        }
                        if (menuItem.getItemId() == R.id.menu_new) {
                            mainPageFragment.loadGalleryFirstPage(GalleryType.NEWEST);
                        }
                        if (menuItem.getItemId() == R.id.menu_random) {
                            mainPageFragment.loadGalleryFirstPage(GalleryType.RANDOM);
                        }
                        if (menuItem.getItemId() == R.id.menu_hot) {
                            mainPageFragment.loadGalleryFirstPage(GalleryType.HT);
                        }
                        if (menuItem.getItemId() == R.id.menu_asian) {
                            mainPageFragment.loadGalleryFirstPage(GalleryType.AS);
                        }
                        if (menuItem.getItemId() == R.id.menu_favourites) {
                            mainPageFragment.loadGalleryFirstPage(GalleryType.FAVOURITES);
                        }
                        // Close the navigation drawer when an item is selected.
                        menuItem.setChecked(true);

                        // Runs for every selection, including ids that load nothing.
                        mDrawerLayout.closeDrawers();

                        // Returning true tells NavigationView to show the item as selected.
                        return true;
                    }
                });
    }

    /*
    update toolbar title
     */
    public void updateToolBar(String titleStr) {
        // Relies on the toolbar field set elsewhere and on its layout containing toolbar_title; a
        // missing view would throw.
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(titleStr);
    }

    /**
     * RateThisApp must be configured with init before onCreate, which records the launch; only
     * then is the dialog either suppressed or offered.
     */
    private void initRateUsDialog() {
        RateThisApp.Config config = new RateThisApp.Config();
        // The store link is the base URL resource followed directly by the package-name resource,
        // so the base must already end where the package name begins.
        config.setUrl(getString(R.string.play_store_base_url) + getString(R.string
                .play_store_package_name));
        config.setMessage(R.string.rate_us_description);
        RateThisApp.init(config);
        RateThisApp.onCreate(this);

        if (AppPreference.isRewardedByRate(this)) {

            /*
            stop rate dialog showing since user already received credit for rate
             */
            RateThisApp.stopRateDialog(this);

        } else {
            RateThisApp.showRateDialogIfNeeded(this);
        }

        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
                // The reward flag is set before credit is added, so later launches take the
                // stopRateDialog branch; the credit update is a read-modify-write, e.g. a stored
                // 25 becomes 35.
                AppPreference.setKeyRewardedByRate(MainActivity.this);
                AppPreference.setKeyCredit(MainActivity.this, AppPreference.getCredit(MainActivity
                        .this) + Constants.REWARDED_CREDIT_BY_RATE);
            }

            @Override
            public void onNoClicked() {

            }

            @Override
            public void onCancelClicked() {

            }
        });
    }

    private void initAdView() {
        // The ad starts hidden and the listener reveals it only after a successful load, so a
        // failed load leaves no empty banner on screen.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
    }

    /**
     * Called by the Otto bus only while registered, between onResume and onPause; it uses
     * canAdShowByLoadMore, a separate check from the drawer path's canAdShow.
     */
    @Subscribe
    public void onLoadMoreEventCaught(OnLoadMoreRequested event) {
        if (interstitialAd.isLoaded() && Utils.canAdShowByLoadMore(this)) {
            interstitialAd.show();
        }

    }
}
