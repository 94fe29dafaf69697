/*
 * Offers a reusable single-choice list popup that reports both the tapped index and its string to
 * a listener. The constructors set placement and outside-touch flags and then call initView.
 * initView finds the preselected index, inflates the layout into an inner PopupWindow, shows one
 * or two cancel areas, sizes the window and binds the adapter. show() either centers the window at
 * 80% of the shorter screen side or drops it full-width below the parent through show3. show1 and
 * show2 give two other placements of the same inner window. Outside touches close the popup only
 * when the third constructor asks for it.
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
 * 公用列表选择弹窗，显示效果如同系统的对话框效果
 * 
 */
public class PopupWindowsSelectPublic extends PopupWindow
{
	/**
	 * Inner window that every show method except the four-argument show3 acts on, and that
	 * initView fully configures.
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
	private int selectedIndex = 0;

	/**
	 * True selects the centered, narrower layout with both cancel areas. False gives a full-width
	 * drop-down.
	 */
	private boolean boolShowInCenter = false;
	// 用于判断是否需要点击外部关闭，true表示开启，false表示关闭
	private boolean boolCloseOutside = false;

	// 点击返回值
	public interface PopupItemClickInterface
	{
		public void onPopupItemClick(View parent, int iItemIndex,
				String strValue);
	}

	/**
	 * May be null, in which case a row tap only dismisses the popup.
	 */
	private PopupItemClickInterface mPopupItemClickInterface;

	public void setPopupItemClick(
			PopupItemClickInterface aPopupItemClickInterface)
	{
		this.mPopupItemClickInterface = aPopupItemClickInterface;
	}

	public PopupWindowsSelectPublic(Context aContext, View aParent,
			List<String> alistDataShow, String aSelected)
	{
		this.mContext = aContext;
		this.parentView = aParent;

		// With this constructor and the next, outside touches do not dismiss the popup, because
		// boolCloseOutside keeps its default of false.
		initView(alistDataShow, aSelected);
	}

	public PopupWindowsSelectPublic(Context aContext, View aParent,
			List<String> alistDataShow, String aSelected,
			boolean aboolShowInCenter)
	{
		this.mContext = aContext;
		this.parentView = aParent;

		this.boolShowInCenter = aboolShowInCenter;

		initView(alistDataShow, aSelected);
	}

	public PopupWindowsSelectPublic(Context aContext, View aParent,
			List<String> alistDataShow, String aSelected,
			boolean aboolShowInCenter, boolean aboolCloseOutside)
	{
		this.mContext = aContext;
		this.parentView = aParent;

		this.boolShowInCenter = aboolShowInCenter;
		this.boolCloseOutside = aboolCloseOutside;

		initView(alistDataShow, aSelected);
	}

	private void initView(List<String> alistDataShow, String aSelected)
	{
		this.listDataShow = alistDataShow;
		this.strSelected = aSelected;
		int iCount = listDataShow.size();
		for (int i = 0; i < iCount; i++)
		{
			// The match ignores case and the first match wins; with no match, or a null selected
			// value, the first row stays checked. List elements must be non-null.
			if (listDataShow.get(i).equalsIgnoreCase(aSelected))
			{
				selectedIndex = i;
				break;
			}
		}

		View view = View.inflate(mContext, R.layout.popup_select_public, null);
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
		view.findViewById(R.id.linearLayoutCancel1).setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						popupWindow.dismiss();
					}
				});
		// 点击取消按钮
		view.findViewById(R.id.linearLayoutCancel2).setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						popupWindow.dismiss();
					}
				});
		popupWindow.setContentView(view);

		// Centered mode shows both cancel areas; drop-down mode hides the first and keeps the
		// second. Example width: a shorter side of 720 px gives (int)(720 * 0.8) = 576.
		if (boolShowInCenter)
		{
			view.findViewById(R.id.linearLayoutCancel1).setVisibility(
					View.VISIBLE);
			view.findViewById(R.id.linearLayoutCancel2).setVisibility(
					View.VISIBLE);

			popupWindow.setWidth((int) (DeviceUtils
					.getScreenSizeMin(mContext) * 0.8));
		}
		else
		{
			view.findViewById(R.id.linearLayoutCancel1).setVisibility(View.GONE);
			view.findViewById(R.id.linearLayoutCancel2).setVisibility(
					View.VISIBLE);

			popupWindow.setWidth( LayoutParams.MATCH_PARENT);
		}

		popupWindow.setHeight( LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// 当触摸边框时，是否让popup消失
		popupWindow.setOutsideTouchable(boolCloseOutside);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 初始化值
		listViewClassList = (ListView) view.findViewById(R.id.listViewDataShow);
		listViewClassList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The popup is dismissed before the listener runs; the listener gets the parent
				// view, the position and the string at that position.
				popupWindow.dismiss();
				if (mPopupItemClickInterface != null)
				{
					mPopupItemClickInterface.onPopupItemClick(parentView,
							position, listDataShow.get(position));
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
				// The check mark comes from the ListView's checked state, set by setItemChecked
				// below, not from strSelected.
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
		// This runs after setAdapter, so selectedIndex refers to an item of listDataShow.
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


	public void show1(View anchor) {

		// The condition means API 24 or later. There, the popup is placed with NO_GRAVITY at x 0
		// and the parent's screen y, so its top lines up with the parent's top; a parent at y 240
		// puts the popup's top at 240. Earlier versions drop it below the parent. Both branches
		// place it relative to parentView.
		if (Build.VERSION.SDK_INT > 23) {

			int[] location = new int[2];
			parentView.getLocationOnScreen(location);
			int y = location[1]; //获取相对屏幕的坐标
			popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, y);

		} else {
			popupWindow.showAsDropDown(parentView);
		}

	}

	public void show2(View anchor) {
		// Same sizing as show3 but without offsets. Example: a screen height of 1920 and an anchor
		// bottom of 500 give a height of 1420. The height stays set for later shows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 适配 android 7.0
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);

			int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			popupWindow.setHeight(height);
			popupWindow.showAsDropDown(anchor);
		} else {
			popupWindow.showAsDropDown(anchor);
		}
	}

	/**
	 * Default drop-down placement used by show(), with zero offsets.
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
		// On 7.0 and later the MATCH_PARENT height is replaced by the pixels between the anchor's
		// visible bottom and the screen bottom. Example: 1920 − 300 = 1620.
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
