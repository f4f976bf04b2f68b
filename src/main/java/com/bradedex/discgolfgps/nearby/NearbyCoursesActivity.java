package com.bradedex.discgolfgps.nearby;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.Settings;
import com.bradedex.discgolfgps.activities.CourseActivity;
import com.bradedex.discgolfgps.retrofit.BradedexApi;
import com.bradedex.discgolfgps.retrofit.GoogleApi;
import com.bradedex.discgolfgps.retrofit.PdgaApi;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.CourseResponse;
import com.bradedex.discgolfgps.retrofit.models.pdga.login.LoginResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.functions.Action1;

/**
 * Nearby courses with their drive times and ratings: the PDGA courses near the last location, then
 * the drive time to each from the Distance Matrix, then their ratings from the app's own server.
 */
public class NearbyCoursesActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient googleApiClient;
    private Location lastLocation;
    private RecyclerAdapter adapter;

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private PdgaApi pdgaApi;
    private BradedexApi bradedexApi;
    private GoogleApi googleApi;
    private Call<LoginResponse> loginCall;
    private Call<CourseResponse> courseCall;
    private Call<GoogleApi.DistanceMatrixResponse> distanceCall;
    private Call<BradedexApi.BatchRatingsRes> ratingsCall;

    private void initGoogleApiClient() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Nearby Courses");
    }

    private void loadNearbyCourses(Location location) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        PdgaApi.LoginDetails loginDetails = new PdgaApi.LoginDetails("YOUR_PDGA_USERNAME", "YOUR_PDGA_PASSWORD");

        loginCall = pdgaApi.login(loginDetails);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                if (loginResponse == null) {
                    showLoadError();
                    return;
                }
                String cookie = loginResponse.getSession_name() + "=" + loginResponse.getSessid();
                courseCall = pdgaApi.courseLocationSearch(cookie, latitude, longitude, 200);
                courseCall.enqueue(new Callback<CourseResponse>() {
                    @Override
                    public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                        if (response.body() != null)
                            loadDriveTimes(latitude + "," + longitude, response.body().getCourses());
                        else
                            showLoadError();
                    }

                    @Override
                    public void onFailure(Call<CourseResponse> call, Throwable t) {
                        if (!call.isCanceled())
                            showLoadError();
                    }
                });
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (!call.isCanceled())
                    showLoadError();
            }
        });
    }

    private void showLoadError() {
        Snackbar.make(recyclerView, "Something didn't work, try again later.", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * One destination per course, in course order, so that the first row holds one element per
     * course as RecyclerAdapter reads it. Without drive times the list is shown without them.
     */
    private void loadDriveTimes(String origin, final ArrayList<Course> courses) {
        String destinations = "";
        for (int i = 0; i < courses.size(); i++) {
            if (i > 0)
                destinations += "|";
            destinations += courses.get(i).getLatitude() + "," + courses.get(i).getLongitude();
        }

        distanceCall = googleApi.getDistanceMatrix(origin, destinations, getString(R.string.distance_matrix_key));
        distanceCall.enqueue(new Callback<GoogleApi.DistanceMatrixResponse>() {
            @Override
            public void onResponse(Call<GoogleApi.DistanceMatrixResponse> call, Response<GoogleApi.DistanceMatrixResponse> response) {
                loadRatings(courses, response.body() != null ? response.body().rows : new ArrayList<GoogleApi.Row>());
            }

            @Override
            public void onFailure(Call<GoogleApi.DistanceMatrixResponse> call, Throwable t) {
                if (!call.isCanceled())
                    loadRatings(courses, new ArrayList<GoogleApi.Row>());
            }
        });
    }

    /**
     * The ratings are asked for in course order; without them the list is shown without ratings.
     */
    private void loadRatings(final ArrayList<Course> courses, final List<GoogleApi.Row> rows) {
        String courseIds = "";
        for (int i = 0; i < courses.size(); i++) {
            if (i > 0)
                courseIds += ",";
            courseIds += courses.get(i).getCourse_node_nid();
        }

        ratingsCall = bradedexApi.getRatings(courseIds);
        ratingsCall.enqueue(new Callback<BradedexApi.BatchRatingsRes>() {
            @Override
            public void onResponse(Call<BradedexApi.BatchRatingsRes> call, Response<BradedexApi.BatchRatingsRes> response) {
                adapter.setData(courses, rows, response.body());
            }

            @Override
            public void onFailure(Call<BradedexApi.BatchRatingsRes> call, Throwable t) {
                if (!call.isCanceled())
                    adapter.setData(courses, rows, null);
            }
        });
    }

    /**
     * OkHttp leaves the '|' between destinations raw in the query, but a URL may not hold it raw
     * (RFC 3986) and Google documents it as %7C, so it is sent encoded.
     */
    private static OkHttpClient pipeEncodingClient() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .encodedQuery(request.url().encodedQuery().replace("|", "%7C"))
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }).build();
    }

    private void openCourse(Course course) {
        Intent intent = new Intent(this, CourseActivity.class);
        intent.putExtra("com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course", course);
        startActivity(intent);
    }

    /*
    ***************************************************
    * Override Methods
    ***************************************************
    */

    @Override
    public void onConnected(Bundle bundle) {
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation != null)
            loadNearbyCourses(lastLocation);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_courses_activity);
        setupToolbar();

        adapter = new RecyclerAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.nearby_courses_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getCourseSelections().subscribe(new Action1<Course>() {
            @Override
            public void call(Course course) {
                openCourse(course);
            }
        });

        initGoogleApiClient();
        pdgaApi = new Retrofit.Builder()
                .baseUrl(Settings.getPdgaUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PdgaApi.class);
        bradedexApi = new Retrofit.Builder()
                .baseUrl(Settings.getBradedexUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BradedexApi.class);
        googleApi = new Retrofit.Builder()
                .baseUrl(Settings.getGoogleApiUrl())
                .client(pipeEncodingClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GoogleApi.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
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
        googleApiClient.disconnect();
        if (loginCall != null)
            loginCall.cancel();
        if (courseCall != null)
            courseCall.cancel();
        if (distanceCall != null)
            distanceCall.cancel();
        if (ratingsCall != null)
            ratingsCall.cancel();
    }
}
