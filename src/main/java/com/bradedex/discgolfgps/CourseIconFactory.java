package com.bradedex.discgolfgps;

import android.content.Context;

import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.maps.android.ui.IconGenerator;

/**
 * One generator per fee type, each shared by all markers of that type.
 */
public class CourseIconFactory {
    private IconGenerator freeIcon;
    private IconGenerator paidIcon;
    private IconGenerator privateIcon;
    private IconGenerator markerIcon;

    public CourseIconFactory(Context context) {
        freeIcon = new IconGenerator(context);
        freeIcon.b(0);
        freeIcon.a(0);
        freeIcon.d(5);

        paidIcon = new IconGenerator(context);
        paidIcon.b(0);
        paidIcon.a(0);
        paidIcon.d(7);

        privateIcon = new IconGenerator(context);
        privateIcon.b(0);
        privateIcon.a(0);
        privateIcon.d(3);

        markerIcon = new IconGenerator(context);
        markerIcon.b(-1);
        markerIcon.a(90);
        // The marker color is read from settings only once, so a changed setting needs a new
        // factory.
        markerIcon.d(Settings.getMarkerColor());
    }

    public IconGenerator getMarkerIcon() {
        return this.markerIcon;
    }

    /**
     * Private wins over paid. Null or other values give the free icon.
     */
    public IconGenerator getIcon(Course course) {
        IconGenerator markerIcon = freeIcon;

        if(course.getPrivate() != null && course.getPrivate().equalsIgnoreCase("yes")) {
            markerIcon = this.privateIcon;
        } else if (course.getFees() != null && course.getFees().equalsIgnoreCase("yes")) {
            markerIcon = paidIcon;
        }

        return markerIcon;
    }
}
