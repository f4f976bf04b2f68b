/*
 * Shows the full details of one disc golf course passed in through the launching intent, and loads
 * its rating count and average rating from the rating API. onCreate binds the views, builds the
 * Retrofit client, unpacks the course and starts two independent asynchronous rating requests. It
 * then fills the fee label, description, toolbar, address and contact views from the same course
 * object. Click handlers for directions, the PDGA page and rating read the `course` field set in
 * onCreate. onStop cancels both pending requests so their callbacks stop writing to the screen.
 */
package com.bradedex.discgolfgps.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.Settings;
import com.bradedex.discgolfgps.retrofit.BradedexApi;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.firebase.auth.FirebaseAuth;

import java.util.logging.Level;
import java.util.logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Full Course Details.
 */
public class CourseActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent extra; every click handler below depends on it being
     * non-null.
     */
    private Course course;

    Retrofit retrofit;
    private BradedexApi api;
    private String userEmail;
    private AlertDialog.Builder dialogBuilder;

    // GUI
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.course_activity_description) TextView descView;
    @BindView(R.id.course_activity_address) TextView addressView;
    @BindView(R.id.rating_count) TextView ratingCount;
    @BindView(R.id.course_activity_linear_layout) LinearLayout courseActivityLinearLayout;
    @BindView(R.id.course_activity_contact_title) TextView courseActivityContactTitle;
    @BindView(R.id.course_activity_contact_name) TextView courseActivityContactName;
    @BindView(R.id.course_activity_contact_phone) TextView courseActivityContactPhone;
    @BindView(R.id.course_activity_public_private_paid) TextView publicPaidPrivate;
    @BindView(R.id.course_activity_rating_bar) RatingBar ratingBar;

    // Async Calls
    private Call<BradedexApi.RatingCount> ratingCountCall;
    /**
     * Both calls are kept as fields, not locals, so onStop can cancel whichever is still in
     * flight.
     */
    private Call<BradedexApi.RatingAvg> ratingAvgCall;

    /**
     * Builds a multi-line address: street, an optional second street line, then "city, state
     * postal". For example, a course with street "1 Park Rd", no street2, city "Austin", state
     * "TX" and postal "78701" shows "1 Park Rd\nAustin, TX 78701".
     */
    private void showAddress(Course course) {
        // full address
        String address = course.getStreet() + "\n";
        // A null or empty second street line is skipped, so no blank line appears between street
        // and city.
        if (course.getStreet2() != null && !course.getStreet2().equalsIgnoreCase("")) {
            address += course.getStreet2() + "\n";
        }
        address += course.getCity() + ", " + course.getState_province() + " " + course.getPostal_code();
        addressView.setText(address);
    }

    /**
     * Picks one of three labels and background colors from the course's private and fee flags. The
     * flags are checked case-insensitively against "yes".
     */
    private void showFeeLabel(Course course, TextView label) {
        String privatePaidFree, holes;
        holes = course.getHoles();
        // Private is checked first, so a course flagged both private and paid is labelled "Private
        // 18 Hole Course", not "Pay To Play". Anything other than "yes" for both flags, including
        // null, falls through to "Free".
        if (course.getPrivate() != null && course.getPrivate().equalsIgnoreCase("yes") ) {
            privatePaidFree = "Private " + holes + " Hole Course";
            label.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.private_course_background));
        } else if (course.getFees() != null && course.getFees().equalsIgnoreCase("yes") ) {
            privatePaidFree = "Pay To Play " + holes + " Hole Course";
            label.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.paid_course_background));
        } else {
            privatePaidFree = "Free " + holes + " Hole Course";
            label.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.free_course_background));
        }
        label.setText(privatePaidFree);
    }

    private void setupToolbar(String courseName) {
        toolbar.setTitle(courseName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * The contact block is shown only when a contact name is present. The phone is set without its
     * own check, so it may show empty beside a name.
     */
    private void showContact(Course course) {
        if (course.getContact_name() != null && !course.getContact_name().equalsIgnoreCase("")) {
            courseActivityContactName.setText(course.getContact_name());
            courseActivityContactPhone.setText(course.getContact_work_phone());
        } else {
            // With no contact name, the title, name and phone views are removed from the layout
            // rather than left blank, so no empty space remains.
            courseActivityLinearLayout.removeView(courseActivityContactTitle);
            courseActivityLinearLayout.removeView(courseActivityContactName);
            courseActivityLinearLayout.removeView(courseActivityContactPhone);
        }
    }

    @OnClick(R.id.course_activity_directions_button)
    public void onClickDirectionsButton() {
        // Builds a navigation URI from the course coordinates. For latitude 30.2 and longitude
        // -97.7 it gives "google.navigation:q=30.2,-97.7". The intent is aimed at the Maps
        // activity by explicit class name.
        String uri = "google.navigation:q=" + course.getLatitude() + "," + course.getLongitude();
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity);
        ButterKnife.bind(this);

        retrofit = new Retrofit.Builder()
                .baseUrl(Settings.getBradedexUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(BradedexApi.class);

        // Read from the private "user" preferences; it falls back to an empty string when no email
        // was saved.
        userEmail = getSharedPreferences("user", MODE_PRIVATE).getString("email", "");
        dialogBuilder = new AlertDialog.Builder(this);

        // The extra key is the course class's full name. RateCourseActivity is started with the
        // same key, so both sides must stay in step.
        course = getIntent().getExtras().getParcelable("com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course");
        // The node id arrives as a string. Integer.valueOf throws NumberFormatException if it is
        // not numeric, and this one id keys both rating requests.
        Integer nodeId = Integer.valueOf(course.getCourse_node_nid());

        // load the rating count
        ratingCountCall = api.getRatingCount(nodeId);
        // The count and average requests run concurrently, and either may finish first; each
        // callback touches only its own view.
        ratingCountCall.enqueue(new Callback<BradedexApi.RatingCount>() {
            @Override
            public void onResponse(Call<BradedexApi.RatingCount> call, Response<BradedexApi.RatingCount> response) {
                // A response with no body, such as an error status, shows "(n/a)". A count of 12
                // shows "(12)".
                ratingCount.setText(response.body() != null ? "(" + response.body().count + ")" : "(n/a)");
            }

            @Override
            public void onFailure(Call<BradedexApi.RatingCount> call, Throwable t) {
                // Cancelling in onStop also routes through onFailure. The isCanceled check keeps a
                // stopped screen from being overwritten with "(n/a)".
                if (!call.isCanceled()) ratingCount.setText("(n/a)");
            }
        });

        // load the average rating into the ratingBar
        ratingAvgCall = api.getRatingAverage(nodeId);
        ratingAvgCall.enqueue(new Callback<BradedexApi.RatingAvg>() {
            @Override
            public void onResponse(Call<BradedexApi.RatingAvg> call, Response<BradedexApi.RatingAvg> response) {
                // With no body, the rating bar keeps whatever rating it already shows.
                if (response.body() == null) return;
                float stars = response.body().average;
                ratingBar.setRating(stars);
            }

            @Override
            public void onFailure(Call<BradedexApi.RatingAvg> call, Throwable t) {

            }
        });

        // These views fill from local data at once, without waiting for the rating requests.
        showFeeLabel(course, publicPaidPrivate);
        descView.setText(course.getCourse_description());
        setupToolbar(course.getCourse_name());
        showAddress(course);
        showContact(course);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button, since setupToolbar turned on
            // home-as-up.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @OnClick(R.id.course_activity_pdga_link)
    public void onPdgaCourseLinkClick() {
        // The PDGA page address is the fixed node path plus the course's node id, and it is logged
        // before the browser intent starts.
        String url = "http://www.pdga.com/node/" + course.getCourse_node_nid();
        Logger.getLogger("disc-golf-gps").log(Level.INFO, url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @OnClick(R.id.rate_btn)
    public void onRateBtnClick() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Rating needs a signed-in Firebase user; otherwise only a message dialog appears and no
        // activity starts.
        if (auth.getCurrentUser() == null) {
            dialogBuilder.setMessage("You must be logged in to rate courses").create().show();
        } else {
            Intent rateCourseActivity = new Intent(this, RateCourseActivity.class);
            rateCourseActivity.putExtra("com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course", course);
            startActivity(rateCourseActivity);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Either call may still be pending when the screen stops. Cancelling it prevents later
        // callbacks from updating views of a screen that is no longer visible.
        if (ratingCountCall != null)
            ratingCountCall.cancel();
        if (ratingAvgCall != null)
            ratingAvgCall.cancel();
    }
}
