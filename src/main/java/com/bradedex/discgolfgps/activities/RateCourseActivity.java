package com.bradedex.discgolfgps.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.Settings;
import com.bradedex.discgolfgps.retrofit.BradedexApi;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.firebase.auth.FirebaseAuth;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Rates a course for the signed-in user, then goes back to the course. CourseActivity opens it
 * only when a user is signed in.
 */
public class RateCourseActivity extends AppCompatActivity {
    private Course course;

    private BradedexApi api;
    private AlertDialog.Builder dialogBuilder;
    private Call<BradedexApi.PostRatingRes> postRatingCall;

    // GUI
    private Toolbar toolbar;
    private RatingBar ratingBar;

    private void setupToolbar(String courseName) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(courseName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void onSubmitClick() {
        BradedexApi.Rating rating = new BradedexApi.Rating();
        rating.courseId = Integer.valueOf(course.getCourse_node_nid());
        rating.userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        rating.rating = ratingBar.getRating();

        postRatingCall = api.postRating(rating);
        postRatingCall.enqueue(new Callback<BradedexApi.PostRatingRes>() {
            @Override
            public void onResponse(Call<BradedexApi.PostRatingRes> call, Response<BradedexApi.PostRatingRes> response) {
                finish();
            }

            @Override
            public void onFailure(Call<BradedexApi.PostRatingRes> call, Throwable t) {
                if (!call.isCanceled())
                    dialogBuilder.setMessage("Something didn't work, try again later.").create().show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_course_activity);

        api = new Retrofit.Builder()
                .baseUrl(Settings.getBradedexUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BradedexApi.class);
        dialogBuilder = new AlertDialog.Builder(this);

        course = getIntent().getExtras().getParcelable("com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course");
        setupToolbar(course.getCourse_name());

        ratingBar = (RatingBar) findViewById(R.id.rate_course_rating_bar);
        findViewById(R.id.rate_course_submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (postRatingCall != null)
            postRatingCall.cancel();
    }
}
