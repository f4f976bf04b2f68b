/*
 * Connects the second scorecard screen's views to the activity's fields: the toolbar, pager, tab
 * strip, header text, note text and the edit, prev and next image buttons. Clicks on edit, prev
 * and next call onEditHoleClick, onPrev and onNext. unbind clears every field and listener, and it
 * may run only once.
 */
package com.bradedex.discgolfgps.scorecard;

import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class EditScorecardActivityV2_ViewBinding<T extends EditScorecardActivityV2> implements Unbinder {
    protected T target;

    private View editHoleView;

    private View nextView;

    private View prevView;

    public EditScorecardActivityV2_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, naming
        // the field in the error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.pagerHeader = Utils.findRequiredViewAsType(source, R.id.pager_header, "field 'pagerHeader'", PagerTabStrip.class);
        target.holeView = Utils.findRequiredViewAsType(source, R.id.holeInfo, "field 'holeView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editHole, "field 'editHole' and method 'onEditHoleClick'");
        target.editHole = Utils.castView(view, R.id.editHole, "field 'editHole'", ImageButton.class);
        // Only the three clickable views are kept, so that unbind can remove their listeners.
        editHoleView = view;
        // The debouncing listener drops repeat taps that arrive before the current click has been
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditHoleClick();
            }
        });
        // prev and next are wired to onPrev and onNext, which forward to onPrevClick and
        // onNextClick.
        view = Utils.findRequiredView(source, R.id.prev, "field 'prev' and method 'onPrev'");
        target.prev = Utils.castView(view, R.id.prev, "field 'prev'", ImageButton.class);
        prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrev();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNext'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", ImageButton.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
        target.noteView = Utils.findRequiredViewAsType(source, R.id.holeNote, "field 'noteView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.viewPager = null;
        target.pagerHeader = null;
        target.holeView = null;
        target.editHole = null;
        target.prev = null;
        target.next = null;
        target.noteView = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        editHoleView.setOnClickListener(null);
        editHoleView = null;
        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
