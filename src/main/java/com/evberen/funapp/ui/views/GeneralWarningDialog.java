/*
 * Alert dialog fragment that shows a title, a message and one or two buttons. The factory methods
 * put every setting into the argument bundle, onCreate copies them into fields, and onCreateDialog
 * builds the AlertDialog from those fields, falling back to string resources for empty texts. The
 * click callbacks are set after construction, are optional and are kept only in fields. showDialog
 * adds the fragment through a transaction.
 */
package com.evberen.funapp.ui.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;

import com.evberen.funapp.R;

/**
 *  General warning dialog
 */

public class GeneralWarningDialog extends DialogFragment {

    private static final String BUNDLE_TITLE = "title";

    private static final String BUNDLE_MESSAGE = "message";

    private static final String BUNDLE_BUTTON_NUMBER = "button_number";

    private static final String BUNDLE_POS_BTN_TITLE = "pos_btn";

    private static final String BUNDLE_NEG_BTN_TITLE = "neg_btn";


    /**
     * Used when the arguments hold no button count, which gives a single positive button.
     */
    private static final int DEFAULT_BUTTON_NUMBER = 1;

    private GeneralWarningPosDialogCallback posCallback;

    private GeneralWarningNegDialogCallback negCallback;

    private int btnNumber;

    private String message;

    private String title;

    private String positiveBtnName;

    private String negativeBtnName;

    private Button okBtn;

    private Button cancelBtn;


    /**
     * Instantiate the fragment using an one button as an input
     *
     * @param message     {@link String}
     *                    Warning message
     * @param buttonCount {@link Integer}
     *                    Button count. If needed one button, set this to 1 (or less).
     *                    For two buttons, set this to 2
     */
    public static GeneralWarningDialog newInstance(String title, String message, int buttonCount) {

        GeneralWarningDialog fragment = new GeneralWarningDialog();

        // Settings go into the arguments rather than into fields because the fragment framework
        // keeps arguments when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString(BUNDLE_MESSAGE, message);
        args.putString(BUNDLE_TITLE, title);
        args.putInt(BUNDLE_BUTTON_NUMBER, buttonCount);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as the three-argument factory but with custom button labels. A null or empty label
     * falls back to the default resource text in onCreateDialog.
     */
    public static GeneralWarningDialog newInstance(String title, String message, String positiveBtnName, String negativeBtnName, int buttonCount) {

        GeneralWarningDialog fragment = new GeneralWarningDialog();

        Bundle args = new Bundle();
        args.putString(BUNDLE_MESSAGE, message);
        args.putString(BUNDLE_TITLE, title);
        args.putString(BUNDLE_POS_BTN_TITLE, positiveBtnName);
        args.putString(BUNDLE_NEG_BTN_TITLE,negativeBtnName);
        args.putInt(BUNDLE_BUTTON_NUMBER, buttonCount);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Callbacks are kept only in fields and not in the arguments, so a fragment recreated by the
     * system has none, and the click handlers then just dismiss.
     */
    public void setPositiveCallback(GeneralWarningPosDialogCallback callback) {
        this.posCallback = callback;
    }

    public void setNegCallback(GeneralWarningNegDialogCallback negCallback) {
        this.negCallback = negCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is set only by the newInstance methods. A dialog made with the bare
        // constructor has no bundle to read here.
        title = getArguments().getString(BUNDLE_TITLE);
        message = getArguments().getString(BUNDLE_MESSAGE);
        // With a missing key this is 1. A zero or negative count also ends up showing one button,
        // because onCreateDialog checks for more than 1.
        btnNumber = getArguments().getInt(BUNDLE_BUTTON_NUMBER, DEFAULT_BUTTON_NUMBER);
        positiveBtnName = getArguments().getString(BUNDLE_POS_BTN_TITLE);
        negativeBtnName = getArguments().getString(BUNDLE_NEG_BTN_TITLE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null or empty title or positive label is replaced by its resource string, so the
        // dialog always has a title and an OK button.
        builder.setTitle(TextUtils.isEmpty(title) ? getString(R.string.general_dialog_default_title) : title)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(positiveBtnName) ? getString(R.string.sort_ok_button) : positiveBtnName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (posCallback != null) {
                            posCallback.onPositiveButtonClicked();
                        }
                        // Runs after the callback, so the callback sees the dialog still attached.
                        dismiss();
                    }
                });

        // Only counts of 2 or more add the negative button. For example, 3 still gives exactly two
        // buttons.
        if (btnNumber > 1) {
            builder.setNegativeButton(TextUtils.isEmpty(negativeBtnName)?getString(R.string.cancel_button):negativeBtnName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negCallback != null) {
                        negCallback.onNegativeButtonClicked();
                    }
                    dismiss();
                }
            });
        }

        return builder.create();
    }

    public void showDialog(FragmentManager fragmentManager) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, "dialog");
        // Allows adding the dialog even after the activity has saved its state, in which case the
        // transaction may be dropped if that state is restored. The dialog is tagged "dialog".
        ft.commitAllowingStateLoss();
    }

    public interface GeneralWarningPosDialogCallback {

        void onPositiveButtonClicked();
    }

    public interface GeneralWarningNegDialogCallback {

        void onNegativeButtonClicked();
    }
}
