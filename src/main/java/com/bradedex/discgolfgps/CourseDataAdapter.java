/*
 * Feeds course rows to a list view. Every label a row shows (name, holes, distance from the user,
 * city line and fee class) is computed once in the constructor into parallel arrays indexed by
 * list position. getView then only copies those strings into recycled views through a ViewHolder.
 * The fee label also picks the row's color stripe.
 */
package com.bradedex.discgolfgps;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Adapter for processing lists of courses
 */
public class CourseDataAdapter extends ArrayAdapter<Course> {

    private final Context context;
    /**
     * All five arrays share the course list's order, so index i of each describes courses.get(i).
     */
    private final String[] courseNames;
    private final String[] courseHoles;
    private final String[] distances;
    private final String[] cityLabels;
    private final String[] feeLabels;

    public CourseDataAdapter(Context context, ArrayList<Course> courses, LatLng userLatLng) {
        // The -1 resource id is passed because getView inflates its own row layout.
        super(context, -1, courses);
        courseNames = new String[courses.size()];
        for(int i = 0; i < courses.size(); i++) {
            courseNames[i] = courses.get(i).getCourse_name();
        }

        courseHoles = new String[courses.size()];

        for(int i = 0; i < courses.size(); i++) {
            courseHoles[i] = courses.get(i).getHoles();
        }

        distances = new String[courses.size()];
        for(int i = 0; i < courses.size(); i++) {
            double latitude = Double.valueOf(courses.get(i).getLatitude());
            double longitude = Double.valueOf(courses.get(i).getLongitude());
            float[] results = new float[1];

            // distanceBetween writes the distance in meters into results[0].
            Location.distanceBetween(userLatLng.latitude, userLatLng.longitude,
                    latitude, longitude, results);

            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            // Feet, yards and miles all display miles; any other unit, including a null unit from
            // an unrecognized setting, falls to kilometers. For example, 2500 m becomes "1.6 miles
            // away" or "2.5 km away" with the "#.#" pattern.
            if((Settings.getDistanceUnit() == DistanceUnit.FEET) ||
                (Settings.getDistanceUnit() == DistanceUnit.YARDS) ||
                (Settings.getDistanceUnit() == DistanceUnit.MILES)) {
                distances[i] = decimalFormat.format(DistanceUtils.metersToMiles(results[0])) + " miles away";
            } else {
                distances[i] = decimalFormat.format(DistanceUtils.metersToKilometers(results[0])) + " km away";
            }
        }
        cityLabels = new String[courses.size()];
        for(int i = 0; i < courses.size(); i++) {
            // Courses without a state or province show the country instead, as in "City, Country".
            if(courses.get(i).getState_province_name() == null) {
                cityLabels[i] = courses.get(i).getCity() + ", " + courses.get(i).getCountry();
            } else {
                cityLabels[i] = courses.get(i).getCity() + ", " + courses.get(i).getState_province_name();
            }
        }

        feeLabels = new String[courses.size()];
        for(int i = 0; i < courses.size(); i++) {
            Course course = courses.get(i);
            // Privacy outranks fees, and a null or non-"yes" value counts as not set, so a course
            // with neither flag is "Public".
            if(course.getPrivate() != null && course.getPrivate().equalsIgnoreCase("yes")) {
                feeLabels[i] = "Private";
            } else if (course.getFees() != null && course.getFees().equalsIgnoreCase("yes")) {
                feeLabels[i] = "Paid";
            } else {
                feeLabels[i] = "Public";
            }
        }
        // The context is kept for inflating rows and resolving colors.
        this.context = context;
    }

    /**
     * Filled by the generated CourseDataAdapter$ViewHolder_ViewBinding when ButterKnife.bind runs.
     */
    public static class ViewHolder {
        @BindView(R.id.course_item_title)
        TextView courseName;
        @BindView(R.id.course_item_holes)
        TextView courseHoles;
        @BindView(R.id.course_item_distance)
        TextView distanceToCourse;
        @BindView(R.id.course_item_city)
        TextView courseCity;
        @BindView(R.id.course_color)
        View courseColor;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered, and its holder is stored as
        // the view tag so later reuse skips the id lookups.
        if(rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.course_list_item_layout, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            // reuse the row that had been previously inflated.
            viewHolder = (ViewHolder)rowView.getTag();
        }

        viewHolder.courseName.setText(courseNames[position]);
        String fee = feeLabels[position];
        setFeeColor(fee, viewHolder);
        // The holes string is stored as-is and gets the " holes" suffix here.
        viewHolder.courseHoles.setText(courseHoles[position] + " holes");
        viewHolder.distanceToCourse.setText(distances[position]);
        viewHolder.courseCity.setText(cityLabels[position]);
        return rowView;
    }

    /**
     * Matches the labels produced in the constructor, so those strings and these comparisons must
     * stay in step; anything other than Private or Paid gets the free color.
     */
    private void setFeeColor(String fee, ViewHolder viewHolder) {
        if(fee.equalsIgnoreCase("Private")) {
            viewHolder.courseColor.setBackgroundColor(
                    ContextCompat.getColor(this.context, R.color.private_course_background));
        } else if(fee.equalsIgnoreCase("Paid")) {
            viewHolder.courseColor.setBackgroundColor(
                    ContextCompat.getColor(this.context, R.color.paid_course_background));
        } else {
            viewHolder.courseColor.setBackgroundColor(
                    ContextCompat.getColor(this.context, R.color.free_course_background));
        }
    }

}
