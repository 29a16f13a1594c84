package com.evberen.funapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evberen.funapp.data.ImageDetails;
import com.evberen.funapp.ui.activities.MainActivity;

import org.junit.Test;

/**
 * The start: plays the host's part only. It fills the stand-in database with sample photos, starts
 * the manifest's launcher activity, lets the splash screen finish, opens the activity it started
 * and prints what the main screen shows. Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends HostedApp {

    @Test
    public void start() {
        fillDatabase(100);
        MainActivity screen = startApp();

        TextView title = (TextView) screen.findViewById(R.id.toolbar_title);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.main_page_recycler_view);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + title.getText());
        System.out.println("Grid: " + grid.getAdapter().getItemCount() + " cells; the first shown:");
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
