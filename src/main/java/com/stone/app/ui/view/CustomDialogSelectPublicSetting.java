/*
 * Shows a titled single-choice list and reports the tapped index. The constructor finds the entry
 * matching aSelected, builds the list with an optional icon per entry, marks that entry as checked
 * and shows the dialog at once. A listener set afterwards through setDialogItemClick is still in
 * place before any tap can arrive. A tap dismisses the dialog and then passes the position, along
 * with the parent view given at construction, to the listener.
 */
package com.stone.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * 公用选择对话框：标题 + 单选列表(可带图标)，创建即显示，选中后关闭并回调
 */
public class CustomDialogSelectPublicSetting extends Dialog
{
	private ListView listViewClassList;

	// 选择按钮父容器
	private View parentView;

	private List<String> listDataShow;
	private List<Integer> listIcons;
	/**
	 * Stays 0 when no entry matches, so the first entry is checked by default.
	 */
	private int selectedIndex = 0;

	// 点击返回值
	public interface DialogItemClickInterface
	{
		public void onDialogItemClick(View parent, int iItemIndex);
	}

	private DialogItemClickInterface mDialogItemClickInterface;

	public void setDialogItemClick(
			DialogItemClickInterface aDialogItemClickInterface)
	{
		this.mDialogItemClickInterface = aDialogItemClickInterface;
	}

	public CustomDialogSelectPublicSetting(Context aContext, View aParent,
			String aTitle, List<String> alistDataShow,
			List<Integer> alistIcons, String aSelected)
	{
		super(aContext, R.style.AppDialog);
		this.parentView = aParent;
		this.listDataShow = alistDataShow;
		this.listIcons = alistIcons;

		// 忽略大小写匹配当前值，无匹配时选中第一项
		for (int i = 0; i < listDataShow.size(); i++)
		{
			// Case-insensitive, and the first match wins: with entries Auto and auto, an aSelected
			// of AUTO gives index 0. A null aSelected matches nothing.
			if (listDataShow.get(i).equalsIgnoreCase(aSelected))
			{
				selectedIndex = i;
				break;
			}
		}

		View view = View.inflate(aContext,
				R.layout.popup_select_public_setting, null);
		// 点击取消按钮
		view.findViewById(R.id.linearLayoutCancel).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						// Cancel only closes the dialog; no callback is made.
						dismiss();
					}
				});
		((TextView) view.findViewById(R.id.textViewTitleShow)).setText(aTitle);
		listViewClassList = (ListView) view.findViewById(R.id.listViewDataShow);
		listViewClassList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Dismissed before the callback runs; the reported position indexes listDataShow.
				dismiss();
				if (mDialogItemClickInterface != null)
				{
					mDialogItemClickInterface.onDialogItemClick(parentView,
							position);
				}
			}
		});
		listViewClassList.setAdapter(new QuickAdapter<String>(aContext,
				R.layout.public_file_filter_item, listDataShow)
		{
			@Override
			protected void convert(BaseAdapterHelper helper, String item)
			{
				helper.setText(R.id.textViewValue, item);
				// 有图标时显示在文字左侧
				if (listIcons != null)
				{
					((TextView) helper.getView(R.id.textViewValue))
							.setCompoundDrawablesWithIntrinsicBounds(
									listIcons.get(helper.getPosition()), 0, 0, 0);
				}
				helper.setVisible(R.id.imageViewSelect, true);
				// The mark follows the ListView's checked state rather than selectedIndex, so it
				// shows whichever row single-choice mode has checked.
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
		});
		// Choice mode is set before setItemChecked, because a ListView in CHOICE_MODE_NONE ignores
		// setItemChecked.
		listViewClassList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listViewClassList.setItemChecked(selectedIndex, true);

		setContentView(view);
		CustomDialog.setDialogWidth(this);
		// The dialog shows itself from the constructor, so creating the object is enough to
		// display it.
		show();
	}

}
