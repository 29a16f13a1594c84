/*
 * Fetches gallery images, app info and random photos from the Firebase Realtime Database, wrapping
 * each fetch in an RxJava Observable whose subscribe step first checks connectivity. Each public
 * getter hands its emitter to a private helper, which attaches a single-value listener and
 * forwards the result or error. Paged loading keeps state between calls: the boundary key and
 * support of the last page shape the next page's query, and loadingMap sizes first-page reloads.
 * The database and query fields are overwritten by every fetch, so getQuery must run after
 * getListByType points database at the gallery node.
 */
package com.evberen.funapp.data.source.remote;

import android.content.Context;
import android.util.Log;

import com.evberen.funapp.Constants;
import com.evberen.funapp.R;
import com.evberen.funapp.data.AppInfo;
import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.utils.GalleryType;
import com.evberen.funapp.utils.Utils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class RemoteDataSource {

    /**
     * Reassigned by every fetch to the node it reads; getQuery and the three query builders build
     * on whatever it points at when they are called.
     */
    private DatabaseReference database;
    /**
     * Last query built by getQuery; for a type outside its four cases, getQuery returns this
     * earlier value unchanged.
     */
    private Query query;
    //used to record the newest key of the current page
    private String currentPageNewestKey;
    //used to record the lowest num to filter out lower support image than current page's
    private int currentHotSupportNumber;
    /**
     * Used as a set of gallery keys already shown by getRandomImageList (each key maps to itself),
     * so random pages don't repeat until the pool is cleared.
     */
    private HashMap<Integer, Integer> randomMap;
    /**
     * Set true at the start of each paged load and false by the first callback, so one load emits
     * at most once.
     */
    private boolean updateList;
    /**
     * Running count of items loaded per gallery type; a first-page request asks for this many, so
     * reloading page one brings back everything already loaded, e.g. after three pages of 10 it
     * asks for 30.
     */
    private HashMap<GalleryType, Integer> loadingMap;
    private Context context;

    @Inject
    public RemoteDataSource(Context context) {
        this.randomMap = new HashMap<>();
        this.loadingMap = new HashMap<>();
        this.context = context;
    }

    /**
     * Clearing loadingMap makes the next first-page load fall back to one page; clearing randomMap
     * lets random photos start over with no excluded keys.
     */
    public void cleanMemory() {
        if (this.loadingMap != null) {
            loadingMap.clear();
        }
        if (this.randomMap != null) {
            randomMap.clear();
        }
    }

    /**
     * Same as getGalleryByType with POP and isFirstPage true.
     */
    public Observable<List<ImageDetails>> getDefaultGallery() {
        return Observable.create(new ObservableOnSubscribe<List<ImageDetails>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ImageDetails>> subscriber) throws Exception {
                if (Utils.getConnectivityStatus(context) == Utils.NETWORK_CONNECTED) {
                    getListByType(subscriber, GalleryType.POP, true);
                } else {
                    subscriber.onError(new Exception("no internet"));
                }
            }
        });
    }

    /**
     * Unlike the other getters, this one does not check connectivity before reading.
     */
    public Observable<AppInfo> getAppInfo() {
        return Observable.create(new ObservableOnSubscribe<AppInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AppInfo> subscriber) throws Exception {
                getAppInfoFromFirebase(subscriber);
            }
        });
    }

    public Observable<List<ImageDetails>> getRandomPhotos() {
        return Observable.create(new ObservableOnSubscribe<List<ImageDetails>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ImageDetails>> subscriber) throws Exception {
                if (Utils.getConnectivityStatus(context) == Utils.NETWORK_CONNECTED) {
                    getRandomImageList(subscriber);
                } else {
                    subscriber.onError(new Exception("no internet"));
                }
            }
        });
    }

    /**
     * isFirstPage selects between the first-page query sized by loadingMap and a continuation
     * query below the last page's boundary key.
     */
    public Observable<List<ImageDetails>> getGalleryByType(GalleryType type, boolean isFirstPage) {
        return Observable.create(new ObservableOnSubscribe<List<ImageDetails>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ImageDetails>> subscriber) throws Exception {
                if (Utils.getConnectivityStatus(context) == Utils.NETWORK_CONNECTED) {
                    getListByType(subscriber, type, isFirstPage);
                } else {
                    subscriber.onError(new Exception("no internet"));
                }
            }
        });
    }

    /**
     * Writes score as the image's new support value rather than adding to it, and emits true as
     * soon as the write is issued, without waiting for the server.
     */
    public Observable<Boolean> likeImage(int uid, int score) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                if (Utils.getConnectivityStatus(context) == Utils.NETWORK_CONNECTED) {
                    submitLikeByUid(e, uid, score);
                } else {
                    e.onError(new Exception("no internet"));
                }
            }
        });
    }

    /**
     * Reads the splash screen URL and the total item count from the app info node once and emits
     * them together as one AppInfo.
     */
    public void getAppInfoFromFirebase(final ObservableEmitter<AppInfo> subscriber) {
        database = FirebaseDatabase.getInstance().getReference().child(Constants.FIREBASE_KEY_APPINFO);
        database.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String url = dataSnapshot.child(Constants.FIREBASE_KEY_SPLASH_SCREEN).getValue(String.class);
                int totalItems = dataSnapshot.child(Constants.FIREBASE_KEY_TOTAL_ITEMS).getValue(Integer.class);
                subscriber.onNext(new AppInfo(totalItems, url));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(new Exception(databaseError.getMessage()));
            }
        });
    }

    /**
     * Picks page-size distinct keys from 0 to total items minus one and starts one fetch per key;
     * getPhotoByKey gathers the answers into the list shared by this page.
     */
    private void getRandomImageList(final ObservableEmitter<List<ImageDetails>> subscriber) {
        final List<ImageDetails> list = new ArrayList<>();
        Random random = new Random();
        // Once the pool of used keys passes 80, or fewer unused keys are left than a page needs,
        // it starts over; otherwise the loop below could find no unused key.
        if (randomMap.size() > Constants.MAX_GUARANTEED_UNIQUE_RANDOM_PHOTOS || randomMap.size() > AppPreference.getTotalItems(context)
                - context.getResources().getInteger(R.integer.max_image_per_page)) {
            randomMap.clear();
        }
        for (int i = 0; i < context.getResources().getInteger(R.integer.max_image_per_page); i++) {
            int key;
            // Redraws until the key is not in randomMap; e.g. with 100 items and a page of 10,
            // clearing once more than 90 keys are used leaves at least 10 unused keys for this
            // loop.
            do {
                key = random.nextInt(AppPreference.getTotalItems(context));
            } while (randomMap.get(key) != null);
            randomMap.put(key, key);
            getPhotoByKey(subscriber, list, key);
        }
    }

    /**
     * Each response appends to the shared list; the subscriber gets the list once, when its size
     * reaches the page size, with items in arrival order rather than key order.
     */
    private void getPhotoByKey(final ObservableEmitter<List<ImageDetails>> subscriber, final List<ImageDetails> list, final int key) {
        database = FirebaseDatabase.getInstance().getReference().child(Constants.FIREBASE_KEY_GALLERY).child(String.valueOf(key));
        database.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String uid = dataSnapshot.getKey();
                String imageUrl = dataSnapshot.child(Constants.FIREBASE_KEY_IMAGEURL).getValue(String.class);
                String thumbnailUrl = dataSnapshot.child(Constants.FIREBASE_KEY_THUMBNAIL).getValue(String.class);
                String category = dataSnapshot.child(Constants.FIREBASE_KEY_CATEGORY).getValue(String.class);
                int support = dataSnapshot.child(Constants.FIREBASE_KEY_SUPPORT).getValue(Integer.class);
                list.add(new ImageDetails(uid, imageUrl, thumbnailUrl, category, support));
                if (list.size() == context.getResources().getInteger(R.integer.max_image_per_page)) {
                    subscriber.onNext(list);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(new Exception(databaseError.getMessage()));
            }
        });

    }

    private void getListByType(final ObservableEmitter<List<ImageDetails>> subscriber, final GalleryType type, final boolean isFirstPage) {
        updateList = true;
        database = FirebaseDatabase.getInstance().getReference().child(Constants.FIREBASE_KEY_GALLERY);
        Query query = getQuery(type, isFirstPage);
        // A single-value listener answers once and is then removed, so listeners of earlier pages
        // do not pile up; the updateList flag lets only the first callback reach the subscriber.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (updateList) {
                    updateList = false;
                    Log.i("rotate", "getListByType");
                    List<ImageDetails> imageDetailsList = new ArrayList<>();
                    for (DataSnapshot imageSnapShot : dataSnapshot.getChildren()) {
                        String uid = imageSnapShot.getKey();
                        String imageUrl = imageSnapShot.child(Constants.FIREBASE_KEY_IMAGEURL).getValue(String.class);
                        String thumbnailUrl = imageSnapShot.child(Constants.FIREBASE_KEY_THUMBNAIL).getValue(String.class);
                        String category = imageSnapShot.child(Constants.FIREBASE_KEY_CATEGORY).getValue(String.class);
                        int support = imageSnapShot.child(Constants.FIREBASE_KEY_SUPPORT).getValue(Integer.class);
                        imageDetailsList.add(new ImageDetails(uid, imageUrl, thumbnailUrl, category, support));
                    }

                    if (imageDetailsList.size() > 0) {
                        // Results are still in ascending query order, so index 0 holds the lowest
                        // key or support of this page, the boundary the next query continues
                        // below. For NEWEST, a page of keys 91 to 100 stores 91, and the next
                        // query ends at 90, returning 81 to 90.
                        currentPageNewestKey = imageDetailsList.get(0).getUid();
                        switch (type) {
                            case POP:
                                // Only POP also keeps the boundary support, because it orders by
                                // support and uses the key only to break ties.
                                currentHotSupportNumber = imageDetailsList.get(0).getSupport();
                                break;
                        }
                    }
                    // A first page replaces the count; a later page adds its size to the count
                    // left by earlier pages of the same type.
                    if (isFirstPage) {
                        loadingMap.put(type, imageDetailsList.size());
                    } else {
                        loadingMap.put(type, loadingMap.get(type) + imageDetailsList.size());
                    }
                    // Results arrive ascending, and sorting reverses them for display, as the
                    // pages go on downwards.
                    sortImageDetailsList(imageDetailsList, type);
                    subscriber.onNext(imageDetailsList);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (updateList) {
                    updateList = false;
                    subscriber.onError(new Exception(databaseError.getMessage()));
                }
            }
        });

    }

    /**
     * uid becomes the child key under the gallery node whose support value is written.
     */
    private void submitLikeByUid(ObservableEmitter<Boolean> subscriber, int uid, int score) {
        database = FirebaseDatabase.getInstance().getReference().child(Constants.FIREBASE_KEY_GALLERY);
        database.child(String.valueOf(uid)).child(Constants.FIREBASE_KEY_SUPPORT).setValue(score);
        subscriber.onNext(true);
    }

    /**
     * database must already point at the gallery node; getListByType sets it just before calling
     * this.
     */
    private Query getQuery(GalleryType type, boolean isFirstPage) {
        switch (type) {
            case POP: {
                query = getHottestListQuery(isFirstPage);
                break;
            }
            case NEWEST: {
                query = getNewestListQuery(isFirstPage);
                break;
            }
            case AS:
            case HT: {
                query = getCategoryImageListQuery(type, isFirstPage);
                break;
            }
        }
        return query;
    }

    /**
     * First page takes the highest-support children from support 0 up, as many as loadingMap holds
     * or one page. Later pages use endAt(support, key), keeping children with lower support, or
     * equal support and a key up to the boundary key minus one; e.g. boundary support 5 at key 42
     * continues with support below 5, or support 5 with keys up to 41.
     */
    private Query getHottestListQuery(boolean isFirstPage) {
        return isFirstPage ? database.orderByChild(Constants.FIREBASE_KEY_SUPPORT).startAt(0.0).limitToLast(loadingMap.get(GalleryType.POP) == null ? Utils.getMaxImagesPerPage(context) : loadingMap.get(GalleryType.POP)) : database.orderByChild(Constants.FIREBASE_KEY_SUPPORT).startAt(0.0).endAt(currentHotSupportNumber, String.valueOf(Integer.valueOf(currentPageNewestKey) - 1)).limitToLast(Utils.getMaxImagesPerPage(context));
    }


    /**
     * Ordered by key; a later page ends at the boundary key minus one and takes the last page-size
     * keys below it.
     */
    private Query getNewestListQuery(boolean isFirstPage) {
        return isFirstPage ? database.orderByKey().limitToLast(loadingMap.get(GalleryType.NEWEST) == null ? Utils.getMaxImagesPerPage(context) : loadingMap.get(GalleryType.NEWEST)) : database.orderByKey().endAt(String.valueOf(Integer.valueOf(currentPageNewestKey) - 1)).limitToLast(Utils.getMaxImagesPerPage(context));
    }

    /**
     * First page matches the category exactly; later pages stay inside the category by starting
     * and ending at its value, with the boundary key minus one as the key limit at the end.
     */
    private Query getCategoryImageListQuery(GalleryType type, boolean isFirstPage) {
        return isFirstPage ? database.orderByChild(Constants.FIREBASE_KEY_CATEGORY).equalTo(type.getType()).limitToLast(loadingMap.get(type) == null ? Utils.getMaxImagesPerPage(context) : loadingMap.get(type)) : database.orderByChild(Constants.FIREBASE_KEY_CATEGORY).startAt(type.getType()).endAt(type.getType(), String.valueOf(Integer.valueOf(currentPageNewestKey) - 1)).limitToLast(Utils.getMaxImagesPerPage(context));
    }

    /**
     * Reverses query order for display: POP by support descending, the other types by numeric uid
     * descending, so the highest support or highest key comes first.
     */
    private void sortImageDetailsList(List<ImageDetails> list, GalleryType type) {
        switch (type) {
            case POP: {
                Collections.sort(list, new Comparator<ImageDetails>() {
                    @Override
                    public int compare(ImageDetails imageDetails, ImageDetails t1) {
                        // Equal supports compare as 0, and Collections.sort is stable, so ties
                        // keep the ascending key order they arrived in.
                        return imageDetails.getSupport() > t1.getSupport() ? -1 : (imageDetails.getSupport() == t1.getSupport() ? 0 : 1);
                    }
                });
                break;
            }
            case NEWEST:
            case AS:
            case HT: {
                Collections.sort(list, new Comparator<ImageDetails>() {
                    @Override
                    public int compare(ImageDetails imageDetails, ImageDetails t1) {
                        // Uids are parsed as integers for ordering; only identical uid strings
                        // compare as equal.
                        return Integer.valueOf(imageDetails.getUid()) > Integer.valueOf(t1.getUid()) ? -1 : (imageDetails.getUid().equals(t1.getUid()) ? 0 : 1);
                    }
                });
                break;
            }
        }
    }

}
