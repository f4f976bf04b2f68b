/*
 * Tests RecyclerAdapter on its own. setData takes the courses, the Distance Matrix rows and the
 * batch ratings response, and each row is then created and bound by hand through createHolder and
 * bindHolder. One test covers how a row picks its place text, background colour and drive-time
 * text; the other covers how ratings are matched to courses by id. Courses are built through Gson
 * from JSON objects, so their fields are filled by the same names the API uses.
 */
package com.bradedex.discgolfgps.nearby;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.retrofit.BradedexApi;
import com.bradedex.discgolfgps.retrofit.GoogleApi;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rowShowsPlaceFeeColourAndDriveTimeStatus() {
        RecyclerAdapter adapter = new RecyclerAdapter(context);
        // Arguments are id, city, state, private flag and fees; this course is both private and
        // paid, and the private colour wins.
        Course privatePaid = course("1", "Austin", "Texas", "yes", "YES");
        // An empty state drops the comma; fees of Yes and YES both count as paid, so the match
        // ignores case.
        Course paid = course("2", "Austin", "", null, "Yes");
        Course free = course("3", null, null, "no", null);
        GoogleApi.Row row = new GoogleApi.Row();
        // Elements line up with courses by position in the one row; NOT_FOUND gives the unknown
        // text, and a lowercase ok is still taken as success.
        row.elements = Arrays.asList(element("OK", "5 mins"), element("NOT_FOUND", "?"), element("ok", "1 hour"));
        adapter.setData(Arrays.asList(privatePaid, paid, free), Collections.singletonList(row), null);

        RecyclerAdapter.CourseHolder a = bound(adapter, 0), b = bound(adapter, 1), c = bound(adapter, 2);
        assertEquals("Austin, Texas", a.city.getText().toString());
        assertEquals("Austin", b.city.getText().toString());
        assertEquals("Unknown city & state", c.city.getText().toString());
        assertEquals(colour(R.color.private_course_background), colourOf(a));
        assertEquals(colour(R.color.paid_course_background), colourOf(b));
        assertEquals(colour(R.color.free_course_background), colourOf(c));
        assertEquals("5 mins away", a.distance.getText().toString());
        assertEquals("Drive time unknown", b.distance.getText().toString());
        assertEquals("1 hour away", c.distance.getText().toString());
        // no ratings response: the rating views are left alone
        assertEquals("", a.ratingCount.getText().toString());
    }

    @Test
    public void ratingsAreMatchedToCoursesById_noAverageShowsNoStars() {
        RecyclerAdapter adapter = new RecyclerAdapter(context);
        BradedexApi.BatchRatingsRes res = new BradedexApi.BatchRatingsRes();
        // Item 99 matches no course and is skipped; course 12 is found although its item comes
        // third, so matching is by id, not by position. A null average with a count of 0 shows as
        // no stars.
        res.ratings = new BradedexApi.RatingAvgItem[] {item(11, 3.5f, 2), item(99, 5f, 1), item(12, null, 0)};
        adapter.setData(Arrays.asList(course("11", "A", "B", null, null), course("12", "A", "B", null, null)),
                new ArrayList<GoogleApi.Row>(), res);

        RecyclerAdapter.CourseHolder a = bound(adapter, 0), b = bound(adapter, 1);
        assertEquals("(2)", a.ratingCount.getText().toString());
        assertEquals(3.5f, a.rating.getRating(), 0.01f);
        assertEquals("(0)", b.ratingCount.getText().toString());
        assertEquals(0f, b.rating.getRating(), 0.01f);
        // no drive times: the distance stays empty
        assertEquals("", a.distance.getText().toString());
    }

    /**
     * Makes a fresh holder for each position, with a FrameLayout as the parent and view type 0,
     * then binds it.
     */
    private RecyclerAdapter.CourseHolder bound(RecyclerAdapter adapter, int pos) {
        RecyclerAdapter.CourseHolder holder = adapter.createHolder(new FrameLayout(context), 0);
        adapter.bindHolder(holder, pos);
        return holder;
    }

    private int colour(int res) {
        return ContextCompat.getColor(context, res);
    }

    /**
     * The colour strip's background must be a ColorDrawable, or the cast fails.
     */
    private static int colourOf(RecyclerAdapter.CourseHolder holder) {
        return ((ColorDrawable) holder.color.getBackground()).getColor();
    }

    /**
     * Null arguments are added as JSON nulls, so the parsed Course field is null rather than an
     * empty string.
     */
    private static Course course(String nid, String city, String state, String isPrivate, String fees) {
        JsonObject course = new JsonObject();
        course.addProperty("course_node_nid", nid);
        course.addProperty("course_name", "Course " + nid);
        course.addProperty("holes", "18");
        course.addProperty("city", city);
        course.addProperty("state_province_name", state);
        course.addProperty("private", isPrivate);
        course.addProperty("fees", fees);
        return new Gson().fromJson(course, Course.class);
    }

    /**
     * Builds one Distance Matrix element with the given status and duration text.
     */
    private static GoogleApi.Element element(String status, String duration) {
        GoogleApi.Element element = new GoogleApi.Element();
        element.status = status;
        element.duration = new GoogleApi.Duration();
        element.duration.text = duration;
        return element;
    }

    /**
     * The average is a boxed Float so a course with no ratings can be given null.
     */
    private static BradedexApi.RatingAvgItem item(int courseId, Float average, int count) {
        BradedexApi.RatingAvgItem item = new BradedexApi.RatingAvgItem();
        item.courseId = courseId;
        item.averageRating = average;
        item.ratingCount = count;
        return item;
    }
}
