/*
 * Tests the rangefinder screen: the location permission prompt, accuracy text and status, marks
 * placed by taps with their distance labels and putting circles, and the GPS-off dialog. open
 * picks the rangefinder from the drawer and stores the fragment, its map and the map view in
 * fields that the other helpers read, so it must run before them. Tapping needs a fix first; each
 * mark's label is the leg from the previous point, starting at the fix, and the total sums all
 * legs. Expected values are computed here with the same spherical distance and feet factor, and
 * the fragment's private marker, circle and icon state is read by reflection.
 */
package com.bradedex.discgolfgps.fragments;

import static com.bradedex.discgolfgps.activities.MainActivityDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.activities.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangefinderFragmentTest {
    /**
     * Every fix in these tests is placed at this point unless a test moves it.
     */
    private static final LatLng FIX = new LatLng(45.5, -122.6);
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    /**
     * Set by open and read by every helper below.
     */
    private RangefinderFragment rangefinder;
    private GoogleMap map;
    private View mapView;

    /**
     * Opens the rangefinder through the drawer and keeps the fragment, map and map view for the
     * helpers.
     */
    private RangefinderFragment open(ActivityController<MainActivity> main) {
        clickDrawer(main.get(), R.id.rangefinder);
        rangefinder = (RangefinderFragment) screen(main.get());
        map = mapOf(rangefinder);
        mapView = mapView(rangefinder);
        return rangefinder;
    }

    private String shown(int id) {
        return text(rangefinder.getView(), id);
    }

    /** Taps the map dx, dy pixels from its centre and gives the point tapped. */
    private LatLng tapMap(int dx, int dy) {
        // The map position comes from the projection before the tap, so the returned point is the
        // one the fragment receives.
        Point spot = new Point(mapView.getWidth() / 2 + dx, mapView.getHeight() / 2 + dy);
        LatLng tapped = map.getProjection().fromScreenLocation(spot);
        tap(mapView, spot.x, spot.y);
        return tapped;
    }

    /** Whole feet along the legs from point to point. */
    private static String feet(LatLng... points) {
        double meters = 0;
        // Sums the distances between neighbouring points; fewer than two points gives 0.
        for (int i = 1; i < points.length; i++) meters += SphericalUtil.computeDistanceBetween(points[i - 1], points[i]);
        // Rounds metres times 3.28084 to whole feet: 100 m gives 328.
        return String.valueOf(Math.round(meters * 3.28084));
    }

    /** The label of the mark added or relabelled last. */
    private String lastLabel() {
        // Reads the text from the private icon generator, which holds the last label drawn.
        IconGenerator labels = field(rangefinder, "iconGenerator");
        return ((TextView) field(labels, "mTextView")).getText().toString();
    }

    private int marks() {
        return ((List<?>) field(map, "markers")).size();
    }

    private int circles() {
        return ((List<?>) field(map, "circles")).size();
    }

    private void click(String button) {
        // Finds the button by its content description and runs pending work, so the map reflects
        // the click before anything is asserted.
        byDescription(rangefinder.getView(), button).performClick();
        idle();
    }

    @Test
    public void asksForLocationThenOpensTheRangefinder() {
        MainActivity activity = launch(false).get();
        clickDrawer(activity, R.id.rangefinder);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Launched with false, choosing the rangefinder asks for location permission with request
        // code 0.
        assertEquals(0, request.requestCode);
        assertArrayEquals(LOCATION, request.requestedPermissions);
        // One denied permission in the result keeps the home screen.
        activity.onRequestPermissionsResult(0, LOCATION, new int[] { GRANTED, PackageManager.PERMISSION_DENIED });
        idle();
        assertTrue(screen(activity) instanceof HomeFragment);

        // Granting in the shadow makes the permission check pass when the result is handled again.
        shadowOf(app()).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(0, LOCATION, new int[] { GRANTED, GRANTED });
        idle();
        assertTrue(screen(activity) instanceof RangefinderFragment);
        assertEquals("Rangefinder", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aFixShowsItsAccuracyAndStatus() {
        open(launch(true));
        // Before any fix, the status shows that it is waiting and a waiting dialog is open.
        assertEquals(" WAITING FOR GPS...", shown(R.id.accuracy_status));
        Dialog waiting = latestDialog();
        assertTrue(waiting.isShowing());
        assertTrue(shows(waiting.getWindow().getDecorView(), "Waiting for GPS..."));

        simulateFix(fix(FIX.latitude, FIX.longitude, 4.6f));
        // 4.6 m times 3.28084 is 15.09, shown as ±15 feet.
        assertEquals(" Accuracy: ±15 feet", shown(R.id.accuracy_text));
        assertEquals(" (Excellent)", shown(R.id.accuracy_status));
        assertFalse(waiting.isShowing());
        // The first fix moves the camera to it at zoom 17 and closes the waiting dialog.
        assertEquals(FIX, map.getCameraPosition().target);
        assertEquals(17, map.getCameraPosition().zoom, 0);

        // a fix that comes before the map is ready: the camera goes to the first fix after it is
        MainActivity early = launch(true).get();
        ((NavigationView) early.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.rangefinder, 0);
        // The rangefinder was chosen without idling, so its map is not ready yet when this fix is
        // delivered straight to the fragment.
        RangefinderFragment earlyRangefinder = (RangefinderFragment) screen(early);
        earlyRangefinder.onLocationChanged(fix(FIX.latitude, FIX.longitude, 5));
        idle();
        simulateFix(fix(FIX.latitude, FIX.longitude, 5));
        // The fix after the map is ready still moves the camera to zoom 17.
        assertEquals(17, mapOf(earlyRangefinder).getCameraPosition().zoom, 0);
    }

    @Test
    public void accuracyStatusThresholdsAreInMetresWhateverTheUnitShown() {
        open(launch(true));
        float[] accuracies = { 10, 10.5f, 30, 30.5f };
        // The status limits are inclusive and in metres: 10 is Excellent, 10.5 and 30 are Fair,
        // 30.5 is Poor.
        String[] statuses = { " (Excellent)", " (Fair)", " (Fair)", " (Poor)" };
        for (int i = 0; i < accuracies.length; i++) {
            simulateFix(fix(FIX.latitude, FIX.longitude, accuracies[i]));
            assertEquals(statuses[i], shown(R.id.accuracy_status));
        }
        // The last fix, 30.5 m, shows as ±100 feet, since 30.5 × 3.28084 is 100.07.
        assertEquals(" Accuracy: ±100 feet", shown(R.id.accuracy_text));

        String[] units = { "yards", "miles", "meters", "kilometers" };
        // Yards and miles still show accuracy in feet; metres and kilometres show metres with one
        // decimal. The 4.6 m fix stays Excellent under every unit.
        String[] shown = { " Accuracy: ±15 feet", " Accuracy: ±15 feet", " Accuracy: ±4.6 meters",
                " Accuracy: ±4.6 meters" };
        for (int i = 0; i < units.length; i++) {
            setPreference("pref_units6", units[i]);
            simulateFix(fix(FIX.latitude, FIX.longitude, 4.6f));
            assertEquals(shown[i], shown(R.id.accuracy_text));
            assertEquals(" (Excellent)", shown(R.id.accuracy_status));
        }
    }

    @Test
    public void tapsAddLabelledMarksWithCirclesAndTheButtonsEditThem() {
        open(launch(true));
        simulateFix(fix(FIX.latitude, FIX.longitude, 5));

        LatLng a = tapMap(100, 0);
        // The first mark's label is its distance from the fix; the second mark's label is its
        // distance from the first mark.
        assertEquals(feet(FIX, a) + " ft", lastLabel());
        LatLng b = tapMap(0, -100);
        assertEquals(feet(a, b) + " ft", lastLabel());
        assertEquals(2, marks());
        assertEquals(2, circles());
        assertEquals(" Total Distance: " + feet(FIX, a, b) + " ft", shown(R.id.total_distance));

        // Undo removes the last mark and its circle, and the total drops back to the first leg.
        click("Undo");
        assertEquals(1, marks());
        assertEquals(1, circles());
        assertEquals(" Total Distance: " + feet(FIX, a) + " ft", shown(R.id.total_distance));

        // Mark adds a mark at the fix, so the new leg runs from the first mark back to the fix.
        click("Mark");
        assertEquals(feet(a, FIX) + " ft", lastLabel());
        assertEquals(2, marks());
        assertEquals(2, circles());
        assertEquals(" Total Distance: " + feet(FIX, a, FIX) + " ft", shown(R.id.total_distance));

        // With putting circles off, a new mark gets no circle: three marks, still two circles.
        setPreference("pref_putting_circle", false);
        tapMap(-100, 0);
        assertEquals(3, marks());
        assertEquals(2, circles());

        // Clear removes every mark and circle and resets the total to 0 ft.
        click("Clear");
        assertEquals(0, marks());
        assertEquals(0, circles());
        assertEquals(" Total Distance: 0 ft", shown(R.id.total_distance));
    }

    @Test
    public void theFirstLegFollowsTheFixAndTheTotalSumsTheLegs() {
        open(launch(true));
        tapMap(100, 0);
        // A tap before any fix adds no mark.
        assertEquals("no mark without a fix", 0, marks());

        simulateFix(fix(FIX.latitude, FIX.longitude, 5));
        LatLng a = tapMap(100, 0);
        LatLng b = tapMap(100, 100);
        LatLng c = tapMap(-100, 100);
        assertEquals(feet(b, c) + " ft", lastLabel());
        assertEquals(" Total Distance: " + feet(FIX, a, b, c) + " ft", shown(R.id.total_distance));

        // Moves the fix 0.0005° north, about 55.6 m.
        LatLng moved = new LatLng(45.5005, -122.6);
        simulateFix(fix(moved.latitude, moved.longitude, 5));
        // A new fix relabels the first mark with its distance from the moved fix, and the total
        // uses the moved start.
        assertEquals(feet(moved, a) + " ft", lastLabel());
        assertEquals(" Total Distance: " + feet(moved, a, b, c) + " ft", shown(R.id.total_distance));
    }

    @Test
    public void withTheGpsOffTheGpsDialogLeadsToTheLocationSettings() {
        // The GPS provider is disabled before launch, so the rangefinder meets it off.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<MainActivity> main = launch(true);
        MainActivity activity = main.get();
        open(main);
        // The fragment's private gpsDialog field holds the waiting dialog; it is kept to check
        // after rotation.
        Dialog waiting = ((DialogFragment) field(rangefinder, "gpsDialog")).getDialog();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotating to landscape must keep the same rangefinder instance and bring back the dialog
        // fragment tagged gpsDialog.
        main.configurationChange(landscape);
        idle();
        assertSame("the turned phone keeps the rangefinder", rangefinder, screen(activity));
        DialogFragment gpsDialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("gpsDialog");
        AlertDialog dialog = (AlertDialog) gpsDialog.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("GPS is off", dialogTitle(dialog));
        assertTrue(shows(waiting.getWindow().getDecorView(), "Waiting for GPS..."));
        // The negative button sets the status to GPS DISABLED and closes both the GPS-off dialog
        // and the waiting dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("GPS DISABLED", shown(R.id.accuracy_status));
        assertFalse(dialog.isShowing());
        assertFalse(waiting.isShowing());

        // After a pause and resume the dialog fragment is looked up again. Its positive button
        // opens the location source settings.
        main.pause().resume();
        idle();
        gpsDialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("gpsDialog");
        ((AlertDialog) gpsDialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
