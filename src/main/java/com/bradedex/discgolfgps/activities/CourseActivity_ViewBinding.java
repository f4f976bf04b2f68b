/*
 * Connects CourseActivity's annotated view fields and click methods to the inflated layout, and
 * undoes that link on unbind. The constructor looks up each required view by id and stores it in
 * the matching activity field. It attaches debounced click listeners that call the activity's
 * directions, PDGA link and rate handlers. unbind clears the fields and listeners and can be
 * called only once.
 */
package com.bradedex.discgolfgps.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class CourseActivity_ViewBinding<T extends CourseActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null target marks that the bindings are already released.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners later.
   */
  private View directionsButtonView;

  private View pdgaLinkView;

  private View rateBtnView;

  public CourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids, or holding it under a
    // different view type, fails during binding instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.publicPaidPrivate = Utils.findRequiredViewAsType(source, R.id.course_activity_public_private_paid, "field 'publicPaidPrivate'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.course_activity_description, "field 'descView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.course_activity_address, "field 'addressView'", TextView.class);
    target.courseActivityLinearLayout = Utils.findRequiredViewAsType(source, R.id.course_activity_linear_layout, "field 'courseActivityLinearLayout'", LinearLayout.class);
    target.courseActivityContactTitle = Utils.findRequiredViewAsType(source, R.id.course_activity_contact_title, "field 'courseActivityContactTitle'", TextView.class);
    target.courseActivityContactName = Utils.findRequiredViewAsType(source, R.id.course_activity_contact_name, "field 'courseActivityContactName'", TextView.class);
    target.courseActivityContactPhone = Utils.findRequiredViewAsType(source, R.id.course_activity_contact_phone, "field 'courseActivityContactPhone'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.course_activity_rating_bar, "field 'ratingBar'", RatingBar.class);
    target.ratingCount = Utils.findRequiredViewAsType(source, R.id.rating_count, "field 'ratingCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_activity_directions_button, "method 'onClickDirectionsButton'");
    directionsButtonView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // directions activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDirectionsButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.course_activity_pdga_link, "method 'onPdgaCourseLinkClick'");
    pdgaLinkView = view;
    // The PDGA link forwards to onPdgaCourseLinkClick, which opens the course page in a browser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPdgaCourseLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_btn, "method 'onRateBtnClick'");
    rateBtnView = view;
    // The rate button forwards to onRateBtnClick, which checks sign-in before opening the rating
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.publicPaidPrivate = null;
    target.descView = null;
    target.addressView = null;
    target.courseActivityLinearLayout = null;
    target.courseActivityContactTitle = null;
    target.courseActivityContactName = null;
    target.courseActivityContactPhone = null;
    target.ratingBar = null;
    target.ratingCount = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back to the activity.
    directionsButtonView.setOnClickListener(null);
    directionsButtonView = null;
    pdgaLinkView.setOnClickListener(null);
    pdgaLinkView = null;
    rateBtnView.setOnClickListener(null);
    rateBtnView = null;

    this.target = null;
  }
}
