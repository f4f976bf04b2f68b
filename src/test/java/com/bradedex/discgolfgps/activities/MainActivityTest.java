/*
 * Drives the main screen through its navigation drawer, its settings round trip and its app-rating
 * prompts, and checks what each step shows or starts. Every test starts the activity through the
 * driver's launch and reads the shown fragment, the dialogs and the started intents back through
 * Robolectric shadows. The settings test goes out to the settings activity, changes stored
 * preferences there and comes back, so the rangefinder must pick those values up on resume. The
 * rating test counts openings with the same tracker the activity reads, so the order of pause and
 * resume calls sets when the prompt shows.
 */
package com.bradedex.discgolfgps.activities;

import static com.bradedex.discgolfgps.activities.MainActivityDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.TestServer;
import com.bradedex.discgolfgps.fragments.CoursesMapFragment;
import com.bradedex.discgolfgps.fragments.HomeFragment;
import com.bradedex.discgolfgps.fragments.RangefinderFragment;
import com.bradedex.discgolfgps.layouts.activities.LayoutsActivity;
import com.bradedex.discgolfgps.nearby.NearbyCoursesActivity;
import com.bradedex.discgolfgps.players.activities.PlayerListActivity;
import com.bradedex.discgolfgps.scorecard.AppRatingPrefs;
import com.bradedex.discgolfgps.scorecard.ScorecardsActivity;
import com.bradedex.discgolfgps.search.CourseSearchActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.DecimalFormat;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs pending work and advances the drawer's scroll ten times, so an opening or closing slide
     * can finish before isDrawerOpen is checked.
     */
    private static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 10; i++) {
            idle();
            drawer.computeScroll(); // what each drawn frame does while the drawer slides
        }
    }

    @Test
    public void startShowsWhatsNewOnceAndEachDrawerItemOpensItsScreen() {
        // Only this first launch points the app at the test server; the second launch below shares
        // the same application.
        TestServer.pointAppAtServer(app());
        MainActivity first = launch(true).get();
        Dialog whatsNew = latestDialog();
        assertEquals("What's New - v3.4.0", dialogTitle(whatsNew));
        assertTrue(screen(first) instanceof HomeFragment);

        MainActivity activity = launch(true).get();
        // The second launch shows no What's New dialog: the latest dialog is still the object from
        // the first launch.
        assertSame("What's New again", whatsNew, latestDialog());

        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        int[] order = { R.id.home, R.id.rangefinder, R.id.courses, R.id.courses_list, R.id.courses_search,
                R.id.scorecard, R.id.players, R.id.layouts, R.id.settings };
        // The drawer menu must list its items in exactly this order; getItem works by position, so
        // any reordering fails here.
        for (int i = 0; i < order.length; i++) assertEquals(order[i], menu.getItem(i).getItemId());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar rather than one looked up by id; the open
        // drawer checked next is what proves one of them toggles it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        clickDrawer(activity, R.id.rangefinder);
        assertTrue(screen(activity) instanceof RangefinderFragment);
        // Choosing an item starts closing the drawer, so it must slide again before the closed
        // state can be checked.
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        clickDrawer(activity, R.id.courses);
        assertTrue(screen(activity) instanceof CoursesMapFragment);
        clickDrawer(activity, R.id.home);
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals("DiscBot", activity.getSupportActionBar().getTitle());

        // These items start separate activities instead of swapping the fragment.
        // getNextStartedActivity removes the intent it returns, so each pass sees only the intent
        // from its own click.
        Object[][] screens = { { R.id.courses_list, NearbyCoursesActivity.class },
                { R.id.courses_search, CourseSearchActivity.class }, { R.id.scorecard, ScorecardsActivity.class },
                { R.id.players, PlayerListActivity.class }, { R.id.layouts, LayoutsActivity.class },
                { R.id.settings, SettingsActivity.class } };
        for (Object[] item : screens) {
            clickDrawer(activity, (Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsChangeTheRangefindersUnitAndKeepTheScreenOn() {
        ActivityController<MainActivity> main = launch(true);
        MainActivity activity = main.get();
        clickDrawer(activity, R.id.rangefinder);
        RangefinderFragment rangefinder = (RangefinderFragment) screen(activity);
        simulateFix(fix(45.5, -122.6, 5));
        View map = mapView(rangefinder);
        // The tapped point is taken 100 pixels right of the map centre, and its position comes
        // from the projection before the tap, so the expected distance uses the same point the
        // fragment receives.
        Point spot = new Point(map.getWidth() / 2 + 100, map.getHeight() / 2);
        LatLng tapped = mapOf(rangefinder).getProjection().fromScreenLocation(spot);
        tap(map, spot.x, spot.y);
        double meters = SphericalUtil.computeDistanceBetween(new LatLng(45.5, -122.6), tapped);
        View root = rangefinder.getView();
        // Feet are metres times 3.28084, rounded to a whole number: a 30.48 m leg shows as 100 ft.
        assertEquals(" Total Distance: " + Math.round(meters * 3.28084) + " ft", text(root, R.id.total_distance));
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The keep-screen-on flag starts cleared; the settings change below must set it.
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);

        clickDrawer(activity, R.id.settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Pausing and stopping the main activity stands for the settings screen covering it.
        main.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        PreferenceFragment screen = (PreferenceFragment) settings.get().getFragmentManager()
                .findFragmentById(R.id.settings_content);
        ((ListPreference) screen.findPreference("pref_units6")).setValue("meters");
        ((CheckBoxPreference) screen.findPreference("pref_wake_lock")).setChecked(true);
        ((ListPreference) screen.findPreference("pref_markerColor")).setValue("3");
        // The settings screen is closed and the main activity brought back, so its restart and
        // resume have to read the new preferences.
        settings.pause().stop().destroy();
        main.restart().start().resume();
        idle();

        // In metres the same leg shows with at most one decimal under the "#.#" pattern: 30.48 m
        // shows as 30.5.
        assertEquals(" Total Distance: " + new DecimalFormat("#.#").format(meters) + " m",
                text(root, R.id.total_distance));
        // The 5 m accuracy of the fix now shows in metres as well.
        assertEquals(" Accuracy: ±5 meters", text(root, R.id.accuracy_text));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & keepOn);
        // Reads the private icon generator by reflection; its background colour shows the marker
        // colour chosen in settings.
        IconGenerator newMarks = field(rangefinder, "iconGenerator");
        assertEquals("new marks in the chosen red", 0xffcc0000, (int) field(field(newMarks, "mBackground"), "mColor"));
    }

    @Test
    public void reviewPromptOnEveryTenthOpeningWithItsOkAndNoPaths() {
        // Uses the same counter the activity reads, so openings recorded here count toward the
        // prompt.
        AppRatingPrefs tracker = new AppRatingPrefs(app());
        for (int i = 0; i < 8; i++) tracker.incrementTimesUserOpenedApp();
        ActivityController<MainActivity> main = launch(false);
        MainActivity activity = main.get();
        // Launched with false, the first screen is still the What's New dialog, not the review
        // prompt.
        assertEquals("What's New - v3.4.0", dialogTitle(latestDialog()));

        // The test expects the prompt on this resume: eight openings recorded above, plus the
        // launch and this resume, make ten.
        main.pause().resume();
        AlertDialog review = (AlertDialog) latestDialog();
        assertEquals("Thanks for using DiscBot", dialogTitle(review));
        // The positive button marks the app as rated and starts a view intent whose data is
        // checked below.
        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(tracker.isRated());
        assertEquals("market://details?id=com.bradedex.discgolfgps",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Once rated, ten more openings bring no new dialog: the latest dialog is still the one
        // already answered.
        for (int i = 0; i < 10; i++) main.pause().resume();
        assertSame("asked again once rated", review, latestDialog());

        // Clearing the rated flag lets the prompt come back. Nine openings bring no new dialog and
        // the tenth brings a new one.
        tracker.setHasRated(false);
        for (int i = 0; i < 9; i++) main.pause().resume();
        assertSame("asked before the tenth opening", review, latestDialog());
        main.pause().resume();
        review = (AlertDialog) latestDialog();
        // The negative button records that feedback was given and opens a second dialog asking for
        // an email.
        review.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(tracker.isFeedbackGiven());
        AlertDialog feedback = (AlertDialog) latestDialog();
        assertEquals("What can we do better? Please tell us in an email.", dialogTitle(feedback));
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The email intent arrives wrapped in a chooser, so the inner intent is read from the
        // chooser's extra before its mailto address is checked.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@mail.example", email.getData().getSchemeSpecificPart());
    }
}
