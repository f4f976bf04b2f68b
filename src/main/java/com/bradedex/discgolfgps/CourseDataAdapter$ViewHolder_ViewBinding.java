/*
 * Connects the CourseDataAdapter.ViewHolder fields to the views of one row layout, and clears them
 * again on unbind. The target is held between the two calls, and unbind may run only once.
 */
package com.bradedex.discgolfgps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CourseDataAdapter$ViewHolder_ViewBinding<T extends CourseDataAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CourseDataAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids fails at bind time.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_item_title, "field 'courseName'", TextView.class);
    target.courseHoles = Utils.findRequiredViewAsType(source, R.id.course_item_holes, "field 'courseHoles'", TextView.class);
    target.distanceToCourse = Utils.findRequiredViewAsType(source, R.id.course_item_distance, "field 'distanceToCourse'", TextView.class);
    target.courseCity = Utils.findRequiredViewAsType(source, R.id.course_item_city, "field 'courseCity'", TextView.class);
    target.courseColor = Utils.findRequiredView(source, R.id.course_color, "field 'courseColor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseName = null;
    target.courseHoles = null;
    target.distanceToCourse = null;
    target.courseCity = null;
    target.courseColor = null;

    this.target = null;
  }
}
