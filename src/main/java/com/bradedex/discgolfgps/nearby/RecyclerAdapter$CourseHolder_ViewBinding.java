/*
 * Binds each view field of a RecyclerAdapter.CourseHolder to a child of the row view, found by
 * resource id, and releases those fields again. The constructor looks up all seven views. unbind
 * nulls them and then drops the target, so a binding can be released only once.
 */
package com.bradedex.discgolfgps.nearby;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class RecyclerAdapter$CourseHolder_ViewBinding<T extends RecyclerAdapter.CourseHolder> implements Unbinder {
  protected T target;

  public RecyclerAdapter$CourseHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent from the layout, and the quoted field name
    // appears in that failure message; the other lookups also cast to the given view class.
    target.color = Utils.findRequiredView(source, R.id.color, "field 'color'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.holes = Utils.findRequiredViewAsType(source, R.id.holes, "field 'holes'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", AppCompatRatingBar.class);
    target.ratingCount = Utils.findRequiredViewAsType(source, R.id.ratingCount, "field 'ratingCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.color = null;
    target.name = null;
    target.holes = null;
    target.distance = null;
    target.city = null;
    target.rating = null;
    target.ratingCount = null;

    this.target = null;
  }
}
