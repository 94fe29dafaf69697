package com.stone.app.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hxt.bvnhpo.R;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.model.AppAdDetail;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.PopupWindowsCAD_ExportImage;
import com.stone.app.ui.view.PopupWindowsCAD_ExportPDF;
import com.stone.app.ui.view.PopupWindowsCAD_NoteImageList;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {
	private Context mContext;

	private MikyouCommonDialog m_MikyouCommonDialog_Current;

	private View cmdTableMainMenus = null;
	
	private View viewMeasureRecordSave;
	private View viewTopSave;
	private View viewTopUndo;
	private View viewTopRedo;

	public static View layoutMenusNew;

	public String openFileFromKey = "";
	public String m_OpenFilePath_OutApp = "";// 外部打开文件的路径
	public String m_OpenFilePath_InApp = "";// 本应用打开文件的路径:本应用内打开
	public String m_OpenFilePath_Current = "";// 当前打开文件的路径

	public boolean isAppInOrOut = false;// false为外部打开，true为内部打开
	public boolean isNewFile = false;
	public boolean isFile_RAR_ZIP = false;
	public boolean boolExit_Save_Yes = false;
	public boolean boolFileStatusEdit = false;// 文件是否编辑
	public boolean boolOpenModeChangeNow = false;// 文件编辑模式切换
	/**
	 * 0 is view mode and 1 is edit mode. Edit is the starting value.
	 */
	public int intCurrentOpenModeValue = 1;
	
	
	//图纸注释附件图片
	private List<CADNoteInfoChildFile> m_CADNoteImageList = new ArrayList<>();
	private PopupWindowsCAD_NoteImageList mPopupWindowsCAD_NoteImageShow;

	private PopupWindowsCAD_ExportPDF mPopupWindowsCAD_ExportPDF;
	private PopupWindowsCAD_ExportImage mPopupWindowsCAD_ExportImage;
	
	private void showDialogUploadNoteTips_Local() {
		// The upload prompt shows only for a file that is not new, has changed drawing notes and
		// did not come from the cloud. In every other case the activity exits at once.
		if (!isNewFile && ApplicationStone.getInstance().getJNIMethodCall().IsNoteFileModify() && !openFileFromKey.startsWith("cloud")) {
			// 非新建文件、图纸注释有修改、非云文件：继续提示上传
		} else {
			exit();
			return;
		}
		// Once the user has ticked "don't remind" in this dialog, later exits skip the prompt.
		if (AppSharedPreferences.getInstance().getBooleanValue("Local_File_NoteInfo_Upload_Tips", false)) {
			exit();//设置中设置有过一次本地图纸上传云盘的提醒，以后不再提醒
			return;
		}
		m_MikyouCommonDialog_Current = new MikyouCommonDialog(this, R.layout.dialog_custom_note_upload, mContext.getString(R.string.cad_cmd_note_upload_title), false)
				.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
					@Override
					public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
					}

					@Override
					public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
					}
				});
		if (openFileFromKey.startsWith("netdisk")) {
			TextView textViewNoteUploadTips = ((TextView) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.textViewNoteUploadTips));
			textViewNoteUploadTips.setText(mContext.getString(R.string.cad_cmd_note_upload_tips_netdisk));
		}
		TextView textViewNoteUploadHelp = ((TextView) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.textViewNoteUploadHelp));
		textViewNoteUploadHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线设置
		CheckBox checkBoxNoteUploadShowMode = (CheckBox) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.checkBoxNoteUploadShowMode);
		// The preference is written as soon as the box changes, before either button is pressed. A
		// cancelled dialog still keeps the choice.
		checkBoxNoteUploadShowMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					AppSharedPreferences.getInstance().setBooleanValue("Local_File_NoteInfo_Upload_Tips", true);
				} else {
					AppSharedPreferences.getInstance().setBooleanValue("Local_File_NoteInfo_Upload_Tips", false);
				}
			}
		});

		m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.textViewNoteUploadHelp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("title", getString(R.string.cad_cmd_note_upload_help_title));
				intent.putExtra("url", BaseAPI.getCADNote_Help());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.buttonDialogNoteUploadCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_MikyouCommonDialog_Current.dismissDialog();
				exit();
			}
		});
		m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.buttonDialogNoteUploadDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login the dialog stays open and the login page opens. With a login the
				// activity exits first, then the upload screen gets the current path.
				if (checkUserLogin()) {
					m_MikyouCommonDialog_Current.dismissDialog();
					exit();
					List<String> filePathArrayList = new ArrayList<>();
					filePathArrayList.add(m_OpenFilePath_Current);
					Intent intent = new Intent(mContext, FileUploadMyCloudActivity.class);
					intent.putExtra("file_operation_type", mContext.getString(R.string.upload));
					intent.putExtra("filePathArray", filePathArrayList.toArray(new String[filePathArrayList.size()]));
					startActivity(intent);
				} else {
					gotoLoginPage();
				}
			}
		});
		m_MikyouCommonDialog_Current.showDialogForWidth(0.8f);
	}

	private void sendAdShowRequest(AppAdDetail appAdDetail) {
		try {
			// Only the "0" entry of the show map is used. Its value must parse as a JSON array of
			// strings. A failed parse or any other exception is printed and no request is sent.
			if (null != appAdDetail && null != appAdDetail.getEs() && appAdDetail.getEs().containsKey("0")) {
				List<String> esUrlList = JSON.parseArray(appAdDetail.getEs().get("0").toString(), String.class);
				BaseActivity.startTaskAppAdStatistics(esUrlList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendAdClickRequest(AppAdDetail appAdDetail) {
		try {
			// 发送广告点击统计请求
			if (null == appAdDetail || null == appAdDetail.getEc() || appAdDetail.getEc().size() < 1) {
				return;
			}
			List<String> ecList = appAdDetail.getEc();
			if (ecList != null && ecList.size() > 0) {
				int ecListSize = ecList.size();
				// -999 is the value placed in every coordinate field. The loop does not change
				// these four values until a {RELATIVE_COORD} entry is met.
				float min_down_x = -999f;
				float min_down_y = -999f;
				float min_up_x = -999f;
				float min_up_y = -999f;
				for (int i = 0; i < ecListSize; i++) {
					String str = ecList.get(i);
					if (str.contains("{ABSOLUTE_COORD}")) {
						JSONObject detailCoordAbsolutely = new JSONObject();
						detailCoordAbsolutely.put("down_x", min_down_x);
						detailCoordAbsolutely.put("down_y", min_down_y);
						detailCoordAbsolutely.put("up_x", min_up_x);
						detailCoordAbsolutely.put("up_y", min_up_y);
						str = str.replace("{ABSOLUTE_COORD}", detailCoordAbsolutely.toJSONString());
					}
					if (str.contains("{RELATIVE_COORD}")) {
						JSONObject detailCoordRelatively = new JSONObject();
						// The relative values are the absolute ones divided by -999 and scaled to
						// 1000. With the starting -999 each one becomes -999 / -999 * 1000 = 1000,
						// so relative coordinates report 1000 while absolute ones report -999.
						min_down_x = min_down_x / -999f * 1000f;
						min_down_y = min_down_y / -999f * 1000f;
						min_up_x = min_up_x / -999f * 1000f;
						min_up_y = min_up_y / -999f * 1000f;
						detailCoordRelatively.put("down_x", min_down_x);
						detailCoordRelatively.put("down_y", min_down_y);
						detailCoordRelatively.put("up_x", min_up_x);
						detailCoordRelatively.put("up_y", min_up_y);
						str = str.replace("{RELATIVE_COORD}", detailCoordRelatively.toJSONString());
					}
					if (str.contains("{UUID}")) {
						str = str.replace("{UUID}", DeviceUtils.getIMEI_AD(mContext));
					}
					if (str.contains("$TS")) {
						str = str.replace("$TS", DateUtils.getLocalDateStamp());
					}
					// Each entry is written back with all its placeholders filled. The same list
					// is then passed on for the statistics requests.
					ecList.set(i, str);
				}
				BaseActivity.startTaskAppAdStatistics(ecList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void changeOpenModeUI(int oldOpenMode) {
		try {
			// Toggles the mode: old 1 gives 0 (view), old 0 gives 1 (edit). Only 0 and 1 change
			// the UI. Any other result still reaches getQuickCommendByOpenMode and
			// showViewType2D_3D.
			int newOpenMode = (oldOpenMode + 1) % 2;
			if (newOpenMode == 0) {
				CAD_setUmengDataAnalysis("CALL_VIEWMODE");
				intCurrentOpenModeValue = 0;
				// The native side is made read-only before the edit menus are hidden. bringToFront
				// keeps the shown menu layer drawn above the hidden one.
				ApplicationStone.getInstance().getJNIMethodCall().SetEditable(false);
				cmdTableMainMenus.setVisibility(View.INVISIBLE);
				layoutMenusNew.setVisibility(View.VISIBLE);
				layoutMenusNew.bringToFront();
				viewTopSave.setVisibility(View.GONE);
				viewTopUndo.setVisibility(View.GONE);
				viewTopRedo.setVisibility(View.GONE);
			}
			if (newOpenMode == 1) {
				CAD_setUmengDataAnalysis("CALL_EDITMODE");
				intCurrentOpenModeValue = 1;
				ApplicationStone.getInstance().getJNIMethodCall().SetEditable(true);
				layoutMenusNew.setVisibility(View.INVISIBLE);
				cmdTableMainMenus.setVisibility(View.VISIBLE);
				cmdTableMainMenus.bringToFront();
				viewTopSave.setVisibility(View.VISIBLE);
				viewTopUndo.setVisibility(View.VISIBLE);
				viewTopRedo.setVisibility(View.VISIBLE);
			}
			getQuickCommendByOpenMode(newOpenMode);
			showViewType2D_3D();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showNoteMenusByChangeOpenMode() {
		String messageTips = mContext.getString(R.string.cad_cmd_note_tips);
		m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.public_prompt), messageTips,
				mContext.getString(R.string.cad_cmd_note_tips_go), mContext.getString(R.string.cancel), false, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
			@Override
			public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
				// The input panel and any running keyword command are cancelled before the mode
				// change, so no command stays active across the switch.
				runCommandInputPanelCancel();
				runCommandKeyWordCancel();
				changeOpenModeDone();
				CAD_setUmengDataAnalysis("CMD_NOTE_EDITTOVIEW_OK");
			}

			@Override
			public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
				CAD_setUmengDataAnalysis("CMD_NOTE_EDITTOVIEW_CANCEL");
			}
		});
		m_MikyouCommonDialog_Current.showDialog();
	}

	private void changeOpenMode() {
		String messageTips = "";
		if (intCurrentOpenModeValue == 0) {
			messageTips = mContext.getString(R.string.cad_open_mode_look2edit);
		} else {
			messageTips = mContext.getString(R.string.cad_open_mode_edit2look);
		}
		m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.public_prompt), messageTips, mContext.getString(R.string.ok),
				mContext.getString(R.string.cancel), false, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
			@Override
			public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
				changeOpenModeUI(intCurrentOpenModeValue);
			}

			@Override
			public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
			}
		});
		m_MikyouCommonDialog_Current.showDialog();
	}

	private void changeOpenModeByEdit() {
		// The flag starts cleared on every prompt. Only "save" sets it, and onActivityResult then
		// finishes the mode change after save-as.
		boolOpenModeChangeNow = false;
		String messageByEditChange = "";
		if (intCurrentOpenModeValue == 0) {
			messageByEditChange = mContext.getString(R.string.cad_open_mode_look2edit);
		} else {
			messageByEditChange = mContext.getString(R.string.cad_open_mode_edit2look_modify);
		}
		m_MikyouCommonDialog_Current = new MikyouCommonDialog(this, R.layout.dialog_custom_vertical_button, messageByEditChange, false);
		Button buttonDialog1 = (Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1);// 保存
		buttonDialog1.setText(mContext.getString(R.string.cad_open_mode_save_yes));
		m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_MikyouCommonDialog_Current.dismissDialog();
				boolOpenModeChangeNow = true;
				saveDialog();
			}
		});
		Button buttonDialog2 = (Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2);// 不保存
		buttonDialog2.setText(mContext.getString(R.string.cad_open_mode_save_no));
		m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_MikyouCommonDialog_Current.dismissDialog();
				// "Don't save" reloads the file, so edits are dropped rather than kept in view
				// mode.
				reloadFile();
			}
		});
		Button buttonDialog3 = (Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3);// 取消
		buttonDialog3.setText(mContext.getString(R.string.cad_cancel));
		m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_MikyouCommonDialog_Current.dismissDialog();
			}
		});
		m_MikyouCommonDialog_Current.showDialog();
	}

	private void showDialogSaveTo() {
		m_MikyouCommonDialog_Current = new MikyouCommonDialog(this, R.layout.dialog_custom_vertical_button, mContext.getString(R.string.cad_filesavedlg), false);
		Button buttonDialog1 = (Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1);// 保存
		buttonDialog1.setText(mContext.getString(R.string.save));
		m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_MikyouCommonDialog_Current.dismissDialog();
				saveDo(true, m_OpenFilePath_Current);
			}
		});
		Button buttonDialog2 = (Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2);// 另存为
		buttonDialog2.setText(mContext.getString(R.string.cad_saveas));
		m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_MikyouCommonDialog_Current.dismissDialog();
				showDialogSaveAs();
			}
		});
		Button buttonDialog3 = (Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3);// 取消
		buttonDialog3.setText(mContext.getString(R.string.cancel));
		m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_MikyouCommonDialog_Current.dismissDialog();
				// Cancelling here drops a pending exit, so a later save-as result does not go on
				// to the upload prompt.
				boolExit_Save_Yes = false;
			}
		});
		m_MikyouCommonDialog_Current.showDialog();
	}

	private void saveDo(boolean isSave, String saveFilePath) {
		// Without write permission on the target path nothing is cleared or saved.
		if (!FileUtils.getPermissionFileOperation(saveFilePath)) {
			ToastUtils.showToastPublic(getString(R.string.file_permission_read_tip3) + getString(R.string.file_permission_read_tip1));
			return;
		}
		// The old thumbnail is cleared and the edit flag set before the async save starts. The
		// save result comes back through handlerMain.
		clearThumbnailPic(saveFilePath);
		boolFileStatusEdit = true;
		// 这里启动异步任务，执行保存文件到本地路径
		BaseActivity.SaveFileAsyncTask saveFileAsyncTask = new BaseActivity.SaveFileAsyncTask(mContext, ApplicationStone.getInstance().getVersions(),
				getResources().getString(R.string.cad_cmd_save_tips), handlerMain, isSave);
		saveFileAsyncTask.execute(saveFilePath);
	}

	private void showDialogSaveAs() {
		try {
			String saveFilePath = m_OpenFilePath_Current;
			String[] filePathArrayList = new String[] { saveFilePath };
			Intent intent = new Intent(mContext, FileMoveActivity.class);
			intent.putExtra("fileOperateType", "save");
			intent.putExtra("filePathArray", filePathArrayList);
			intent.putExtra("folderPath", "");
			// Request code 111 is the save-as branch in onActivityResult.
			startActivityForResult(intent, 111);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			// Codes 444, 171 and 103 are handled before the result check below, so they also run
			// when the user cancels.
			if (444 == requestCode) {
				// 重设界面背景色、放大镜位置和尺寸，以及命令面板快捷功能按键
				ApplicationStone.getInstance().getJNIMethodCall().SetBgColor(ApplicationStone.getInstance().getBackgroundColor());
				ApplicationStone.getInstance().getJNIMethodCall().SetMagPos(ApplicationStone.getInstance().getMagnifierPosition());
				ApplicationStone.getInstance().getJNIMethodCall().SetMagSize(ApplicationStone.getInstance().getMagnifierSize());
				changeBackgroundColor(ApplicationStone.getInstance().getBackgroundColor());
				showQuickCommend();
			}
			if (171 == requestCode) {
				// 选择图片以后添加到图纸注释
				if (resultCode == RESULT_OK) {
					ArrayList<String> listDataFileModelsSelected = new ArrayList<>();
					listDataFileModelsSelected = (ArrayList) intent.getSerializableExtra("selected_image_set");
					if (null != listDataFileModelsSelected && listDataFileModelsSelected.size() > 0) {
						notePictureADD_Step1(listDataFileModelsSelected);
					}
				} else {
					// A cancelled picker still calls the next step, with null. An OK result with
					// an empty selection calls nothing.
					notePictureADD_Step1(null);
				}
			}
			if (103 == requestCode && RESULT_CANCELED == resultCode) {
				mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
			}
			// Any result other than OK clears both pending flags. This drops a pending exit or
			// mode change that was waiting on save-as.
			if (resultCode != RESULT_OK) {
				boolExit_Save_Yes = false;
				boolOpenModeChangeNow = false;
				return;
			}
			switch (requestCode) {
				case 111://另存为
					// The note tags are copied while m_OpenFilePath_Current still holds the old
					// path. Doing this after the path change would copy the file onto itself.
					String newSaveFilePath = intent.getExtras().getString("NewSaveFilePath");
					// 复制原文件的批注标签到另存为文件 
					if (CADNoteInfoUtils.checkCADNoteInfoExists(m_OpenFilePath_Current)) {
						AppSharedPreferences.getInstance().copyCADViewTag(m_OpenFilePath_Current, newSaveFilePath);
					}
					// 保存当前打开图纸另存为路径
					m_OpenFilePath_Current = newSaveFilePath;
					openFileFromKey = "local";
					boolFileStatusEdit = true;
					isNewFile = false;
					isFile_RAR_ZIP = false;
					// An exit that waits on save-as ends here, before the mode change and the
					// reset of the modify marker.
					if (boolExit_Save_Yes) {
						showDialogUploadNoteTips_Local();
						return;
					}
					// The flag is set only by the save button in changeOpenModeByEdit. It is
					// cleared before the toggle so the toggle runs once.
					if (boolOpenModeChangeNow) {
						boolOpenModeChangeNow = false;
						changeOpenModeUI(intCurrentOpenModeValue);
					}

					// 清除之前打开文件的图纸修改标记
					if (!isAppInOrOut) {
						// 外部打开
						if (!TextUtils.isEmpty(m_OpenFilePath_Current)
								&& !m_OpenFilePath_Current.equalsIgnoreCase(m_OpenFilePath_OutApp)) {
							// The modify marker is reset only when the saved path differs,
							// ignoring case, from the path already recorded. An empty path keeps
							// the marker.
							ApplicationStone.getInstance().setOutOpenFileIsModify(0);
							m_OpenFilePath_OutApp = m_OpenFilePath_Current;
						}
					} else {
						// 内部打开
						if (!TextUtils.isEmpty(m_OpenFilePath_Current)
								&& !m_OpenFilePath_Current.equalsIgnoreCase(m_OpenFilePath_InApp)) {
							// The same marker setter is used for files opened inside the app.
							ApplicationStone.getInstance().setOutOpenFileIsModify(0);
							m_OpenFilePath_InApp = m_OpenFilePath_Current;
						}
					}
					break;
				case 222: //文件导出PDF: 设置选择的导出文件夹
					mPopupWindowsCAD_ExportPDF.setFilePath(intent.getExtras().getString("FolderPathNew"));
					break;
				case 333: //文件导出Image: 设置选择的导出文件夹
					mPopupWindowsCAD_ExportImage.setFilePath(intent.getExtras().getString("FolderPathNew"));
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean runCommandInputPanelCancel() {
		boolean resultFlag = false;
		try {
			viewMeasureRecordSave.setVisibility(View.GONE);
			// Sends the panel cancel code with no values (null, count 0). Any exception returns
			// false.
			resultFlag = ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelCancel.toInt(), null, 0);
		} catch (Exception e) {
			e.printStackTrace();
			resultFlag = false;
		}
		return resultFlag;
	}

	public boolean runCommandKeyWord(int intKeyWordId) {
		boolean resultFlag = false;
		try {
			resultFlag = ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(intKeyWordId);
		} catch (Exception e) {
			e.printStackTrace();
			resultFlag = false;
		}
		return resultFlag;
	}

	public boolean runCommandKeyWordCancel() {
		boolean resultFlag = false;
		try {
			//取消当前选择集
			ApplicationStone.getInstance().getJNIMethodCall().OnClearSelection();
			//退出当前操作命令
			resultFlag = ApplicationStone.getInstance().getJNIMethodCall().OnCancelKeyWord();
		} catch (Exception e) {
			e.printStackTrace();
			resultFlag = false;
		}
		return resultFlag;
	}

	}
