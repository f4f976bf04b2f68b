package com.bradedex.discgolfgps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.TestServer;
import com.bradedex.discgolfgps.retrofit.BradedexApi;
import com.bradedex.discgolfgps.retrofit.PdgaApi;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.bradedex.discgolfgps.retrofit.models.pdga.login.LoginResponse;
import com.bradedex.discgolfgps.search.GenericCourseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    static final String KEY = "com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void courseFromAListShowsItsDetails_ratings_directionsAndPdgaLink() throws Exception {
        Retrofit server = server(TestServer.pointAppAtServer(context));
        rate(server, 90002, "details-1", 3);
        rate(server, 90002, "details-2", 4);
        Intent listIntent = new Intent(context, GenericCourseListActivity.class)
                .putParcelableArrayListExtra(KEY, search(server, "foxglove"));
        GenericCourseListActivity listScreen = Robolectric.buildActivity(GenericCourseListActivity.class, listIntent).setup().get();
        ListView list = listScreen.findViewById(android.R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);

        CourseActivity course = Robolectric.buildActivity(CourseActivity.class,
                shadowOf(listScreen).getNextStartedActivity()).setup().get();
        waitFor(() -> text(course, R.id.rating_count).length() > 0 && stars(course) > 0);
        assertEquals("Pay To Play 24 Hole Course", text(course, R.id.course_activity_public_private_paid));
        assertEquals("8800 NE Foxglove Ln\nClubhouse entrance\nPortland, OR 97220", text(course, R.id.course_activity_address));
        assertEquals("Marco Ilves", text(course, R.id.course_activity_contact_name));
        assertEquals("503-555-0178", text(course, R.id.course_activity_contact_phone));
        assertEquals("(2)", text(course, R.id.rating_count));
        assertEquals(3.5f, stars(course), 0.01f);

        click(course, R.id.course_activity_directions_button);
        Intent directions = shadowOf(course).getNextStartedActivity();
        assertEquals("google.navigation:q=45.5630,-122.5940", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
        click(course, R.id.course_activity_pdga_link);
        Intent pdga = shadowOf(course).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdga.getAction());
        assertEquals("http://www.pdga.com/node/90002", pdga.getDataString());
    }

    @Test
    public void noContactRemovesItsViews_noStreet2Line_unreachableOrFailingServerShowsNoCount() throws Exception {
        ArrayList<Course> bluff = search(server(TestServer.pointAppAtServer(context)), "basalt");
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_bradedex_url", closedPortUrl()).commit();

        CourseActivity course = Robolectric.buildActivity(CourseActivity.class,
                new Intent(context, CourseActivity.class).putExtra(KEY, bluff.get(0))).setup().get();
        waitFor(() -> text(course, R.id.rating_count).length() > 0);
        assertEquals("(n/a)", text(course, R.id.rating_count));
        assertEquals("Private 18 Hole Course", text(course, R.id.course_activity_public_private_paid));
        assertEquals("4410 SW Basalt Bluff Dr\nBeaverton, OR 97005", text(course, R.id.course_activity_address));
        LinearLayout details = course.findViewById(R.id.course_activity_linear_layout);
        assertNull(details.findViewById(R.id.course_activity_contact_title));
        assertNull(details.findViewById(R.id.course_activity_contact_name));
        assertNull(details.findViewById(R.id.course_activity_contact_phone));

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_bradedex_url", TestServer.failingServerUrl(false)).commit();
        CourseActivity failing = Robolectric.buildActivity(CourseActivity.class,
                new Intent(context, CourseActivity.class).putExtra(KEY, bluff.get(0))).setup().get();
        waitFor(() -> text(failing, R.id.rating_count).length() > 0);
        assertEquals("(n/a)", text(failing, R.id.rating_count));
    }

    public static Retrofit server(String url) {
        return new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static void rate(Retrofit server, int courseId, String userId, float stars) throws Exception {
        BradedexApi.Rating rating = new BradedexApi.Rating();
        rating.courseId = courseId;
        rating.userId = userId;
        rating.rating = stars;
        assertTrue(server.create(BradedexApi.class).postRating(rating).execute().isSuccessful());
    }

    static ArrayList<Course> search(Retrofit server, String name) throws Exception {
        PdgaApi pdga = server.create(PdgaApi.class);
        LoginResponse login = pdga.login(new PdgaApi.LoginDetails("user", "secret")).execute().body();
        return pdga.courseNameSearch(login.getSession_name() + "=" + login.getSessid(), name, 100)
                .execute().body().getCourses();
    }

    static String text(CourseActivity course, int id) {
        return ((TextView) course.findViewById(id)).getText().toString();
    }

    static float stars(CourseActivity course) {
        return ((RatingBar) course.findViewById(R.id.course_activity_rating_bar)).getRating();
    }

    static void click(CourseActivity course, int id) {
        course.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address of a port that nothing listens on. */
    public static String closedPortUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Waits for the network while idling the main looper, for at most 5 seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
