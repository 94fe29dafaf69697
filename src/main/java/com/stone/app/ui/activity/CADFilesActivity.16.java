package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNIMethodCall;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.model.CADMeasureScale;
import com.stone.app.model.PublicResponse;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CAD_ViewMeasureRecord;
import com.stone.app.ui.view.CustomDialogEditMeasureScale;
import com.stone.app.ui.view.PopupWindowsCADMeasureScale;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener
{
	private PopupWindowsCADMeasureScale mPopupWindowsCADMeasureScale;
	private CustomDialogEditMeasureScale mCustomDialogEditMeasureScale;

	private MikyouCommonDialog m_MikyouCommonDialog_Current;
	public static View layoutMenusNew;

	public String m_OpenFilePath_Current = "";
	public int intCurrentOpenModeValue = 1;
	private CAD_ViewMeasureRecord cad_ViewMeasureRecord;
	private View layoutViewTagPanelView;

	private View cmdTableMainMenus = null;
	private Context mContext;

	private List<CADMeasureScale> m_CADMeasureScaleList = new ArrayList<CADMeasureScale>();
	private CADMeasureScale m_CADMeasureScaleDefault = new CADMeasureScale(1.0);


	private void hideViewTag()
	{
		layoutViewTagPanelView.setVisibility(View.GONE);

		// Mode 0 uses layoutMenusNew. Any other mode uses cmdTableMainMenus, which starts null and
		// must be set before this runs.
		if (intCurrentOpenModeValue == 0)
		{
			layoutMenusNew.setVisibility(View.VISIBLE);
		}
		else
		{
			cmdTableMainMenus.setVisibility(View.VISIBLE);
		}

		showQuickCommend();
	}

	//检查当前文件是否能使用视图标签
	private boolean checkViewTagUseableByTempFile()
	{
		String tempPathOfParent = FileUtils.getFilePathOfParent(m_OpenFilePath_Current);

		// Only files under the app temp path are refused. Returning false does not wait for the
		// dialog, so callers must stop on false; saving as is the only way to go on.
		if (!tempPathOfParent.startsWith(ApplicationStone.getInstance().getAppTempPath()))
		{
			return true;
		}

		m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_cmd_toolbox_view_tag_tips), "", mContext.getString(R.string.save), mContext.getString(R.string.cancel), false, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener()
		{
			@Override
			public void dialogPositiveListener(View DialogView, DialogInterface dialog, int which)
			{
				showDialogSaveAs();
			}

			@Override
			public void dialogNegativeListener(View DialogView, DialogInterface dialog, int which)
			{
			}

		});

		m_MikyouCommonDialog_Current.showDialog();

		return false;
	}

	//检查当前文件是否能插入批注
	private boolean checkNoteInfoUseableByTempFile()
	{
		String tempPathOfParent = FileUtils.getFilePathOfParent(m_OpenFilePath_Current);

		// Same temp-path rule as for view tags, used for notes.
		if (!tempPathOfParent.startsWith(ApplicationStone.getInstance().getAppTempPath()))
		{
			return true;
		}

		m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_cmd_note_tips1), "", mContext.getString(R.string.save), mContext.getString(R.string.cancel), false, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener()
		{
			@Override
			public void dialogPositiveListener(View DialogView, DialogInterface dialog, int which)
			{
				showDialogSaveAs();
			}

			@Override
			public void dialogNegativeListener(View DialogView, DialogInterface dialog, int which)
			{
			}

		});

		m_MikyouCommonDialog_Current.showDialog();

		return false;
	}

	//设置比例尺
	private void showMeasureScale(View mContainerAnchor, List<CADMeasureScale> mList, CADMeasureScale schoolMeasureScaleDefault)
	{
		mPopupWindowsCADMeasureScale = new PopupWindowsCADMeasureScale(mContext, mContainerAnchor, mList, schoolMeasureScaleDefault);
		mPopupWindowsCADMeasureScale.setPopupSelect(new PopupWindowsCADMeasureScale.PopupMeasureScaleItemInterface()
		{
			@Override
			public void onPopupSelectItem(View mContainerAnchor, CADMeasureScale mCADMeasureScale)
			{
				mPopupWindowsCADMeasureScale.close();
				// The chosen scale is stored against the current file path, so each file keeps its
				// own scale.
				m_CADMeasureScaleDefault = mCADMeasureScale;
				//保存比例尺
				ApplicationStone.getInstance().setMeasureScaleDefault(m_OpenFilePath_Current, m_CADMeasureScaleDefault);
				//提示
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_setting_success));
			}

			@Override
			public void onPopupDeleteItem(View mContainerAnchor, int mID)
			{
				ApplicationStone.getInstance().deleteMeasureScale(mID);
				// The list is read back from ApplicationStone after the delete instead of being
				// edited here.
				m_CADMeasureScaleList = ApplicationStone.getInstance().getMeasureScaleList();
				mPopupWindowsCADMeasureScale.refreshData(m_CADMeasureScaleList);
			}

			@Override
			public void onRefreshData()
			{
				getMeasuringRulerList(mContext, true);
			}
		});

		mPopupWindowsCADMeasureScale.setPopupButtonClick(new PopupWindowsCADMeasureScale.PopupMeasureScaleButtonInterface()
		{
			@Override
			public void onPopupButtonClick(View mContainerAnchor, int mID)
			{
				// Button 0 closes the popup and syncs without refreshing it. Button 1 opens the
				// add dialog.
				if (mID == 0)
				{
					mPopupWindowsCADMeasureScale.close();
					getMeasuringRulerList(mContext, false);
				}
				else if (mID == 1)
				{
					CAD_setUmengDataAnalysis("CMD_MEASURE_SCALE_ADD");
					addMeasureScale();
				}
			}
		});

		mPopupWindowsCADMeasureScale.show();
	}


	//获取测量刻度列表
	private void getMeasuringRulerList(final Context mContext, final boolean boolRefreshData)
	{
		// If the sync function point is off, no request is made and the popup just shows the
		// cached list again.
		if (!AppSharedPreferences.getInstance().checkFunctionPointUseable("mcv_drawing_measure_scale_sync"))
		{
			if (mPopupWindowsCADMeasureScale != null && m_CADMeasureScaleList != null)
			{
				mPopupWindowsCADMeasureScale.refreshData(m_CADMeasureScaleList);
			}

			return;
		}

		// Pending local adds and deletes are sent as JSON with the request. They are cleared only
		// when the server returns a non-empty list, so an empty or failed reply keeps them for the
		// next sync.
		BaseAPI.getMeasuringRulerList(mContext, JSON.toJSONString(ApplicationStone.getInstance().getMeasureScaleListAdd()), JSON.toJSONString(ApplicationStone.getInstance().getMeasureScaleListDelete()), new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(final String result)
			{
				try
				{
					PublicResponse mPublicResponse = JSON.parseObject(result, PublicResponse.class);

					if (mPublicResponse != null)
					{
						if (mPublicResponse.isSuccess())
						{
							List<CADMeasureScale> mList = JSON.parseArray(mPublicResponse.getRs(), CADMeasureScale.class);

							if (mList != null && mList.size() > 0)
							{
								m_CADMeasureScaleList = mList;
								ApplicationStone.getInstance().setMeasureScaleList(m_CADMeasureScaleList);
								ApplicationStone.getInstance().clearMeasureScaleListAdd();
								ApplicationStone.getInstance().clearMeasureScaleListDelete();
							}
							else
							{
								List<CADMeasureScale> listDefault = ApplicationStone.getInstance().getMeasureScaleListDefault();

								for (CADMeasureScale mCADMeasureScale : listDefault)
								{
									ApplicationStone.getInstance().addMeasureScale(mCADMeasureScale);
								}
							}
						}
					}
				}
				catch (Exception mException)
				{
					mException.printStackTrace();
				}

				// The refresh runs whether or not parsing succeeded, so the popup always shows the
				// local list afterwards.
				if (boolRefreshData)
				{
					m_CADMeasureScaleList = ApplicationStone.getInstance().getMeasureScaleList();

					if (mPopupWindowsCADMeasureScale != null && m_CADMeasureScaleList != null)
					{
						mPopupWindowsCADMeasureScale.refreshData(m_CADMeasureScaleList);
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				LogUtils.e("getMeasuringRulerList", ex.getMessage());

				// On a network error the popup still shows the locally stored list.
				if (boolRefreshData)
				{
					m_CADMeasureScaleList = ApplicationStone.getInstance().getMeasureScaleList();

					if (mPopupWindowsCADMeasureScale != null && m_CADMeasureScaleList != null)
					{
						mPopupWindowsCADMeasureScale.refreshData(m_CADMeasureScaleList);
					}
				}
			}
		});
	}

	//打开测量列表面板
	private void showMeasureRecord(View mContainerAnchor, List<CADMeasureRecord> mCADMeasureRecordList)
	{
		cad_ViewMeasureRecord.show(mCADMeasureRecordList);
		cad_ViewMeasureRecord.bringToFront();

		// A new Handler binds to the calling thread's looper, so this must run on a looper thread.
		// The guide page shows 500 ms later.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				showGuidePageMeasureResult();
			}
		}, 500);
	}

	public void CAD_setUmengDataAnalysis(final String strTempKey)
	{
		JNIMethodCall.setUmengDataAnalysis(strTempKey);
	}

	public void CAD_setUmengDataAnalysis(final String strTempKey, final int intTempValue)
	{
		JNIMethodCall.setUmengDataAnalysis(strTempKey, intTempValue);
	}

	//添加刻度尺
	private void addMeasureScale()
	{
		try
		{
			final CustomDialogEditMeasureScale.Builder builder = new CustomDialogEditMeasureScale.Builder(mContext);

			// The outer try only covers building the dialog. Exceptions thrown inside these click
			// handlers are not caught by it.
			mCustomDialogEditMeasureScale = builder.setTitle(mContext.getResources().getString(R.string.cad_cmd_measure_scale_add)).setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					CAD_setUmengDataAnalysis("CMD_MEASURE_SCALE_ADD_OK");

					String strTemp1 = builder.getEditText1().getText().toString().trim();
					String strTemp2 = builder.getEditText2().getText().toString().trim();

					// Each invalid field returns before dismiss is called. Empty text gets the add
					// tip, and a value of zero or less gets the error tip.
					if (TextUtils.isEmpty(strTemp1))
					{
						ToastUtils.showToastPublic(getString(R.string.cad_cmd_measure_scale_add_tip));
						return;
					}

					double doubleValue1 = InputPanelUtils.formatString2Double(strTemp1);

					if (doubleValue1 <= 0.0)
					{
						ToastUtils.showToastPublic(getString(R.string.cad_cmd_measure_scale_error_tip));
						return;
					}

					if (TextUtils.isEmpty(strTemp2))
					{
						ToastUtils.showToastPublic(getString(R.string.cad_cmd_measure_scale_add_tip));
						return;
					}

					double doubleValue2 = InputPanelUtils.formatString2Double(strTemp2);

					if (doubleValue2 <= 0.0)
					{
						ToastUtils.showToastPublic(getString(R.string.cad_cmd_measure_scale_error_tip));
						return;
					}

					// Both numbers are reformatted, and the name and stored values come from this
					// text. Double.parseDouble below must be able to read it back.
					strTemp1 = InputPanelUtils.formatDouble2StringReal(doubleValue1);
					strTemp2 = InputPanelUtils.formatDouble2StringReal(doubleValue2);

					CADMeasureScale mCADMeasureScale = new CADMeasureScale();
					mCADMeasureScale.setName(String.format(Locale.ENGLISH, "%s:%s", strTemp1, strTemp2));
					mCADMeasureScale.setScaleFZ(Double.parseDouble(strTemp1));
					mCADMeasureScale.setScaleFM(Double.parseDouble(strTemp2));
					// The stored value is FZ divided by FM, so 1 and 100 give 0.01. FM is never
					// zero here because it was checked to be positive.
					mCADMeasureScale.setScaleValue(mCADMeasureScale.getScaleFZ() / mCADMeasureScale.getScaleFM());
					mCADMeasureScale.setDefaultStyle(0);

					ApplicationStone.getInstance().addMeasureScale(mCADMeasureScale);

					//更新刻度列表，并重新装载刻度列表
					m_CADMeasureScaleList = ApplicationStone.getInstance().getMeasureScaleList();
					// The popup is not null here because this dialog is only opened from the
					// popup's button.
					mPopupWindowsCADMeasureScale.refreshData(m_CADMeasureScaleList);

					ToastUtils.showToastPublic(getString(R.string.toast_success));

					dialog.dismiss();
				}
			}).setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			}).create();

			// Puts the cursor at the end of the second field.
			ViewHelperUtils.setEditTextCursorToLast(builder.getEditText2());
			mCustomDialogEditMeasureScale.showDialog(builder);
		}
		catch (Exception mError)
		{
			mError.printStackTrace();
		}
	}

}
