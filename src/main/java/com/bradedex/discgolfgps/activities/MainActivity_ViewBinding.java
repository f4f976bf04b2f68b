/*
 * Links MainActivity's toolbar, drawer layout and navigation view fields to the inflated layout,
 * and clears them on unbind. Each view is required, so a missing id fails at bind time. The
 * activity has no annotated click methods, so no listeners are attached or removed.
 */
package com.bradedex.discgolfgps.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navDrawerView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navDrawerView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.drawerLayout = null;
    target.navDrawerView = null;

    this.target = null;
  }
}
