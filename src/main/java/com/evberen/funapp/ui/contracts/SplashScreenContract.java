/*
 * The splash presenter exposes start(); its view then receives either a list of loaded images or a
 * failure.
 */
package com.evberen.funapp.ui.contracts;

import com.evberen.funapp.BaseView;
import com.evberen.funapp.data.ImageDetails;

import java.util.List;

public interface SplashScreenContract {

    interface View extends BaseView<Presenter> {
        void onLoadSuccess(List<ImageDetails> imageDetailsList);

        void onFailed();
    }

    interface Presenter {
        void start();
    }
}
