package com.bradedex.discgolfgps.fragments;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class NearbyCoursesListFragment_ViewBinding<T extends NearbyCoursesListFragment> implements Unbinder {
  protected T target;

  private View pdgaCopyrightView;

  public NearbyCoursesListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.course_list_layout_pdga_copyright, "method 'onPdgaCopyrightClick'");
    pdgaCopyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPdgaCopyrightClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coordinatorLayout = null;

    pdgaCopyrightView.setOnClickListener(null);
    pdgaCopyrightView = null;

    this.target = null;
  }
}
