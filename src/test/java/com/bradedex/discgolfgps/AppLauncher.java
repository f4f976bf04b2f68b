package com.bradedex.discgolfgps;

import android.view.Menu;

import com.bradedex.discgolfgps.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): Robolectric is the app's host here. Starts the replacement server, points the
 * URL settings at it, launches MainActivity as Android launches its launcher activity, and prints what
 * the first screen shows. Not a test: run it by name (mvn test -Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        String server = TestServer.pointAppAtServer(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.design.widget.NavigationView drawer = activity.findViewById(R.id.navigation_view);
        StringBuilder shown = new StringBuilder("Replacement server: " + server + "\n");
        shown.append("Toolbar: ").append(activity.getSupportActionBar().getTitle()).append("\nDrawer:\n");
        Menu menu = drawer.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            shown.append("  ").append(menu.getItem(i).getTitle()).append("\n");
        }
        System.out.println(shown);
    }
}
