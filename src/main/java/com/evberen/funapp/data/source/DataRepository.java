/*
 * Routes app data requests to a local or remote source and returns them as RxJava Observables.
 * Most methods pass straight through. getAppInfo chooses the source by network state and
 * loadGalleryByType chooses it by gallery type. likeImage chains a local record onto the remote
 * result, and imageDownload writes a bitmap to external storage after permission and credit
 * checks. The application field is set by field injection after the constructor returns, so it is
 * null inside the constructor and must not be used there.
 */
package com.evberen.funapp.data.source;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.evberen.funapp.R;
import com.evberen.funapp.data.AppInfo;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.ImageDownloadEvent;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.data.source.local.LocalDataSource;
import com.evberen.funapp.data.source.remote.RemoteDataSource;
import com.evberen.funapp.utils.GalleryType;
import com.evberen.funapp.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Data repository handles the business logic
 */
public class DataRepository {

    private final LocalDataSource localDataSource;
    private final RemoteDataSource remoteDataSource;

    /**
     * Supplies context, resources and preferences; DataRepository_MembersInjector assigns it right
     * after construction.
     */
    @Inject
    Application application;

    @Inject
    DataRepository(LocalDataSource localDataSource, RemoteDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    public Observable<List<ImageDetails>> getDefaultGallery() {
        return remoteDataSource.getDefaultGallery();
    }

    public Observable<AppInfo> getAppInfo() {
        // Uses remote when Utils reports NETWORK_CONNECTED, otherwise the local info. The check
        // runs when getAppInfo is called, not when the returned Observable is subscribed.
        return Utils.getConnectivityStatus(application) == Utils.NETWORK_CONNECTED ? remoteDataSource.getAppInfo() : localDataSource.getAppInfo();
    }

    public void cleanMemory() {
        remoteDataSource.cleanMemory();
    }

    public void saveAppInfo(AppInfo appInfo) {
        // Only the total item count is persisted; the splash screen URL is not stored.
        AppPreference.setTotalItems(application, appInfo.getTotalItems());
    }

    public Observable<List<ImageDetails>> loadGalleryByType(GalleryType type, boolean isFirstPage) {
        Observable<List<ImageDetails>> listImageDetailsObservable;
        // FAVOURITES reads the local list and RANDOM asks the remote random source. Every other
        // type goes to remote getGalleryByType, the only branch that uses isFirstPage.
        switch (type) {
            case FAVOURITES:
                listImageDetailsObservable = localDataSource.getFavouriteList();
                break;
            case RANDOM:
                listImageDetailsObservable = remoteDataSource.getRandomPhotos();
                break;
            default:
                listImageDetailsObservable = remoteDataSource.getGalleryByType(type, isFirstPage);
                break;
        }
        return listImageDetailsObservable;
    }

    public Observable<Boolean> addImageToFavourites(final ImageDetails imageDetails) {
        return localDataSource.addImageToFavourites(imageDetails);
    }

    public Observable<Boolean> isImageAddedToFavourites(String thumbnail) {
        return localDataSource.isImageAddedToFavourites(thumbnail);
    }

    public Observable<Boolean> isImageLiked(int id) {
        return localDataSource.isImageLiked(id);
    }

    public Observable<Boolean> likeImage(final int uid, final int hit) {
        // For each item the remote call emits, doOnNext records the like locally, whatever its
        // Boolean value; if the remote call errors, no local record is made.
        return remoteDataSource.likeImage(uid, hit).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                localDataSource.addImageToLikes(uid);
            }
        });
    }

    public Observable<ImageDownloadEvent> imageDownload(final Bitmap bitmap, final String uid) {
        // Observable.create defers the work until subscription, so each subscriber triggers its
        // own write on the scheduler it subscribes on.
        return Observable.create(new ObservableOnSubscribe<ImageDownloadEvent>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ImageDownloadEvent> e) throws Exception {
                downloadImage(bitmap, uid, e);
            }
        });
    }

    private void downloadImage(final Bitmap bitmap, final String uid, ObservableEmitter<ImageDownloadEvent> subscriber) {
        // The runtime check applies only above API 22; older versions grant the storage permission
        // at install.
        if (shouldAskPermission()) {
            if (ActivityCompat.checkSelfPermission(application.getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Emits REQUEST_PERMISSION and returns before touching credit, so no credit is
                // spent when permission is missing.
                subscriber.onNext(new ImageDownloadEvent(ImageDownloadEvent.ImageDownloadResult.REQUEST_PERMISSION, null));
                return;
            }
        }

        // Check download credit
        int credit = AppPreference.getCredit(application.getApplicationContext());
        // Only exactly 0 blocks; for example, a credit of 3 passes here and is stored as 2 on the
        // next line.
        if (credit == 0) {
            subscriber.onNext(new ImageDownloadEvent(ImageDownloadEvent.ImageDownloadResult.NO_CREDIT, null));
            return;
        }

        // Credit is reduced before the write is attempted, so the FAIL path below has also used
        // one credit.
        AppPreference.setKeyCredit(application, AppPreference.getCredit(application) - 1);

        // Images go to a folder named after app_name at the external storage root; mkdir creates
        // only that last level.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + application.getString(R.string.app_name));
        if (!folder.isDirectory()) {
            folder.mkdir();
        }

        // The uid becomes the file name, so saving the same uid again writes over the same .jpg
        // path.
        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + application.getString(R.string.app_name) + "/" + uid + ".jpg");
        try {
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            // JPEG at quality 80 on the 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
            ostream.flush();
            ostream.close();
            // SUCCESS carries the saved path; FAIL below puts the exception message in the same
            // slot.
            subscriber.onNext(new ImageDownloadEvent(ImageDownloadEvent.ImageDownloadResult.SUCCESS, file.getPath()));
        } catch (IOException e) {
            Log.e("IOException", e.getLocalizedMessage());
            subscriber.onNext(new ImageDownloadEvent(ImageDownloadEvent.ImageDownloadResult.FAIL, e.getLocalizedMessage()));
        }
    }


    private boolean shouldAskPermission() {
        // True from API 23 upward, where storage permission must be granted at runtime.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }
}
