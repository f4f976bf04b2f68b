/*
 * Fills the four view fields of a GenericCourseListDataAdapter.ViewHolder from one inflated row
 * and clears them again on unbind. Each lookup throws if the row layout lacks the id, and the
 * message names the field.
 */
package com.bradedex.discgolfgps.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class GenericCourseListDataAdapter$ViewHolder_ViewBinding<T extends GenericCourseListDataAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GenericCourseListDataAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_item_title, "field 'courseName'", TextView.class);
    target.courseHoles = Utils.findRequiredViewAsType(source, R.id.course_item_holes, "field 'courseHoles'", TextView.class);
    target.courseCity = Utils.findRequiredViewAsType(source, R.id.course_item_city, "field 'courseCity'", TextView.class);
    // courseColor stays a plain View, because only its background colour is ever set.
    target.courseColor = Utils.findRequiredView(source, R.id.course_color, "field 'courseColor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseName = null;
    target.courseHoles = null;
    target.courseCity = null;
    target.courseColor = null;

    this.target = null;
  }
}
