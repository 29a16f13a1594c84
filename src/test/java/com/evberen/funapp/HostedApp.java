package com.evberen.funapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evberen.funapp.ui.activities.MainActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the start and the tests: the database content, activities started the way
 * Android starts them, time passing on the main looper while the app's background work runs, and
 * a new process for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedApp {
    /** A photo on disk that every sample photo shows. */
    public static final String PHOTO = HostedApp.class.getResource("/sample_photo.png").toString();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Puts photos "0".."count-1" and the app info in the database, as its owner would. */
    public static void fillDatabase(int count) {
        Map<String, Object> gallery = new HashMap<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> photo = new HashMap<>();
            photo.put("imageUrl", PHOTO);
            photo.put("thumbnailUrl", PHOTO + "?thumbnail=" + i);
            photo.put("category", i % 2 == 0 ? "AS" : "HT");
            photo.put("support", 1 + (i * 37) % 101);
            gallery.put(String.valueOf(i), photo);
        }
        Map<String, Object> appInfo = new HashMap<>();
        appInfo.put("totalItem", count);
        appInfo.put("splashScreen", PHOTO);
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
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work that runs on its own and ends: give it time, then let the looper run. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            waitUntil(() -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that the given one started last. */
    public Activity openStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    /** Starts the manifest's launcher activity and opens the screen that it goes on to. */
    public MainActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        MainActivity main = (MainActivity) openStarted(open(launch));
        settle();
        return main;
    }

    /** The process ends: its screens close, and its one Picasso goes with it. */
    @After
    public void endProcess() throws Exception {
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
