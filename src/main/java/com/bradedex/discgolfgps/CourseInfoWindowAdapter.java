/*
 * Builds the info window content for a course marker on the map. Courses are indexed by name, and
 * each window looks its course up through the marker title set by CourseClusterRenderer. The
 * filled view is also passed to MapWrapperLayout, whose dispatchTouchEvent forwards touches into
 * it so the course link can be clicked.
 */
package com.bradedex.discgolfgps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CourseInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Activity activity;
    private ArrayList<Course> courses;
    /**
     * Keyed by course name; when two courses share a name, the later one in the list replaces the
     * earlier.
     */
    private HashMap<String, Course> coursesByName;
    /**
     * Overwritten on every getInfoContents call and read by the link's click listener when
     * clicked, so a click opens the most recently shown course.
     */
    private Course selectedCourse;

    public CourseInfoWindowAdapter(Activity activity, ArrayList<Course> courses) {
        this.activity = activity;
        this.courses = courses;
        this.coursesByName = new HashMap<>();

        for(Course course : courses) {
            coursesByName.put(course.getCourse_name(), course);
        }
    }

    /**
     * Applies the same private, then paid, then free precedence as CourseIconFactory, each with
     * its own translucent color.
     */
    private void setCourseBackground(TextView courseTitle, Course course) {
        if(course.getPrivate() != null && course.getPrivate().equalsIgnoreCase("yes")) {
            courseTitle.setBackgroundColor(0x88FF3333);
        } else if (course.getFees() != null && course.getFees().equalsIgnoreCase("yes")) {
            courseTitle.setBackgroundColor(0x88FF6633);
        } else {
            courseTitle.setBackgroundColor(0x88338833);
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new view is inflated for every window, so removing contact rows below never affects
        // later windows.
        View view =  activity.getLayoutInflater().inflate(R.layout.snippetlayout, null);
        LinearLayout info = (LinearLayout) view.findViewById(R.id.snippet_linear_layout);

        TextView courseTitle = (TextView) view.findViewById(R.id.course_title);
        TextView courseDescription = (TextView) view.findViewById(R.id.course_description);
        TextView courseAddress = (TextView) view.findViewById(R.id.course_address);
        TextView courseContact = (TextView) view.findViewById(R.id.course_contact);
        TextView courseContactName = (TextView) view.findViewById(R.id.course_contact_name);
        TextView courseContactPhone = (TextView) view.findViewById(R.id.course_contact_phone);
        TextView coursePdgaLink = (TextView) view.findViewById(R.id.pdga_course_link);

        String courseName = marker.getTitle();
        selectedCourse = coursesByName.get(courseName);
        if(selectedCourse == null) {
            // Returning null for an unknown title lets the map fall back to its default content.
            view = null;
        } else {
            courseTitle.setText(selectedCourse.getCourse_name());
            setCourseBackground(courseTitle, selectedCourse);
            courseDescription.setText(selectedCourse.getCourse_description().trim());
            courseAddress.setText(
                    selectedCourse.getStreet() + "\n" +
                    (((selectedCourse.getStreet2() == null) ||
                            selectedCourse.getStreet2().equalsIgnoreCase("")) ? "" :
                            selectedCourse.getStreet2() + "\n") +
                    selectedCourse.getCity() + ", " +
                    selectedCourse.getState_province() + " "  +
                    selectedCourse.getPostal_code());

            // With no contact name, the three contact rows are removed from the layout; the
            // setText calls after this block then act on views that are no longer shown.
            if((selectedCourse.getContact_name() == null) ||
                    selectedCourse.getContact_name().equalsIgnoreCase("")) {
                info.removeView(courseContact);
                info.removeView(courseContactName);
                info.removeView(courseContactPhone);
            }
            courseContactName.setText(selectedCourse.getContact_name());
            courseContactPhone.setText(selectedCourse.getContact_work_phone());

            coursePdgaLink.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The course page address is built from the course node id and opened with an
                    // ACTION_VIEW intent.
                    String url = "http://www.pdga.com/node/" + selectedCourse.getCourse_node_nid();
                    Logger.getLogger("disc-golf-gps").log(Level.INFO, url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }

            });

            MapWrapperLayout mapWrapperLayout = (MapWrapperLayout)activity.findViewById(R.id.map_wrapper_layout);
            // The wrapper needs both the marker and this view to translate screen touches onto the
            // window.
            mapWrapperLayout.setMarkerAndInfoWindow(marker, view);
        }

        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame around the content from getInfoContents.
        return null;
    }
}
