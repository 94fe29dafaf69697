/*
 * Binds the generic quick adapter to BaseAdapterHelperRecyclerView: subclasses give the layout and
 * bind items, and each created item view is wrapped in a new helper.
 */
package com.recyclerview.adapter;

import android.content.Context;
import android.view.View;

/**
 * 使用 BaseAdapterHelperRecyclerView 作为 ViewHolder 的通用适配器
 */
public abstract class QuickAdapterRecyclerView<T> extends BaseQuickAdapterRecyclerView<T, BaseAdapterHelperRecyclerView> {

    public QuickAdapterRecyclerView(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected BaseAdapterHelperRecyclerView getAdapterHelper(View itemView) {
        return new BaseAdapterHelperRecyclerView(itemView);
    }
}
