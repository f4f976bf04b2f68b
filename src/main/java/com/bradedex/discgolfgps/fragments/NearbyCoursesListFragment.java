/*
 * Lists courses near the device's last known location. When the location client connects, it logs
 * in to PdgaApi, searches around that point with the session cookie, and sets a CourseDataAdapter
 * built from the results and the current position as the list adapter. Tapping a row opens
 * CourseActivity with that Course, and the refresh item empties the list and searches again. Found
 * courses are also posted to bradedexApi, and the outcome is ignored.
 */
package com.bradedex.discgolfgps.fragments;

import android.app.ListFragment;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradedex.discgolfgps.CourseDataAdapter;
import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.Settings;
import com.bradedex.discgolfgps.activities.CourseActivity;
import com.bradedex.discgolfgps.retrofit.BradedexApi;
import com.bradedex.discgolfgps.retrofit.PdgaApi;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.CourseResponse;
import com.bradedex.discgolfgps.retrofit.models.pdga.login.LoginResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NearbyCoursesListFragment extends ListFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient googleApiClient;
    private Location lastLocation;
    private CourseDataAdapter courseAdapter;

    /**
     * Filled by the generated binding in onCreateView; every Snackbar anchors here, so messages
     * need the view to be bound first.
     */
    @BindView(R.id.coordlayout) CoordinatorLayout coordinatorLayout;

    private Retrofit pdgaRetrofit;
    private PdgaApi pdgaApi;
    private Retrofit bradedexRetrofit;
    private BradedexApi bradedexApi;
    private Call<LoginResponse> loginCall;
    private Call<BradedexApi.PostCoursesRes> postCall;
    private Call<CourseResponse> courseCall;


    /**
     * The null check means repeated calls keep the single client.
     */
    private void initGoogleApiClient() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    /**
     * Runs the same three-step chain as the map screen (login, cookie search, then post) but shows
     * no loading dialog. The coordinates are copied into final locals for use in the callbacks.
     */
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
                // Cookie pair of the session name and id joined with '='; for example, "S" and "x"
                // give "S=x".
                String cookie = loginResponse.getSession_name() + "=" + loginResponse.getSessid();
                courseCall = pdgaApi.courseLocationSearch(cookie, latitude, longitude, 200);
                courseCall.enqueue(new Callback<CourseResponse>() {
                    @Override
                    public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                        CourseResponse courses = response.body();
                        if (courses == null) {
                            showLoadError();
                            return;
                        }
                        // The count includes every returned course.
                        showCourseCountMessage(courses.getCourses().size());

                        // Distances use the lastLocation field rather than the parameter; the two
                        // are the same, since onConnected passes lastLocation in.
                        LatLng currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                        courseAdapter = new CourseDataAdapter(getActivity(), courses.getCourses(), currentLocation);
                        // Each search replaces the adapter, so earlier rows are dropped.
                        setListAdapter(courseAdapter);
                        getListView().deferNotifyDataSetChanged();

                        // send the found courses to the app's own server
                        BradedexApi.Courses courseObj = new BradedexApi.Courses(courses.getCourses());
                        // Both outcomes are ignored; the list doesn't depend on this post.
                        postCall = bradedexApi.postCourses(courseObj);
                        postCall.enqueue(new Callback<BradedexApi.PostCoursesRes>() {
                            @Override
                            public void onResponse(Call<BradedexApi.PostCoursesRes> call, Response<BradedexApi.PostCoursesRes> response) {
                            }

                            @Override
                            public void onFailure(Call<BradedexApi.PostCoursesRes> call, Throwable t) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<CourseResponse> call, Throwable t) {
                        // onStop's cancel arrives as a failure; the isCanceled check avoids a
                        // Snackbar after stop.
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

    private void setActionBarTitle() {
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Nearby Courses");
    }

    private void showLoadError() {
        Snackbar.make(coordinatorLayout, "Something didn't work, try again later.", Snackbar.LENGTH_SHORT).show();
    }

    /*
    ***************************************************
    * Override Methods
    ***************************************************
    */

    @Override
    public void onConnected(Bundle bundle) {
        // If no fix is cached this is null and nothing loads; the refresh item calls this again to
        // retry.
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
        // Needs the hosting activity to be an AppCompatActivity with a support action bar.
        setActionBarTitle();
        initGoogleApiClient();
        googleApiClient.connect();
        pdgaRetrofit = new Retrofit.Builder()
                .baseUrl(Settings.getPdgaUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        pdgaApi = pdgaRetrofit.create(PdgaApi.class);
        bradedexRetrofit = new Retrofit.Builder()
                .baseUrl(Settings.getBradedexUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        bradedexApi = bradedexRetrofit.create(BradedexApi.class);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Rows are Course objects. The extra's key is the Course class's full name, and the
        // receiving activity must read the same key.
        Course course = (Course) getListAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), CourseActivity.class);
        intent.putExtra("com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course", course);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.course_list_toolbar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The only handled item; every selection returns true. The adapter is emptied first so
            // old rows disappear while the new search runs.
            case R.id.course_list_toolbar_refresh:
                if (courseAdapter != null) {
                    courseAdapter.clear();
                    courseAdapter.notifyDataSetChanged();
                }
                // onConnected reads the location again, so a refresh works when none was known
                if (googleApiClient.isConnected())
                    onConnected(null);
                else
                    googleApiClient.connect();
        }
        return true;
    }

    @OnClick(R.id.course_list_layout_pdga_copyright)
    public void onPdgaCopyrightClick() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.pdga.com/course-directory"));
        startActivity(browserIntent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting stops further location callbacks; the cancelled calls then reach
        // onFailure, where the isCanceled check suppresses errors.
        googleApiClient.disconnect();
        if (loginCall != null)
            loginCall.cancel();
        if (postCall != null)
            postCall.cancel();
        if (courseCall != null)
            courseCall.cancel();
    }

    /*
    ****************************************************
     * Public Methods
    ***************************************************
    */

    public void showCourseCountMessage(int numCourses) {
        // Wording by count: 0 gives the not-found message, 1 gives "Found 1 course", and 3 gives
        // "Found 3 courses".
        if (numCourses == 0)
            Snackbar.make(coordinatorLayout, "Couldn't find any courses there", Snackbar.LENGTH_SHORT).show();
        else if (numCourses == 1)
            Snackbar.make(coordinatorLayout, "Found 1 course", Snackbar.LENGTH_SHORT).show();
        else
            Snackbar.make(coordinatorLayout, "Found " + numCourses + " courses", Snackbar.LENGTH_SHORT).show();
    }
}
