/*
 * Adapts a Course to the map clustering library by fixing its map position when the item is built.
 */
package com.bradedex.discgolfgps;

import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class CourseClusterItem implements ClusterItem {

    private final LatLng position;
    private final Course course;

    public CourseClusterItem(Course course) {
        // Coordinates arrive as strings; a non-numeric value makes Double.valueOf throw
        // NumberFormatException here.
        double lat = Double.valueOf(course.getLatitude());
        double lng = Double.valueOf(course.getLongitude());
        position = new LatLng(lat, lng);
        this.course = course;
    }

    @Override
    public LatLng getPosition() {
        return this.position;
    }

    public Course getCourse() {
        return course;
    }
}
