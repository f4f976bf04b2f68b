/*
 * Shows disc golf courses as clustered markers on a Google map around a chosen point. A search
 * starts when the location client connects with both location permissions granted, or when the
 * user taps the map. Each search logs in to PdgaApi, uses the returned session as a cookie to
 * search for courses near the point, and loads the results into a ClusterManager. onCreate builds
 * the location client and both Retrofit services and requests the map, onMapReady creates the
 * cluster manager, onStart connects, and onStop clears markers and cancels pending calls. Progress
 * and errors appear through a dialog and Snackbars on the CoordinatorLayout built in onCreateView.
 */
package com.bradedex.discgolfgps.fragments;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradedex.discgolfgps.CourseClusterItem;
import com.bradedex.discgolfgps.CourseClusterRenderer;
import com.bradedex.discgolfgps.CourseIconFactory;
import com.bradedex.discgolfgps.CourseInfoWindowAdapter;
import com.bradedex.discgolfgps.MapWrapperLayout;
import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.Settings;
import com.bradedex.discgolfgps.location.LocationPermissionManager;
import com.bradedex.discgolfgps.retrofit.BradedexApi;
import com.bradedex.discgolfgps.retrofit.PdgaApi;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.CourseResponse;
import com.bradedex.discgolfgps.retrofit.models.pdga.login.LoginResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CoursesMapFragment extends MapFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMapClickListener, OnMapReadyCallback {
    /**
     * Length of the camera animation in animateToLocation, in milliseconds; it is static and
     * mutable, so a change applies to every instance.
     */
    public static int animationDuration = 2000;

    // UI
    private TextView pdgaCopyrightView;

    /**
     * The same dialog instance is reused for every search; hideLoading checks isAdded, so
     * dismissing it when it is not showing does nothing.
     */
    private LoadingDialogFragment loadingDialog = new LoadingDialogFragment();

    /**
     * Kept so onStop can cancel the whole chain; each new search overwrites these references, so
     * only the most recent calls get cancelled.
     */
    private Call<LoginResponse> loginCall;
    private Call<CourseResponse> courseCall;
    private Call<BradedexApi.PostCoursesRes> postCall;

    private GoogleApiClient googleApiClient;
    private GoogleMap map;
    private Location lastLocation;
    /**
     * Root view returned by onCreateView; every Snackbar anchors on it, so messages need the view
     * to exist.
     */
    CoordinatorLayout coordinatorLayout;

    /**
     * Result of the last successful search, set only by showCourses; createInfoWindowAdapter reads
     * its course list.
     */
    private CourseResponse courseResponse;

    /**
     * Built in onMapReady, so clusterManager and clusterItems stay null until the map arrives, and
     * any search or clear before that would hit them.
     */
    private ClusterManager<CourseClusterItem> clusterManager;
    private ArrayList<CourseClusterItem> clusterItems;
    private ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
    private CourseIconFactory markerIconFactory;
    private IconGenerator iconGenerator;

    private Retrofit pdgaRetrofit;
    private Retrofit bradedexRetrofit;
    private PdgaApi pdgaApi;
    private BradedexApi bradedexApi;

    /**
     * Converts dp to pixels and adds 0.5 before truncating to round to the nearest pixel; for
     * example, 80 dp at density 1.5 gives 120.5, which truncates to 120.
     */
    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private RelativeLayout createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // create the copy right view
        addCopyrightView(inflater, container);

        // Inflated with attachToRoot false so it can be added to contentView instead of the
        // container.
        LinearLayout legend = (LinearLayout) inflater.inflate(R.layout.courses_legend, container, false);

        // instantiate the map layout
        View mapLayout = super.onCreateView(inflater, container, savedInstanceState);

        // create relative layout to combine both into single content view
        RelativeLayout contentView = new RelativeLayout(getActivity());

        contentView.addView(mapLayout);
        contentView.addView(pdgaCopyrightView);

        contentView.addView(legend);

        return contentView;
    }

    /**
     * The adapter gets the list from the current courseResponse, so it only knows the courses from
     * the latest search.
     */
    private void createInfoWindowAdapter() {
        infoWindowAdapter = new CourseInfoWindowAdapter(getActivity(), courseResponse.getCourses());
    }



    /**
     * Chains three asynchronous calls: login, then a course search using the session cookie, then
     * a post of the found courses. The coordinates are copied into final locals so the nested
     * callbacks use the point that was requested. The loading dialog shown here is hidden either
     * on success or through showLoadError.
     */
    private void loadCoursesNear(Location loc) {
        showLoading();
        final double latitude = loc.getLatitude();
        final double longitude = loc.getLongitude();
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
                // Joins the session name and id with '=' to form a cookie pair; for example, name
                // "S" and id "x" give "S=x".
                String cookie = loginResponse.getSession_name() + "=" + loginResponse.getSessid();
                courseCall = pdgaApi.courseLocationSearch(cookie, latitude, longitude, 200);
                courseCall.enqueue(new Callback<CourseResponse>() {
                    @Override
                    public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                        // This local shadows the field; showCourses copies it into the field,
                        // which setupInfoWindowAdapter then reads.
                        CourseResponse courseResponse = response.body();
                        if (courseResponse == null) {
                            showLoadError();
                            return;
                        }
                        // Order matters: showCourses must set the field and fill the cluster
                        // manager before setupInfoWindowAdapter reads the field and cluster()
                        // redraws. The count message counts every returned course, including those
                        // skipped for missing coordinates.
                        showCourses(courseResponse);
                        showCourseCountMessage(courseResponse.getCourses().size());
                        setupInfoWindowAdapter();
                        clusterManager.cluster();
                        animateToLocation(new LatLng(latitude, longitude));
                        hideLoading();

                        // send the found courses to the app's own server
                        BradedexApi.Courses courseObj = new BradedexApi.Courses(courseResponse.getCourses());
                        // Both outcomes are ignored, so this post never changes what the map
                        // shows.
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
                        // onStop's cancel arrives here as a failure; the isCanceled check stops an
                        // error Snackbar from appearing on a stopped fragment.
                        if (!call.isCanceled())
                            showLoadError();
                    }
                });
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Same cancellation guard as the search failure.
                if (!call.isCanceled())
                    showLoadError();
            }
        });
    }

    /**
     * Inflates the link without attaching it; tapping it opens the course directory page through
     * ACTION_VIEW.
     */
    private void addCopyrightView(LayoutInflater inflater, ViewGroup container) {
        pdgaCopyrightView = (TextView) inflater.inflate(R.layout.courses_pdga_copyright, container, false);
        pdgaCopyrightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.pdga.com/course-directory"));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Replaces every current marker. A null response or a null list leaves both the map and the
     * field unchanged. Otherwise clearCourses empties the manager, and only courses with both
     * coordinates become cluster items, because a marker needs a position.
     */
    private void showCourses(CourseResponse courses) {
        if (courses != null && courses.getCourses() != null) {
            this.courseResponse = courses;
            clearCourses();

            for (Course course : courses.getCourses()) {
                if (course.getLatitude() != null && course.getLongitude() != null) {
                    clusterItems.add(new CourseClusterItem(course));
                }
            }
            clusterManager.addItems(clusterItems);
        }
    }

    /**
     * Uses a fixed zoom of 9 and a tilt of 20 degrees; the null callback means nothing runs when
     * the animation finishes or is cancelled.
     */
    private void animateToLocation(LatLng position) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(9)
                .tilt(20)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), animationDuration, null);
    }

    /**
     * The null check means repeated calls reuse the single client.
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
     * Empties both the manager's items and the local list; the markers drawn on the map change
     * only on the next cluster() or map.clear().
     */
    private void clearCourses() {
        clusterManager.clearItems();
        clusterItems.clear();
        markerOptions.clear();
    }

    /**
     * Must run before initClusterManager, which passes markerIconFactory to the renderer; onCreate
     * calls this before getMapAsync, so the map can't arrive first.
     */
    private void initMapUi() {
        iconGenerator = new IconGenerator(getActivity());
        iconGenerator.setRotation(-1);
        iconGenerator.setContentRotation(90);
        markerIconFactory = new CourseIconFactory(getActivity());
    }

    private void setActionBarTitle() {
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Map Courses");
    }

    /**
     * Registering the manager as the camera and marker-click listener lets it recluster on pan or
     * zoom and handle marker taps; this replaces any listeners set on the map before.
     */
    private void initClusterManager() {
        clusterManager = new ClusterManager<>(getActivity(), map);
        clusterManager.setRenderer(new CourseClusterRenderer(getActivity(),map, clusterManager, markerIconFactory));

        map.setOnCameraChangeListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);

        clusterItems = new ArrayList<>();
    }

    private CourseInfoWindowAdapter infoWindowAdapter;

    /**
     * courseResponse must already be non-null, which holds only after showCourses has accepted a
     * response.
     */
    private void setupInfoWindowAdapter() {
        if (courseResponse.getCourses() != null) {
            createInfoWindowAdapter();
            map.setInfoWindowAdapter(infoWindowAdapter);
        }
    }

    private void showLoading() {
        loadingDialog.show(getFragmentManager(), null);
    }

    private void hideLoading() {
        if (loadingDialog.isAdded())
            loadingDialog.dismiss();
    }

    /**
     * Hides the dialog first so the error doesn't stay behind a spinner.
     */
    private void showLoadError() {
        hideLoading();
        Snackbar.make(coordinatorLayout, "Something didn't work, try again later.", Snackbar.LENGTH_SHORT).show();
    }

    /*
   * Override Methods
    */
    @Override
    public void onConnected(Bundle bundle) {
        LocationPermissionManager locationPermissionManager = new LocationPermissionManager(getActivity());
        // Both coarse and fine location are required. If either is missing, permissions are
        // requested and nothing loads here; loading is left to whatever handles the COURSES_MAP
        // callback.
        if (!locationPermissionManager.hasCoarseLocation() || !locationPermissionManager.hasFineLocation()) {
            locationPermissionManager.setCallback(LocationPermissionManager.RequestSource.COURSES_MAP);
            locationPermissionManager.requestLocationPermissions();
        } else {
            // getLastLocation can return null when no fix is cached; in that case nothing loads
            // until the user taps the map.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation != null)
                loadCoursesNear(lastLocation);
        }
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


        setHasOptionsMenu(true);

        initGoogleApiClient();
        initMapUi();
        // Both services use Gson converters, with base URLs read from Settings.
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
        // The map is delivered asynchronously to onMapReady, so map stays null until then; onStop
        // and onOptionsItemSelected check for this.
        getMapAsync(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.course_map_menu_items, menu);
    }

    /**
     * The content is wrapped in a CoordinatorLayout so Snackbars have a parent they can anchor to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // create map and legend views
        RelativeLayout contentView = createContentView(inflater, container, savedInstanceState);

        // coordinate layout to support snackbar alert
        coordinatorLayout = new CoordinatorLayout(getActivity());

        // add to main view
        coordinatorLayout.addView(contentView);

        return coordinatorLayout;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Builds a Location holding only the tapped coordinates under a fixed provider name, then
        // searches around it; lastLocation is left unchanged.
        Location location = new Location("FABRICATED-BY-DISC-GOLF-GPS");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        loadCoursesNear(location);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMapClickListener(this);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);

        initClusterManager();

        // Looks up MapWrapperLayout in the activity's view tree, not this fragment's. The offset
        // is 80 dp in pixels, for example 160 px at density 2.0.
        MapWrapperLayout mapWrapperLayout = (MapWrapperLayout) getActivity().findViewById(R.id.map_wrapper_layout);
        // pass the map and a y-offset in pixels for the info window
        mapWrapperLayout.setMapAndOffset(map, dpToPx(getActivity(), 80));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ignores the selection until the map exists, and always returns true. The terrain item
        // switches to hybrid.
        if (map != null)
            switch (item.getItemId()) {
                case R.id.normal:
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case R.id.terrain:
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
            }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog so it isn't left showing after the fragment pauses.
        hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
        setActionBarTitle();
    }

    @Override
    public void onStop() {
        // Disconnects, clears markers and zooms out to level 1, forgets lastLocation, then cancels
        // pending calls, whose failure callbacks skip the error because isCanceled is true.
        // super.onStop runs last.
        googleApiClient.disconnect();
        if (map != null) {
            map.clear();
            clearCourses();
            map.animateCamera(CameraUpdateFactory.zoomTo(1F));
        }
        lastLocation = null;
        if (loginCall != null)
            loginCall.cancel();
        if (courseCall != null)
            courseCall.cancel();
        if (postCall != null)
            postCall.cancel();
        super.onStop();
    }

    /*
    ****************************************************
     * Public Methods
    ***************************************************
    */
    public void showCourseCountMessage(int numCourses) {
        // Chooses the wording by count: 0 gives the not-found message, 1 gives "Found 1 course",
        // and 5 gives "Found 5 courses".
        if (numCourses == 0)
            Snackbar.make(coordinatorLayout, "Couldn't find any courses there", Snackbar.LENGTH_SHORT).show();
        else if (numCourses == 1)
            Snackbar.make(coordinatorLayout, "Found 1 course", Snackbar.LENGTH_SHORT).show();
        else
            Snackbar.make(coordinatorLayout, "Found " + numCourses + " courses", Snackbar.LENGTH_SHORT).show();
    }
}
