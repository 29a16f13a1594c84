/*
 * Checks the settings screen reached from the main screen's toolbar menu: the notification switch
 * and its topic subscription, rating, the feedback email and the credits title. openSettings,
 * preference and tapPreference are static and take the host test, so RewardedVideoTest reuses
 * them. tapPreference clicks the list row whose adapter item is that very Preference, as a user
 * tap would, and messagingLogged looks through the log lines under the FirebaseMessaging tag.
 */
package com.evberen.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.ui.activities.MainActivity;
import com.evberen.funapp.ui.activities.SettingPageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Job 10: the settings screen, opened from the main screen's menu. */
public class SettingsTest extends HostedApp {

    static SettingPageActivity openSettings(HostedApp host) {
        MainActivity main = host.startApp();
        clickMenu(main, R.id.action_settings);
        // The settings screen is the activity that the main screen started from its menu.
        return (SettingPageActivity) host.openStarted(main);
    }

    static Preference preference(Activity settings, int key) {
        // The settings use the platform PreferenceFragment, so it is found through
        // getFragmentManager, not the support manager.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.contentFrame);
        return fragment.findPreference(settings.getString(key));
    }

    /** Taps the entry in the settings list, as the user does. */
    static void tapPreference(Activity settings, int key) {
        Preference preference = preference(settings, key);
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity with the Preference object; if none matches, nothing is
            // clicked, though settle still runs.
            if (list.getAdapter().getItem(i) == preference) {
                // The row view comes from the adapter, and the position doubles as the row id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        settle();
    }

    private static boolean messagingLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            if (item.msg.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void notificationsRateFeedbackAndTheCreditsTitle() {
        fillDatabase(100);
        SettingPageActivity settings = openSettings(this);
        assertEquals("Settings", title(settings));
        // Opening settings with notifications on is expected to subscribe to the news topic.
        assertTrue(messagingLogged("subscribed news"));
        assertEquals("Credits", preference(settings, R.string.key_credits).getTitle().toString());

        tapPreference(settings, R.string.key_settings_general_notifications);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings)
                .getBoolean(settings.getString(R.string.key_settings_general_notifications), true));
        assertTrue(messagingLogged("unsubscribed news"));
        assertTrue(analytics().contains("notification_setting notification_enabled=false"));
        tapPreference(settings, R.string.key_settings_general_notifications);
        // Turning notifications back on subscribes again, so the subscription is logged twice:
        // once on opening and once now.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                .filter(item -> item.msg.equals("subscribed news")).count());

        tapPreference(settings, R.string.key_rate);
        // Rating from settings gives 10 credits and logs that it was the first rating.
        assertEquals(10, AppPreference.getCredit(settings));
        assertTrue(analytics().contains("rate_setting rate_time=0"));
        assertEquals("market://details?id=com.evberen.funapp",
                shadowOf(settings).getNextStartedActivity().getDataString());
        // After coming back, the rate entry is disabled and the credits title shows the new count.
        leaveAndReturn();
        assertFalse(preference(settings, R.string.key_rate).isEnabled());
        assertEquals("Credits: 10", preference(settings, R.string.key_credits).getTitle().toString());

        tapPreference(settings, R.string.key_feedback);
        // Feedback goes through a chooser whose EXTRA_INTENT holds the email intent.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:contact@mail.example", email.getDataString());
    }
}
