/*
 * Checks three ways the app starts, each after fillDatabase(100): through the launcher to the main
 * screen, with MainActivity opened straight from an intent, and with no active network. The
 * offline case clears the network before opening the launcher intent, then polls until a dialog
 * shows.
 */
package com.evberen.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;

import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 1: the launcher loads the app info and the popular gallery, then opens the main screen. */
public class StartTest extends HostedApp {

    @Test
    public void startOpensTheMainScreenWithThePopularGrid() {
        fillDatabase(100);
        MainActivity main = startApp();

        assertEquals(100, AppPreference.getTotalItems(main));
        assertEquals("Popular", title(main));
        List<ImageDetails> cells = grid(main);
        // Twenty photo cells plus a null entry at index 20, which StartApp prints as the load-more
        // button.
        assertEquals(21, cells.size());
        assertEquals(101, cells.get(0).getSupport());
        assertNull(cells.get(20));
    }

    @Test
    public void aMainScreenOpenedWithoutAListStartsEmptyAndLoadsTheDrawerPick() {
        fillDatabase(100);
        MainActivity main = (MainActivity) open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(0, grid(main).size());

        pick(main, R.id.menu_new);
        assertEquals("99", grid(main).get(0).getUid());
    }

    @Test
    public void offlineStartShowsTheNoNetworkDialogWhoseOkClosesTheScreen() {
        fillDatabase(100);
        Context app = RuntimeEnvironment.getApplication();
        // With the active network info set to null, the app sees no connection before the launcher
        // opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID));
        // The dialog shows up later, so the test polls instead of reading it at once.
        waitUntil(() -> dialog(splash) != null);

        AlertDialog dialog = dialog(splash);
        assertEquals(app.getString(R.string.general_dialog_no_network_error), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        // OK must close the splash without starting any further activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
