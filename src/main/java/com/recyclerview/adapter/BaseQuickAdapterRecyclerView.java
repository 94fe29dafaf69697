/*
 * Generic RecyclerView adapter that inflates one layout for every item and leaves binding to the
 * subclass's convert(). Subclasses create the holder in getAdapterHelper. Click, long-click and
 * touch listeners are attached once per created holder, read the current listener fields when an
 * event happens, and report the holder's live adapter position. Data changes go through addAll and
 * replaceAll, which copy the items and refresh the whole list.
 */
package com.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：一个布局 + 列表数据，子类在 convert() 中绑定每一项
 */
public abstract class BaseQuickAdapterRecyclerView<T, H extends BaseAdapterHelperRecyclerView> extends RecyclerView.Adapter<H> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnItemTouchEvent {
        boolean onItemTouch(View view, int position, MotionEvent event);
    }

    protected final Context mContext;
    protected final int mLayoutResId;
    protected final List<T> mData = new ArrayList<T>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemTouchEvent mOnItemTouchEvent;

    public BaseQuickAdapterRecyclerView(Context context, int layoutResId) {
        mContext = context;
        mLayoutResId = layoutResId;
    }

    protected abstract H getAdapterHelper(View itemView);

    protected abstract void convert(H helper, T item);

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself. The
        // parent is still passed so the layout's params are resolved against it.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        final H helper = getAdapterHelper(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it stays correct after items move. It
                    // can be RecyclerView.NO_POSITION (-1) while an update is pending, and it is
                    // passed on unchanged.
                    mOnItemClickListener.onItemClick(v, helper.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press counts as consumed only when a listener exists and returns true.
                // Otherwise a normal click can still follow.
                return mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(v, helper.getAdapterPosition());
            }
        });
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false when no listener is set lets the view's own click and long-click
                // detection keep running.
                return mOnItemTouchEvent != null
                        && mOnItemTouchEvent.onItemTouch(v, helper.getAdapterPosition(), event);
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(H helper, int position) {
        // The list position indexes mData directly, so mData must not change without a notify
        // call.
        convert(helper, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Appends copies of the references in the given list and redraws every row. A null list
     * throws.
     */
    public void addAll(List<T> elem) {
        mData.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * Clears the list first and then copies, so later changes to the caller's list do not affect
     * the adapter.
     */
    public void replaceAll(List<T> elem) {
        mData.clear();
        mData.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * Can be set or changed at any time, because the click handlers read this field on each event.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemTouchEvent(OnItemTouchEvent listener) {
        mOnItemTouchEvent = listener;
    }
}
