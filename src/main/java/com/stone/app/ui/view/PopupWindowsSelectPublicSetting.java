/*
 * Shows a titled single-choice list in a centered popup and reports the tapped row's index to a
 * listener. Everything is built in the constructor. It finds the preselected index, inflates the
 * layout into an inner PopupWindow, sets the title, wires the cancel area and row taps, and binds
 * the adapter. show() measures the content and centers the window on the parent view. Its width
 * equals the shorter screen side. A row tap closes the window before the listener runs.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.tools.DeviceUtils;

import java.util.List;

/**
 * 公用弹窗，可指定标题，而后放置对应的显示内容，显示效果如同系统的对话框效果
 * 
 */
public class PopupWindowsSelectPublicSetting extends PopupWindow
{
	private PopupWindow popupWindow;

	private ListView listViewClassList;

	private Context mContext;
	// 选择按钮父容器
	private View parentView;

	private List<String> listDataShow;
	private QuickAdapter<String> mQuickAdapter;

	// 标题与当前选中的值
	private String strTitleValue = "";
	private String strSelected = "";
	/**
	 * Row checked on opening. It stays 0, checking the first row, when nothing matches.
	 */
	private int selectedIndex = 0;
	private TextView textViewTitleShow;

	// 点击返回值
	public interface PopupItemClickInterface
	{
		/**
		 * Only the index is reported, so callers map it back to their own list.
		 */
		public void onPopupItemClick(View parent, int iItemIndex);
	}

	private PopupItemClickInterface mPopupItemClickInterface;

	public void setPopupItemClick(
			PopupItemClickInterface aPopupItemClickInterface)
	{
		this.mPopupItemClickInterface = aPopupItemClickInterface;
	}

	public PopupWindowsSelectPublicSetting(Context aContext,
			View aParent, String aTitle, List<String> alistDataShow,
			String aSelected)
	{
		this.mContext = aContext;
		this.parentView = aParent;
		this.strTitleValue = aTitle;
		this.listDataShow = alistDataShow;
		this.strSelected = aSelected;

		int iCount = listDataShow.size();
		for (int i = 0; i < iCount; i++)
		{
			// The match ignores case and the first match wins, so for ["Low", "High"] and "HIGH"
			// the index is 1. A null selected value never matches, and each list element must be
			// non-null.
			if (listDataShow.get(i).equalsIgnoreCase(aSelected))
			{
				selectedIndex = i;
				break;
			}
		}

		View view = View.inflate(mContext,
				R.layout.popup_select_public_setting, null);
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

		// The factor 1.0 keeps the full shorter side, so on a 1080 × 1920 screen the width is
		// 1080.
		popupWindow
				.setWidth((int) (DeviceUtils.getScreenSizeMin(mContext) * 1.0));
		popupWindow.setHeight( LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// 当触摸边框时，是否让popup消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 初始化值
		textViewTitleShow = (TextView) view.findViewById(R.id.textViewTitleShow);
		textViewTitleShow.setText(strTitleValue);
		listViewClassList = (ListView) view.findViewById(R.id.listViewDataShow);
		listViewClassList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The popup is dismissed before the listener is called with the parent view and
				// the tapped position.
				popupWindow.dismiss();
				if (mPopupItemClickInterface != null)
				{
					mPopupItemClickInterface
							.onPopupItemClick(parentView, position);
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
				// The check mark reflects the ListView's checked state, which the setItemChecked
				// call after setAdapter initializes.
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
		listViewClassList.setItemChecked(selectedIndex, true);
	}

	public void show()
	{
		// Calling show() while the popup is already showing does nothing. Otherwise the content is
		// measured unconstrained before the window is centered on parentView.
		if (!popupWindow.isShowing())
		{
			popupWindow.getContentView().measure(
					View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			popupWindow.getContentView().getMeasuredHeight();
			// 显示的位置和摆放的位置
			popupWindow.showAtLocation(parentView, Gravity.CENTER, 0,
					0);

			// 需要调用该方法关联父窗口，以让其他父窗口的事件失效
			// 解决此窗口激活，其他窗口还一样可以相应事件
			popupWindow.update();
		}
	}

}
