/*
 * Drives MainActivity as a user would: it starts the app over a filled database, picks drawer
 * entries, taps grid cells, and checks the title, the photos behind each grid cell, the cell
 * texts, the empty message and the dialogs.
 */
package com.evberen.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.ui.activities.MainActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 2 and 3: browsing the galleries from the drawer, and paging through them. */
public class GalleryTest extends HostedApp {

    @Test
    public void drawerPicksShowTheirGalleryUnderTheirTitle() {
        fillDatabase(100);
        MainActivity main = startApp();

        pick(main, R.id.menu_new);
        assertEquals("Newest", title(main));
        List<ImageDetails> newest = grid(main);
        // With 100 photos, the newest page shows uids 99 down to 80.
        assertEquals("99", newest.get(0).getUid());
        assertEquals("80", newest.get(19).getUid());
        // Newest cells show no text, unlike popular cells, which show their like count.
        assertEquals("", cellText(main, 0));

        pick(main, R.id.menu_hot);
        assertEquals("Hot", title(main));
        for (ImageDetails photo : grid(main).subList(0, 20)) {
            assertEquals("HT", photo.getCategory());
        }
        pick(main, R.id.menu_asian);
        for (ImageDetails photo : grid(main).subList(0, 20)) {
            assertEquals("AS", photo.getCategory());
        }

        pick(main, R.id.menu_random);
        Set<String> random = new HashSet<>();
        for (ImageDetails photo : grid(main).subList(0, 20)) {
            random.add(photo.getUid());
        }
        // Twenty distinct uids mean the random page has no repeats.
        assertEquals(20, random.size());

        pick(main, R.id.menu_favourites);
        assertEquals("Favourites", title(main));
        // No favourites have been added, so the empty message shows; picking popular hides it
        // again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_empty_message).getVisibility());

        pick(main, R.id.menu_pop);
        assertEquals(View.GONE, main.findViewById(R.id.list_empty_message).getVisibility());
        assertEquals("101", cellText(main, 0));
    }

    @Test
    public void aFailedLoadShowsADialog() {
        fillDatabase(100);
        MainActivity main = startApp();
        // The network is cut after the app has started, so only the next load sees it.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        pick(main, R.id.menu_new);
        assertEquals(main.getString(R.string.general_dialog_no_network_error), message(dialog(main)));
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilAShortPageEndsThePaging() {
        fillDatabase(30);
        MainActivity main = startApp();
        pick(main, R.id.menu_new);
        // With 30 photos the first page fills cells 0 to 19, and cell 20 is the load-more cell.
        assertEquals("Load more", cellText(main, 20));

        loadMore(main);
        List<ImageDetails> cells = grid(main);
        // The second page holds only 10 photos, and because it is short no load-more cell follows:
        // 20 + 10 = 30 cells.
        assertEquals(30, cells.size());
        for (int i = 0; i < 30; i++) {
            assertEquals(String.valueOf(29 - i), cells.get(i).getUid());
        }

        pick(main, R.id.menu_random);
        // The random gallery's extra cell reads Shuffle instead of Load more.
        assertEquals("Shuffle", cellText(main, 20));
    }

    @Test
    public void popularPagesGoOnWithoutRepeatsInLikeOrder() {
        fillDatabase(100);
        MainActivity main = startApp();
        loadMore(main);
        loadMore(main);

        List<ImageDetails> cells = grid(main);
        // Three pages of 20 fill cells 0 to 59, and cell 60 is the null load-more cell.
        assertEquals(61, cells.size());
        assertNull(cells.get(60));
        Set<String> uids = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            assertTrue(uids.add(cells.get(i).getUid()));
            // Each like count must be strictly lower than the one before it, across all three
            // pages.
            assertTrue(i == 0 || cells.get(i - 1).getSupport() > cells.get(i).getSupport());
        }
    }

    @Test
    public void popularThumbnailsShowTheirLikesPlainInThousandsAndInMillions() {
        fillDatabase(100);
        DatabaseReference gallery = FirebaseDatabase.getInstance().getReference().child("gallery");
        gallery.child("0/support").setValue(2500000);
        gallery.child("1/support").setValue(1500);
        gallery.child("2/support").setValue(1000);
        MainActivity main = startApp();

        // 2500000 shows as 2.50M and 1500 as 1.50K, while 1000 stays plain, so the K form starts
        // only above 1000.
        assertEquals("2.50M", cellText(main, 0));
        assertEquals("1.50K", cellText(main, 1));
        assertEquals("1000", cellText(main, 2));
    }

    private static void loadMore(MainActivity main) {
        List<ImageDetails> cells = grid(main);
        // The last cell of a page that can go on is null; tapping it loads the next page.
        assertNull(cells.get(cells.size() - 1));
        tap(main, cells.size() - 1);
    }
}
