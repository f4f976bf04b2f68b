/*
 * Holds the reusable IconGenerators for course markers: one flat generator for each of the free,
 * paid and private styles, plus a rotated generator for the user's marker. getIcon picks among the
 * three course styles using the same private-before-paid rule as the list adapter.
 */
package com.bradedex.discgolfgps;

import android.content.Context;

import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.maps.android.ui.IconGenerator;

public class CourseIconFactory {
    private IconGenerator freeIcon;
    private IconGenerator paidIcon;
    private IconGenerator privateIcon;
    private IconGenerator markerIcon;

    /**
     * Settings.setPreferences must already have run, because the marker style is read from
     * preferences here.
     */
    public CourseIconFactory(Context context) {
        freeIcon = new IconGenerator(context);
        freeIcon.setRotation(0);
        freeIcon.setContentRotation(0);
        freeIcon.setStyle(IconGenerator.STYLE_GREEN);

        paidIcon = new IconGenerator(context);
        paidIcon.setRotation(0);
        paidIcon.setContentRotation(0);
        paidIcon.setStyle(IconGenerator.STYLE_ORANGE);

        privateIcon = new IconGenerator(context);
        privateIcon.setRotation(0);
        privateIcon.setContentRotation(0);
        privateIcon.setStyle(IconGenerator.STYLE_RED);

        markerIcon = new IconGenerator(context);
        markerIcon.setRotation(-1);
        markerIcon.setContentRotation(90);
        markerIcon.setStyle(Settings.getMarkerColor());
    }

    public IconGenerator getMarkerIcon() {
        return this.markerIcon;
    }

    /**
     * The same generator instance is handed out for every course in a category, so callers share
     * its settings.
     */
    public IconGenerator getIcon(Course course) {
        IconGenerator icon = freeIcon;

        // Private wins over paid; null flags leave the free icon.
        if(course.getPrivate() != null && course.getPrivate().equalsIgnoreCase("yes")) {
            icon = this.privateIcon;
        } else if (course.getFees() != null && course.getFees().equalsIgnoreCase("yes")) {
            icon = paidIcon;
        }

        return icon;
    }
}
