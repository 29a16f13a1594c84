/*
 * Drives the photo detail view in three ways: it returns a photo URL to the view, sets a bitmap as
 * the device wallpaper, and saves a bitmap through the DataRepository. Dagger builds it with the
 * repository and the view, then calls setupView so the view receives this presenter. Wallpaper and
 * save work run on the computation scheduler, and each result reaches the view on the Android main
 * thread.
 */
package com.evberen.funapp.ui.presenters;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.evberen.funapp.data.ImageDownloadEvent;
import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.ui.contracts.PhotoDetailContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

public class PhotoDetailPresenter implements PhotoDetailContract.Presenter {
    private final PhotoDetailContract.View view;
    private final DataRepository dataRepository;
    @Inject
    PhotoDetailPresenter(DataRepository dataRepository, PhotoDetailContract.View photoDetailView) {
        this.view = photoDetailView;
        this.dataRepository = dataRepository;
    }

    @Inject
    void setupView() {
        view.setPresenter(this);
    }

    @Override
    public void loadPhoto(String url) {
        // No loading happens here; the URL is passed to the view unchanged.
        view.onPhotoUrlReady(url);
    }

    @Override
    public void setWallPaper(final Bitmap bitmap, final WallpaperManager wallpaperManager) {
        // The wallpaper call is wrapped in Observable.create so that it runs on the computation
        // scheduler instead of the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                setupWallpaper(bitmap, wallpaperManager, e);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.onWallPaperSet(aBoolean);
                    }
                });
    }

    @Override
    public void downloadImage(final Bitmap bitmap, String uid) {
        dataRepository.imageDownload(bitmap, uid).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageDownloadEvent>() {
                    @Override
                    public void accept(ImageDownloadEvent imageDownloadResult) throws Exception {
                        // Each of the four result kinds maps to one view callback, and only the
                        // SUCCESS branch reads the event's message; any other value does nothing.
                        switch (imageDownloadResult.getResult()){
                            case REQUEST_PERMISSION:
                                view.onPermissionRequest();
                                break;
                            case SUCCESS:
                                view.onImageSaved(imageDownloadResult.getMessage());
                                break;
                            case FAIL:
                                view.onImageSaveFailed();
                                break;
                            case NO_CREDIT:
                                view.requestCredits();
                                break;
                        }
                    }
                });
    }

    /**
     * Emits one Boolean for each call and does not call onComplete.
     */
    private void setupWallpaper(Bitmap bitmap, WallpaperManager wallpaperManager,
                                  ObservableEmitter<Boolean> subscriber) {
        try {
            wallpaperManager.setBitmap(bitmap);
            subscriber.onNext(true);
        } catch (IOException e) {
            e.printStackTrace();
            // The stack trace is printed and the failure is sent as false rather than as a stream
            // error, so the view's consumer handles both outcomes.
            subscriber.onNext(false);
        }
    }
}
