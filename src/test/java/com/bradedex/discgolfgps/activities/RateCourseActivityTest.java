/*
 * Takes a course from the search results of a local test server and sends its rating through the
 * course and rating screens. The course intent is built by searching for a course by name and is
 * then reused to open every screen. One test rates as a signed-in user and then reopens the course
 * to see its count and average change. The other is refused while signed out, then sends a rating
 * to an unreachable server and checks that the rating screen stays open. Sign-in goes through the
 * test hook on FirebaseAuth and is cleared after each test.
 */
package com.bradedex.discgolfgps.activities;

import static com.bradedex.discgolfgps.activities.CourseActivityTest.KEY;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.click;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.closedPortUrl;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.search;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.server;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.stars;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.text;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.TestServer;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateCourseActivityTest {
    /**
     * One application context serves the preference edits, the test server setup and the intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Signs out after every test so that a user signed in by one test cannot change another test's
     * outcome.
     */
    @After
    public void signOut() {
        FirebaseAuth.signInForTest(null);
    }

    @Test
    public void signedInUserRatesACourse_andItIsCountedInItsCountAndAverage() throws Exception {
        Intent courseIntent = courseIntent("cedar");
        FirebaseAuth.signInForTest(new FirebaseUser("rater-1", "rater@example.com"));
        CourseActivity before = Robolectric.buildActivity(CourseActivity.class, courseIntent).setup().get();
        // The rating count is filled in after the load finishes, so the test waits until it has
        // text before checking it.
        waitFor(() -> text(before, R.id.rating_count).length() > 0);
        assertEquals("(0)", text(before, R.id.rating_count));

        click(before, R.id.rate_btn);
        Intent rateIntent = shadowOf(before).getNextStartedActivity();
        assertEquals(RateCourseActivity.class.getName(), rateIntent.getComponent().getClassName());
        // The rating screen is built from the intent the course screen started, so it rates the
        // same course.
        RateCourseActivity rate = Robolectric.buildActivity(RateCourseActivity.class, rateIntent).setup().get();
        ((RatingBar) rate.findViewById(R.id.rate_course_rating_bar)).setRating(4);
        rate.findViewById(R.id.rate_course_submit_button).performClick();
        // Finishing the rating screen is the sign that the rating was sent successfully.
        waitFor(rate::isFinishing);

        // A fresh course screen loads the ratings again. The test waits for both the count and the
        // stars, since each can arrive separately.
        CourseActivity after = Robolectric.buildActivity(CourseActivity.class, courseIntent).setup().get();
        waitFor(() -> text(after, R.id.rating_count).length() > 0 && stars(after) > 0);
        assertEquals("(1)", text(after, R.id.rating_count));
        assertEquals(4f, stars(after), 0.01f);
    }

    @Test
    public void signedOutUserIsToldToLogIn_unreachableServerKeepsTheRatingScreen() throws Exception {
        Intent courseIntent = courseIntent("koivikko");
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, courseIntent).setup().get();
        click(course, R.id.rate_btn);
        // Signed out, the rate button starts no activity and shows the login dialog instead.
        assertNull(shadowOf(course).getNextStartedActivity());
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        assertEquals("You must be logged in to rate courses", message(loginDialog));

        // Points the rating server setting at a closed port so the submit cannot connect. commit
        // writes the value before the rating screen is built and reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_bradedex_url", closedPortUrl()).commit();
        FirebaseAuth.signInForTest(new FirebaseUser("rater-2", "rater2@example.com"));
        // Built directly with the course intent's extras, since clicking the rate button here
        // would only show the login dialog again.
        RateCourseActivity rate = Robolectric.buildActivity(RateCourseActivity.class,
                new Intent(context, RateCourseActivity.class).putExtras(courseIntent)).setup().get();
        rate.findViewById(R.id.rate_course_submit_button).performClick();
        // Waits for either result, a new dialog or a finish; the next assertion shows that it was
        // the error dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != loginDialog || rate.isFinishing());
        assertFalse(rate.isFinishing());
        assertEquals("Something didn't work, try again later.", message(ShadowDialog.getLatestDialog()));
    }

    /**
     * Points the app at the test server, searches it by name and wraps the first result as the
     * course extra under KEY. An empty result throws from get(0).
     */
    private Intent courseIntent(String name) throws Exception {
        Course course = search(server(TestServer.pointAppAtServer(context)), name).get(0);
        return new Intent(context, CourseActivity.class).putExtra(KEY, course);
    }

    /**
     * Reads the framework's standard message view, where the dialogs put their text.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
