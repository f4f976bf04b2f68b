/*
 * Stores the starting-hole list view of a PickStartingHoleFragment in its listView field and nulls
 * it again on unbind. A second unbind throws because target is already null.
 */
package com.bradedex.discgolfgps.scorecard;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class ScorecardOptionsActivity$PickStartingHoleFragment_ViewBinding<T extends ScorecardOptionsActivity.PickStartingHoleFragment> implements Unbinder {
  protected T target;

  public ScorecardOptionsActivity$PickStartingHoleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
