/*
 * Drives a bottom bar of quick-command icons whose first item toggles between a collapsed bar and
 * the full command list. The adapter keeps its own copy of the items. Tapping the toggle flips
 * mOpenStatus and swaps the data, either to the stored list for mOpenFileMode or to the single
 * toggle item from setOpenQuickCommend, so both setters must be called before the first tap.
 * Tapping any other icon checks its function point through the hosting BaseActivity, then sends
 * the command key to the native engine.
 */
package com.stone.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hxt.bvnhpo.R;
import com.stone.app.ApplicationStone;
import com.stone.app.model.QuickCommendModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部快捷命令栏: 第一项是展开/收起按钮(CMD_OPEN)。展开时显示当前打开模式下最近使用的命令, 点击即执行该命令;
 * 收起时只显示展开按钮。
 */
public class QuickCommendAdapter extends RecyclerView.Adapter<QuickCommendAdapter.ViewHolder> {

    private static final String CMD_OPEN = "CMD_OPEN";

    private final Context mContext;
    /**
     * Filled by copying, so later changes to the caller's list do not reach the adapter until
     * replaceAll is called.
     */
    private final List<QuickCommendModel> mData = new ArrayList<>();
    private QuickCommendModel mOpenQuickCommend;
    /**
     * Stays 0 until setOpenFileMode is called; it is used only as the key for reading the expanded
     * list.
     */
    private int mOpenFileMode;
    private boolean mOpenStatus = false;

    public QuickCommendAdapter(Context context, List<QuickCommendModel> data) {
        mContext = context;
        mData.addAll(data);
    }

    public void setOpenQuickCommend(QuickCommendModel model) {
        mOpenQuickCommend = model;
    }

    public void setOpenFileMode(int openFileMode) {
        mOpenFileMode = openFileMode;
    }

    /** true: 展开 */
    public boolean getOpenStatus() {
        return mOpenStatus;
    }

    /** 收起时的列表: 只有展开按钮 */
    public List<QuickCommendModel> getOpenQucikCommend() {
        List<QuickCommendModel> list = new ArrayList<>();
        // With no toggle model set, the collapsed list is empty, which leaves nothing to tap to
        // expand again.
        if (mOpenQuickCommend != null) {
            list.add(mOpenQuickCommend);
        }
        return list;
    }

    public void replaceAll(List<QuickCommendModel> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // Converts 44 dp to pixels for the row height. At density 3.0 that is 132 px, and the
        // padding is 132 / 5 = 26 px after integer division. The width fills the parent.
        int size = (int) (44 * mContext.getResources().getDisplayMetrics().density);
        int padding = size / 5;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QuickCommendModel model = mData.get(position);
        holder.imageView.setImageResource(model.getIconRes());
        // Only the toggle item shows the selector background's selected state, and only while the
        // bar is expanded.
        holder.imageView.setSelected(CMD_OPEN.equalsIgnoreCase(model.getCommendKey()) && mOpenStatus);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CMD_OPEN.equalsIgnoreCase(model.getCommendKey())) {
                    mOpenStatus = !mOpenStatus;
                    // replaceAll notifies a full data change, so the whole bar rebinds, including
                    // the toggle's selected state.
                    replaceAll(mOpenStatus ? AppSharedPreferences.getInstance().getQuickCommendList(mOpenFileMode, mContext) : getOpenQucikCommend());
                    return;
                }
                // 需要功能点的命令与工具栏一样先检查
                if (!TextUtils.isEmpty(model.getFunctionPointId())
                        && !((BaseActivity) mContext).checkFunctionPointAvailable(model.getFunctionPointId())) {
                    return;
                }
                // The key is passed unchanged to the native command handler on the click (main)
                // thread.
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(model.getCommendKey());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
