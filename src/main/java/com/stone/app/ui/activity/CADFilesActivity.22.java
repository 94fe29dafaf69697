package com.stone.app.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNIMethodCall;
import com.rensabex.MyCADView;
import com.rensabex.view.CADInputPanelAngle_GZ;
import com.rensabex.view.CADInputPanelCircle_GZ;
import com.rensabex.view.CADInputPanelCircle_YZ;
import com.rensabex.view.CADInputPanelCoords_GZ;
import com.rensabex.view.CADInputPanelCoords_YZ;
import com.rensabex.view.CADInputPanelDigital_GZ;
import com.rensabex.view.CADInputPanelDigital_YZ;
import com.rensabex.view.CADInputPanelLine_GZ;
import com.rensabex.view.CADInputPanelLine_YZ;
import com.rensabex.view.CADInputPanelMeasureAngle;
import com.rensabex.view.CADInputPanelMeasureArc;
import com.rensabex.view.CADInputPanelMeasureArea;
import com.rensabex.view.CADInputPanelMeasureCircle;
import com.rensabex.view.CADInputPanelMeasureCoord;
import com.rensabex.view.CADInputPanelMeasureLength;
import com.rensabex.view.CADInputPanelMeasureLine;
import com.rensabex.view.CADInputPanelMeasurePLine;
import com.rensabex.view.CADInputPanelRectangle_GZ;
import com.rensabex.view.CADInputPanelRectangle_YZ;
import com.rensabex.view.CADInputPanelSegment_GZ;
import com.rensabex.view.CADInputPanelSegment_YZ;
import com.melririo.MelriRioManager;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CAD_ViewMeasureRecord;
import com.stone.app.ui.view.PopupWindowsCAD_BlockCount;
import com.stone.app.ui.view.PopupWindowsCAD_ExportImage;
import com.stone.app.ui.view.PopupWindowsCAD_ExportPDF;
import com.stone.tools.DeviceUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import java.util.ArrayList;
import java.util.List;

/***
 * CAD文件预览界面
 ***/

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {
    private EditText editTextFindInputValue;
    private Context mContext;
    /**
     * Used as the owner of the block-count and export popups, so it must be set before any of them
     * is shown.
     */
    public static CADFilesActivity instance;

    /*** CAD ***/
    public MyCADView m_MyCADView;
    /**
     * Read by loadFileOutApp to decide whether to leave full screen or end the running command.
     */
    public boolean isFullScreen = false;
    public boolean isloadOk = false;
    public String strTipsMessageValue = "";
    private View layoutFindResultView = null;
    public List<CADMeasureRecord> m_CADMeasureRecordList = new ArrayList<>();
    public CADMeasureRecord m_CADMeasureRecordNow = new CADMeasureRecord();

    private PopupWindowsCAD_BlockCount mPopupWindowsCAD_BlockCount;
    private PopupWindowsCAD_ExportImage mPopupWindowsCAD_ExportImage;
    private PopupWindowsCAD_ExportPDF mPopupWindowsCAD_ExportPDF;
    private CAD_ViewMeasureRecord cad_ViewMeasureRecord;
    private MelriRioManager mMelriRioManager;
    private MikyouCommonDialog m_MikyouCommonDialog_OPEN_NEW;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents marked isAppInOrOut are ignored here. The stored intent stays as it was and no
        // prompt is shown.
        if (intent.getBooleanExtra("isAppInOrOut", false)){
            return;
        }

        // Replacing the stored intent makes later getIntent() calls see this new file, not the one
        // that started the activity. It has to happen before the dialog, whose confirm path reads
        // the file path again.
        setIntent(intent);
        showDialogForOutOpen();
    }

    /***
     * 结束命令
     ***/
    public void comdEndDo() {
        // The down-point state is cleared only when no command is still executing. Any exception
        // is printed and swallowed, which leaves the state unchanged.
        try {
            JNIMethodCall mJWCMobileJNIHelper = ApplicationStone.getInstance().getJNIMethodCall();
            boolean flag = mJWCMobileJNIHelper.hasCommandExecutingNow();
            if (!flag) {
                m_MyCADView.setDowmPoint(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    //弹框之统计块数量
    public void ShowBlockCount(boolean isShow) {
        try {
            // The first call only builds the popup and wires its listener. show() is called only
            // when an instance already exists. Closing keeps the instance for reuse.
            if (isShow) {
                if (mPopupWindowsCAD_BlockCount == null) {
                    mPopupWindowsCAD_BlockCount = new PopupWindowsCAD_BlockCount(instance, viewTopFullScreen);
                    mPopupWindowsCAD_BlockCount.setPopupWindowsCADBlockCount_Click(new PopupWindowsCAD_BlockCount.PopupWindowsCADBlockCount_ClickInterface() {
                        @Override
                        public void onSelectBlock(View v) {
                            JNIMethodCall mJWCMobileJNIHelper = ApplicationStone.getInstance().getJNIMethodCall();
                            mJWCMobileJNIHelper.CountBlockCmdSelectBlock();
                            if (mPopupWindowsCAD_BlockCount != null) {
                                mPopupWindowsCAD_BlockCount.close();
                            }
                            JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK_SELECT");// 选择块
                        }
                    });
                } else {
                    mPopupWindowsCAD_BlockCount.show();
                }

            } else {
                if (mPopupWindowsCAD_BlockCount != null) {
                    mPopupWindowsCAD_BlockCount.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * CAD之导出PDF，菜单切换文件路径
     ***/
    public void ShowExportPDFFileView(boolean isShow, String menuID, String filePath, boolean flag) {
        try {
            if (isShow) {
                // The PDF analytics event is recorded only when the popup is built. onFinished
                // sets the field to null, so the next export builds a new popup and records the
                // event again. Hiding with isShow false keeps the instance, and the next show
                // reuses it with the new filePath.
                if (mPopupWindowsCAD_ExportPDF == null) {
                    CAD_setUmengDataAnalysis("CALL_CMD_EXPORTTOPDF");// 导出PDF
                    mPopupWindowsCAD_ExportPDF = new PopupWindowsCAD_ExportPDF(instance, viewTopFullScreen, filePath);
                    mPopupWindowsCAD_ExportPDF.setPopupWindowsCADExportPDF_Click(new PopupWindowsCAD_ExportPDF.PopupWindowsCADExportPDF_ClickInterface() {
                        @Override
                        public void onSelectFilePath(View v) {
                            // The keyboard tied to the file name field is hidden before the folder
                            // picker is opened.
                            InputKeyBoardTools.hideSoftInput(mContext, mPopupWindowsCAD_ExportPDF.getFileName());
                            // 选择路径
                            Intent intent = new Intent(mContext, FileMoveActivity.class);
                            intent.putExtra("fileOperateType", "select");
                            intent.putExtra("folderPath", mPopupWindowsCAD_ExportPDF.getFilePath());
                            // Request codes are 222 for the PDF folder pick and 333 for the image
                            // one. The chosen folder is told apart only by these codes.
                            startActivityForResult(intent, 222);
                        }

                        @Override
                        public void onFinished(View v) {
                            if (mPopupWindowsCAD_ExportPDF != null) {
                                mPopupWindowsCAD_ExportPDF.dismiss();
                                mPopupWindowsCAD_ExportPDF = null;
                            }
                        }


                    });
                } else {
                    mPopupWindowsCAD_ExportPDF.showSelectWindows(filePath);
                }
            } else {
                if (mPopupWindowsCAD_ExportPDF != null) {
                    mPopupWindowsCAD_ExportPDF.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CAD之导出IMAGE菜单
     ***/
    public void ShowExportImageFileView(boolean isShow, String menuID) {
        try {
            if (isShow) {
                // This works like the PDF export, except that reuse calls show() without a path.
                // onFinished also sets the field to null here, so the next export logs again.
                if (mPopupWindowsCAD_ExportImage == null) {
                    CAD_setUmengDataAnalysis("CALL_CMD_EXPORTTOIMAGE");// 导出图片
                    mPopupWindowsCAD_ExportImage = new PopupWindowsCAD_ExportImage(instance, viewTopFullScreen);
                    mPopupWindowsCAD_ExportImage.setPopupWindowsCADExportImage_Click(new PopupWindowsCAD_ExportImage.PopupWindowsCADExportImage_ClickInterface() {

                        @Override
                        public void onSelectFilePath(View v) {
                            InputKeyBoardTools.hideSoftInput(mContext, mPopupWindowsCAD_ExportImage.getFileName());
                            // 选择路径
                            Intent intent = new Intent(mContext, FileMoveActivity.class);
                            intent.putExtra("fileOperateType", "select");
                            intent.putExtra("folderPath", mPopupWindowsCAD_ExportImage.getFilePath());
                            startActivityForResult(intent, 333);
                        }

                        @Override
                        public void onFinished(View v) {
                            if (mPopupWindowsCAD_ExportImage != null) {
                                mPopupWindowsCAD_ExportImage.close();
                                mPopupWindowsCAD_ExportImage = null;
                            }
                        }

                    });
                } else {
                    mPopupWindowsCAD_ExportImage.show();
                }

            } else {
                if (mPopupWindowsCAD_ExportImage != null) {
                    mPopupWindowsCAD_ExportImage.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  
    /***
     * 提示弹框-编辑打开其它档后
     ***/
    private void showDialogForOutOpenEdit_Yes() {
        // Each call builds a new dialog and overwrites the field, dropping the reference to any
        // earlier one.
        m_MikyouCommonDialog_OPEN_NEW = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_open_newfile_title_edit), "",
                mContext.getString(R.string.ok), mContext.getString(R.string.cancel), false, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {

            @Override
            public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                // The confirm steps run in this order: close dialogs, clear the tip text, mark the
                // drawing not loaded, read the new path, then open. Cancel does nothing, so the
                // current drawing stays open.
                closeAllDialog();
                // After this check the tip text is always empty.
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                isloadOk = false;
                getShowModeFilePath();
                showOpenMode();
            }

            @Override
            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
            }
        });
        m_MikyouCommonDialog_OPEN_NEW.showDialog();
    }

    /***
     * 提示弹框-打开其它档
     ***/
    private void showDialogForOutOpenEdit_No() {
        m_MikyouCommonDialog_OPEN_NEW = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_open_newfile_title), "",
                mContext.getString(R.string.open), mContext.getString(R.string.cancel), false, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {

            @Override
            public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                // These steps are the same as in the edit variant; only the title and the confirm
                // button differ.
                closeAllDialog();
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                isloadOk = false;
                getShowModeFilePath();
                showOpenMode();
            }

            @Override
            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
            }
        });
        m_MikyouCommonDialog_OPEN_NEW.showDialog();
    }

    /*** 加载外部打开的文件 ***/
    private void loadFileOutApp() {
        // Both cad_ViewMeasureRecord and layoutFindResultView are used without a null check. They
        // must already be bound, or this throws NullPointerException.
        if (cad_ViewMeasureRecord.getVisibility() == View.VISIBLE) {
            cad_ViewMeasureRecord.close();
            if (mMelriRioManager != null) {
                mMelriRioManager.close();
            }
        }
        if (layoutFindResultView.getVisibility() == View.VISIBLE) {
            InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
            hideFindView();
        }
        InputKeyBoardTools.hideSoftInput(mContext, viewTopBack);
        // The input panel and keyword prompt are cancelled before comdEndDo asks whether a command
        // is still running.
        runCommandInputPanelCancel();
        runCommandKeyWordCancel();

        // In full screen the running command is not ended. Instead, editing is turned back on in
        // the native layer and the view flag is cleared, so both agree before the toolbars come
        // back.
        if (!isFullScreen) {
            //非全屏时结束命令
            comdEndDo();
        } else {
            isFullScreen = false;
            ApplicationStone.getInstance().getJNIMethodCall().SetEditable(true);
            if (m_MyCADView != null) {
                m_MyCADView.bFullScreen = false;
            }
            findViewById(R.id.linearLayoutParentToolsBar).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayoutTopToolsBarRightToFullScreen).setVisibility(View.GONE);
        }
        // The file is loaded only after every panel, search view and command prompt is closed, so
        // no old UI state carries over to the new drawing.
        loadFile();
    }

    private View viewInputPanelShow, viewMeasureRecordSave, viewTopFullScreen, viewTopBack;

    private CADInputPanelLine_GZ viewInputPanelLine_GZ;
    private CADInputPanelLine_YZ viewInputPanelLine_YZ;
    private CADInputPanelSegment_GZ viewInputPanelSegment_GZ;
    private CADInputPanelSegment_YZ viewInputPanelSegment_YZ;
    private CADInputPanelCircle_GZ viewInputPanelCircle_GZ;
    private CADInputPanelCircle_YZ viewInputPanelCircle_YZ;
    private CADInputPanelRectangle_GZ viewInputPanelRectangle_GZ;
    private CADInputPanelRectangle_YZ viewInputPanelRectangle_YZ;
    private CADInputPanelCoords_GZ viewInputPanelCoords_GZ;
    private CADInputPanelCoords_YZ viewInputPanelCoords_YZ;
    private CADInputPanelDigital_GZ viewInputPanelDigital_GZ;
    private CADInputPanelDigital_YZ viewInputPanelDigital_YZ;
    private CADInputPanelAngle_GZ viewInputPanelAngle_GZ;

    private CADInputPanelMeasureArea viewInputPanelMeasureArea;
    private CADInputPanelMeasureLength viewInputPanelMeasureLength;
    private CADInputPanelMeasureCoord viewInputPanelMeasureCoord;
    private CADInputPanelMeasureLine viewInputPanelMeasureLine;
    private CADInputPanelMeasureArc viewInputPanelMeasureArc;
    private CADInputPanelMeasureCircle viewInputPanelMeasureCircle;
    private CADInputPanelMeasurePLine viewInputPanelMeasurePLine;
    private CADInputPanelMeasureAngle viewInputPanelMeasureAngle;

    private void initFullScreenCustomViews() {
        cad_ViewMeasureRecord = (CAD_ViewMeasureRecord) findViewById(R.id.cad_ViewMeasureRecord);
    }

    private void initInputPanelView() {
        // This binds cad_ViewMeasureRecord together with the panels, so loadFileOutApp can use it.
        initFullScreenCustomViews();

        viewInputPanelShow = findViewById(R.id.viewInputPanelShow);
        viewInputPanelLine_GZ = (CADInputPanelLine_GZ) findViewById(R.id.viewInputPanelLine_GZ);
        viewInputPanelLine_YZ = (CADInputPanelLine_YZ) findViewById(R.id.viewInputPanelLine_YZ);
        viewInputPanelSegment_GZ = (CADInputPanelSegment_GZ) findViewById(R.id.viewInputPanelSegment_GZ);
        viewInputPanelSegment_YZ = (CADInputPanelSegment_YZ) findViewById(R.id.viewInputPanelSegment_YZ);
        viewInputPanelCircle_GZ = (CADInputPanelCircle_GZ) findViewById(R.id.viewInputPanelCircle_GZ);
        viewInputPanelCircle_YZ = (CADInputPanelCircle_YZ) findViewById(R.id.viewInputPanelCircle_YZ);
        viewInputPanelRectangle_GZ = (CADInputPanelRectangle_GZ) findViewById(R.id.viewInputPanelRectangle_GZ);
        viewInputPanelRectangle_YZ = (CADInputPanelRectangle_YZ) findViewById(R.id.viewInputPanelRectangle_YZ);
        viewInputPanelCoords_GZ = (CADInputPanelCoords_GZ) findViewById(R.id.viewInputPanelCoords_GZ);
        viewInputPanelCoords_YZ = (CADInputPanelCoords_YZ) findViewById(R.id.viewInputPanelCoords_YZ);
        viewInputPanelDigital_GZ = (CADInputPanelDigital_GZ) findViewById(R.id.viewInputPanelDigital_GZ);
        viewInputPanelDigital_YZ = (CADInputPanelDigital_YZ) findViewById(R.id.viewInputPanelDigital_YZ);
        viewInputPanelAngle_GZ = (CADInputPanelAngle_GZ) findViewById(R.id.viewInputPanelAngle_GZ);

        viewInputPanelMeasureArea = (CADInputPanelMeasureArea) findViewById(R.id.viewInputPanelMeasureArea);
        viewInputPanelMeasureLength = (CADInputPanelMeasureLength) findViewById(R.id.viewInputPanelMeasureLength);
        viewInputPanelMeasureCoord = (CADInputPanelMeasureCoord) findViewById(R.id.viewInputPanelMeasureCoord);
        viewInputPanelMeasureLine = (CADInputPanelMeasureLine) findViewById(R.id.viewInputPanelMeasureLine);
        viewInputPanelMeasureArc = (CADInputPanelMeasureArc) findViewById(R.id.viewInputPanelMeasureArc);
        viewInputPanelMeasureCircle = (CADInputPanelMeasureCircle) findViewById(R.id.viewInputPanelMeasureCircle);
        viewInputPanelMeasurePLine = (CADInputPanelMeasurePLine) findViewById(R.id.viewInputPanelMeasurePLine);
        viewInputPanelMeasureAngle = (CADInputPanelMeasureAngle) findViewById(R.id.viewInputPanelMeasureAngle);

        viewMeasureRecordSave = findViewById(R.id.viewMeasureRecordSave);
        viewMeasureRecordSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CAD_setUmengDataAnalysis("CMD_MEASURE_RESULT_RECORD");
                // The analytics event is sent on every tap, but saving happens only when the
                // function point is available. The button is hidden first, so one result can't be
                // saved twice from repeated taps.
                if (checkFunctionPointAvailable("mcv_drawing_measure_result")) {
                    viewMeasureRecordSave.setVisibility(View.GONE);
                    if (m_CADMeasureRecordNow != null) {
                        // If the list was set to null, it is rebuilt here, so the first save
                        // starts a new list.
                        if (m_CADMeasureRecordList == null) {
                            m_CADMeasureRecordList = new ArrayList<CADMeasureRecord>();
                        }
                        // The current record object itself is added. The whole list is then
                        // written to preferences each time, not just the new entry.
                        m_CADMeasureRecordList.add(m_CADMeasureRecordNow);
                        AppSharedPreferences.getInstance().setCADMeasureRecordList(m_CADMeasureRecordList);
                        ToastUtils.showToastPublic(getResources().getString(R.string.cad_cmd_measure_record_save_success));
                    }
                }
            }
        });

        // All drawing and measure panels share one click listener. A new panel must be looked up
        // above and registered here too, or its clicks go nowhere.
        viewInputPanelLine_GZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelLine_YZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelSegment_GZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelSegment_YZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelCircle_GZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelCircle_YZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelRectangle_GZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelRectangle_YZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelCoords_GZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelCoords_YZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelDigital_GZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelDigital_YZ.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelAngle_GZ.setOnPanelClickListener(onCADInputPanelClick);

        viewInputPanelMeasureArea.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelMeasureLength.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelMeasureCoord.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelMeasureLine.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelMeasureArc.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelMeasureCircle.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelMeasurePLine.setOnPanelClickListener(onCADInputPanelClick);
        viewInputPanelMeasureAngle.setOnPanelClickListener(onCADInputPanelClick);

        // The listener removes itself first, so sizing runs once, on the first draw after layout.
        // Returning true lets that frame draw as usual.
        viewInputPanelShow.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                viewInputPanelShow.getViewTreeObserver().removeOnPreDrawListener(this);
                setInputPanelSize();
                return true;
            }
        });
    }

    /**
     * 设置输入面板尺寸
     */
    private void setInputPanelSize() {
        // Only the width is set, from the shorter screen side, so the panel keeps the same width
        // in portrait and landscape. For example, a 1080×2340 screen with a factor of 0.8 gives
        // 864 px; the int cast drops the fraction. Nothing changes when the view has no layout
        // params yet.
        ViewGroup.LayoutParams mViewGroupParams = viewInputPanelShow.getLayoutParams();
        if (mViewGroupParams != null) {
            int mWidth = DeviceUtils.getScreenSizeWidth(ApplicationStone.getInstance());
            int mHeight = DeviceUtils.getScreenSizeHeight(ApplicationStone.getInstance());
            int mDeviceScreenSize = Math.min(mWidth, mHeight);
            float mPanelSizeWidth = 0f;
            if (DeviceUtils.isTabletOrPad(ApplicationStone.getInstance())) {
                mPanelSizeWidth = mDeviceScreenSize * InputPanelUtils.PANELSIZE_WIDTH_PAD;
            } else {
                mPanelSizeWidth = mDeviceScreenSize * InputPanelUtils.PANELSIZE_WIDTH_PHONE;
            }
            mViewGroupParams.width = (int) mPanelSizeWidth;
            viewInputPanelShow.setLayoutParams(mViewGroupParams);
        }
    }
}
