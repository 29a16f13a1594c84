package com.evberen.funapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the start and the tests: the database content, and time passing on the main
 * looper while the app's background work runs.
 */
public final class Host {

    private Host() {
    }

    /** Puts photos "0".."count-1" and the app info in the database, as its owner would. */
    public static void fillDatabase(int count, String imageUrl) {
        Map<String, Object> gallery = new HashMap<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> photo = new HashMap<>();
            photo.put("imageUrl", imageUrl);
            photo.put("thumbnailUrl", imageUrl + "?thumbnail=" + i);
            photo.put("category", i % 2 == 0 ? "AS" : "HT");
            photo.put("support", 1 + (i * 37) % 101);
            gallery.put(String.valueOf(i), photo);
        }
        Map<String, Object> appInfo = new HashMap<>();
        appInfo.put("totalItem", count);
        appInfo.put("splashScreen", imageUrl);
        Map<String, Object> root = new HashMap<>();
        root.put("gallery", gallery);
        root.put("appInfo", appInfo);
        FirebaseDatabase.getInstance().getReference().setValue(root);
    }

    /** Lets the main looper run, its clock move on, and background threads work, until done. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
