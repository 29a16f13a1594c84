/*
 * Settings screen built from an XML preference resource, with each row handled by its key. Every
 * onResume refreshes the credits title and the rate row's enabled state and registers for
 * shared-preference changes; onPause undoes the registration, so toggles are only seen while the
 * screen is visible. Clicks on the rate, feedback and credits rows award credits and open the
 * store, start an email chooser, or post a reward-video request on the bus. Turning notifications
 * on or off posts a tracking event and subscribes to or unsubscribes from the Firebase messaging
 * topic.
 */
package com.evberen.funapp.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.annotation.Nullable;

import com.evberen.funapp.Constants;
import com.evberen.funapp.R;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.services.BusProvider;
import com.evberen.funapp.services.otto.OnRewardVideoRequested;
import com.evberen.funapp.services.otto.track.OnTrackNotificationChange;
import com.evberen.funapp.services.otto.track.OnTrackRateEvent;
import com.evberen.funapp.ui.contracts.SettingPageContract;
import com.evberen.funapp.utils.Utils;
import com.google.firebase.messaging.FirebaseMessaging;

public class SettingPageFragment extends PreferenceFragment implements SettingPageContract.View,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private SettingPageContract.Presenter presenter;

    public SettingPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void setPresenter(SettingPageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public static SettingPageFragment newInstance() {
        return new SettingPageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.setting_preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPref();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();
        if (key.equals(getString(R.string.key_rate))) {
            rateUs();
        } else if (key.equals(getString(R.string.key_feedback))) {
            contactUs();
        } else if (key.equals(getString(R.string.key_credits))) {
            earnCredits();
        }
        // Calls through to the superclass for every key, including the three handled above.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(getString(R.string.key_settings_general_notifications))) {
            // getBoolean defaults to true, so a missing value counts as notifications on and
            // subscribes to the topic.
            boolean isEnabled = sharedPreferences.getBoolean(key, true);
            BusProvider.getInstance().post(new OnTrackNotificationChange(isEnabled));
            if (isEnabled) {
                FirebaseMessaging.getInstance().subscribeToTopic(Constants.FIREBASE_MESSAGING_TOPIC);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(Constants.FIREBASE_MESSAGING_TOPIC);
            }
        }
    }

    /**
     * Minutes since first use are computed in long arithmetic, so the division truncates before
     * Math.round sees the value: 150000 ms gives 2, not 3. The row is marked rewarded and the
     * credit added before the store opens, and the next resume shows the row disabled.
     */
    private void rateUs() {
        int timeByMin = Math.round((System.currentTimeMillis() - AppPreference
                .getFirstUsingTime(getActivity()))/(60 * 1000));
        BusProvider.getInstance().post(new OnTrackRateEvent(timeByMin));
        AppPreference.setKeyRewardedByRate(getActivity());
        AppPreference.setKeyCredit(getActivity(),
                AppPreference.getCredit(getActivity()) + Constants.REWARDED_CREDIT_BY_RATE);
        Utils.goToAppStore(getActivity());
    }

    private void contactUs() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_us_title));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email_title)));
    }

    private void earnCredits() {
        BusProvider.getInstance().post(new OnRewardVideoRequested());
    }

    private void loadPref() {
        int credits = AppPreference.getCredit(getActivity());
        // Zero credits shows the plain title; any other count is formatted into the title text, so
        // 5 credits fills in "5".
        if (credits == 0) {
            getPreferenceScreen().findPreference(getString(R.string.key_credits)).setTitle(R.string.settings_credits_title);
        } else {
            getPreferenceScreen().findPreference(getString(R.string.key_credits))
                    .setTitle(String.format(getString(R.string.settings_credits_title_with_credit), String.valueOf(credits)));
        }

        // The flag set by rateUs keeps the rate row disabled once the rating reward has been
        // given.
        if (AppPreference.isRewardedByRate(getActivity())) {
            getPreferenceScreen().findPreference(getString(R.string.key_rate)).setEnabled(false);
        } else {
            getPreferenceScreen().findPreference(getString(R.string.key_rate)).setEnabled(true);
        }
    }

}
