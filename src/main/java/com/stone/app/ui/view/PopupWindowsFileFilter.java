/*
 * Shows a list of strings in a popup, marks the entry that matches a given value, and reports the
 * tapped entry to a listener. The constructor runs initView. It finds the preselected index,
 * inflates the layout into an inner PopupWindow, wires the cancel area and row taps, and binds the
 * adapter. show() then either centers that window at 80% of the shorter screen side, or drops it
 * below the parent view through show3. On Android 7.0 and later, show3 sizes the window's height
 * to the space below the anchor. A row tap closes the window before the listener runs.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.tools.DeviceUtils;

import java.util.List;

/**
 * 文件过滤序号，默认的结构说明，用于listView选择方式的显示
 * 
 */
public class PopupWindowsFileFilter extends PopupWindow
{
	/**
	 * Inner window that show(), the cancel area and the row listener act on. initView sets its
	 * content, size and flags.
	 */
	private PopupWindow popupWindow;

	private ListView listViewClassList;

	private Context mContext;
	// 选择按钮父容器
	private View parentView;

	private List<String> listDataShow;
	private QuickAdapter<String> mQuickAdapter;

	// 当前选中的值
	private String strSelected = "";
	/**
	 * Row checked when the list opens. It stays 0, checking the first row, when no entry matches
	 * the selected value.
	 */
	private int selectedIndex = 0;

	private boolean boolShowInCenter = false;

	// 点击返回值
	public interface PopupSelectInterface
	{
		public void onPopupSelectItem(View parent, String strValue);
	}

	/**
	 * May be null, in which case a row tap only dismisses the popup.
	 */
	private PopupSelectInterface mPopupSelectInterface;

	public void setPopupSelect(PopupSelectInterface aPopupSelectInterface)
	{
		this.mPopupSelectInterface = aPopupSelectInterface;
	}

	public PopupWindowsFileFilter(Context aContext, View aParent,
			List<String> alistDataShow, String aSelected)
	{
		this.mContext = aContext;
		this.parentView = aParent;

		initView(alistDataShow, aSelected);
	}

	public PopupWindowsFileFilter(Context aContext, View aParent,
			List<String> alistDataShow, String aSelected,
			boolean aboolShowInCenter)
	{
		this.mContext = aContext;
		this.parentView = aParent;

		this.boolShowInCenter = aboolShowInCenter;

		initView(alistDataShow, aSelected);
	}

	private void initView(List<String> alistDataShow, String aSelected)
	{
		this.listDataShow = alistDataShow;
		this.strSelected = aSelected;
		int iCount = listDataShow.size();
		for (int i = 0; i < iCount; i++)
		{
			// The match ignores case and the first match wins, so for ["Name", "Size", "Date"] and
			// "size" the index is 1. A null selected value never matches, and each list element
			// must be non-null because equalsIgnoreCase is called on it.
			if (listDataShow.get(i).equalsIgnoreCase(aSelected))
			{
				selectedIndex = i;
				break;
			}
		}

		View view = View.inflate(mContext, R.layout.popup_file_filter, null);
		if (popupWindow == null)
		{
			popupWindow = new PopupWindow(mContext);
		}
		// 当popupWindow消失时触发
		popupWindow.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
			}
		});
		// 点击取消按钮
		view.findViewById(R.id.linearLayoutCancel).setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						popupWindow.dismiss();
					}
				});
		popupWindow.setContentView(view);

		// Example: a shorter screen side of 1080 px gives a width of (int)(1080 * 0.8) = 864.
		if (boolShowInCenter)
		{
			popupWindow.setWidth((int) (DeviceUtils
					.getScreenSizeMin(mContext) * 0.8));
		}
		else
		{
			popupWindow.setWidth( LayoutParams.MATCH_PARENT);
		}

		popupWindow.setHeight( LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// 当触摸边框时，是否让popup消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The window is given a non-null background so that outside touches and the back key can
		// dismiss it on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 初始化值
		listViewClassList = (ListView) view.findViewById(R.id.listViewDataShow);
		listViewClassList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The popup is dismissed before the listener runs, so the listener always sees it
				// closed, and it receives the parent view together with the tapped string.
				popupWindow.dismiss();
				if (mPopupSelectInterface != null)
				{
					mPopupSelectInterface.onPopupSelectItem(parentView,
							listDataShow.get(position));
				}
			}
		});
		mQuickAdapter = new QuickAdapter<String>(mContext,
				R.layout.public_file_filter_item,
				listDataShow)
		{
			@Override
			protected void convert(BaseAdapterHelper helper, String item)
			{
				helper.setText(R.id.textViewValue, item);
				helper.setVisible(R.id.imageViewSelect, true);
				// The check mark follows the ListView's checked state, not strSelected, so it
				// reflects the setItemChecked call at the end of initView.
				if (listViewClassList.isItemChecked(helper.getPosition()))
				{
					helper.setImageResource(R.id.imageViewSelect,
							R.drawable.file_filter_sort_select_yes);
				}
				else
				{
					helper.setImageResource(R.id.imageViewSelect,
							R.drawable.file_filter_sort_select_no);
				}
			}
		};
		listViewClassList.setAdapter(mQuickAdapter);
		// This runs after the adapter is attached, so the position refers to an item of
		// listDataShow.
		listViewClassList.setItemChecked(selectedIndex, true);
	}

	public void show()
	{
		// Calling show() while the popup is already showing does nothing.
		if (!popupWindow.isShowing())
		{
			// 显示的位置和摆放的位置
			if (boolShowInCenter)
			{
				popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
			}
			else
			{
				show3(parentView);
			}

		}
	}

	/**
	 * Drop-down directly under the anchor with no offset; this is what show() uses when not
	 * centered.
	 */
	public  void show3(View anchor) {
		show3(popupWindow, anchor, 0, 0);
	}

	/**
	 * 小于24版本兼容
	 * @param popupWindow
	 * @param anchor
	 * @param xoff
	 * @param yoff
	 */
	public  void show3(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
		// Example: a screen height of 1920 and an anchor visible bottom of 400 give a height of
		// 1520, so the popup ends at the screen bottom instead of using the MATCH_PARENT height
		// from initView. The new height stays set on the window for later shows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 适配 android 7.0

			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);

			int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			popupWindow.setHeight(height);
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		} else {
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}

}
