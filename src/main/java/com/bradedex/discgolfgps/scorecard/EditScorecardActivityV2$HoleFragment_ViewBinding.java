/*
 * Binds the player list of a hole page on the second scorecard screen into the fragment's list
 * field, and the lookup throws if the view is missing. unbind clears the field, and a second
 * unbind throws IllegalStateException.
 */
package com.bradedex.discgolfgps.scorecard;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class EditScorecardActivityV2$HoleFragment_ViewBinding<T extends EditScorecardActivityV2.HoleFragment> implements Unbinder {
    protected T target;

    public EditScorecardActivityV2$HoleFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list = null;

        this.target = null;
    }
}
