/*
 * Replacement of the rate-this-app library (com.kobakei:ratethisapp is not served here), written
 * from the app's calls. It counts launches from the first one in SharedPreferences and, once the
 * dialog is due (5 launches or 7 days), asks the user to rate the app: Yes opens the configured
 * URL and stops the dialog, No stops it, Later asks again after as many launches or days.
 */
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    /**
     * Both thresholds are fixed here, whereas the library takes the day and launch counts from its
     * Config constructor.
     */
    private static final int LAUNCHES_UNTIL_DUE = 5;
    private static final long DAYS_UNTIL_DUE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static Config config = new Config();
    private static Callback callback;

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    /** Records the first launch time and counts this launch. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        SharedPreferences prefs = prefs(context);
        boolean due = prefs.getInt(KEY_LAUNCH_TIMES, 0) >= LAUNCHES_UNTIL_DUE
                || System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, 0) >= DAYS_UNTIL_DUE_MILLIS;
        if (prefs.getBoolean(KEY_OPT_OUT, false) || !due) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setMessage(config.message)
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRateDialog(context);
                        // Only config.url is opened here, while the library opens the app's store
                        // page when no URL is set.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.url)));
                        if (callback != null) {
                            callback.onYesClicked();
                        }
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRateDialog(context);
                        if (callback != null) {
                            callback.onNoClicked();
                        }
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Counting starts over, so the dialog is due again later.
                        prefs(context).edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                                .putInt(KEY_LAUNCH_TIMES, 0).apply();
                        if (callback != null) {
                            callback.onCancelClicked();
                        }
                    }
                })
                .show();
        return true;
    }

    /** Stops the dialog for good. */
    public static void stopRateDialog(Context context) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Config {
        private String url;
        private int message;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMessage(int message) {
            this.message = message;
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }
}
