/*
 * Tests the course search screen against the local test server. A name search starts the results
 * list, whose rows show title, holes and place, and an empty name starts nothing. No match brings
 * a No Results dialog, and an unreachable or failing server brings an error dialog whose button
 * closes the screen. Results come after the click, so each check uses waitFor before reading.
 */
package com.bradedex.discgolfgps.search;

import static com.bradedex.discgolfgps.activities.CourseActivityTest.closedPortUrl;
import static com.bradedex.discgolfgps.activities.CourseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CourseSearchActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchByNameListsTheMatchingCourses() throws Exception {
        TestServer.pointAppAtServer(context);
        CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class).setup().get();
        // With an empty name no search runs, shown by the search button staying visible; further
        // down, the button is visible again once a search ends with no results.
        searchFor(search, "");
        assertEquals("no search without a name", View.VISIBLE,
                search.findViewById(R.id.course_search_search_button).getVisibility());
        searchFor(search, "PARK");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(GenericCourseListActivity.class.getName(), results.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(GenericCourseListActivity.class, results).setup().get()
                .findViewById(android.R.id.list);
        assertEquals(4, list.getCount());
        assertEquals("Cedar Hollow Park", text(list, 0, R.id.course_item_title));
        assertEquals("18 holes", text(list, 0, R.id.course_item_holes));
        assertEquals("Portland, Oregon", text(list, 0, R.id.course_item_city));
        // without a state the country is shown
        assertEquals("Kalliopuisto Park", text(list, 3, R.id.course_item_title));
        assertEquals("Tampere, FI", text(list, 3, R.id.course_item_city));
    }

    @Test
    public void noMatchShowsNoResults_failingServerShowsTheErrorAndCloses() throws Exception {
        TestServer.pointAppAtServer(context);
        CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class).setup().get();
        searchFor(search, "no such course");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog noResults = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Results", shadowOf(noResults).getTitle().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.course_search_search_button).getVisibility());
        assertNull(shadowOf(search).getNextStartedActivity());

        // no connection, an error status for the login, an error status for the search
        for (String url : new String[] { closedPortUrl(), TestServer.failingServerUrl(false), TestServer.failingServerUrl(true) }) {
            // commit writes the URL before the next screen is built, so that screen searches
            // against the failing address; the preference stays for the rest of this test.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("pref_pdga_url", url).commit();
            CourseSearchActivity failing = Robolectric.buildActivity(CourseSearchActivity.class).setup().get();
            // The last dialog is kept from the earlier search or loop, so waiting for any dialog
            // would end at once; the wait is for a dialog other than this one.
            Dialog before = ShadowDialog.getLatestDialog();
            searchFor(failing, "park");
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            // The error is a support AlertDialog, unlike the platform No Results dialog, so it is
            // read through its own findViewById and getButton.
            android.support.v7.app.AlertDialog error = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Something didn't work, try again later.",
                    ((TextView) error.findViewById(android.R.id.message)).getText().toString());
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(failing.isFinishing());
        }
    }

    /**
     * The main looper is idled so the click's work on the main thread has run; a reply from the
     * server can still come later, which is why callers wait.
     */
    private static void searchFor(CourseSearchActivity search, String name) {
        ((EditText) search.findViewById(R.id.course_search_name_field)).setText(name);
        search.findViewById(R.id.course_search_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ListView list, int row, int id) {
        // Passing no view to recycle builds a fresh row for each read.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
