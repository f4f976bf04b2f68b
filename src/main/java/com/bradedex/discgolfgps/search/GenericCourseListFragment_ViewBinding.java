package com.bradedex.discgolfgps.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class GenericCourseListFragment_ViewBinding<T extends GenericCourseListFragment> implements Unbinder {
  protected T target;

  private View copyrightView;

  public GenericCourseListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.course_list_layout_pdga_copyright, "method 'startPdgaCourseDirectoryIntent'");
    // Kept only so unbind can remove the listener again.
    copyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPdgaCourseDirectoryIntent();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    copyrightView.setOnClickListener(null);
    copyrightView = null;

    this.target = null;
  }
}
