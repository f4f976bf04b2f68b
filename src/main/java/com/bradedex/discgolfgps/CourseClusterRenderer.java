/*
 * Decides how course items are drawn on the Google map: groups of two or more become cluster
 * icons, and single courses become labelled markers. Marker styling comes from CourseIconFactory,
 * chosen by fee and privacy. Each marker's title is set to the course name, which
 * CourseInfoWindowAdapter later uses to look the course up again.
 */
package com.bradedex.discgolfgps;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

public class CourseClusterRenderer extends DefaultClusterRenderer<CourseClusterItem> {

    private final ImageView clusterImageView;
    private final int imageSize;
    private final IconGenerator clusterIconGenerator;
    private final IconGenerator multiCourseIconGenerator;
    private CourseIconFactory iconFactory;
    private Activity activity;
    private ClusterManager clusterManager;

    public CourseClusterRenderer(Activity activity, GoogleMap map, ClusterManager clusterManager,
                                 CourseIconFactory iconFactory) {
        // The library renderer is built on the application context rather than the activity.
        super(activity.getApplicationContext(), map, clusterManager);
        this.iconFactory = iconFactory;

        this.activity = activity;
        this.clusterManager = clusterManager;

        this.clusterIconGenerator = new IconGenerator(activity.getApplicationContext());
        // Builds two extra generators: one shows the inflated multi_course layout, and one shows
        // an ImageView sized and padded from dimension resources.
        this.multiCourseIconGenerator = new IconGenerator(activity.getApplicationContext());
        View layout = activity.getLayoutInflater().inflate(R.layout.multi_course, null);
        multiCourseIconGenerator.setContentView(layout);

        clusterImageView = new ImageView(activity.getApplicationContext());
        imageSize = (int)activity.getResources().getDimension(R.dimen.custom_course_image);
        clusterImageView.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
        int padding = (int) activity.getResources().getDimension(R.dimen.custom_course_padding);
        clusterImageView.setPadding(padding, padding, padding, padding);
        clusterIconGenerator
                .setContentView(clusterImageView);

    }

    @Override
    protected void onBeforeClusterItemRendered(CourseClusterItem item, MarkerOptions markerOptions) {
        Course course = item.getCourse();
        // The factory returns one shared generator per category, so the text appearance set next
        // applies to every marker in that category.
        IconGenerator markerIcon = iconFactory.getIcon(course);
        markerIcon.setTextAppearance(R.style.Theme_DiscBot);
        // The icon text has two lines, for example "Oak Park" on the first and "18 holes" on the
        // second.
        String description = course.getCourse_name() + "\n" + course.getHoles() + " holes";
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                markerIcon.makeIcon(description)));
        markerOptions.snippet(course.getCourse_description());
        // The title must stay the exact course name because the info window adapter finds the
        // course by marker title.
        markerOptions.title(course.getCourse_name());
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<CourseClusterItem> clusterItem) {
        // A cluster of one item is drawn as that course's own marker.
        return clusterItem.getSize() > 1;
    }
}
