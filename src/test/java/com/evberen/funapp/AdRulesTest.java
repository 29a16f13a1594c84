/*
 * Checks the two gates in Utils that decide whether an interstitial may show: a load-more count
 * that passes every fifth call, and a minimum gap since the last show, kept in the app's shared
 * preferences.
 */
package com.evberen.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** When an interstitial may show: every fifth load-more, and 90 seconds apart. */
public class AdRulesTest extends HostedApp {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void everyFifthLoadMoreMayShowAnAd() {
        StringBuilder shows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            shows.append(Utils.canAdShowByLoadMore(app) ? 'Y' : '-');
        }
        // Calls 1 to 4 are refused, call 5 passes, calls 6 to 9 are refused again and call 10
        // passes.
        assertEquals("----Y----Y", shows.toString());
    }

    @Test
    public void adsShowNinetySecondsApart() {
        assertTrue(Utils.canAdShow(app));
        // Refused because the first call has just passed, so the gap is zero.
        assertFalse(Utils.canAdShow(app));
        // 89 seconds is under the 90-second gap and is refused; 91 is over it and passes.
        lastShownSecondsAgo(89);
        assertFalse(Utils.canAdShow(app));
        lastShownSecondsAgo(91);
        assertTrue(Utils.canAdShow(app));
    }

    private void lastShownSecondsAgo(int seconds) {
        // Writes the time with commit, which is synchronous, so the next canAdShow reads the new
        // value. The 1000L keeps the product a long.
        app.getSharedPreferences(AppPreference.SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE).edit()
                .putLong(AppPreference.KEY_LAST_AD_SHOW_TIME, System.currentTimeMillis() - seconds * 1000L).commit();
    }
}
