/*
 * Abstract base for screens that share a toolbar menu for favouriting and liking a selected image,
 * an event-bus link, analytics, and AdMob interstitial and rewarded video ads. onCreate inflates
 * the subclass layout and reads the selected image from the intent, then builds the listeners and
 * starts the ad loads. onResume and onPause attach the listeners to the bus and detach them again.
 * Menu actions go to the ToolbarPresenter, and the ToolbarContract.View callbacks update the menu
 * icons. Three flags shared by the bus handler, the ad callbacks and a quit-warning dialog drive
 * the rewarded video, which ends by adding credit in AppPreference.
 */
package com.evberen.funapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.evberen.funapp.Constants;
import com.evberen.funapp.R;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.services.BaseEventListener;
import com.evberen.funapp.services.BusProvider;
import com.evberen.funapp.services.TrackingEventListener;
import com.evberen.funapp.services.TrackingEventListenerImpl;
import com.evberen.funapp.services.otto.OnMessageReceivedEvent;
import com.evberen.funapp.services.otto.OnRewardVideoRequested;
import com.evberen.funapp.ui.contracts.ToolbarContract;
import com.evberen.funapp.ui.presenters.ToolbarPresenter;
import com.evberen.funapp.ui.views.GeneralWarningDialog;
import com.evberen.funapp.ui.views.LoadingDialog;
import com.evberen.funapp.utils.AnalyticsHelper;
import com.evberen.funapp.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity implements ToolbarContract.View, RewardedVideoAdListener{
    /**
     * Set from the intent extra in onCreate; it stays null when the extra is absent, and the
     * favourite-status check tests for that.
     */
    protected ImageDetails selectedImage;
    /**
     * Kept from onCreateOptionsMenu so that later callbacks can change item icons; it is null
     * until the menu has been created.
     */
    private Menu menu;
    /**
     * BaseActivity_MembersInjector fills this field; it is package-private so that the injector
     * can assign it.
     */
    @Inject
    ToolbarPresenter toolbarPresenter;
    public Toolbar toolbar;
    private BaseEventListener eventListener;
    private TrackingEventListener trackingEventListener;
    private LoadingDialog loadingDialog;
    protected InterstitialAd interstitialAd;
    protected RewardedVideoAd mAd;
    /**
     * True while the user waits for a rewarded video; the next successful load then shows it at
     * once.
     */
    private boolean showVideoAds;
    /**
     * onRewarded sets this, and onRewardedVideoAdClosed reads it to tell a finished video from an
     * early quit.
     */
    private boolean onAdsRewarded;
    /**
     * True after a load failure, so a new request starts a fresh load instead of waiting for one
     * in progress.
     */
    private boolean isAdsLoadedFailed;
    /**
     * Assigned in onCreate before the tracking listener is built, because that listener keeps this
     * reference.
     */
    public FirebaseAnalytics firebaseAnalytics;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must contain R.id.toolbar, since the toolbar is looked up right
        // after this call.
        setContentView(getActivityLayoutResource());
        // The extra is optional; without it selectedImage stays null and the favourite-status
        // check is skipped.
        if(getIntent().getParcelableExtra(PhotoDetailActivity.BUNDLE_SELECTED_IMAGE) != null){
            selectedImage = getIntent().getParcelableExtra(PhotoDetailActivity.BUNDLE_SELECTED_IMAGE);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs after setSupportActionBar so that the subclass can configure the action bar it
        // installed.
        setupToolbar();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // The listeners are only built here; they receive events once onResume registers them.
        initEventBusListener();
        // Must come after the FirebaseAnalytics lookup, because the tracking listener stores that
        // reference when it is built; built any earlier, it would hold null.
        initTrackingEventListener();
        initAdInterstitialView();

        // The bus listener reads mAd only when an event arrives after onResume, so creating mAd
        // here is early enough; the load below lets a later request show the video at once.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(BaseActivity.this);
        loadRewardedVideoAd();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items, menu);
        this.menu = menu;
        customiseMenuItem(menu);
        // The saving-status check runs only after menu is stored, because onSetFavouriteMenuIcon
        // and onLikeSubmitted write into it.
        if(selectedImage != null){
            checkSavingImageInfo();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so that handled items report the click as consumed; the default branch
        // replaces it with the superclass result.
        boolean result = true;
        Intent intent;
        switch (item.getItemId()){
            case R.id.action_settings:
                intent = new Intent(this, SettingPageActivity.class);
                startActivity(intent);
                break;
            case R.id.action_add_list:
                addImageToFavourites();
                break;
            case R.id.action_like:
                // Sends the image id and getSupport() plus one; for example, a support of 7
                // submits 8.
                toolbarPresenter.likeImage(Integer.valueOf(selectedImage.getUid()), selectedImage.getSupport() + 1);
                break;
            default:
                result =  super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means bus events reach these listeners
        // only while the activity is resumed. Otto rejects unregistering an object that is not
        // registered, so the two calls must stay paired.
        BusProvider.getInstance().register(eventListener);
        BusProvider.getInstance().register(trackingEventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(eventListener);
        BusProvider.getInstance().unregister(trackingEventListener);
    }

    @Override
    public void setPresenter(ToolbarContract.Presenter presenter) {

    }

    @Override
    public void onToolbarUpdated() {

    }

    private void addImageToFavourites() {
        toolbarPresenter.addImageToFavourites(selectedImage);
    }

    @Override
    public void onSetFavouriteMenuIcon(boolean saved, int uid, boolean needTrack) {
        // Analytics is logged only when needTrack is set, so the same callback can refresh the
        // icon without recording an event.
        if(needTrack){
            if(saved){
                AnalyticsHelper.saveFavouriteTracker(uid, firebaseAnalytics);
            }else{
                AnalyticsHelper.removeFavouriteTracker(uid, firebaseAnalytics);
            }
        }
        // menu is dereferenced here, so this callback must not run before onCreateOptionsMenu; a
        // saved image gets the filled heart and an unsaved one gets the outline.
        if(saved){
            menu
                    .findItem(R.id.action_add_list)
                    .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_white_24dp));
        }else{
            menu
                    .findItem(R.id.action_add_list)
                    .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_white_24dp));
        }
    }

    @Override
    public void onLikeSubmitted(boolean liked) {
        if(liked){
            menu
                    .findItem(R.id.action_like)
                    .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_thumb_up_white_24dp));
            // Disabling the item after a successful like blocks a second submission; when liked is
            // false the item keeps the outline icon and stays enabled.
            menu
                    .findItem(R.id.action_like)
                    .setEnabled(false);
        }else{
            menu
                    .findItem(R.id.action_like)
                    .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_thumb_up_border_white_24dp));
        }
    }

    protected void checkSavingImageInfo() {
        // The check is skipped unless both an image and an injected presenter exist.
        if(selectedImage != null && toolbarPresenter != null){
            toolbarPresenter.checkImageSavingStatus(Integer.valueOf(selectedImage.getUid()),
                    selectedImage.getThumbNailUrl());
        }
    }

    private void initEventBusListener(){
        // As an anonymous inner class this listener can change the activity's ad flags and dialogs
        // directly.
        eventListener = new BaseEventListener(){
            @Subscribe
            @Override
            public void onMessageReceivedEventReceived(OnMessageReceivedEvent event) {
                // Shows the event's message in a warning dialog under the notification title.
                GeneralWarningDialog warningDialog = GeneralWarningDialog.newInstance(getString(R.string.notification_title),
                        event.getMessage(), 1);
                warningDialog.showDialog(getSupportFragmentManager());
            }

            @Subscribe
            @Override
            public void onVideoRequestEventCaught(OnRewardVideoRequested event) {
                // The flag is set first so that whichever path follows knows the user is waiting.
                showVideoAds = true;
                // The ad is already loaded, so it is shown now and the flag is cleared;
                // onRewardedVideoAdLoaded will not fire again for this ad.
                if(mAd.isLoaded()){
                    showVideoAds = false;
                    mAd.show();
                }else{
                    // A failed load must be restarted. Otherwise the code relies on a load still
                    // pending from onCreate or an earlier close, and onRewardedVideoAdLoaded shows
                    // the video when that load completes.
                    if(isAdsLoadedFailed){
                        loadRewardedVideoAd();
                    }
                    // Either the loaded callback or the failed callback dismisses this dialog.
                    loadingDialog = Utils.showLoadingDialog(getSupportFragmentManager());
                }

            }
        };
    }


    private void initTrackingEventListener() {
        trackingEventListener = new TrackingEventListenerImpl(firebaseAnalytics);
    }

    private void initAdInterstitialView() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Loads a new ad after each close so that a fresh interstitial is ready for the next show.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void loadRewardedVideoAd(){
        // Used for the first preload and for every reload after a close or a failure.
        mAd.loadAd(getString(R.string.reward_video_id),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("ads", "onRewardedVideoAdLoaded");
        // Clearing the failure flag lets the next request wait on this loaded ad.
        isAdsLoadedFailed = false;
        // The video is shown only if the user is waiting behind the loading dialog; otherwise the
        // ad stays loaded and the next request shows it directly.
        if(loadingDialog != null && showVideoAds) {
            loadingDialog.dismiss();
            mAd.show();
            showVideoAds = false;
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i("ads", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i("ads", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i("ads", "onRewardedVideoAdClosed");
        // If onRewarded ran before the close, the flag is reset and the next ad is preloaded.
        // Without a reward the user left early and is asked whether to continue.
        if(onAdsRewarded){
            onAdsRewarded = false;
            loadRewardedVideoAd();
        }else {
            loadAdsPauseWarningDialog();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.i("ads", "onRewarded");
        // Credit is granted before the flag is set; onRewardedVideoAdClosed reads the flag later.
        rewardUser(rewardItem);
        onAdsRewarded = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.i("ads", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.i("ads", "onRewardedVideoAdFailedToLoad");
        // Marks that the next request must start a new load.
        isAdsLoadedFailed = true;
        // The loading dialog is dismissed even if nobody is waiting; the failure dialog appears
        // only if the user asked for a video.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        if(showVideoAds) {
            GeneralWarningDialog warningDialog = GeneralWarningDialog.newInstance(getString(R.string.general_dialog_failed_title),
                    getString(R.string.load_ads_failed_description), 1);
            warningDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Called when the user chooses not to resume the rewarded video after closing it early.
     */
    protected abstract void onRewardAdsStopped();

    /**
     * Called after rewardUser has stored the new credit total.
     */
    protected abstract void onUserRewarded();

    private void loadAdsPauseWarningDialog(){
        // Built after an unrewarded close; its two callbacks decide whether a new video is shown.
        final GeneralWarningDialog warningDialog = GeneralWarningDialog.newInstance(
                getString(R.string.ads_quit_warning_title),
                getString(R.string.ads_quit_warning_description),
                getString(R.string.continue_button),
                getString(R.string.no_btn),
                2);
        warningDialog.setPositiveCallback(new GeneralWarningDialog.GeneralWarningPosDialogCallback() {
            @Override
            public void onPositiveButtonClicked() {
                // To continue, the user is marked as waiting, a new load starts and the loading
                // dialog appears, so onRewardedVideoAdLoaded shows the video when it is ready.
                showVideoAds = true;
                loadRewardedVideoAd();
                loadingDialog = Utils.showLoadingDialog(getSupportFragmentManager());
            }
        });
        warningDialog.setNegCallback(new GeneralWarningDialog.GeneralWarningNegDialogCallback() {
            @Override
            public void onNegativeButtonClicked() {
                // To stop, the subclass is told, the waiting flag is cleared and an ad is still
                // preloaded, so a later request can show it at once.
                onRewardAdsStopped();
                showVideoAds = false;
                loadRewardedVideoAd();
            }
        });
        warningDialog.showDialog(getSupportFragmentManager());
    }

    // One credit per five reward units, at least one credit
    private void rewardUser(RewardItem rewardItem){
        int credit;
        // Uses integer division: an amount of 3 gives 0, so credit falls back to 1, while an
        // amount of 12 gives 2.
        if(rewardItem.getAmount()/Constants.REWARDED_CREDIT_CALCULATE_FACTOR == 0){
            credit = 1;
        }else{
            credit = rewardItem.getAmount()/Constants.REWARDED_CREDIT_CALCULATE_FACTOR;
        }
        // Adds the credit to the stored total; for example, a stored 4 plus a credit of 2 saves 6,
        // and then the subclass is told.
        AppPreference.setKeyCredit(this, AppPreference.getCredit(this) + credit);
        onUserRewarded();
    }

    @Override
    public void onLikeFailed() {
        GeneralWarningDialog warningDialog = GeneralWarningDialog.newInstance(getString(R.string.general_dialog_failed_title),
                getString(R.string.general_dialog_like_error), 1);
        warningDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * onCreate sets this layout, and it must contain R.id.toolbar.
     */
    protected abstract int getActivityLayoutResource();

    /**
     * Called from onCreate after the toolbar becomes the action bar.
     */
    public abstract void setupToolbar();

    /**
     * Called each time the options menu is inflated, before the favourite-status check.
     */
    public abstract void customiseMenuItem(Menu menu);

}
