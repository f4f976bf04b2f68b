/*
 * Swaps visibility between this list and a separate empty view, based on the adapter's item count.
 * setAdapter registers a shared observer and runs it once, and each full data-set change after
 * that runs it again.
 */
package com.bradedex.discgolfgps.layouts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * A RecyclerView that has a function to show/hide a
 * view depending on the data set being empty.
 *
 **/
public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;

    /**
     * Only onChanged is overridden, so only notifyDataSetChanged updates the views; ranged
     * notifications such as item inserts leave visibility as it was. With no adapter or no empty
     * view set, nothing changes.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter =  getAdapter();
            if(adapter != null && emptyView != null) {
                if(adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                }
                else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // observe data changes so the empty view follows the adapter's contents
        if (adapter != null)
            adapter.registerAdapterDataObserver(observer);
        // Runs the check at once so the first state is right; setEmptyView triggers no check, so
        // the empty view must be set before setAdapter to take effect straight away.
        observer.onChanged();
    }

    public void setEmptyView(View empty_view) {
        this.emptyView = empty_view;
    }

}
