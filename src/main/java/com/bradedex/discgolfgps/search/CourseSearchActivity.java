/*
 * Lets the user type a course name and runs a two-step network search: a login call through
 * pdgaApi, then a course-name search that sends the returned session as a name=value string. While
 * calls are in flight the form is hidden and a progress container is shown. showSearchForm brings
 * the form back on error, on an empty result and on every onResume. A non-empty result list goes
 * to GenericCourseListActivity as a parcelable list extra. onStop cancels both pending calls, and
 * each failure callback checks isCanceled, so a cancelled call shows no error dialog.
 */
package com.bradedex.discgolfgps.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.Settings;
import com.bradedex.discgolfgps.retrofit.PdgaApi;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.CourseResponse;
import com.bradedex.discgolfgps.retrofit.models.pdga.login.LoginResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CourseSearchActivity extends AppCompatActivity {
    /**
     * Created once in onCreate and reused by every showSearchError call.
     */
    android.support.v7.app.AlertDialog.Builder dialogBuilder;
    @BindView(R.id.course_search_name_field)
    EditText courseNameField;
    /**
     * Built once in onCreate; pdgaApi is the typed client made from it, and both calls below go
     * through that client.
     */
    private Retrofit retrofit;
    /**
     * Both calls are held so onStop can cancel whichever one is still pending; each stays null
     * until the first search reaches it.
     */
    private Call<LoginResponse> loginCall;
    private Call<CourseResponse> courseSearchCall;
    private ArrayList<Course> courses;
    private PdgaApi pdgaApi;
    @BindView(R.id.course_search_search_button)
    Button searchButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading_progress_container)
    RelativeLayout progressContainer;
    private LoginResponse loginResponse;
    @BindView(R.id.course_name_view)
    TextView courseNameView;

    /**
     * The course search is started only inside the login callback, so it always runs after a login
     * body has arrived. The search text is read at that point, not when the button was pressed.
     * Retrofit on Android delivers these callbacks on the main thread, which the view and dialog
     * calls here depend on.
     */
    private void searchCourses() {
        showSearchProgress();

        PdgaApi.LoginDetails loginDetails = new PdgaApi.LoginDetails("YOUR_PDGA_USERNAME", "YOUR_PDGA_PASSWORD");
        loginCall = pdgaApi.login(loginDetails);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                loginResponse = response.body();
                // An error status gives no body, and fails the search as a lost connection does.
                if (loginResponse == null) {
                    showSearchError();
                    showSearchForm();
                    return;
                }
                String searchText = courseNameField.getText().toString();
                // Joins session name and id into one name=value string; a session name S and id 42
                // give "S=42".
                String sessionString = loginResponse.getSession_name() + "=" + loginResponse.getSessid();
                courseSearchCall = pdgaApi.courseNameSearch(sessionString, searchText, 100);
                courseSearchCall.enqueue(new Callback<CourseResponse>() {
                    @Override
                    public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                        // Same handling as an empty login body.
                        if (response.body() == null) {
                            showSearchError();
                            showSearchForm();
                            return;
                        }
                        courses = response.body().getCourses();
                        if (courses != null) {
                            // An empty list shows the no-results dialog and puts the form back. A
                            // non-empty list opens the list screen and leaves the progress view
                            // showing until onResume restores the form when the user comes back.
                            if (courses.size() > 0) {
                                Intent genericCourseListViewIntent = new Intent(getApplicationContext(), GenericCourseListActivity.class);
                                // This key must match the one GenericCourseListFragment reads from
                                // the intent.
                                genericCourseListViewIntent.putParcelableArrayListExtra("com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course", courses);
                                startActivity(genericCourseListViewIntent);
                            } else {
                                showNoResults();
                                showSearchForm();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseResponse> call, Throwable t) {
                        // Calls cancelled from onStop also land here; skipping them keeps an error
                        // dialog off a stopped activity.
                        if (!call.isCanceled()) {
                            showSearchError();
                            showSearchForm();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    showSearchError();
                    showSearchForm();
                }
            }
        });
    }

    private void showSearchError() {
        // Tapping Ok finishes this activity, so after an error the user leaves the search screen
        // instead of going back to the form.
        dialogBuilder.setMessage("Something didn't work, try again later.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }

    private void showNoResults() {
        // A fresh framework dialog is built each time; dismissing it leaves the user on the form
        // that the caller has just restored.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("No Results");
        alertDialog.setMessage("Check your spelling");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();

    }

    /**
     * Hides the three form views and shows the progress container; showSearchForm does exactly the
     * reverse.
     */
    private void showSearchProgress() {
        courseNameField.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        courseNameView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    private void showSearchForm() {
        courseNameField.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        courseNameView.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.course_search_search_button)
    public void courseSearchButtonClick() {
        // Empty input starts no network call; text made only of spaces still has a length above
        // zero and does start a search.
        if (hasSearchText())
            searchCourses();
    }

    private boolean hasSearchText() {
        return courseNameField.getText().length() > 0;
    }

    private void setupToolbar() {
        // The toolbar is a bound field, so this must run after ButterKnife.bind;
        // getSupportActionBar is then backed by that toolbar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Course Search");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.course_search_activity);
        // Fills the @BindView fields and wires the search button click; every later step that
        // touches a view depends on this.
        ButterKnife.bind(this);
        setupToolbar();

        // The base URL comes from Settings, and Gson converts the JSON bodies into LoginResponse
        // and CourseResponse.
        retrofit = new Retrofit.Builder()
                .baseUrl(Settings.getPdgaUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        pdgaApi = retrofit.create(PdgaApi.class);
        dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on return from the results list, where the progress view was left
        // visible.
        showSearchForm();
    }

    @Override
    protected void onStop() {
        // Cancelling makes Retrofit report the pending call through onFailure with isCanceled
        // true, which both failure callbacks ignore.
        if (loginCall != null) {
            loginCall.cancel();
        }
        if (courseSearchCall != null) {
            courseSearchCall.cancel();
        }
        super.onStop();
    }
}
