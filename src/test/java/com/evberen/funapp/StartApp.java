package com.evberen.funapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evberen.funapp.data.ImageDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: plays the host's part only. It fills the stand-in database with sample photos, starts
 * the manifest's launcher activity, lets the splash screen finish, opens the activity it started
 * and prints what the main screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String photo = StartApp.class.getResource("/sample_photo.png").toString();
        Host.fillDatabase(100, photo);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        Class<? extends Activity> mainClass = Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> main = Robolectric.buildActivity(mainClass, next[0]).setup();
        Host.waitUntil(() -> true);
        Activity screen = main.get();
        TextView title = screen.findViewById(R.id.toolbar_title);
        RecyclerView grid = screen.findViewById(R.id.main_page_recycler_view);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + title.getText());
        System.out.println("Grid: " + grid.getAdapter().getItemCount() + " cells");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            View thumbnail = cell.findViewById(R.id.thumbnail_view);
            if (thumbnail != null) {
                ImageDetails details = (ImageDetails) thumbnail.getTag();
                TextView likes = cell.findViewById(R.id.support_number_tv);
                System.out.println("  photo " + details.getUid() + ", likes " + likes.getText());
            } else {
                System.out.println("  [" + ((TextView) cell.findViewById(R.id.load_more_button)).getText() + "]");
            }
        }
    }
}
