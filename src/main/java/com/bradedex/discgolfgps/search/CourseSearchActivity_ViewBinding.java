/*
 * Connects CourseSearchActivity's @BindView fields to views found in source and wires the search
 * button to courseSearchButtonClick; unbind reverses both. Views are looked up with
 * findRequiredView, which throws, naming the field, if an id is missing from the layout.
 */
package com.bradedex.discgolfgps.search;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class CourseSearchActivity_ViewBinding<T extends CourseSearchActivity> implements Unbinder {
  protected T target;

  private View searchButtonView;

  public CourseSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.courseNameField = Utils.findRequiredViewAsType(source, R.id.course_search_name_field, "field 'courseNameField'", EditText.class);
    View view;
    // One lookup serves both the searchButton field and the click listener; the view is kept so
    // unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.course_search_search_button, "field 'searchButton' and method 'courseSearchButtonClick'");
    target.searchButton = Utils.castView(view, R.id.course_search_search_button, "field 'searchButton'", Button.class);
    searchButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.courseSearchButtonClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.loading_progress_container, "field 'progressContainer'", RelativeLayout.class);
    target.courseNameView = Utils.findRequiredViewAsType(source, R.id.course_name_view, "field 'courseNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; the first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseNameField = null;
    target.searchButton = null;
    target.toolbar = null;
    target.progressContainer = null;
    target.courseNameView = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;

    this.target = null;
  }
}
