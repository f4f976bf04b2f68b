/*
 * Finds the toolbar, pager and Prev and Next buttons of a ScorecardOptionsActivity, stores them in
 * its fields, and routes button clicks to prevClick and nextClick through debouncing listeners.
 * unbind nulls the fields, detaches both listeners and then nulls target, so it may run only once;
 * a second call throws IllegalStateException.
 */
package com.bradedex.discgolfgps.scorecard;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class ScorecardOptionsActivity_ViewBinding<T extends ScorecardOptionsActivity> implements Unbinder {
  protected T target;

  /**
   * prevView and nextView keep the button views so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View prevView;

  private View nextView;

  public ScorecardOptionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.prevButton, "field 'prevButton' and method 'prevClick'");
    target.prevButton = Utils.castView(view, R.id.prevButton, "field 'prevButton'", Button.class);
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prevClick();
      }
    });
    // prevView already holds the Prev button, so reusing the local for the Next button loses
    // nothing.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewPager = null;
    target.prevButton = null;
    target.nextButton = null;

    // Detaching the listeners drops each view's reference to the activity captured by the
    // anonymous listeners.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
