package com.bradedex.discgolfgps.layouts.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

/**
 * Connects LayoutParsActivity's toolbar and list fields to views in the given root by id, and
 * clears them on unbind.
 */
public class LayoutParsActivity_ViewBinding<T extends LayoutParsActivity> implements Unbinder {
  protected T target;

  public LayoutParsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
  }
}
