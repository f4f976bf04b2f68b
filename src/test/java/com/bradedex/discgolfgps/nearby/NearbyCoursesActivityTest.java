/*
 * Runs the nearby-courses screen against the test server. Two ratings are posted for course 90006
 * and a last known GPS fix is planted. The built activity is then expected to fill its
 * RecyclerView with courses, drive times from the Distance Matrix and rating averages. A tap on a
 * row must start CourseActivity with that row's Course as a parcelable extra. A second activity,
 * with the Google API URL pointed at a failing server, checks that ratings still arrive when drive
 * times do not.
 */
package com.bradedex.discgolfgps.nearby;

import static com.bradedex.discgolfgps.activities.CourseActivityTest.rate;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.server;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.TestServer;
import com.bradedex.discgolfgps.activities.CourseActivity;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class NearbyCoursesActivityTest {

    @Test
    public void nearbyListShowsDriveTimesAndRatings_andOpensTheTappedCourse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Retrofit server = server(TestServer.pointAppAtServer(app));
        // Ratings of 4 and 5 on one course give the first row an average of 4.5 from a count of 2.
        rate(server, 90006, "nearby-1", 4);
        rate(server, 90006, "nearby-2", 5);

        // standing at Live Oak Park, Austin
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2840);
        here.setLongitude(-97.7330);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        NearbyCoursesActivity activity = Robolectric.buildActivity(NearbyCoursesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.nearby_courses_list);
        // The list fills from network calls after setup returns, so the test polls until more than
        // one row is laid out; checking earlier would see an empty list.
        waitFor(() -> list.getChildCount() > 1);

        // Twelve items come back from the test server for this position, though only laid-out
        // children can be read below.
        assertEquals(12, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Live Oak Park", text(first, R.id.name));
        assertEquals("18 holes", text(first, R.id.holes));
        assertEquals("Austin, Texas", text(first, R.id.city));
        assertEquals("1 min away", text(first, R.id.distance));
        assertEquals("(2)", text(first, R.id.ratingCount));
        assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.rating)).getRating(), 0.01f);
        View second = list.getChildAt(1);
        assertEquals("Pecan Creek Links", text(second, R.id.name));
        // The second row, 8 minutes away, has no ratings, so it shows a count of (0) and no stars.
        assertEquals("8 mins away", text(second, R.id.distance));
        assertEquals("(0)", text(second, R.id.ratingCount));
        assertEquals(0f, ((RatingBar) second.findViewById(R.id.rating)).getRating(), 0.01f);

        // Clicking the second row, not the first, proves the extra carries the tapped course: its
        // node id is 90008, not the rated 90006.
        second.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), opened.getComponent().getClassName());
        Course course = opened.getParcelableExtra("com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course");
        assertEquals("90008", course.getCourse_node_nid());

        // an error status from the Distance Matrix leaves the list without drive times
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_google_api_url", TestServer.failingServerUrl(false)).commit();
        // The preference was written with commit(), which writes at once, so this second activity
        // starts with the failing URL.
        RecyclerView noDriveTimes = Robolectric.buildActivity(NearbyCoursesActivity.class).setup().get()
                .findViewById(R.id.nearby_courses_list);
        waitFor(() -> noDriveTimes.getChildCount() > 1);
        // The first row still shows its two ratings, so the rating request does not hang on the
        // drive-time call succeeding.
        assertEquals("(2)", text(noDriveTimes.getChildAt(0), R.id.ratingCount));
    }

    /**
     * Reads the text of a TextView inside a list row by view id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
