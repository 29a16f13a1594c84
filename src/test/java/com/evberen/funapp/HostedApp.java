package com.evberen.funapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.ui.activities.MainActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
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

    /** The activities of the task, the one in front last; only that one is resumed. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * The app's background work runs at once on the thread that asks for it, so that the tests do
     * not depend on how fast the machine's threads are; its results still come back through the
     * main looper.
     */
    @Before
    public void runBackgroundWorkInLine() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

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

    /** Creates, starts and resumes the activity that the intent names, over the one in front. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            if (!screens.isEmpty()) {
                screens.get(screens.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller);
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

    /** Back: the activity in front closes, and the one below comes to the front again. */
    public void back() {
        screens.remove(screens.size() - 1).pause().stop().destroy();
        screens.get(screens.size() - 1).restart().resume().postResume();
        settle();
    }

    /** The user leaves the app for another one, then comes back to the activity in front. */
    public void leaveAndReturn() {
        screens.get(screens.size() - 1).pause().stop().restart().resume().postResume();
        settle();
    }

    /** The device turns: the activity in front is made anew, as on any configuration change. */
    public Activity turn() {
        ActivityController<? extends Activity> controller = screens.get(screens.size() - 1);
        controller.recreate();
        settle();
        return controller.get();
    }

    /** Starts the manifest's launcher activity and opens the screen that it goes on to. */
    public MainActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        MainActivity main = (MainActivity) openStarted(open(launch));
        settle();
        return main;
    }

    /** Picks an entry of the main screen's navigation drawer. */
    public static void pick(MainActivity main, int menuId) {
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(menuId, 0);
        settle();
    }

    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** What each cell of the main screen's grid shows: its photo, or null for the load-more cell. */
    public static List<ImageDetails> grid(Activity main) {
        RecyclerView recycler = (RecyclerView) main.findViewById(R.id.main_page_recycler_view);
        List<ImageDetails> cells = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View thumbnail = cell(main, i).findViewById(R.id.thumbnail_view);
            cells.add(thumbnail == null ? null : (ImageDetails) thumbnail.getTag());
        }
        return cells;
    }

    /** A cell of the main screen's grid as the adapter binds it for that position. */
    public static View cell(Activity main, int position) {
        RecyclerView recycler = (RecyclerView) main.findViewById(R.id.main_page_recycler_view);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text that a cell shows: its like count, or its button's word. */
    public static String cellText(Activity main, int position) {
        View cell = cell(main, position);
        View likes = cell.findViewById(R.id.like_number_layout);
        if (likes == null) {
            return ((TextView) cell.findViewById(R.id.load_more_button)).getText().toString();
        }
        return likes.getVisibility() == View.VISIBLE
                ? ((TextView) cell.findViewById(R.id.support_number_tv)).getText().toString() : "";
    }

    /** Taps a cell: its photo, or its load-more button. */
    public static void tap(Activity main, int position) {
        View cell = cell(main, position);
        View thumbnail = cell.findViewById(R.id.thumbnail_view);
        (thumbnail != null ? thumbnail : cell.findViewById(R.id.load_more_button)).performClick();
        settle();
    }

    /** An item of the activity's toolbar menu. */
    public static MenuItem menuItem(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Clicks an item of the activity's toolbar menu. */
    public static void clickMenu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /** The drawable resource that a menu item shows. */
    public static int icon(Activity activity, int id) {
        return shadowOf(menuItem(activity, id).getIcon()).getCreatedFromResId();
    }

    /** The dialog shown last on the activity, or null. */
    public static AlertDialog dialog(Activity activity) {
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("dialog");
        return fragment == null || fragment.getDialog() == null ? null : (AlertDialog) fragment.getDialog();
    }

    /** Clicks a button of the dialog; the dialog hands the click on through the main looper. */
    public static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        settle();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** What the app told Firebase Analytics, one line an event. */
    public static List<String> analytics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    /** Whether the app told Firebase Analytics of the event with that parameter, among others. */
    public static boolean logged(String event, String parameter) {
        for (String line : analytics()) {
            if (line.startsWith(event + " ") && line.contains(" " + parameter)) {
                return true;
            }
        }
        return false;
    }

    /** The process ends: its screens close, and its one Picasso goes with it. */
    @After
    public void endProcess() throws Exception {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().stop();
        }
        for (ActivityController<?> controller : screens) {
            controller.destroy();
        }
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        RxJavaPlugins.reset();
    }
}
