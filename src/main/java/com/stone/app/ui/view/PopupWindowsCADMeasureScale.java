/*
 * Shows a full-screen popup that lists measure scales and marks the one matching the current
 * scale. The user can pick a scale, delete a custom one, pull to reload, or press the add and
 * close buttons. Every action goes to one of two listeners: the item listener gets selections,
 * delete requests carrying the row position, and refresh requests, and the button listener gets 0
 * for close and 1 for add. The class never edits the list itself; after a delete or a refresh the
 * owner passes the new list to refreshData, which swaps the data and stops the refresh spinner.
 */
package com.stone.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.model.CADMeasureScale;

import java.util.List;

/*
 * CAD测量比例尺：选择当前比例、删除自定义比例、下拉同步、添加比例
 * */
public class PopupWindowsCADMeasureScale extends PopupWindow {

	/**
	 * The window that is actually shown; show() and close() work on this instance, which is
	 * created in the constructor.
	 */
	private PopupWindow popupWindow;
	private View parentView;
	private SwipeRefreshLayout swipeRefreshLayoutScale;
	private QuickAdapter<CADMeasureScale> mQuickAdapter;
	private List<CADMeasureScale> listDataShow;
	/**
	 * The scale whose row is marked. Rows are compared with it through compareScaleValue on
	 * getScaleValue, not by reference.
	 */
	private CADMeasureScale mScaleSelected;

	//列表事件回调接口
	private PopupMeasureScaleItemInterface mPopupMeasureScaleItemInterface;
	public interface PopupMeasureScaleItemInterface {
		//选中比例
		void onPopupSelectItem(View view, CADMeasureScale mCADMeasureScale);
		//删除比例(列表下标)
		void onPopupDeleteItem(View view, int position);
		//下拉刷新
		void onRefreshData();
	}
	public void setPopupSelect(PopupMeasureScaleItemInterface listener) {
		this.mPopupMeasureScaleItemInterface = listener;
	}

	//按钮事件回调接口：0 关闭，1 添加
	private PopupMeasureScaleButtonInterface mPopupMeasureScaleButtonInterface;
	public interface PopupMeasureScaleButtonInterface {
		void onPopupButtonClick(View view, int index);
	}
	public void setPopupButtonClick(PopupMeasureScaleButtonInterface listener) {
		this.mPopupMeasureScaleButtonInterface = listener;
	}

	@SuppressLint("InflateParams")
	public PopupWindowsCADMeasureScale(Context mContext, View parent,
			List<CADMeasureScale> viewData, CADMeasureScale scaleSelected) {
		this.parentView = parent;
		this.listDataShow = viewData;
		this.mScaleSelected = scaleSelected;
		View contentView = View.inflate(mContext, R.layout.view_popup_cad_measure_scale, null);
		popupWindow = new PopupWindow(mContext);
		popupWindow.setContentView(contentView);
		// MATCH_PARENT in both directions makes the popup fill the window it is shown in.
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// Outside touches are not used to dismiss it, so it stays open until close() is called.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		Button buttonScaleAdd = (Button) contentView.findViewById(R.id.buttonScaleAdd);
		buttonScaleAdd.setText(R.string.cad_cmd_measure_scale_add);
		// The index given to ButtonClickListener is what onPopupButtonClick receives: 1 for add
		// and 0 for the close button labeled ok.
		buttonScaleAdd.setOnClickListener(new ButtonClickListener(1));
		Button buttonScaleClose = (Button) contentView.findViewById(R.id.buttonScaleClose);
		buttonScaleClose.setText(R.string.ok);
		buttonScaleClose.setOnClickListener(new ButtonClickListener(0));

		swipeRefreshLayoutScale = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayoutScale);
		swipeRefreshLayoutScale.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Without an item listener the spinner stops at once. With one, it keeps spinning
				// until the owner calls refreshData.
				if (mPopupMeasureScaleItemInterface != null) {
					mPopupMeasureScaleItemInterface.onRefreshData();
				} else {
					swipeRefreshLayoutScale.setRefreshing(false);
				}
			}
		});

		ListView listViewScale = (ListView) contentView.findViewById(R.id.listViewScale);
		listViewScale.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row becomes the marked scale and the list is redrawn before the
				// listener runs, so the mark moves even if the listener closes the popup.
				mScaleSelected = listDataShow.get(position);
				mQuickAdapter.notifyDataSetChanged();
				if (mPopupMeasureScaleItemInterface != null) {
					mPopupMeasureScaleItemInterface.onPopupSelectItem(parentView, mScaleSelected);
				}
			}
		});
		mQuickAdapter = new QuickAdapter<CADMeasureScale>(mContext,
				R.layout.view_popup_cad_measure_scale_item, listDataShow) {
			@Override
			protected void convert(BaseAdapterHelper helper, CADMeasureScale item) {
				helper.setText(R.id.textViewScaleName, item.getName());
				// No row is marked when nothing is selected; otherwise every row whose value
				// compares equal is marked.
				boolean boolSelected = mScaleSelected != null
						&& CADMeasureScale.compareScaleValue(item.getScaleValue(), mScaleSelected.getScaleValue());
				helper.setImageResource(R.id.imageViewScaleSelect, boolSelected
						? R.drawable.file_filter_sort_select_yes : R.drawable.file_filter_sort_select_no);
				// 只有自定义比例可以删除
				helper.setVisible(R.id.imageViewScaleDelete, item.isDefaultStyle() == 0);
				// The row position is stored as a tag, and the one shared deleteClickListener
				// reads it back. It is rewritten on every bind, so a recycled row always carries
				// its current position.
				helper.setTag(R.id.imageViewScaleDelete, helper.getPosition());
				helper.setOnClickListener(R.id.imageViewScaleDelete, deleteClickListener);
			}
		};
		listViewScale.setAdapter(mQuickAdapter);
	}

	private class ButtonClickListener implements OnClickListener {
		private int index;

		ButtonClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (mPopupMeasureScaleButtonInterface != null) {
				mPopupMeasureScaleButtonInterface.onPopupButtonClick(v, index);
			}
		}
	}

	/**
	 * Shared by all rows. The Integer tag set in convert is the listDataShow index passed to
	 * onPopupDeleteItem, and the row stays until the owner calls refreshData with a new list.
	 */
	private OnClickListener deleteClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (mPopupMeasureScaleItemInterface != null) {
				mPopupMeasureScaleItemInterface.onPopupDeleteItem(parentView, (Integer) view.getTag());
			}
		}
	};

	/**
	 * 刷新列表，并结束下拉刷新
	 */
	public void refreshData(List<CADMeasureScale> itemValue) {
		// Both the field and the adapter get the new list, so later taps index the same data that
		// the rows display.
		listDataShow = itemValue;
		mQuickAdapter.replaceAll(listDataShow);
		swipeRefreshLayoutScale.setRefreshing(false);
	}

	public void show() {
		// Calling show() while the popup is already open does nothing.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		}
	}

	public void close() {
		popupWindow.dismiss();
	}
}
