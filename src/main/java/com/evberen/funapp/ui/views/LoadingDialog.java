package com.evberen.funapp.ui.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ProgressBar;

/**
 *  Loading dialog: an indeterminate spinner shown while the user waits; the caller dismisses it.
 */

public class LoadingDialog extends DialogFragment {

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminate(true);
        dialog.setContentView(progressBar);
        return dialog;
    }

    /**
     * Shown the same way as GeneralWarningDialog, so it may be shown after the host saved its
     * state.
     */
    public void showDialog(FragmentManager fragmentManager) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, "loading");
        ft.commitAllowingStateLoss();
    }
}
