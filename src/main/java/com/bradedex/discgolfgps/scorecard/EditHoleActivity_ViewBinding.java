/*
 * Connects EditHoleActivity to its layout: the constructor looks up each view by id in source,
 * stores it in the activity's field, and hangs click listeners on save and cancel that call
 * saveBtn and cancelBtn; unbind later nulls those fields and detaches the listeners, and may run
 * only once.
 */
package com.bradedex.discgolfgps.scorecard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class EditHoleActivity_ViewBinding<T extends EditHoleActivity> implements Unbinder {
  protected T target;

  private View saveView;

  private View cancelView;

  public EditHoleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, and the quoted text names the field
    // in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.parSpinner = Utils.findRequiredViewAsType(source, R.id.parSpinner, "field 'parSpinner'", Spinner.class);
    target.distanceValue =
        Utils.findRequiredViewAsType(source, R.id.distanceValue, "field 'distanceValue'", EditText.class);
    target.distanceUnits = Utils.findRequiredViewAsType(source, R.id.distanceUnits, "field 'distanceUnits'", Spinner.class);
    target.holeNote = Utils.findRequiredViewAsType(source, R.id.holeNote, "field 'holeNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'saveBtn'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    // Kept so unbind can remove the listener about to be set.
    saveView = view;
    // DebouncingOnClickListener ignores taps that come too quickly after one it just handled, so a
    // double tap does not call saveBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.saveBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancelBtn'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cancelBtn();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.parSpinner = null;
    target.distanceValue = null;
    target.distanceUnits = null;
    target.holeNote = null;
    target.save = null;
    target.cancel = null;

    // Dropping the listeners stops the views keeping the activity reachable through these
    // anonymous classes.
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
