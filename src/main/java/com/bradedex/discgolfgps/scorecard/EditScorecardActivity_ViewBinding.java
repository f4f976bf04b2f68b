/*
 * Looks up the toolbar, pager and tab strip in the given root view, stores them in an
 * EditScorecardActivity's fields, and clears them again on unbind. The constructor fills every
 * field, or fails on a missing or mistyped view. unbind may run only once: it nulls target, so a
 * second call throws.
 */
package com.bradedex.discgolfgps.scorecard;

import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class EditScorecardActivity_ViewBinding<T extends EditScorecardActivity> implements Unbinder {
  protected T target;

  public EditScorecardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.pagerHeader = Utils.findRequiredViewAsType(source, R.id.pager_header, "field 'pagerHeader'", PagerTabStrip.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeated unbinding fails loudly instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewPager = null;
    target.pagerHeader = null;

    this.target = null;
  }
}
