/*
 * Hosts the app's main screen: a navigation drawer, a toolbar and one swappable fragment area
 * showing home, the rangefinder or the courses map. Drawer choices either replace the fragment in
 * `map_wrapper_layout` or start a separate activity. Map and rangefinder wait until both location
 * permissions are held. If a permission is missing, the requesting screen is recorded in
 * `locationGate`, and onRequestPermissionsResult replays that choice once access is granted. GPS
 * events are forwarded to whichever fragment is current. Lifecycle callbacks load preferences,
 * apply keep-screen-on and count app opens to decide when to show a review prompt.
 */
package com.bradedex.discgolfgps.activities;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.Settings;
import com.bradedex.discgolfgps.fragments.CoursesMapFragment;
import com.bradedex.discgolfgps.fragments.HomeFragment;
import com.bradedex.discgolfgps.fragments.NearbyCoursesListFragment;
import com.bradedex.discgolfgps.fragments.RangefinderFragment;
import com.bradedex.discgolfgps.gps.GpsCallbacks;
import com.bradedex.discgolfgps.gps.GpsDialogFragment;
import com.bradedex.discgolfgps.layouts.activities.LayoutsActivity;
import com.bradedex.discgolfgps.location.LocationPermissionManager;
import com.bradedex.discgolfgps.nearby.NearbyCoursesActivity;
import com.bradedex.discgolfgps.players.activities.PlayerListActivity;
import com.bradedex.discgolfgps.scorecard.AppRatingPrefs;
import com.bradedex.discgolfgps.scorecard.ScorecardsActivity;
import com.bradedex.discgolfgps.search.CourseSearchActivity;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;

public class MainActivity extends AppCompatActivity
    implements GpsCallbacks {
  private FirebaseAuth auth;
  private SharedPreferences prefs;

  /**
   * Always the fragment last placed in the container. It drives the drawer's checked item, and GPS
   * callbacks are cast to GpsCallbacks through it, so a current fragment must implement that
   * interface when those events arrive.
   */
  private Fragment currentFragment;
  private RangefinderFragment rangefinderFragment;
  private CoursesMapFragment coursesMapFragment;
  private HomeFragment homeFragment;
  /**
   * Holds the screen that asked for location access, so the permission result can return the user
   * to that screen.
   */
  private LocationPermissionManager locationGate;

  // rate app handling
  private AppRatingPrefs appRatingPrefs;
  private ActionBarDrawerToggle drawerToggle;

  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;
  @BindView(R.id.navigation_view)
  NavigationView navDrawerView;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  private void openSettings() {
    startActivity(new Intent(this, SettingsActivity.class));
  }

  private void openPlayers() {
    startActivity(new Intent(this, PlayerListActivity.class));
  }

  private void openScorecards() {
    startActivity(new Intent(this, ScorecardsActivity.class));
  }

  private void openLayouts() {
    startActivity(new Intent(this, LayoutsActivity.class));
  }

  private void openCourseSearch() {
    startActivity(new Intent(this, CourseSearchActivity.class));
  }

  private void setupDrawer() {
    // Both drawer callbacks rebuild the options menu and re-mark the current screen. The
    // highlighted item therefore follows the fragment actually shown, not just the last tap.
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        invalidateOptionsMenu();
        syncNavCheckedItem();
      }

      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        invalidateOptionsMenu();
        syncNavCheckedItem();
      }
    };

    drawerToggle.setDrawerIndicatorEnabled(true);
    drawerLayout.setDrawerListener(drawerToggle);
    drawerToggle.syncState();

    navDrawerView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Flips the tapped item's checked state. syncNavCheckedItem reapplies the real screen's
        // check when the drawer next opens or closes.
        if (menuItem.isChecked()) {
          menuItem.setChecked(false);
        } else {
          menuItem.setChecked(true);
        }
        // The drawer closes before the action runs, so screen changes and new activities appear
        // with the drawer already shut.
        drawerLayout.closeDrawers();
        switch (menuItem.getItemId()) {
          case R.id.courses:
            showCoursesMap();
            break;
          case R.id.courses_list:
            openNearbyCourses();
            break;
          case R.id.courses_search:
            openCourseSearch();
            break;
          case R.id.home:
            showHome();
            break;
          case R.id.layouts:
            openLayouts();
            break;
          case R.id.players:
            openPlayers();
            break;
          case R.id.rangefinder:
            showRangefinder();
            break;
          case R.id.scorecard:
            openScorecards();
            break;
          case R.id.settings:
            openSettings();
            break;
          default:
            break;
        }
        return true;
      }
    });
  }

  /**
   * Maps the current fragment to a menu position: home 0, rangefinder 1, map 2, nearby list 3.
   * This depends on the drawer menu keeping that item order.
   */
  private void syncNavCheckedItem() {
    if (currentFragment != null) {
      if (currentFragment instanceof HomeFragment) {
        navDrawerView.getMenu().getItem(0).setChecked(true);
      } else if (currentFragment instanceof RangefinderFragment) {
        navDrawerView.getMenu().getItem(1).setChecked(true);
      } else if (currentFragment instanceof CoursesMapFragment) {
        navDrawerView.getMenu().getItem(2).setChecked(true);
      } else if (currentFragment instanceof NearbyCoursesListFragment) {
        navDrawerView.getMenu().getItem(3).setChecked(true);
      }
    }
  }

  private void updateKeepScreenOn() {
    // Reads the wake-lock setting through Settings. This needs Settings.setPreferences to have
    // run, which initPreferences does in onStart.
    boolean keepScreenOn = Settings.isWakeLockEnabled();
    if (keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  private void initPreferences() {
    // Passing false writes defaults only for keys not yet stored, so user choices are kept.
    PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    Settings.setPreferences(prefs);

    // A version-named flag defaults to true. The what's-new dialog therefore shows once, then the
    // flag is written false.
    if (prefs.getBoolean("3.4.0", true)) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("3.4.0", false);
      // commit writes the flag at once, so a restart before the dialog closes still will not show
      // it again.
      editor.commit();
      new AlertDialog.Builder(this)
              .setTitle("What's New - v3.4.0")
              .setMessage("Login works now.\n\nFixed scorecard sharing.")
              .setPositiveButton("Got it", null)
              .show();
    }
  }

  public void showHome() {
    // Home replaces whatever is on screen, possibly the rangefinder, so its location updates are
    // stopped first. This also runs when the rangefinder was never shown.
    rangefinderFragment.stopLocationUpdates();
    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.map_wrapper_layout, homeFragment);
    transaction.commit();
    // Running pending transactions makes the replacement take effect now, before currentFragment
    // is updated to match.
    fragmentManager.executePendingTransactions();
    currentFragment = homeFragment;
  }

  public void showRangefinder() {
    // Both coarse and fine location are required. When either is missing, the rangefinder request
    // is recorded and permissions are asked for. The screen appears later from
    // onRequestPermissionsResult.
    if (!locationGate.hasCoarseLocation() || !locationGate.hasFineLocation()) {
      locationGate.setCallback(LocationPermissionManager.RequestSource.RANGEFINDER);
      locationGate.requestLocationPermissions();
      return;
    }

    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.map_wrapper_layout, rangefinderFragment);
    transaction.commit();
    fragmentManager.executePendingTransactions();
    currentFragment = rangefinderFragment;
  }

  public void showCoursesMap() {
    // Same permission gate as the rangefinder, recorded as a map request so a grant reopens the
    // map.
    if (!locationGate.hasCoarseLocation() || !locationGate.hasFineLocation()) {
      locationGate.setCallback(LocationPermissionManager.RequestSource.COURSES_MAP);
      locationGate.requestLocationPermissions();
      return;
    }

    rangefinderFragment.stopLocationUpdates();
    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.map_wrapper_layout, coursesMapFragment);
    transaction.commit();
    fragmentManager.executePendingTransactions();
    currentFragment = coursesMapFragment;
  }

  public void openNearbyCourses() {
    Intent nearbyCoursesActivity = new Intent(this, NearbyCoursesActivity.class);
    startActivity(nearbyCoursesActivity);
  }

  public void showGpsDialog() {
    // The tag lookup prevents a second GPS dialog from stacking on one already showing.
    if (getFragmentManager().findFragmentByTag("gpsDialog") == null) {
      new GpsDialogFragment().show(getFragmentManager(), "gpsDialog");
    }
  }

  @Override
  public void onGpsDialogDismissed() {
    // The current fragment handles the dismissal first; then any GPS dialog still registered under
    // its tag is closed.
    GpsCallbacks callbacks = (GpsCallbacks) currentFragment;
    callbacks.onGpsDialogDismissed();
    DialogFragment dialogFragment = (DialogFragment) getFragmentManager().findFragmentByTag("gpsDialog");
    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }
  }

  @Override
  public void onLocationAvailable() {
    GpsCallbacks callback = (GpsCallbacks) currentFragment;
    callback.onLocationAvailable();
  }

  /**
   * The prompt shows only for users who have neither rated nor given feedback, on every tenth
   * counted open. onResume increments before checking, so the 10th, 20th and 30th resumes qualify,
   * while the 11th does not.
   */
  public boolean shouldShowReviewPrompt() {
    return !appRatingPrefs.isRated()
        && appRatingPrefs.getTimesUserOpenedApp() % 10 == 0
        && !appRatingPrefs.isFeedbackGiven();
  }

  /**
   * Let the user know we really, really, need some positive reviews.
   */
  public void showReviewDialog() {
    // Two builders are made up front. The second is shown only if the user answers "No" to the
    // first.
    AlertDialog.Builder yesDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, getTheme()));
    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, getTheme()));

    yesDialog.setTitle("Thanks for using DiscBot")
        .setMessage("If you like this app, please support us by leaving a positive review!")
        .setPositiveButton("Ok!", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Marking the app rated before leaving stops future prompts even if the store page
            // fails to open.
            appRatingPrefs.setHasRated(true);
            // Tries the store app's market URI first. If no activity handles it,
            // ActivityNotFoundException triggers the web store page for the same package.
            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
              startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
              startActivity(new Intent(Intent.ACTION_VIEW,
                      Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
          }
        })
            .setNegativeButton("No", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Declining also ends future prompts, because shouldShowReviewPrompt checks the
                // feedback flag.
                appRatingPrefs.setFeedbackGiven(true);
                builder.setTitle("What can we do better? Please tell us in an email.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", "feedback@mail.example", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "DiscBot App - Feedback");
                        startActivity(Intent.createChooser(emailIntent, "Send email..."));
                      }
                    }).setNegativeButton("No thanks", null).show();
              }
            });
    yesDialog.create().show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      default:
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // The drawer toggle must see configuration changes, such as rotation, to keep its indicator
    // correct.
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    auth = FirebaseAuth.getInstance();

    // initialize the Facebook SDK and log the app activation
    FacebookSdk.sdkInitialize(getApplicationContext());
    AppEventsLogger.activateApp(this.getApplication());

    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);

    // The fragments and rating prefs must exist before showHome, which uses both homeFragment and
    // rangefinderFragment.
    locationGate = new LocationPermissionManager(this);
    homeFragment = new HomeFragment();
    rangefinderFragment = new RangefinderFragment();
    coursesMapFragment = new CoursesMapFragment();
    appRatingPrefs = new AppRatingPrefs(this);

    // showHome runs before setupDrawer, so currentFragment is already set when the drawer first
    // syncs its checked item.
    showHome();
    setupDrawer();

    toolbar.setTitle("DiscBot");
    // so we can toggle the drawer
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle claims the toolbar home tap to open or close the drawer; other items go to the
    // default handling.
    if (drawerToggle.onOptionsItemSelected(item)) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncing after restore aligns the toggle's icon with whether the drawer was left open.
    drawerToggle.syncState();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      // location permission request
      case 0:
        // Request code 0 is treated as the location request. Both coarse and fine grants are
        // needed before the recorded screen is reopened; a denial simply leaves the current screen
        // showing.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

          // The source recorded before the request decides where to go. Calling showRangefinder or
          // showCoursesMap again now passes the permission gate.
          LocationPermissionManager.RequestSource source = locationGate.getCallback();
          switch (source) {
            case RANGEFINDER:
              showRangefinder();
              break;
            case COURSES_MAP:
              showCoursesMap();
              break;
            case COURSES_NEARBY_LIST:
              openNearbyCourses();
              break;
            default:
              break;
          }
        }
        break;

      default:
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    updateKeepScreenOn();
    // Every resume counts as an open, including returns from other activities, and this count
    // feeds the every-tenth rule.
    appRatingPrefs.incrementTimesUserOpenedApp();

    if (shouldShowReviewPrompt())
      showReviewDialog();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Preferences load on each start, so Settings holds current values before keep-screen-on is
    // applied here and again in onResume.
    initPreferences();
    updateKeepScreenOn();
  }
}
