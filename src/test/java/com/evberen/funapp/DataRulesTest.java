/*
 * Runs DataRepository, taken from the app's Dagger component, against the Firebase database and
 * shared preferences that each test fills, using blockingFirst to read one value from each
 * Observable. The tests cover page order for the popular, newest and category galleries, random
 * pages, the offline count, toggling favourites, likes, database use from two threads, a schema
 * upgrade, and the permission and credit rules for downloads.
 */
package com.evberen.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.ImageDownloadEvent.ImageDownloadResult;
import com.evberen.funapp.data.source.DataRepository;
import com.evberen.funapp.data.source.local.AppDbHelper;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.utils.GalleryType;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The rules that the gallery, favourite, like and download jobs rest on, through the app's repository. */
public class DataRulesTest extends HostedApp {

    private final Context app = RuntimeEnvironment.getApplication();

    private DataRepository repository() {
        return ((FunAppApplication) app).getDataRepositoryComponent().getDataRepository();
    }

    /** Photos "0".."49": the category alternates AS, HT, and the likes repeat 1, 2, 3. */
    private static void fillWithTies() {
        DatabaseReference gallery = FirebaseDatabase.getInstance().getReference().child("gallery");
        // Clears the gallery so that only the 50 photos written below exist.
        gallery.setValue(null);
        for (int i = 0; i < 50; i++) {
            gallery.child(i + "/category").setValue(i % 2 == 0 ? "AS" : "HT");
            gallery.child(i + "/imageUrl").setValue(PHOTO);
            // The "?i" suffix makes every thumbnail URL unique, which matters because the
            // favourite check is keyed on the thumbnail URL.
            gallery.child(i + "/thumbnailUrl").setValue(PHOTO + "?" + i);
            // Gives 16 photos with 3 likes, 17 with 2 and 17 with 1. The first page of 20
            // therefore ends partway through the photos with 2 likes, which is the tie the popular
            // test pages across.
            gallery.child(i + "/support").setValue(1 + i % 3);
        }
        FirebaseDatabase.getInstance().getReference().child("appInfo/totalItem").setValue(50);
    }

    private List<List<ImageDetails>> pages(GalleryType type, int count) {
        DataRepository repository = repository();
        List<List<ImageDetails>> pages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Passes true only for the first call; later calls pass false and must go on from the
            // previous page.
            pages.add(repository.loadGalleryByType(type, i == 0).blockingFirst());
        }
        return pages;
    }

    private static List<String> uids(List<ImageDetails> page) {
        List<String> uids = new ArrayList<>();
        for (ImageDetails photo : page) {
            uids.add(photo.getUid());
        }
        return uids;
    }

    @Test
    public void popularPagesGoOnThroughTiedLikesWithoutRepeats() {
        fillWithTies();
        List<List<ImageDetails>> pages = pages(GalleryType.POP, 3);

        // 50 photos in pages of 20 give pages of 20, 20 and 10.
        assertEquals(20, pages.get(0).size());
        assertEquals(20, pages.get(1).size());
        assertEquals(10, pages.get(2).size());
        Set<String> seen = new HashSet<>();
        int lastSupport = Integer.MAX_VALUE;
        for (List<ImageDetails> page : pages) {
            for (ImageDetails photo : page) {
                // Set.add returns false for a uid already seen, so a photo repeated on a later
                // page fails here.
                assertTrue(seen.add(photo.getUid()));
                // Likes must never rise, including across page borders: 3, then 2 from the end of
                // page 1 into page 2, then 1.
                assertTrue(photo.getSupport() <= lastSupport);
                lastSupport = photo.getSupport();
            }
        }
    }

    @Test
    public void newestAndCategoryPagesGoOnBelowThePageBefore() {
        fillWithTies();
        List<List<ImageDetails>> newest = pages(GalleryType.NEWEST, 3);
        // Newest orders by uid from high to low: page 1 is 49 to 30, page 2 is 29 to 10, page 3 is
        // 9 to 0.
        assertEquals("49", newest.get(0).get(0).getUid());
        assertEquals("30", newest.get(0).get(19).getUid());
        assertEquals("29", newest.get(1).get(0).getUid());
        assertEquals("9", newest.get(2).get(0).getUid());
        assertEquals("0", newest.get(2).get(9).getUid());

        // HT photos are the 25 odd uids, so page 1 holds 49 down to 11 (20 photos) and page 2
        // holds the remaining five.
        List<List<ImageDetails>> hot = pages(GalleryType.HT, 2);
        assertEquals(20, hot.get(0).size());
        assertEquals("49", hot.get(0).get(0).getUid());
        assertEquals("11", hot.get(0).get(19).getUid());
        assertEquals("[9, 7, 5, 3, 1]", uids(hot.get(1)).toString());
    }

    @Test
    public void randomPhotosAreAPageOfDistinctStoredPhotos() {
        fillDatabase(100);
        repository().saveAppInfo(repository().getAppInfo().blockingFirst());
        List<ImageDetails> random = repository().loadGalleryByType(GalleryType.RANDOM, true).blockingFirst();
        // Twenty uids that stay twenty in a set means no photo repeats within the page.
        assertEquals(20, new HashSet<>(uids(random)).size());
        assertEquals(PHOTO, random.get(0).getImageUrl());
    }

    @Test
    public void randomPagesStartOverWhenTooFewUnshownPhotosAreLeft() {
        // With only 30 photos, the first page of 20 leaves 10 unshown, so the second and third
        // pages can be filled only by starting over.
        fillDatabase(30);
        repository().saveAppInfo(repository().getAppInfo().blockingFirst());
        for (int i = 0; i < 3; i++) {
            // On a thread of its own, so that a page that can never be filled fails here.
            List<ImageDetails> random = repository().loadGalleryByType(GalleryType.RANDOM, true)
                    .subscribeOn(Schedulers.newThread()).timeout(10, TimeUnit.SECONDS, Schedulers.newThread())
                    .blockingFirst();
            assertEquals(20, new HashSet<>(uids(random)).size());
        }
    }

    @Test
    public void offlineTheAppInfoComesFromTheStoredCount() {
        fillDatabase(100);
        // The stored 42 differs from the database's 100, so the test can tell which source
        // answered.
        AppPreference.setTotalItems(app, 42);
        assertEquals(100, repository().getAppInfo().blockingFirst().getTotalItems());
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(42, repository().getAppInfo().blockingFirst().getTotalItems());
    }

    @Test
    public void favouritesToggleByUidAndALikeIsRemembered() {
        fillDatabase(100);
        DataRepository repository = repository();
        ImageDetails photo = new ImageDetails("7", PHOTO, PHOTO + "?7", "HT", 5);

        assertTrue(repository.addImageToFavourites(photo).blockingFirst());
        assertTrue(repository.isImageAddedToFavourites(PHOTO + "?7").blockingFirst());
        assertEquals("7", repository.loadGalleryByType(GalleryType.FAVOURITES, true).blockingFirst().get(0).getUid());
        // Adding the same photo again returns false and takes it out of the favourites, so both
        // checks now report false.
        assertFalse(repository.addImageToFavourites(photo).blockingFirst());
        assertFalse(repository.isImageAddedToFavourites(PHOTO + "?7").blockingFirst());

        assertFalse(repository.isImageLiked(7).blockingFirst());
        // Likes photo 7 with a hit count of 6; only uid 7 is then reported as liked, and 8 is not.
        repository.likeImage(7, 6).blockingFirst();
        assertTrue(repository.isImageLiked(7).blockingFirst());
        assertFalse(repository.isImageLiked(8).blockingFirst());
    }

    @Test
    public void favouriteAndLikeChecksLeaveTheDatabaseOpenForWorkOnAnotherThread() throws Exception {
        DataRepository repository = repository();
        ImageDetails photo = new ImageDetails("7", PHOTO, PHOTO + "?7", "HT", 5);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The second thread only reads, while the test thread writes favourites and loads them, so
        // both use the database at the same time.
        Thread checks = new Thread(() -> {
            try {
                for (int i = 0; i < 100; i++) {
                    repository.isImageAddedToFavourites(PHOTO + "?7").blockingFirst();
                    repository.isImageLiked(7).blockingFirst();
                }
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        checks.start();
        // Stops writing early if the reading thread has already finished, for example because it
        // failed.
        for (int i = 0; i < 100 && checks.isAlive(); i++) {
            repository.addImageToFavourites(photo).blockingFirst();
            repository.loadGalleryByType(GalleryType.FAVOURITES, true).blockingFirst();
        }
        checks.join();
        // An exception on another thread does not fail a JUnit test by itself, so it is kept in
        // failure and checked here.
        assertEquals(null, failure.get());
    }

    @Test
    public void favouritesAndLikesWorkAfterADatabaseUpgrade() {
        AppDbHelper helper = new AppDbHelper(app);
        // Runs the upgrade step from the current version to the next on the live database; the
        // repository calls after it must still work.
        helper.onUpgrade(helper.getWritableDatabase(), AppDbHelper.DATABASE_VERSION, AppDbHelper.DATABASE_VERSION + 1);
        assertTrue(repository().addImageToFavourites(new ImageDetails("7", PHOTO, PHOTO + "?7", "HT", 5)).blockingFirst());
        assertFalse(repository().isImageLiked(7).blockingFirst());
    }

    @Test
    public void aDownloadNeedsPermissionAndACreditAndSpendsExactlyOne() {
        DataRepository repository = repository();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Without WRITE_EXTERNAL_STORAGE the request stops at REQUEST_PERMISSION.
        assertEquals(ImageDownloadResult.REQUEST_PERMISSION, repository.imageDownload(bitmap, "7").blockingFirst().getResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission but 0 credits the result is NO_CREDIT, and the credit stays at 0 rather
        // than going below it.
        assertEquals(ImageDownloadResult.NO_CREDIT, repository.imageDownload(bitmap, "7").blockingFirst().getResult());
        assertEquals(0, AppPreference.getCredit(app));

        AppPreference.setKeyCredit(app, 3);
        File file = new File(Environment.getExternalStorageDirectory(), "FunApp/7.jpg");
        // On success the message is the saved path, FunApp/<uid>.jpg under external storage, here
        // FunApp/7.jpg.
        assertEquals(file.getPath(), repository.imageDownload(bitmap, "7").blockingFirst().getMessage());
        assertTrue(file.length() > 0);
        // One download spends exactly one credit: 3 becomes 2.
        assertEquals(2, AppPreference.getCredit(app));
    }

    @Test
    public void aDownloadThatCannotBeWrittenFails() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreference.setKeyCredit(app, 1);
        // A file where the download folder should be.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FunApp").createNewFile());
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The folder cannot be created because a file already has its name, so the save fails and
        // the result is FAIL.
        assertEquals(ImageDownloadResult.FAIL, repository().imageDownload(bitmap, "7").blockingFirst().getResult());
    }
}
