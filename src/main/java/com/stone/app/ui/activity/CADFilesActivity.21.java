package com.stone.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.melririo.MelriRioManager;
import com.stone.app.ApplicationStone;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CAD_ViewMeasureRecord;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogEditMeasureScale;
import com.stone.app.ui.view.CustomDialogMouse;
import com.stone.app.ui.view.PopupWindowsCADMeasureScale;
import com.stone.app.ui.view.PopupWindowsCAD_BlockCount;
import com.stone.app.ui.view.PopupWindowsCAD_ExportImage;
import com.stone.app.ui.view.PopupWindowsCAD_ExportPDF;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener{

	private MelriRioManager mMelriRioManager;
	private CustomDialogEditMeasureScale mCustomDialogEditMeasureScale;
	private PopupWindowsCADMeasureScale mPopupWindowsCADMeasureScale;
	private PopupWindowsCAD_ExportImage mPopupWindowsCAD_ExportImage;
	private PopupWindowsCAD_ExportPDF mPopupWindowsCAD_ExportPDF;
	private PopupWindowsCAD_BlockCount mPopupWindowsCAD_BlockCount;
	private MikyouCommonDialog showDimensionStyle;
	private CAD_ViewMeasureRecord cad_ViewMeasureRecord;
	public String openFileFromKey = "";
	public String m_OpenFilePath_Current = "";
	public boolean isNewFile = false;
	public boolean isFile_RAR_ZIP = false;
	public boolean isOcfFile = false;
    private PopupWindow popupWindowTopMenus = null;
    private PopupWindow popupWindowEditColor = null;
    private View popupWindow_TopMenus = null;
    private View popupWindow_EditColor = null;
    public boolean isFullScreen = false;
    public boolean boolFileStatusEdit = false;
    private MikyouCommonDialog m_MikyouCommonDialog_Current;
	public String strFontsLostsShow = "";
	public String strXrefLostsShow = "";
	public String strXrefErrorShow = "";
	private StringBuffer mFontsLostsBuffer = null;
	/**
	 * Open mode. 0 offers the switch to edit mode, and any other value offers the switch to read
	 * mode.
	 */
	public int intCurrentOpenModeValue = 1;
	private View layoutViewTagPanelView;
	private CustomDialogMouse dialogMouse;
	private EditText editTextFindInputValue;
	private Context mContext;
	private CustomDialogEdit mCustomDialogEditViewTag;
	private MikyouCommonDialog m_MikyouCommonDialog_OPEN_NEW;
	private View viewTopBack;
	private View layoutFindResultView = null;
	private boolean boolSimulatedMouseShow = false;
	
    private void showTopMenusPopupWindow(View view){
    	try {
    		CAD_setUmengDataAnalysis("CALL_MORE");
        	// The popup and its click listeners are built only once, on first use. Item visibility
        	// below is recomputed on every show, so state changes between shows still reach the
        	// menu.
        	if(popupWindowTopMenus == null){
        		popupWindow_TopMenus = View.inflate(mContext, com.hxt.bvnhpo.R.layout.cadmain_popupwindow_top_menus, null);
        		popupWindowTopMenus = new PopupWindow(popupWindow_TopMenus); 
        		// Half the smaller screen side, so the width stays the same in portrait and
        		// landscape. On a 1080x1920 screen that is 540.
        		popupWindowTopMenus.setWidth(DeviceUtils.getScreenSizeMin(mContext)/2); 
        		popupWindowTopMenus.setHeight(LayoutParams.WRAP_CONTENT);  
        		popupWindowTopMenus.setFocusable(true); 
        		popupWindowTopMenus.setTouchable(true);
        		popupWindowTopMenus.setOutsideTouchable(false);
        		popupWindowTopMenus.setBackgroundDrawable(new BitmapDrawable()); //要为popupwindow设置一个背景才有效//设置弹出窗体的背景
        		popupWindowTopMenus.setAnimationStyle(android.R.anim.fade_in); 
        		popupWindowTopMenus.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        		popupWindowTopMenus.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 

				//文件信息
        		View textViewMenusFileInfo = popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusFileInfo); 
        		// The listeners read the fields when clicked, not when the popup was built. The
        		// extras carry the path and source key of the file open at that moment.
        		textViewMenusFileInfo.setOnClickListener(new View.OnClickListener() { 
                	@Override 
                	public void onClick(View v) { 
                		popupWindowTopMenus.dismiss(); 
                		CAD_setUmengDataAnalysis("CALL_FILEINFORMATION");
            			Intent intent = new Intent(mContext, FileDetailActivity.class);
            			intent.putExtra("extra_file_from_key", openFileFromKey);
            			intent.putExtra("extra_file_detail_path", m_OpenFilePath_Current);
            			intent.putExtra("extra_file_detail_read_status", true);
            			startActivityForResult(intent, 109);
                	} 
                }); 
				//文件导出
        		View textViewMenusFileExport = popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusFileExport); 
        		textViewMenusFileExport.setOnClickListener(new View.OnClickListener() { 
                    @Override 
                    public void onClick(View v) { 
                        popupWindowTopMenus.dismiss(); 
                        hideViewTag();
                        hideToolbar();
                        showDialogForExport();
                    } 
                }); 
				//帮助信息
        		View textViewMenusHelp = popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusHelp); 
        		textViewMenusHelp.setOnClickListener(new View.OnClickListener() { 
                	@Override 
                	public void onClick(View v) { 
                		popupWindowTopMenus.dismiss(); 
                		CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_HELP");
                		helpDone();
                	} 
                }); 
				//浏览历史
        		View textViewMenusHistory = popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusHistory); 
        		textViewMenusHistory.setOnClickListener(new View.OnClickListener() { 
                	@Override 
                	public void onClick(View v) { 
                		popupWindowTopMenus.dismiss();
                		CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_HISTORY");
                		historyDone(false);
                	} 
                }); 
				//模式切换,阅读模式
        		View textViewMenusOpenModeLook = popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusOpenModeLook); 
        		// Both mode entries call the same toggle, which decides the direction from
        		// intCurrentOpenModeValue. Only one of them is visible at a time.
        		textViewMenusOpenModeLook.setOnClickListener(new View.OnClickListener() { 
                	@Override 
                	public void onClick(View v) { 
                		popupWindowTopMenus.dismiss(); 
                		hideViewTag();
                		runCommandInputPanelCancel();
                		runCommandKeyWordCancel();
                		changeOpenModeDone();
                	} 
                }); 
				//模式切换，编辑模式
        		View textViewMenusOpenModeEdit = popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusOpenModeEdit); 
        		textViewMenusOpenModeEdit.setOnClickListener(new View.OnClickListener() { 
                    @Override 
                    public void onClick(View v) { 
                        popupWindowTopMenus.dismiss(); 
                		hideViewTag();
                		runCommandInputPanelCancel();
                		runCommandKeyWordCancel();
                		changeOpenModeDone();
                    } 
                }); 
				//显示命令
        		View textViewMenusNoteShow = popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteShow); 
        		textViewMenusNoteShow.setOnClickListener(new View.OnClickListener() { 
                	@Override 
                	public void onClick(View v) { 
                		// The entries are swapped here as well, because the popup view is reused.
                		// Without this, the wrong entry would show until the next refresh.
                		popupWindowTopMenus.dismiss(); 
						//设置状态-命令行
                		AppSharedPreferences.getInstance().setCMDNoteStatus(true);
                		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteShow).setVisibility(View.GONE);
                		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteHide).setVisibility(View.VISIBLE);
                	} 
                }); 
				//隐藏命令
        		View textViewMenusNoteHide = popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteHide); 
        		textViewMenusNoteHide.setOnClickListener(new View.OnClickListener() { 
                	@Override 
                	public void onClick(View v) { 
                		popupWindowTopMenus.dismiss(); 
                		AppSharedPreferences.getInstance().setCMDNoteStatus(false);
                		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteShow).setVisibility(View.VISIBLE);
                		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteHide).setVisibility(View.GONE);
                	} 
                }); 
				//设置
        		View textViewMenusSetting = popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusSetting); 
        		textViewMenusSetting.setOnClickListener(new View.OnClickListener() { 
                    @Override 
                    public void onClick(View v) { 
                		popupWindowTopMenus.dismiss(); 
                		runCommandInputPanelCancel();
                		runCommandKeyWordCancel();
                		hideViewTag();
                		hideToolbar();
                		Intent intent = new Intent(mContext, AppSettingActivity.class);
                		// If the settings screen is already in the task, CLEAR_TOP removes the
                		// activities above it instead of stacking another copy.
                		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                		intent.putExtra("extra_screen_mode", true);
                		intent.putExtra("extra_open_mode", intCurrentOpenModeValue);
                		startActivityForResult(intent, 444);
                    } 
                }); 

        	}
    		//设置状态-命令行
        	if(AppSharedPreferences.getInstance().getCMDNoteStatus()){
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteShow).setVisibility(View.GONE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteHide).setVisibility(View.VISIBLE);
        	}else{
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteShow).setVisibility(View.VISIBLE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteHide).setVisibility(View.GONE);
        	}
        	
        	// If neither command note view is on screen, the show/hide toggle would have no
        	// effect, so both entries are hidden whatever the preference says.
        	if(findViewById(com.hxt.bvnhpo.R.id.viewShowCmd_note).getVisibility() != View.VISIBLE
        			&& findViewById(com.hxt.bvnhpo.R.id.viewShowCmd_new_note).getVisibility() != View.VISIBLE){
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteShow).setVisibility(View.GONE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteHide).setVisibility(View.GONE);
        	}
        	//打开模式
        	if(isOcfFile){
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusOpenModeLook).setVisibility(View.GONE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusOpenModeEdit).setVisibility(View.GONE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteShow).setVisibility(View.GONE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteHide).setVisibility(View.GONE);
        	}else if (intCurrentOpenModeValue == 0) {
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusOpenModeLook).setVisibility(View.GONE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusOpenModeEdit).setVisibility(View.VISIBLE);
			}else{
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusOpenModeLook).setVisibility(View.VISIBLE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusOpenModeEdit).setVisibility(View.GONE);
			}
  
			if (is3DDwgNow()) {
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteShow).setVisibility(View.GONE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusNoteHide).setVisibility(View.GONE);
			}
			
			// File info is hidden for a new file that is still unedited and named "*.new.dwg", and
			// for RAR/ZIP content. Every other file shows it.
			if ((isNewFile && !boolFileStatusEdit && FileUtils.getFileName(m_OpenFilePath_Current).endsWith(".new.dwg"))) {
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusFileInfo).setVisibility(View.GONE);
        	}else if (isFile_RAR_ZIP) {
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusFileInfo).setVisibility(View.GONE);
			}else {
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusFileInfo).setVisibility(View.VISIBLE);
			}
			
			if (is3DDwgNow()) {
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusFileExport).setVisibility(View.GONE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusSetting).setVisibility(View.GONE);
			}else{
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusFileExport).setVisibility(View.VISIBLE);
        		popupWindow_TopMenus.findViewById(com.hxt.bvnhpo.R.id.textViewMenusSetting).setVisibility(View.VISIBLE);
			}
    		
			// A tap on the popup's own background, outside any entry, closes it.
			popupWindow_TopMenus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindowTopMenus != null )
						popupWindowTopMenus.dismiss();
				}
			});
    		popupWindowTopMenus.showAsDropDown(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
    /**
     * Builds the color picker on first use. closeAllDialog nulls it, so the next call after that
     * rebuilds it from the layout.
     */
    private void showEditColorPopupWindow(View view){
    	try {
        	if(popupWindowEditColor == null){
        		popupWindow_EditColor = View.inflate(mContext, com.hxt.bvnhpo.R.layout.cadmain_popupwindow_edit_color, null); 
        		popupWindowEditColor = new PopupWindow(popupWindow_EditColor); 
        		popupWindowEditColor.setWidth(DeviceUtils.getScreenSizeMin(mContext)/2); 
        		popupWindowEditColor.setHeight(LayoutParams.WRAP_CONTENT);  
        		popupWindowEditColor.setFocusable(true); 
        		popupWindowEditColor.setTouchable(true);
        		popupWindowEditColor.setOutsideTouchable(false);
        		popupWindowEditColor.setBackgroundDrawable(new BitmapDrawable()); //要为popupwindow设置一个背景才有效//设置弹出窗体的背景
        		popupWindowEditColor.setAnimationStyle(android.R.anim.fade_in); 
        		popupWindowEditColor.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        		popupWindowEditColor.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 


                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_red).setOnClickListener(myClickColor); 
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_yellow).setOnClickListener(myClickColor); 
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_green).setOnClickListener(myClickColor); 
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_cyan).setOnClickListener(myClickColor); 
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_blue).setOnClickListener(myClickColor); 
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_purple).setOnClickListener(myClickColor); 
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_white).setOnClickListener(myClickColor); 
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_black).setOnClickListener(myClickColor); 
        	}
        	
        	// A background color of 0 hides the black choice and shows white with its padding. Any
        	// other value does the reverse.
        	if(ApplicationStone.getInstance().getBackgroundColor() == 0){
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_black).setVisibility(View.GONE);
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_white).setVisibility(View.VISIBLE);
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_white_padding).setVisibility(View.VISIBLE);
        	}else{
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_black).setVisibility(View.VISIBLE);
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_white).setVisibility(View.GONE);
                popupWindow_EditColor.findViewById(com.hxt.bvnhpo.R.id.buttonColor_white_padding).setVisibility(View.GONE);
        	}

			popupWindow_EditColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindowEditColor != null )
						popupWindowEditColor.dismiss();
				}
			});
			popupWindowEditColor.showAtLocation(view, Gravity.CENTER, 0, 0);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Any open-new dialog still showing is dismissed first, so two prompts never stack. A modify
     * flag of exactly 1 takes the edited path; any other value takes the unmodified path.
     */
    private void showDialogForOutOpen(){
    	try {
            if(m_MikyouCommonDialog_OPEN_NEW != null && m_MikyouCommonDialog_OPEN_NEW.isShowingDialog()){
            	m_MikyouCommonDialog_OPEN_NEW.dismissDialog();
            }
        	//编辑区域是否被修改？1:被修改；0:无修改
        	if(ApplicationStone.getInstance().getOutOpenFileIsModify() == 1){
        		showDialogForOutOpenEdit_Yes();
        	}else{
        		showDialogForOutOpenEdit_No();
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Leaving mode 0 switches directly. Leaving any other mode first cancels the keyword command.
	 * Then goutType() picks the edit-aware switch, and an unsaved new file is sent to the save
	 * dialog instead of switching.
	 */
	private void changeOpenModeDone(){
		CAD_setUmengDataAnalysis("CALL_SWITCHBUTTON");
		hideToolbar();
        if(intCurrentOpenModeValue == 0){
        	changeOpenMode();
        }else{
        	runCommandKeyWordCancel();
        	if(goutType()){
        		changeOpenModeByEdit();
        	}else{
        		if(isNewFile){
        			saveDialog();
        		}else{
        			changeOpenMode();
        		}
        	}
        }
        
        // This method is also reached from places other than the menu, so the menu is dismissed
        // here as well.
        if (popupWindowTopMenus != null )
        	popupWindowTopMenus.dismiss();
	}
    
    /**
     * Closes every overlay and resets the per-file warning text. cad_ViewMeasureRecord,
     * layoutFindResultView and layoutViewTagPanelView are dereferenced without checks, so they
     * must be set before this runs.
     */
    private void closeAllDialog(){
    	closeFunctionPointTips();
	    
    	//关闭对话框
        if(m_MikyouCommonDialog_Current != null && m_MikyouCommonDialog_Current.isShowingDialog()){
        	m_MikyouCommonDialog_Current.dismissDialog();
        }
	    //关闭全屏模式
	    if(isFullScreen){
	    	fullscreenExit();
	    }
	    //重置dwg的字体缺失
		strFontsLostsShow = "";
		mFontsLostsBuffer = null;
		strXrefLostsShow = "";//外部参照缺失
		strXrefErrorShow = "";//外部参照错误
	    //导出PDF-dialog
		if(mPopupWindowsCAD_ExportPDF != null){
			mPopupWindowsCAD_ExportPDF.close();
			mPopupWindowsCAD_ExportPDF = null;
		}
	    //导出图片-dialog
		if(mPopupWindowsCAD_ExportImage != null){
			mPopupWindowsCAD_ExportImage.close();
			mPopupWindowsCAD_ExportImage = null;
		}
		
	    //关闭显示"标注样式"
		if(showDimensionStyle != null && showDimensionStyle.isShowingDialog()){
			showDimensionStyle.dismissDialog();
			showDimensionStyle = null;
		}
		//关闭"编辑颜色"
        if(popupWindowEditColor != null){
        	popupWindowEditColor.dismiss(); 
        	popupWindowEditColor = null;
        	popupWindow_EditColor = null;
        }
        ApplicationStone.getInstance().getJNIInstance().hideEditView();
        if(mPopupWindowsCAD_BlockCount != null){
        	mPopupWindowsCAD_BlockCount.close();
        	mPopupWindowsCAD_BlockCount = null;
        }
        // The mouse dialog is kept for reuse. Only the flag that tracks it is reset.
        if(dialogMouse != null){
        	dialogMouse.dismiss();
        	boolSimulatedMouseShow = false;
        }
        // The scale popup is closed but kept. Its edit dialog is dismissed first, because it
        // belongs to that popup.
        if(mPopupWindowsCADMeasureScale != null){
        	if(mCustomDialogEditMeasureScale != null){
        		mCustomDialogEditMeasureScale.dismiss();
        	}
        	mPopupWindowsCADMeasureScale.close();
        }
        if(cad_ViewMeasureRecord.getVisibility() == View.VISIBLE){
        	cad_ViewMeasureRecord.close();
        	// The guide is closed only together with a visible measure record.
        	if(mMelriRioManager != null){
        		mMelriRioManager.close();
        	}
        }
        if(layoutFindResultView.getVisibility() == View.VISIBLE){
        	// The keyboard is hidden while the find field still exists, before the find view goes
        	// away.
        	InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
        	hideFindView();
        }
        if(layoutViewTagPanelView.getVisibility() == View.VISIBLE){
        	if(mCustomDialogEditViewTag != null){
        		mCustomDialogEditViewTag.dismiss();
        	}
        	hideViewTag();
        	runCommandInputPanelCancel();
        	runCommandKeyWordCancel();
        }
        // A final keyboard hide through the top bar view covers the case where none of the panels
        // above was open.
        InputKeyBoardTools.hideSoftInput(mContext, viewTopBack);
    }
}
