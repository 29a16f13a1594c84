/*
 * Stores favourite images and liked image ids in the local SQLite database through AppDbHelper,
 * and exposes most lookups as RxJava Observables. The favourites list is read at call time and
 * wrapped in an Observable that is already built. The toggle and the two membership checks do
 * their database work only when subscribed, on whatever thread the subscriber uses, and each emits
 * one value without calling onComplete. Cursors are turned into ImageDetails on the way out, and
 * ImageDetails into ContentValues on the way in, with the uid kept in an integer column.
 */
package com.evberen.funapp.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.evberen.funapp.data.AppInfo;
import com.evberen.funapp.data.ImageDetails;

import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Local storage for:
 * 1. favourites
 * 2. likes
 */

public class LocalDataSource {

    private AppDbHelper appDbHelper;

    private Context context;

    @Inject
    public LocalDataSource(@NonNull Context context) {
        // Fails at once with a NullPointerException on a null context, rather than later when the
        // database is opened.
        Preconditions.checkNotNull(context);
        this.context = context;
        appDbHelper = new AppDbHelper(context);
    }

    /**
     * The query runs here while the lock is held; an empty table or a null cursor gives an empty
     * list, not an error.
     */
    public synchronized Observable<List<ImageDetails>> getFavouriteList() {
        SQLiteDatabase db = appDbHelper.getReadableDatabase();

        List<ImageDetails> itemList = new ArrayList<>();

        String selection = null;
        String[] selectionArgs = null;
        Cursor c = db.query(AppDbContract.ImageInfoEntry.FAVOURITES_TABLE_NAME, null, selection, selectionArgs, null, null, null);
        if (c != null && c.getCount() > 0) {

            while (c.moveToNext()) {
                ImageDetails imageDetails = createImageDetailsFromCursor(c);

                itemList.add(imageDetails);

            }

        }
        if (c != null) {
            c.close();
        }
        return Observable.just(itemList);
    }

    /**
     * Toggles the image in the favourites table.
     * Emits true when the image was added, false when it was removed.
     */
    public synchronized Observable<Boolean> addImageToFavourites(final ImageDetails imageDetails) {
        // The lock on this method covers only building the Observable; the update, insert or
        // delete run later in subscribe, outside the lock.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                SQLiteDatabase db = appDbHelper.getWritableDatabase();
                db.beginTransaction();

                ContentValues c = toImageDetailsContentValues(imageDetails);
                // Updating the row with its own values serves as an existence test: the returned
                // count is 0 only when no favourite has this uid.
                int update = db.update(AppDbContract.ImageInfoEntry.FAVOURITES_TABLE_NAME, c,
                        AppDbContract.ImageInfoEntry.COLUMN_IMAGE_UID + " = ?",
                        new String[]{imageDetails.getUid()});

                // For example, a first call for uid "42" inserts the row and emits true; a second
                // call finds the row, deletes it and emits false.
                if (update == 0) {
                    db.insert(AppDbContract.ImageInfoEntry.FAVOURITES_TABLE_NAME, null, c);
                    e.onNext(true);
                } else {
                    db.delete(AppDbContract.ImageInfoEntry.FAVOURITES_TABLE_NAME,
                            AppDbContract.ImageInfoEntry.COLUMN_IMAGE_UID + " = ?",
                            new String[]{imageDetails.getUid()});
                    e.onNext(false);
                }

                // Marking the transaction successful before ending it commits the insert or
                // delete; ending it without this mark rolls them back.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Runs synchronously on the caller's thread. Because it updates first and inserts only when
     * nothing matched, repeated likes of one uid leave a single row, not duplicates.
     */
    public synchronized void addImageToLikes(int uid) {
        SQLiteDatabase db = appDbHelper.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(AppDbContract.ImageInfoEntry.COLUMN_IMAGE_UID, uid);

        int update = db.update(AppDbContract.ImageInfoEntry.LIKES_TABLE_NAME, values,
                AppDbContract.ImageInfoEntry.COLUMN_IMAGE_UID + " = ?",
                new String[]{String.valueOf(uid)});

        if (update == 0) {
            db.insert(AppDbContract.ImageInfoEntry.LIKES_TABLE_NAME, null, values);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Matches by thumbnail URL, while the favourite toggle matches by uid, so the two agree only
     * while each uid has one thumbnail URL.
     */
    public synchronized Observable<Boolean> isImageAddedToFavourites(final String thumbNailUrl) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                SQLiteDatabase db = appDbHelper.getReadableDatabase();

                String selection = AppDbContract.ImageInfoEntry.COLUMN_THUMBNAIL_URL + " = ?";
                String[] selectionArgs = {thumbNailUrl};
                Cursor c = db.query(AppDbContract.ImageInfoEntry.FAVOURITES_TABLE_NAME, null, selection, selectionArgs, null, null, null);

                if (c != null && c.getCount() > 0) {
                    e.onNext(true);
                } else {
                    e.onNext(false);
                }

                // Only the cursor is closed: the helper's database is shared with the other
                // accesses, which may be using it on another thread.
                if (c != null) {
                    c.close();
                }
            }
        });
    }

    public synchronized Observable<Boolean> isImageLiked(final int uid) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                SQLiteDatabase db = appDbHelper.getReadableDatabase();

                String selection = AppDbContract.ImageInfoEntry.COLUMN_IMAGE_UID  + " = ?";
                // The int uid is passed as its decimal string; SQLite applies the column's integer
                // affinity to it, so it compares equal to the stored number.
                String[] selectionArgs = {String.valueOf(uid)};
                Cursor c = db.query(AppDbContract.ImageInfoEntry.LIKES_TABLE_NAME, null, selection, selectionArgs, null, null, null);

                if (c != null && c.getCount() > 0) {
                    e.onNext(true);
                } else {
                    e.onNext(false);
                }

                if (c != null) {
                    c.close();
                }
            }
        });
    }



    /**
     * Only the uid, image URL and thumbnail URL are stored, so the name comes back null and likes
     * as 0; the uid is read as an int and turned back into a string.
     */
    private ImageDetails createImageDetailsFromCursor(Cursor c) {
        String imageName = null;
        String imageUrl = c.getString(c.getColumnIndexOrThrow(AppDbContract.ImageInfoEntry.COLUMN_IMAGE_URL));
        String thumbNailUrl = c.getString(c.getColumnIndexOrThrow(AppDbContract.ImageInfoEntry.COLUMN_THUMBNAIL_URL));
        int likes = 0;
        String uid = String.valueOf(c.getInt(c.getColumnIndexOrThrow(AppDbContract.ImageInfoEntry.COLUMN_IMAGE_UID)));
        ImageDetails imageDetails = new ImageDetails(uid, imageUrl, thumbNailUrl, imageName, likes);
        return imageDetails;
    }

    private ContentValues toImageDetailsContentValues(ImageDetails imageDetails) {
        ContentValues values = new ContentValues();
        // The uid string goes into an INTEGER-affinity column, so a numeric string such as "42" is
        // stored as the number 42.
        values.put(AppDbContract.ImageInfoEntry.COLUMN_IMAGE_UID, imageDetails.getUid());
        values.put(AppDbContract.ImageInfoEntry.COLUMN_THUMBNAIL_URL, imageDetails.getThumbNailUrl());
        values.put(AppDbContract.ImageInfoEntry.COLUMN_IMAGE_URL, imageDetails.getImageUrl());
        return values;
    }


    /**
     * Reads the total item count from AppPreference each time someone subscribes, not when this
     * method is called.
     */
    public Observable<AppInfo> getAppInfo() {

        return Observable.create(new ObservableOnSubscribe<AppInfo>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<AppInfo> e) throws Exception {
                AppInfo appInfo = new AppInfo(AppPreference.getTotalItems(context) ,null);
                e.onNext(appInfo);
            }
        });
    }


}
