/*
 * Connects the views of one hole page in the first scorecard screen to the hole fragment. The
 * constructor looks up the par, list, next and prev views in the inflated page and stores them in
 * the fragment's fields. Clicks on the three buttons go to onParClick, onNextClick and
 * onPrevClick. unbind undoes all of this and may run only once per binding.
 */
package com.bradedex.discgolfgps.scorecard;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradedex.discgolfgps.R;

public class EditScorecardActivity$HoleFragment_ViewBinding<T extends EditScorecardActivity.HoleFragment> implements Unbinder {
    protected T target;

    private View parView;

    private View nextView;

    private View prevView;

    /**
     * Each lookup throws if the id is absent from source or if the view has the wrong type, and
     * the quoted text names the field in the error message.
     */
    public EditScorecardActivity$HoleFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.par, "field 'par' and method 'onParClick'");
        target.par = Utils.castView(view, R.id.par, "field 'par'", Button.class);
        // The clicked view is kept so unbind can remove its listener later; par, next and prev
        // each get one such field, while the list takes no clicks and gets none.
        parView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the main thread has
        // finished the current one, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onParClick();
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClick'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.prev, "field 'prev' and method 'onPrevClick'");
        target.prev = Utils.castView(view, R.id.prev, "field 'prev'", Button.class);
        prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrevClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the field into a local and checking it for null makes a second unbind throw
        // rather than clear the views twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.par = null;
        target.list = null;
        target.next = null;
        target.prev = null;

        // Removing the listeners stops the buttons from reaching the fragment through the
        // anonymous click classes after unbind.
        parView.setOnClickListener(null);
        parView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        prevView.setOnClickListener(null);
        prevView = null;

        this.target = null;
    }
}
