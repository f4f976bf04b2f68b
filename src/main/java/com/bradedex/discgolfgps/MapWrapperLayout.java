package com.bradedex.discgolfgps;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapWrapperLayout extends RelativeLayout {
    private GoogleMap googleMap;

    /**
     * Extra vertical distance added when mapping touches into the info window.
     */
    private int offsetY;

    private Marker marker;
    private View infoWindow;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Touches reach the info window only once this and setMarkerAndInfoWindow have both been
     * called; until then they go straight to the map.
     */
    public void setMapAndOffset(GoogleMap googleMap, int offsetY) {
        this.googleMap = googleMap;
        this.offsetY = offsetY;
    }

    public void setMarkerAndInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Make sure that the infoWindow is shown and we have all the needed references
        if(marker != null && marker.isInfoWindowShown() && googleMap != null && infoWindow != null) {
            // Get the Marker position on the screen
            Point markerPoint = googleMap.getProjection().toScreenLocation(marker.getPosition());

            // Create a duplication of the motion event and offset it
            MotionEvent offsetMotionEvent = MotionEvent.obtain(ev);
            // This maps screen coordinates into the window's own, with the window centered above
            // the marker. Example: marker (500,800), window 200x100, offsetY 40, touch (450,700) →
            // (50,40).
            offsetMotionEvent.offsetLocation(
                    -markerPoint.x + (infoWindow.getWidth()/2),
                    -markerPoint.y + infoWindow.getHeight() + offsetY);

            // Dispatch the offset event to the infoWindow
            ret = infoWindow.dispatchTouchEvent(offsetMotionEvent);
        }

        // If the infoWindow consumed the touch event, then just return true.
        // Otherwise pass this event to the super class and return its result
        return ret || super.dispatchTouchEvent(ev);
    }
}
