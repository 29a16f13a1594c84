/*
 * Splash screen that asks its presenter to start loading, then either opens MainActivity with the
 * loaded images or shows a network error dialog. The presenter must be set, and checkNotNull
 * rejects null, before onStart, because onStart calls it every time the fragment starts.
 */
package com.evberen.funapp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evberen.funapp.R;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.ui.activities.MainActivity;
import com.evberen.funapp.ui.contracts.SplashScreenContract;
import com.evberen.funapp.ui.views.GeneralWarningDialog;
import com.google.gson.Gson;

import dagger.internal.Preconditions;

import java.util.List;

public class SplashScreenFragment extends Fragment implements SplashScreenContract.View {

    private SplashScreenContract.Presenter presenter;

    public SplashScreenFragment() {
        // Required empty public constructor
    }

    public static SplashScreenFragment newInstance() {
        return new SplashScreenFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_splash_screen, null);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a splash screen that is brought back to the front asks the
        // presenter again.
        presenter.start();
    }

    @Override
    public void setPresenter(@NonNull SplashScreenContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onFailed() {
        GeneralWarningDialog dialog = GeneralWarningDialog.
                newInstance(getString(R.string.general_dialog_default_title),
                        getString(R.string.general_dialog_no_network_error),
                        1);
        // The only action offered is the positive button, which closes the hosting activity.
        dialog.setPositiveCallback(new GeneralWarningDialog.GeneralWarningPosDialogCallback() {
            @Override
            public void onPositiveButtonClicked() {
                getActivity().finish();
            }
        });
        dialog.showDialog(getFragmentManager());
    }

    @Override
    public void onLoadSuccess(List<ImageDetails> imageDetails) {
        Intent gotoMain = new Intent(getActivity(), MainActivity.class);
        // The list is passed as JSON under BUNDLE_DEFAULT_LIST, so MainActivity must read it with
        // the same key and type.
        gotoMain.putExtra(MainActivity.BUNDLE_DEFAULT_LIST, new Gson().toJson(imageDetails));
        startActivity(gotoMain);
        getActivity().finish();

    }
}
