/*
 * Shows one image full screen in a zoomable PhotoView and lets the user set it as wallpaper or
 * save it. The work goes to the contract presenter, and the results come back through the View
 * callbacks. The image arrives as a parcelable argument, each onResume asks the presenter to load
 * its URL, and onPhotoUrlReady fills the view from Picasso's cache or the network. The photoLoaded
 * flag and the view's drawable gate setWallpaper and downloadImage, which both read the bitmap
 * straight from the view. Results appear in warning dialogs, and successful saves and wallpaper
 * changes are posted as tracking events on the shared bus.
 */
package com.evberen.funapp.ui.fragments;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evberen.funapp.Constants;
import com.evberen.funapp.R;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.services.BusProvider;
import com.evberen.funapp.services.otto.OnRewardVideoRequested;
import com.evberen.funapp.services.otto.track.OnTrackImageDownloadEvent;
import com.evberen.funapp.services.otto.track.OnTrackWallpaperTrackEvent;
import com.evberen.funapp.ui.contracts.PhotoDetailContract;
import com.evberen.funapp.ui.views.GeneralWarningDialog;
import com.evberen.funapp.ui.views.LoadingDialog;
import com.evberen.funapp.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

public class PhotoDetailFragment extends Fragment implements PhotoDetailContract.View,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Argument key under which newInstance stores the image and onCreate reads it back.
     */
    private static final String BUNDLE_IMAGE = "bundle_image";

    /**
     * Milliseconds the pinch-to-zoom hint stays fully visible before showPinchToZoomView starts
     * the fade-out.
     */
    private static final int INDICATOR_DISPLAY_TIME = 3000;

    /**
     * Read from the arguments in onCreate; it stays null when the fragment has no arguments, and
     * then onResume loads nothing.
     */
    private ImageDetails imageDetails;

    /**
     * Set from outside through setPresenter. onResume skips loading while it is null, but
     * setWallpaper and downloadImage call it directly, so it must be set before the user can act.
     */
    private PhotoDetailContract.Presenter presenter;

    private PhotoView photoView;

    private View rootView;

    /**
     * Opened by setWallpaper and dismissed in onWallPaperSet, so the presenter's wallpaper result
     * is expected only after a setWallpaper call.
     */
    private LoadingDialog dialog;

    private Animation fadeOut;

    private TextView zoomIndicator;

    /**
     * True once the photo itself is shown; a failed load shows the broken-image icon instead.
     */
    private boolean photoLoaded;

    @Override
    public void setPresenter(PhotoDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Resets photoLoaded first so that the wallpaper and download actions stay inactive while a
     * new load runs. NetworkPolicy.OFFLINE restricts the first request to Picasso's caches. The
     * retry in onError uses the default policy and puts the broken-image icon in the view if it
     * fails too. Either success marks the photo loaded and may show the zoom hint.
     */
    @Override
    public void onPhotoUrlReady(final String url) {
        photoLoaded = false;
        // Try the cached copy first, fall back to the network on failure
        Picasso.with(getActivity()).load(url).networkPolicy(NetworkPolicy.OFFLINE).into(photoView, new Callback() {
            @Override
            public void onSuccess() {
                photoLoaded = true;
                showPinchToZoomView();
            }

            @Override
            public void onError() {
                Picasso.with(getActivity()).load(url).error(R.drawable.ic_broken_image_black_36dp)
                        .into(photoView, new Callback() {
                            @Override
                            public void onSuccess() {
                                photoLoaded = true;
                                showPinchToZoomView();
                            }

                            // Nothing to do here: the error drawable is already in the view and
                            // photoLoaded stays false, so both actions remain inactive.
                            @Override
                            public void onError() {

                            }
                        });
            }


        });
    }

    /**
     * The image goes into the argument bundle rather than a field, so the framework can restore it
     * when it recreates the fragment.
     */
    public static PhotoDetailFragment newInstance(ImageDetails imageDetails) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_IMAGE, imageDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the presenter and imageDetails, across
        // configuration changes such as rotation instead of being destroyed and recreated.
        setRetainInstance(true);
        if (getArguments() != null) {
            imageDetails = getArguments().getParcelable(BUNDLE_IMAGE);
        }

        // The listener is attached once here, so every later startAnimation with fadeOut ends in
        // the listener set by fadeOutAnimListener.
        fadeOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_out);
        fadeOutAnimListener();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_view, null);
        photoView = (PhotoView) rootView.findViewById(R.id.iv_photo);
        zoomIndicator = (TextView) rootView.findViewById(R.id.pinch_to_zoom_text);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen reloads the photo; isAdded skips the
        // load once the fragment is no longer attached to its activity.
        if (isAdded() && imageDetails != null) {
            if (presenter != null) {
                presenter.loadPhoto(imageDetails.getImageUrl());
            }
        }

    }

    public void setWallpaper() {
        // Until the photo has loaded, or when it failed and the view shows the broken-image icon,
        // the button does nothing. The cast assumes the loaded drawable is a BitmapDrawable.
        if (photoLoaded && photoView.getDrawable() != null) {
            dialog = Utils.showLoadingDialog(getActivity().getSupportFragmentManager());
            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
            Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
            presenter.setWallPaper(bitmap, wallpaperManager);
        }
    }

    /**
     * Uses the same guard as setWallpaper and sends the image uid with the bitmap.
     * onRequestPermissionsResult calls this again once storage write permission is granted.
     */
    public void downloadImage() {
        if (photoLoaded && photoView.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
            presenter.downloadImage(bitmap, imageDetails.getUid());
        }
    }

    /**
     * The loading dialog is closed first in both outcomes, and only a successful change posts the
     * wallpaper tracking event.
     */
    @Override
    public void onWallPaperSet(Boolean succeed) {
        this.dialog.dismiss();
        if (succeed) {
            BusProvider.getInstance().post(new OnTrackWallpaperTrackEvent(imageDetails));
            final GeneralWarningDialog dialog = GeneralWarningDialog.newInstance(getString(R.string.general_dialog_success_title),
                    getString(R.string.wallpaper_set_success), 1);
            dialog.showDialog(getActivity().getSupportFragmentManager());
        } else {
            final GeneralWarningDialog dialog = GeneralWarningDialog.newInstance(getString(R.string.general_dialog_failed_title),
                    getString(R.string.wallpaper_set_failed), 1);
            dialog.showDialog(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // The request code that onPermissionRequest uses for the storage write permission.
            case Constants.WRITE_EXTERNAL_PERMISSION:
                // An empty grantResults, as when the request is cancelled, takes the denial branch
                // just like an explicit refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadImage();
                } else {
                    // After a denial, true means the user can still be asked, so the dialog offers
                    // to request again. False means the system will not show the request, so only
                    // the settings route is left.
                    boolean showRequestPermissionRational = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (showRequestPermissionRational) {
                        GeneralWarningDialog dialog = GeneralWarningDialog.
                                newInstance(getString(R.string.general_dialog_default_title),
                                        getString(R.string.need_write_permission_message),
                                        getString(R.string.enable_btn),
                                        getString(R.string.no_btn), 2);
                        dialog.setPositiveCallback(new GeneralWarningDialog.GeneralWarningPosDialogCallback() {
                            @Override
                            public void onPositiveButtonClicked() {
                                onPermissionRequest();
                            }
                        });

                        dialog.showDialog(getActivity().getSupportFragmentManager());
                    } else {

                        // Permission permanently denied: offer to open the app settings
                        GeneralWarningDialog dialog = GeneralWarningDialog.
                                newInstance(getString(R.string.general_dialog_default_title),
                                        getString(R.string.need_write_permission_message_again),
                                        getString(R.string.go_to_setting_btn),
                                        getString(R.string.no_btn), 2);
                        dialog.setPositiveCallback(new GeneralWarningDialog.GeneralWarningPosDialogCallback() {
                            @Override
                            public void onPositiveButtonClicked() {
                                // Opens this app's details page in system settings, where the
                                // permission can be granted by hand; the package URI comes from
                                // the running activity's package name.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                intent.setData(uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            }
                        });
                        dialog.showDialog(getActivity().getSupportFragmentManager());

                    }
                }
                break;
        }
        // Forwarded for every request code, including those this switch ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionRequest() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Constants.WRITE_EXTERNAL_PERMISSION);
    }

    /**
     * Posts the download tracking event and puts the saved path into the success message with
     * String.format.
     */
    @Override
    public void onImageSaved(String path) {
        BusProvider.getInstance().post(new OnTrackImageDownloadEvent(imageDetails));
        GeneralWarningDialog dialog = GeneralWarningDialog.newInstance(getString(R.string.general_dialog_success_title),
                String.format(getString(R.string.image_save_success), path), 1);
        dialog.showDialog(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onImageSaveFailed() {
        GeneralWarningDialog dialog = GeneralWarningDialog.newInstance(getString(R.string.general_dialog_failed_title),
                getString(R.string.save_image_failed_description), 1);
        dialog.showDialog(getActivity().getSupportFragmentManager());
    }

    @Override
    public void requestCredits() {
        // The rules dialog keeps appearing until its positive button is pressed. Only that press
        // marks the rules read and requests the reward video, so a dialog closed any other way
        // shows again on the next request.
        if (!AppPreference.isCreditRulesDisplayed(getActivity())) {
            GeneralWarningDialog dialog = GeneralWarningDialog.newInstance(getString(R.string.earn_credits),
                    getString(R.string.earn_credits_description), 1);

            dialog.setPositiveCallback(new GeneralWarningDialog.GeneralWarningPosDialogCallback() {
                @Override
                public void onPositiveButtonClicked() {
                    AppPreference.setCreditRulesRead(getActivity());
                    BusProvider.getInstance().post(new OnRewardVideoRequested());
                }
            });
            dialog.showDialog(getActivity().getSupportFragmentManager());
        } else {
            BusProvider.getInstance().post(new OnRewardVideoRequested());
        }
    }

    private void fadeOutAnimListener() {
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the hint and marking it read here stops showPinchToZoomView from showing
                // it after later loads.
                if (zoomIndicator != null) {
                    zoomIndicator.setVisibility(View.GONE);
                    AppPreference.setZoomIndicatorRead(getActivity());
                }
            }
        });
    }

    /**
     * Shows the hint after each successful load until the read flag is set, then waits 3000 ms
     * before fading it out. new Handler() posts the fade to the looper of the calling thread.
     */
    private void showPinchToZoomView() {
        if (!AppPreference.isZoomIndicatorDisplayed(getActivity())) {
            zoomIndicator.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    zoomIndicator.startAnimation(fadeOut);
                }
            }, INDICATOR_DISPLAY_TIME);
        }
    }
}
