/*
 * Extends RecyclerView to switch between itself and a separate empty view according to the
 * adapter's item count. An observer registered on the current adapter re-runs checkIfEmpty on full
 * changes, inserts and removals. setAdapter and setEmptyView run the check too, so either one can
 * be called first.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 无数据时显示 emptyView 并隐藏列表的 RecyclerView
 */
public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;

    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void checkIfEmpty() {
        // Does nothing until both an empty view and an adapter exist. After that the two
        // visibilities are always opposite: 0 items shows the empty view and hides the list.
        if (mEmptyView != null && getAdapter() != null) {
            boolean boolEmpty = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(boolEmpty ? View.VISIBLE : View.GONE);
            setVisibility(boolEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter first, so it stops switching this list's views once it
        // has been replaced.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        // A null adapter leaves the visibilities unchanged, because checkIfEmpty skips its work
        // when there is no adapter.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        checkIfEmpty();
    }
}
