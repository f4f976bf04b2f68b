/*
 * Measures distances on a map as a chain that starts at the latest GPS fix and runs through points
 * the user taps or marks at the current position, with each mark labelled by its distance from the
 * point before it and a running total shown in an overlay. onCreateView builds the buttons,
 * location client and icon helpers and asks for the map asynchronously, and onMapReady later
 * stores it. onStart connects the client, whose onConnected requests fixes that arrive in
 * onLocationChanged. The markers, polylines and circles lists mirror what is drawn and are shared
 * by every handler. After a change the lines are usually cleared and rebuilt from the markers,
 * then the total is refreshed.
 */
package com.bradedex.discgolfgps.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradedex.discgolfgps.CourseIconFactory;
import com.bradedex.discgolfgps.DistanceUtils;
import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.Settings;
import com.bradedex.discgolfgps.activities.MainActivity;
import com.bradedex.discgolfgps.gps.GpsCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public class RangefinderFragment extends MapFragment implements GpsCallbacks,
		ConnectionCallbacks, OnConnectionFailedListener, LocationListener,
		OnMapClickListener, OnMapReadyCallback {

	/**
	 * Marks in the order added; index 0 is measured from the current fix and each later one from
	 * the mark before it.
	 */
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	/**
	 * Holds no state of its own: it is emptied and rebuilt from markers and the fix whenever
	 * either changes.
	 */
	private ArrayList<Polyline> polylines = new ArrayList<Polyline>();
	/**
	 * One circle per mark added while putting circles are enabled; the back button drops the
	 * newest.
	 */
	private ArrayList<Circle> circles = new ArrayList<Circle>();
	/**
	 * Null until the first onLocationChanged and never reset to null afterwards; the first mark
	 * needs a fix, so whenever markers is non-empty this is set.
	 */
	private Location location;
	private GoogleApiClient apiClient;
	private GoogleMap map;
	private IconGenerator iconGenerator;
	private CourseIconFactory markerIconFactory;
	private ImageButton currentLocButton;
	private ImageButton backButton;
	private ImageButton clearButton;
	private boolean firstFix = true;
	private TextView totalDistanceText;
	private TextView accuracyText;
	private TextView accuracyStatus;
	private GpsDialogFragment gpsDialog;
	/**
	 * Assigned in onCreateView and again in onResume; every label method uses it, so none may run
	 * before onCreateView.
	 */
	private DecimalFormat distanceFormat = null;
	private DecimalFormat accuracyFormat = null;

	/* Create the map view and overlay the rangefinder layout and buttons on it */
	private RelativeLayout buildRootView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		LinearLayout rootView = (LinearLayout) inflater.inflate(
                R.layout.rangefinder_layout, container, false);
		totalDistanceText = (TextView) rootView.findViewById(R.id.total_distance);
		accuracyText = (TextView) rootView.findViewById(R.id.accuracy_text);
		accuracyStatus = (TextView) rootView.findViewById(R.id.accuracy_status);
		// The map view is added first so the overlay and buttons added after it draw on top of it
		// in the RelativeLayout.
		View mapView = super.onCreateView(inflater, container, savedInstanceState);
		RelativeLayout rlLayout = new RelativeLayout(getActivity());
		rlLayout.addView(mapView);
		rlLayout.addView(rootView);
		// These buttons must already be inflated, which is why onCreateView calls the create
		// methods before this one.
		rlLayout.addView(currentLocButton);
		rlLayout.addView(clearButton);
		rlLayout.addView(backButton);
		return rlLayout;
	}

	/* Add a marker labelled with its distance from the previous point. No
	 * polyline is drawn here; call redrawPolylines() afterwards, which
	 * iterates through the markers and adds the connecting polylines */
	private Marker addMarker(LatLng latLng) {

		// With no fix and no marks there is no start point, so nothing is drawn and null is
		// returned; onMapClick relies on that null to skip the circle.
		if (location == null && markers.size() == 0) {
			return null;
		}

		double distance = 0;
		if (markers.size() == 0) {
			LatLng prevPoint = new LatLng(location.getLatitude(), location.getLongitude());
			distance = SphericalUtil.computeDistanceBetween(latLng, prevPoint);
		} else if (markers.size() > 0) {
			LatLng prevPoint = markers.get(markers.size() - 1).getPosition();
			distance = SphericalUtil.computeDistanceBetween(latLng, prevPoint);
		}
		// Distances are computed in meters and converted here only for the label, which is the
		// formatted number, a space and the unit label.
		distance = DistanceUtils.toPreferredUnit(distance);
		Bitmap icon = iconGenerator.makeIcon(distanceFormat.format(distance) + " " + DistanceUtils.getUnitLabel());
		Marker marker = map.addMarker(new MarkerOptions()
									  .position(latLng)
									  .icon(BitmapDescriptorFactory.fromBitmap(icon)));
		// Anchoring at (1, 0.5) places the middle of the label's right edge on the point.
		marker.setAnchor(1, 0.5f);
		markers.add(marker);

		return marker;
	}

	/**
	 * Only the first mark's distance depends on the moving fix, so on each fix just its label is
	 * remade.
	 */
	private void updateFirstMarker(double distance) {
		if (markers.size() == 0)
			return;

		Marker marker = markers.get(0);
		marker.setIcon(BitmapDescriptorFactory.fromBitmap(
			iconGenerator.makeIcon(distanceFormat.format(DistanceUtils.toPreferredUnit(distance))
				+ " " + DistanceUtils.getUnitLabel())));
		marker.setAnchor(1, 0.5f);
	}

	private void createCurrentLocButton(LayoutInflater inflater, ViewGroup container) {
		currentLocButton = (ImageButton) inflater.inflate(R.layout.rangefinder_current_loc_button, container, false);
		currentLocButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* No position yet, nothing to mark */
				if (location == null)
					return;

				LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
				// Lines are cleared before the mark is added and then rebuilt from the full list,
				// so the new segment appears without duplicating the old ones.
				clearPolylines();
				addMarker(loc);
				if (Settings.isPuttingCircleEnabled()) {
					addCircle(loc);
				}
				redrawPolylines();
				updateTotalDistance();
			}
		});
	}

	private void addPolyline(LatLng p1, LatLng p2) {
		// The color is read from Settings on each call, so a color change shows only on lines
		// drawn after it.
		polylines.add(map.addPolyline(new PolylineOptions().add(p1, p2).color(Settings.getLineColor()).width(6)));
	}

	private void showGpsDialog() {
		gpsDialog.show(getFragmentManager(), null);
	}

	private void createBackButton(LayoutInflater inflater, ViewGroup container) {
		backButton = (ImageButton) inflater.inflate(R.layout.rangefinder_back_button, container, false);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* Remove the last item in the arraylist, as well as the last Marker */
				if (markers.size() > 0) {
					// Walking to the end leaves the iterator on the last element, so i.remove()
					// drops exactly that mark from the list while lastMarker.remove() takes it off
					// the map.
					Marker lastMarker = null;
					Iterator<Marker> i = markers.iterator();
					while (i.hasNext()) {
						lastMarker = i.next();
					}
					lastMarker.remove();
					i.remove();
				}
				clearPolylines();
				// Takes the newest circle off the map, if there is one.
				removeLastCircle();
				redrawPolylines();
				updateTotalDistance();
			}
		});
	}

	private void addCircle(LatLng loc) {
		CircleOptions circleOptions = new CircleOptions();
		circleOptions.center(loc);
		circleOptions.strokeWidth(3);
		// The radius is in meters; the fill is a translucent red, and the z-index of 3 sets how
		// the circle stacks against other drawn shapes.
		circleOptions.radius(10.0);
		circleOptions.fillColor(0x33ff0000);
		circleOptions.zIndex(3);
		circles.add(map.addCircle(circleOptions));
	}

	private void dismissGpsDialog() {
		gpsDialog.dismiss();
	}

	private void createClearButton(LayoutInflater inflater, ViewGroup container) {
		clearButton = (ImageButton) inflater.inflate(R.layout.rangefinder_clear_button, container, false);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the list empty, the total below comes out as 0.
				clearMeasurements();
				clearCircles();
				updateTotalDistance();
			}
		});
	}

	private void checkGpsEnabled() {
		final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// When the GPS provider is off, the activity shows its dialog; otherwise the status reads
		// waiting until the first fix replaces it with an accuracy rating.
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			((MainActivity)getActivity()).showGpsDialog();
		} else {
			accuracyStatus.setText(" WAITING FOR GPS...");
			accuracyStatus.setBackgroundColor(0x55ff00ff);
		}
	}

	private void clearMeasurements() {
		clearPolylines();
		clearMarkers();
	}

	/* After an update to the marker arraylist, you should recalculate and redraw
	 * the polylines associated with each marker */
	private void redrawPolylines() {
		if (location == null)
			return;

		LatLng prev = null;
		LatLng currentLoc = new LatLng(location.getLatitude(), location.getLongitude());

		// Trace with fix L and marks A, B, C: the first pass has no previous, so next() gives A
		// and draws L–A; the next pass calls previous() to get A, then next() returns A again and
		// the following next() gives B, drawing A–B, and likewise B–C. Three marks give three
		// lines. Callers must clear the old lines first or they pile up.
		for (ListIterator<Marker> i = markers.listIterator(); i.hasNext(); ) {
			if (!i.hasPrevious()) {
				Marker next = i.next();
				prev = next.getPosition();
				addPolyline(currentLoc, prev);
				continue;
			}

			Marker previous = i.previous();
			prev = previous.getPosition();
			i.next();
			Marker next = i.next();
			LatLng nextPos = next.getPosition();
			addPolyline(prev, nextPos);
		}
	}

	private void updateTotalDistance() {
		double distance = DistanceUtils.toPreferredUnit(totalDistance());
		totalDistanceText.setText(" Total Distance: " + distanceFormat.format(distance) +
			" " + DistanceUtils.getUnitLabel());
	}

	/**
	 * Uses the same walk as redrawPolylines but sums the lengths in meters, for example 40 m from
	 * the fix to A plus 25 m from A to B gives 65; with no marks it returns 0.
	 */
	private double totalDistance() {
		Marker prev = null, next;
		double distance = 0;

		for (ListIterator<Marker> i = markers.listIterator(); i.hasNext(); ) {
			if (!i.hasPrevious()) {
				next = i.next();
				LatLng currentLoc = new LatLng(location.getLatitude(), location.getLongitude());
				distance += SphericalUtil.computeDistanceBetween(next.getPosition(), currentLoc);
				continue;
			}

			prev = i.previous();
			i.next();
			next = i.next();
			LatLng nextPos = next.getPosition();
			distance += SphericalUtil.computeDistanceBetween(nextPos, prev.getPosition());
		}
		return distance;
	}

	private void refreshFirstMarker() {
		double distance = 0;
		// With no marks the distance stays 0 and updateFirstMarker returns without touching
		// anything.
		if (markers.size() > 0) {
			Marker marker = markers.get(0);
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			distance = SphericalUtil.computeDistanceBetween(latLng, marker.getPosition());
		}
		updateFirstMarker(distance);
	}

	private void updateAccuracyText() {
		boolean imperial = false;
		float accuracy = 0;
		if (location != null) {
			accuracy = location.getAccuracy();
			// Metric units show one decimal, for example 4.57 shows as 4.6 meters; all three
			// imperial units convert to feet and round to a whole number.
			switch (Settings.getDistanceUnit()) {
				case METERS: case KILOMETERS:
					accuracyFormat.applyPattern("#.#");
					break;
				case FEET: case YARDS: case MILES:
					imperial = true;
					accuracyFormat.applyPattern("0");
					accuracy = (float)DistanceUtils.metersToFeet(accuracy);
					break;
			}
			accuracyText.setText(" Accuracy: ±" + accuracyFormat.format(accuracy) + " " +
				(imperial ? "feet" : "meters"));

			updateAccuracyStatus();
		}
	}

	private void updateAccuracyStatus() {
		float accuracy = location.getAccuracy();
		String status = null;
		// The thresholds apply to the raw accuracy in meters, before any unit change: 8 gives
		// level 1 in green, exactly 30 gives level 2 in yellow, and 31 gives level 3 in red.
		int level = accuracy <= 10 ? 1 : accuracy <= 30 ? 2 : 3;
		switch (level) {
			case 1: status = " (Excellent)"; accuracyStatus.setBackgroundColor(0x5500ff00); break;
			case 2: status = " (Fair)"; accuracyStatus.setBackgroundColor(0x55ffff00); break;
			case 3: status = " (Poor)"; accuracyStatus.setBackgroundColor(0x55ff0000); break;
		}
		accuracyStatus.setText(status);
	}

	private void initHelpers() {
		iconGenerator = new IconGenerator(getActivity());
		// The bubble style follows the marker color setting; refreshUnits applies it again when
		// settings change.
		iconGenerator.setRotation(-1);
		iconGenerator.setContentRotation(90);
		iconGenerator.setStyle(Settings.getMarkerColor());
		markerIconFactory = new CourseIconFactory(getActivity());
	}

	private void buildApiClient() {
		// The guard keeps a single client even if onCreateView runs again for a new view.
		if (apiClient == null) {
			apiClient  = new GoogleApiClient.Builder(getActivity())
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		}
	}

	private void clearPolylines() {
		for (int i = 0; i < polylines.size(); i++) {
			polylines.get(i).remove();
		}
		polylines.clear();
	}

	private void clearMarkers() {
		Marker marker = null;
		// Removing through the iterator empties the list while looping over it without a
		// concurrent modification error.
		for (Iterator<Marker> i = markers.iterator(); i.hasNext(); ) {	
			marker = i.next();
			marker.remove();
			i.remove();
		}
	}

	private void removeLastCircle() {
		if (circles.size() == 0)
			return;

		Circle lastCircle = circles.get(circles.size() - 1);
		if (lastCircle != null) {
			lastCircle.remove();
			circles.remove(lastCircle);
		}
	}

	private void clearCircles() {
		for (int i = 0; i < circles.size(); i++) {
			circles.get(i).remove();
		}
		circles.clear();
	}

	private void refreshUnits() {
		// Reloads preferences so that unit and color changes made elsewhere take effect, then
		// relabels every mark using the same previous-then-next walk as redrawPolylines.
		Settings.setPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
		markerIconFactory.getMarkerIcon().setStyle(Settings.getMarkerColor());
		iconGenerator.setStyle(Settings.getMarkerColor());
		for (ListIterator<Marker> i = markers.listIterator(); i.hasNext(); ) {
			LatLng startPos;
			Marker endMarker;
			double distance = 0;
			if (!i.hasPrevious()) {
				startPos = new LatLng(location.getLatitude(), location.getLongitude());
				endMarker = i.next();
				distance = SphericalUtil.computeDistanceBetween(endMarker.getPosition(), startPos);
			} else {
				startPos = i.previous().getPosition();
				i.next();
				endMarker = i.next();
				distance = SphericalUtil.computeDistanceBetween(endMarker.getPosition(), startPos);
			}
			distance = DistanceUtils.toPreferredUnit(distance);
			Bitmap icon = markerIconFactory.getMarkerIcon().makeIcon(distanceFormat.format(distance) + " " +
												  DistanceUtils.getUnitLabel());
			endMarker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
			endMarker.setAnchor(1, 0.5f);
		}
		updateAccuracyText();
		updateTotalDistance();
	}

	private void setActionBarTitle() {
		((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Rangefinder");
	}


	/* Stops the location updates asked for in onConnected. Called before the rangefinder has ever
	 * run too, when there is no client yet. */
	public void stopLocationUpdates() {
		if (apiClient != null && apiClient.isConnected())
			LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
	}

	public void clearAll() {
		// map.clear() already removes every drawn shape, so the lists are simply emptied and not
		// removed object by object; the fix is kept.
		if (map != null) {
			map.clear();
			markers.clear();
			circles.clear();
			polylines.clear();
		}
	}

	/* Interface callback methods */

	@Override
	public void onGpsDialogDismissed() {
		// Runs when the GPS dialog is dismissed and leaves the status reading disabled.
		accuracyStatus.setText("GPS DISABLED");
		dismissGpsDialog();
	}

	@Override
	public void onLocationAvailable() {
		// Opens the system location settings screen.
		startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	/* GMS interface callback methods */

	@Override
	public void onConnected(Bundle dataBundle) {
		// Asks for a high-accuracy fix every 1000 ms, with no faster rate accepted, and delivers
		// each one to onLocationChanged on this fragment.
		LocationRequest request = new LocationRequest();
		request.setInterval(1000);
		request.setFastestInterval(1000);
		request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	/* Google Maps interface callback methods */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The buttons are built first because buildRootView adds them; the map arrives later
		// through onMapReady, so map can be null until then.
		createCurrentLocButton(inflater, container);
		createBackButton(inflater, container);
		createClearButton(inflater, container);

		gpsDialog = new GpsDialogFragment();

		buildApiClient();
		initHelpers();

		/* Setup map, retrieve view, return view to caller */
		getMapAsync(this);
		distanceFormat = DistanceUtils.getDecimalFormat();
		accuracyFormat = new DecimalFormat("#.##");

		return buildRootView(inflater, container, savedInstanceState);
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// The first fix is copied into a new Location so the field never aliases the caller's
		// object. Later fixes overwrite it in place with set(). firstFix is reset in onStop, so
		// the camera zooms to 17 again after each restart; a fix before the map is ready leaves
		// it set, so the first fix after that zooms.
		if (this.location == null || this.firstFix) {
			this.location = new Location(location);
			/* Custom zoom of 17 at first */
			CameraPosition cmPos = new CameraPosition.Builder()
				.target(new LatLng(location.getLatitude(), location.getLongitude()))
				.zoom(17)
				.build();
			if (map != null) {
				map.animateCamera(CameraUpdateFactory.newCameraPosition(cmPos));
				this.firstFix = false;
			}
		}

		// Any fix shows that location works, so the GPS dialog is closed.
		dismissGpsDialog();

		// Copies the new fix into the held object, replacing the copy made above on the first fix.
		this.location.set(location);
		// The lines are rebuilt from the new fix, then the first label and the total follow, since
		// only segments that touch the fix change.
		clearPolylines();
		redrawPolylines();
		refreshFirstMarker();
		updateAccuracyText();
		updateTotalDistance();
	}

	@Override
	public void onMapClick(LatLng loc) {

		// Lines are cleared before the mark is added so that redrawPolylines can rebuild the whole
		// chain, including the new segment.
		clearPolylines();
		// No mark is added before the first fix, and then no circle either.
		if (addMarker(loc) != null && Settings.isPuttingCircleEnabled()) {
			addCircle(loc);
		}
		redrawPolylines();
		updateTotalDistance();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;
		this.map.setOnMapClickListener(this);
		// Hybrid shows satellite imagery with roads and labels, and the my-location layer draws
		// the device's position on the map.
		this.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		this.map.setMyLocationEnabled(true);
		this.map.getUiSettings().setZoomControlsEnabled(true);
	}

	@Override
	public void onResume() {
		super.onResume();
        refreshUnits();
		checkGpsEnabled();
		// The format is read again because the unit setting may have changed while paused.
		distanceFormat = DistanceUtils.getDecimalFormat();
		refreshUnits();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Connecting leads to onConnected, which starts the location updates.
		apiClient.connect();
		setActionBarTitle();

		// The isAdded check keeps the dialog from being shown a second time when it is already on
		// screen.
		if (!gpsDialog.isAdded())
			showGpsDialog();
	}

	@Override
	public void onStop() {
		// Disconnecting the client ends the location updates until onStart connects it again.
		apiClient.disconnect();
        firstFix = true;
		super.onStop();
	}

}
