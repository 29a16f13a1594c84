/*
 * Pairs the photo detail view and presenter: the presenter loads a photo URL, sets a bitmap as
 * wallpaper, or saves it under a uid, and the view gets the matching success, failure, permission
 * and credits callbacks.
 */
package com.evberen.funapp.ui.contracts;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.evberen.funapp.BaseView;

public interface PhotoDetailContract {

    interface View extends BaseView<Presenter> {
        void requestCredits();

        void onWallPaperSet(Boolean succeed);

        void onImageSaved(String path);

        void onImageSaveFailed();

        void onPhotoUrlReady(String url);

        void onPermissionRequest();
    }

    interface Presenter {
        void loadPhoto(String url);
        void setWallPaper(final Bitmap bitmap, final WallpaperManager wallpaperManager);
        void downloadImage(Bitmap bitmap, String uid);
    }
}
