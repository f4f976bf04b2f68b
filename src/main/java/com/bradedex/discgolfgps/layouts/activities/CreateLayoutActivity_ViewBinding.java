package com.bradedex.discgolfgps.layouts.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

/**
 * Connects CreateLayoutActivity's bound fields to views in the given root by id, and clears them
 * again on unbind.
 */
public class CreateLayoutActivity_ViewBinding<T extends CreateLayoutActivity> implements Unbinder {
  protected T target;

  public CreateLayoutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type, so a missing or mismatched id
    // fails at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameField = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameField'", EditText.class);
    target.holeSpinner = Utils.findRequiredViewAsType(source, R.id.holes, "field 'holeSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nameField = null;
    target.holeSpinner = null;
  }
}
