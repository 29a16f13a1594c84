/*
 * Drives the photo detail screen opened from a tap on the main screen's grid: its pager and zoom
 * hint, the favourite and like buttons, downloading with its permission and credit dialogs, and
 * setting the wallpaper. Helpers open the detail and optionally wait for the zoom hint, read a
 * pager page through its fragment tag, and read a photo's like count straight from the database.
 * Each test fills 100 photos and starts the app first; state that must outlive a screen is checked
 * by going back and opening the photo again, or by picking the favourites list.
 */
package com.evberen.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.data.source.local.AppPreference;
import com.evberen.funapp.ui.activities.MainActivity;
import com.evberen.funapp.ui.activities.PhotoDetailActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

/** Jobs 4 to 8: the photo detail screen and its toolbar actions. */
public class PhotoDetailTest extends HostedApp {

    /**
     * The grid tap only records a started intent; openStarted turns it into the running detail
     * activity over the main screen, and settle lets its first loading finish.
     */
    private PhotoDetailActivity openDetail(MainActivity main, int position) {
        tap(main, position);
        PhotoDetailActivity detail = (PhotoDetailActivity) openStarted(main);
        settle();
        return detail;
    }

    /** Opens the detail of the photo at that position, once its zoom hint has come and gone. */
    private PhotoDetailActivity openShownDetail(MainActivity main, int position) {
        PhotoDetailActivity detail = openDetail(main, position);
        // Loops the main looper until the hint is marked as displayed, so its delayed show and
        // hide have run before the test acts on the toolbar.
        waitUntil(() -> AppPreference.isZoomIndicatorDisplayed(detail));
        return detail;
    }

    private static View page(PhotoDetailActivity detail, int position) {
        // Only pages the pager has created carry a fragment with this tag; for any other position
        // the lookup gives null and the getView call throws.
        return detail.getSupportFragmentManager().findFragmentByTag("fragment:" + position).getView();
    }

    /**
     * Returns what the array holds when addListenerForSingleValueEvent returns, so it relies on
     * the listener having run by then; if it has not, or the read is cancelled, the result is 0.
     * The one-element array lets the anonymous listener write the value.
     */
    private static int storedSupport(String uid) {
        int[] support = new int[1];
        FirebaseDatabase.getInstance().getReference().child("gallery").child(uid).child("support")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        support[0] = dataSnapshot.getValue(Integer.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        return support[0];
    }

    @Test
    public void thePagerOpensAtTheTappedPhotoShowsTheZoomHintOnceAndSwipesRefreshTheIcons() {
        fillDatabase(100);
        MainActivity main = startApp();
        PhotoDetailActivity detail = openDetail(main, 2);

        ViewPager pager = (ViewPager) detail.findViewById(R.id.image_view_paper);
        // The pager opens at the tapped grid position, here 2.
        assertEquals(2, pager.getCurrentItem());
        View hint = page(detail, 2).findViewById(R.id.pinch_to_zoom_text);
        // First the hint must appear, then it must go away on its own; only after that is it
        // marked as displayed.
        waitUntil(() -> hint.getVisibility() == View.VISIBLE);
        waitUntil(() -> hint.getVisibility() == View.GONE);
        assertTrue(AppPreference.isZoomIndicatorDisplayed(detail));

        // Marks photo 2 as a favourite, then swipes away and back: page 3 shows the empty heart
        // and page 2 the filled one, so the icon follows the current page.
        clickMenu(detail, R.id.action_add_list);
        pager.setCurrentItem(3);
        settle();
        assertEquals(R.drawable.ic_favorite_border_white_24dp, icon(detail, R.id.action_add_list));
        // Page 4 exists as the neighbour of page 3, and its hint stays hidden because the hint has
        // been shown once already.
        assertEquals(View.GONE, page(detail, 4).findViewById(R.id.pinch_to_zoom_text).getVisibility());
        pager.setCurrentItem(2);
        settle();
        assertEquals(R.drawable.ic_favorite_white_24dp, icon(detail, R.id.action_add_list));
    }

    @Test
    public void aTurnedDetailScreenShowsEachPageOnce() {
        fillDatabase(100);
        MainActivity main = startApp();
        openShownDetail(main, 2);

        PhotoDetailActivity turned = (PhotoDetailActivity) turn();
        ViewPager pager = (ViewPager) turned.findViewById(R.id.image_view_paper);
        assertEquals(2, pager.getCurrentItem());
        // At item 2 the pager holds the current page and one neighbour on each side, so 3
        // children; pages added a second time after the recreation would make this larger.
        assertEquals(3, pager.getChildCount());
    }

    @Test
    public void theHeartAddsAndRemovesTheFavouriteThatTheFavouritesGalleryLists() {
        fillDatabase(100);
        MainActivity main = startApp();
        // The uid is read from the grid before opening, to compare with what the favourites list
        // and analytics show later.
        String uid = grid(main).get(1).getUid();
        PhotoDetailActivity detail = openShownDetail(main, 1);

        clickMenu(detail, R.id.action_add_list);
        assertEquals(R.drawable.ic_favorite_white_24dp, icon(detail, R.id.action_add_list));
        assertTrue(analytics().contains("save_favourite item_id=" + uid));
        back();
        pick(main, R.id.menu_favourites);
        List<ImageDetails> favourites = grid(main);
        // Exactly one favourite, the one just added, must be listed.
        assertEquals(1, favourites.size());
        assertEquals(uid, favourites.get(0).getUid());

        // In the favourites list the saved photo sits at position 0.
        PhotoDetailActivity favourite = openDetail(main, 0);
        assertEquals(R.drawable.ic_favorite_white_24dp, icon(favourite, R.id.action_add_list));
        clickMenu(favourite, R.id.action_add_list);
        assertEquals(R.drawable.ic_favorite_border_white_24dp, icon(favourite, R.id.action_add_list));
        assertTrue(analytics().contains("remove_favourite item_id=" + uid));
        back();
        pick(main, R.id.menu_favourites);
        // After the removal the favourites list is empty and shows its empty message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_empty_message).getVisibility());
    }

    @Test
    public void theThumbWritesOneMoreLikeThatStaysWhenThePhotoIsOpenedAgain() {
        fillDatabase(100);
        MainActivity main = startApp();
        // Read before the click, so its support is the count before the like; if that were 38, the
        // database must hold 39 afterwards.
        ImageDetails photo = grid(main).get(0);
        PhotoDetailActivity detail = openShownDetail(main, 0);
        assertTrue(menuItem(detail, R.id.action_like).isEnabled());

        clickMenu(detail, R.id.action_like);
        assertEquals(photo.getSupport() + 1, storedSupport(photo.getUid()));
        assertEquals(R.drawable.ic_thumb_up_white_24dp, icon(detail, R.id.action_like));
        // One like per photo: the button is disabled after the click and stays so when the photo
        // is opened again.
        assertFalse(menuItem(detail, R.id.action_like).isEnabled());

        back();
        PhotoDetailActivity again = openDetail(main, 0);
        assertEquals(R.drawable.ic_thumb_up_white_24dp, icon(again, R.id.action_like));
        assertFalse(menuItem(again, R.id.action_like).isEnabled());
    }

    @Test
    public void downloadAsksPermissionThenEarnsACreditAndSavesThePhoto() {
        fillDatabase(100);
        MainActivity main = startApp();
        String uid = grid(main).get(0).getUid();
        PhotoDetailActivity detail = openShownDetail(main, 0);

        clickMenu(detail, R.id.action_download);
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Answers the request by hand as the system would: the permission is granted to the app,
        // and the result is passed with the request's own code.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();

        // No credit yet: the rules come first, then the video earns 10 / 5 = 2 and the download spends one.
        assertEquals(detail.getString(R.string.earn_credits_description), message(dialog(detail)));
        click(dialog(detail), DialogInterface.BUTTON_POSITIVE);
        // The photo is expected under the external storage directory, in FunApp, named by its uid
        // with a jpg suffix.
        File saved = new File(Environment.getExternalStorageDirectory(), "FunApp/" + uid + ".jpg");
        assertTrue(saved.length() > 0);
        // The video earned 2 credits and the download spent one, leaving 1.
        assertEquals(1, AppPreference.getCredit(detail));
        assertEquals(String.format(detail.getString(R.string.image_save_success), saved.getPath()),
                message(dialog(detail)));
        assertTrue(logged("image_download", "item_id=" + uid));
    }

    @Test
    public void aCancelledPermissionRequestIsTakenAsADenial() {
        fillDatabase(100);
        MainActivity main = startApp();
        PhotoDetailActivity detail = openShownDetail(main, 0);

        clickMenu(detail, R.id.action_download);
        // A request that is cancelled comes back with both arrays empty.
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);
        settle();
        // An empty result counts as a denial, so the dialog asking for the permission again is
        // shown.
        assertEquals(detail.getString(R.string.need_write_permission_message_again), message(dialog(detail)));
    }

    @Test
    @Config(shadows = DeviceWallpaper.class)
    public void wallpaperIsSetBehindALoadingDialog() {
        fillDatabase(100);
        // Photo 60's image address now points at a file that does not exist, so loading it fails.
        FirebaseDatabase.getInstance().getReference().child("gallery/60/imageUrl").setValue(PHOTO + ".missing");
        MainActivity main = startApp();
        // Photo 60 cannot be loaded: its page shows the broken-image icon, which is no wallpaper.
        PhotoDetailActivity broken = openDetail(main, 1);
        ImageView photo = (ImageView) page(broken, 1).findViewById(R.id.iv_photo);
        // Waits until the page shows a drawable, which for the failed load is the broken-image
        // icon.
        waitUntil(() -> photo.getDrawable() != null);
        clickMenu(broken, R.id.action_wallpaper);
        // Neither a wallpaper nor a loading dialog may appear for the broken image.
        assertTrue(DeviceWallpaper.wallpaper == null && dialog(broken) == null);
        // Waits for the hint on this screen before going back, so none of its delayed work is left
        // pending.
        waitUntil(() -> AppPreference.isZoomIndicatorDisplayed(broken));
        back();

        PhotoDetailActivity detail = openShownDetail(main, 0);

        clickMenu(detail, R.id.action_wallpaper);
        // The wallpaper is set in the background, so the test waits until the result dialog is
        // there.
        waitUntil(() -> dialog(detail) != null);
        assertEquals(detail.getString(R.string.wallpaper_set_success), message(dialog(detail)));
        assertTrue(DeviceWallpaper.wallpaper != null);
        assertTrue(logged("set_wallpaper", "item_id=" + grid(main).get(0).getUid()));
        // The loading fragment must be gone once the result dialog is shown.
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("loading") == null);
    }
}
