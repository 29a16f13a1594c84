/*
 * Checks how the main screen behaves around its photos: the rate dialog on a due launch, a pushed
 * message shown as a dialog, banner and interstitial ads, and analytics events. Each test fills
 * the database with 100 photos, starts the app through its launcher as a device would, then drives
 * the main screen with taps and drawer picks. Ad and credit state is read back from AppPreference
 * and the shared preferences the app writes, and analytics come from the log lines that
 * HostedApp.analytics collects.
 */
package com.evberen.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.ui.activities.MainActivity;
import com.evberen.funapp.ui.activities.PhotoDetailActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 11 to 14: the rate dialog, pushed messages, ads and analytics around the main screen. */
public class MainScreenTest extends HostedApp {

    @Test
    public void theDueRateDialogGivesTenCreditsOnceForYes() {
        fillDatabase(100);
        // Four launches so far: this one makes the dialog due.
        RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE)
                .edit().putInt("launch_times", 4).commit();
        MainActivity main = startApp();

        // The rate dialog is read from Robolectric's record of shown dialogs, not through the
        // "dialog" fragment tag that dialog() looks for.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.rate_us_description), message((AlertDialog) rate));
        // Yes is expected to give the credits and to start an activity for the store page, which
        // the next started intent shows.
        click((AlertDialog) rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, AppPreference.getCredit(main));
        assertEquals("https://play.google.com/store/apps/details?id=com.evberen.funapp",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Clearing the record means any dialog found after the second start was shown by that
        // start; none must appear, and the credit stays at 10, so the reward is given once.
        ShadowDialog.reset();
        startApp();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(10, AppPreference.getCredit(main));
    }

    @Test
    public void aPushedMessageIsShownInADialog() throws Exception {
        fillDatabase(100);
        MainActivity main = startApp();

        // The service is found as the manifest declares it for the messaging event action, so the
        // test holds no reference to the app's service class; the first match is used.
        List<ResolveInfo> services = main.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(main.getPackageName()), 0);
        Class<? extends Service> type = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
        // Building and creating it through Robolectric runs its onCreate before onMessageReceived
        // is called directly.
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(type).create().get();
        service.onMessageReceived(new RemoteMessage("New photos are in"));
        // Lets work posted to the main looper run, so the dialog fragment exists before
        // dialog(main) looks it up.
        settle();

        assertEquals("New photos are in", message(dialog(main)));
    }

    @Test
    public void theBannerShowsAndInterstitialsFollowDrawerPicksAndTheSeenZoomHint() {
        fillDatabase(100);
        MainActivity main = startApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());

        tap(main, 0);
        PhotoDetailActivity detail = (PhotoDetailActivity) openStarted(main);
        settle();
        // The zoom hint has not been seen: no interstitial on the detail screen yet.
        assertEquals(0, AppPreference.getLastAdShowTime(detail));
        back();

        // A drawer pick is expected to show an interstitial, seen here as a nonzero last ad time.
        pick(main, R.id.menu_new);
        assertNotEquals(0, AppPreference.getLastAdShowTime(main));
        // 90 seconds on, the interstitial that was loaded again after closing shows again.
        forgetLastAd(main);
        pick(main, R.id.menu_hot);
        assertNotEquals(0, AppPreference.getLastAdShowTime(main));

        // Once the zoom hint counts as seen, opening a detail is expected to show an interstitial,
        // unlike the first tap above.
        AppPreference.setZoomIndicatorRead(main);
        forgetLastAd(main);
        tap(main, 0);
        openStarted(main);
        settle();
        assertNotEquals(0, AppPreference.getLastAdShowTime(main));
    }

    /**
     * Writes 0 as the last ad time, the value getLastAdShowTime gave before any ad, so a nonzero
     * value after the next trigger proves a new ad was recorded.
     */
    private static void forgetLastAd(Context context) {
        context.getSharedPreferences(AppPreference.SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE).edit()
                .putLong(AppPreference.KEY_LAST_AD_SHOW_TIME, 0).commit();
    }

    @Test
    public void drawerPicksAndLoadMoreAreLogged() {
        fillDatabase(100);
        MainActivity main = startApp();

        pick(main, R.id.menu_new);
        // After the pick, position 20 is expected to be the load-more cell; the load_more event
        // checked below shows that it was tapped.
        tap(main, 20);
        assertTrue(analytics().contains("view_item_list item_category=Newest"));
        assertTrue(analytics().contains("load_more item_name=newest"));
        // The load_more event names the list that was picked, so no entry for the hottest list may
        // appear.
        assertFalse(analytics().contains("load_more item_name=hottest"));
    }
}
