/*
 * Runs the splash-screen load: start() clears the repository's memory, then zips the app info and
 * the default gallery so that both must arrive before anything reaches the view. The zip function
 * stores the app info and passes the gallery list on. That list is delivered to the view on the
 * main thread, held back when loading finished early, and any error in either source goes to
 * onFailed instead. The constructor takes the repository and view, and setupListeners then hooks
 * the presenter into that view through method injection.
 */
package com.evberen.funapp.ui.presenters;

import android.os.Handler;

import com.evberen.funapp.Constants;
import com.evberen.funapp.data.AppInfo;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.SplashScreenContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Simple presenter class for the splash screen layer of the app
 */

public class SplashScreenPresenter implements SplashScreenContract.Presenter {

    private final DataRepository dataRepository;

    private final SplashScreenContract.View splashScreenView;

    @Inject
    SplashScreenPresenter(DataRepository dataRepository, SplashScreenContract.View splashScreenView) {
        this.dataRepository = dataRepository;
        this.splashScreenView = splashScreenView;
    }

    /**
     * Runs through method injection after the constructor has finished, so the view receives a
     * presenter whose fields are already set.
     */
    @SuppressWarnings("unused")
    @Inject
    void setupListeners() {
        splashScreenView.setPresenter(this);
    }

    @Override
    public void start() {

        // Taken before cleanMemory and the zip so the elapsed-time check below measures the whole
        // load.
        final long startTime = System.currentTimeMillis();

        // Clean the memory ASAP
        dataRepository.cleanMemory();

        // Create a zip of observables to load the default images and update the app info
        Observable
                .zip(
                        dataRepository.getAppInfo(),
                        dataRepository.getDefaultGallery(),

                        new BiFunction<AppInfo, List<ImageDetails>, List<ImageDetails>>() {

                            // Pairs the first app info with the first gallery list. A failure
                            // thrown from saveAppInfo reaches the error consumer just like a
                            // failed source.
                            @Override
                            public List<ImageDetails> apply(@NonNull AppInfo appInfo,
                                                            @NonNull List<ImageDetails> imageDetails) throws Exception {

                                dataRepository.saveAppInfo(appInfo);

                                return imageDetails;
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<List<ImageDetails>>() {
                    @Override
                    public void accept(final List<ImageDetails> list) throws Exception {

                        // If the data loaded in less than 500 ms, wait another 500 ms
                        // before leaving the splash screen.
                        if (System.currentTimeMillis() - startTime < Constants.SPLASH_SCREEN_TIME) {

                            // accept runs on the main thread because of observeOn, so this Handler
                            // posts back to the main looper. The wait is the full
                            // SPLASH_SCREEN_TIME, not what remains: with a limit of T and a load
                            // of 200 ms, the view is told at about 200 + T ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    splashScreenView.onLoadSuccess(list);
                                }
                            }, Constants.SPLASH_SCREEN_TIME);
                        } else {

                            splashScreenView.onLoadSuccess(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Runs once if either source or the zip function fails, and then no success
                    // callback follows.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        splashScreenView.onFailed();
                    }
                });
    }
}
