/*
 * Stand-in for Google Play services' GoogleMap (play-services-maps 17.0.0). It does the plain work
 * the app and android-maps-utils 0.4.3 need, with no tiles and no Google Play services: it keeps
 * its markers, lines and circles; a camera move sets the camera position at once and then tells
 * the OnCameraChangeListener on the main looper; its projection is Web Mercator over its view's
 * size; and a tap on its view hits the nearest marker within 24dp of the finger (the
 * OnMarkerClickListener, then, unless that returns true, the info window through the
 * InfoWindowAdapter) or else goes to the OnMapClickListener with the LatLng under the finger.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    /** How far from a marker's point a tap still hits it. */
    private static final float TAP_RADIUS_DP = 24;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private View view;
    private float touchX;
    private float touchY;
    private OnMapClickListener onMapClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap() {
    }

    /**
     * Called by MapFragment with each view it makes: the view gives the projection its size, and
     * a click on it (at the last touch) is a tap on the map.
     */
    void setView(View view) {
        this.view = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tap(new Point(Math.round(touchX), Math.round(touchY)));
            }
        });
    }

    private void tap(Point point) {
        Projection projection = getProjection();
        // Play services hits a marker by its drawn icon; this stub takes the nearest marker point
        // within 24dp of the finger, 48 pixels at density 2.
        float radius = TAP_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        Marker hit = null;
        double hitDistance = radius;
        for (Marker marker : markers) {
            Point markerPoint = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(markerPoint.x - point.x, markerPoint.y - point.y);
            if (distance <= hitDistance) {
                hit = marker;
                hitDistance = distance;
            }
        }
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
        if (hit == null) {
            if (onMapClickListener != null) {
                onMapClickListener.onMapClick(projection.fromScreenLocation(point));
            }
        } else if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(hit)) {
            showInfoWindow(hit);
        }
    }

    /**
     * The adapter's window, else its contents (Play services would frame them), laid out at their
     * own size as Play services does before drawing them. With neither and no title there is no
     * window.
     */
    private void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window != null) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            window.measure(unspecified, unspecified);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        }
        if (window != null || marker.getTitle() != null) {
            marker.showInfoWindow();
        }
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void animateCamera(CameraUpdate update) {
        move(update, null);
    }

    /**
     * durationMs is ignored: Play services animates over that time and calls onCancel if the move
     * is cut short, which never happens in this stub.
     */
    public final void animateCamera(CameraUpdate update, int durationMs,
                                    CancelableCallback callback) {
        move(update, callback);
    }

    /** The move is made at once; the listener and callback hear of it on the main looper. */
    private void move(CameraUpdate update, final CancelableCallback callback) {
        cameraPosition = update.apply(cameraPosition);
        final CameraPosition moved = cameraPosition;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(moved);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public final Polyline addPolyline(PolylineOptions options) {
        // The options are ignored here and in addCircle, unlike Play services, which takes the
        // shape's points or center and radius, width and colors from them.
        Polyline polyline = new Polyline(polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(circles);
        circles.add(circle);
        return circle;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public final void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        polylines.clear();
        circles.clear();
    }

    public final void setMapType(int type) {
        this.mapType = type;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // Play services throws SecurityException here without a location permission granted; this
        // stub only stores the flag and shows no location dot.
        this.myLocationEnabled = enabled;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Before the view is laid out its size, and so the projected area, is 0 by 0. */
    public final Projection getProjection() {
        int width = view == null ? 0 : view.getWidth();
        int height = view == null ? 0 : view.getHeight();
        return new Projection(cameraPosition, width, height);
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }
}
