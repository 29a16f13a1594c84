/*
 * Checks credits earned through rewarded videos on the settings screen, by tapping the credits
 * entry, posting requests on the bus and calling the activity's ad callbacks directly. Each test
 * fills the database and opens settings through SettingsTest.openSettings; credits are read back
 * from AppPreference.
 */
package com.evberen.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.services.BusProvider;
import com.evberen.funapp.services.otto.OnRewardVideoRequested;
import com.evberen.funapp.ui.activities.SettingPageActivity;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Test;

/** Job 9: earning credits by a rewarded video, and the rules of its reward and its early end. */
public class RewardedVideoTest extends HostedApp {

    /**
     * Builds a reward of type "credit" with the given amount, to pass to onRewarded without an ad.
     */
    private static RewardItem reward(int amount) {
        return new RewardItem() {
            @Override
            public String getType() {
                return "credit";
            }

            @Override
            public int getAmount() {
                return amount;
            }
        };
    }

    @Test
    public void aVideoRequestedFromSettingsEarnsCredits() {
        fillDatabase(100);
        SettingPageActivity settings = SettingsTest.openSettings(this);

        SettingsTest.tapPreference(settings, R.string.key_credits);
        // A full video is expected to earn 2 credits, and the event names settings as where it was
        // earned.
        assertEquals(2, AppPreference.getCredit(settings));
        assertTrue(analytics().contains("earn_credit credit_type=settings"));
    }

    @Test
    public void aRewardGivesOneCreditPerFiveAndAtLeastOne() {
        fillDatabase(100);
        SettingPageActivity settings = SettingsTest.openSettings(this);

        // 3 divided by 5 rounds down to 0, which is raised to the minimum of 1; then 12 / 5 = 2
        // more, for 3 in all.
        settings.onRewarded(reward(3));
        assertEquals(1, AppPreference.getCredit(settings));
        settings.onRewarded(reward(12));
        assertEquals(3, AppPreference.getCredit(settings));
    }

    @Test
    public void closingEarlyAsksWhetherToGoOn() {
        fillDatabase(100);
        SettingPageActivity settings = SettingsTest.openSettings(this);

        settings.onRewardedVideoAdClosed();
        settle();
        assertEquals(settings.getString(R.string.ads_quit_warning_description), message(dialog(settings)));
        // Choosing to stop gives no credit and logs that the reward was stopped.
        click(dialog(settings), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, AppPreference.getCredit(settings));
        assertTrue(analytics().contains("reward_stopped credit_type=settings"));

        settings.onRewardedVideoAdClosed();
        settle();
        // Choosing to go on plays the video to its end, which earns the usual 2 credits.
        click(dialog(settings), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, AppPreference.getCredit(settings));
    }

    @Test
    public void aVideoThatFailsToLoadShowsADialog() {
        fillDatabase(100);
        SettingPageActivity settings = SettingsTest.openSettings(this);

        // The first request plays the loaded video; the second waits for the next load, which fails.
        BusProvider.getInstance().post(new OnRewardVideoRequested());
        BusProvider.getInstance().post(new OnRewardVideoRequested());
        settings.onRewardedVideoAdFailedToLoad(3);
        settle();
        assertEquals(settings.getString(R.string.load_ads_failed_description), message(dialog(settings)));
    }
}
