/*
 * Connects a PickPlayersFragment to its inflated view. The list view and add button are found by
 * id and stored in the fragment, and button clicks reach addPlayerClick through a debouncing
 * listener. unbind clears the fields and the listener and then nulls target, so it can run only
 * once.
 */
package com.bradedex.discgolfgps.scorecard;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class ScorecardOptionsActivity$PickPlayersFragment_ViewBinding<T extends ScorecardOptionsActivity.PickPlayersFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the button view so its listener can be removed in unbind after target.addPlayerButton is
   * already null.
   */
  private View addButtonView;

  public ScorecardOptionsActivity$PickPlayersFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The view id is addButton while the fragment field is addPlayerButton; the string only names
    // both in the error raised if the view is absent or of the wrong type.
    View view = Utils.findRequiredView(source, R.id.addButton, "field 'addPlayerButton' and method 'addPlayerClick'");
    target.addPlayerButton = Utils.castView(view, R.id.addButton, "field 'addPlayerButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlayerClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.addPlayerButton = null;

    // Clearing the listener releases the view's reference to the fragment through the captured
    // target.
    addButtonView.setOnClickListener(null);
    addButtonView = null;

    this.target = null;
  }
}
