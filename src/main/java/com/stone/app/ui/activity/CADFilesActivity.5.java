package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.CADJniLoopWrap;
import com.rensabex.FindResultModel;
import com.rensabex.InputPanelUtils;
import com.rensabex.view.CADInputPanelMeasureCoord;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.model.CADMeasureScale;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.PopupWindowsCAD_BlockCount;
import com.stone.app.ui.widget.AutoResizeTextView;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 *Drawing interface
 * */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {
    /**
     * The handler reads views and the keyboard state through this static reference rather than
     * through this.
     */
    public static CADFilesActivity instance = null;
    public static boolean boolKeyboardShown;
    private Context mContext = null;
    //********************************
    private QuickAdapter<String> mQuickAdapterDimCoord;//Line mode coordinate display list adapter
    private List<String> listDataShowDimCoord = new ArrayList<>();//Dimension mode coordinates List of displayed coordinates on the drawing page
    /**
     * -1 means no coordinate system is selected. Both selection branches require an index of 0 or
     * more.
     */
    private int selectedIndexDimCoord = -1;//Line mode coordinate selected index, default -1
    private View viewDimCoordPointShow;
    private TextView textViewDimCoordCoord;
    private ListView listViewClassListDimCoord;
    private View viewDimCoordCoordShow;
    private AutoResizeTextView textViewInputMeasureX, textViewInputMeasureY;
    private EditText editTextDimCoordAngle;
    private ImageButton imageButtonDimCoordAngleSet;
    /**
     * Stays -1 until the first angle message. After that it holds degrees.
     */
    private double doubleDimCoordAngle = -1;//Line mode angle
    //********************************
    public String m_OpenFilePath_OutApp = "";//Open file path (other application)
    public String m_OpenFilePath_InApp = "";//Open file path (this application)
    public String m_OpenFilePath_Current = "";//Currently open file path
    public boolean isAppInOrOut = false;//Whether the file was opened from within this application
    public boolean isNewFile = false;//Whether the drawing is a new file
    private PopupWindow popupWindowTopMenus = null;//Menu pop-up window
    private CADInputPanelMeasureCoord viewInputPanelMeasureCoord;
    public boolean boolExit_Save_Yes = false;//Save before exiting
    public boolean boolOpenModeChangeNow = false;//Open mode switch
    public String strXrefLostsShow = "";//Missing external references
    public String strXrefErrorShow = "";//Faulty external references
    public boolean isloadOk = false;//Whether loading is complete
    public boolean nowLoading = false;//Whether loading is in progress
    /**
     * Stays -1 until the first offset message sets it.
     */
    private double doubleEditVIPOffsetDistance = -1;//Edit vip offset distance
    private int intGuideManager = -1;
    private View viewTopMenusShow;
    /**
     * Static, so the latest result count is shared by all instances of this activity.
     */
    private static int intFindResultCount;
    private View layoutFindResultView = null;
    private PopupWindow popupWindowFindSettings = null;
    private List<FindResultModel> m_ListFindResultModels;
    public int intCurrentOpenModeValue = 1;//Current open mode
    private MikyouCommonDialog m_MikyouCommonDialog_Current;
    private MikyouCommonDialog showADDrawing;
    private PopupWindowsCAD_BlockCount mPopupWindowsCAD_BlockCount;
    /**
     * Uses a scale of 1.0 until the drawing-information message replaces it with the drawing's own
     * value.
     */
    private CADMeasureScale m_CADMeasureScaleDefault = new CADMeasureScale(1.0);//Drawing default measurement scale
    private View viewMeasureRecordSave;//Measure to save and view the results
    private boolean boolAD_ShowNow = false;//Whether an advertisement is showing
    private TextView textViewEditVipTrimValue;
    private ImageView imageViewEditVipTrimOK, imageViewEditVipTrimCancel;
    //********************************
    public List<CADMeasureRecord> m_CADMeasureRecordList = new ArrayList<>();//Measurement record list
    /**
     * Replaced by each measure-record message. It can become null if the bundle holds null, and
     * then nothing is saved or shown.
     */
    public CADMeasureRecord m_CADMeasureRecordNow = new CADMeasureRecord();//The latest measurement record
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates this activity. Most cases catch and print exceptions, so a malformed message does
     * not end the handler.
     */
    public Handler handlerMain = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 15938355://Missing/error link file information
                    try {
                        String info = msg.obj.toString();
                        int type = msg.arg1;//0-loss 1-error
                        if (type == 0) {
                            // Entries are joined by newlines, so the first has no leading newline.
                            // arg1 0 goes to the missing list and 1 to the faulty list. Any other
                            // value is dropped.
                            if (TextUtils.isEmpty(strXrefLostsShow)) {
                                strXrefLostsShow = info;
                            } else {
                                strXrefLostsShow += "\n" + info;
                            }
                        } else if (type == 1) {
                            if (TextUtils.isEmpty(strXrefErrorShow)) {
                                strXrefErrorShow = info;
                            } else {
                                strXrefErrorShow += "\n" + info;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 88:
                    // Only guide steps 4 to 8 show a page. Any other value, including the initial
                    // -1, does nothing.
                    switch (intGuideManager) {
                        case 4:
                            showGuidePage1();
                            break;
                        case 5:
                            showGuidePageMeasureResult();
                            break;
                        case 6:
                            showGuidePageLayer();
                            break;
                        case 7:
                            showGuidePageDimAlign();
                            break;
                        case 8:
                            showGuidePageNoteInfo();
                            break;

                        default:
                            break;
                    }
                    break;
                case 111://Cache advertisement drawing data
                    cacheAdDrawingData();
                    break;
                case 200://Drawing save successful
                    try {
                        // Once saved, the drawing is no longer treated as new.
                        isNewFile = false;
                        hideLoadingProgressPublicWhite();
                        ToastUtils.showToastPublic(getString(R.string.toast_savesuccess));
                        // Only one follow-up runs per save: an open-mode change first, then exit
                        // handling, then reload of the other path.
                        if (boolOpenModeChangeNow) {
                            boolOpenModeChangeNow = false;
                            changeOpenModeUI(intCurrentOpenModeValue);
                        } else if (boolExit_Save_Yes) {
                            showDialogUploadNoteTips_Local();
                        } else if (isAppInOrOut) {
                            // After a save, if the current path differs (ignoring case) from the
                            // in-app path, the save-state flag is reset before the path switches
                            // and the file reloads. When the paths already match, nothing reloads.
                            // A pending open-mode change takes priority over this, then an
                            // exit-save.
                            if (!TextUtils.isEmpty(m_OpenFilePath_Current) && !m_OpenFilePath_Current.equalsIgnoreCase(m_OpenFilePath_InApp)) {
                                ApplicationStone.getInstance().setOutOpenFileIsModify(0);//Reset save status
                                m_OpenFilePath_Current = m_OpenFilePath_InApp;
                                loadFile();
                            }
                        } else {// Opened from another application
                            if (!TextUtils.isEmpty(m_OpenFilePath_Current) && !m_OpenFilePath_Current.equalsIgnoreCase(m_OpenFilePath_OutApp)) {
                                ApplicationStone.getInstance().setOutOpenFileIsModify(0);//Reset save status
                                m_OpenFilePath_Current = m_OpenFilePath_OutApp;
                                loadFileOutApp();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 201://Drawing save failed
                    try {
                        hideLoadingProgressPublicWhite();
                        ToastUtils.showToastPublic(getString(R.string.toast_savefailed));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 404://Drawing open failed
                    new MikyouCommonDialog(mContext,
                            mContext.getResources().getString(R.string.cad_openfile_error), "",
                            mContext.getString(R.string.ok), false, true)
                            .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                                @Override
                                public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                                    // Loading flags are settled before exit() so the activity does
                                    // not look as if it is still loading while it closes.
                                    nowLoading = false;
                                    CAD_setUmengDataAnalysis("OPEN_FILE_ERROR");
                                    isloadOk = true;
                                    exit();
                                }

                                @Override
                                public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                                }
                            }).showDialog();
                    break;
                case 448://so Whether the library is loaded
                    if (CADJniLoopWrap.boolSuccessLoad_SO) {//load success
                        initMyCADView();
                    } else {
                        // Polls every 10 ms until the native library reports it has loaded, and
                        // only then builds the CAD view. There is no retry limit, so this keeps
                        // re-posting for as long as the flag stays false.
                        handlerMain.sendEmptyMessageDelayed(448, 10);
                    }
                    break;
                //**************************Dimension mode coordinates
                case 16287880://Coordinate system list
                    try {
                        if (msg.obj != null) {
                            listDataShowDimCoord = (List<String>) msg.obj;
                            // The list object from the message becomes this field as-is. The
                            // chooser row is shown only when there are at least two coordinate
                            // systems. An empty or single-entry list hides it.
                            if (listDataShowDimCoord != null && listDataShowDimCoord.size() > 1) {
                                viewDimCoordCoordShow.setVisibility(View.VISIBLE);
                                mQuickAdapterDimCoord.replaceAll(listDataShowDimCoord);
                            } else {
                                viewDimCoordCoordShow.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16357785://Selected coordinate system index
                    try {
                        String str = textViewDimCoordCoord.getText().toString().trim();
                        // The first time, while no coordinate system name is shown, the index
                        // comes from arg1. Later messages keep the user's selection and also pass
                        // it to the native side. An index at or past the list size throws inside
                        // get() and is caught.
                        if (TextUtils.isEmpty(str)) {//No coordinate system shown yet: take the index from the message
                            int index = msg.arg1;
                            // Fewer than two systems means there is nothing to choose, matching
                            // the rule that hides the list row.
                            if (listDataShowDimCoord != null && listDataShowDimCoord.size() > 1 && index >= 0) {
                                selectedIndexDimCoord = index;
                                textViewDimCoordCoord.setText(listDataShowDimCoord.get(selectedIndexDimCoord));
                                listViewClassListDimCoord.setItemChecked(selectedIndexDimCoord, true);
                                mQuickAdapterDimCoord.replaceAll(listDataShowDimCoord);
                            }
                        } else {//Keep the current selection and apply it
                            if (listDataShowDimCoord != null && listDataShowDimCoord.size() > 1
                                    && selectedIndexDimCoord >= 0) {
                                textViewDimCoordCoord.setText(listDataShowDimCoord.get(selectedIndexDimCoord));
                                listViewClassListDimCoord.setItemChecked(selectedIndexDimCoord, true);
                                mQuickAdapterDimCoord.replaceAll(listDataShowDimCoord);
                                //Dimension coordination
                                ApplicationStone.getInstance().getJNIMethodCall().SetDimCoordCmdCoordinateSystem(selectedIndexDimCoord);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16716049:
                    try {
                        String pointStr = msg.obj.toString();
                        // The point arrives as "x@y". For example, "12.5@3" fills X with 12.5 and
                        // Y with 3. Text without "@" throws on the second element, and the catch
                        // then hides the point row.
                        String[] pointStrArray = pointStr.split("@");
                        textViewInputMeasureX.setText(InputPanelUtils.formatDouble2StringDrawing(InputPanelUtils.formatString2Double(pointStrArray[0])));
                        textViewInputMeasureY.setText(InputPanelUtils.formatDouble2StringDrawing(InputPanelUtils.formatString2Double(pointStrArray[1])));
                        viewDimCoordPointShow.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewDimCoordPointShow.setVisibility(View.GONE);
                    }
                    break;
                case 16720418:
                    try {
                        ViewHelperUtils.setViewEnabled(editTextDimCoordAngle, true);
                        ViewHelperUtils.setViewEnabled(imageButtonDimCoordAngleSet, true);
                        // The order matters: parse, normalise with OdaNormalAng, then convert with
                        // toDegrees. The result is shown with no decimal places, and the input and
                        // button are enabled before any of this runs.
                        doubleDimCoordAngle = InputPanelUtils.formatString2Double(msg.obj.toString());
                        doubleDimCoordAngle = InputPanelUtils.OdaNormalAng(doubleDimCoordAngle);
                        doubleDimCoordAngle = InputPanelUtils.toDegrees(doubleDimCoordAngle);
                        editTextDimCoordAngle.setText(InputPanelUtils.formatDouble2String(doubleDimCoordAngle, 0));
                        ViewHelperUtils.setEditTextCursorToLast(editTextDimCoordAngle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //*************************
                case 16742263:
                    try {
                        if (msg.obj != null) {
                            List dataList = (List) msg.obj;
                            if (dataList == null) {
                                dataList = new ArrayList<>();
                            }
                            viewInputPanelMeasureCoord.setInputPanelCoordUCSList(dataList);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16746632:
                    // arg1 is the index of the current coordinate system in the input panel.
                    viewInputPanelMeasureCoord.setInputPanelCoordCurrent(msg.arg1);
                    break;
                //Fuzzy search
                case 16078165://Get the corresponding List collection data
                    try {
                        if (msg.obj != null) {
                            // A null obj keeps the previous result list.
                            m_ListFindResultModels = (List<FindResultModel>) msg.obj;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16008260://Number of search results
                    try {
                        intFindResultCount = msg.arg1;
                        TextView mTextView = (TextView) instance.layoutFindResultView.findViewById(R.id.textViewFindResultCount);
                        // Locale.ENGLISH keeps the count in ASCII digits whatever the device
                        // locale. For example, 3 results gives "3 " followed by the label.
                        mTextView.setText(String.format(Locale.ENGLISH, "%d %s",
                                intFindResultCount, instance.getString(R.string.drawing_find_result_count)));
                        // With zero results the replace buttons are dimmed to 0.4 alpha and made
                        // unclickable. Any positive count restores full alpha and clicks.
                        if (intFindResultCount > 0) {
                            ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceSingle), 1);
                            ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceAll), 1);
                            layoutFindResultView.findViewById(R.id.imageViewReplaceSingle).setClickable(true);
                            layoutFindResultView.findViewById(R.id.imageViewReplaceAll).setClickable(true);
                        } else {
                            ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceSingle), 0.4f);
                            ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceAll), 0.4f);
                            layoutFindResultView.findViewById(R.id.imageViewReplaceSingle).setClickable(false);
                            layoutFindResultView.findViewById(R.id.imageViewReplaceAll).setClickable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //*************************Edit-"Trim and Extend"
                case 16148070:
                    try {
                        String tmp = msg.obj.toString();
                        textViewEditVipTrimValue.setText(tmp);
                        imageViewEditVipTrimOK.setVisibility(View.INVISIBLE);
                        imageViewEditVipTrimCancel.setVisibility(View.GONE);
                        int state = msg.arg1;
                        if (state != 0) {
                            // arg1 is a bit set read after both buttons are hidden: bit 1 shows OK
                            // and bit 2 shows Cancel. For example, 3 shows both, 2 shows only
                            // Cancel and 0 shows neither. A hidden OK keeps its space (INVISIBLE),
                            // while a hidden Cancel does not (GONE).
                            if ((state & 1) == 1) {
                                imageViewEditVipTrimOK.setVisibility(View.VISIBLE);
                            }
                            if ((state & 2) == 2) {
                                imageViewEditVipTrimCancel.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //************************
                case 2222:
                    if (layoutFindResultView.getVisibility() == View.VISIBLE) {
                        if (InputKeyBoardTools.isShowingNow(instance) && boolKeyboardShown) {
                            boolKeyboardShown = true;
                            layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.GONE);
                            layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.GONE);
                        }
                        // Re-posts itself every 700 ms while the find layout is visible, and stops
                        // once the layout is hidden. Each pass hides the spacer and move bar while
                        // the soft keyboard is up.
                        handlerMain.sendEmptyMessageDelayed(2222, 700);
                    }
                    break;
                case 3333:
                    // Each popup that is open is dismissed and shown again so it is laid out
                    // afresh against its anchor. Popups that are closed stay closed.
                    if (popupWindowTopMenus != null && popupWindowTopMenus.isShowing()) {
                        popupWindowTopMenus.dismiss();
                        if (viewTopMenusShow != null) {
                            showTopMenusPopupWindow(viewTopMenusShow);
                        }
                    }
                    if (popupWindowFindSettings != null && popupWindowFindSettings.isShowing()) {
                        popupWindowFindSettings.dismiss();
                        if (layoutFindResultView != null) {
                            showFindSettingsPopupWindow(layoutFindResultView.findViewById(R.id.imageViewFindOption));
                        }
                    }
                    break;
                case 16724787://Window popup box update data
                    try {
                        // The block-count window is created and shown first, so the setters below
                        // have a window to update. If it is still null afterwards, the catch
                        // absorbs the failure.
                        if (mPopupWindowsCAD_BlockCount == null || !mPopupWindowsCAD_BlockCount.isShowing()) {//Popup dialog creation and initialization
                            ShowBlockCount(true);
                        }
                        // Updates the block name and refreshes the count shown.
                        mPopupWindowsCAD_BlockCount.setBlockName(msg.obj.toString());
                        mPopupWindowsCAD_BlockCount.setBlockCountRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16729156://Window popup box update data
                    try {
                        if (mPopupWindowsCAD_BlockCount == null || !mPopupWindowsCAD_BlockCount.isShowing()) {//Popup dialog creation and initialization
                            ShowBlockCount(true);
                        }
                        mPopupWindowsCAD_BlockCount.setBlockLayer(msg.obj.toString());
                        mPopupWindowsCAD_BlockCount.setBlockCountRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16733525://Window popup box update data
                    try {
                        if (mPopupWindowsCAD_BlockCount == null || !mPopupWindowsCAD_BlockCount.isShowing()) {//Popup dialog creation and initialization
                            ShowBlockCount(true);
                        }
                        // Shows the result count and turns off the window's select mode.
                        mPopupWindowsCAD_BlockCount.setBlockResult(msg.arg1);
                        mPopupWindowsCAD_BlockCount.setSelectWindow(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16774758://ToastString display
                    try {
                        String tmp = msg.obj.toString();
                        // Empty text shows no toast. Non-empty text shows for 1000 ms.
                        if (!TextUtils.isEmpty(tmp)) {
                            ToastUtils.showToastPublic(tmp, 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16217975://Edit vip offset distance
                    try {
                        // Stores the parsed offset distance before the view that shows it is
                        // refreshed.
                        doubleEditVIPOffsetDistance = InputPanelUtils.formatString2Double(msg.obj.toString());
                        showEditVIP_OffsetValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16737894://Layer closed: ask whether to turn it back on
                    m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext,
                            mContext.getString(R.string.cad_close),
                            mContext.getString(R.string.cad_cmd_layer_close_tips),
                            mContext.getString(R.string.yes),
                            mContext.getString(R.string.no), false)
                            .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                                @Override
                                public void dialogPositiveListener(View v, DialogInterface dialog, int which) {

                                    // Yes runs keyword command 256. No leaves things as they are.
                                    runCommandKeyWord(256);
                                }

                                @Override
                                public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                                }
                            });
                    m_MikyouCommonDialog_Current.showDialog();
                    break;
                case 15798545://Get drawing information
                    try {
                        // Reads the drawing's MEASURESCALE into the default scale, then writes the
                        // scale's own value back. This keeps the drawing variable and the default
                        // scale in step.
                        m_CADMeasureScaleDefault = new CADMeasureScale(InputPanelUtils.getDrawingSystemValueDouble("MEASURESCALE"));
                        InputPanelUtils.setDrawingSystemValueDouble("MEASURESCALE", m_CADMeasureScaleDefault.getScaleValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 15868450://Measure record
                    try {
                        Bundle bundle = msg.getData();
                        if (bundle != null && bundle.containsKey("MeasureRecord")) {
                            m_CADMeasureRecordNow = (CADMeasureRecord) bundle.get("MeasureRecord");
                            if (m_CADMeasureRecordNow != null) {
                                // Records are saved automatically only when auto-record is on and
                                // the coordinate input panel is hidden. Adding also requires the
                                // function point to be usable, and the whole list is persisted
                                // after each add.
                                if (ApplicationStone.getInstance().getMeasureAutoRecord() && viewInputPanelMeasureCoord.getVisibility() != View.VISIBLE) {//Automatic record
                                    viewMeasureRecordSave.setVisibility(View.GONE);
                                    if (m_CADMeasureRecordList == null) {
                                        m_CADMeasureRecordList = new ArrayList<CADMeasureRecord>();
                                    }
                                    if (AppSharedPreferences.getInstance().checkFunctionPointUseable("mcv_drawing_measure_result")) {
                                        m_CADMeasureRecordList.add(m_CADMeasureRecordNow);
                                        AppSharedPreferences.getInstance().setCADMeasureRecordList(m_CADMeasureRecordList);
                                    }
                                } else {//Non-automatic record
                                    // Without auto-record, the save button appears only when the
                                    // function point may be shown. Its icon switches to the free
                                    // badge when that use is free.
                                    if (checkFunctionPointShow("mcv_drawing_measure_result")) {
                                        viewMeasureRecordSave.setVisibility(View.VISIBLE);
                                        if (checkFunctionPointShowFree("mcv_drawing_measure_result")) {//Free use
                                            ((ImageView) findViewById(R.id.imageViewMeasureResult)).setImageResource(R.drawable.vip_icon_free);
                                        }
                                    } else {
                                        viewMeasureRecordSave.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4444://Dismiss advertisement
                    // Acts only if the advert dialog exists. It clears the showing flag and then
                    // opens the back-to-edit dialog.
                    if (showADDrawing != null) {
                        showADDrawing.dismissDialog();
                        boolAD_ShowNow = false;
                        showDialogBackToEdit_No();
                    }
                    break;

                default:
                    break;

            }
        }
    };

}
