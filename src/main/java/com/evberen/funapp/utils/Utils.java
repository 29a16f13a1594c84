package com.evberen.funapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import com.evberen.funapp.Constants;
import com.evberen.funapp.R;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.ui.views.LoadingDialog;

/**
 * Utils class
 */

public class Utils {

    // Connection states
    public static int NETWORK_CONNECTED = 1;
    /**
     * These are mutable statics, so callers compare against the current field values.
     */
    public static int NETWORK_NOT_CONNECTED = 0;

    /**
     * @param context A context of the Activity or the Service
     * @return {@link #NETWORK_CONNECTED} if connected over wifi or mobile,
     * {@link #NETWORK_NOT_CONNECTED} otherwise
     */
    public static int getConnectivityStatus(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null result means no active network.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Control if the device is connected to a network and returning
        if (activeNetwork != null &&
                (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ||
                        activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {

            // Only wifi and mobile count as connected; ethernet or other types return not
            // connected.
            return NETWORK_CONNECTED;
        }
        // If connection is not achieved then return the not connected state
        else {

            return NETWORK_NOT_CONNECTED;
        }
    }

    /**
     * Gets the device size
     *
     * @param context {@link Context}
     *                Current context
     * @param size    {@link Point}
     *                Point to set the values
     */
    public static void getDeviceSize(Context context, Point size) {

        // The size is written into the given Point.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
    }

    /**
     * Go to app in play store
     *
     * @param context {@link Context}
     *                Current context
     */
    public static void goToAppStore(Context context) {

        try {

            // Opens the Play Store app first. If no activity handles market links, the web URL is
            // used; if that fails too, the exception is thrown to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" +
                            context.getString(R.string.play_store_package_name))));
        } catch (ActivityNotFoundException anfe) {

            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.play_store_base_url) +
                            context.getString(R.string.play_store_package_name))));
        }
    }

    /**
     * Checks if the ad can be shown or not according to previous ad show time
     *
     * @param context {@link Context}
     *                Current context
     * @return {@link Boolean}
     * True if ad can be shown
     * False otherwise
     */
    public static boolean canAdShow(Context context) {

        // At most one ad every 90000 ms (90 s). A granted show records the current time, so the
        // check also starts the cooldown.
        if ((System.currentTimeMillis() - AppPreference.getLastAdShowTime(context)) >
                Constants.AD_SHOW_INTERVAL) {

            AppPreference.setLastAdShowTime(context);
            return true;
        } else {

            return false;
        }
    }


    public static boolean canAdShowByLoadMore(Context context) {

        boolean canShow = false;

        // True only when the stored count is exactly 4 before the increment, so the fifth call
        // gives true. Whether it fires again depends on how the preference counts past 4.
        if(AppPreference.getLoadMoreTimes(context) == Constants.AD_SHOW_INTERVAL_FROM_LOAD_MORE) {
            canShow = true;
        }

        AppPreference.increaseLoadMoreTimes(context);

        return canShow;

    }


    /**
     * Returns the dialog so the caller can dismiss it later.
     */
    public static LoadingDialog showLoadingDialog(FragmentManager fragmentManager) {

        LoadingDialog loadingDialog = LoadingDialog.newInstance();
        loadingDialog.showDialog(fragmentManager);

        return loadingDialog;
    }

    public static int getMaxImagesPerPage(Context context) {
        return context.getResources().getInteger(R.integer.max_image_per_page);
    }


}
