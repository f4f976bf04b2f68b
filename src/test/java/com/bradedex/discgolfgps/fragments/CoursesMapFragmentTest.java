/*
 * Checks the courses map screen: courses loaded around the device location, a search moved to a
 * tapped spot, marker info windows and map types. Each test launches the main activity and opens
 * the map from the drawer, then waits on text shown in the fragment's view. The helpers read the
 * map's private marker list and scan the activity's fragments for the loading dialog, so every
 * check also confirms the loading dialog is gone. The failure test runs one launch for each broken
 * server URL stored in preferences.
 */
package com.bradedex.discgolfgps.fragments;

import static com.bradedex.discgolfgps.activities.CourseActivityTest.closedPortUrl;
import static com.bradedex.discgolfgps.activities.MainActivityDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.TestServer;
import com.bradedex.discgolfgps.activities.MainActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoursesMapFragmentTest {

    /**
     * Returns the first marker on the map whose title matches, read from the map's private marker
     * list, or null when none has that title.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : (List<Marker>) field(map, "markers")) {
            if (title.equals(marker.getTitle())) return marker;
        }
        return null;
    }

    /**
     * A loading dialog is present while any LoadingDialogFragment is attached to the activity's
     * framework fragment manager.
     */
    private static boolean loading(MainActivity activity) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof LoadingDialogFragment) return true;
        }
        return false;
    }

    @Test
    public void showsTheCoursesNearTheLocationAndNearATap() {
        TestServer.pointAppAtServer(app());
        // The last known location is set before launch, so the first search is centred there.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(45.52, -122.66, 5));
        MainActivity activity = launch(true).get();
        clickDrawer(activity, R.id.courses);
        final CoursesMapFragment coursesMap = (CoursesMapFragment) screen(activity);
        final GoogleMap map = mapOf(coursesMap);
        waitFor(() -> shows(coursesMap.getView(), "Found 12 courses"));
        assertTrue(shows(coursesMap.getView(), "Found 12 courses"));
        // The camera starts on that location at zoom 9.
        assertEquals(new LatLng(45.52, -122.66), map.getCameraPosition().target);
        assertEquals(9, map.getCameraPosition().zoom, 0);
        assertFalse(loading(activity));

        // After zooming in, the test waits until the marker exists and sits at its course position
        // before using it.
        map.animateCamera(CameraUpdateFactory.zoomTo(14));
        waitFor(() -> marker(map, "Cedar Hollow Park") != null
                && marker(map, "Cedar Hollow Park").getPosition().equals(new LatLng(45.512, -122.658)));
        Marker cedar = marker(map, "Cedar Hollow Park");
        // The marker's screen point comes from the map projection, so the tap lands on it.
        Point spot = map.getProjection().toScreenLocation(cedar.getPosition());
        View mapView = mapView(coursesMap);
        tap(mapView, spot.x, spot.y);
        assertTrue(cedar.isInfoWindowShown());
        // The info window view is held in a private field of the map wrapper layout, so it is read
        // by reflection.
        View window = field(activity.findViewById(R.id.map_wrapper_layout), "infoWindow");
        assertEquals("Cedar Hollow Park", text(window, R.id.course_title));
        window.findViewById(R.id.pdga_course_link).performClick();
        // The course link in the info window starts a view intent whose URL is checked.
        assertEquals("http://www.pdga.com/node/90001", shadowOf(activity).getNextStartedActivity().getDataString());

        // The map position for the point (10, 10) is taken before the tap, because the tap moves
        // the camera.
        final LatLng there = map.getProjection().fromScreenLocation(new Point(10, 10));
        tap(mapView, 10, 10);
        // Tapping open map centres the camera there and searches again at zoom 9; the loading
        // dialog must be gone afterwards.
        waitFor(() -> there.equals(map.getCameraPosition().target));
        assertEquals(there, map.getCameraPosition().target);
        assertEquals(9, map.getCameraPosition().zoom, 0);
        assertFalse(loading(activity));

        shadowOf(activity).clickMenuItem(R.id.terrain);
        // The terrain menu item sets the map type to hybrid and the normal item sets it back.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, (int) (Integer) field(map, "mapType"));
        shadowOf(activity).clickMenuItem(R.id.normal);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, (int) (Integer) field(map, "mapType"));
    }

    @Test
    public void leavingTheMapBeforeAnythingLoadedDoesNotCrash() {
        TestServer.pointAppAtServer(app());
        MainActivity activity = launch(true).get();
        clickDrawer(activity, R.id.courses);
        assertTrue(screen(activity) instanceof CoursesMapFragment);
        clickDrawer(activity, R.id.home);
        assertTrue(screen(activity) instanceof HomeFragment);

        // the app is left while the map itself is still loading
        ActivityController<MainActivity> main = launch(true);
        ((NavigationView) main.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.courses, 0);
        // The courses item is chosen with no idle in between, so the activity is stopped and
        // started again before the map has loaded.
        main.pause().stop();
        main.start().resume();
        idle();
        // After returning, the courses map is still the screen shown.
        assertTrue(screen(main.get()) instanceof CoursesMapFragment);
    }

    @Test
    public void aFailedLoadClosesTheLoadingAndSaysSo() throws Exception {
        TestServer.pointAppAtServer(app());
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(45.52, -122.66, 5));
        // no connection, an error status for the login, an error status for the search
        for (String url : new String[] { closedPortUrl(), TestServer.failingServerUrl(false), TestServer.failingServerUrl(true) }) {
            // Stores the broken URL before launching, so each new activity reads it.
            setPreference("pref_pdga_url", url);
            MainActivity activity = launch(true).get();
            clickDrawer(activity, R.id.courses);
            CoursesMapFragment coursesMap = (CoursesMapFragment) screen(activity);
            // Each failure must end with the error text shown and no loading dialog left behind.
            waitFor(() -> shows(coursesMap.getView(), "Something didn't work, try again later."));
            assertTrue(shows(coursesMap.getView(), "Something didn't work, try again later."));
            assertFalse(loading(activity));
        }
    }
}
