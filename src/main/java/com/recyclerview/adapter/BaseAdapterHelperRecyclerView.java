/*
 * ViewHolder that caches an item's child views by id, so repeated binds skip findViewById, and
 * offers chained setters for text, tag and visibility.
 */
package com.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView 的 ViewHolder，按 id 缓存子 View
 */
public class BaseAdapterHelperRecyclerView extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();

    public BaseAdapterHelperRecyclerView(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A lookup that found nothing is stored as null, so that id is searched again on the next
        // call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
        // where the caller uses the result.
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public BaseAdapterHelperRecyclerView setText(int viewId, CharSequence value) {
        getTextView(viewId).setText(value);
        return this;
    }

    public BaseAdapterHelperRecyclerView setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseAdapterHelperRecyclerView setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, which also frees their layout space, rather than INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
