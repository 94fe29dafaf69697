package com.stone.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.appevents.AppEventsLogger;
import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.newbieguide.HoleBean;
import com.newbieguide.NewbieGuide;
import com.newbieguide.NewbieGuideManager;
import com.rensabex.ArchData;
import com.rensabex.CADJniLoopWrap;
import com.rensabex.CADJniWrap;
import com.rensabex.EngineerData;
import com.rensabex.FindResultModel;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNIMethodCall;
import com.rensabex.JNINotifyParamsModel;
import com.rensabex.MyCADView;
import com.rensabex.cmd.NoteSetFlags;
import com.rensabex.cmd.OCS_CMD_FIND_OPTION;
import com.rensabex.cmd.OCS_CMD_FIND_TYPE;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.rensabex.cmd.OCS_CMD_PANEL_DIM;
import com.rensabex.cmd.OCS_COLOR;
import com.rensabex.cmd.OCS_RESTULT;
import com.rensabex.view.CADInputPanelAngle_GZ;
import com.rensabex.view.CADInputPanelCircle_GZ;
import com.rensabex.view.CADInputPanelCircle_YZ;
import com.rensabex.view.CADInputPanelClickListener;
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
import com.rensabex.view.CADRoundProgressView;
import com.stone.app.AppManager;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.AppAdDetail;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.model.CADMeasureScale;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.EventBusData;
import com.stone.app.model.PublicResponse;
import com.stone.app.model.QuickCommendModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.adapter.QuickCommendAdapter;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.GlideRoundTransformation;
import com.stone.app.ui.base.GlideUtils;
import com.stone.app.ui.view.AppX5WebView;
import com.stone.app.ui.view.CAD_ViewMeasureRecord;
import com.stone.app.ui.view.CustomDialog;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogEditMeasureScale;
import com.stone.app.ui.view.CustomDialogMouse;
import com.stone.app.ui.view.CustomDialogSelectPublicSetting;
import com.stone.app.ui.view.PopupWindowsCADMeasureScale;
import com.stone.app.ui.view.PopupWindowsCAD_BlockCount;
import com.stone.app.ui.view.PopupWindowsCAD_ExportImage;
import com.stone.app.ui.view.PopupWindowsCAD_ExportPDF;
import com.stone.app.ui.view.PopupWindowsCAD_NoteImageList;
import com.stone.app.ui.view.PopupWindowsCAD_NoteSetting;
import com.stone.app.ui.view.ProgressTextView;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.app.ui.widget.AutoResizeTextView;
import com.stone.permission.PermissionListener;
import com.stone.permission.PermissionsUtil;
import com.stone.tools.ClipboardManagerUtils;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.EventBusUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.StatusAndNavigationBarUtil;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import com.stone.voice.AudioRecorderButton;
import com.stone.voice.MediaManagerUtil;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Screen hosting the CAD view, its top bar, bottom tool panels and find/replace bar; it also
 * listens for soft keyboard changes.
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener{
    private Context mContext = null;

    /**
     * 封装的View
     */
    public MyCADView m_MyCADView = null;
    private EditText editTextFindInputValue;

    public String m_OpenFilePath_Current = "";// 当前的dwg文件路径地址
    private String strHelpUrl = "";// 帮助地址
    private boolean boolHelpSelf = false;//启动帮助 true导向说明-用于修改颜色等 false不传地址导向首页

    private ImageButton viewTopExitScreen;//全屏时显示退出按钮，用于退出全屏
    private View viewInputPanelShow;//命令输入面板视图

    private MikyouCommonDialog m_MikyouCommonDialog_Current = null;

    public boolean isModelSpace = true;

    /******** 视图动作 保存 返回 全屏 退出全屏 撤销 重做******/
    private View viewTopBack, viewTopSave, viewTopMenusShow, viewTopFullScreen, viewTopFitScreen;
    //视图动作
    private View viewTopUndo, viewTopRedo;

    //底部视图工具栏：编辑，注释，块，布局，形象，颜色
    private View cmdTableEditVipItem = null, cmdTableMeasure = null, cmdTableDim = null;
    private static View cmdTableDrawItemList = null;
    private View cmdTableColorItem = null;
    private View cmdTableView = null, cmdTableView3D = null;
    private View cmdTableLayoutItem = null;

    //当前默认的比例
    private CADMeasureScale m_CADMeasureScaleDefault = new CADMeasureScale(1.0);

    /** 菜单按钮 */
    private View.OnClickListener myClickTopBar = new View.OnClickListener() {//点击事件
        @Override
        public  void onClick(View v) {
            // Any exception from a button is printed and swallowed, so a failing action leaves the
            // screen as it was instead of ending the activity.
            try {

                int id = v.getId(); //获取按钮的id
                // Every button except the menu toggle hides the tagged view first, so the toggle
                // can decide for itself whether to show or hide it.
                if (id != R.id.viewTopMenusShow) { //收展视图菜单以外的按钮
                    hideViewTag();
                }
                // The input panel and keyword command are cancelled before backDone, so no
                // half-entered command is left when going back.
                if (id == R.id.viewTopBack) {//返回 后退一步
                    runCommandInputPanelCancel();
                    runCommandKeyWordCancel();
                    backDone();
                } else if (id == R.id.viewTopSave) {//保存
                    runCommandInputPanelCancel();
                    runCommandKeyWordCancel();
                    // The input panel is hidden before the save dialog opens.
                    viewInputPanelShow.setVisibility(View.GONE);
                    saveDialog();
                } else if (v.getId() == R.id.viewTopUndo) {//撤销
                    CAD_setUmengDataAnalysis("CALL_CMD_UNDO");
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_UNDO");
                } else if (v.getId() == R.id.viewTopRedo) {//重做
                    CAD_setUmengDataAnalysis("CALL_CMD_REDO");
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_REDO");
                } else if (id == R.id.viewTopFitScreen) { //全图
                    runCommandInputPanelCancel();
                    runCommandKeyWordCancel();
                    CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_FULLDRAWING");
                    fitscreenDone();
                } else if (id == R.id.viewTopFullScreen) { //全屏
                    runCommandInputPanelCancel();
                    runCommandKeyWordCancel();
                    CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_FULLDSCREEN");
                    fullscreenDone();
                } else if (id == R.id.viewTopExitScreen) {//退出全屏
                    fullscreenExit();
                } else if (id == R.id.viewTopMenusShow) {//主视图菜单
                    menusShowDone();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };


    /** 浏览菜单点击事件 myClickMenus_Look: 与编辑菜单中对应按钮相同 */
    private View.OnClickListener myClickMenus_Look = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[][] menuIds = {{R.id.imageButtonCmd_new_note, R.id.imageButtonCmd_note},
                    {R.id.imageButtonCmd_new_layout, R.id.imageButtonCmd_layout},
                    {R.id.imageButtonCmd_new_layer, R.id.imageButtonCmd_layer},
                    {R.id.imageButtonCmd_new_measure, R.id.imageButtonCmd_measure},
                    {R.id.imageButtonCmd_new_view3d_mode, R.id.imageButtonCmd_view3d_mode},
                    {R.id.imageButtonCmd_new_view3d_change, R.id.imageButtonCmd_view3d_change},
                    {R.id.imageButtonCmd_new_ToolBox, R.id.imageButtonCmd_ToolBox}};
            for (int[] ids : menuIds) {
                if (v.getId() == ids[0]) {
                    View menuEdit = new View(mContext);
                    menuEdit.setId(ids[1]);
                    myClickMenus_Edit.onClick(menuEdit);
                }
            }
        }
    };

    /** 编辑菜单点击事件 myClickMenus_Edit */
    private View.OnClickListener myClickMenus_Edit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every menu button, including layer, note and toolbox, cancels the input panel and
            // any pending keyword before acting.
            runCommandInputPanelCancel();
            runCommandKeyWordCancel();
            //注释
            if (v.getId() == R.id.imageButtonCmd_note) {//点击注释
                showNoteMenus();
            } else if (v.getId() == R.id.imageButtonCmd_draw) {//点击绘制
                // Each panel button toggles its own panel. Closing also calls setDowmPoint(false);
                // opening calls hideToolbar first and does not change setDowmPoint.
                if (cmdTableDrawItemList.getVisibility() == View.VISIBLE) {//是显示的
                    cmdTableDrawItemList.setVisibility(View.GONE);//隐藏
                    m_MyCADView.setDowmPoint(false);//恢复浏览模式
                } else {
                    hideToolbar();
                    cmdTableDrawItemList.setVisibility(View.VISIBLE);//显示底部
                }
            }
            //编辑
            else if (v.getId() == R.id.imageButtonCmd_edit_vip) {
                if (cmdTableEditVipItem.getVisibility() == View.VISIBLE) {//是显示
                    cmdTableEditVipItem.setVisibility(View.GONE);
                    m_MyCADView.setDowmPoint(false);//恢复浏览模式
                } else {
                    hideToolbar();
                    cmdTableEditVipItem.setVisibility(View.VISIBLE);
                    checkToolsEditVIPShow();
                }
            }
            //图层
            else if (v.getId() == R.id.imageButtonCmd_layer) {
                showLayerMenus();//显示图层
            }
            //测量
            else if (v.getId() == R.id.imageButtonCmd_measure) {
                if (cmdTableMeasure.getVisibility() == View.VISIBLE) {
                    cmdTableMeasure.setVisibility(View.GONE);
                    m_MyCADView.setDowmPoint(false);//恢复浏览模式
                } else {
                    hideToolbar();
                    cmdTableMeasure.setVisibility(View.VISIBLE);
                    showToolsMeasure();
                    //但是打开后要看当前这个文件是否更改过比例，所以一打开默认都是返回当前文件存储的比例
                    m_CADMeasureScaleDefault = ApplicationStone.getInstance().getMeasureScaleDefault(m_OpenFilePath_Current);
                    //当前的替换为文件当前中存储的比例，方便后面使用
                    InputPanelUtils.setDrawingSystemValueDouble("MEASURESCALE", m_CADMeasureScaleDefault.getScaleValue());
                }
            }
            //标注
            else if (v.getId() == R.id.imageButtonCmd_Dim) {
                if (cmdTableDim.getVisibility() == View.VISIBLE) {
                    cmdTableDim.setVisibility(View.GONE);
                    m_MyCADView.setDowmPoint(false);//恢复浏览模式
                } else {
                    hideToolbar();
                    cmdTableDim.setVisibility(View.VISIBLE);
                    checkToolsDimShow();//检测是否显示
                    // The guide appears only when checkToolsDimShow has left the aligned-dimension
                    // item visible.
                    if (findViewById(R.id.viewShowCmd_Measure_dim_aligned).getVisibility() == View.VISIBLE) {//对齐标注可见时显示向导
                        // new Handler() binds to the calling thread's looper, here the UI thread,
                        // so the guide runs there after 500 ms. Nothing cancels it if the panel is
                        // closed within that time.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                showGuidePageDimAlign();
                            }
                        }, 500);
                    }
                }
            }
            //颜色
            else if (v.getId() == R.id.imageButtonCmd_color) {
                if (cmdTableColorItem.getVisibility() == View.VISIBLE) {
                    cmdTableColorItem.setVisibility(View.GONE);
                    m_MyCADView.setDowmPoint(false);//恢复浏览模式
                    // Only the colour and visual-style panels set the help target. Closing them
                    // clears boolHelpSelf but leaves strHelpUrl as it was.
                    boolHelpSelf = false;
                } else {
                    CAD_setUmengDataAnalysis("CALL_CMD_COLOR");
                    hideToolbar();
                    cmdTableColorItem.setVisibility(View.VISIBLE);
                    strHelpUrl = getResources().getString(R.string.CAD_Help_Color);
                    boolHelpSelf = true;
                }

            }
            //布局
            else if (v.getId() == R.id.imageButtonCmd_layout) {
                if (cmdTableLayoutItem.getVisibility() == View.VISIBLE) {
                    cmdTableLayoutItem.setVisibility(View.GONE);
                    m_MyCADView.setDowmPoint(false);//恢复浏览模式
                } else {
                    CAD_setUmengDataAnalysis("CALL_CMD_LAYOUT");
                    hideToolbar();
                    cmdTableLayoutItem.setVisibility(View.VISIBLE);
                    //点击布局自动执行布局命令
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_LAYOUT");
                }
            }
            //打开触摸3D视图
            else if (v.getId() == R.id.imageButtonCmd_view3d_mode) {
                if (cmdTableView3D.getVisibility() == View.VISIBLE) {
                    cmdTableView3D.setVisibility(View.GONE);
                    m_MyCADView.setDowmPoint(false);//恢复浏览模式
                } else {
                    hideToolbar();
                    cmdTableView3D.setVisibility(View.VISIBLE);
                }
            }
            //视觉样式切换
            else if (v.getId() == R.id.imageButtonCmd_view3d_change) {
                // Model space is queried again on each click and cached in the field. Only in
                // model space can the visual-style panel open; otherwise an info dialog appears
                // whose buttons do nothing.
                isModelSpace = ApplicationStone.getInstance().getJNIMethodCall().isModelSpace();
                if (isModelSpace) {
                    if (cmdTableView.getVisibility() == View.VISIBLE) {
                        cmdTableView.setVisibility(View.GONE);
                        m_MyCADView.setDowmPoint(false);//恢复浏览模式
                        boolHelpSelf = false;
                    } else {
                        hideToolbar();
                        cmdTableView.setVisibility(View.VISIBLE);
                        strHelpUrl = getResources().getString(R.string.CAD_Help_VisualStyle);
                        boolHelpSelf = true;
                        CAD_setUmengDataAnalysis("CALL_VISUALSTYLE");
                    }
                } else {
                    //非模型空间时提示无法切换
                    m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, "",
                            mContext.getResources().getString(R.string.cad_modelchanage_error), mContext.getString(R.string.ok), true, true)
                            .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View DialogView,
                                                           DialogInterface dialogInterface, int whichButton) {
                        }

                        @Override
                        public void dialogNegativeListener(View DialogView,
                                                           DialogInterface dialogInterface, int whichButton) {
                        }
                    });
                    // The dialog is kept in m_MikyouCommonDialog_Current, replacing any earlier
                    // reference.
                    m_MikyouCommonDialog_Current.showDialog();
                }
            }
            //图纸工具箱
            else if (v.getId() == R.id.imageButtonCmd_ToolBox) {
                showToolsBox();
            }
        }
    };

    /** 编辑编辑菜单点击事件 */
    private View.OnClickListener myClickEdit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // clickCanvas runs before every edit command, including the colour popup.
            clickCanvas(v);
            if (v.getId() == R.id.buttonCmd_Edit_text) {
                CAD_setUmengDataAnalysis("CALL_CMD_TEXTEDIT");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_UPDATE_TEXT");
            } else if (v.getId() == R.id.buttonCmd_Edit_erase) {
                CAD_setUmengDataAnalysis("CALL_CMD_ERASE");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_ERASE");
            } else if (v.getId() == R.id.buttonCmd_Edit_copy) {
                CAD_setUmengDataAnalysis("CALL_CMD_COPY");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_COPY");
                // Copy, move, rotate and mirror show the simulated mouse after sending the
                // command; text edit and erase do not.
                showSimulatedMouse();
            } else if (v.getId() == R.id.buttonCmd_Edit_move) {
                CAD_setUmengDataAnalysis("CALL_CMD_MOVE");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_MOVE");
                showSimulatedMouse();
            } else if (v.getId() == R.id.buttonCmd_Edit_rotate) {
                CAD_setUmengDataAnalysis("CALL_CMD_ROTATE");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_ROTATE");
                showSimulatedMouse();
            } else if (v.getId() == R.id.buttonCmd_Edit_mirror) {
                CAD_setUmengDataAnalysis("CALL_MIRROR");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_MIRROR");
                showSimulatedMouse();
            }
            //编辑颜色修改
            else if (v.getId() == R.id.buttonCmd_Edit_color) {
                CAD_setUmengDataAnalysis("CALL_EDITCOLOR");
                showEditColorPopupWindow(v);
            }
        }
    };

    private View layoutFindResultView = null;//搜索控制面板

    private View viewFindReplaceToolsBar = null;
    private PopupWindow popupWindowFindSettings = null;
    private View popupWindow_FindSettings = null;
    private CheckBox checkBoxFindType0, checkBoxFindType1, checkBoxFindType2, checkBoxFindType3, checkBoxFindType4, checkBoxFindType5;
    private CheckBox checkBoxFindOption0, checkBoxFindOption1, checkBoxFindOption2, checkBoxFindOption3;
    private CheckBox checkBoxFindOption4, checkBoxFindOption5, checkBoxFindOption6, checkBoxFindOption7;
    private EditText editTextReplaceValue;

    private int find_nRange = 1;
    public boolean boolStartFindResult = false;

    /**
     * Static, so the count is shared by all instances of this activity and survives a new
     * instance.
     */
    private static int intFindResultCount = 0;

    //搜索点击事件
    private View.OnClickListener myClickFindResult = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.imageViewFindClose) {
                CAD_setUmengDataAnalysis("CMD_FINDTEXT_EXIT");
                // The keyboard is hidden while the input field is still shown, before the find
                // view is hidden.
                InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
                hideFindView();
            } else if (v.getId() == R.id.imageViewClearFindValue) {
                editTextFindInputValue.setText("");
                // Clearing the text also re-runs the search, with the same true argument as option
                // changes.
                getStartFindResult(true);
            } else if (v.getId() == R.id.imageViewFindValue) {
                CAD_setUmengDataAnalysis("CMD_FINDTEXT_FIND");
                // Find runs only when the shared result count is zero or more; a negative count
                // makes this button do nothing.
                if (intFindResultCount >= 0) {
                    InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
                    getStartFindResult(false);
                }
            } else if (v.getId() == R.id.imageViewFindOption) {
                CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE");
                showFindSettingsPopupWindow(v);
            }
            // 清除替换值
            else if (v.getId() == R.id.imageViewClearReplaceValue) {
                editTextReplaceValue.setText("");
            }
            // 替换单个
            else if (v.getId() == R.id.imageViewReplaceSingle) {
                CAD_setUmengDataAnalysis("CMD_FINDTEXT_REPLACE_SINGLE");
                getFindReplaceSingle();
            }
            // 替换全部
            else if (v.getId() == R.id.imageViewReplaceAll) {
                CAD_setUmengDataAnalysis("CMD_FINDTEXT_REPLACE_ALL");
                getFindReplaceAll();
            }
        }
    };

    private boolean boolFindFirst_NO_Search = true;//控制以第一次以非搜索的方式打开
    //选择后控件变换 触发搜索
    private View.OnClickListener onFindSettingChange = new View.OnClickListener() {
        public void onClick(View v) {
            // 选中通配符时禁用全字匹配
            if (v.getId() == R.id.checkBoxFindOption2) {
                if (checkBoxFindOption2.isChecked()) {
                    checkBoxFindOption1.setChecked(false);
                    checkBoxFindOption1.setEnabled(false);
                    ViewHelperUtils.setViewAlpha(checkBoxFindOption1, 0.4f);
                } else {
                    checkBoxFindOption1.setEnabled(true);
                    ViewHelperUtils.setViewAlpha(checkBoxFindOption1, 1);
                }
            }
            // A switch over R.id values compiles only while they are constants, as they are in an
            // app module's R class; each case here only records an analytics event.
            switch (v.getId()) {
                case R.id.checkBoxFindOption0:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_MATCH_CASE");
                    break;
                case R.id.checkBoxFindOption1:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_FIND_WHOLE_WORDS_ONLY");
                    break;
                case R.id.checkBoxFindOption2:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_USE_WILDCARDS");
                    break;
                case R.id.checkBoxFindOption3:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_SEARCH_XREFS");
                    break;
                case R.id.checkBoxFindOption4:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_SEARCH_BLOCKS");
                    break;
                case R.id.checkBoxFindOption5:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_IGNORE_HIDDEN_ITEMS");
                    break;
                case R.id.checkBoxFindOption6:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_MATCH_DIACRITICS");
                    break;
                case R.id.checkBoxFindOption7:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_MATCH_HALF_OR_FULL_FORMS");
                    break;
                case R.id.checkBoxFindType0:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_BLOCK_ATTRIBUTE_VALUE");
                    break;
                case R.id.checkBoxFindType1:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_DIMENSION_OR_LEADER_TEXT");
                    break;
                case R.id.checkBoxFindType2:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_SINGLE_LINE_OR_MULTILINE_TEXT");
                    break;
                case R.id.checkBoxFindType3:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_TABLE_TEXT");
                    break;
                case R.id.checkBoxFindType4:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_HYPERLINK_DESCRIPTION");
                    break;
                case R.id.checkBoxFindType5:
                    CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_HYPERLINK");
                    break;
            }
            // A new search runs only when the trimmed text is non-empty, so whitespace-only input
            // never searches. Option changes pass true, as clearing the text does; the find button
            // passes false.
            if (!TextUtils.isEmpty(editTextFindInputValue.getText().toString().trim())) {
                getStartFindResult(true);
            }
        }
    };

    private boolean boolEditToosShow = false;//当前的编辑是否对话框显示

    /**
     * Static so the listeners can reach views through it; it must be set before any of the
     * listeners below fire.
     */
    public static CADFilesActivity instance = null;
    public static View layoutMenusNew = null;

    private CheckBox checkBoxDimCoordCoordSet;
    private View cmdTableMainMenus = null;
    private View cmdTableLayer = null;
    private View viewDimCoord, viewDimCoordSetting;
    private EditText editTextEditVipOffsetDistance;
    private View layoutEditVIPPanelView;
    private View viewEditVIPSettingOffset, viewEditVIPSettingFillet, viewEditVIPSettingTrim;
    private int intEditVIPType = 0;

    private View layoutViewTagPanelView;
    private View viewViewTagMain, viewViewTagAdd;
    private ListView listViewViewTag;
    private List<JNINotifyParamsModel> listDataShowViewTag = new ArrayList<>();
    private RadioButton radioButtonViewTagOld;
    private int selectedIndexViewTag = -1;
    private RecyclerView quickCommendRecyclerView;

    /**
     * Handles the drawing buttons. Each branch sends one native command and passes that same
     * command string on as CMDInfo.
     */
    public View.OnClickListener myClickDraw = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickCanvas(v);
            // Stays empty, with image 0, when the clicked view matches no branch;
            // refreshQuickCommand is still called with those values.
            String CMDInfo = "";
            int imageResourceID = 0;
            if (v.getId() == R.id.buttonCmd_line) {
                CAD_setUmengDataAnalysis("CALL_CMD_LINE");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_LINE");
                showSimulatedMouse();
                imageResourceID = R.drawable.cad_cmd_line;
                CMDInfo = "CMD_LINE";
            } else if (v.getId() == R.id.buttonCmd_pline) {
                CAD_setUmengDataAnalysis("CALL_CMD_PLINE");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_PLINE");
                showSimulatedMouse();
                imageResourceID = R.drawable.cad_cmd_pline;
                CMDInfo = "CMD_PLINE";
            } else if (v.getId() == R.id.buttonCmd_circle) {
                CAD_setUmengDataAnalysis("CALL_CMD_CIRCLE");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_CIRCLE");
                showSimulatedMouse();
                imageResourceID = R.drawable.cad_cmd_circle;
                CMDInfo = "CMD_CIRCLE";
            } else if (v.getId() == R.id.buttonCmd_arc) {
                CAD_setUmengDataAnalysis("CALL_CMD_ARC");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_ARC");
                showSimulatedMouse();
                imageResourceID = R.drawable.cad_cmd_arc;
                CMDInfo = "CMD_ARC";
            } else if (v.getId() == R.id.buttonCmd_rect) {
                CAD_setUmengDataAnalysis("CALL_CMD_RECTANGLE");
                // The analytics key says RECTANGLE but the command string is CMD_RECTANG. CMDInfo
                // below must repeat the command string, not the analytics key.
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_RECTANG");
                showSimulatedMouse();
                imageResourceID = R.drawable.cad_cmd_rect;
                CMDInfo = "CMD_RECTANG";
            } else if (v.getId() == R.id.buttonCmd_cloud) {
                CAD_setUmengDataAnalysis("CALL_CMD_CLOUD");
                // Cloud, sketch and smart pen skip showSimulatedMouse, unlike line, polyline,
                // circle, arc, rectangle, text and comment.
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_CLOUD");
                imageResourceID = R.drawable.cad_cmd_cloud;
                CMDInfo = "CMD_CLOUD";
            } else if (v.getId() == R.id.buttonCmd_sketch) {
                CAD_setUmengDataAnalysis("CALL_CMD_SKETCH");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_SKETCH");
                imageResourceID = R.drawable.cad_cmd_sketch;
                CMDInfo = "CMD_SKETCH";
            } else if (v.getId() == R.id.buttonCmd_smartpen) {
                CAD_setUmengDataAnalysis("CALL_CMD_SMARTPEN");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_SMARTPEN");
                imageResourceID = R.drawable.cad_cmd_smartpen;
                CMDInfo = "CMD_SMARTPEN";
            } else if (v.getId() == R.id.buttonCmd_text) {
                CAD_setUmengDataAnalysis("CALL_CMD_TEXT");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_TEXT");
                showSimulatedMouse();
                imageResourceID = R.drawable.cad_cmd_text;
                CMDInfo = "CMD_TEXT";
            } else if (v.getId() == R.id.buttonCmd_comment) {
                CAD_setUmengDataAnalysis("CALL_CMD_COMMENT");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_COMMENT");
                showSimulatedMouse();
                imageResourceID = R.drawable.cad_cmd_comment;
                CMDInfo = "CMD_COMMENT";
            }
            refreshQuickCommand(v, CMDInfo, imageResourceID, "");
        }
    };

    /**
     * Hides the keyboard when the offset distance is confirmed, either from an IME action or from
     * a hardware Enter press.
     */
    private TextView.OnEditorActionListener myEditVIPKeyActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // && binds tighter than ||, so the event is only checked for Enter plus ACTION_DOWN.
            // The event can be null for IME actions, hence the null test before reading its key
            // code.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                            event.getAction() == KeyEvent.ACTION_DOWN) {
                InputKeyBoardTools.hideSoftInput(mContext, editTextEditVipOffsetDistance);
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after the keyboard is hidden.
            return false;
        }
    };

    /**
     * Handles the layer menu. Every command except the layer list first closes the layer list, the
     * layer menu and the layer table.
     */
    public View.OnClickListener myClickLayerMenus = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.buttonCmd_Layer_list) {
                instance.findViewById(R.id.listViewLayer).setVisibility(View.GONE);
                instance.findViewById(R.id.viewLayerMenus).setVisibility(View.GONE);
                cmdTableLayer.setVisibility(View.GONE);
            }
            String CMDInfo = "";
            String CMDFunctionPoint = "";
            int imageResourceID = 0;
            if (v.getId() == R.id.buttonCmd_Layer_list) {
                // The layer list is the only button that reopens the layer table.
                if (cmdTableLayer.getVisibility() != View.VISIBLE) {
                    cmdTableLayer.setVisibility(View.VISIBLE);
                }
                //图层列表
                CAD_setUmengDataAnalysis("CMD_LAYER_LAYER_LIST");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_LAYER");
                instance.findViewById(R.id.listViewLayer).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewLayerMenus).setVisibility(View.GONE);
                imageResourceID = R.drawable.cad_cmd_layer_list;
                CMDInfo = "CMD_LAYER";
            } else if (v.getId() == R.id.buttonCmd_Layer_close) {
                //关闭图层
                CAD_setUmengDataAnalysis("CMD_LAYER_LAYER_OFF");
                // The analytics event above is sent before this check, so attempts are counted
                // even when the feature is unavailable. If the check fails, nothing runs, and
                // refreshQuickCommand gets an empty CMDInfo, image 0 and an empty function point.
                if (checkFunctionPointAvailable("mcv_drawing_layer_layer_off")) {
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_LAYOFF");
                    imageResourceID = R.drawable.cad_cmd_layer_close;
                    CMDInfo = "CMD_LAYOFF";
                    CMDFunctionPoint = "mcv_drawing_layer_layer_off";
                }
            } else if (v.getId() == R.id.buttonCmd_Layer_close_other) {
                //关闭其他层
                CAD_setUmengDataAnalysis("CMD_LAYER_LAYER_OFF_OTHER");
                if (checkFunctionPointAvailable("mcv_drawing_layer_off_other_layer")) {
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_LAYISO");
                    imageResourceID = R.drawable.cad_cmd_layer_close_other;
                    CMDInfo = "CMD_LAYISO";
                    CMDFunctionPoint = "mcv_drawing_layer_off_other_layer";
                }
            } else if (v.getId() == R.id.buttonCmd_Layer_previous) {
                //前一图层
                CAD_setUmengDataAnalysis("CMD_LAYER_LAYER_PREVIOUS");
                if (checkFunctionPointAvailable("mcv_drawing_layer_layer_previous")) {
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_LAYERP");
                    imageResourceID = R.drawable.cad_cmd_layer_previous;
                    CMDInfo = "CMD_LAYERP";
                    CMDFunctionPoint = "mcv_drawing_layer_layer_previous";
                }
            } else if (v.getId() == R.id.buttonCmd_Layer_open_all) {
                //打开所有图层
                CAD_setUmengDataAnalysis("CMD_LAYER_LAYER_ON_ALL");
                if (checkFunctionPointAvailable("mcv_drawing_layer_turn_all_layer_on")) {
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_LAYON");
                    imageResourceID = R.drawable.cad_cmd_layer_open_all;
                    CMDInfo = "CMD_LAYON";
                    CMDFunctionPoint = "mcv_drawing_layer_turn_all_layer_on";
                }
            } else if (v.getId() == R.id.buttonCmd_Layer_current) {
                //置为当前图层
                CAD_setUmengDataAnalysis("CMD_LAYER_LAYER_MAKE_OBJECTS_CURRENT");
                if (checkFunctionPointAvailable("mcv_drawing_layer_make_layer_current")) {
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_LAYMCUR");
                    imageResourceID = R.drawable.cad_cmd_layer_current;
                    CMDInfo = "CMD_LAYMCUR";
                    CMDFunctionPoint = "mcv_drawing_layer_make_layer_current";
                }
            }
            // Reached on every click, including ones that ran no command. CMDFunctionPoint repeats
            // the key that was checked, so the quick bar keeps the same gate.
            refreshQuickCommand(v, CMDInfo, imageResourceID, CMDFunctionPoint);
        }
    };

    /**
     * Handles the toolbox. Before any branch runs, the coordinate panels and the trim, offset and
     * fillet setting panels are hidden.
     */
    public View.OnClickListener myClickToolBox = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickCanvas(v);
            viewDimCoord.setVisibility(View.GONE);
            viewDimCoordSetting.setVisibility(View.GONE);
            viewEditVIPSettingTrim.setVisibility(View.GONE);
            viewEditVIPSettingOffset.setVisibility(View.GONE);
            viewEditVIPSettingFillet.setVisibility(View.GONE);
            String CMDInfo = "";
            int imageResourceID = 0;
            String CMDFunctionPoint = "";
            if (v.getId() == R.id.buttonCmd_find_replace) {
                //查找
                CAD_setUmengDataAnalysis("CMD_FINDTEXT");
                // Find opens a local view and sends no native command. Its quick-command string is
                // CMD_FIND, which differs from the CMD_FINDTEXT analytics key.
                if (checkFunctionPointAvailable("mcv_drawing_find_replace_text")) {
                    showFindView();
                    imageResourceID = R.drawable.cad_cmd_toolbox_find;
                    CMDInfo = "CMD_FIND";
                    CMDFunctionPoint = "mcv_drawing_find_replace_text";
                }
            } else if (v.getId() == R.id.buttonCmd_Edit_vip_CoordMark) {
                //坐标标注
                JNIMethodCall.setUmengDataAnalysis("CMD_LABEL_COORDINATE");
                // Coordinate marking has no function-point check, so CMDFunctionPoint stays empty
                // for it.
                layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
                // Resets the edit-VIP selection to -1. Coordinate marking, block count and
                // bookmarks all do this before starting their own command.
                intEditVIPType = -1;
                checkBoxDimCoordCoordSet.setChecked(false);
                hideToolbar();

                // The command is sent first. The coordinate panel is shown 10 ms later on this
                // thread's looper, after the current click handling has returned.
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_DIMCOORD");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showDimcoordShow();
                    }
                }, 10);
                showSimulatedMouse();
                imageResourceID = R.drawable.cad_cmd_toolbox_coord;
                CMDInfo = "CMD_DIMCOORD";
            } else if (v.getId() == R.id.buttonCmd_Edit_vip_BlockCount) {
                //块统计
                JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK");
                if (checkFunctionPointAvailable("mcv_drawing_block_number")) {
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
                    intEditVIPType = -1;
                    checkBoxDimCoordCoordSet.setChecked(false);
                    hideToolbar();

                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_COUNTBLOCK");
                    imageResourceID = R.drawable.cad_cmd_toolbox_block;
                    CMDInfo = "CMD_COUNTBLOCK";
                    CMDFunctionPoint = "mcv_drawing_block_number";
                }
            } else if (v.getId() == R.id.buttonCmd_View_Tag) {
                //书签
                if (checkViewTagUseableByTempFile()) {
                    JNIMethodCall.setUmengDataAnalysis("CMD_BOOKMARK");
                    if (checkFunctionPointAvailable("mcv_drawing_bookmark")) {
                        layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
                        intEditVIPType = -1;
                        checkBoxDimCoordCoordSet.setChecked(false);
                        hideToolbar();
                        // Starts the view-tag command, then reads its view data, then unlocks the
                        // view, all before the delayed UI update below.
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_TAG");
                        ApplicationStone.getInstance().getJNIMethodCall().GetViewTagCmdViewData();
                        ApplicationStone.getInstance().getJNIMethodCall().SetViewTagCmdLockView(false);
                        // 10 ms later this swaps the menus and the quick-command list for the
                        // bookmark panel and brings that panel to the front.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                layoutMenusNew.setVisibility(View.GONE);
                                cmdTableMainMenus.setVisibility(View.GONE);
                                quickCommendRecyclerView.setVisibility(View.GONE);
                                layoutViewTagPanelView.setVisibility(View.VISIBLE);
                                layoutViewTagPanelView.bringToFront();
                                viewViewTagMain.setVisibility(View.VISIBLE);
                                viewViewTagAdd.setVisibility(View.GONE);

                                // Bookmarks are stored per drawing, keyed by the path of the file
                                // currently open. The list is reloaded on every open, replacing
                                // the previous one.
                                listDataShowViewTag = AppSharedPreferences.getInstance().getCADViewTagList(m_OpenFilePath_Current);
                                loadViewTagData();
                                radioButtonViewTagOld.setChecked(true);
                                // -1 means no bookmark is selected when the panel opens.
                                selectedIndexViewTag = -1;
                                listViewViewTag.setItemChecked(selectedIndexViewTag, true);
                                // Unlocks the view again after the panel and list are set up,
                                // matching the call made before the delay.
                                ApplicationStone.getInstance().getJNIMethodCall().SetViewTagCmdLockView(false);
                            }
                        }, 10);
                        imageResourceID = R.drawable.cad_cmd_toolbox_view_tag;
                        CMDInfo = "CMD_VIEW_TAG";
                        CMDFunctionPoint = "mcv_drawing_bookmark";
                    }
                }
            }
            // Reached on every click, including ones that ran no command.
            refreshQuickCommand(v, CMDInfo, imageResourceID, CMDFunctionPoint);
        }
    };
	private AutoResizeEditText editTextEditVipChamferDistance1,editTextEditVipChamferDistance2,editTextEditVipChamferLength,editTextEditVipChamferAngle;
	private AutoResizeEditText editTextEditVipOffsetDistance1,editTextEditVipOffsetDistance2;
	public int intPanelInch = 0;
	public boolean booleanPannelTypeYZ = false;//是否是英制
	
	//EditVIP - 修剪಻-----------------------------------------
	private TextView textViewEditVipTrimMode,textViewEditVipTrimValue;
	private ImageView imageViewEditVipTrimCancel,imageViewEditVipTrimOK;
	private boolean boolEditVIPTrimMode = true;								//true - 标准模式 ; false - 延伸交叉模式   (上一次)
	private boolean boolEditVIPExtendMode = true;								//true - 标准模式 ; false - 延伸交叉模式   (上一次)
	//EditVIP - 偏移಻-----------------------------------------
	private boolean boolEditVIPOffsetMode = true;								//true - 标准模式 ; false - 通过模式   (上一次)
	private int intEditVIPOffsetLayer = 0; 									//0 - 当前层 ; 1 - 源层              (上一次)  
	private boolean boolEditVIPOffsetDelete = false;							//true - 删除源 ; false - 不删除源 (上一次)
	private ImageButton imageButtonEditVipOffsetDistance;					    //选择按钮
	/**
	 * -1 means no distance has been entered yet. Values >= 0 are written back into the field when
	 * offset is reopened.
	 */
	private double doubleEditVIPOffsetDistance = -1;
	//EditVIP - 倒圆಻-----------------------------------------
	private int  	 boolEditVIPFilletPoly = 0; 
	private int	 	 boolEditVIPFilletTrim = 0;
	private int 	 boolEditVIPFilletMultipe = 0;
	private double	 doubleEditVIPFilletRadius = -1; 							//半径   (上一次)
	private CheckBox checkBoxSettingFillet1,checkBoxSettingFillet2,checkBoxSettingFillet3;

    /**
     * Per-command memory of the three setting boxes. Trim starts on for both commands, matching
     * the 0 in boolEditVIPFilletTrim.
     */
    private boolean checkBoxSettingFillet1_Fillet = false;  //多段线

    private boolean checkBoxSettingFillet1_Chamfer = false;  //多段线
	private boolean  checkBoxSettingFillet2_Fillet = true;
	private boolean  checkBoxSettingFillet2_Chamfer = true;
    private boolean checkBoxSettingFillet3_Fillet = false;  //多个
    private boolean checkBoxSettingFillet3_Chamfer = false;  //多个
	
	//EditVIP - 倒角಻-----------------------------------------
	private int  	 intEditVIPChamferType = 0;									//0= 按距离 ; 1 = 按角度  (上一次)  	
	/**
	 * -1 means unset. Unset values are left out of the fields but still sent to native code as -1.
	 */
	private double	 doubleEditVIPChamferDistance1 = -1;
	private double	 doubleEditVIPChamferDistance2 = -1;
	private double	 doubleEditVIPChamferLength = -1;
	private double   doubleEditVIPChamferAngle = -1;
	private View viewEditVipTrimPanel;
	private View viewEditVipOffsetPanel;
	private View viewEditVipFilletPanel;
	private View viewEditVipChamferPanel;
	private CheckBox checkBoxInputPanel_EditVIP_Setting;
		
	//**********************************************************************	
				
	//编辑功能面板
	public View.OnClickListener myClickEditVIP = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Runs before any panel change, on every click handled here.
			clickCanvas(v);
			
			viewDimCoord.setVisibility(View.GONE);
			viewDimCoordSetting.setVisibility(View.GONE);
			viewEditVIPSettingTrim.setVisibility(View.GONE);
			viewEditVIPSettingOffset.setVisibility(View.GONE);
			viewEditVIPSettingFillet.setVisibility(View.GONE);
						
			// Read again on every click, so the unit display follows the current drawing. Only
			// values 3 and 4 count as imperial.
			intPanelInch = ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("LUNITS");//线性单位格式   1=科学记数法 2=十进制 3=工程(英尺和英寸) 4=建筑制(英尺和十进制英寸) 5=分式
			if(intPanelInch == 3 || intPanelInch == 4){
				booleanPannelTypeYZ = true;//是否是英制
			} else {
				booleanPannelTypeYZ = false;//是否是英制
			}

			// These stay empty and 0 when the click is not one of the five command buttons, or
			// when the feature check fails. refreshQuickCommand still receives them.
			String commandName = "";
			String eventLabel = "";
			int iconResId = 0;
			
			//////////////////////////////////////////////////////////
			if (v.getId() == R.id.buttonCmd_Edit_vip_trim) {
				layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);//隐藏设置面板
				checkBoxInputPanel_EditVIP_Setting.setChecked(false);
				
				// Set to -1 before the availability check. If the check fails, the test near the
				// end (> 0) keeps the panel hidden.
				intEditVIPType = -1;
				if (checkFunctionPointAvailable("mcv_drawing_modify_trim"))
				{
					intEditVIPType = 1;
					commandName = "CMD_TRIM";
					iconResId = R.drawable.cad_cmd_edit_vip_trim;
					eventLabel = "mcv_drawing_modify_trim";
					JNIMethodCall.setUmengDataAnalysis(commandName);
					ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(commandName);
					((TextView)layoutEditVIPPanelView.findViewById(R.id.textViewEditVipModeTrim)).setText(R.string.cad_edit_vip_trim_mode);
					((RadioButton)layoutEditVIPPanelView.findViewById(R.id.radioButtonModeTrim0)).setText(R.string.cad_edit_vip_trim_mode_1);
					((RadioButton)layoutEditVIPPanelView.findViewById(R.id.radioButtonModeTrim1)).setText(R.string.cad_edit_vip_trim_mode_2);
					// Restores the last mode the user chose. 0 is standard mode and 1 is the
					// extend-cross mode, and the radio group is synced to match.
					if (boolEditVIPTrimMode)
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(0);
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupModeTrim)).check(R.id.radioButtonModeTrim0);
						textViewEditVipTrimMode.setText(R.string.cad_edit_vip_trim_mode_1);
					}
					else
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(1);
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupModeTrim)).check(R.id.radioButtonModeTrim1);
						textViewEditVipTrimMode.setText(R.string.cad_edit_vip_trim_mode_2);
					}
					// EDGEMODE 1 selects the first option button. Any other value selects the
					// second.
					int boolEdgemode = ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("EDGEMODE");
					if (boolEdgemode == 1)
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupOptionsTrim)).check(R.id.radioButtonOptionsTrim0);
					else
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupOptionsTrim)).check(R.id.radioButtonOptionsTrim1);
					
					// Only one of the four command panels is visible at a time.
					viewEditVipTrimPanel.setVisibility(View.VISIBLE);
					viewEditVipOffsetPanel.setVisibility(View.GONE);
					viewEditVipFilletPanel.setVisibility(View.GONE);
					viewEditVipChamferPanel.setVisibility(View.GONE);
					
				}
			} else if (v.getId() == R.id.buttonCmd_Edit_vip_extend) {
				layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);//隐藏设置面板
				checkBoxInputPanel_EditVIP_Setting.setChecked(false);
				
				intEditVIPType = -1;
				if (checkFunctionPointAvailable("mcv_drawing_modify_extend"))
				{
					intEditVIPType = 2; 
					commandName = "CMD_EXTEND";
					iconResId = R.drawable.cad_cmd_edit_vip_extend;
					eventLabel = "mcv_drawing_modify_extend";
					JNIMethodCall.setUmengDataAnalysis(commandName);
					
					ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(commandName);
					((TextView)layoutEditVIPPanelView.findViewById(R.id.textViewEditVipModeTrim)).setText(R.string.cad_edit_vip_extend_mode);
					((RadioButton)layoutEditVIPPanelView.findViewById(R.id.radioButtonModeTrim0)).setText(R.string.cad_edit_vip_extend_mode_1);
					((RadioButton)layoutEditVIPPanelView.findViewById(R.id.radioButtonModeTrim1)).setText(R.string.cad_edit_vip_extend_mode_2);
					// Extend reuses the trim panel and radio group, with extend labels and its own
					// remembered mode.
					if (boolEditVIPExtendMode)
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(0);
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupModeTrim)).check(R.id.radioButtonModeTrim0);
						textViewEditVipTrimMode.setText(R.string.cad_edit_vip_extend_mode_1);
					}
					else
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(1);
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupModeTrim)).check(R.id.radioButtonModeTrim1);
						textViewEditVipTrimMode.setText(R.string.cad_edit_vip_extend_mode_2);
					}
					int boolEdgemode = ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("EDGEMODE");
					if (boolEdgemode == 1)
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupOptionsTrim)).check(R.id.radioButtonOptionsTrim0);
					else
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupOptionsTrim)).check(R.id.radioButtonOptionsTrim1);
					
					viewEditVipTrimPanel.setVisibility(View.VISIBLE);
					viewEditVipOffsetPanel.setVisibility(View.GONE);
					viewEditVipFilletPanel.setVisibility(View.GONE);
					viewEditVipChamferPanel.setVisibility(View.GONE);
				}
			} else if (v.getId() == R.id.buttonCmd_Edit_vip_offset) {

				layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);//隐藏设置面板
				checkBoxInputPanel_EditVIP_Setting.setChecked(false);

				intEditVIPType = -1;
				if (checkFunctionPointAvailable("mcv_drawing_modify_offset"))
				{
					intEditVIPType = 3; 
					commandName = "CMD_OFFSET";
					iconResId = R.drawable.cad_cmd_edit_vip_offset;
					eventLabel = "mcv_drawing_modify_offset";
					JNIMethodCall.setUmengDataAnalysis(commandName);
					setEditVIP_View_YZ();//设置显示单位
					ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(commandName);
					
					if (boolEditVIPOffsetMode)
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(0);
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupModeOffset)).check(R.id.radioButtonModeOffset0);
					}
					else
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(1);
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupModeOffset)).check(R.id.radioButtonModeOffset1);
					}
					// The first argument selects the option. Option 0 carries the layer choice (0
					// current, 1 source), and option 1 carries delete-source (1 delete, 0 keep).
					if (intEditVIPOffsetLayer == 0)
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdOptions(0, 0);
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupOptionsOffset)).check(R.id.radioButtonOptionsOffset0);
					}
					else
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdOptions(0, 1);
						((RadioGroup)layoutEditVIPPanelView.findViewById(R.id.radioGroupOptionsOffset)).check(R.id.radioButtonOptionsOffset1);
					}
					if (boolEditVIPOffsetDelete)
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdOptions(1, 1);
					}
					else
					{
						ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdOptions(1, 0);
					}					
					((CheckBox)layoutEditVIPPanelView.findViewById(R.id.checkBoxSettingOffsetSource1)).setChecked(boolEditVIPOffsetDelete);
					viewEditVipTrimPanel.setVisibility(View.GONE);
					viewEditVipOffsetPanel.setVisibility(View.VISIBLE);
					viewEditVipFilletPanel.setVisibility(View.GONE);
					viewEditVipChamferPanel.setVisibility(View.GONE);
					
					// The field is filled only if a distance was set before. The native distance
					// is sent either way, so -1 is passed through when unset.
					if (doubleEditVIPOffsetDistance >= 0)
					{
						showEditVIP_OffsetValue();
					}
					ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdDist(doubleEditVIPOffsetDistance);
				}
			} else if (v.getId() == R.id.buttonCmd_Edit_vip_fillet) {
				layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);//隐藏设置面板
				checkBoxInputPanel_EditVIP_Setting.setChecked(false);
				
				intEditVIPType = -1;
				if (checkFunctionPointAvailable("mcv_drawing_modify_fillet"))
				{
					intEditVIPType = 4;
					commandName = "CMD_FILLET";
					iconResId = R.drawable.cad_cmd_edit_vip_fillet;
					eventLabel = "mcv_drawing_modify_fillet";
					
					JNIMethodCall.setUmengDataAnalysis("CMD_CHAMFER");
					setEditVIP_View_YZ();//设置显示单位
					ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(commandName);
					// Fillet passes the same shared option ints to SetChamferOptions as chamfer
					// does.
					ApplicationStone.getInstance().getJNIMethodCall().SetChamferOptions(boolEditVIPFilletPoly, boolEditVIPFilletTrim,boolEditVIPFilletMultipe);
					
					checkBoxSettingFillet1.setChecked(checkBoxSettingFillet1_Fillet);
					checkBoxSettingFillet2.setChecked(checkBoxSettingFillet2_Fillet);
					checkBoxSettingFillet3.setChecked(checkBoxSettingFillet3_Fillet);
										
					viewEditVipTrimPanel.setVisibility(View.GONE);
					viewEditVipOffsetPanel.setVisibility(View.GONE);
					viewEditVipFilletPanel.setVisibility(View.VISIBLE);
					viewEditVipChamferPanel.setVisibility(View.GONE);
					
					// As with offset, the radius is sent to native code even when it is still -1.
					if (doubleEditVIPFilletRadius >= 0)
					{
						showEditVIP_FilletValue();
					}
					ApplicationStone.getInstance().getJNIMethodCall().SetFilletCmdParam(doubleEditVIPFilletRadius);
				}
			} else if (v.getId() == R.id.buttonCmd_Edit_vip_chamfer) {
				layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);//隐藏设置面板
				checkBoxInputPanel_EditVIP_Setting.setChecked(false);
				
				intEditVIPType = -1;
				if (checkFunctionPointAvailable("mcv_drawing_modify_chamfer"))
				{
					intEditVIPType = 5;
					commandName = "CMD_CHAMFER";
					iconResId = R.drawable.cad_cmd_edit_vip_bevel;
					eventLabel = "mcv_drawing_modify_chamfer";
					JNIMethodCall.setUmengDataAnalysis("CMD_FILLET");
					setEditVIP_View_YZ();//设置显示单位
					ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(commandName);
					ApplicationStone.getInstance().getJNIMethodCall().SetChamferOptions(boolEditVIPFilletPoly, boolEditVIPFilletTrim,boolEditVIPFilletMultipe);
					
					checkBoxSettingFillet1.setChecked(checkBoxSettingFillet1_Chamfer);
					checkBoxSettingFillet2.setChecked(checkBoxSettingFillet2_Chamfer);
					checkBoxSettingFillet3.setChecked(checkBoxSettingFillet3_Chamfer);
					
					viewEditVipTrimPanel.setVisibility(View.GONE);
					viewEditVipOffsetPanel.setVisibility(View.GONE);
					viewEditVipFilletPanel.setVisibility(View.GONE);
					viewEditVipChamferPanel.setVisibility(View.VISIBLE);
					
					// 0 marks "not converted". An unset angle (-1) skips conversion, so the raw -1
					// is sent.
					double DoubleEditVIPChamferAngleValue = 0;
					if (intEditVIPChamferType == 0)
					{
						if (doubleEditVIPChamferDistance1 >= 0)
						{
							editTextEditVipChamferDistance1.setText(InputPanelUtils.formatDouble2StringDrawing(doubleEditVIPChamferDistance1));
							ViewHelperUtils.setEditTextCursorToLast(editTextEditVipChamferDistance1);
						}
						if (doubleEditVIPChamferDistance2 >= 0)
						{
							editTextEditVipChamferDistance2.setText(InputPanelUtils.formatDouble2StringDrawing(doubleEditVIPChamferDistance2));
							ViewHelperUtils.setEditTextCursorToLast(editTextEditVipChamferDistance2);
						}
						// Type 0 sends the two distances. Type 1 sends the length and an angle in
						// radians.
						ApplicationStone.getInstance().getJNIMethodCall().SetChamferCmdParam(0, doubleEditVIPChamferDistance1, doubleEditVIPChamferDistance2);
					}
					else
					{
						if (doubleEditVIPChamferLength >= 0)
						{
							editTextEditVipChamferLength.setText(InputPanelUtils.formatDouble2StringDrawing(doubleEditVIPChamferLength));
							ViewHelperUtils.setEditTextCursorToLast(editTextEditVipChamferLength);
						}
						if (doubleEditVIPChamferAngle >= 0)
						{ 
							// The field shows degrees with 0 decimals, while native code receives
							// radians. For example, 45 is shown as "45" and sent as about 0.785.
							DoubleEditVIPChamferAngleValue =  InputPanelUtils.toRadians(InputPanelUtils.OdaNormalDegree(doubleEditVIPChamferAngle));
							editTextEditVipChamferAngle.setText(InputPanelUtils.formatDouble2String(doubleEditVIPChamferAngle,0));							
							ViewHelperUtils.setEditTextCursorToLast(editTextEditVipChamferAngle);
						}
						// If the conversion gives 0, the raw degree value is sent instead. That
						// holds for an unset angle, and also for one that normalises to 0.
						if (DoubleEditVIPChamferAngleValue == 0) DoubleEditVIPChamferAngleValue = doubleEditVIPChamferAngle;
						ApplicationStone.getInstance().getJNIMethodCall().SetChamferCmdParam(1, doubleEditVIPChamferLength, DoubleEditVIPChamferAngleValue);
					}
				}
			} else if (v.getId() == R.id.imageViewEditVipTrimCancel) {
				// Cancel on the trim value sends mode 1, and OK sends mode 2.
				ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(1);
			} else if (v.getId() == R.id.imageViewEditVipTrimOK) {
				ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(2);
				
				// After OK the value text returns to the normal subhead colour.
				ViewHelperUtils.setTextViewColor(mContext, textViewEditVipTrimValue, R.color.gstar_text_color_black_subhead);
			} else if (v.getId() == R.id.imageButtonEditVipOffsetDistance) {
				// All distance inputs and the pick button are disabled before native selection
				// starts. This handler never enables them again.
				ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance, false);
				ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance1, false);
				ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance2, false);
				ViewHelperUtils.setViewEnabled(imageButtonEditVipOffsetDistance, false);
				
				
				ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdSelect();
				
			} else if (v.getId() == R.id.imageButtonChamferPanelChange) {
				// Toggles between distance (0) and angle (1) entry. The parameters for the new
				// type are sent right away, so native code matches the visible panel.
				if (intEditVIPChamferType == 0)
				{
					intEditVIPChamferType = 1;
					setEditVIP_View_YZ();//设置显示单位
					
					
					double DoubleEditVIPChamferAngleValue = 0;					
					if (doubleEditVIPChamferAngle >= 0)
					{
						DoubleEditVIPChamferAngleValue =  InputPanelUtils.toRadians(InputPanelUtils.OdaNormalDegree(doubleEditVIPChamferAngle));
					}
					if (DoubleEditVIPChamferAngleValue == 0) DoubleEditVIPChamferAngleValue = doubleEditVIPChamferAngle;
					ApplicationStone.getInstance().getJNIMethodCall().SetChamferCmdParam(1, doubleEditVIPChamferLength, DoubleEditVIPChamferAngleValue);
				}
				else
				{
					intEditVIPChamferType = 0;
					setEditVIP_View_YZ();//设置显示单位					
					ApplicationStone.getInstance().getJNIMethodCall().SetChamferCmdParam(0, doubleEditVIPChamferDistance1, doubleEditVIPChamferDistance2);
				}
			} 
			////////////////////////////////////////////////////////
			
			if (intEditVIPType > 0)			
			{			
				layoutEditVIPPanelView.findViewById(R.id.checkBoxInputPanel_EditVIP_Setting_Switch).setVisibility(View.VISIBLE);
				layoutEditVIPPanelView.setVisibility(View.VISIBLE);
				cmdTableMainMenus.setVisibility(View.GONE);
				quickCommendRecyclerView.setVisibility(View.GONE);
			}
			
			// Called on every click, including clicks that start no command.
			refreshQuickCommand(v, commandName, iconResId, eventLabel);
		}
	};
    private CADInputPanelMeasureArea viewInputPanelMeasureArea;//实时显示通过屏幕点，触屏测面积
    private PopupWindow popupWindowEditColor = null;
    /** 测量的记录 SHOW LIST */
    public List<CADMeasureRecord> m_CADMeasureRecordList = new ArrayList<CADMeasureRecord>();
    /*Android:保存用户点击的是测量距离按钮还是两点距长度按钮*/
    //区分距离与两点距离
    private int intMeasureLengthMode = 256; //判断是距离测量还是两点距测量

    /** 底部快捷命令栏 测量命令 */
    public View.OnClickListener myClickMeasure = new View.OnClickListener() {
        // Each branch only fills strCmd, drawableBg and KeyNameImage, and may start an engine
        // command. The single refreshQuickCommand call at the end updates the quick bar, so a new
        // branch should set these three values instead of refreshing the bar itself.
        @Override
        public void onClick(View v) {
            int drawableBg = 0;
            String strCmd = "CMD_MEASURE_RESULT";
            String KeyNameImage = "";
            if (v.getId() == R.id.buttonCmd_Measure_lenth) {// 1 测量距离##测量两点距离
                CAD_setUmengDataAnalysis("CALL_CMD_DISTANCE");
                drawableBg = R.drawable.cad_cmd_measure_length;
                strCmd = "CMD_MEASURE";
                hideToolbar();
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                // The mode is sent as a keyword to the CMD_MEASURE command started just above, so
                // it has to follow OnExecuteCommand. The field's current value decides between
                // distance and two-point measuring.
                ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(intMeasureLengthMode);// 传入距离测量模式
                showSimulatedMouse();
            }else if (v.getId()==R.id.buttonCmd_Measure_area){//测量面积
                CAD_setUmengDataAnalysis("CALL_CMD_AREA");
                drawableBg = R.drawable.cad_cmd_measure_area;
                strCmd = "CMD_AREA";
                hideToolbar();
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_AREA");// 执行命令
                // The area panel is switched to live display only after CMD_AREA has started.
                viewInputPanelMeasureArea.setMeasureAreaShowType(true);
                showSimulatedMouse();
            }else if (v.getId()==R.id.buttonCmd_Measure_coords){//测量坐标
                // Coordinates skip the feature check and do not show the simulated mouse.
                hideToolbar();
                CAD_setUmengDataAnalysis("CALL_IDPOINT");
                drawableBg = R.drawable.cad_cmd_measure_coords;
                strCmd = "CMD_COORD";
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_COORD");// 执行命令
            }else if (v.getId()==R.id.buttonCmd_Measure_arc){//测弧长
                CAD_setUmengDataAnalysis("CMD_MEASURE_ARC_LENGTH");
                strCmd = "CMD_MEASURE_ARC";
                KeyNameImage = "mcv_drawing_measure_arc";
                // The gated branches all follow one rule. When checkFunctionPointAvailable fails,
                // no command runs, strCmd and KeyNameImage are cleared and drawableBg stays 0, so
                // refreshQuickCommand receives an empty command with no image.
                if (checkFunctionPointAvailable(KeyNameImage)){
                    drawableBg = R.drawable.cad_cmd_measure_arc;
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                    showSimulatedMouse();
                } else {
                    strCmd = "";
                    KeyNameImage = "";
                }
            }else if (v.getId()==R.id.buttonCmd_Measure_entity){//测实体
                CAD_setUmengDataAnalysis("CMD_MEASURE_ENTITY");
                strCmd = "CMD_MEASURE_ENTITY";
                KeyNameImage = "mcv_drawing_measure_entity";
                // Unlike most other measuring commands, this one does not show the simulated
                // mouse.
                if (checkFunctionPointAvailable(KeyNameImage)){
                    drawableBg = R.drawable.cad_cmd_measure_entity;
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                } else {
                    strCmd = "";
                    KeyNameImage = "";
                }
            }else if (v.getId()==R.id.buttonCmd_Measure_angle){//测角度
                CAD_setUmengDataAnalysis("CMD_MEASURE_ANGLE");
                drawableBg = R.drawable.cad_cmd_measure_angle;
                strCmd = "CMD_MEASURE_ANGLE";
                hideToolbar();
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                showSimulatedMouse();
            }else if (v.getId()==R.id.buttonCmd_Measure_scale){//测比例
                CAD_setUmengDataAnalysis("CMD_MEASURE_SCALE");
                drawableBg = R.drawable.cad_cmd_measure_scale;
                strCmd = "CMD_MEASURE_SCALE";
                // The scale branch runs no engine command and keeps the toolbar visible. The ruler
                // list is reloaded before getMeasureScaleList is read below, so the picker shows
                // fresh entries.
                getMeasuringRulerList(mContext, true);
                m_CADMeasureScaleDefault = ApplicationStone.getInstance().getMeasureScaleDefault(m_OpenFilePath_Current);//默认比例尺
                // The assignment inside the argument stores the list in the field and passes it to
                // the picker in one step.
                showMeasureScale(v, m_CADMeasureScaleList = ApplicationStone.getInstance().getMeasureScaleList(), m_CADMeasureScaleDefault);
            }else if (v.getId()==R.id.buttonCmd_Measure_record){//测量结果
                CAD_setUmengDataAnalysis("CMD_MEASURE_RESULT");
                strCmd = "CMD_MEASURE_RESULT";
                KeyNameImage = "mcv_drawing_measure_result";
                if (checkFunctionPointAvailable(KeyNameImage)){
                    drawableBg = R.drawable.cad_cmd_measure_record;
                    // Records are read again from shared preferences on every tap, replacing the
                    // in-memory list. The popup therefore shows what is saved.
                    m_CADMeasureRecordList = AppSharedPreferences.getInstance().getCADMeasureRecordList();
                    showMeasureRecord(v, m_CADMeasureRecordList);
                } else {
                    strCmd = "";
                    KeyNameImage = "";
                }
            }else if (v.getId() == R.id.buttonCmd_Measure_dim_rotated) {//标注线性
                CAD_setUmengDataAnalysis("CMD_DIMENSION_LINEAR");
                strCmd = "CMD_DIM_ROTATED";
                KeyNameImage = "mcv_drawing_dimension_linear";
                if (checkFunctionPointAvailable(KeyNameImage)) {
                    drawableBg = R.drawable.cad_cmd_measure_dim_rotated;
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                    showSimulatedMouse();
                } else {
                    strCmd = "";
                    KeyNameImage = "";
                }
            }else if (v.getId() == R.id.buttonCmd_Measure_dim_aligned) {//对齐标注
                CAD_setUmengDataAnalysis("CMD_DIMENSION_ALIGNED");
                strCmd = "CMD_DIM_ALIGNED";
                KeyNameImage = "mcv_drawing_dimension_aligned";
                if (checkFunctionPointAvailable(KeyNameImage)){
                    drawableBg = R.drawable.cad_cmd_measure_dim_aligned;
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                    showSimulatedMouse();
                } else {
                    strCmd = "";
                    KeyNameImage = "";
                }
            }else if (v.getId() == R.id.buttonCmd_Measure_dim_angle) {//角度标注
                CAD_setUmengDataAnalysis("CMD_DIMENSION_DIMANGULAR");
                strCmd = "CMD_DIM_ANGULAR";
                KeyNameImage = "mcv_drawing_dimension_angular";
                if (checkFunctionPointAvailable(KeyNameImage)){
                    drawableBg = R.drawable.cad_cmd_measure_dim_angle;
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                    showSimulatedMouse();
                } else {
                    strCmd = "";
                    KeyNameImage = "";
                }
            }else if (v.getId() == R.id.buttonCmd_Measure_dim_radius) {//半径标注
                CAD_setUmengDataAnalysis("CMD_DIMENSION_RADIUS");
                strCmd = "CMD_DIM_RADIUS";
                KeyNameImage = "mcv_drawing_dimension_radius";
                if (checkFunctionPointAvailable(KeyNameImage)){
                    drawableBg = R.drawable.cad_cmd_measure_dim_radius;
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                    showSimulatedMouse();
                } else {
                    strCmd = "";
                    KeyNameImage = "";
                }
            }else if (v.getId() == R.id.buttonCmd_Measure_dim_diameter) {//直径标注
                CAD_setUmengDataAnalysis("CMD_DIMENSION_DIAMETER");
                strCmd = "CMD_DIM_DIAMETER";
                KeyNameImage = "mcv_drawing_dimension_diameter";
                if (checkFunctionPointAvailable(KeyNameImage)){
                    drawableBg = R.drawable.cad_cmd_measure_dim_diameter;
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                    showSimulatedMouse();
                } else {
                    strCmd = "";
                    KeyNameImage = "";
                }
            }else if (v.getId() == R.id.buttonCmd_Measure_dim_arc) {//弧长标注
                CAD_setUmengDataAnalysis("CMD_DIMENSION_ARC_LENGTH");
                strCmd = "CMD_DIM_ARC";
                KeyNameImage = "mcv_drawing_dimension_arc";
                if (checkFunctionPointAvailable(KeyNameImage)){
                    drawableBg = R.drawable.cad_cmd_measure_dim_arc;
                    hideToolbar();
                    ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(strCmd);// 执行命令
                    showSimulatedMouse();
                } else {
                    strCmd = "";
                    KeyNameImage = "";
                }
            } else {
                // Unknown ids still reach refreshQuickCommand, with an empty command, drawableBg 0
                // and an empty image key.
                strCmd = "";
            }
            refreshQuickCommand(v,strCmd,drawableBg,KeyNameImage);
        }
    };
    /** 底部快捷命令栏_测量比例 */
    private List<CADMeasureScale> m_CADMeasureScaleList = new ArrayList<CADMeasureScale>();
    private View.OnClickListener myClickColor = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An open colour popup is closed before the colour change is applied.
            if (popupWindowEditColor != null && popupWindowEditColor.isShowing()) {
                popupWindowEditColor.dismiss();
            }
            clickCanvas(v);
            boolHelpSelf = false;// 自用测量线专属标记 默认FALSE 不自用
            // CMD_COLOR is started before onSetColor so that the chosen colour goes to the running
            // command. For an id not listed below, CMD_COLOR still runs but no colour is sent.
            ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_COLOR");// 执行命令
            if (v.getId() == R.id.buttonColor_red) {
                ApplicationStone.getInstance().getJNIMethodCall().onSetColor(OCS_COLOR.COLORRED.toInt());
            } else if (v.getId() == R.id.buttonColor_yellow) {
                ApplicationStone.getInstance().getJNIMethodCall().onSetColor(OCS_COLOR.COLORYELLOW.toInt());
            } else if (v.getId() == R.id.buttonColor_green) {
                ApplicationStone.getInstance().getJNIMethodCall().onSetColor(OCS_COLOR.COLORGREEN.toInt());
            } else if (v.getId() == R.id.buttonColor_cyan) {
                ApplicationStone.getInstance().getJNIMethodCall().onSetColor(OCS_COLOR.COLORCYAN.toInt());
            } else if (v.getId() == R.id.buttonColor_blue) {
                ApplicationStone.getInstance().getJNIMethodCall().onSetColor(OCS_COLOR.COLORBLUE.toInt());
            } else if (v.getId() == R.id.buttonColor_purple) {
                ApplicationStone.getInstance().getJNIMethodCall().onSetColor(OCS_COLOR.COLORPURPLE.toInt());
            } else if (v.getId() == R.id.buttonColor_white) {
                ApplicationStone.getInstance().getJNIMethodCall().onSetColor(OCS_COLOR.COLORWHILE.toInt());
            } else if (v.getId() == R.id.buttonColor_black) {
                ApplicationStone.getInstance().getJNIMethodCall().onSetColor(OCS_COLOR.COLORBLACK.toInt());
            }
        }
    };
    /**
     * 3维视角切换
     */
    private View.OnClickListener myClickView3D = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // clickCanvas and the boolHelpSelf reset run for every button, including ids that none
            // of the branches below handle.
            clickCanvas(v);
            boolHelpSelf = false;// 自用测量线专属标记 默认FALSE 不自用
            // Only the four render modes call showViewType2D_3D. The direction and isometric
            // buttons change the view without it.
            if (v.getId() == R.id.buttonView_2D) {
                CAD_setUmengDataAnalysis("CALL_2D");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_2DOPTIMIZED");// 执行命令
                showViewType2D_3D();
            }else if (v.getId() == R.id.buttonView_3D) {
                CAD_setUmengDataAnalysis("CALL_3DWIREFRAME");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_WIREFRAME");// 执行命令
                showViewType2D_3D();
            }else if (v.getId() == R.id.buttonView_3DReal) {
                CAD_setUmengDataAnalysis("CALL_3DREALISTIC");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_GOURAUDSHADED");// 执行命令
                showViewType2D_3D();
            }else if (v.getId() == R.id.buttonView_3DHide) {
                CAD_setUmengDataAnalysis("CALL_3DHIDE");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_HIDDENLINE");// 执行命令
                showViewType2D_3D();
            }
            else if (v.getId() == R.id.buttonView3D_back) {
                CAD_setUmengDataAnalysis("CALL_BACK");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_BACK");// 执行命令
            } else if (v.getId() == R.id.buttonView3D_up) {
                CAD_setUmengDataAnalysis("CALL_TOP");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_UP");// 执行命令
            } else if (v.getId() == R.id.buttonView3D_down) {
                CAD_setUmengDataAnalysis("CALL_BOTTOM");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_DOWN");// 执行命令
            } else if (v.getId() == R.id.buttonView3D_front) {
                CAD_setUmengDataAnalysis("CALL_FRONT");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_FRONT");// 执行命令
            } else if (v.getId() == R.id.buttonView3D_left) {
                CAD_setUmengDataAnalysis("CALL_LEFT");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_LEFT");// 执行命令
            } else if (v.getId() == R.id.buttonView3D_right) {
                CAD_setUmengDataAnalysis("CALL_RIGHT");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_RIGHT");// 执行命令
            } else if (v.getId() == R.id.buttonView3D_es) {
                CAD_setUmengDataAnalysis("CALL_SE_ISOMETRIC");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_ES");// 执行命令
            } else if (v.getId() == R.id.buttonView3D_ws) {
                CAD_setUmengDataAnalysis("CALL_SW_ISOMETRIC");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_WS");// 执行命令
            } else if (v.getId() == R.id.buttonView3D_en) {
                CAD_setUmengDataAnalysis("CALL_NE_ISOMETRIC");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_EN");// 执行命令
            } else if (v.getId() == R.id.buttonView3D_wn) {
                CAD_setUmengDataAnalysis("CALL_NW_ISOMETRIC");
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_VIEW_WN");// 执行命令
            }
        }
    };

    private boolean boolAD_Vertical = true;
    private boolean boolAD_ShowNow = false;

	static public boolean boolKeyboardShown = false;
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
    private int intGuideManager = -1;
    private List<FindResultModel> m_ListFindResultModels;
    public int intCurrentOpenModeValue = 1;//Current open mode

    //show 不保存广告对话框
    private MikyouCommonDialog showADDrawing = null;
    private PopupWindowsCAD_BlockCount mPopupWindowsCAD_BlockCount;
    private View viewMeasureRecordSave;//Measure to save and view the results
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
    public boolean boolFileStatusEdit = false;
    public boolean boolFirstHasStoragePermission = false;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;//软键盘是否打开监听
    public boolean isKeyboardVisible;

    private NewbieGuideManager mNewbieGuideManager;//页面引导页

    private CAD_ViewMeasureRecord cad_ViewMeasureRecord;//CAD测量结果展示

    private ImageView imageViewVipTipsClose;//非会员桌面提示的关闭按钮
    private FrameLayout viewRegisterVipTips;//非会员桌面提示
    private Button buttonLoginRegister;//登录注册按钮
    private TextView textViewSeeDetailed;//查看详情


    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        isKeyboardVisible = visible;
        LogUtils.d("Stone判断软键盘是否弹出监听=" + visible);
        LogUtils.d("Stone判断软键盘是否弹出计算=" + InputKeyBoardTools.isShowingNow(instance));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // FLAG_FULLSCREEN is set and then cleared right away, so the window ends up without it.
        // Swapping the two calls would leave the window fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentLayout(R.layout.cadmain);
        StatusAndNavigationBarUtil.setStatusBarColor(CADFilesActivity.this, ContextCompat.getColor(CADFilesActivity.this, R.color.gstar_bg_color_toolbar_top_black));
        StatusAndNavigationBarUtil.setNavigationBarColor(CADFilesActivity.this, ContextCompat.getColor(CADFilesActivity.this, R.color.gstar_bg_color_toolbar_top_black));

        hideBaseHeader();//不显示头部信息
        // mContext and instance must be set before the keyboard observer is registered and before
        // the permission check. onSoftKeyBoardChange reads instance, and the storage check reads
        // mContext.
        mContext = this;
        instance = this;
        //获取软键盘是否打开监听事件
        mOnGlobalLayoutListener = InputKeyBoardTools.observeSoftKeyboard(CADFilesActivity.this, this);

        ////////////////////////////////////安卓6.0判断存储权限，如果有，则用默认打开方式;如果没有请求权限 START/////////////////////////////////////////////////////////
        if (PermissionsUtil.hasPermissionStorage(mContext)) {
            // This flag records whether getShowModeFilePath has already run. The
            // permission-granted callback checks it, so the open-mode lookup happens only once per
            // creation.
            boolFirstHasStoragePermission = true;
            getShowModeFilePath();
        } else {
            boolFirstHasStoragePermission = false;
            requestPermissions();
        }
        ////////////////////////////////////安卓6.0判断存储权限，如果有，则用默认打开方式;如果没有请求权限 END/////////////////////////////////////////////////////////////

        //从后台打开进入
        if (!isAppInOrOut) {
            // The splash screen is launched only on the application's first start, when the ad
            // check for "2" passes and a network is available. Any of these failing skips it
            // silently.
            if (ApplicationStone.getInstance().boolStartFirst) {
                if (AppSharedPreferences.getInstance().checkAdDataShow("2")) {
                    if (checkNetworkAvailable(false)) {
                        Intent intentGotoMain = new Intent(CADFilesActivity.this, AppSplashActivity.class);
                        // This keeps the splash screen out of the recent-apps list. isBackToFore
                        // tells it that it was opened from this screen.
                        intentGotoMain.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intentGotoMain.putExtra("isBackToFore", true);
                        startActivity(intentGotoMain);
                    }
                }
            }
        }

        // The edit flag is reset before initControl builds the controls.
        boolFileStatusEdit = false;
        initControl();
        facebookSDKCount();

        if (!isAppInOrOut) {
            // The auth server, function point and user permission tasks run only while
            // getGuideShow is false. App params are fetched either way.
            if (!AppSharedPreferences.getInstance().getGuideShow()) {
                startTaskAuthServerList("");
                startTaskAppFunctionPoint();
                startTaskUserPermission();
            }

            startTaskAppParams();
        }
        // Unlike the tasks above, the ad list request does not depend on isAppInOrOut.
        startTaskAppAdList("8");//CAD画图页广告

        // Message 111 is handled by handlerMain two seconds after creation.
        handlerMain.sendEmptyMessageDelayed(111, 2000L);

    }

    /**
     * 请求存储和录音权限，获得存储权限后再获取打开方式
     */
    private void requestPermissions() {
        // Audio recording is requested together with storage, but only the storage outcome
        // triggers the open-mode lookup.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                // This guard keeps getShowModeFilePath from running a second time when the grant
                // arrives after the lookup has already run. On denial nothing is retried; the
                // callback only logs.
                if (!boolFirstHasStoragePermission) {
                    boolFirstHasStoragePermission = true;
                    getShowModeFilePath();
                }
                LogUtils.d("用户允许了访问:存储设备读取和写入");
            }

            @Override
            public void permissionDenied(String[] permission) {
                LogUtils.d("用户拒绝了访问:存储设备读取和写入");
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
    }

    public void showGuidePage1() {
        showGuidePageNoteInfo();
    }

    /**
     * 显示测量结果位置和x按钮展示
     */
    private void showGuidePageMeasureResult() {
        if (cad_ViewMeasureRecord.getVisibility() == View.VISIBLE) {
            // Any guide already showing is closed first, so only one guide overlay is up at a
            // time. Each guide id is shown at most once, as decided by isAlreadyShowed.
            if (mNewbieGuideManager != null) {
                mNewbieGuideManager.close();
            }
            if (cad_ViewMeasureRecord.getGuideView() != null && !NewbieGuideManager.isAlreadyShowed(this, NewbieGuideManager.TYPE_GUIDE_CAD_RESULT)) {
                mNewbieGuideManager = new NewbieGuideManager(this, NewbieGuideManager.TYPE_GUIDE_CAD_RESULT).addView(cad_ViewMeasureRecord.getGuideView(), HoleBean.TYPE_OVAL);
                mNewbieGuideManager.showWithListener(0, new NewbieGuide.OnGuideChangedListener() {
                    @Override
                    public void onShowed() {
                        intGuideManager = 5;
                    }

                    @Override
                    public void onRemoved() {
                        intGuideManager = -1;
                    }
                });
            }
        }
    }

    /**
     * This is kept in a field so that onRemoved can restore the background of the same view that
     * was highlighted.
     */
    private View viewGuidePageNoteInfo = null;

    /**
     * 显示注释
     */
    public void showGuidePageNoteInfo() {
        if (findViewById(R.id.viewShowCmd_new_note).getVisibility() == View.VISIBLE
                ||
                findViewById(R.id.viewShowCmd_note).getVisibility() == View.VISIBLE
                ) {
            if (mNewbieGuideManager != null) {
                mNewbieGuideManager.close();
            }
            if (!NewbieGuideManager.isAlreadyShowed(this, NewbieGuideManager.TYPE_GUIDE_CAD_NOTE)) {
                // Open mode 0 highlights the new note button. Any other value highlights the older
                // note button.
                if (intCurrentOpenModeValue == 0) {
                    viewGuidePageNoteInfo = findViewById(R.id.imageButtonCmd_new_note);
                } else {
                    viewGuidePageNoteInfo = findViewById(R.id.imageButtonCmd_note);
                }
                // The target is painted blue while the guide shows. onRemoved puts back
                // selector_cad_cmd1, so both drawables must stay paired.
                viewGuidePageNoteInfo.setBackgroundResource(R.drawable.oval_background_blue);

                mNewbieGuideManager = new NewbieGuideManager(this, NewbieGuideManager.TYPE_GUIDE_CAD_NOTE).addView(viewGuidePageNoteInfo, HoleBean.TYPE_CIRCLE);
                mNewbieGuideManager.showWithListener(0, new NewbieGuide.OnGuideChangedListener() {
                    @Override
                    public void onShowed() {
                        intGuideManager = 8;
                    }

                    @Override
                    public void onRemoved() {
                        intGuideManager = -1;
                        viewGuidePageNoteInfo.setBackgroundResource(R.drawable.selector_cad_cmd1);
                    }
                });
            }
        }
    }

    private View viewGuidePageDimAlign = null;

    /**
     * 显示测量_平行标注
     */
    public void showGuidePageDimAlign() {
        if (mNewbieGuideManager != null) {
            mNewbieGuideManager.close();
        }
        if (!NewbieGuideManager.isAlreadyShowed(this, NewbieGuideManager.TYPE_GUIDE_CAD_DIMALIGN)) {
            viewGuidePageDimAlign = findViewById(R.id.viewShowCmd_Measure_dim_aligned);
            viewGuidePageDimAlign.setBackgroundResource(R.drawable.oval_background_blue);

            mNewbieGuideManager = new NewbieGuideManager(this, NewbieGuideManager.TYPE_GUIDE_CAD_DIMALIGN).addView(viewGuidePageDimAlign, HoleBean.TYPE_OVAL);
            mNewbieGuideManager.showWithListener(0, new NewbieGuide.OnGuideChangedListener() {
                @Override
                public void onShowed() {
                    intGuideManager = 7;
                }

                @Override
                public void onRemoved() {
                    intGuideManager = -1;
                    viewGuidePageDimAlign.setBackgroundResource(R.drawable.selector_cad_cmd1);
                }
            });
        }
    }
    private View cmdTableNote = null;//注释命令


    /**
     * CAD自定义键盘通用
     * 点击键盘的回调
     */
    public CADInputPanelClickListener onCADInputPanelClick = new CADInputPanelClickListener() {

        @Override
        public void onDone() {//确定
            CAD_setUmengDataAnalysis("CALL_KEYPAD_OK");
            // The panel-finish code is sent to the native side with no values (null, 0). After
            // that, the main command menu is shown again and brought to front so it draws above
            // the keypad.
            ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelFinish.toInt(), null, 0);

            // cmdTableMainMenus starts as null. It must be assigned before any keypad callback
            // fires, because every callback here dereferences it.
            cmdTableMainMenus.setVisibility(View.VISIBLE);
            cmdTableMainMenus.bringToFront();
            showQuickCommend();
        }

        @Override
        public void onCancel() {//取消
            CAD_setUmengDataAnalysis("CALL_KEYPAD_CANCEL");
            runCommandInputPanelCancel();

            cmdTableMainMenus.setVisibility(View.VISIBLE);
            cmdTableMainMenus.bringToFront();
            showQuickCommend();
        }

        @Override
        public void onChange() {//键盘切换
            CAD_setUmengDataAnalysis("CALL_KEYPAD_SWITCH");
            // This toggles DYNPIFORMAT. A value of 0 becomes 1, and any other value, not just 1,
            // becomes 0.
            if (ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("DYNPIFORMAT") == 0) {
                ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("DYNPIFORMAT", 1);
            } else {
                ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("DYNPIFORMAT", 0);
            }
        }

        @Override
        public void onOtherClick(int intPanelType, int intOutputType) {

            // For panel type 1, the output type becomes the new distance mode and is also sent as
            // the keyword. 256 shows the first mode's toast. Any other value is counted as
            // continuous distance and shows the second toast.
            if (intPanelType == 1) {//测量距离
                intMeasureLengthMode = intOutputType;//设置当前测量距离的模式

                if (intMeasureLengthMode == 256) {
                    ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_cmd_measure_length_mode1));
                } else {
                    CAD_setUmengDataAnalysis("CALL_CMD_DISTANCE_CONTINUOUS");
                    ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_cmd_measure_length_mode2));
                }

                ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(intMeasureLengthMode);

            }

        }
    };

    public int intPanelFormat = 0;//输入的格式

    public boolean boolkPanelNoReg = true;//是否有结果
    public boolean boolkPanelPending = true;//键盘输入结束
    public boolean boolkPanelDecimal = true;//小数点判断

    private ArrayList<View> listViewInputPanle = new ArrayList<>();//键盘命令输入的各个界面
    private View currentViewInputPanle = null;//当前页面


    private String strBlk_Value = "";//Dim_blk默认值

    /**
     * 标注管理类相关
     */
    private int intDim_blk = -1;//块引用的ID
    private double dbDim_lfac = 1;//比例系数
    private String strDim_post = "";//点坐标默认值
    private double dbDim_txtSizeCurrent = 1;//当前标注读取的图层文本样式（名称为Text）的字高
    private boolean boolDimensionStyle = false;//用于显示用英尺和英寸模式度量

    //绘图仪命令输入的 左右关键字
    private int intLeft = 4;
    private int intRight = 96;


    private boolean boolSimulatedMouseShow = false;//模拟鼠标显示


    public View.OnClickListener myClickNoteMenus = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (intCurrentOpenModeValue == 1) {
                showNoteMenusByChangeOpenMode();
            } else {
                //判断当前文件注释信息是否可用
                if (!checkNoteInfoUseableByTempFile()) {
                    return;
                }

                // The note status is written only the first time. After that the stored true is
                // left alone.
                if (!AppSharedPreferences.getInstance().getCMDNoteStatus()) {
                    AppSharedPreferences.getInstance().setCMDNoteStatus(true);
                }

                // 0 means no icon. It stays 0 when the command was not run.
                int intDrawImageResource = 0;

                String strCACommandName = "";
                String strCACFunctionPoint = "";
                //判断功能点可用，才能调用本地画图命令
                if (view.getId() == R.id.viewShowCmd_note_handline) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_HANDLINE");
                    if (checkFunctionPointAvailable("mcv_drawing_note_handdrawline")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_HANDLINE");
                        intDrawImageResource = R.drawable.cad_cmd_note_handline;
                        strCACFunctionPoint = "mcv_drawing_note_handdrawline";
                        strCACommandName = "CMD_NOTE_HANDLINE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_arrow) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_ARROW");
                    if (checkFunctionPointAvailable("mcv_drawing_note_arrow")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_ARROW");
                        strCACommandName = "CMD_NOTE_ARROW";
                        strCACFunctionPoint = "mcv_drawing_note_arrow";
                        intDrawImageResource = R.drawable.cad_cmd_note_arrow;
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_text) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_TEXT");
                    if (checkFunctionPointAvailable("mcv_drawing_note_text")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_TEXT");
                        intDrawImageResource = R.drawable.cad_cmd_note_text;
                        strCACFunctionPoint = "mcv_drawing_note_text";
                        strCACommandName = "CMD_NOTE_TEXT";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_cloudline) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_CLOUDLINE");
                    if (checkFunctionPointAvailable("mcv_drawing_note_cloud")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_CLOUDLINE");
                        intDrawImageResource = R.drawable.cad_cmd_note_cloudline;
                        strCACFunctionPoint = "mcv_drawing_note_cloud";
                        strCACommandName = "CMD_NOTE_CLOUDLINE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_voice) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_VOICE");
                    if (checkFunctionPointAvailable("mcv_drawing_note_voice")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_VOICE");
                        intDrawImageResource = R.drawable.cad_cmd_note_voice;
                        strCACFunctionPoint = "mcv_drawing_note_voice";
                        strCACommandName = "CMD_NOTE_VOICE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_picture) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_PICTURE");
                    if (checkFunctionPointAvailable("mcv_drawing_note_picture")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_PICTURE");
                        intDrawImageResource = R.drawable.cad_cmd_note_picture;
                        strCACFunctionPoint = "mcv_drawing_note_picture";
                        strCACommandName = "CMD_NOTE_PICTURE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_leader) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_LEADER");
                    if (checkFunctionPointAvailable("mcv_drawing_note_leader")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_LEADER");
                        intDrawImageResource = R.drawable.cad_cmd_note_leader;
                        strCACFunctionPoint = "mcv_drawing_note_leader";
                        strCACommandName = "CMD_NOTE_LEADER";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_line) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_LINE");
                    //直线
                    if (checkFunctionPointAvailable("mcv_drawing_note_line")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_LINE");
                        intDrawImageResource = R.drawable.cad_cmd_note_line;
                        strCACFunctionPoint = "mcv_drawing_note_line";
                        strCACommandName = "CMD_NOTE_LINE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_rect) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_RECT");
                    //矩形
                    if (checkFunctionPointAvailable("mcv_drawing_note_rect")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_RECT");
                        intDrawImageResource = R.drawable.cad_cmd_note_rect;
                        strCACFunctionPoint = "mcv_drawing_note_rect";
                        strCACommandName = "CMD_NOTE_RECT";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_ellipse) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_ELLIPSE");
                    //椭圆
                    if (checkFunctionPointAvailable("mcv_drawing_note_ellipse")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_ELLIPSE");
                        intDrawImageResource = R.drawable.cad_cmd_note_ellipse;
                        strCACFunctionPoint = "mcv_drawing_note_ellipse";
                        strCACommandName = "CMD_NOTE_ELLIPSE";
                    }
                } else {
                    strCACommandName = "";//不是这些注释命令，就置空，在调用刷新命令后为空时，就不需要再记录
                }

                // The note menu is hidden for every click that gets this far, even when no command
                // ran. refreshQuickCommand then gets an empty name and records nothing.
                cmdTableNote.setVisibility(View.GONE);
                refreshQuickCommand(view, strCACommandName, intDrawImageResource, strCACFunctionPoint);// 刷新快速命令图标
            }
        }
    };

    /*
     * 当前正在编辑的语音文件
     */
    private String m_CADNoteVoicePath = "";

    private String m_strFilePathVoice_Real = "";//真正的文件路径（不包括发送还原路径的标识）
    /*
     * 当前正在编辑的文本
     */
    private List<CADNoteInfoChildFile> temp_cadNoteInfoChildFileList = new ArrayList<CADNoteInfoChildFile>();


    private List<CADNoteInfoChildFile> m_CADNoteImageList = new ArrayList<CADNoteInfoChildFile>();//记录点击编辑照片的原始照片
    private List<CADNoteInfoChildFile> m_CADNoteImageListOld = new ArrayList<CADNoteInfoChildFile>();


    //记录正编辑图片的记录
    private int intNoteImageEditIndex = -1;


    //默认快速命令的参数集合
    private List<QuickCommendModel> quickCommendList = new ArrayList<>();







    /***
     * 会员版桌面注册、登录按钮监听操作
     */
    private View.OnClickListener registerVIPTipsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonLoginRegister://注册提示框点击登录
                    CAD_setUmengDataAnalysis("DRAWING_BANNER_LOGIN");
                    gotoLoginPage();
                    break;
                case R.id.imageViewVipTipsClose://关闭vip提示框
                    CAD_setUmengDataAnalysis("DRAWING_BANNER_CLOSE");
                    viewRegisterVipTips.setVisibility(View.GONE);
                    // The close time is stored in epoch milliseconds under "vipTipsCloseTime". The
                    // tip is hidden now and is spaced out later based on this value.
                    AppSharedPreferences.getInstance().setLongValue("vipTipsCloseTime", System.currentTimeMillis());//记录关闭时间，确定显示时间间隔
                    break;
                case R.id.textViewSeeDetailed://查看详情
                    CAD_setUmengDataAnalysis("DRAWING_BANNER_DETAIL");
                    Intent account_Product_Intent = new Intent(mContext, AccountProductShowActivity.class);
                    account_Product_Intent.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
                    account_Product_Intent.putExtra("url", BaseAPI.getProductPay(mContext, ""));
                    // With CLEAR_TOP, if the product page is already in the task, the activities
                    // above it are finished instead of a second copy being stacked.
                    account_Product_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(account_Product_Intent);
                    break;
                default:
                    break;
            }
        }
    };
    public String openFileFromKey = "";    // Open the file source
    public boolean isFile_RAR_ZIP = false;

    public boolean isOcfFile = false;//OCF文件(OCF,OTF,CF2,CFX,OTK)是否只读
    public String mTestAction = null;   // CADView Test mode
    private TextView textViewTipsMessageValue = null;    // CAD: Command message prompt
    private RadioGroup radioGroupCommandInputPanel_First = null;
    private RadioButton m_rb0_First = null;
    private RadioGroup radioGroupCommandInputPanel_Second = null;
    private RadioButton m_rb0_Second = null;
    public View layoutProgressBar = null; //Loading progressBar layout
    public CADRoundProgressView mRoundProgressBar = null; // Progress
    public ImageView mainPromptProgressLeft = null;
    public ImageView mainPromptProgressRight = null;
    public Button progressBarClose = null;
    public Dialog progressDialog = null;

    private CustomDialog openModeShowDialog = null;

    /**
     * FaceBok Track us
     */
    private void facebookSDKCount() {
        // A tracking failure is only logged and never stops the file from opening.
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
            Bundle parameters = new Bundle();
            parameters.putString("FileName", FileUtils.getFileName(m_OpenFilePath_Current));
            logger.logEvent("OpenCADFile", parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The native side saves its own state alongside the activity state.
        ApplicationStone.getInstance().getJNIMethodCall().OnSaveState();
    }

    private void getShowModeFilePath() {
        // CAD view test run
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Open a file from other modes
        if (intent.hasExtra("fileName")) {
            m_OpenFilePath_InApp = intent.getStringExtra("fileName");
        } else {
            m_OpenFilePath_InApp = "";
        }
        if (intent.hasExtra("fileFrom")) {
            openFileFromKey = intent.getStringExtra("fileFrom");
        } else {
            // Callers that give no source are recorded as "other".
            openFileFromKey = "other";
        }
        isAppInOrOut = intent.getBooleanExtra("isAppInOrOut", false); //true: App file  false: Other Apps file(Cad Shortcut file)
        isNewFile = intent.getBooleanExtra("isNewFile", false);//true: 创建新图纸
        isFile_RAR_ZIP = intent.getBooleanExtra("isFile_RAR_ZIP", false);

        mTestAction = intent.getStringExtra("TestAction");

        // Even when the caller marks the file as an app file, an ACTION_VIEW intent is treated as
        // coming from another app, and its path is taken from the URI data.
        if (isAppInOrOut) { // App file
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                isAppInOrOut = false;
                Uri data = intent.getData();
                m_OpenFilePath_OutApp = FileUtils.getRealPathFromUri(mContext, data);
            }
        } else {  // Other Apps file(Cad Shortcut file)
            Uri data = intent.getData();
            m_OpenFilePath_OutApp = FileUtils.getRealPathFromUri(mContext, data);
        }
        // A new drawing starts with no saved view state from an earlier file under the same name.
        if (isNewFile) {//创建新图纸,清空视图数据
            AppSharedPreferences.getInstance().deleteCADViewTag(ApplicationStone.getInstance().getCreateNewFile());
        }
        // From here on, isAppInOrOut decides which of the two paths is used, both for this
        // existence check and later in getCADFilePath.
        String filePath = m_OpenFilePath_InApp;
        if (!isAppInOrOut) {
            filePath = m_OpenFilePath_OutApp;
        }
        if (!FileUtils.isFileExist(filePath)) {
            ToastUtils.showToastPublic(getString(R.string.cad_file_notexist) + ":" + filePath);
            exit();
        }
    }

    private void showOpenMode() {
        try {
            // Read-only file types skip the mode dialog and the stored preference, and always open
            // in view mode.
            if ((isAppInOrOut && ApplicationStone.getInstance().isSupportFileType_Read(m_OpenFilePath_InApp)) || (!isAppInOrOut && ApplicationStone.getInstance().isSupportFileType_Read(m_OpenFilePath_OutApp))) {
                isOcfFile = true;
                openFileByOpenMode(0);
            } else {
                isOcfFile = false;
                // The dialog is skipped when the user ticked the check box, when a drawing is
                // already loaded, or when the file is new. New files always open in edit mode, and
                // everything else uses the stored mode.
                if (AppSharedPreferences.getInstance().getOpenFileModeDialog() || isloadOk || isNewFile) { // Otherwise the Edit mode or View mode Dialog is shown
                    if (isNewFile) {//创建新图纸
                        openFileByOpenMode(1);
                    } else {
                        int openIndex = AppSharedPreferences.getInstance().getOpenFileMode();
                        openFileByOpenMode(openIndex);
                    }
                } else {
                    showDialogOpenFileMode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize menu bar interface
     */
    private void initToolsMenus_Look() {
        try {
            layoutMenusNew = findViewById(R.id.layoutMenusNew);//初始化右侧操作菜单
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_note).setOnClickListener(myClickMenus_Look);   // Slice layer Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_layout).setOnClickListener(myClickMenus_Look);   // layout Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_layer).setOnClickListener(myClickMenus_Look);   // Layer Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_measure).setOnClickListener(myClickMenus_Look);    // Measure Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_view3d_mode).setOnClickListener(myClickMenus_Look);    // View3D Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_view3d_change).setOnClickListener(myClickMenus_Look);    // View3D shortcut settings
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_ToolBox).setOnClickListener(myClickMenus_Look);    // ToolBox Menu
            layoutMenusNew.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CAD Drawing Background settings
     */
    private void changeBackgroundColor(int colorType) {
        try {
            // The choice is saved before the UI is updated. Values 1 and 2 show the same button
            // and icon set; any other value saves and applies the native color but leaves the
            // buttons unchanged.
            ApplicationStone.getInstance().setBackgroundColor(colorType);//写入默认配置文件
            switch (colorType) {
                case 0:
                    findViewById(R.id.buttonColor_black).setVisibility(View.GONE);
                    findViewById(R.id.buttonColor_black_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonColor_white).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_white_padding).setVisibility(View.VISIBLE);
                    viewTopExitScreen.setImageResource(R.drawable.selector_cad_button_top_exitfullscreen_black);
                    break;
                case 1:
                    findViewById(R.id.buttonColor_black).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_black_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_white).setVisibility(View.GONE);
                    findViewById(R.id.buttonColor_white_padding).setVisibility(View.GONE);
                    viewTopExitScreen.setImageResource(R.drawable.selector_cad_button_top_exitfullscreen_white);
                    break;
                case 2:
                    findViewById(R.id.buttonColor_black).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_black_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_white).setVisibility(View.GONE);
                    findViewById(R.id.buttonColor_white_padding).setVisibility(View.GONE);
                    viewTopExitScreen.setImageResource(R.drawable.selector_cad_button_top_exitfullscreen_white);
                    break;
                default:
                    break;
            }
            ApplicationStone.getInstance().getJNIMethodCall().SetBgColor(colorType);
            // The view background is read back from the native side after SetBgColor, so it
            // matches whatever color that side resolved for the type.
            int backColor = (int) ApplicationStone.getInstance().getJNIMethodCall().GetBackColor();
            if (m_MyCADView != null) {
                m_MyCADView.setBackgroundColor(backColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MobclickAgent.onResume(this);// UMeng Data statistical process
            // The keep-screen-on flag is applied again on every resume, so a setting changed
            // elsewhere takes effect when the user comes back.
            if (ApplicationStone.getInstance().getKeepScreenOn() == 1) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // The simulated mouse is shown again after a pause if it was visible before.
            if (boolSimulatedMouseShow) {
                showSimulatedMouse();
            }
            // Resume the background voice playback
            MediaManagerUtil.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // UMeng Data statistical reporting function, end
        // Pause the background voice playback
        MediaManagerUtil.pause();
    }

    //显示操作模式文件
    private void showDialogOpenFileMode() {
        try {
            // Any earlier mode dialog is dismissed before a new one replaces it.
            if (openModeShowDialog != null) {
                openModeShowDialog.dismiss();
            }
            openModeShowDialog = new CustomDialog(mContext, R.style.MyDialog);
            openModeShowDialog.setTitle(mContext.getString(R.string.cad_open_mode_default));
            final View contentViewOpenMode = View.inflate(mContext, R.layout.cadmain_popupwindow_open_mode, null);
            openModeShowDialog.setContentView(contentViewOpenMode);
            contentViewOpenMode.findViewById(R.id.imageViewOpenModeCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openModeShowDialog.dismiss();
                    exit();
                }
            });
            contentViewOpenMode.findViewById(R.id.buttonOpenMode0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openModeShowDialog.dismiss();
                    // The check box state is saved along with the chosen mode. Once it is ticked,
                    // showOpenMode opens files in this mode without asking.
                    boolean ischecked = ((CheckBox) contentViewOpenMode.findViewById(R.id.checkBoxShowAgain)).isChecked();
                    AppSharedPreferences.getInstance().setOpenFileModeDialog(ischecked);
                    AppSharedPreferences.getInstance().setOpenFileMode(0);
                    openFileByOpenMode(0);
                }
            });
            contentViewOpenMode.findViewById(R.id.buttonOpenMode1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openModeShowDialog.dismiss();
                    boolean ischecked = ((CheckBox) contentViewOpenMode.findViewById(R.id.checkBoxShowAgain)).isChecked();
                    AppSharedPreferences.getInstance().setOpenFileModeDialog(ischecked);
                    AppSharedPreferences.getInstance().setOpenFileMode(1);
                    openFileByOpenMode(1);
                }
            });
            // The dialog can't be dismissed by touching outside it or pressing back. The only ways
            // out are a mode button or cancel, and cancel leaves the activity.
            openModeShowDialog.setCanceledOnTouchOutside(false);
            openModeShowDialog.setCancelable(false);
            CustomDialog.setDialogWidth(openModeShowDialog, 0.8f);
            openModeShowDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open file mode thread
     *
     * @param openMode 0:View mode   1:Edit mode
     */
    private void openFileByOpenMode(int openMode) {
        try {
            // Any running command is cancelled before the editable flag and the menus are
            // switched.
            runCommandKeyWordCancel();
            if (openMode == 0) { // Open mode View
                CAD_setUmengDataAnalysis("CALL_VIEWMODE");//记录用户行为
                ApplicationStone.getInstance().AppsFlyer_TrackEvent("CALL_VIEWMODE");
                intCurrentOpenModeValue = 0;
                // The native editable flag is set before getCADFilePath loads the file, so the
                // drawing opens in the chosen mode.
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(false);
                // View mode shows the right-hand menu instead of the command table, and hides
                // save, undo and redo. Edit mode below does the reverse.
                cmdTableMainMenus.setVisibility(View.INVISIBLE);
                layoutMenusNew.setVisibility(View.VISIBLE);
                layoutMenusNew.bringToFront();
                viewTopSave.setVisibility(View.GONE);
                viewTopUndo.setVisibility(View.GONE);
                viewTopRedo.setVisibility(View.GONE);
            }
            if (openMode == 1) { // Open mode EditView
                CAD_setUmengDataAnalysis("CALL_EDITMODE");
                ApplicationStone.getInstance().AppsFlyer_TrackEvent("CALL_EDITMODE");
                intCurrentOpenModeValue = 1;
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(true);
                layoutMenusNew.setVisibility(View.INVISIBLE);
                cmdTableMainMenus.setVisibility(View.VISIBLE);
                cmdTableMainMenus.bringToFront();
                viewTopSave.setVisibility(View.VISIBLE);
                viewTopUndo.setVisibility(View.VISIBLE);
                viewTopRedo.setVisibility(View.VISIBLE);
            }
            getCADFilePath();
            getQuickCommendByOpenMode(openMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Match the paths of graphic files according to whether the file is App or not
     */
    private void getCADFilePath() {
        if (!isAppInOrOut) {  // Other Apps file(Cad Shortcut file)
            try {
                // The nowLoading guard stops a second load from starting when the mode is chosen
                // again while a file is still opening.
                if (!nowLoading) {
                    CAD_setUmengDataAnalysis("OPEN_OUTSIDE_DRAWING");
                    m_OpenFilePath_Current = m_OpenFilePath_OutApp;
                    loadFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {  // App file
            try {
                if (!nowLoading) {
                    CAD_setUmengDataAnalysis("OPEN_INSIDE_DRAWING");
                    m_OpenFilePath_Current = m_OpenFilePath_InApp;
                    loadFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void exit() {
        try {
            // Saved out-of-app open-file data is restored before either exit path runs.
            ApplicationStone.getInstance().restoreSaveOutOpenFileData();
            if (!isAppInOrOut) {
                // Other app open file dwg.apk
                exitOtherThirdParty();
            } else {
                // The app's own application entry opens file dwg.apk
                setEvnetOpenFileChange(boolFileStatusEdit);
                Intent intent = new Intent();
                // The caller learns through EditStatus whether the drawing was changed.
                intent.putExtra("EditStatus", boolFileStatusEdit);
                setResult(RESULT_OK, intent);
                AppManager.getInstance().finishActivity(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling third-party programs to open cad.apk, you can exit or jump out.
     */
    private void exitOtherThirdParty() {
        // A negative interval turns the home-page return off entirely, and every exit then ends
        // the whole app. Zero still allows the return whenever any time has passed.
        if (AppSharedPreferences.getInstance().getAppParams().getBackToHomeInterval() >= 0) {
            Date dateNow = DateUtils.getDateNow();
            Date dateLasst = DateUtils.getTimeStampToDate(AppSharedPreferences.getInstance().getBackToHomeTimeLast());
            long intervalSeconds = AppSharedPreferences.getInstance().getAppParams().getBackToHomeInterval();
            // The difference is in seconds, so the stored interval has to be in seconds too.
            long diff = DateUtils.getDateDifferenceSeconds(dateNow, dateLasst);
            // The last-return timestamp is stored only on this branch, so repeated quick exits
            // keep measuring from the last time the home screen was shown. For example, with an
            // interval of 3600 and a gap of 7200, the home page opens; with a gap of 600, the
            // whole app exits.
            if (diff > intervalSeconds) {
                AppSharedPreferences.getInstance().setBackToHomeTimeLast(System.currentTimeMillis());
                Intent intent = new Intent();
                intent.putExtra("EditStatus", boolFileStatusEdit);
                setResult(RESULT_OK, intent);
                //See if the Activity of the List Main APP Home Page is running
                if (!AppManager.checkActivityRunning(mContext, MainActivityHome.class)) {
                    //Start Activity of Home Pages
                    Intent homeIntent = new Intent(mContext, MainActivityHome.class);
                    startActivity(homeIntent);
                }
                AppManager.getInstance().finishActivity(this);
            } else {
                AppManager.getInstance().AppExit();
            }
        } else {
            AppManager.getInstance().AppExit();
        }
    }


    /**
     * Whether to open file to determine if Update is required
     */
    public boolean goutType() {
        try {
            // False is returned when the native call throws.
            return ApplicationStone.getInstance().getJNIMethodCall().isUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Initialize the control and bind events
    private void initControl() {
        try {
            // Head icon
            viewTopBack = findViewById(R.id.viewTopBack); // Top return button
            viewTopSave = findViewById(R.id.viewTopSave); // Save File Button
            viewTopUndo = findViewById(R.id.viewTopUndo); // Walk back button
            viewTopRedo = findViewById(R.id.viewTopRedo); // Forward button
            viewTopFitScreen = findViewById(R.id.viewTopFitScreen); // Zoom Out Bottom
            viewTopFullScreen = findViewById(R.id.viewTopFullScreen);//Global view of the top
            viewTopExitScreen = (ImageButton) findViewById(R.id.viewTopExitScreen);//Top exit full screen
            viewTopMenusShow = findViewById(R.id.viewTopMenusShow);//Top menu show

            viewTopBack.setOnClickListener(myClickTopBar);
            viewTopSave.setOnClickListener(myClickTopBar);
            viewTopUndo.setOnClickListener(myClickTopBar);
            viewTopRedo.setOnClickListener(myClickTopBar);
            viewTopFitScreen.setOnClickListener(myClickTopBar);//视图 缩放
            viewTopFullScreen.setOnClickListener(myClickTopBar);
            viewTopExitScreen.setOnClickListener(myClickTopBar);
            viewTopMenusShow.setOnClickListener(myClickTopBar);

            // Command input prompt message value && And distribute the command list of parts and other operations
            textViewTipsMessageValue = (TextView) findViewById(R.id.textViewTipsMessageValue);
            radioGroupCommandInputPanel_First = (RadioGroup) findViewById(R.id.radioGroupCommandInputPanel_First);
            radioGroupCommandInputPanel_Second = (RadioGroup) findViewById(R.id.radioGroupCommandInputPanel_Second);
            m_rb0_First = (RadioButton) radioGroupCommandInputPanel_First.getChildAt(0);
            m_rb0_Second = (RadioButton) radioGroupCommandInputPanel_Second.getChildAt(0);
            textViewTipsMessageValue.setVisibility(View.GONE);
            radioGroupCommandInputPanel_First.setVisibility(View.GONE);
            radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
            radioGroupCommandInputPanel_First.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SuppressLint("ResourceType")
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // RadioGroup reports -1 when clearCheck runs, which also happens at the end of
                    // this handler, so the guard keeps that second callback from running a
                    // command.
                    if (-1 < checkedId) {
                        try {
                            RadioButton rb = (RadioButton) group.findViewById(checkedId);
                            // Each button stores two tags. The tag keyed by the first group id
                            // holds a numeric command id, and the tag keyed by the second group id
                            // holds the event name that gets counted. A non-numeric command tag is
                            // caught here and skips the command.
                            int commandId = Integer.parseInt(rb.getTag(R.id.radioGroupCommandInputPanel_First).toString());
                            String erorrType = rb.getTag(R.id.radioGroupCommandInputPanel_Second).toString();
                            runCommandKeyWord(commandId);
                            countUMengMessage(erorrType);
                            comdEndDo();
                            // Clearing the check lets the same button fire again on the next tap.
                            group.clearCheck();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            radioGroupCommandInputPanel_Second.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SuppressLint("ResourceType")
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (-1 < checkedId) {
                        try {
                            // Same tag layout and handling as the first panel.
                            RadioButton rb = (RadioButton) group.findViewById(checkedId);
                            int commandId = Integer.parseInt(rb.getTag(R.id.radioGroupCommandInputPanel_First).toString());
                            String erorrType = rb.getTag(R.id.radioGroupCommandInputPanel_Second).toString();
                            runCommandKeyWord(commandId);
                            countUMengMessage(erorrType);
                            comdEndDo();
                            group.clearCheck();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            initBottomToolsBar();//底部工具栏
            initInputPanelView();
            // Message 448 is handled by handlerMain.
            handlerMain.sendEmptyMessage(448);//提示
            initQuickCommandView();//仅查看全局自定义快捷按钮
            initVipTipsView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Try to bind MyCADView to LinearLayoutDrawings
     */
    private void initMyCADView() {
        // instance must already be set before this runs, because both the view and the progress
        // dialog are built with it.
        m_MyCADView = new MyCADView(instance);
        LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutDrawings);
        ll.addView(m_MyCADView);
        ll.invalidate();
        // The progress views are created before showOpenMode, which may start loading the file
        // right away. showOpenMode also relies on the menu and top-bar views already being bound.
        initProgressView();
        showOpenMode();
    }

    /**
     * Initialize view progressBar
     */
    private void initProgressView() {
        try {
            layoutProgressBar = View.inflate(mContext, R.layout.cadmain_loading, null);
            progressDialog = new Dialog(instance, R.style.CADProgressDialog);//自定义dialog样式
            progressDialog.setContentView(layoutProgressBar);//设置布局
            // The loading dialog can't be dismissed with back, so it closes only when the code
            // closes it.
            progressDialog.setCancelable(false);//设置不能让它消失
            mRoundProgressBar = (CADRoundProgressView) layoutProgressBar.findViewById(R.id.roundProgressBarView);//圆形进度的视图
            progressBarClose = (Button) layoutProgressBar.findViewById(R.id.progressBarClose);//圆形进度的取消按钮

            mainPromptProgressLeft = (ImageView) layoutProgressBar.findViewById(R.id.main_prompt_progress0);//打开图形加载提示动画
            mainPromptProgressRight = (ImageView) layoutProgressBar.findViewById(R.id.main_prompt_progress1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private View cmdTableToolBoxItem = null;
    private static View cmdTableEditItemList = null;

    /**
     * 初始化所有快速命令的按钮事件
     */
    private void initBottomToolsBar() {
        // One try wraps every step. If a lookup or init throws, all steps after it are skipped,
        // their menus get no listeners, and the error is only printed.
        try {
            // 定制工具栏的构件进行实例化
            cmdTableMainMenus = findViewById(R.id.cmdTableMainMenus);
            // The draw and edit lists are static fields, so every instance of this activity writes
            // to the same two references.
            cmdTableDrawItemList = findViewById(R.id.cmdTableDrawItem);
            cmdTableEditItemList = findViewById(R.id.cmdTableEditItem);
            cmdTableToolBoxItem = findViewById(R.id.cmdTableToolBoxItem);
            cmdTableEditVipItem = findViewById(R.id.cmdTableEditVipItem);
            cmdTableLayer = findViewById(R.id.cmdTableLayerItem);
            cmdTableMeasure = findViewById(R.id.cmdTableMeasureItem);
            cmdTableDim = findViewById(R.id.cmdTableDimItem);
            cmdTableColorItem = findViewById(R.id.cmdTableColorItem);
            cmdTableView = findViewById(R.id.cmdTableView);
            cmdTableView3D = findViewById(R.id.cmdTableView3D);
            cmdTableLayoutItem = findViewById(R.id.cmdTableLayoutItem);
            cmdTableNote = findViewById(R.id.cmdTableNoteItem);

            // 主界面弹出的二级菜单
            initToolsMenus_Edit();
            // 初始化查看的Menus
            initToolsMenus_Look();
            // 初始化绘图的弹出菜单
            initToolsDraw();
            // 初始化VIP编辑的弹出菜单
            initToolsEditVIP();
            // 坐标标注
            initDimCoord();

            // 初始化测量的弹出菜单
            initToolsMeasure();
            // 初始化标注的弹出菜单
            initToolsDim();
            // 初始化颜色的弹出菜单
            initToolsColor();
            // 初始化编辑的弹出菜单
            initToolsEdit();
            // 2D/3D弹出到的菜单
            initTools2D_3D();
            // 检索结果
            initFindResultView();
            // 工具盒
            initToolsBox();
            // 图层菜单
            initLayerMenus();
            // 视图标签菜单
            initToolsViewTag();
            //便签菜单
            initNoteMenus();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * 主菜单按钮事件
     */
    private void initToolsMenus_Edit() {
        // findViewById returns null for an id not in the layout, so setOnClickListener throws and
        // the buttons after it get no listener.
        try {
            this.findViewById(R.id.imageButtonCmd_note).setOnClickListener(
                    myClickMenus_Edit);
            this.findViewById(R.id.imageButtonCmd_draw).setOnClickListener(
                    myClickMenus_Edit);
            this.findViewById(R.id.imageButtonCmd_edit_vip).setOnClickListener(
                    myClickMenus_Edit);
            this.findViewById(R.id.imageButtonCmd_layer).setOnClickListener(
                    myClickMenus_Edit);
            this.findViewById(R.id.imageButtonCmd_measure).setOnClickListener(
                    myClickMenus_Edit);
            this.findViewById(R.id.imageButtonCmd_Dim).setOnClickListener(
                    myClickMenus_Edit);
            this.findViewById(R.id.imageButtonCmd_color).setOnClickListener(
                    myClickMenus_Edit);
            this.findViewById(R.id.imageButtonCmd_ToolBox).setOnClickListener(
                    myClickMenus_Edit);
            this.findViewById(R.id.imageButtonCmd_layout).setOnClickListener(
                    myClickMenus_Edit);

            this.findViewById(R.id.imageButtonCmd_view3d_mode)
                    .setOnClickListener(myClickMenus_Edit);
            this.findViewById(R.id.imageButtonCmd_view3d_change)
                    .setOnClickListener(myClickMenus_Edit);

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Tool box entries are refreshed before the toggle so the panel follows the current feature
     * checks. The analytics event is sent on both open and close.
     */
    private void showToolsBox() {
        JNIMethodCall.setUmengDataAnalysis("CMD_TOOLBOX");
        hideToolsBoxCount();
        if (cmdTableToolBoxItem.getVisibility() == View.VISIBLE) {
            cmdTableToolBoxItem.setVisibility(View.GONE);
            // Closing a panel resets the down-point flag on the CAD view, as the layer panel does.
            m_MyCADView.setDowmPoint(false);
        } else {
            // Other panels are hidden first so only the tool box stays open.
            hideToolbar();
            cmdTableToolBoxItem.setVisibility(View.VISIBLE);
        }
    }

    private void initToolsDraw() {
        try {
            this.findViewById(R.id.buttonCmd_line).setOnClickListener(
                    myClickDraw);
            this.findViewById(R.id.buttonCmd_pline).setOnClickListener(
                    myClickDraw);
            this.findViewById(R.id.buttonCmd_circle).setOnClickListener(
                    myClickDraw);

            this.findViewById(R.id.buttonCmd_arc).setOnClickListener(
                    myClickDraw);
            this.findViewById(R.id.buttonCmd_rect).setOnClickListener(
                    myClickDraw);
            this.findViewById(R.id.buttonCmd_cloud).setOnClickListener(
                    myClickDraw);
            this.findViewById(R.id.buttonCmd_sketch).setOnClickListener(
                    myClickDraw);
            this.findViewById(R.id.buttonCmd_smartpen).setOnClickListener(
                    myClickDraw);
            this.findViewById(R.id.buttonCmd_text).setOnClickListener(
                    myClickDraw);
            this.findViewById(R.id.buttonCmd_comment).setOnClickListener(
                    myClickDraw);

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void initToolsBox() {
        try {
            this.findViewById(R.id.buttonCmd_find_replace).setOnClickListener(
                    myClickToolBox);
            this.findViewById(R.id.buttonCmd_Edit_vip_CoordMark)
                    .setOnClickListener(myClickToolBox);
            this.findViewById(R.id.buttonCmd_Edit_vip_BlockCount)
                    .setOnClickListener(myClickToolBox);
            this.findViewById(R.id.buttonCmd_View_Tag).setOnClickListener(
                    myClickToolBox);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void initLayerMenus() {
        try {
            this.findViewById(R.id.buttonCmd_Layer_list).setOnClickListener(
                    myClickLayerMenus);
            this.findViewById(R.id.buttonCmd_Layer_close).setOnClickListener(
                    myClickLayerMenus);
            this.findViewById(R.id.buttonCmd_Layer_close_other)
                    .setOnClickListener(myClickLayerMenus);
            this.findViewById(R.id.buttonCmd_Layer_previous)
                    .setOnClickListener(myClickLayerMenus);
            this.findViewById(R.id.buttonCmd_Layer_open_all)
                    .setOnClickListener(myClickLayerMenus);
            this.findViewById(R.id.buttonCmd_Layer_current).setOnClickListener(
                    myClickLayerMenus);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Toggles the layer panel. Closing clears the down-point flag and cancels the running command.
     * Opening hides other toolbars and re-runs the item checks on every opening.
     */
    private void showLayerMenus() {
        if (cmdTableLayer.getVisibility() == View.VISIBLE) {
            cmdTableLayer.setVisibility(View.GONE);
            m_MyCADView.setDowmPoint(false);
            // 取消当前命令
            runCommandKeyWordCancel();
        } else {
            // Unlike the tool box, the analytics event here is sent only when the panel opens.
            CAD_setUmengDataAnalysis("CALL_CMD_LAYER");
            hideToolbar();
            // OCF files skip the feature menu: CMD_LAYER is sent to the engine and the layer list
            // is shown in place of viewLayerMenus, with no per-item checks.
            if (isOcfFile) {
                ApplicationStone.getInstance().getJNIMethodCall()
                        .OnExecuteCommand("CMD_LAYER");
                CADFilesActivity.instance
                        .findViewById(R.id.listViewLayer).setVisibility(
                                View.VISIBLE);
                CADFilesActivity.instance.findViewById(
                        R.id.viewLayerMenus).setVisibility(View.GONE);
                cmdTableLayer.setVisibility(View.VISIBLE);
            } else {
                CADFilesActivity.instance
                        .findViewById(R.id.listViewLayer).setVisibility(
                                View.GONE);
                CADFilesActivity.instance.findViewById(
                        R.id.viewLayerMenus).setVisibility(View.VISIBLE);
                cmdTableLayer.setVisibility(View.VISIBLE);
                // Each item and its padding view are shown or hidden together, so spacing follows
                // visibility. The free icon replaces the VIP mark only while the item is allowed.
                if (checkFunctionPointShow("mcv_drawing_layer_layer_off")) {
                    findViewById(R.id.viewShowCmd_Layer_close).setVisibility(
                            View.VISIBLE);
                    findViewById(R.id.buttonCmd_Layer_close_padding)
                            .setVisibility(View.VISIBLE);
                    if (checkFunctionPointShowFree("mcv_drawing_layer_layer_off")) {
                        ImageView im = (ImageView) findViewById(R.id.imageViewLayerVip);
                        im.setImageResource(R.drawable.vip_icon_free);
                    }
                } else {
                    findViewById(R.id.viewShowCmd_Layer_close).setVisibility(
                            View.GONE);
                    findViewById(R.id.buttonCmd_Layer_close_padding)
                            .setVisibility(View.GONE);
                }
                if (checkFunctionPointShow("mcv_drawing_layer_off_other_layer")) {
                    findViewById(R.id.viewShowCmd_Layer_close_other)
                            .setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Layer_close_other_padding)
                            .setVisibility(View.VISIBLE);
                    if (checkFunctionPointShowFree("mcv_drawing_layer_off_other_layer")) {
                        ImageView im = (ImageView) findViewById(R.id.imageViewLayerCloseOtherVip);
                        im.setImageResource(R.drawable.vip_icon_free);
                    }
                } else {
                    findViewById(R.id.viewShowCmd_Layer_close_other)
                            .setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Layer_close_other_padding)
                            .setVisibility(View.GONE);
                }
                if (checkFunctionPointShow("mcv_drawing_layer_layer_previous")) {
                    findViewById(R.id.viewShowCmd_Layer_previous)
                            .setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Layer_previous_padding)
                            .setVisibility(View.VISIBLE);
                    if (checkFunctionPointShowFree("mcv_drawing_layer_layer_previous")) {
                        ImageView im = (ImageView) findViewById(R.id.imageViewLayerPreviousVip);
                        im.setImageResource(R.drawable.vip_icon_free);
                    }
                } else {
                    findViewById(R.id.viewShowCmd_Layer_previous).setVisibility(
                            View.GONE);
                    findViewById(R.id.buttonCmd_Layer_previous_padding)
                            .setVisibility(View.GONE);
                }
                if (checkFunctionPointShow("mcv_drawing_layer_turn_all_layer_on")) {
                    findViewById(R.id.viewShowCmd_Layer_open_all)
                            .setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Layer_open_all_padding)
                            .setVisibility(View.VISIBLE);
                    if (checkFunctionPointShowFree("mcv_drawing_layer_turn_all_layer_on")) {
                        ImageView im = (ImageView) findViewById(R.id.imageViewLayerOpenAllVip);
                        im.setImageResource(R.drawable.vip_icon_free);
                    }
                } else {
                    findViewById(R.id.viewShowCmd_Layer_open_all).setVisibility(
                            View.GONE);
                    findViewById(R.id.buttonCmd_Layer_open_all_padding)
                            .setVisibility(View.GONE);
                }
                if (checkFunctionPointShow("mcv_drawing_layer_make_layer_current")) {
                    // Even when the feature is allowed, open mode 0 hides make-current. The
                    // free-icon swap below still runs in that case.
                    if (intCurrentOpenModeValue == 0) {
                        findViewById(R.id.viewShowCmd_Layer_current)
                                .setVisibility(View.GONE);
                        findViewById(R.id.buttonCmd_Layer_current_padding)
                                .setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.viewShowCmd_Layer_current)
                                .setVisibility(View.VISIBLE);
                        findViewById(R.id.buttonCmd_Layer_current_padding)
                                .setVisibility(View.VISIBLE);
                    }
                    if (checkFunctionPointShowFree("mcv_drawing_layer_make_layer_current")) {
                        ImageView im = (ImageView) findViewById(R.id.imageViewLayerCurrentVip);
                        im.setImageResource(R.drawable.vip_icon_free);
                    }
                } else {
                    findViewById(R.id.viewShowCmd_Layer_current).setVisibility(
                            View.GONE);
                    findViewById(R.id.buttonCmd_Layer_current_padding)
                            .setVisibility(View.GONE);
                }
                // Runs after the feature checks above and overrides them: in 3D view, layer off,
                // off-other and make-current are always hidden, whatever checkFunctionPointShow
                // returned for them.
                if (m_MyCADView.use3dView) {
                    findViewById(R.id.viewShowCmd_Layer_close).setVisibility(
                            View.GONE);
                    findViewById(R.id.buttonCmd_Layer_close_padding)
                            .setVisibility(View.GONE);
                    findViewById(R.id.viewShowCmd_Layer_close_other)
                            .setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Layer_close_other_padding)
                            .setVisibility(View.GONE);
                    findViewById(R.id.viewShowCmd_Layer_current).setVisibility(
                            View.GONE);
                    findViewById(R.id.buttonCmd_Layer_current_padding)
                            .setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets visibility of the four tool box entries from the feature checks and returns how many
     * were hidden, 0 to 4. Example: find/replace and bookmark allowed, block count denied, coord
     * mark off gives 2.
     */
    private int hideToolsBoxCount() {
        int GoneCount = 0;
        if (checkFunctionPointShow("mcv_drawing_find_replace_text")) {
            findViewById(R.id.viewShowCmd_find_replace).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.buttonCmd_find_replace_padding).setVisibility(
                    View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_find_replace_text")) {
                ImageView im = (ImageView) findViewById(R.id.imageView_find_replace);
                im.setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            GoneCount += 1;
            findViewById(R.id.viewShowCmd_find_replace).setVisibility(
                    View.GONE);
            findViewById(R.id.buttonCmd_find_replace_padding).setVisibility(
                    View.GONE);
        }
        if (checkFunctionPointShow("mcv_drawing_block_number")) {
            findViewById(R.id.viewShowCmd_Edit_vip_BlockCount).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.buttonCmd_Edit_vip_block_padding).setVisibility(
                    View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_block_number")) {
                ImageView im = (ImageView) findViewById(R.id.imageView_Edit_vip_BlockCount);
                im.setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            GoneCount += 1;
            findViewById(R.id.viewShowCmd_Edit_vip_BlockCount).setVisibility(
                    View.GONE);
            findViewById(R.id.buttonCmd_Edit_vip_block_padding).setVisibility(
                    View.GONE);
        }
        // Coord mark needs a nonzero open mode and Chinese language, then checkChinaPoint decides.
        // A failed checkChinaPoint adds one, like the outer else, so each entry counts at most
        // once and the total never exceeds 4.
        if (intCurrentOpenModeValue != 0
                && checkLanguageChinese()) {
            findViewById(R.id.viewShowCmd_Edit_vip_CoordMark).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.buttonCmd_Edit_vip_coord_padding).setVisibility(
                    View.VISIBLE);
            if (!checkChinaPoint()) {
                GoneCount += 1;
                findViewById(R.id.viewShowCmd_Edit_vip_CoordMark).setVisibility(
                        View.GONE);
                findViewById(R.id.buttonCmd_Edit_vip_coord_padding)
                        .setVisibility(View.GONE);
            }
        } else {
            GoneCount += 1;
            findViewById(R.id.viewShowCmd_Edit_vip_CoordMark).setVisibility(
                    View.GONE);
            findViewById(R.id.buttonCmd_Edit_vip_coord_padding).setVisibility(
                    View.GONE);
        }
        if (checkFunctionPointShow("mcv_drawing_bookmark")) {
            findViewById(R.id.viewShowCmd_View_Tag).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_View_Tag_padding).setVisibility(
                    View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_bookmark")) {
                ImageView im = (ImageView) findViewById(R.id.viewVIPMark_Cmd_View_Tag);
                im.setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            GoneCount += 1;
            findViewById(R.id.viewShowCmd_View_Tag).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_View_Tag_padding).setVisibility(
                    View.GONE);
        }
        return GoneCount;
    }
    private View viewEditVipOffsetInput;

    /**
     * Needs layoutEditVIPPanelView to be inflated already; every view here is looked up inside it.
     */
    private void initDimCoord(){
        //标注坐标
        viewDimCoord = layoutEditVIPPanelView.findViewById(R.id.viewDimCoord);
        //标注坐标-点
        viewDimCoordPointShow = viewDimCoord.findViewById(R.id.viewDimCoordPointShow);
        //标注坐标-坐标
        viewDimCoordCoordShow = viewDimCoord.findViewById(R.id.viewDimCoordCoordShow);

        textViewInputMeasureX = (AutoResizeTextView)viewDimCoordPointShow.findViewById(R.id.textViewInputMeasureX);
        textViewInputMeasureY = (AutoResizeTextView)viewDimCoordPointShow.findViewById(R.id.textViewInputMeasureY);
        // The point view has no cancel action in this panel.
        viewDimCoordPointShow.findViewById(R.id.imageButtonInputPanel_Cancel).setVisibility(View.GONE);

        //标注坐标-设置
        viewDimCoordSetting = layoutEditVIPPanelView.findViewById(R.id.viewDimCoordSetting);
        //标注坐标(切换坐标系input显示)
        textViewDimCoordCoord = (TextView)layoutEditVIPPanelView.findViewById(R.id.textViewDimCoordCoord);
        viewEditVipOffsetInput = layoutEditVIPPanelView.findViewById(R.id.viewEditVipOffsetInput);
        //标注坐标-指定北向角角度
        editTextDimCoordAngle = (EditText)layoutEditVIPPanelView.findViewById(R.id.editTextDimCoordAngle);
        editTextDimCoordAngle.addTextChangedListener(new myEditVIPTextWatcher(editTextDimCoordAngle));
        editTextDimCoordAngle.setOnEditorActionListener(myEditVIPKeyActionListener);

        //标注坐标·show，查看方式设置（选择坐标系｜指定北向角）
        checkBoxDimCoordCoordSet = (CheckBox)layoutEditVIPPanelView.findViewById(R.id.checkBoxDimCoordCoordSet);
        checkBoxDimCoordCoordSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JNIMethodCall.setUmengDataAnalysis("CMD_LABEL_COORDINATE_SELECT_COORDINATE");
                // The settings container and viewDimCoordSetting are always shown or hidden
                // together so they cannot get out of step.
                if(viewDimCoordSetting.getVisibility()!=View.VISIBLE) {
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.VISIBLE);
                    viewDimCoordSetting.setVisibility(View.VISIBLE);

                }else{
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
                    viewDimCoordSetting.setVisibility(View.GONE);
                }
            }
        });

        //标注坐标-北向角角度输入
        editTextDimCoordAngle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JNIMethodCall.setUmengDataAnalysis("CMD_LABEL_COORDINATE_ANGLE_VALUE");
            }
        });

        //标注坐标-指定北向角点的取点设置
        imageButtonDimCoordAngleSet = (ImageButton)layoutEditVIPPanelView.findViewById(R.id.imageButtonDimCoordAngleSet);
        imageButtonDimCoordAngleSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JNIMethodCall.setUmengDataAnalysis("CMD_LABEL_COORDINATE_ANGLE_POINT");
                // The angle field and this button stay disabled while the native command picks the
                // north direction; showDimcoordShow enables them again.
                ViewHelperUtils.setViewEnabled(editTextDimCoordAngle,false);
                ViewHelperUtils.setViewEnabled(imageButtonDimCoordAngleSet,false);

                ApplicationStone.getInstance().getJNIMethodCall().OnDimCoordCmdNorthDirection();
            }
        });

        //标注坐标-坐标系列表
        listViewClassListDimCoord = (ListView)layoutEditVIPPanelView.findViewById(R.id.listViewClassListDimCoord);
        listViewClassListDimCoord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
                viewDimCoordSetting.setVisibility(View.GONE);

                // The index must be stored before the text, the checked state and the native call,
                // since all three read it.
                selectedIndexDimCoord = position;
                //显示当前标注坐标系
                textViewDimCoordCoord.setText(listDataShowDimCoord.get(selectedIndexDimCoord));
                //设置选中项
                listViewClassListDimCoord.setItemChecked(selectedIndexDimCoord,true);
                // Row icons are drawn from the list view's checked state, not from the data, so
                // rows must be redrawn after setItemChecked.
                mQuickAdapterDimCoord.replaceAll(listDataShowDimCoord);
                //选择标注坐标的坐标系
                ApplicationStone.getInstance().getJNIMethodCall().SetDimCoordCmdCoordinateSystem(selectedIndexDimCoord);
            }
        });
        // The adapter is built over listDataShowDimCoord and needs mContext to be set before
        // initDimCoord runs.
        listViewClassListDimCoord.setAdapter(mQuickAdapterDimCoord = new QuickAdapter<String>(mContext,R.layout.public_file_filter_item,listDataShowDimCoord) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setText(R.id.textViewValue, item);
                helper.setVisible(R.id.imageViewSelect,true);

                // This reads the check state set in the item click handler; without a redraw after
                // a change the old icon stays.
                if (listViewClassListDimCoord.isItemChecked(helper.getPosition())) {
                    helper.setImageResource(R.id.imageViewSelect, R.drawable.file_filter_sort_select_yes);
                }else{
                    helper.setImageResource(R.id.imageViewSelect, R.drawable.file_filter_sort_select_no);
                }
            }
        });

        // The panel starts hidden with settings closed and the checkbox unchecked;
        // showDimcoordShow sets the visible state.
        viewDimCoord.setVisibility(View.GONE);
        layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
        viewDimCoordSetting.setVisibility(View.GONE);
        checkBoxDimCoordCoordSet.setChecked(false);
    }

    private void showDimcoordShow(){
        // With no chosen coordinate system nothing is checked and the native side is not told.
        if(selectedIndexDimCoord >= 0) {
            //设置选中项
            listViewClassListDimCoord.setItemChecked(selectedIndexDimCoord,true);
            //选择标注坐标的坐标系
            ApplicationStone.getInstance().getJNIMethodCall().SetDimCoordCmdCoordinateSystem(selectedIndexDimCoord);
        }

        // Showing this panel hides the main menu, the quick commands and every other edit VIP
        // panel, so only one panel is visible at a time.
        layoutEditVIPPanelView.setVisibility(View.VISIBLE);
        cmdTableMainMenus.setVisibility(View.GONE);
        quickCommendRecyclerView.setVisibility(View.GONE);
        ViewHelperUtils.setViewEnabled(editTextDimCoordAngle,true);
        ViewHelperUtils.setViewEnabled(imageButtonDimCoordAngleSet,true);

        viewDimCoord.setVisibility(View.VISIBLE);
        viewDimCoordPointShow.setVisibility(View.GONE);
        viewDimCoordCoordShow.setVisibility(View.GONE);
        viewDimCoordSetting.setVisibility(View.GONE);

        viewEditVIPSettingTrim.setVisibility(View.GONE);
        viewEditVipTrimPanel.setVisibility(View.GONE);

        viewEditVIPSettingOffset.setVisibility(View.GONE);
        viewEditVipOffsetPanel.setVisibility(View.GONE);

        viewEditVIPSettingFillet.setVisibility(View.GONE);
        viewEditVipFilletPanel.setVisibility(View.GONE);

        viewEditVipChamferPanel.setVisibility(View.GONE);

        layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
        layoutEditVIPPanelView.findViewById(R.id.checkBoxInputPanel_EditVIP_Setting_Switch).setVisibility(View.GONE);
        checkBoxDimCoordCoordSet.setChecked(false);

        // false means the angle field text is rewritten from the stored value.
        loadDimCoordData(false);
    }

    private void loadDimCoordData(boolean isFirstStart) {
        if(selectedIndexDimCoord >= 0) {
            //显示当前标注坐标系
            textViewDimCoordCoord.setText(listDataShowDimCoord.get(selectedIndexDimCoord));
            //设置选中项
            listViewClassListDimCoord.setItemChecked(selectedIndexDimCoord,true);
            ApplicationStone.getInstance().getJNIMethodCall().SetDimCoordCmdCoordinateSystem(selectedIndexDimCoord);
        }

        // The text is in degrees and is converted to radians only for the native call.
        String angle = editTextDimCoordAngle.getText().toString().trim();//值为度
        // Stays 0 unless a valid angle is found; the native call below relies on that to choose
        // what to send.
        double scaleValue = 0;
        if(TextUtils.isEmpty(angle)){
            doubleDimCoordAngle = -1;
        }else{
            // A stored angle other than -1 takes precedence over the field text, which is then not
            // re-parsed.
            if(doubleDimCoordAngle != -1){
                scaleValue = InputPanelUtils.toRadians(InputPanelUtils.OdaNormalDegree(doubleDimCoordAngle));
                ViewHelperUtils.setEditTextColor(mContext,editTextDimCoordAngle,R.color.gstar_text_color_black);
            }else if(StringUtils.isDouble(angle) && ((angle.contains("-") && angle.startsWith("-")) || !angle.contains("-"))){
                doubleDimCoordAngle = InputPanelUtils.formatString2Double(angle);
                scaleValue = InputPanelUtils.toRadians(InputPanelUtils.OdaNormalDegree(doubleDimCoordAngle));
                ViewHelperUtils.setEditTextColor(mContext,editTextDimCoordAngle,R.color.gstar_text_color_black);
            }else{
                doubleDimCoordAngle = -1;
                ViewHelperUtils.setEditTextInputError(mContext,editTextDimCoordAngle);
            }

            // Except on first start, the field is rewritten from the stored value with 0 as the
            // second formatting argument, so the text follows doubleDimCoordAngle rather than what
            // was typed.
            if(!isFirstStart) {
                editTextDimCoordAngle.setText(InputPanelUtils.formatDouble2String(doubleDimCoordAngle, 0));
                ViewHelperUtils.setEditTextCursorToLast(editTextDimCoordAngle);
            }
            ViewHelperUtils.setEditTextCursorToLast(editTextDimCoordAngle);
        }

        // When the radian value is 0, the stored degree value is sent instead, so empty or
        // rejected input reaches the native side as -1.
        if(scaleValue == 0){
            scaleValue = doubleDimCoordAngle;
        }
        ApplicationStone.getInstance().getJNIMethodCall().SetDimCoordCmdNorthAngle(scaleValue);
    }


    //检查编辑VIP项的工具是否显示
    private void checkToolsEditVIPShow(){
        try {
            int cmdToolShowCount = 0;
            // Each tool and its padding view are shown or hidden together; a tool marked free also
            // gets the free icon, which is never set back here.
            if(checkFunctionPointShow("mcv_drawing_modify_trim")){
                findViewById(R.id.viewShowCmd_Edit_vip_trim).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Edit_vip_trim_padding).setVisibility(View.VISIBLE);
                cmdToolShowCount += 1;
                if(checkFunctionPointShowFree("mcv_drawing_modify_trim")){
                    ((ImageView)findViewById(R.id.imageView_Edit_vip_trim)).setImageResource(R.drawable.vip_icon_free);
                }
            }else{
                findViewById(R.id.viewShowCmd_Edit_vip_trim).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Edit_vip_trim_padding).setVisibility(View.GONE);
            }
            if(checkFunctionPointShow("mcv_drawing_modify_extend")){
                findViewById(R.id.viewShowCmd_Edit_vip_extend).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Edit_vip_extend_padding).setVisibility(View.VISIBLE);
                cmdToolShowCount += 1;
                if(checkFunctionPointShowFree("mcv_drawing_modify_extend")){
                    ((ImageView)findViewById(R.id.imageView_Edit_vip_extend)).setImageResource(R.drawable.vip_icon_free);
                }
            }else{
                findViewById(R.id.viewShowCmd_Edit_vip_extend).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Edit_vip_extend_padding).setVisibility(View.GONE);
            }
            if(checkFunctionPointShow("mcv_drawing_modify_offset")){
                findViewById(R.id.viewShowCmd_Edit_vip_offset).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Edit_vip_offset_padding).setVisibility(View.VISIBLE);
                cmdToolShowCount += 1;
                if(checkFunctionPointShowFree("mcv_drawing_modify_offset")){
                    ((ImageView)findViewById(R.id.imageView_Edit_vip_offset)).setImageResource(R.drawable.vip_icon_free);
                }
            }else{
                findViewById(R.id.viewShowCmd_Edit_vip_offset).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Edit_vip_offset_padding).setVisibility(View.GONE);
            }
            if(checkFunctionPointShow("mcv_drawing_modify_fillet")){
                findViewById(R.id.viewShowCmd_Edit_vip_fillet).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Edit_vip_fillet_padding).setVisibility(View.VISIBLE);
                cmdToolShowCount += 1;
                if(checkFunctionPointShowFree("mcv_drawing_modify_fillet")){
                    ((ImageView)findViewById(R.id.imageView_Edit_vip_fillet)).setImageResource(R.drawable.vip_icon_free);
                }
            }else{
                findViewById(R.id.viewShowCmd_Edit_vip_fillet).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Edit_vip_fillet_padding).setVisibility(View.GONE);
            }
            if(checkFunctionPointShow("mcv_drawing_modify_chamfer")){
                findViewById(R.id.viewShowCmd_Edit_vip_chamfer).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Edit_vip_chamfer_padding).setVisibility(View.VISIBLE);
                cmdToolShowCount += 1;
                if(checkFunctionPointShowFree("mcv_drawing_modify_chamfer")){
                    ((ImageView)findViewById(R.id.imageView_Edit_vip_chamfer)).setImageResource(R.drawable.vip_icon_free);
                }
            }else{
                findViewById(R.id.viewShowCmd_Edit_vip_chamfer).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Edit_vip_chamfer_padding).setVisibility(View.GONE);
            }

            //编辑VIP命令中是否显示命令，若为0，编辑VIP按钮也不显示
            if(cmdToolShowCount > 0) {
                findViewById(R.id.viewShowCmd_edit_vip).setVisibility(View.VISIBLE);
                findViewById(R.id.imageButtonCmd_edit_vip_padding).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.viewShowCmd_edit_vip).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_edit_vip_padding).setVisibility(View.GONE);
                // The tile layout is hidden too, so it cannot stay open after its button has gone.
                cmdTableEditVipItem.setVisibility(View.GONE);//防止编辑vip的item显示而编辑vip按钮隐藏的问题
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private View viewEditVIPPannel;

    private TextView textViewEditVipOffsetMode;
    private EditText editTextEditVipFilletRadius;
    private AutoResizeEditText editTextEditVipFilletRadius1;
    private AutoResizeEditText editTextEditVipFilletRadius2;
    private AutoResizeEditText editTextEditVipChamferDistance1_1;
    private AutoResizeEditText editTextEditVipChamferDistance1_2;
    private AutoResizeEditText editTextEditVipChamferDistance2_1;
    private AutoResizeEditText editTextEditVipChamferDistance2_2;
    private AutoResizeEditText editTextEditVipChamferAngle1_1;
    private AutoResizeEditText editTextEditVipChamferLength1_1;
    private AutoResizeEditText editTextEditVipChamferLength1_2;

    /**
     * Binds the panel views and listeners and resets every sub-panel to hidden. It must run after
     * the content view is set, since everything is looked up by id.
     */
    private void initToolsEditVIP() {
        try {
            checkToolsEditVIPShow();
            findViewById(R.id.buttonCmd_Edit_vip_trim).setOnClickListener(myClickEditVIP);
            findViewById(R.id.buttonCmd_Edit_vip_extend).setOnClickListener(myClickEditVIP);
            findViewById(R.id.buttonCmd_Edit_vip_offset).setOnClickListener(myClickEditVIP);
            findViewById(R.id.buttonCmd_Edit_vip_fillet).setOnClickListener(myClickEditVIP);
            findViewById(R.id.buttonCmd_Edit_vip_chamfer).setOnClickListener(myClickEditVIP);

            layoutEditVIPPanelView = findViewById(R.id.layoutEditVIPPanelView);
            // Sub-views are looked up inside the panel rather than the whole window, so ids are
            // resolved within this layout.
            viewEditVIPPannel = layoutEditVIPPanelView.findViewById(R.id.viewEditVIPPannel);

            //输入框键盘
            layoutEditVIPPanelView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (layoutEditVIPPanelView.getVisibility() == View.VISIBLE) {
                        InputKeyBoardTools.hideSoftInput(mContext, editTextEditVipOffsetDistance);
                    }
                    // An open settings view is closed first, and the touch is consumed by that
                    // alone. Unchecking the settings box fires its change listener, but only if
                    // the box was checked.
                    if (layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).getVisibility() == View.VISIBLE) {//可见
                        layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
                        checkBoxInputPanel_EditVIP_Setting.setChecked(false);
                        checkBoxDimCoordCoordSet.setChecked(false);
                        return true;
                    }
                    // A touch is passed on (false) only when there is neither a settings view nor
                    // a keyboard to dismiss.
                    if (isKeyboardVisible) {
                        InputKeyBoardTools.hideSoftInput(mContext, editTextEditVipOffsetDistance);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // The panel starts hidden. The touch listener above checks this visibility before
            // hiding the keyboard.
            layoutEditVIPPanelView.setVisibility(View.GONE);

            //命令设置
            checkBoxInputPanel_EditVIP_Setting = (CheckBox) layoutEditVIPPanelView.findViewById(R.id.checkBoxInputPanel_EditVIP_Setting);
            checkBoxInputPanel_EditVIP_Setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showOrHideVIPSettting(isChecked);
                }

            });

            viewEditVIPSettingTrim = layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingTrim);
            viewEditVipTrimPanel = layoutEditVIPPanelView.findViewById(R.id.viewEditVipTrimPanel);
            viewEditVIPSettingOffset = layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingOffset);
            viewEditVipOffsetPanel = layoutEditVIPPanelView.findViewById(R.id.viewEditVipOffsetPanel);
            viewEditVIPSettingFillet = layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingFillet);
            viewEditVipFilletPanel = layoutEditVIPPanelView.findViewById(R.id.viewEditVipFilletPanel);
            viewEditVipChamferPanel = layoutEditVIPPanelView.findViewById(R.id.viewEditVipChamferPanel);

            //初始化VIP
            viewEditVIPSettingTrim.setVisibility(View.GONE);
            viewEditVipTrimPanel.setVisibility(View.GONE);
            viewEditVIPSettingOffset.setVisibility(View.GONE);
            viewEditVipOffsetPanel.setVisibility(View.GONE);
            viewEditVIPSettingFillet.setVisibility(View.GONE);
            viewEditVipFilletPanel.setVisibility(View.GONE);
            viewEditVipChamferPanel.setVisibility(View.GONE);

            layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
            // If the box is already unchecked, no change event fires. In that case the GONE above
            // is what hides the settings view.
            checkBoxInputPanel_EditVIP_Setting.setChecked(false);

            //修剪
            textViewEditVipTrimMode = (TextView) layoutEditVIPPanelView.findViewById(R.id.textViewEditVipTrimMode);
            textViewEditVipTrimValue = (TextView) layoutEditVIPPanelView.findViewById(R.id.textViewEditVipTrimValue);
            imageViewEditVipTrimOK = (ImageView) layoutEditVIPPanelView.findViewById(R.id.imageViewEditVipTrimOK);
            imageViewEditVipTrimCancel = (ImageView) layoutEditVIPPanelView.findViewById(R.id.imageViewEditVipTrimCancel);
            imageViewEditVipTrimOK.setOnClickListener(myClickEditVIP);
            imageViewEditVipTrimCancel.setOnClickListener(myClickEditVIP);
			((RadioGroup) layoutEditVIPPanelView.findViewById(R.id.radioGroupModeTrim))
			.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The same panel serves trim (type 1) and extend (every other type). The
					// current type decides which mode flag, label and analytics event change,
					// while the native mode is set the same way for both.
					switch (checkedId) {
						case R.id.radioButtonModeTrim0:
                        ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(0);
						layoutEditVIPPanelView.findViewById(R.id.viewEditVipTrimPanel02).setVisibility(View.GONE);
                        if (intEditVIPType == 1){
                            boolEditVIPTrimMode = true;
                            textViewEditVipTrimMode.setText(R.string.cad_edit_vip_trim_mode_1);
                            JNIMethodCall.setUmengDataAnalysis("CMD_TRIM_QUICK_TRIM");
                        }else {
                            boolEditVIPExtendMode = true;
                            textViewEditVipTrimMode.setText(R.string.cad_edit_vip_extend_mode_1);
                            JNIMethodCall.setUmengDataAnalysis("CMD_EXTEND_QUICK_EXTEND");
                        }
						break;
						case R.id.radioButtonModeTrim1:
                        ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(1);
                        // The second trim panel is shown only in mode 1 and hidden again in mode
                        // 0.
                        layoutEditVIPPanelView.findViewById(R.id.viewEditVipTrimPanel02).setVisibility(View.VISIBLE);
                        if (intEditVIPType == 1) {
                            boolEditVIPTrimMode = false;
                            textViewEditVipTrimMode.setText(R.string.cad_edit_vip_trim_mode_2);
                            JNIMethodCall.setUmengDataAnalysis("CMD_TRIM_SELECT_EDGES");
                        } else {
                            boolEditVIPExtendMode = false;
                            textViewEditVipTrimMode.setText(R.string.cad_edit_vip_extend_mode_2);
                            JNIMethodCall.setUmengDataAnalysis("CMD_EXTEND_SELECT_EDGES");
                        }
						break;
						default:
						break;
					}
                    // Runs for every checked change, including ids matched by no case.
                    ViewHelperUtils.setTextViewColor(mContext,textViewEditVipTrimValue,R.color.gstar_text_color_black);
				}
			});

			((RadioGroup) layoutEditVIPPanelView.findViewById(R.id.radioGroupOptionsTrim))
			.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
						case R.id.radioButtonOptionsTrim0:
                            // The analytics event is logged only for trim, but EDGEMODE is written
                            // for trim and extend alike. Per the event names, option 0 means
                            // extend and writes 1.
                            if(intEditVIPType == 1)
						    JNIMethodCall.setUmengDataAnalysis("CMD_TRIM_EDGE_EXTENSION_MODE_EXTEND");
                            ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("EDGEMODE", 1);
						break;
						case R.id.radioButtonOptionsTrim1:
                            if(intEditVIPType == 1)
                            JNIMethodCall.setUmengDataAnalysis("CMD_TRIM_EDGE_EXTENSION_MODE_NO_EXTEND");
                            ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("EDGEMODE", 0);
						break;
                        default:
                        break;
					}
				}
			});

            //偏移
            textViewEditVipOffsetMode = (TextView) layoutEditVIPPanelView.findViewById(R.id.textViewEditVipOffsetMode);
            viewEditVipOffsetInput = layoutEditVIPPanelView.findViewById(R.id.viewEditVipOffsetInput);

            editTextEditVipOffsetDistance = (EditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipOffsetDistance);
            // Each field gets its own watcher instance bound to that field, while all fields share
            // the one editor-action listener.
            editTextEditVipOffsetDistance.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipOffsetDistance));
            editTextEditVipOffsetDistance.setOnEditorActionListener(myEditVIPKeyActionListener);

            editTextEditVipOffsetDistance1 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipOffsetDistance1);
            editTextEditVipOffsetDistance1.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipOffsetDistance1));
            editTextEditVipOffsetDistance1.setOnEditorActionListener(myEditVIPKeyActionListener);

            editTextEditVipOffsetDistance2 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipOffsetDistance2);
            editTextEditVipOffsetDistance2.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipOffsetDistance2));
            editTextEditVipOffsetDistance2.setOnEditorActionListener(myEditVIPKeyActionListener);

            imageButtonEditVipOffsetDistance = (ImageButton) layoutEditVIPPanelView.findViewById(R.id.imageButtonEditVipOffsetDistance);
            imageButtonEditVipOffsetDistance.setOnClickListener(myClickEditVIP);

            ((RadioGroup) layoutEditVIPPanelView.findViewById(R.id.radioGroupModeOffset))
			.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
						case R.id.radioButtonModeOffset0:
                            JNIMethodCall.setUmengDataAnalysis("CMD_OFFSET_SPECIFY_OFFSET_DISTANCE");
                            ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(0);
							textViewEditVipOffsetMode.setText(R.string.cad_edit_vip_offset_mode_1);
							viewEditVipOffsetInput.setVisibility(View.VISIBLE);
							boolEditVIPOffsetMode = true;
						break;
						case R.id.radioButtonModeOffset1:
                            JNIMethodCall.setUmengDataAnalysis("CMD_OFFSET_THROUGH_A_POINT");
                            ApplicationStone.getInstance().getJNIMethodCall().SetEditCmdMode(1);
							textViewEditVipOffsetMode.setText(R.string.cad_edit_vip_offset_mode_2);
							viewEditVipOffsetInput.setVisibility(View.GONE);

                            // Called only when switching to through-point mode, after the distance
                            // input has been hidden.
                            setEditVIP_View_YZ();

							boolEditVIPOffsetMode = false;
						break;
						default:
							break;
					}
				}
			});

            ((RadioGroup) layoutEditVIPPanelView.findViewById(R.id.radioGroupOptionsOffset))
			.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
						case R.id.radioButtonOptionsOffset0:
                            JNIMethodCall.setUmengDataAnalysis("CMD_OFFSET_LAYER_SOURCE");
							intEditVIPOffsetLayer = 0;
							// In SetOffsetCmdOptions, a first argument of 0 selects the layer
							// option, with a value of 0 for source and 1 for current. A first
							// argument of 1 selects the erase-source option below.
							ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdOptions(0, 0);
						break;
						case R.id.radioButtonOptionsOffset1:
                            JNIMethodCall.setUmengDataAnalysis("CMD_OFFSET_LAYER_CURRENT");
							intEditVIPOffsetLayer = 1;
							ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdOptions(0, 1);
						break;
						default:
							break;
					}
				}
			});

			((CheckBox) layoutEditVIPPanelView.findViewById(R.id.checkBoxSettingOffsetSource1))
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					boolEditVIPOffsetDelete = isChecked;
                    // Logged on every change, both when the box is checked and when it is
                    // unchecked.
                    JNIMethodCall.setUmengDataAnalysis("CMD_OFFSET_ERASE_SOURCE_OBJECT");
					if(boolEditVIPOffsetDelete){
						ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdOptions(1, 1);
					}else{
						ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdOptions(1, 0);
					}
				}
			});

            //倒圆角
            editTextEditVipFilletRadius = (EditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipFilletRadius);
            editTextEditVipFilletRadius1 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipFilletRadius1);
            editTextEditVipFilletRadius2 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipFilletRadius2);

            //切换
            layoutEditVIPPanelView.findViewById(R.id.imageButtonChamferPanelChange).setOnClickListener(myClickEditVIP);

            //倒直角
            editTextEditVipChamferDistance1 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferDistance1);
            editTextEditVipChamferDistance2 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferDistance2);
            editTextEditVipChamferDistance1_1 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferDistance1_1);
            editTextEditVipChamferDistance1_2 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferDistance1_2);
            editTextEditVipChamferDistance2_1 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferDistance2_1);
            editTextEditVipChamferDistance2_2 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferDistance2_2);

            editTextEditVipChamferAngle = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferAngle);
            editTextEditVipChamferLength = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferLength);
            editTextEditVipChamferAngle1_1 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferAngle1_1);
            editTextEditVipChamferLength1_1 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferLength1_1);
            editTextEditVipChamferLength1_2 = (AutoResizeEditText) layoutEditVIPPanelView.findViewById(R.id.editTextEditVipChamferLength1_2);

            editTextEditVipFilletRadius.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipFilletRadius));
            editTextEditVipFilletRadius1.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipFilletRadius1));
            editTextEditVipFilletRadius2.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipFilletRadius2));
            editTextEditVipFilletRadius.setOnEditorActionListener(myEditVIPKeyActionListener);
            editTextEditVipFilletRadius1.setOnEditorActionListener(myEditVIPKeyActionListener);
            editTextEditVipFilletRadius2.setOnEditorActionListener(myEditVIPKeyActionListener);

            editTextEditVipChamferDistance1.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferDistance1));
            editTextEditVipChamferDistance2.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferDistance2));
            editTextEditVipChamferDistance1.setOnEditorActionListener(myEditVIPKeyActionListener);
            editTextEditVipChamferDistance2.setOnEditorActionListener(myEditVIPKeyActionListener);

            editTextEditVipChamferDistance1_1.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferDistance1_1));
            editTextEditVipChamferDistance1_2.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferDistance1_2));
            editTextEditVipChamferDistance2_1.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferDistance2_1));
            editTextEditVipChamferDistance2_2.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferDistance2_2));
            editTextEditVipChamferDistance1_1.setOnEditorActionListener(myEditVIPKeyActionListener);
            editTextEditVipChamferDistance1_2.setOnEditorActionListener(myEditVIPKeyActionListener);
            editTextEditVipChamferDistance2_1.setOnEditorActionListener(myEditVIPKeyActionListener);
            editTextEditVipChamferDistance2_2.setOnEditorActionListener(myEditVIPKeyActionListener);

            editTextEditVipChamferAngle.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferAngle));
            editTextEditVipChamferLength.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferLength));
            editTextEditVipChamferAngle.setOnEditorActionListener(myEditVIPKeyActionListener);
            editTextEditVipChamferLength.setOnEditorActionListener(myEditVIPKeyActionListener);

            editTextEditVipChamferAngle1_1.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferAngle1_1));
            editTextEditVipChamferLength1_1.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferLength1_1));
            editTextEditVipChamferLength1_2.addTextChangedListener(new myEditVIPTextWatcher(editTextEditVipChamferLength1_2));
            editTextEditVipChamferAngle1_1.setOnEditorActionListener(myEditVIPKeyActionListener);
            editTextEditVipChamferLength1_1.setOnEditorActionListener(myEditVIPKeyActionListener);
            editTextEditVipChamferLength1_2.setOnEditorActionListener(myEditVIPKeyActionListener);

            //多段线
            checkBoxSettingFillet1 = (CheckBox) layoutEditVIPPanelView.findViewById(R.id.checkBoxSettingFillet1);
            checkBoxSettingFillet1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        boolEditVIPFilletPoly = 1;
                    }else{
                        boolEditVIPFilletPoly = 0;
                    }
                    // Type 4 writes the fillet copy of the flag and type 5 writes the chamfer
                    // copy, so each command remembers its own box states. Any other type updates
                    // only the shared value sent to native code.
                    switch (intEditVIPType) {
                        case 4:
                            checkBoxSettingFillet1_Fillet = isChecked;
                            JNIMethodCall.setUmengDataAnalysis("CMD_CHAMFER_SETTINGS_POLYLINE");
                          break;
                        case 5:
                            checkBoxSettingFillet1_Chamfer = isChecked;
                            JNIMethodCall.setUmengDataAnalysis("CMD_FILLET_SETTINGS_POLYLINE");
                        break;
                    }

                    // All three options go to SetChamferOptions together. Each listener therefore
                    // relies on the other two fields still holding the values last sent.
                    ApplicationStone.getInstance().getJNIMethodCall().SetChamferOptions(boolEditVIPFilletPoly, boolEditVIPFilletTrim, boolEditVIPFilletMultipe);
                }
            });
            checkBoxSettingFillet2 = (CheckBox) layoutEditVIPPanelView.findViewById(R.id.checkBoxSettingFillet2);
            checkBoxSettingFillet2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        boolEditVIPFilletTrim = 0;
                    }else{
                        boolEditVIPFilletTrim = 1;
                    }
                    switch (intEditVIPType) {
                        case 4:
                            checkBoxSettingFillet2_Fillet = isChecked;
                            JNIMethodCall.setUmengDataAnalysis("CMD_CHAMFER_SETTINGS_TRIM");
                        break;
                        case 5:
                            checkBoxSettingFillet2_Chamfer = isChecked;
                            JNIMethodCall.setUmengDataAnalysis("CMD_FILLET_SETTINGS_TRIM");
                        break;
                    }
                    ApplicationStone.getInstance().getJNIMethodCall().SetChamferOptions(boolEditVIPFilletPoly, boolEditVIPFilletTrim, boolEditVIPFilletMultipe);
                }
            });
            checkBoxSettingFillet3 = (CheckBox) layoutEditVIPPanelView.findViewById(R.id.checkBoxSettingFillet3);
            checkBoxSettingFillet3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        boolEditVIPFilletMultipe = 1;
                    }else{
                        boolEditVIPFilletMultipe = 0;
                    }
                    switch (intEditVIPType) {
                        case 4:
                            checkBoxSettingFillet3_Fillet = isChecked;
                            JNIMethodCall.setUmengDataAnalysis("CMD_CHAMFER_SETTINGS_MULTIPLE");
                        break;
                        case 5:
                            checkBoxSettingFillet3_Chamfer = isChecked;
                            JNIMethodCall.setUmengDataAnalysis("CMD_FILLET_SETTINGS_MULTIPLE");
                        break;
                    }
                    ApplicationStone.getInstance().getJNIMethodCall().SetChamferOptions(boolEditVIPFilletPoly, boolEditVIPFilletTrim, boolEditVIPFilletMultipe);
                }
            });
            // The listeners were attached after the layout set the box's initial state, so that
            // state never reached them. This brings the trim value and both per-command flags in
            // line with a box that starts checked.
            if(checkBoxSettingFillet2.isChecked()){
                boolEditVIPFilletTrim = 0;
                checkBoxSettingFillet2_Fillet = true;
                checkBoxSettingFillet2_Chamfer = true;
            }

            // 绘制前设置layoutEditVIPPanelView的尺寸
            layoutEditVIPPanelView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed before doing any work so the size is set only once, on the first
                    // draw, when the layout has measured the panel. Returning true lets that first
                    // frame draw.
                    layoutEditVIPPanelView.getViewTreeObserver().removeOnPreDrawListener(this);
                    setEditVIPPanelSize();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 编辑视图标签
    private CustomDialogEdit mCustomDialogEditViewTag;
    private View viewViewTagPannel;
    private EditText editTextViewTagName;
    private QuickAdapter<JNINotifyParamsModel> mQuickAdapterViewTag;
    private JNINotifyParamsModel mViewTagDataOld = null;
    private JNINotifyParamsModel mViewTagDataAddCurrent = null;
    /**
     * Only the tags whose space matches isModelSpace; this is the adapter's data, and its
     * positions are the ones shown.
     */
    private List<JNINotifyParamsModel> listDataShowViewTagShow = new ArrayList<JNINotifyParamsModel>();

    private void initToolsMeasure() {
        // Every measure button shares one listener. If a lookup throws, the buttons after it are
        // left without a listener, and the error is only printed.
        try {
            showToolsMeasure();
            findViewById(R.id.buttonCmd_Measure_lenth).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_area).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_coords).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_arc).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_entity).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_angle).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_scale).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_record).setOnClickListener(myClickMeasure);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEditVIPPanelSize() {
        ViewGroup.LayoutParams layoutParams = viewEditVIPPannel.getLayoutParams();
        if (null != layoutParams) {
            // Based on the shorter screen side, so rotation does not change the width; only the
            // width is set here.
            int reference = Math.min(DeviceUtils.getScreenSizeWidth(ApplicationStone.getInstance()),
                    DeviceUtils.getScreenSizeHeight(ApplicationStone.getInstance()));
            if (DeviceUtils.isTabletOrPad(ApplicationStone.getInstance())) {
                layoutParams.width = (int) (reference * InputPanelUtils.PANELSIZE_WIDTH_PAD);
            } else {
                layoutParams.width = (int) (reference * InputPanelUtils.PANELSIZE_WIDTH_PHONE);
            }
            viewEditVIPPannel.setLayoutParams(layoutParams);
        }
    }

    private void showOrHideVIPSettting(boolean isShow) {
        if (!isShow) {
            layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
            return;
        }
        layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.VISIBLE);
        // Types 1 and 2 show the trim settings, 3 the offset settings, and 4 and 5 the fillet
        // settings. Any other value hides all three while the container stays visible.
        if (intEditVIPType == 1 || intEditVIPType == 2) {
            viewEditVIPSettingTrim.setVisibility(View.VISIBLE);
            viewEditVIPSettingOffset.setVisibility(View.GONE);
            viewEditVIPSettingFillet.setVisibility(View.GONE);
        } else if (intEditVIPType == 3) {
            viewEditVIPSettingTrim.setVisibility(View.GONE);
            viewEditVIPSettingOffset.setVisibility(View.VISIBLE);
            viewEditVIPSettingFillet.setVisibility(View.GONE);
        } else if (intEditVIPType == 4 || intEditVIPType == 5) {
            viewEditVIPSettingTrim.setVisibility(View.GONE);
            viewEditVIPSettingOffset.setVisibility(View.GONE);
            viewEditVIPSettingFillet.setVisibility(View.VISIBLE);
        } else {
            viewEditVIPSettingTrim.setVisibility(View.GONE);
            viewEditVIPSettingOffset.setVisibility(View.GONE);
            viewEditVIPSettingFillet.setVisibility(View.GONE);
        }
    }

     /*视图标签*/

    private void initToolsViewTag() {
        try {
            layoutViewTagPanelView = findViewById(R.id.layoutViewTagPanelView);
            viewViewTagPannel = layoutViewTagPanelView.findViewById(R.id.viewViewTagPannel);
            viewViewTagMain = layoutViewTagPanelView.findViewById(R.id.viewViewTagMain);
            viewViewTagAdd = layoutViewTagPanelView.findViewById(R.id.viewViewTagAdd);
            editTextViewTagName = (EditText) layoutViewTagPanelView.findViewById(R.id.editTextViewTagName);
            editTextViewTagName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Send, Done, or an Enter key-down only close the keyboard; saving still needs
                    // the OK button. Returning true consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                        InputKeyBoardTools.hideSoftInput(mContext, editTextViewTagName);
                        return true;
                    }
                    return false;
                }
            });
            layoutViewTagPanelView.findViewById(R.id.buttonViewTagItemAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editTextViewTagName.setText("");
                    viewViewTagMain.setVisibility(View.GONE);
                    viewViewTagAdd.setVisibility(View.VISIBLE);
                    // 打开输入法
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            InputKeyBoardTools.showSoftInputMethod(mContext, editTextViewTagName);
                            ViewHelperUtils.setEditTextCursorToLast(editTextViewTagName);
                        }
                    }, 300);
                }
            });
            layoutViewTagPanelView.findViewById(R.id.imageButtonViewTagClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideViewTag();
                    // 键盘输入取消
                    runCommandInputPanelCancel();
                    // 关键字取消
                    runCommandKeyWordCancel();
                }
            });
            layoutViewTagPanelView.findViewById(R.id.buttonViewTagAddCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewViewTagMain.setVisibility(View.VISIBLE);
                    viewViewTagAdd.setVisibility(View.GONE);
                    InputKeyBoardTools.hideSoftInput(mContext, editTextViewTagName);
                }
            });
            layoutViewTagPanelView.findViewById(R.id.buttonViewTagAddOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only asks the engine for the current view data. The tag is saved in
                    // addViewTagDialog, which loadDataToViewTag calls when the data arrives while
                    // the add view is showing.
                    ApplicationStone.getInstance().getJNIMethodCall().GetViewTagCmdViewData();
                }
            });
            // Starts hidden, showing the tag list rather than the add form, with the "old" view
            // chosen.
            layoutViewTagPanelView.setVisibility(View.GONE);
            viewViewTagMain.setVisibility(View.VISIBLE);
            viewViewTagAdd.setVisibility(View.GONE);
            radioButtonViewTagOld = (RadioButton) layoutViewTagPanelView.findViewById(R.id.radioButtonViewTagOld);
            radioButtonViewTagOld.setChecked(true);
            radioButtonViewTagOld.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioButtonViewTagOld.setChecked(true);
                    // -1 marks no list row as chosen, meaning the view held in mViewTagDataOld is
                    // the active one.
                    selectedIndexViewTag = -1;
                    listViewViewTag.setItemChecked(selectedIndexViewTag, true);
                    ApplicationStone.getInstance().getJNIMethodCall().SetViewTagCmdViewData(mViewTagDataOld.getStrSpace(), mViewTagDataOld.getdOffsetX(), mViewTagDataOld.getdOffsetY(), mViewTagDataOld.getdScale());
                }
            });
            listViewViewTag = (ListView) layoutViewTagPanelView.findViewById(R.id.listViewViewTag);
            listViewViewTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    radioButtonViewTagOld.setChecked(false);
                    selectedIndexViewTag = position;
                    listViewViewTag.setItemChecked(selectedIndexViewTag, true);
                    // Indexes the shown list, not the full list, so the position matches what the
                    // user tapped.
                    mViewTagDataAddCurrent = listDataShowViewTagShow.get(selectedIndexViewTag);
                    ApplicationStone.getInstance().getJNIMethodCall().SetViewTagCmdViewData(mViewTagDataAddCurrent.getStrSpace(), mViewTagDataAddCurrent.getdOffsetX(), mViewTagDataAddCurrent.getdOffsetY(), mViewTagDataAddCurrent.getdScale());
                }
            });
            mQuickAdapterViewTag = new QuickAdapter<JNINotifyParamsModel>(mContext, R.layout.public_item_bookmark, listDataShowViewTagShow) {
                @Override
                protected void convert(BaseAdapterHelper helper, JNINotifyParamsModel item) {
                    // 视图标签名称
                    helper.setText(R.id.textViewValue, item.getViewTagName());
                    // 编辑
                    helper.setTag(R.id.imageViewTagEdit, helper.getPosition());
                    helper.getView(R.id.imageViewTagEdit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = Integer.parseInt(v.getTag().toString());
                            renameViewTagDialog(index);
                        }
                    });
                    // 删除
                    helper.setTag(R.id.imageViewTagDelete, helper.getPosition());
                    helper.getView(R.id.imageViewTagDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = Integer.parseInt(v.getTag().toString());
                            deleteViewTagDialog(index);
                        }
                    });
                }
            };
            listViewViewTag.setAdapter(mQuickAdapterViewTag);
            // 监听是否加载完成
            layoutViewTagPanelView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the panel is sized only once, before its first draw;
                    // returning true lets that draw go ahead.
                    layoutViewTagPanelView.getViewTreeObserver().removeOnPreDrawListener(this);
                    setViewTagPanelSize();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载视图标签数据
    private void loadViewTagData() {
        // The shown list is rebuilt on every load, so positions kept from before a reload, such as
        // selectedIndexViewTag, must be adjusted by the caller.
        listDataShowViewTagShow = new ArrayList<JNINotifyParamsModel>();
        if (null != listDataShowViewTag && listDataShowViewTag.size() > 0) {
            for (int i = 0, len = listDataShowViewTag.size(); i < len; i++) {
                JNINotifyParamsModel jniNotifyParamsModel_data = listDataShowViewTag.get(i);
                // 模型空间不一样加载不了
                if (jniNotifyParamsModel_data.isModelSpace() == isModelSpace) {
                    // 自定义参数为了找到listDataShowViewTag数据时查找使用的，两者互相转换
                    jniNotifyParamsModel_data.setIntCustom(i);
                    listDataShowViewTagShow.add(jniNotifyParamsModel_data);
                }
            }
        }
        mQuickAdapterViewTag.replaceAll(listDataShowViewTagShow);
    }

    // 添加视图标签
    private void addViewTagDialog() {
        try {
            String viewTagName = editTextViewTagName.getText().toString();
            if (TextUtils.isEmpty(viewTagName)) {
                ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_toolbox_view_tag_add_tips));
                return;
            }
            // Returns without saving until view data has arrived; the typed name is kept and the
            // add view stays open.
            if (null == mViewTagDataAddCurrent) {
                return;
            }
            checkBoxDimCoordCoordSet.setChecked(false);
            mViewTagDataAddCurrent.setViewTagName(viewTagName);// 视图标签名称
            mViewTagDataAddCurrent.setModelSpace(isModelSpace);// 是否模型空间
            // 保存
            AppSharedPreferences.getInstance().addCADViewTag(m_OpenFilePath_Current, mViewTagDataAddCurrent);
            listDataShowViewTag = AppSharedPreferences.getInstance().getCADViewTagList(m_OpenFilePath_Current);
            // 关闭
            InputKeyBoardTools.hideSoftInput(mContext, editTextViewTagName);
            viewViewTagMain.setVisibility(View.VISIBLE);
            viewViewTagAdd.setVisibility(View.GONE);
            // 重新加载数据
            loadViewTagData();
            // After saving, row 0 of the reloaded list is marked instead of the "old" radio
            // button. The pending data is then cleared, so later data while the main view shows is
            // not saved again.
            radioButtonViewTagOld.setChecked(false);
            // 定位
            selectedIndexViewTag = 0;
            listViewViewTag.setItemChecked(selectedIndexViewTag, true);
            mViewTagDataAddCurrent = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重命名视图标签
    private void renameViewTagDialog(final int index) {
        mViewTagDataAddCurrent = listDataShowViewTagShow.get(index);
        try {
            final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
            mCustomDialogEditViewTag = builder.setTitle(mContext.getResources().getString(R.string.rename)).setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String fileName = builder.getEditText().getText().toString().trim();
                    // The name is trimmed, and an empty name leaves the dialog open, because the
                    // method returns before dismiss.
                    if (TextUtils.isEmpty(fileName)) {
                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_cmd_measure_record_edit_tips));
                        return;
                    }
                    // 先更新
                    mViewTagDataAddCurrent.setViewTagName(fileName);// 视图标签名称
                    // intCustom holds this tag's index in the full list, set in loadViewTagData,
                    // so the renamed tag replaces its own entry there and not the entry at its
                    // shown position.
                    listDataShowViewTag.set(mViewTagDataAddCurrent.getIntCustom(), mViewTagDataAddCurrent);
                    AppSharedPreferences.getInstance().setCADViewTagList(m_OpenFilePath_Current, listDataShowViewTag);
                    // 重新加载数据
                    loadViewTagData();
                    // 关闭输入法
                    InputKeyBoardTools.hideSoftInput(mContext, builder.getEditText());
                    // The keyboard is hidden both through the dialog's edit text and through the
                    // activity, so it closes whichever window holds focus.
                    InputKeyBoardTools.hideSoftInput(instance);
                    dialog.dismiss();
                }
            }).setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    InputKeyBoardTools.hideSoftInput(mContext, builder.getEditText());
                    InputKeyBoardTools.hideSoftInput(instance);
                    dialog.dismiss();
                }
            }).create();
            // Pre-filled with the current name minus any extension, with the cursor at the end.
            builder.getEditText().setText(FileUtils.getFileNameNoExtension(mViewTagDataAddCurrent.getViewTagName()));
            ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
            mCustomDialogEditViewTag.showDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除视图标签
    private void deleteViewTagDialog(final int index) {
        try {
            String strTitle = mContext.getString(R.string.cad_cmd_toolbox_view_tag_delete);
            m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, strTitle, "", mContext.getString(R.string.ok), mContext.getString(R.string.cancel), true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener(View v, DialogInterface d, int confirmTag) {
                    // Rows carry their index in the full list in intCustom, so the shown position
                    // is mapped back before removing; removing by the shown position would drop
                    // the wrong tag whenever the other space's tags come first.
                    int i = listDataShowViewTagShow.get(index).getIntCustom();
                    listDataShowViewTag.remove(i);
                    // 保存重新数据
                    AppSharedPreferences.getInstance().setCADViewTagList(m_OpenFilePath_Current, listDataShowViewTag);
                    // Reloaded from storage after saving so the in-memory list matches what was
                    // stored.
                    listDataShowViewTag = AppSharedPreferences.getInstance().getCADViewTagList(m_OpenFilePath_Current);
                    // 重新加载数据
                    loadViewTagData();
                    // 定位
                    if (selectedIndexViewTag > index && selectedIndexViewTag > 0) {
                        radioButtonViewTagOld.setChecked(false);
                        selectedIndexViewTag--;
                        listViewViewTag.setItemChecked(selectedIndexViewTag, true);
                    } else if (selectedIndexViewTag == index) {
                        radioButtonViewTagOld.setChecked(false);
                        selectedIndexViewTag = -1;
                        listViewViewTag.setItemChecked(selectedIndexViewTag, true);
                    }
                }

                @Override
                public void dialogNegativeListener(View v, DialogInterface d, int confirmTag) {
                }// 取消
            });
            m_MikyouCommonDialog_Current.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载视图标签相关数据
    private void loadDataToViewTag(JNINotifyParamsModel jniNotifyParamsModel) {
        // 主界面
        if (viewViewTagMain.getVisibility() == View.VISIBLE) {
            mViewTagDataOld = jniNotifyParamsModel;
        }
        // 添加
        if (viewViewTagAdd.getVisibility() == View.VISIBLE) {
            mViewTagDataAddCurrent = jniNotifyParamsModel;
            addViewTagDialog();
        }
    }

    private void setViewTagPanelSize() {
        ViewGroup.LayoutParams layoutParams = viewViewTagPannel.getLayoutParams();
        if (null != layoutParams) {
            // Uses the shorter screen side, so the width stays the same in portrait and landscape.
            int reference = Math.min(DeviceUtils.getScreenSizeWidth(ApplicationStone.getInstance()), DeviceUtils.getScreenSizeHeight(ApplicationStone.getInstance()));
            int width = DeviceUtils.isTabletOrPad(ApplicationStone.getInstance()) ? (int) (reference * InputPanelUtils.PANELSIZE_WIDTH_PAD) : (int) (reference * InputPanelUtils.PANELSIZE_WIDTH_PHONE);
            layoutParams.width = width;
            // Height is two thirds of the width. With a shorter screen side of 1080 and a factor
            // of 0.5, the panel is 540 by 360.
            layoutParams.height = width * 2 / 3;
            viewViewTagPannel.setLayoutParams(layoutParams);
        }
    }
    public String strTipsMessageValue = "";


    /**
     * CAD 量测工具
     */
    private void showToolsMeasure() {
        // If any view lookup fails, the remaining groups are skipped while the groups already
        // processed keep their new visibility.
        try {

            // The feature check shows or hides the button and its padding spacer together. The
            // free check only swaps in the free icon and never restores the original icon.
            if (checkFunctionPointShow("mcv_drawing_measure_arc")) {
                findViewById(R.id.viewShowCmd_Measure_arc).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Measure_arc_padding).setVisibility(View.VISIBLE);
                if (checkFunctionPointShowFree("mcv_drawing_measure_arc")) {
                    ((ImageView) findViewById(R.id.imageView_Measure_arc)).setImageResource(R.drawable.vip_icon_free);
                }
            } else {
                findViewById(R.id.viewShowCmd_Measure_arc).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Measure_arc_padding).setVisibility(View.GONE);
            }

            if (checkFunctionPointShow("mcv_drawing_measure_entity")) {
                findViewById(R.id.viewShowCmd_Measure_entity).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Measure_entity_padding).setVisibility(View.VISIBLE);
                if (checkFunctionPointShowFree("mcv_drawing_measure_entity")) {
                    ((ImageView) findViewById(R.id.imageView_Measure_entity)).setImageResource(R.drawable.vip_icon_free);
                }
            } else {
                findViewById(R.id.viewShowCmd_Measure_entity).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Measure_entity_padding).setVisibility(View.GONE);
            }


            if (checkFunctionPointShow("mcv_drawing_measure_result")) {
                findViewById(R.id.viewShowCmd_Measure_record).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Measure_record_padding).setVisibility(View.VISIBLE);
                if (checkFunctionPointShowFree("mcv_drawing_measure_result")) {
                    ((ImageView) findViewById(R.id.imageView_Measure_record)).setImageResource(R.drawable.vip_icon_free);
                }
            } else {
                findViewById(R.id.viewShowCmd_Measure_record).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Measure_record_padding).setVisibility(View.GONE);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 检测并初始化标注工具HOME、VIP、FREE权限显示
     */
    private void initToolsDim() {
        try {

            // checkToolsDimShow catches its own exceptions, so the listeners below are attached
            // even if the visibility check fails.
            checkToolsDimShow();

            // All six dimension buttons share one listener, so it must tell them apart by view.
            findViewById(R.id.buttonCmd_Measure_dim_rotated).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_dim_aligned).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_dim_angle).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_dim_radius).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_dim_diameter).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_dim_arc).setOnClickListener(myClickMeasure);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测确认标注工具HOME、VIP、FREE权限显示
     */
    private void checkToolsDimShow() {
        try {
            // Counts how many dimension tools are permitted. Only zero versus non-zero matters, in
            // the final check below.
            int intStone_dim = 0;
            if (checkFunctionPointShow("mcv_drawing_dimension_linear")) {
                intStone_dim = intStone_dim + 1;
                findViewById(R.id.viewShowCmd_Measure_dim_rotated).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Measure_dim_rotated_padding).setVisibility(View.VISIBLE);
                if (checkFunctionPointShowFree("mcv_drawing_dimension_linear")) {
                    ((ImageView) findViewById(R.id.imageView_Measure_dim_rotated)).setImageResource(R.drawable.vip_icon_free);
                }
            } else {
                findViewById(R.id.viewShowCmd_Measure_dim_rotated).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Measure_dim_rotated_padding).setVisibility(View.GONE);
            }

            if (checkFunctionPointShow("mcv_drawing_dimension_aligned")) {
                intStone_dim = intStone_dim + 1;
                findViewById(R.id.viewShowCmd_Measure_dim_aligned).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Measure_dim_aligned_padding).setVisibility(View.VISIBLE);
                if (checkFunctionPointShowFree("mcv_drawing_dimension_aligned")) {
                    ((ImageView) findViewById(R.id.imageView_Measure_dim_aligned)).setImageResource(R.drawable.vip_icon_free);
                }
            } else {
                findViewById(R.id.viewShowCmd_Measure_dim_aligned).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Measure_dim_aligned_padding).setVisibility(View.GONE);
            }

            if (checkFunctionPointShow("mcv_drawing_dimension_angular")) {
                intStone_dim = intStone_dim + 1;
                findViewById(R.id.viewShowCmd_Measure_dim_angle).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Measure_dim_angle_padding).setVisibility(View.VISIBLE);
                if (checkFunctionPointShowFree("mcv_drawing_dimension_angular")) {
                    ((ImageView) findViewById(R.id.imageView_Measure_dim_angle)).setImageResource(R.drawable.vip_icon_free);
                }
            } else {
                findViewById(R.id.viewShowCmd_Measure_dim_angle).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Measure_dim_angle_padding).setVisibility(View.GONE);
            }

            if (checkFunctionPointShow("mcv_drawing_dimension_radius")) {
                intStone_dim = intStone_dim + 1;
                findViewById(R.id.viewShowCmd_Measure_dim_radius).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Measure_dim_radius_padding).setVisibility(View.VISIBLE);
                if (checkFunctionPointShowFree("mcv_drawing_dimension_radius")) {
                    ((ImageView) findViewById(R.id.imageView_Measure_dim_radius)).setImageResource(R.drawable.vip_icon_free);
                }
            } else {
                findViewById(R.id.viewShowCmd_Measure_dim_radius).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Measure_dim_radius_padding).setVisibility(View.GONE);
            }

            if (checkFunctionPointShow("mcv_drawing_dimension_diameter")) {
                intStone_dim = intStone_dim + 1;
                findViewById(R.id.viewShowCmd_Measure_dim_diameter).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Measure_dim_diameter_padding).setVisibility(View.VISIBLE);
                if (checkFunctionPointShowFree("mcv_drawing_dimension_diameter")) {
                    ((ImageView) findViewById(R.id.imageView_Measure_dim_diameter)).setImageResource(R.drawable.vip_icon_free);
                }
            } else {
                findViewById(R.id.viewShowCmd_Measure_dim_diameter).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Measure_dim_diameter_padding).setVisibility(View.GONE);
            }

            if (checkFunctionPointShow("mcv_drawing_dimension_arc")) {
                intStone_dim = intStone_dim + 1;
                findViewById(R.id.viewShowCmd_Measure_dim_arc).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonCmd_Measure_dim_arc_padding).setVisibility(View.VISIBLE);
                if (checkFunctionPointShowFree("mcv_drawing_dimension_arc")) {
                    ((ImageView) findViewById(R.id.imageView_Measure_dim_arc)).setImageResource(R.drawable.vip_icon_free);
                }
            } else {
                findViewById(R.id.viewShowCmd_Measure_dim_arc).setVisibility(View.GONE);
                findViewById(R.id.buttonCmd_Measure_dim_arc_padding).setVisibility(View.GONE);
            }

            // The dimension group is hidden when no dimension tool is permitted, when the open
            // mode is 0, or when an OCF file is open. Otherwise only the entry button and its
            // spacer are shown; the cmdTableDim panel itself is only ever hidden here, never
            // shown.
            if (intStone_dim == 0 || intCurrentOpenModeValue == 0 || isOcfFile ) {
                cmdTableDim.setVisibility(View.GONE);
                findViewById(R.id.viewShowCmd_Dim).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_Dim_padding).setVisibility(View.GONE);
            } else {
                findViewById(R.id.viewShowCmd_Dim).setVisibility(View.VISIBLE);
                findViewById(R.id.imageButtonCmd_Dim_padding).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 颜色工具处理
     */
    private void initToolsColor(){
        try{
            // All eight colour buttons share myClickColor.
            findViewById(R.id.buttonColor_red).setOnClickListener(myClickColor);
            findViewById(R.id.buttonColor_yellow).setOnClickListener(myClickColor);
            findViewById(R.id.buttonColor_green).setOnClickListener(myClickColor);
            findViewById(R.id.buttonColor_cyan).setOnClickListener(myClickColor);
            findViewById(R.id.buttonColor_blue).setOnClickListener(myClickColor);
            findViewById(R.id.buttonColor_purple).setOnClickListener(myClickColor);
            findViewById(R.id.buttonColor_white).setOnClickListener(myClickColor);
            findViewById(R.id.buttonColor_black).setOnClickListener(myClickColor);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 编辑工具事件处理
     */
    private void initToolsEdit(){
        try{
            // All seven edit buttons share myClickEdit.
            findViewById(R.id.buttonCmd_Edit_text).setOnClickListener(myClickEdit);
            findViewById(R.id.buttonCmd_Edit_erase).setOnClickListener(myClickEdit);
            findViewById(R.id.buttonCmd_Edit_copy).setOnClickListener(myClickEdit);
            findViewById(R.id.buttonCmd_Edit_move).setOnClickListener(myClickEdit);
            findViewById(R.id.buttonCmd_Edit_rotate).setOnClickListener(myClickEdit);
            findViewById(R.id.buttonCmd_Edit_mirror).setOnClickListener(myClickEdit);
            findViewById(R.id.buttonCmd_Edit_color).setOnClickListener(myClickEdit);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 视图模式处理
     */
    private void initTools2D_3D(){
        try {
            ((Button) findViewById(R.id.buttonView_2D)).setOnClickListener(myClickView3D);
            ((Button) findViewById(R.id.buttonView_3D)).setOnClickListener(myClickView3D);
            ((Button) findViewById(R.id.buttonView_3DReal)).setOnClickListener(myClickView3D);
            ((Button) findViewById(R.id.buttonView_3DHide)).setOnClickListener(myClickView3D);

            // The view-direction buttons share myClickView3D with the 2D/3D mode buttons above.
            findViewById(R.id.buttonView3D_back).setOnClickListener(myClickView3D);
            findViewById(R.id.buttonView3D_down).setOnClickListener(myClickView3D);
            findViewById(R.id.buttonView3D_en).setOnClickListener(myClickView3D);
            findViewById(R.id.buttonView3D_es).setOnClickListener(myClickView3D);
            findViewById(R.id.buttonView3D_front).setOnClickListener(myClickView3D);
            findViewById(R.id.buttonView3D_left).setOnClickListener(myClickView3D);
            findViewById(R.id.buttonView3D_right).setOnClickListener(myClickView3D);
            findViewById(R.id.buttonView3D_up).setOnClickListener(myClickView3D);
            findViewById(R.id.buttonView3D_wn).setOnClickListener(myClickView3D);
            findViewById(R.id.buttonView3D_ws).setOnClickListener(myClickView3D);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 执行：“历史”处理按钮
     */
    private void historyDone(boolean isSearch){
        // TextUtils.isEmpty treats null and "" alike, so the history screen opens only when there
        // is message text to pass under "HistoryMessage".
        if(!TextUtils.isEmpty(strTipsMessageValue)) {
            Intent intent = new Intent(mContext, AppHistoryActivity.class);
            intent.putExtra("HistoryMessage",strTipsMessageValue);
            startActivity(intent);
        } else {
            ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_history_nothing));
        }
    }

    /**
     * ShowMenus
     */
    private void menusShowDone(){
        // Toggles the top menu: tapping dismisses it while it is showing, and otherwise shows it
        // anchored to viewTopMenusShow.
        if(popupWindowTopMenus != null && popupWindowTopMenus.isShowing()){
            popupWindowTopMenus.dismiss();
        }else{
            showTopMenusPopupWindow(viewTopMenusShow);
        }
    }

    /**
     * 点击绘图区
     */
    public void clickCanvas(View view){
        // The view argument is not used; every canvas tap just hides the toolbar.
        hideToolbar();
    }

    /**
     * 隐藏底部功能条，用于点击绘图区域事件
     */
    public void hideToolbar() {
        try {

            // If a command is still executing when the canvas is tapped, the open file is flagged
            // as modified before the panels are hidden.
            if (ApplicationStone.getInstance().getJNIMethodCall().hasCommandExecutingNow()) {
                ApplicationStone.getInstance().setOutOpenFileIsModify(1);
            }

            // The running keyword command is cancelled only while the layer list is open or the
            // layout toolbar is showing. The down point is cleared before the cancel. This reads
            // the static instance, so it must be set; if it is null, the exception is caught and
            // none of the panels below are hidden.
            if ((cmdTableLayer.getVisibility() == View.VISIBLE && instance.findViewById(R.id.listViewLayer).getVisibility() == View.VISIBLE)
                    || cmdTableLayoutItem.getVisibility() == View.VISIBLE) {

                m_MyCADView.setDowmPoint(false);
                runCommandKeyWordCancel();
            }
            // Tapping the canvas always clears the help flag and hides every tool panel, whatever
            // was open.
            boolHelpSelf  = false;
            cmdTableDrawItemList.setVisibility(View.GONE);
            cmdTableToolBoxItem.setVisibility(View.GONE);
            cmdTableEditVipItem.setVisibility(View.GONE);
            cmdTableLayer.setVisibility(View.GONE);
            cmdTableMeasure.setVisibility(View.GONE);
            cmdTableDim.setVisibility(View.GONE);
            cmdTableColorItem.setVisibility(View.GONE);
            cmdTableView.setVisibility(View.GONE);
            cmdTableView3D.setVisibility(View.GONE);
            cmdTableLayoutItem.setVisibility(View.GONE);
            cmdTableNote.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the edit list keeps its layout space even when the
            // edit tools are not in their normal shown state.
            if(boolEditToosShow)cmdTableEditItemList.setVisibility(View.VISIBLE);
            else cmdTableEditItemList.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the help flag and stores the path before passing it to the help screen under the
     * "htmlpath" extra.
     */
    public void showHelpHtmlBySO(String htmlFile) {

        boolHelpSelf = false;
        strHelpUrl = htmlFile;

        Intent intent = new Intent(mContext, AppHelpActivity.class);
        intent.putExtra("htmlpath", strHelpUrl);
        startActivity(intent);


    }
    /**
     * Static, like the count below, so both are shared by every instance of this activity and
     * outlast a recreated activity in the same process.
     */
    private static int intFindResultPosition = -1;

    private View viewFindResultBar;

    /**
     * Counts raw touch events, not taps, and each EditText gets its own instance and counter.
     * Every second event (usually DOWN then UP) marks the keyboard as shown and hides the spacer
     * and move bar. Returning false still lets the EditText take focus and place the cursor.
     */
    class EditTestOnTouchListener implements View.OnTouchListener {
        int touch_flag = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touch_flag++;
            if (touch_flag == 2) {
                touch_flag = 0;
                boolKeyboardShown = true;
                layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.GONE);
                layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.GONE);
            }
            return false;
        }

    }

    /**
     * 初始化搜索框
     */
    private void initFindResultView() {
        try {
            layoutFindResultView = findViewById(R.id.layoutFindResultView);
            viewFindReplaceToolsBar = layoutFindResultView.findViewById(R.id.viewFindReplaceToolsBar);
            layoutFindResultView.findViewById(R.id.imageViewFindClose).setOnClickListener(myClickFindResult);
            editTextFindInputValue = (EditText) layoutFindResultView.findViewById(R.id.editTextFindInputValue);
            editTextFindInputValue.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing searches live with special = true, so the keyboard stays open. The
                    // flag skips the first change, which comes from the setText in showFindView
                    // restoring the saved query.
                    if (!boolFindFirst_NO_Search) {
                        getStartFindResult(true);
                    }
                    boolFindFirst_NO_Search = false;//一开始搜索框默认没有值，会调用onTextChanged，在这里加个判断
                    // The trimmed query is saved on every change, so showFindView can restore it
                    // next time, even after hideFindView.
                    AppSharedPreferences.getInstance().setCADFindInputValue(editTextFindInputValue.getText().toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear icon shows only for text that is not empty after trimming.
                    if (TextUtils.isEmpty(editTextFindInputValue.getText().toString().trim())) {
                        layoutFindResultView.findViewById(R.id.imageViewClearFindValue).setVisibility(View.GONE);
                    } else {
                        layoutFindResultView.findViewById(R.id.imageViewClearFindValue).setVisibility(View.VISIBLE);
                    }
                }
            });
            editTextFindInputValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 软键盘与搜索按钮绑定
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && intFindResultCount >= 0) {
                        InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);// 搜索了，就强制隐藏键盘
                        getStartFindResult(false);
                        return true;
                    }
                    return false;
                }
            });
            editTextFindInputValue.setOnTouchListener(new EditTestOnTouchListener());

            layoutFindResultView.findViewById(R.id.imageViewClearFindValue).setOnClickListener(myClickFindResult);
            layoutFindResultView.findViewById(R.id.imageViewFindValue).setOnClickListener(myClickFindResult);
            layoutFindResultView.findViewById(R.id.imageViewFindOption).setOnClickListener(myClickFindResult);
            editTextReplaceValue = (EditText) layoutFindResultView.findViewById(R.id.editTextReplaceValue);
            editTextReplaceValue.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                	if(TextUtils.isEmpty(editTextReplaceValue.getText().toString().trim())){
                		layoutFindResultView.findViewById(R.id.imageViewClearReplaceValue).setVisibility(View.GONE);
                	}else{
                		layoutFindResultView.findViewById(R.id.imageViewClearReplaceValue).setVisibility(View.VISIBLE);
                	}
                }
            });
            editTextReplaceValue.setOnTouchListener(new EditTestOnTouchListener());
            layoutFindResultView.findViewById(R.id.imageViewClearReplaceValue).setOnClickListener(myClickFindResult);
            layoutFindResultView.findViewById(R.id.imageViewReplaceSingle).setOnClickListener(myClickFindResult);
            layoutFindResultView.findViewById(R.id.imageViewReplaceAll).setOnClickListener(myClickFindResult);
            viewFindResultShow = layoutFindResultView.findViewById(R.id.viewFindResultShow);
            viewFindResultBar = layoutFindResultView.findViewById(R.id.viewFindResultBar);
            // 默认都先隐藏
            layoutFindResultView.setVisibility(View.GONE);
            viewFindResultShow.setVisibility(View.GONE);
            editTextFindInputValue.clearFocus();
            editTextReplaceValue.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示查找界面
     */
    private void showFindView() {
        // This must be reset before the setText below, or restoring the saved query would start a
        // search at once.
        boolFindFirst_NO_Search = true;
        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_FIND");
        layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.GONE);
        layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.GONE);
        layoutFindResultView.setVisibility(View.VISIBLE);
        layoutFindResultView.bringToFront();
        viewFindReplaceToolsBar.setVisibility(View.GONE);// 不显示查找结果中的查找与替换条
        // 在此首先需要判断上次的搜索磁界面是否有值，有就显示上次搜索的内容
        if (!TextUtils.isEmpty(AppSharedPreferences.getInstance().getCADFindInputValue())) {
            editTextFindInputValue.setText(AppSharedPreferences.getInstance().getCADFindInputValue());
            ViewHelperUtils.setEditTextCursorToLast(editTextFindInputValue);
        } else {
            editTextFindInputValue.setText("");
        }
        editTextFindInputValue.requestFocus();
        InputKeyBoardTools.showSoftInputMethod(mContext, editTextFindInputValue);

        layoutMenusNew.setVisibility(View.GONE);
        cmdTableMainMenus.setVisibility(View.GONE);
        quickCommendRecyclerView.setVisibility(View.GONE);
        findViewById(R.id.linearLayoutParentToolsBar).setVisibility(View.GONE);
        handlerMain.sendEmptyMessageDelayed(2222, 500);
    }

    /**
     * 隐藏查找查找界面
     */
    private void hideFindView() {
        // The find mode is left through the same command calls used elsewhere, before the find
        // panel is hidden.
        runCommandKeyWord(0);
        runCommandKeyWordCancel();
        // Nulled after dismiss, so the options popup is built again the next time it is opened.
        if (popupWindowFindSettings != null) {
            popupWindowFindSettings.dismiss();
            popupWindowFindSettings = null;
        }
        layoutFindResultView.setVisibility(View.GONE);
        // Only the replace text is cleared; the find text stays, and so does its saved copy.
        editTextReplaceValue.setText("");
        viewFindResultShow.setVisibility(View.GONE);
        // Mode 0 restores the new menu layout; any other mode restores the command table.
        // showFindView hides both.
        if (intCurrentOpenModeValue == 0) {
            layoutMenusNew.setVisibility(View.VISIBLE);
        } else {
            cmdTableMainMenus.setVisibility(View.VISIBLE);
        }
        showQuickCommend();
        findViewById(R.id.linearLayoutParentToolsBar).setVisibility(View.VISIBLE);
    }

    /**
     * 执行查找
     */
    private void getStartFindResult(boolean special) {
        String findValue = editTextFindInputValue.getText().toString().trim();
        getFindTypeIntValue();
        getFindOptionIntValue();
        // Replace paths set this back to false, so it tells whether the latest native action was a
        // find or a replace.
        boolStartFindResult = true;//只要触发了搜索，那么不管输入框有无内容都重置为true
        ApplicationStone.getInstance().getJNIMethodCall().OnFind(findValue, find_nType, find_nOptions, find_nRange);
        if (!TextUtils.isEmpty(findValue) && !special) {
            editTextFindInputValue.clearFocus();
            editTextReplaceValue.clearFocus();
            boolKeyboardShown = false;
            InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
            layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.VISIBLE);
            layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.VISIBLE);
        }
    }

    private void getFindReplaceSingle() {
        try {
            String replaceValue = editTextReplaceValue.getText().toString().trim();
            boolKeyboardShown = false;
            // 用来处理不点击查找按钮直接点击替换按钮的场景
            if (layoutFindResultView.findViewById(R.id.viewFindSpace).getVisibility() != View.VISIBLE) {
                InputKeyBoardTools.hideSoftInput(mContext, editTextReplaceValue);
                layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.VISIBLE);
                layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.VISIBLE);
                // The static position starts at -1 and is set to -1 by replace-all, so it is
                // clamped to the first match before use.
                if (intFindResultPosition < 0) {
                    intFindResultPosition = 0;
                }
                ApplicationStone.getInstance().getJNIMethodCall().SetFindIndex(intFindResultPosition);
            } else {
                InputKeyBoardTools.hideSoftInput(mContext, editTextReplaceValue);
                layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.VISIBLE);
                layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.VISIBLE);
                if (intFindResultPosition < 0) {
                    intFindResultPosition = 0;
                }
                // With no result list, or a position past its end, nothing happens and no toast is
                // shown.
                if (m_ListFindResultModels != null && m_ListFindResultModels.size() > intFindResultPosition) {
                    // 当前查找项已被替换
                    if (m_ListFindResultModels.get(intFindResultPosition).isbReplaced()) {
                        // An item that was already replaced is not replaced again. The native
                        // index moves to the next match if there is one; on the last match only
                        // the other tip is shown.
                        if (intFindResultPosition < intFindResultCount - 1) {
                            if (intFindResultPosition >= 0 && (intFindResultPosition + 1) < intFindResultCount) {
                                ApplicationStone.getInstance().getJNIMethodCall().SetFindIndex(intFindResultPosition + 1);
                            }
                            ToastUtils.showToastPublic(CADFilesActivity.instance.getString(R.string.drawing_find_replace_tips_failed3));
                        } else {
                            ToastUtils.showToastPublic(CADFilesActivity.instance.getString(R.string.drawing_find_replace_tips_failed4));
                        }
                    } else {
                        boolStartFindResult = false;
                        ApplicationStone.getInstance().getJNIMethodCall().OnReplace(replaceValue, intFindResultPosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部替换
     */
    private void getFindReplaceAll() {
        // The replacement text is read when the button is tapped, not when the dialog is
        // confirmed.
        final String strReplace = editTextReplaceValue.getText().toString().trim();
        m_MikyouCommonDialog_Current = new MikyouCommonDialog(
                mContext,
                mContext.getResources().getString(R.string.drawing_find_replace_tips_all),
                "",
                mContext.getResources().getString(R.string.ok),
                mContext.getResources().getString(R.string.cad_cancel),
                false);
        m_MikyouCommonDialog_Current.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {

            }

            @Override
            public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                boolKeyboardShown = false;
                InputKeyBoardTools.hideSoftInput(mContext, editTextReplaceValue);
                layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.VISIBLE);
                layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.VISIBLE);
                // -1 is the index this call passes for replace-all. It also resets the current
                // position, so the next single replace starts again at 0.
                intFindResultPosition = -1;
                boolStartFindResult = false;
                ApplicationStone.getInstance().getJNIMethodCall().OnReplace(strReplace, intFindResultPosition);
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }

    /**
     * 获取查找类型
     */
    private void getFindTypeIntValue() {
        find_nType = 0;
        // Only the last type box is tested; the other five are assumed to be created together with
        // it. Flags are added with +=, which equals a bitwise OR only while each constant is a
        // distinct bit and each is added once.
        if (checkBoxFindType5 != null) {
            if (checkBoxFindType0.isChecked()) {
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeAttribute.toInt();
            }
            if (checkBoxFindType1.isChecked()) {
                // One box covers two entity kinds, so both flags are added.
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeDim.toInt();
                find_nType += OCS_CMD_FIND_TYPE.KFindTypeMLeader.toInt();
            }
            if (checkBoxFindType2.isChecked()) {
                // Plain and multiline text share one box.
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeText.toInt();
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeMtext.toInt();
            }
            if (checkBoxFindType3.isChecked()) {
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeTable.toInt();
            }
            if (checkBoxFindType4.isChecked()) {
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeLinkExplain.toInt();
            }
            // 查找超链接
            if (checkBoxFindType5.isChecked()) {
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeLink.toInt();
            }
        } else {
            // 选项框尚未创建时查找全部类型
            find_nType = 255;
        }
    }

    /**
     * 获取查找选项
     */
    private void getFindOptionIntValue() {
        find_nOptions = 0;
        // As with the types, only the last option box is tested, and the eight options are summed
        // as separate bits.
        if (checkBoxFindOption7 != null) {
            if (checkBoxFindOption0.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionCase.toInt();
            }
            if (checkBoxFindOption1.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionWholeWorld.toInt();
            }
            if (checkBoxFindOption2.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionWildCards.toInt();
            }
            if (checkBoxFindOption3.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionExtend.toInt();
            }
            if (checkBoxFindOption4.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionBlock.toInt();
            }
            if (checkBoxFindOption5.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionFrozen.toInt();
            }
            if (checkBoxFindOption6.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionDiacritic.toInt();
            }
            if (checkBoxFindOption7.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionFullHalf.toInt();
            }
        } else {
            // 选项框尚未创建时使用默认选项
            find_nOptions = 112;
        }
    }
    private View viewFindResultShow;
    private int find_nType;
    private int find_nOptions;

    private CheckBox checkBoxFindReplace;

    private PopupWindowsCAD_ExportImage mPopupWindowsCAD_ExportImage = null;
    private PopupWindowsCAD_ExportPDF mPopupWindowsCAD_ExportPDF = null;

    /**
     * The popup and its checkboxes are built only on the first call. Later calls reuse them and
     * only refresh the replace section and the replace checkbox before showing. Any exception is
     * logged and the popup is not shown.
     */
    private void showFindSettingsPopupWindow(final View v) {
        try {
            if (popupWindowFindSettings == null) {
                popupWindow_FindSettings = View.inflate(mContext,
                        R.layout.cadmain_popupwindow_find_settings, null);
                popupWindowFindSettings = new PopupWindow(popupWindow_FindSettings);
                popupWindowFindSettings.setWidth(LayoutParams.WRAP_CONTENT);
                popupWindowFindSettings.setHeight(LayoutParams.WRAP_CONTENT);
                popupWindowFindSettings.setFocusable(true);
                popupWindowFindSettings.setTouchable(true);
                popupWindowFindSettings.setOutsideTouchable(false);
                // A non-null background lets the focusable popup be closed with the back key on
                // older platform versions.
                popupWindowFindSettings.setBackgroundDrawable(new BitmapDrawable());
                popupWindowFindSettings.setAnimationStyle(android.R.anim.fade_in);
                popupWindowFindSettings.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindowFindSettings.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                checkBoxFindReplace = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindReplace);
                checkBoxFindReplace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_REPLACE");
                        if (checkBoxFindReplace.isChecked()) {
                            viewFindReplaceToolsBar.setVisibility(View.VISIBLE);
                            // Search runs again only when there are no results yet or the result
                            // panel is hidden; otherwise the current results and button states are
                            // kept as they are.
                            if (m_ListFindResultModels == null || m_ListFindResultModels.size() < 1
                                    || instance.layoutFindResultView.findViewById(R.id.viewFindResultShow).getVisibility() != View.VISIBLE) {
                                InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
                                getStartFindResult(false);
                                // intFindResultCount is read right after
                                // getStartFindResult(false), so it must hold that search's count
                                // by then. The alpha change is only visual; setClickable is what
                                // actually turns the replace actions on or off.
                                if (intFindResultCount > 0) {
                                    ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceSingle), 1.0f);
                                    ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceAll), 1.0f);
                                    layoutFindResultView.findViewById(R.id.imageViewReplaceSingle).setClickable(true);
                                    layoutFindResultView.findViewById(R.id.imageViewReplaceAll).setClickable(true);
                                } else {
                                    ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceSingle), 0.4f);
                                    ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceAll), 0.4f);
                                    layoutFindResultView.findViewById(R.id.imageViewReplaceSingle).setClickable(false);
                                    layoutFindResultView.findViewById(R.id.imageViewReplaceAll).setClickable(false);
                                }
                            }
                        } else {
                            viewFindReplaceToolsBar.setVisibility(View.GONE);
                        }
                        // The popup closes after either branch, so each toggle needs a fresh open.
                        popupWindowFindSettings.dismiss();
                    }
                });
                checkBoxFindOption0 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption0);
                checkBoxFindOption1 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption1);
                checkBoxFindOption2 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption2);
                checkBoxFindOption3 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption3);
                checkBoxFindOption4 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption4);
                checkBoxFindOption5 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption5);
                checkBoxFindOption6 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption6);
                checkBoxFindOption7 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption7);
                checkBoxFindType0 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType0);
                checkBoxFindType1 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType1);
                checkBoxFindType2 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType2);
                checkBoxFindType3 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType3);
                checkBoxFindType4 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType4);
                checkBoxFindType5 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType5);
                // Every option and type checkbox shares one change handler.
                checkBoxFindOption0.setOnClickListener(onFindSettingChange);
                checkBoxFindOption1.setOnClickListener(onFindSettingChange);
                checkBoxFindOption2.setOnClickListener(onFindSettingChange);
                checkBoxFindOption3.setOnClickListener(onFindSettingChange);
                checkBoxFindOption4.setOnClickListener(onFindSettingChange);
                checkBoxFindOption5.setOnClickListener(onFindSettingChange);
                checkBoxFindOption6.setOnClickListener(onFindSettingChange);
                checkBoxFindOption7.setOnClickListener(onFindSettingChange);
                checkBoxFindType0.setOnClickListener(onFindSettingChange);
                checkBoxFindType1.setOnClickListener(onFindSettingChange);
                checkBoxFindType2.setOnClickListener(onFindSettingChange);
                checkBoxFindType3.setOnClickListener(onFindSettingChange);
                checkBoxFindType4.setOnClickListener(onFindSettingChange);
                checkBoxFindType5.setOnClickListener(onFindSettingChange);
            }
            // Open mode 0 hides the replace settings; any other value shows them.
            if (intCurrentOpenModeValue == 0) {
                popupWindow_FindSettings.findViewById(R.id.viewFindReplaceSetting).setVisibility(View.GONE);
            } else {
                popupWindow_FindSettings.findViewById(R.id.viewFindReplaceSetting).setVisibility(View.VISIBLE);
            }
            // The checkbox is re-synced from the toolbar on every show, so it reflects the
            // toolbar's current state rather than the last click.
            if (viewFindReplaceToolsBar.getVisibility() == View.VISIBLE) {
                checkBoxFindReplace.setChecked(true);
            } else {
                checkBoxFindReplace.setChecked(false);
            }
            // A tap on the popup's root view closes it. The listener is set again on each show,
            // replacing the previous one.
            popupWindow_FindSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindowFindSettings != null) {
                        popupWindowFindSettings.dismiss();
                    }
                }
            });
            popupWindowFindSettings.showAsDropDown(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is built on each call and replaces the stored one. The button handlers read the
     * field when clicked, so they dismiss whichever dialog is stored at that time.
     */
    private void showDialogForExport() {
        m_MikyouCommonDialog_Current = new MikyouCommonDialog(this, R.layout.dialog_custom_vertical_button, mContext.getString(R.string.cad_export_title), false);
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1)).setText(mContext.getString(R.string.cad_export_pdf));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                // Any earlier PDF export popup is closed and dropped before the engine command
                // runs.
                if (mPopupWindowsCAD_ExportPDF != null) {
                    mPopupWindowsCAD_ExportPDF.close();
                    mPopupWindowsCAD_ExportPDF = null;
                }
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_EXPORTPDF");
            }
        });
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2)).setText(mContext.getString(R.string.cad_export_image));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                // Any earlier image export popup is closed and dropped before the engine command
                // runs.
                if (mPopupWindowsCAD_ExportImage != null) {
                    mPopupWindowsCAD_ExportImage.close();
                    mPopupWindowsCAD_ExportImage = null;
                }
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_EXPORTIMAGE");
            }
        });
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3)).setText(mContext.getString(R.string.cancel));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }

    // 编辑命令面板-Begin-----------------------------------------------------------------------------------------------------------
    public void setTextEditShow(int intType) {
        try {
            switch (intType) {
                case 0:
                    findViewById(R.id.buttonCmd_Edit_text).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_erase).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_move).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_rotate).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_mirror).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_color).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_text_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_erase_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_move_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_rotate_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_mirror_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_color_padding).setVisibility(View.VISIBLE);
                    break;
                case 1:
                    findViewById(R.id.buttonCmd_Edit_text).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_erase).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_move).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_rotate).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_mirror).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_color).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_text_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_erase_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_move_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_rotate_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_mirror_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_color_padding).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    findViewById(R.id.buttonCmd_Edit_text).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_erase).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_move).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_rotate).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_mirror).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_color).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_text_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_erase_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_move_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_rotate_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_mirror_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_color_padding).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showcmdTableEditItem(boolean show) {
        try {
            boolEditToosShow = show;
            if (show) {
                cmdTableEditItemList.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the hidden panel keeps its layout space.
                cmdTableEditItemList.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four offset inputs are enabled whichever display mode is used.
     */
    private void showEditVIP_OffsetValue() {
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance, true);
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance1, true);
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance2, true);
        ViewHelperUtils.setViewEnabled(imageButtonEditVipOffsetDistance, true);
        if (booleanPannelTypeYZ) {
            // The value is written out at the drawing's LUPREC precision and parsed back, so the
            // sign test and the conversion below work on the value as it will be shown rather than
            // on the raw double.
            String text = InputPanelUtils.formatDouble2String(doubleEditVIPOffsetDistance, InputPanelUtils.getDrawingSystemValue("LUPREC"));
            double doubleValue = InputPanelUtils.formatString2Double(text);
            if (intPanelInch == 3) {
                EngineerData mEngineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(text));
                // The minus sign is added here in front of part 1 only; part 2 never gets a sign
                // of its own.
                if (doubleValue < 0) {
                    editTextEditVipOffsetDistance1.setText(String.format(Locale.ENGLISH, "-%s", InputPanelUtils.formatEngineerStringPart1(mEngineerData)));
                } else {
                    editTextEditVipOffsetDistance1.setText(String.format(Locale.ENGLISH, "%s", InputPanelUtils.formatEngineerStringPart1(mEngineerData)));
                }
                editTextEditVipOffsetDistance2.setText(String.format(Locale.ENGLISH, InputPanelUtils.formatEngineerStringPart2(mEngineerData)));
            } else if (intPanelInch == 4) {
                ArchData mArchData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(text));
                if (doubleValue < 0) {
                    editTextEditVipOffsetDistance1.setText(String.format(Locale.ENGLISH, "-%s", InputPanelUtils.formatInchStringPart1(mArchData)));
                } else {
                    editTextEditVipOffsetDistance1.setText(String.format(Locale.ENGLISH, "%s", InputPanelUtils.formatInchStringPart1(mArchData)));
                }
                editTextEditVipOffsetDistance2.setText(String.format(Locale.ENGLISH, InputPanelUtils.formatInchStringPart2(mArchData)));
            }
            // This runs in both inch modes. When intPanelInch is neither 3 nor 4, the two fields
            // keep their old text but are still enabled and the cursor still moves.
            ViewHelperUtils.setEditTextCursorToLastAll(editTextEditVipOffsetDistance2);
        } else {
            // Single-field mode: the value goes through the drawing formatter and the cursor moves
            // to the end of the text.
            editTextEditVipOffsetDistance.setText(InputPanelUtils.formatDouble2StringDrawing(doubleEditVIPOffsetDistance));
            ViewHelperUtils.setEditTextCursorToLast(editTextEditVipOffsetDistance);
        }
    }

    // 编辑命令面板-End------------------------------------------------------------------------------------------------------------

    /**
     * Writes doubleEditVIPFilletRadius into the fillet input. In two-field mode it is split into
     * two parts, and otherwise it fills one formatted field. The cursor is then placed at the end
     * of the last field written.
     */
    private void showEditVIP_FilletValue() {
        if (booleanPannelTypeYZ) {
            // In two-field mode, intPanelInch 3 uses the engineering split and 4 the architectural
            // split. Any other value leaves both fields unchanged but still moves the cursor.
            String value = InputPanelUtils.formatDouble2String(doubleEditVIPFilletRadius, InputPanelUtils.getDrawingSystemValue("LUPREC"));
            double v = InputPanelUtils.formatString2Double(value);

            // The radius is rounded to the LUPREC precision and parsed back into v. This makes the
            // sign test use the same rounded value the fields will show.
            if (intPanelInch == 3) {
                EngineerData engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(value));
                // The minus is written only in front of part one. Part two is always set without a
                // sign.
                if (v < 0) {
                    editTextEditVipFilletRadius1.setText(String.format(Locale.ENGLISH, "-%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
                } else {
                    editTextEditVipFilletRadius1.setText(String.format(Locale.ENGLISH, "%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
                }
                editTextEditVipFilletRadius2.setText(String.format(Locale.ENGLISH, InputPanelUtils.formatEngineerStringPart2(engineerData)));
            } else if (intPanelInch == 4) {
                ArchData archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(value));

                if (v < 0) {
                    editTextEditVipFilletRadius1.setText(String.format(Locale.ENGLISH, "-%s", InputPanelUtils.formatInchStringPart1(archData)));
                } else {
                    editTextEditVipFilletRadius1.setText(String.format(Locale.ENGLISH, "%s", InputPanelUtils.formatInchStringPart1(archData)));
                }
                editTextEditVipFilletRadius2.setText(String.format(Locale.ENGLISH, InputPanelUtils.formatInchStringPart2(archData)));
            }
            // In two-field mode, the cursor goes to the end of part two.
            ViewHelperUtils.setEditTextCursorToLastAll(editTextEditVipFilletRadius2);
        } else {
            editTextEditVipFilletRadius.setText(InputPanelUtils.formatDouble2StringDrawing(doubleEditVIPFilletRadius));
            ViewHelperUtils.setEditTextCursorToLast(editTextEditVipFilletRadius);
        }
    }

    /**
     * Reads the offset distance as text. Returns "" when a two-field part is empty or invalid, and
     * a LUPREC-formatted number otherwise. In single-field mode it returns the raw trimmed text.
     */
    private String setEditVIP_OffsetValue() {
        double valueDouble;
        if (booleanPannelTypeYZ) {
            if (intPanelInch == 3) {
                EngineerData engineerData = new EngineerData();
                // Parts are checked in order, and the first empty or unparsable part ends the read
                // with "". A part that fails to parse turns red, and a part that parses gets its
                // normal color back. If part one fails, part two is never parsed, so its color
                // stays as it was.
                if (editTextEditVipOffsetDistance1 != null && !TextUtils.isEmpty(editTextEditVipOffsetDistance1.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart1(editTextEditVipOffsetDistance1.getText().toString(), engineerData)) {
                        editTextEditVipOffsetDistance1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipOffsetDistance1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    // An empty part is not read as zero. The method returns "", so the caller gets
                    // no value until both parts hold text.
                    engineerData.mrFeet = 0;
                    return "";
                }

                if (editTextEditVipOffsetDistance2 != null && !TextUtils.isEmpty(editTextEditVipOffsetDistance2.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart2(editTextEditVipOffsetDistance2.getText().toString(), engineerData)) {
                        editTextEditVipOffsetDistance2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipOffsetDistance2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrInch = 0;
                    return "";
                }

                // Conversion runs only after both parts have parsed into engineerData. Feet and
                // inch are passed as they were filled by the two parse calls.
                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerData.mrFeet, engineerData.mrInch);
                // The sign comes only from the first field's text. A "-" anywhere in it negates
                // the converted total, and the second field's text is never checked for a sign
                // here. The fillet and chamfer readers follow the same rule, and
                // showEditVIP_FilletValue writes the sign only in front of part one to match.
                if (editTextEditVipOffsetDistance1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else if (intPanelInch == 4) {
                ArchData archData = new ArchData();

                if (editTextEditVipOffsetDistance1 != null && !TextUtils.isEmpty(editTextEditVipOffsetDistance1.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart1(editTextEditVipOffsetDistance1.getText().toString(), archData)) {
                        editTextEditVipOffsetDistance1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipOffsetDistance1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrFeet = 0.0;
                    return "";
                }

                if (editTextEditVipOffsetDistance2 != null && !TextUtils.isEmpty(editTextEditVipOffsetDistance2.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart2(editTextEditVipOffsetDistance2.getText().toString(), archData)) {
                        editTextEditVipOffsetDistance2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipOffsetDistance2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrInch = 0.0;
                    return "";
                }

                // The architectural form also passes the mrNume and mnDeno fields, as left by the
                // two parse calls on archData.
                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet, archData.mrInch, archData.mrNume, archData.mnDeno);
                if (editTextEditVipOffsetDistance1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else {
                // In two-field mode, any intPanelInch other than 3 or 4 yields zero. That zero is
                // formatted and returned as a value, not as "".
                valueDouble = 0;
            }
            // Two-field results are reformatted to the LUPREC precision. The single-field path
            // below returns the trimmed text as typed, with no parsing, validation or rounding.
            return InputPanelUtils.formatDouble2String(valueDouble, InputPanelUtils.getDrawingSystemValue("LUPREC"));
        }
        return editTextEditVipOffsetDistance.getText().toString().trim();
    }

    /**
     * Reads the fillet radius by the same rules as setEditVIP_OffsetValue, using the fillet
     * fields.
     */
    private String setEditVIP_FilletValue() {
        double valueDouble;
        if (booleanPannelTypeYZ) {
            if (intPanelInch == 3) {
                EngineerData engineerData = new EngineerData();

                if (editTextEditVipFilletRadius1 != null && !TextUtils.isEmpty(editTextEditVipFilletRadius1.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart1(editTextEditVipFilletRadius1.getText().toString(), engineerData)) {
                        editTextEditVipFilletRadius1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipFilletRadius1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrFeet = 0;
                    return "";
                }

                if (editTextEditVipFilletRadius2 != null && !TextUtils.isEmpty(editTextEditVipFilletRadius2.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart2(editTextEditVipFilletRadius2.getText().toString(), engineerData)) {
                        editTextEditVipFilletRadius2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipFilletRadius2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrInch = 0;
                    return "";
                }

                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerData.mrFeet, engineerData.mrInch);
                if (editTextEditVipFilletRadius1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else if (intPanelInch == 4) {
                ArchData archData = new ArchData();

                if (editTextEditVipFilletRadius1 != null && !TextUtils.isEmpty(editTextEditVipFilletRadius1.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart1(editTextEditVipFilletRadius1.getText().toString(), archData)) {
                        editTextEditVipFilletRadius1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipFilletRadius1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrFeet = 0.0;
                    return "";
                }

                if (editTextEditVipFilletRadius2 != null && !TextUtils.isEmpty(editTextEditVipFilletRadius2.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart2(editTextEditVipFilletRadius2.getText().toString(), archData)) {
                        editTextEditVipFilletRadius2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipFilletRadius2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrInch = 0.0;
                    return "";
                }

                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet, archData.mrInch, archData.mrNume, archData.mnDeno);
                if (editTextEditVipFilletRadius1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else {
                valueDouble = 0;
            }
            return InputPanelUtils.formatDouble2String(valueDouble, InputPanelUtils.getDrawingSystemValue("LUPREC"));
        }
        return editTextEditVipFilletRadius.getText().toString().trim();
    }


    /**
     * Switches between the two-field and single-field views for the current edit type. Call it
     * again after booleanPannelTypeYZ, intEditVIPType or intEditVIPChamferType changes.
     */
    private void setEditVIP_View_YZ() {
        // The offset widgets are re-enabled on every call, in either mode, before any visibility
        // is switched.
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance, true);
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance1, true);
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance2, true);
        ViewHelperUtils.setViewEnabled(imageButtonEditVipOffsetDistance, true);

        // Only the views of the current intEditVIPType are toggled: 3 for offset, 4 for fillet, 5
        // for chamfer. Views of other types keep their previous visibility, so a later change of
        // type needs another call.
        if (booleanPannelTypeYZ) {
            switch (intEditVIPType) {
                case 3:
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVipOffset_YZ).setVisibility(View.VISIBLE);
                    layoutEditVIPPanelView.findViewById(R.id.editTextEditVipOffsetDistance).setVisibility(View.GONE);
                    break;
                case 4:
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVipFillet_YZ).setVisibility(View.VISIBLE);
                    layoutEditVIPPanelView.findViewById(R.id.editTextEditVipFilletRadius).setVisibility(View.GONE);
                    break;
                case 5:
                    // Chamfer type 0 shows the distance panels, and any other value shows the
                    // angle panels. In each branch exactly one of the four panels is left visible.
                    if (0 == intEditVIPChamferType) {
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE_YZ).setVisibility(View.VISIBLE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE_YZ).setVisibility(View.GONE);
                    } else {
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE_YZ).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE_YZ).setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (intEditVIPType) {
                case 3:
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVipOffset_YZ).setVisibility(View.GONE);
                    layoutEditVIPPanelView.findViewById(R.id.editTextEditVipOffsetDistance).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVipFillet_YZ).setVisibility(View.GONE);
                    layoutEditVIPPanelView.findViewById(R.id.editTextEditVipFilletRadius).setVisibility(View.VISIBLE);
                    break;
                case 5:
                    if (0 == intEditVIPChamferType) {
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE).setVisibility(View.VISIBLE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE_YZ).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE_YZ).setVisibility(View.GONE);
                    } else {
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE_YZ).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE).setVisibility(View.VISIBLE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE_YZ).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // viewEdit: 1 = first distance, 2 = second distance, 3 = length, 4 = angle
    private String setEditVIP_ChamferValue(int viewEdit) {
        double valueDouble;
        AutoResizeEditText editViewPart1 = null;
        AutoResizeEditText editViewPart2 = null;

        // In two-field mode, the chosen pair of fields is parsed by the same rules as
        // setEditVIP_OffsetValue. Only the widgets differ per viewEdit.
        if (booleanPannelTypeYZ) {
            switch (viewEdit) {
                case 1:
                    editViewPart1 = editTextEditVipChamferDistance1_1;
                    editViewPart2 = editTextEditVipChamferDistance1_2;
                    break;
                case 2:
                    editViewPart1 = editTextEditVipChamferDistance2_1;
                    editViewPart2 = editTextEditVipChamferDistance2_2;
                    break;
                case 3:
                    editViewPart1 = editTextEditVipChamferLength1_1;
                    editViewPart2 = editTextEditVipChamferLength1_2;
                    break;
                // The angle is returned trimmed, exactly as typed in its single field. It is not
                // split into two parts, converted, or reformatted to LUPREC.
                case 4:
                    return editTextEditVipChamferAngle1_1.getText().toString().trim();
                // An unknown viewEdit returns "" before any field is read or recolored.
                default:
                    return "";
            }

            if (intPanelInch == 3) {
                EngineerData engineerData = new EngineerData();
                if (editViewPart1 != null && !TextUtils.isEmpty(editViewPart1.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart1(editViewPart1.getText().toString(), engineerData)) {
                        editViewPart1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editViewPart1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrFeet = 0;
                    return "";
                }

                if (editViewPart2 != null && !TextUtils.isEmpty(editViewPart2.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart2(editViewPart2.getText().toString(), engineerData)) {
                        editViewPart2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editViewPart2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrInch = 0;
                    return "";
                }

                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerData.mrFeet, engineerData.mrInch);
                // editViewPart1 cannot be null here, because the empty-or-null case already
                // returned.
                if (editViewPart1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else if (intPanelInch == 4) {
                ArchData archData = new ArchData();
                if (editViewPart1 != null && !TextUtils.isEmpty(editViewPart1.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart1(editViewPart1.getText().toString(), archData)) {
                        editViewPart1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editViewPart1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrFeet = 0;
                    return "";
                }

                if (editViewPart2 != null && !TextUtils.isEmpty(editViewPart2.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart2(editViewPart2.getText().toString(), archData)) {
                        editViewPart2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editViewPart2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrInch = 0;
                    return "";
                }

                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet, archData.mrInch, archData.mrNume, archData.mnDeno);
                if (editViewPart1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else {
                valueDouble = 0;
            }
            return InputPanelUtils.formatDouble2String(valueDouble, InputPanelUtils.getDrawingSystemValue("LUPREC"));
        }

        // In single-field mode, each value is returned trimmed and unvalidated. An unknown
        // viewEdit falls through to "".
        switch (viewEdit) {
            case 1:
                return editTextEditVipChamferDistance1.getText().toString().trim();
            case 2:
                return editTextEditVipChamferDistance2.getText().toString().trim();
            case 3:
                return editTextEditVipChamferLength.getText().toString().trim();
            case 4:
                return editTextEditVipChamferAngle.getText().toString().trim();
        }
        return "";
    }
	private PopupWindowsCADMeasureScale mPopupWindowsCADMeasureScale;
	private CustomDialogEditMeasureScale mCustomDialogEditMeasureScale;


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

    /**
     * Order matters: the first branch sets the base visibility, and each later block only hides
     * items, so any later check overrides it. Calling showQuickCommend() last means it sees the
     * final state.
     */
    private void showViewType2D_3D() {
        try {
            // The 3D layout is used only for a 3D drawing in model space. A 3D drawing viewed
            // outside model space gets the 2D toolbar.
            if (is3DDwgNow() && isModelSpace) {
                m_MyCADView.setSingleMove(false);
                // Any mode value other than 0 takes the edit-mode toolbar, not just 1.
                if (intCurrentOpenModeValue == 0) {
                    findViewById(R.id.imageButtonCmd_new_measure).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_new_measure_padding).setVisibility(View.GONE);

                    findViewById(R.id.imageButtonCmd_new_view3d_mode).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_view3d_mode_padding).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.imageButtonCmd_draw).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_measure).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_color).setVisibility(View.GONE);

                    findViewById(R.id.imageButtonCmd_draw_padding).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_measure_padding).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_color_padding).setVisibility(View.GONE);

                    findViewById(R.id.imageButtonCmd_view3d_mode).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_view3d_mode_padding).setVisibility(View.VISIBLE);

                }
                findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.GONE);

                findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(View.GONE);

                // use3dView is set in both branches before it is read at 157, so that check always
                // matches the branch taken here.
                m_MyCADView.use3dView = true;
            } else {
                m_MyCADView.setSingleMove(true);
                if (intCurrentOpenModeValue == 0) {
                    findViewById(R.id.imageButtonCmd_new_layer).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_measure).setVisibility(View.VISIBLE);

                    findViewById(R.id.imageButtonCmd_new_layer_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_layout_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_measure_padding).setVisibility(View.VISIBLE);

                    findViewById(R.id.imageButtonCmd_new_ToolBox).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_ToolBox_padding).setVisibility(View.VISIBLE);
                } else {
                    // These two checks run before the fixed buttons below are shown. The later OCF
                    // and 3D blocks can still hide what they show.
                    checkToolsEditVIPShow();
                    checkToolsDimShow();

                    findViewById(R.id.imageButtonCmd_draw).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_layer).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_measure).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_color).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_layout).setVisibility(View.VISIBLE);

                    findViewById(R.id.imageButtonCmd_draw_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_layer_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_measure_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_color_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_layout_padding).setVisibility(View.VISIBLE);

                    findViewById(R.id.imageButtonCmd_ToolBox).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_ToolBox_padding).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.imageButtonCmd_new_view3d_mode).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_view3d_mode_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_mode).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_mode_padding).setVisibility(View.GONE);
                checkNoteMenusShow();
                m_MyCADView.use3dView = false;
            }
            if (isOcfFile) {
                findViewById(R.id.viewShowCmd_edit_vip).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_edit_vip_padding).setVisibility(View.GONE);
                findViewById(R.id.viewShowCmd_Dim).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_Dim_padding).setVisibility(View.GONE);

                findViewById(R.id.imageButtonCmd_new_view3d_change).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_view3d_change_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_view3d_mode).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_view3d_mode_padding).setVisibility(View.GONE);

                findViewById(R.id.imageButtonCmd_view3d_change).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_change_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_mode).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_mode_padding).setVisibility(View.GONE);

                findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.GONE);

                findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(View.GONE);
            }
            // When hideToolsBoxCount() returns 4 or more, both the view-mode and edit-mode toolbox
            // buttons are hidden.
            if (hideToolsBoxCount() >= 4) {
                findViewById(R.id.imageButtonCmd_ToolBox).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_ToolBox_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_ToolBox).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_ToolBox_padding).setVisibility(View.GONE);
            }
            if (m_MyCADView.use3dView) {
                findViewById(R.id.viewShowCmd_edit_vip).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_edit_vip_padding).setVisibility(View.GONE);
                findViewById(R.id.viewShowCmd_Dim).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_Dim_padding).setVisibility(View.GONE);

                findViewById(R.id.imageButtonCmd_ToolBox).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_ToolBox_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_ToolBox).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_ToolBox_padding).setVisibility(View.GONE);
            }
            // The native view state is asked for only after a successful load. Notes are hidden
            // when the view is not normal.
            if (isloadOk) {
                if (!ApplicationStone.getInstance().getJNIMethodCall().IsDwgViewNormal()) {
                    findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.GONE);

                    findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(View.GONE);
                }
            }
            showQuickCommend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存对话框封装
     */
    private void saveDialog() {
        try {
            // Any running command is cancelled and the thumbnail is cleared before a save dialog
            // opens.
            runCommandKeyWordCancel();
            // 清除缩略图文件
            clearThumbnailPic(m_OpenFilePath_Current);
            if (ApplicationStone.getInstance().isFileSaveOrSaveAs(m_OpenFilePath_Current)) {
                // Even when the path can be saved in place, a file with isFile_RAR_ZIP set always
                // goes to Save As.
                if (isFile_RAR_ZIP) {
                    CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_SAVEAS");
                    // 另存为
                    showDialogSaveAs();
                } else {
                    CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_SAVE");
                    // 真实文件路径
                    showDialogSaveTo();
                }
            } else {
                CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_SAVEAS");
                // 另存为
                showDialogSaveAs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出对话框
     **/
    private void showDialogBackTo() {
        try {
            // Reset on every exit prompt. It becomes true only when "save" is chosen at 247, and
            // cancel resets it again.
            boolExit_Save_Yes = false;
            boolean goutType = goutType();
            // The save prompt appears only in edit mode when goutType() is true. Every other case
            // gets the plain exit dialog, logged by mode.
            if (intCurrentOpenModeValue != 0 && goutType) {// 编辑模式
                showDialogBackToEdit_Yes();
            } else {
                if (intCurrentOpenModeValue == 0) {
                    // 看图模式
                    CAD_setUmengDataAnalysis("EXIT_DIA_SHOW_VIEWMODE");
                } else {
                    // 编辑模式
                    CAD_setUmengDataAnalysis("EXIT_DIA_SHOW_EDITMODE");
                }
                showDialogBackToEdit_No();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show保存对话框
    private void showDialogBackToEdit_Yes() {
        // Three-button exit dialog: save, leave without saving, or cancel. The dialog is kept in
        // m_MikyouCommonDialog_Current so each button can dismiss it.
        m_MikyouCommonDialog_Current = new MikyouCommonDialog(this, R.layout.dialog_custom_vertical_button, mContext.getString(R.string.cad_exit), false);
        //保存到本地
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1)).setText(mContext.getString(R.string.cad_exit_save_yes));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                // The pending tip message is cleared before leaving, so it is not shown on the way
                // out.
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                boolExit_Save_Yes = true;
                saveDialog();
            }
        });
        //不保存
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2)).setText(mContext.getString(R.string.cad_exit_save_no));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                showDialogUploadNoteTips_Local();
            }
        });
        //取消
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3)).setText(mContext.getString(R.string.cancel));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                boolExit_Save_Yes = false;
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }

    //show 不保存对话框
    private void showDialogBackToEdit_No() {
        // The exit ad is shown by default. It is suppressed only in landscape when the ad is
        // vertical.
        boolean boolShowAD = true;
        if (DeviceUtils.isScreenOriatationPortrait(mContext)) {
            CAD_setUmengDataAnalysis("AD_DRAWING_EXIT_ORIENTATION", 0);
        } else {
            CAD_setUmengDataAnalysis("AD_DRAWING_EXIT_ORIENTATION", 1);
            // 横屏时不显示竖向广告
            if (boolAD_Vertical) {
                boolShowAD = false;
            }
        }
        AppAdDetail appAdDetail = AppSharedPreferences.getInstance().getAdData_Drawing();
        // The stored ad is dropped unless checkAdDataShow("8") allows it.
        appAdDetail = AppSharedPreferences.getInstance().checkAdDataShow("8") ? appAdDetail : null;
        // The image form needs a non-empty first api entry whose image is already cached.
        // Otherwise a non-empty html body is used. If neither is present, the plain exit dialog is
        // shown.
        if (boolShowAD && appAdDetail != null && appAdDetail.getApi() != null && appAdDetail.getApi().size() > 0 && !TextUtils.isEmpty(appAdDetail.getApi().get(0)) && GlideUtils.hasCacheImageFile(mContext, appAdDetail.getApi().get(0))) {
            showDialogBackToEdit_No_ShowAD(appAdDetail);
        } else if (boolShowAD && appAdDetail != null && !TextUtils.isEmpty(appAdDetail.getHtml())) {
            showDialogBackToEdit_No_ShowAD(appAdDetail);
        } else {
            m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_exit), "", mContext.getString(R.string.cad_exit), mContext.getString(R.string.cancel), false, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener(View view, DialogInterface dialog, int whichButton) {
                    if (!"".equals(strTipsMessageValue)) {
                        strTipsMessageValue = "";
                    }
                    showDialogUploadNoteTips_Local();

                }

                @Override
                public void dialogNegativeListener(View view, DialogInterface dialog, int whichButton) {
                    boolExit_Save_Yes = false;
                }
            });
            m_MikyouCommonDialog_Current.showDialog();
        }
    }

    private void showDialogBackToEdit_No_ShowAD(final AppAdDetail appAdDetail) {
        // The flag stays false while the dialog is built and becomes true only after it is shown
        // at 429.
        boolAD_ShowNow = false;
        JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_SHOW_NUMBER_CHAODING");
        //首次+状态请求
        if (!appAdDetail.isStatusShow()) {
            sendAdShowRequest(appAdDetail);
            AppSharedPreferences.getInstance().setAdData_DrawingStatusShow(false, 0);
        }

        showADDrawing = new MikyouCommonDialog(this, R.layout.dialog_custom_cad_ad, "", false)
                .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View view, DialogInterface dialog, int whichButton) {
                    }

                    @Override
                    public void dialogNegativeListener(View view, DialogInterface dialog, int whichButton) {
                    }
                });
        View mView = showADDrawing.getDialogView().findViewById(R.id.viewDrawingAD);
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        int minDW = DeviceUtils.getScreenSizeMin(mContext);
        if (boolAD_Vertical) {
            // The height is based on 0.7 of the shorter screen side, the same 0.7 factor passed at
            // 427. For example, with a shorter side of 1080: 0.7 × 1080 = 756, so a vertical ad is
            // 756 / 2 × 3 = 1134 tall and a horizontal ad is 756 / 3 × 2 = 504 tall.
            layoutParams.height = (int) (((minDW * 0.7) / 2) * 3);
        } else {
            layoutParams.height = (int) (((minDW * 0.7) / 3) * 2);
        }
        mView.setLayoutParams(layoutParams);
        final AppX5WebView appX5WebViewDrawingAD = showADDrawing.getDialogView().findViewById(R.id.appX5WebViewDrawingAD);
        final ImageView imageViewDrawingAD = showADDrawing.getDialogView().findViewById(R.id.imageViewDrawingAD);
        final View buttongAccount = showADDrawing.getDialogView().findViewById(R.id.buttonDrawingAD_Cancel);
        buttongAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showADDrawing.dismissDialog();
                JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_BLOCKING");
                Intent pIntent_Product = new Intent(mContext, AccountProductShowActivity.class);
                pIntent_Product.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
                pIntent_Product.putExtra("url", BaseAPI.getProductPay(mContext, "adDefaultAccountCode"));
                pIntent_Product.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pIntent_Product);
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                exit();
            }
        });

        imageViewDrawingAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showADDrawing.dismissDialog();
                JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_CLICK_CHAODING");
                //点击请求
                if (!appAdDetail.isStatusClick()) {
                    sendAdClickRequest(appAdDetail);
                    AppSharedPreferences.getInstance().setAdData_DrawingStatusShow(true, 0);
                }
                // The activity exits only when gotoAdDetailNew() returns true. Otherwise only the
                // ad dialog closes and the drawing stays open.
                if (FileUtils.gotoAdDetailNew(CADFilesActivity.instance, appAdDetail)) {
                    if (!"".equals(strTipsMessageValue)) {
                        strTipsMessageValue = "";
                    }
                    exit();
                }
            }
        });
        String html = appAdDetail.getHtml();
        String al = appAdDetail.getAl();
        // With no html, the image path reads getApi().get(0). That entry was checked as non-empty
        // and cached at 291, because the html branch at 293 is only reached with non-empty html.
        if (TextUtils.isEmpty(html)) {
            // 使用imageViewDrawingAD 显示即可
            imageViewDrawingAD.setVisibility(View.VISIBLE);
            appX5WebViewDrawingAD.setVisibility(View.GONE);
            GlideUtils.displayWithRound(mContext, imageViewDrawingAD, appAdDetail.getApi().get(0), DeviceUtils.dip2px(10.0f), GlideRoundTransformation.CornerType.TOP);
        } else {
            // 使用appX5WebViewDrawingAD 显示即可
            appX5WebViewDrawingAD.setVisibility(View.VISIBLE);
            // When html is present, the image view is shown next to it only if al is non-empty.
            if (TextUtils.isEmpty(al)) {
                // 没有传al过来
                imageViewDrawingAD.setVisibility(View.GONE);
            } else {
                // 需要显示al
                imageViewDrawingAD.setVisibility(View.VISIBLE);
            }
            // No base URL is given, so the html body is loaded as-is.
            appX5WebViewDrawingAD.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }

        final View buttonDialogExit = showADDrawing.getDialogView().findViewById(R.id.buttonDialogExit);
        final View buttonDialogCancel = showADDrawing.getDialogView().findViewById(R.id.buttonDialogCancel);
        buttonDialogExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This dismisses m_MikyouCommonDialog_Current, which is the ad dialog only because
                // of the assignment at 428. That assignment must stay, or this button would
                // dismiss a different dialog.
                m_MikyouCommonDialog_Current.dismissDialog();
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                showDialogUploadNoteTips_Local();
            }
        });
        buttonDialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling closes the ad, clears the save choice and marks the ad as no longer
                // shown.
                showADDrawing.dismissDialog();
                boolExit_Save_Yes = false;
                boolAD_ShowNow = false;
            }
        });

        showADDrawing.showDialogForWidth(0.7f);
        // This is stored so the exit button at 410, and any later use of the current dialog, refer
        // to the ad dialog.
        m_MikyouCommonDialog_Current = showADDrawing;
        boolAD_ShowNow = true;
    }
	private PopupWindowsCAD_NoteImageList mPopupWindowsCAD_NoteImageShow;
	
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

    /**
     * 命令按钮的个数
     */
    private int intCommandInputPanelCount = 0;

    /**
     * 当前是否是全屏状态,true-全屏;false-正常;
     */
    public boolean isFullScreen = false;

    //WillLoadDocument的返回值,为0时退出
    private int m_iHelp = 0;

    //返回处理
    private void backDone() {
        try {
            hideViewTag();
            // Back only leaves the file when the view is not in full screen. In full screen it
            // restores the toolbars and editing and stays on this screen.
            if (!isFullScreen) {
                comdEndDo();
                showDialogBackTo();
            } else {
                isFullScreen = false;
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(true);
                if (m_MyCADView != null) {
                    m_MyCADView.bFullScreen = false;
                }
                findViewById(R.id.linearLayoutParentToolsBar).setVisibility(View.VISIBLE);
                findViewById(R.id.linearLayoutTopToolsBarRightToFullScreen).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //执行Help命令时true程序自带的帮助false弹出系统Help窗口
    private void helpDone() {
        try {
            // By default help is handed to the native CMD_HELP command. Only when boolHelpSelf is
            // true does the built-in help page open with strHelpUrl.
            if (!boolHelpSelf) {
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_HELP");
            } else {
                Intent intent = new Intent(mContext, AppHelpActivity.class);
                intent.putExtra("htmlpath", strHelpUrl);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //正常显示
    private void fitscreenDone() {
        try {
            // This does nothing until a file has loaded, so the native FullView is never called on
            // an empty document.
            if (!isloadOk) {
                return;
            }
            ApplicationStone.getInstance().getJNIMethodCall().FullView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //全屏
    private void fullscreenDone() {
        try {
            if (layoutViewTagPanelView.getVisibility() == View.VISIBLE) {
                hideViewTag();
                runCommandInputPanelCancel();
                runCommandKeyWordCancel();
            }
            // The state change runs 10 ms later. isloadOk is checked when the runnable runs, not
            // when full screen was asked for. The tag panel and pending input are cancelled at
            // once either way.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isloadOk) {
                        return;
                    }
                    if (m_MyCADView != null) {
                        m_MyCADView.bFullScreen = true;
                    }
                    isFullScreen = true;
                    ApplicationStone.getInstance().getJNIMethodCall().SetFullScreen(isFullScreen);
                    ((LinearLayout) findViewById(R.id.linearLayoutParentToolsBar)).setVisibility(View.GONE);//隐藏上面的导航
                    ((LinearLayout) findViewById(R.id.linearLayoutTopToolsBarRightToFullScreen)).setVisibility(View.VISIBLE);
                    layoutMenusNew.setVisibility(View.GONE);//隐藏底部选项卡
                    quickCommendRecyclerView.setVisibility(View.GONE);
                    //全屏
                    StatusAndNavigationBarUtil.setFullScreen(CADFilesActivity.this);
                    // The status bar is hidden and the layout is allowed past the window bounds.
                    // fullscreenExit clears the second flag after the bar utility clears full
                    // screen.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//布局不受窗口限制
                }
            }, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出全屏
    private void fullscreenExit() {
        try {
            if (m_MyCADView != null) {
                m_MyCADView.bFullScreen = false;//全屏结束
            }
            isFullScreen = false;
            ApplicationStone.getInstance().getJNIMethodCall().SetFullScreen(isFullScreen);
            // Only mode 1 leaves the drawing editable after full screen ends. Any other mode turns
            // editing off.
            if (intCurrentOpenModeValue == 1) {
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(true);
            } else {
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(false);
            }
            ((LinearLayout) findViewById(R.id.linearLayoutTopToolsBarRightToFullScreen)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.linearLayoutParentToolsBar)).setVisibility(View.VISIBLE);
            // The bottom tabs come back only in mode 0, so in edit mode they stay hidden after
            // full screen.
            if (intCurrentOpenModeValue == 0) {
                layoutMenusNew.setVisibility(View.VISIBLE); //展示底部选项卡
            }
            showQuickCommend();
            StatusAndNavigationBarUtil.clearFullscreen(CADFilesActivity.this);//清除全屏标志位
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//清除布局不受限标志位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重新刷新图纸
    public void notifyViewNeedRedraw() {
        // There is no null check, so this must not be called before the CAD view exists.
        m_MyCADView.invalidate();
    }

    //加载OCF文件
    public boolean openOCFFile(String filePath, int payLoad, int ssCount) {
        try {
            // An empty path returns false before any native call. A failed load or an exception
            // also returns false.
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            //设置当前手机的密度
            ApplicationStone.getInstance().getJNIMethodCall().SetScreenDensity(DeviceUtils.getScreenDensity(mContext));
            //通知视图尺寸
            ApplicationStone.getInstance().getJNIMethodCall().FireViewSizeChanged(0, DeviceUtils.getScreenSizeWidth(mContext), DeviceUtils.getScreenSizeHeight(mContext));
            //准备加载文档
            m_iHelp = ApplicationStone.getInstance().getJNIMethodCall().WillLoadDocument(ApplicationStone.getInstance().getJNIInstance(), ApplicationStone.getInstance().getJNIInstance(), ApplicationStone.getInstance().getJNIInstance(), ApplicationStone.getInstance().getJNIInstance(), ApplicationStone.getInstance().getJNIInstance());
            // The native count is set to 1 here, while the ssCount argument goes only to
            // LoadOcfFile.
            ApplicationStone.getInstance().getJNIMethodCall().SetSsCount(1);
            ApplicationStone.getInstance().getJNIMethodCall().SetBgColor(ApplicationStone.getInstance().getBackgroundColor());
            ApplicationStone.getInstance().getJNIMethodCall().SetMagPos(ApplicationStone.getInstance().getMagnifierPosition());
            ApplicationStone.getInstance().getJNIMethodCall().SetMagSize(ApplicationStone.getInstance().getMagnifierSize());
            // openOCFFile runs on the engine thread (loadFile's packageCall); the views change on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeBackgroundColor(ApplicationStone.getInstance().getBackgroundColor());
                }
            });
            // A zero from WillLoadDocument ends the whole app rather than only this screen, and
            // the method then returns false.
            if (m_iHelp == 0) {
                AppManager.getInstance().AppExit();
            } else {
                //加载CAD文件
                int intResult;
                if (mTestAction != null) {
                    class NotifyThread extends Thread {
                        // 线程停止标志
                        private volatile boolean mRun = true;
                        // 同步通知对象
                        private Object mWait = new Object();

                        // 构造函数
                        public NotifyThread() {
                        }

                        @Override
                        public void run() {
                            // While the native load runs, this loop sends a broadcast with action
                            // -2 to the test action once per second. The flag is volatile so that
                            // close() on the loading thread ends the loop.
                            while (mRun) {
                                Intent intent = new Intent();
                                intent.setAction(mTestAction);
                                intent.putExtra("action", -2);
                                sendBroadcast(intent);
                                try {
                                    sleep(1000);
                                } catch (Exception e) {

                                }
                            }
                            mWait.notify();
                        }

                        // 线程停止函数
                        public void close() {
                            mRun = false;
                            try {
                                mWait.wait();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // In test mode the load is bracketed by broadcasts: action -1 before it,
                    // repeated -2 during it, and -3 with the outcome after it. The app then exits
                    // and true is returned, whatever the result was.
                    NotifyThread testthread = null;
                    long timeStart = 0;
                    long memoryStart = 0;
                    timeStart = System.currentTimeMillis();
                    memoryStart = Debug.getNativeHeapAllocatedSize();
                    Intent intent = new Intent();
                    intent.setAction(mTestAction);
                    intent.putExtra("action", -1);
                    sendBroadcast(intent);
                    testthread = new NotifyThread();
                    testthread.start();
                    // This call blocks until the native load finishes, and the heartbeat thread
                    // runs for that whole time.
                    intResult = ApplicationStone.getInstance().getJNIMethodCall().LoadOcfFile(m_iHelp, filePath.toString(), payLoad, ssCount);
                    testthread.close();
                    intent = new Intent();
                    intent.setAction(mTestAction);
                    intent.putExtra("action", -3);
                    // Time and memory are sent only when the load returned 0. Memory is the change
                    // in native heap allocation, so it can be negative if the load freed more than
                    // it kept. For example, 52 MB at the start and 80 MB at the end sends 28 MB in
                    // bytes.
                    if (intResult == 0) {
                        intent.putExtra("result", 0);
                        long timeEnd = System.currentTimeMillis();
                        long memoryEnd = Debug.getNativeHeapAllocatedSize();
                        intent.putExtra("time", timeEnd - timeStart);
                        intent.putExtra("memory", memoryEnd - memoryStart);
                    } else {
                        intent.putExtra("result", 1);
                    }
                    sendBroadcast(intent);
                    AppManager.getInstance().AppExit();
                    return true;
                }
                intResult = ApplicationStone.getInstance().getJNIMethodCall().LoadOcfFile(m_iHelp, filePath.toString(), payLoad, ssCount);
                // The native result is compared with the ordinal of OCS_OK, so reordering that
                // enum changes what counts as success.
                if (intResult == OCS_RESTULT.OCS_OK.ordinal()) {
                    // Files opened from an archive are loaded but never added to the recent-file
                    // list.
                    if (!isFile_RAR_ZIP) {
                        ApplicationStone.getInstance().setRecentOpenFile(m_OpenFilePath_Current, openFileFromKey);
                    }
                    ApplicationStone.getInstance().getJNIMethodCall().UpdateViewStyleData();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //设置提示信息
    public void setTipsMessageValue(String dynamicMessage) {
        try {
            // An empty message hides the tips line and adds nothing to the accumulated text.
            if (TextUtils.isEmpty(dynamicMessage)) {
                if (textViewTipsMessageValue.getVisibility() == View.VISIBLE) {
                    textViewTipsMessageValue.setVisibility(View.GONE);
                }
            } else {
                if (textViewTipsMessageValue.getVisibility() != View.VISIBLE) {
                    textViewTipsMessageValue.setVisibility(View.VISIBLE);
                }
                dynamicMessage = dynamicMessage.trim();
                // The text is replaced only when it differs other than in case. A message that
                // changes only in case keeps the old text on screen but is still appended below.
                if (!textViewTipsMessageValue.getText().toString().trim().equalsIgnoreCase(dynamicMessage)) {
                    textViewTipsMessageValue.setText(dynamicMessage);
                }
                // Messages are joined with newlines and no leading one. "A" and then "B" give
                // "A\nB". getTipsMessageValue returns only the text on screen, not this log.
                if (TextUtils.isEmpty(strTipsMessageValue)) {
                    strTipsMessageValue += dynamicMessage;
                } else {
                    strTipsMessageValue += "\n" + dynamicMessage;
                }
            }
            // 计算提醒信息
            countMessageTipsAndCommandButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前显示提示信息
     *
     * @return 提示信息
     */
    public String getTipsMessageValue() {
        return textViewTipsMessageValue.getText().toString();
    }

    /**
     * 计算提示信息展示按钮
     */
    private void countMessageTipsAndCommandButton() {
        try {
            if (textViewTipsMessageValue != null && textViewTipsMessageValue.getVisibility() == View.VISIBLE) {
                //当前屏幕tips显示宽度
                int intWidth = 0;
                intWidth = DeviceUtils.getScreenSizeWidth(mContext);
                //当前tips的宽度
                int intMsgWidth = ViewHelperUtils.countTextViewWidthPadding(textViewTipsMessageValue) + ViewHelperUtils.countTextViewWidthString(textViewTipsMessageValue, textViewTipsMessageValue.getText().toString());
                //当前所有按钮的宽度
                int intButtonWidth = intCommandInputPanelCount * ViewHelperUtils.countViewWidth(m_rb0_First);
                // The buttons stay on the tips row only if they fit with strict room to spare. For
                // example, a 1080 px screen with a 600 px message and 4 buttons of 120 px needs
                // 1080 > 1080, which is false, so the second row is used. Every button is sized as
                // m_rb0_First.
                if (intWidth > intMsgWidth + intButtonWidth) {
                    radioGroupCommandInputPanel_First.setVisibility(View.VISIBLE);
                    radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
                } else {
                    radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                    radioGroupCommandInputPanel_Second.setVisibility(View.VISIBLE);
                }
            } else {
                // With the tips hidden, only the second row is hidden. The first row keeps
                // whatever visibility setCommandButton gave it.
                radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
            }
            // With no commands both rows are hidden, whatever the width check decided.
            if (intCommandInputPanelCount == 0) {
                radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计Message
     */
    private void countUMengMessage(String dynamicMessage) {
        // The message must not be null, because endsWith is called outside any try. The first
        // matching suffix wins, so order matters where one suffix ends another.
        if (dynamicMessage.endsWith(InputPanelUtils.Finish)) {
            // 隐藏测量记录保存按钮
            viewMeasureRecordSave.setVisibility(View.GONE);

            // Finish and Cancel end the measurement, so the record save button is hidden along
            // with the event.
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_OK");
        } else if (dynamicMessage.endsWith(InputPanelUtils.Cancel)) {
            // 隐藏测量记录保存按钮
            viewMeasureRecordSave.setVisibility(View.GONE);

            CAD_setUmengDataAnalysis("CALL_KEYWORDS_CANCEL");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_AREA_New)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_NEW");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_AREA_Undo)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_UNDO");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_PLINE_Close)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_CLOSE");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_PLINE_Line)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_LINE");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_PLINE_Arc)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_ARC");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_PLINE_Undo)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_UNDO");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_SMARTPEN_Multi)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_CONTINUOUS");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_SMARTPEN_Single)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_SINGLE");
        }
    }

    /**
     * 设置按钮显示
     */
    public static void setButtonScreenShow(boolean isShow) {
        try {
            if (isShow) {
                instance.findViewById(R.id.viewTopBack).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopSave).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.VISIBLE);
            } else {
                instance.findViewById(R.id.viewTopBack).setVisibility(View.GONE);
                instance.findViewById(R.id.viewTopSave).setVisibility(View.GONE);
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.GONE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置命令的展示
     */
    public void setCommandButton(boolean isCommandStart, ArrayList<String> commandMessage, ArrayList<Integer> intCommandValue) {
        try {
            //初始化变量
            intCommandInputPanelCount = 0;
            // If either button row is missing from the layout, only the view buttons are restored
            // and the count stays 0.
            if (radioGroupCommandInputPanel_First == null || radioGroupCommandInputPanel_Second == null) {
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.VISIBLE);
                if (radioGroupCommandInputPanel_First != null) {
                    radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                }
                if (radioGroupCommandInputPanel_Second != null) {
                    radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
                }
                return;
            }
            //判断是否存在Command命令
            if (!isCommandStart || commandMessage == null || intCommandValue == null) {
                //正常和全屏
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.VISIBLE);
                radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
                return;
            }
            // intCommandValue must hold at least as many entries as commandMessage, because both
            // are read by the same index.
            intCommandInputPanelCount = commandMessage.size();
            if (intCommandInputPanelCount < 1) {
                //正常和全屏
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.VISIBLE);
                radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
            } else {
                //正常和全屏
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.GONE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.GONE);
                radioGroupCommandInputPanel_First.setVisibility(View.VISIBLE);
                radioGroupCommandInputPanel_Second.setVisibility(View.VISIBLE);
            }
            //删除除第一个以外的所有按钮,两组按钮个数相同
            int r0Count = radioGroupCommandInputPanel_First.getChildCount();
            for (int i = r0Count - 1; i > 0; i--) {
                radioGroupCommandInputPanel_First.removeViewAt(i);
            }
            for (int i = r0Count - 1; i > 0; i--) {
                radioGroupCommandInputPanel_Second.removeViewAt(i);
            }
            for (int i = 0; i < intCommandInputPanelCount; i++) {
                String strMessageTag = commandMessage.get(i);
                // A message that matches no suffix keeps 0, which leaves the button with no top
                // icon.
                int resourceID = 0;
                int tag = intCommandValue.get(i);
                if (strMessageTag.endsWith(InputPanelUtils.Finish)) {
                    resourceID = R.drawable.input_panel_cmd_done;
                } else if (strMessageTag.endsWith(InputPanelUtils.Cancel)) {
                    resourceID = R.drawable.input_panel_cmd_cancel;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_AREA_New)) {
                    resourceID = R.drawable.input_panel_cmd_new;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_PLINE_Close)) {
                    resourceID = R.drawable.input_panel_cmd_closed;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_PLINE_Line)) {
                    resourceID = R.drawable.input_panel_cmd_line;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_PLINE_Arc)) {
                    resourceID = R.drawable.input_panel_cmd_arc;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_SMARTPEN_Multi)) {
                    resourceID = R.drawable.input_panel_cmd_continuous;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_SMARTPEN_Single)) {
                    resourceID = R.drawable.input_panel_cmd_single;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_AREA_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_PLINE_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_TRIM_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_EXTEND_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_OFFSET_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_FILLET_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_CHAMFER_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_MEASURE_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_LAYOFF_Undo)) {
                    resourceID = R.drawable.input_panel_cmd_undo;
                }
                //动态设置button
                if (i > 0) {
                    RadioButton newRadioButton_First_One = new RadioButton(mContext);
                    newRadioButton_First_One.setLayoutParams(m_rb0_First.getLayoutParams());
                    newRadioButton_First_One.setButtonDrawable(android.R.color.transparent);
                    newRadioButton_First_One.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
                    newRadioButton_First_One.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
                    newRadioButton_First_One.setPadding(m_rb0_First.getPaddingLeft(), m_rb0_First.getPaddingTop(), m_rb0_First.getPaddingRight(), m_rb0_First.getPaddingBottom());
                    // The row ids are used only as tag keys. The first key holds the integer
                    // command value and the second holds the message text, on buttons in both
                    // rows.
                    newRadioButton_First_One.setTag(R.id.radioGroupCommandInputPanel_First, tag);
                    newRadioButton_First_One.setTag(R.id.radioGroupCommandInputPanel_Second, strMessageTag);
                    newRadioButton_First_One.setGravity(Gravity.CENTER);
                    radioGroupCommandInputPanel_First.addView(newRadioButton_First_One);
                } else {
                    m_rb0_First.setButtonDrawable(android.R.color.transparent);
                    m_rb0_First.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
                    m_rb0_First.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
                    m_rb0_First.setTag(R.id.radioGroupCommandInputPanel_First, tag);
                    m_rb0_First.setTag(R.id.radioGroupCommandInputPanel_Second, strMessageTag);
                    //使文字居中
                    m_rb0_First.setGravity(Gravity.CENTER);
                }
                //动态设置button
                if (i > 0) {
                    RadioButton newRadioButton_Second_One = new RadioButton(mContext);
                    newRadioButton_Second_One.setLayoutParams(m_rb0_Second.getLayoutParams());
                    newRadioButton_Second_One.setButtonDrawable(android.R.color.transparent);
                    newRadioButton_Second_One.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
                    newRadioButton_Second_One.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
                    newRadioButton_Second_One.setPadding(m_rb0_Second.getPaddingLeft(), m_rb0_Second.getPaddingTop(), m_rb0_Second.getPaddingRight(), m_rb0_Second.getPaddingBottom());
                    newRadioButton_Second_One.setTag(R.id.radioGroupCommandInputPanel_First, tag);
                    newRadioButton_Second_One.setTag(R.id.radioGroupCommandInputPanel_Second, strMessageTag);
                    newRadioButton_Second_One.setGravity(Gravity.CENTER);
                    radioGroupCommandInputPanel_Second.addView(newRadioButton_Second_One);
                } else {
                    m_rb0_Second.setButtonDrawable(android.R.color.transparent);
                    m_rb0_Second.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
                    m_rb0_Second.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
                    m_rb0_Second.setTag(R.id.radioGroupCommandInputPanel_First, tag);
                    m_rb0_Second.setTag(R.id.radioGroupCommandInputPanel_Second, strMessageTag);
                    //使文字居中
                    m_rb0_Second.setGravity(Gravity.CENTER);
                }
            }
            // This runs after the rows are rebuilt, so the first-or-second row choice uses the new
            // button count.
            countMessageTipsAndCommandButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int isNewFlag = 0;
    private StringBuffer mFontsLostsBuffer = null;

    /**
     * These static helpers dereference instance, so they may only be called while an activity has
     * been assigned to it.
     */
    public static ListView getCmdLayoutListView() {
        return (ListView) instance.findViewById(R.id.listViewLayout);
    }

    public static ListView getCmdLayerListView() {
        return (ListView) instance.findViewById(R.id.listViewLayer);
    }

    public static View getLayoutFindResultView() {
        return instance.findViewById(R.id.layoutFindResultView);
    }

    public static ListView getFindResultListView() {
        return (ListView) instance.findViewById(R.id.listViewFindResult);
    }

    public static void setFindResultListViewPostion(int intPos) {
        intFindResultPosition = intPos;
    }

    public static void setFindResultSucces() {
        View v = instance.layoutFindResultView.findViewById(R.id.viewFindResultShow);
        v.setVisibility(View.VISIBLE);
    }
    /**
     * Changing the space also refreshes the 2D/3D view indicator.
     */
    public void setModelSpace(boolean modelSpace) {
        isModelSpace = modelSpace;
        showViewType2D_3D();
    }

    private boolean is3DDwgNow() {
        return ApplicationStone.getInstance().getJNIMethodCall().is3DDwg();
    }
    /**
     * Codes 0, -1, -2 and -3 each show their own failure toast. Any other value counts as success
     * and moves the highlight onward.
     */
    public static void setFindResultReplaceSucces(int iret) {
        boolean succes = false;
        switch (iret) {
            case 0:
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_failed));
                break;
            case -1:
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_failed1));
                break;
            case -2:
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_failed2));
                break;
            case -3:
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_failed3));
                break;
            default:
                succes = true;
                break;
        }

        if (succes) {
            // If the current result is not the last one, the highlight moves to the next one. For
            // example, with 5 results at position 2, SetFindIndex(3) is called. A position of -1
            // skips the move but still shows the success toast.
            if (intFindResultPosition < intFindResultCount - 1) {
                if (intFindResultPosition >= 0) {
                    int intpos = intFindResultPosition + 1;
                    if (intpos < intFindResultCount) {
                        ApplicationStone.getInstance().getJNIMethodCall().SetFindIndex(intpos);
                    }
                }
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_success));
            } else {
                intFindResultPosition = intFindResultCount - 1;
                ApplicationStone.getInstance().getJNIMethodCall().SetFindIndex(intFindResultPosition);
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_success_last));
            }
        }
    }

    /**
     * When every source result was replaced, only a title is shown. Otherwise the message lists
     * the replaced and source counts. The cannot-replace and attribute lines appear only when
     * their counts are above zero.
     */
    public static void setFindResultReplaceAllSucces(int succCount, int srcCount, int cannotCount, int attrCount) {
        if (srcCount == intFindResultCount) {
            String strTips = instance.getString(R.string.drawing_find_replace_tips_all5);
            CustomDialog.Builder dialog = new CustomDialog.Builder(instance).setTitle(strTips)
                    .setPositiveButton(instance.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            CustomDialog cDialog = dialog.create();
            // Not cancelable, so only the OK button closes the summary.
            cDialog.setCancelable(false);
            cDialog.show();
        } else {
            String strTips = instance.getString(R.string.drawing_find_replace_tips_all1) + succCount;
            strTips += "\n" + instance.getString(R.string.drawing_find_replace_tips_all2) + srcCount;
            if (cannotCount > 0) {
                strTips += "\n" + instance.getString(R.string.drawing_find_replace_tips_all3) + cannotCount;
            }
            if (attrCount > 0) {
                strTips += "\n" + instance.getString(R.string.drawing_find_replace_tips_all4) + attrCount;
            }

            CustomDialog.Builder dialog = new CustomDialog.Builder(instance).setMessage(strTips)
                    .setPositiveButton(instance.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            CustomDialog cDialog = dialog.create();
            cDialog.setCancelable(false);
            cDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs inside try, so super.onDestroy is always reached even if the native view
        // is already gone. Commands are cancelled only after a completed load, and the document is
        // closed before the view is released.
        try {
            if (isloadOk) {
                m_MyCADView.setDowmPoint(false);
                runCommandKeyWordCancel();
            }
            ApplicationStone.getInstance().getJNIMethodCall().CloseDocumented(m_iHelp);
            JNIMethodCall.drawbuffer = null;
            m_MyCADView.releaseAll();
            m_MyCADView = null;
            m_iHelp = 0;

            MediaManagerUtil.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        InputKeyBoardTools.removeSoftKeyboardObserver(this, mOnGlobalLayoutListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // In full screen, Menu is swallowed and Back only leaves full screen.
            if (isFullScreen && keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            if (isFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
                fullscreenExit();
                return true;
            }
            // Back closes the topmost panel first: measure record, then find results. Only when
            // neither is open does it cancel pending input and go back.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (cad_ViewMeasureRecord.getVisibility() == View.VISIBLE) {
                    cad_ViewMeasureRecord.close();
                    if (mNewbieGuideManager != null) {
                        mNewbieGuideManager.close();
                    }
                    return true;
                }
                if (layoutFindResultView.getVisibility() == View.VISIBLE) {
                    InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
                    hideFindView();
                    return true;
                }
                InputKeyBoardTools.hideSoftInput(mContext, viewTopBack);
                runCommandInputPanelCancel();
                runCommandKeyWordCancel();
                backDone();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//声音增大按钮
                // While media is playing, the volume keys keep their normal role. Otherwise they
                // zoom about the screen centre, for example at (540, 960) on a 1080x1920 screen.
                // The factors 1.2 and 0.8 do not cancel out: one press in and one out leaves 0.96
                // of the start scale.
                if (MediaManagerUtil.isPlaying()) {
                    return super.onKeyDown(keyCode, event);
                }
                int x = DeviceUtils.getScreenSizeWidth(mContext) / 2;
                int y = DeviceUtils.getScreenSizeHeight(mContext) / 2;
                ApplicationStone.getInstance().getJNIMethodCall().OnTouchZoomMessage(x, y, 1.2f);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//声音减小按钮
                if (MediaManagerUtil.isPlaying()) {
                    return super.onKeyDown(keyCode, event);
                }
                int x = DeviceUtils.getScreenSizeWidth(mContext) / 2;
                int y = DeviceUtils.getScreenSizeHeight(mContext) / 2;
                ApplicationStone.getInstance().getJNIMethodCall().OnTouchZoomMessage(x, y, 0.8f);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Mouse-wheel scrolls zoom about the screen centre. A negative axis value zooms out by
        // 0.8, and any other value zooms in by 1.25. Since 1.25 is 1/0.8, one notch each way
        // returns to the start scale.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                    int x = DeviceUtils.getScreenSizeWidth(mContext) / 2;
                    int y = DeviceUtils.getScreenSizeHeight(mContext) / 2;
                    ApplicationStone.getInstance().getJNIMethodCall().OnTouchZoomMessage(x, y, 0.8f);
                } else {
                    int x = DeviceUtils.getScreenSizeWidth(mContext) / 2;
                    int y = DeviceUtils.getScreenSizeHeight(mContext) / 2;
                    ApplicationStone.getInstance().getJNIMethodCall().OnTouchZoomMessage(x, y, 1.25f);

                }
                return true;
            }
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // These updates are posted with delays rather than run now. 4444 is sent only on a
            // change to landscape while an ad is showing in vertical form.
            handlerMain.sendEmptyMessageDelayed(3333, 300);
            countMessageTipsAndCommandButton();
            ApplicationStone.getInstance().getJNIMethodCall().OnCancelSelect();
            handlerMain.sendEmptyMessageDelayed(88, 500);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (boolAD_ShowNow && boolAD_Vertical)
                    this.handlerMain.sendEmptyMessageDelayed(4444, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends exactly 50 undo commands, so edits older than that stay applied. The open-mode UI is
     * then reapplied.
     */
    private void reloadFile() {
        int size = 50;
        while (size > 0) {
            ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_UNDO");
            size--;
        }
        changeOpenModeUI(intCurrentOpenModeValue);
    }

    /**
     * Unsupported files end the screen at once. isloadOk is set first, so onDestroy takes the same
     * command-cancel path as a loaded drawing.
     */
    private void loadFile() {
        try {
            if (!ApplicationStone.getInstance().isSupportFileType_Dwg(m_OpenFilePath_Current)) {
                CAD_setUmengDataAnalysis("OPEN_FILE_ERROR");
                ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_filetype_error));
                isloadOk = true;
                exit();
                return;
            }

            // The size in KB comes back as a long and is narrowed to int for the analytics call.
            CAD_setUmengDataAnalysis("OPEN_SIZE_DRAWING", (new Long(FileUtils.getFileSizeKB(m_OpenFilePath_Current, false)).intValue()));

            ApplicationStone mApplication = ApplicationStone.getInstance();
            CADJniWrap mCadLoop = mApplication.getJNIMethodCall();
            // The JNI wrapper may not exist yet. Preparing the looper creates it, and it is
            // fetched again.
            if (mCadLoop == null) {
                mApplication.m_LoopWrap.onLooperPrepared();
                mCadLoop = mApplication.getJNIMethodCall();
            }
            // The load runs through the wrapper's packageCall. UI work is then handed to a
            // main-looper Handler, because views may only be touched on the main thread.
            mCadLoop.packageCall(new Runnable() {
                @Override
                public void run() {// 加载文件
                    boolean bool = loadFileDelay();
                    if (bool) {
                        // is3DDwg is read here, right after the load, before switching threads.
                        final boolean bIs3dDwg = ApplicationStone.getInstance().getJNIMethodCall().is3DDwg();
                        Handler mCheckHander = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    isloadOk = true;
                                    nowLoading = true;
                                    showViewType2D_3D();
                                    if (m_MyCADView != null)
                                        m_MyCADView.postInvalidate();
                                    String fontNmaePath = ApplicationStone.getInstance().getAppSamplePath();
                                    String filenam = FileUtils.getFileName(m_OpenFilePath_Current);
                                    // A missing copy of the file under the sample path starts the
                                    // chain at the font dialog. Otherwise the font list is cleared
                                    // and the chain starts at the external-reference dialogs.
                                    if (!FileUtils.isFileExist((fontNmaePath + File.separator + filenam))) {
                                        showFontsLosts();
                                    } else {
                                        strFontsLostsShow = "";
                                        showXrefLosts();
                                    }
                                    // The guide page is posted 500 ms later on the main looper,
                                    // after the first dialogs are created.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showGuidePage1();
                                        }
                                    }, 500);
                                    nowLoading = false;
                                    // The flag is recomputed on every load. LUNITS values 3 and 4
                                    // set it, and any other value clears it.
                                    intPanelInch = ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("LUNITS");
                                    if (intPanelInch == 3 || intPanelInch == 4) {
                                        booleanPannelTypeYZ = true;
                                    } else {
                                        booleanPannelTypeYZ = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        Message msg = new Message();
                        msg.obj = bIs3dDwg;
                        mCheckHander.sendMessage(msg);
                    } else {
                        // A failed or throwing load is reported as message 404.
                        handlerMain.sendEmptyMessage(404);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Archive entries are not added to the recent-files list. Any exception is turned into false,
     * which the caller reports as a failed load.
     */
    private boolean loadFileDelay() {
        try {
            if (!isFile_RAR_ZIP)
                ApplicationStone.getInstance().setRecentOpenFile(m_OpenFilePath_Current, openFileFromKey);

            if (!ApplicationStone.getInstance().isFileSaveOrSaveAs(m_OpenFilePath_Current)) {
                isNewFlag = 1;
            }
            return openOCFFile(m_OpenFilePath_Current, isNewFlag, FileUtils.getFilePermission(m_OpenFilePath_Current));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String strFontsLostsShow = "";

    /**
     * The dialogs form a chain: fonts, then missing external references, then external-reference
     * errors. Each dialog starts the next one when it is dismissed.
     */
    private void showFontsLosts() {
        try {
            if (strFontsLostsShow != null && !"".equals(strFontsLostsShow)) {
                mFontsLostsBuffer = new StringBuffer();
                // Lowercasing into a TreeSet removes case-only duplicates and sorts the names.
                // Only names with a dot are kept. For example, "Arial.TTF\narial.ttf\nfoo" gives
                // "arial.ttf\n".
                final Set<String> set = new TreeSet<String>();
                String[] sourceStrArray = strFontsLostsShow.split("\n");
                for (String line : sourceStrArray) {
                    String tempName = line.toLowerCase();
                    set.add(tempName);
                }
                for (String s : set) {
                    if (s.contains(".")) {
                        mFontsLostsBuffer.append(s + "\n");
                    }
                }
                final String mBuffer = mFontsLostsBuffer.toString();
                // The dialog appears only when the font setting is 1 and at least one name
                // survived the filter. Otherwise the chain goes straight on.
                if (ApplicationStone.getInstance().getFontsShow() == 1 && !TextUtils.isEmpty(mBuffer)) {
                    m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_fonts_lost), mBuffer, mContext.getString(R.string.cad_edit_copy), mContext.getString(R.string.cad_close), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View layout, DialogInterface dialogInterface, int which) {
                            ClipboardManagerUtils.copyText(mBuffer);
                            strFontsLostsShow = "";
                            mFontsLostsBuffer = null;
                            set.clear();
                            ToastUtils.showToastPublic(getString(R.string.toast_copy_success));
                            showXrefLosts();
                        }

                        @Override
                        public void dialogNegativeListener(View layout, DialogInterface dialogInterface, int which) {
                            strFontsLostsShow = "";
                            mFontsLostsBuffer = null;
                            set.clear();
                            showXrefLosts();
                        }
                    });
                    m_MikyouCommonDialog_Current.showDialog();
                } else {
                    showXrefLosts();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text is built by prepending twice, so the final order is: tips line, file-name label,
     * the list, then the second tips line. Both buttons clear the field, so a later call does not
     * stack the prefixes again.
     */
    private void showXrefLosts() {
        try {
            if (!TextUtils.isEmpty(strXrefLostsShow)) {
                strXrefLostsShow = mContext.getResources().getString(R.string.cad_export_filename) + "：\n" + strXrefLostsShow;
                strXrefLostsShow = mContext.getResources().getString(R.string.cad_cmd_xref_losts_tips) + "\n" + strXrefLostsShow;
                strXrefLostsShow += "\n\n" + mContext.getResources().getString(R.string.cad_cmd_xref_losts_tips2);
                m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.public_prompt), strXrefLostsShow, mContext.getString(R.string.public_ignore), mContext.getString(R.string.cad_close), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View layout, DialogInterface dialogInterface, int which) {
                        strXrefLostsShow = "";
                        showXrefError();
                    }

                    @Override
                    public void dialogNegativeListener(View layout, DialogInterface dialogInterface, int which) {
                        strXrefLostsShow = "";
                        // Close ends the activity. Ignore continues to the error dialog.
                        exit();
                    }
                });
                m_MikyouCommonDialog_Current.showDialog();
            } else {
                showXrefError();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the last link in the chain. Ignore only clears the text, while Close ends the
     * activity.
     */
    private void showXrefError() {
        try {
            if (!TextUtils.isEmpty(strXrefErrorShow)) {
                strXrefErrorShow = mContext.getResources().getString(R.string.cad_export_filename) + "：\n" + strXrefErrorShow;
                strXrefErrorShow = mContext.getResources().getString(R.string.cad_cmd_xref_error_tips) + "\n" + strXrefErrorShow;
                m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.public_prompt), strXrefErrorShow, mContext.getString(R.string.public_ignore), mContext.getString(R.string.cad_close), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View layout, DialogInterface dialogInterface, int which) {
                        strXrefErrorShow = "";
                    }

                    @Override
                    public void dialogNegativeListener(View layout, DialogInterface dialogInterface, int which) {
                        strXrefErrorShow = "";
                        exit();
                    }
                });
                m_MikyouCommonDialog_Current.showDialog();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private MikyouCommonDialog showDimensionStyle = null;
    private View popupWindow_TopMenus = null;
    private View popupWindow_EditColor = null;
	private CustomDialogMouse dialogMouse;
	private MikyouCommonDialog m_MikyouCommonDialog_OPEN_NEW;
	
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
        	if(mNewbieGuideManager != null){
        		mNewbieGuideManager.close();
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
            if (mNewbieGuideManager != null) {
                mNewbieGuideManager.close();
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
    private CADInputPanelMeasureLength viewInputPanelMeasureLength;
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

    /**
     * Only the most recently pushed panel is hidden and removed. Earlier entries stay in the list.
     */
    private void hideInputPanelAll() {
        if (listViewInputPanle != null) {
            if (listViewInputPanle.size()>0){
                listViewInputPanle.get(listViewInputPanle.size()-1).setVisibility(View.GONE);
                listViewInputPanle.remove(listViewInputPanle.size()-1);
            }
        }
        // Assumes layoutEditVIPPanelView and the recorder button already exist in the layout.
        // Otherwise this throws.
        layoutEditVIPPanelView.setVisibility(View.GONE);
        findViewById(com.hxt.bvnhpo.R.id.audioRecorderButtonT).setVisibility(View.GONE);

        // Closes any soft keyboard opened from the offset field, so it does not stay over the
        // restored menus.
        InputKeyBoardTools.hideSoftInput(mContext, editTextEditVipOffsetDistance);

    }


    /**
     * 显示输入面板
     */
    public void showInputPanelStatus(int panFlag, double[] values, int size) {
        // kPanelTypeMask picks out the panel type. The remaining bits of panFlag are independent
        // flags such as kPanelNoBaseAng, kPanelNoReg, kPanelPending and kPanelDecimal.
        int anInt = OCS_CMD_PANEL.kPanelTypeMask.toInt();
        int type = anInt & panFlag;
        // This keeps the masked bit value rather than a boolean. It is nonzero only when
        // kPanelNoBaseAng is set, and is passed on as is to the measuring panels.
        int noAngle = OCS_CMD_PANEL.kPanelNoBaseAng.toInt() & panFlag;
        OCS_CMD_PANEL panelType = OCS_CMD_PANEL.covertEnum(type);
        String tag = "";
        // DYNPIFORMAT and LUNITS are read from the native side on every call, so each panel
        // follows the current system settings rather than a cached value.
        intPanelFormat = ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("DYNPIFORMAT");
        intPanelInch = ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("LUNITS");
        if (intPanelInch == 3 || intPanelInch == 4) {
            booleanPannelTypeYZ = true;
        } else {
            booleanPannelTypeYZ = false;
        }
        // Reset so that kPanelNone, an unmatched type, or a null enum leaves nothing to push onto
        // listViewInputPanle.
        currentViewInputPanle = null;
        //boolkPanelNoReg
        if ((OCS_CMD_PANEL.kPanelNoReg.toInt() & panFlag) != 0) {
            boolkPanelNoReg = true;
        } else {
            boolkPanelNoReg = false;
        }
        //boolkPanelPending
        if ((OCS_CMD_PANEL.kPanelPending.toInt() & panFlag) != 0) {
            boolkPanelPending = true;
        } else {
            boolkPanelPending = false;
        }
        //boolkPanelDecimal
        if ((panFlag & OCS_CMD_PANEL.kPanelDecimal.toInt()) == 0) {
            if (intPanelInch == 3 || intPanelInch == 4) {
                boolkPanelDecimal = false;
            } else {
                boolkPanelDecimal = true;
            }
        } else {
            boolkPanelDecimal = true;
        }

        boolean booleanHide = false;
        String des = "";
        // The record-save view is hidden on every call, whatever the panel type.
        viewMeasureRecordSave.setVisibility(View.GONE);//屏蔽 面板结果记录到全局面板
        // When covertEnum gives null for the type, the call changes nothing beyond the fields
        // above and the record-save view: no log, no show and no hide.
        if (panelType != null) {
            switch (panelType) {
                case kPanelNone:
                    booleanHide = true;
                    des = "隐藏面板";
                    break;
                case kPanelPoint:
                    des = "坐标修改面板";
                    //坐标修改显示高亮显示
                    ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0.0}, 1);

                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelCoords_GZ.getInputPanelData(values, size);
                            currentViewInputPanle = this.viewInputPanelCoords_GZ;
                        } else {
                            this.viewInputPanelCoords_YZ.getInputPanelData(intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelCoords_YZ;
                        }
                    } else {
                        this.viewInputPanelCoords_GZ.getInputPanelData(values, size);
                        currentViewInputPanle = this.viewInputPanelCoords_GZ;
                    }

                    break;
                case kPanelLine:
                    des = "直线面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            // Line and polyline panels also take the DYNPIFORMAT value. The
                            // rectangle, circle, coordinate and digit panels do not.
                            this.viewInputPanelLine_GZ.getInputPanelData(intPanelFormat, values, size);
                            currentViewInputPanle = this.viewInputPanelLine_GZ;
                        } else {
                            this.viewInputPanelLine_YZ.getInputPanelData(intPanelFormat, intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelLine_YZ;
                        }
                    } else {
                        this.viewInputPanelLine_GZ.getInputPanelData(intPanelFormat, values, size);
                        currentViewInputPanle = this.viewInputPanelLine_GZ;
                    }
                    break;
                case kPanelRect:
                    des = "矩形面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelRectangle_GZ.getInputPanelData(values, size);
                            currentViewInputPanle = this.viewInputPanelRectangle_GZ;

                        } else {
                            this.viewInputPanelRectangle_YZ.getInputPanelData(intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelRectangle_YZ;
                        }
                    } else {
                        this.viewInputPanelRectangle_GZ.getInputPanelData(values, size);
                        currentViewInputPanle = this.viewInputPanelRectangle_GZ;
                    }
                    break;
                case kPanelCircle:
                    des = "圆面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelCircle_GZ.getInputPanelData(values, size);
                            currentViewInputPanle = this.viewInputPanelCircle_GZ;

                        } else {
                            this.viewInputPanelCircle_YZ.getInputPanelData(intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelCircle_YZ;
                        }
                    } else {
                        this.viewInputPanelCircle_GZ.getInputPanelData(values, size);
                        currentViewInputPanle = this.viewInputPanelCircle_GZ;
                    }
                    break;
                case kPanelPLine:
                    des = "多段线面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelSegment_GZ.getInputPanelData(intPanelFormat, values, size);
                            currentViewInputPanle = this.viewInputPanelSegment_GZ;
                        } else {
                            this.viewInputPanelSegment_YZ.getInputPanelData(intPanelFormat, intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelSegment_YZ;
                        }
                    } else {
                        this.viewInputPanelSegment_GZ.getInputPanelData(intPanelFormat, values, size);
                        currentViewInputPanle = this.viewInputPanelSegment_GZ;
                    }
                    break;
                case kPanelLength:
                    des = "测量长度功能面板";
                    // Measuring panels always get the raw LUNITS value and have no _GZ/_YZ choice.
                    // kPanelLength and kPanelLength1 share one view and differ only in which
                    // getInputPanelData method fills it.
                    this.viewInputPanelMeasureLength.getInputPanelData(intPanelInch, values, size, noAngle);
                    currentViewInputPanle = this.viewInputPanelMeasureLength;

                    // The mode style is applied after the data is loaded, using
                    // intMeasureLengthMode, which starts at 256.
                    this.viewInputPanelMeasureLength.setModeStyle(intMeasureLengthMode);
                    break;
                case kPanelLength1:
                    des = "测量长度功能面板";
                    this.viewInputPanelMeasureLength.getInputPanelData1(intPanelInch, values, size, noAngle);
                    currentViewInputPanle = this.viewInputPanelMeasureLength;

                    this.viewInputPanelMeasureLength.setModeStyle(intMeasureLengthMode);
                    break;
                case kPanelArea1:
                    des = "测量面积功能面板1";
                    // The three area types share one view. The last argument, 1 to 3, tells it
                    // which variant to show.
                    this.viewInputPanelMeasureArea.getInputPanelData(intPanelInch, values, size, 1);
                    currentViewInputPanle = this.viewInputPanelMeasureArea;
                    break;
                case kPanelArea2:
                    des = "测量面积功能面板2";
                    this.viewInputPanelMeasureArea.getInputPanelData(intPanelInch, values, size, 2);
                    currentViewInputPanle = this.viewInputPanelMeasureArea;
                    break;
                case kPanelArea3:
                    des = "测量面积功能面板3";
                    this.viewInputPanelMeasureArea.getInputPanelData(intPanelInch, values, size, 3);
                    currentViewInputPanle = this.viewInputPanelMeasureArea;
                    break;
                case kPanelCoord:
                    des = "测量单点坐标功能面板";
                    this.viewInputPanelMeasureCoord.getInputPanelData(intPanelInch, values, size);
                    currentViewInputPanle = this.viewInputPanelMeasureCoord;
                    break;
                case kPanelAngle:
                    des = "角度面板";
                    // The angle panel is the _GZ view for every LUNITS value.
                    this.viewInputPanelAngle_GZ.getInputPanelData(values, size);
                    currentViewInputPanle = this.viewInputPanelAngle_GZ;
                    break;
                case kPanelDigit:
                    des = "纯数字面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelDigital_GZ.getInputPanelData(values, size);
                            currentViewInputPanle = this.viewInputPanelDigital_GZ;
                        } else {
                            this.viewInputPanelDigital_YZ.getInputPanelData(intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelDigital_YZ;
                        }
                    } else {
                        this.viewInputPanelDigital_GZ.getInputPanelData(values, size);
                        currentViewInputPanle = this.viewInputPanelDigital_GZ;
                    }
                    break;
                case kPanelMeasureLine:
                    des = "测直线功能面板";
                    this.viewInputPanelMeasureLine.getInputPanelData(intPanelInch, values, size, noAngle);
                    currentViewInputPanle = this.viewInputPanelMeasureLine;
                    break;
                case kPanelMeasureArc:
                    des = "测圆弧功能面板";
                    this.viewInputPanelMeasureArc.getInputPanelData(intPanelInch, values, size, noAngle);
                    currentViewInputPanle = this.viewInputPanelMeasureArc;
                    break;
                case kPanelMeasureCircle:
                    des = "测圆功能面板";
                    this.viewInputPanelMeasureCircle.getInputPanelData(intPanelInch, values, size);
                    currentViewInputPanle = this.viewInputPanelMeasureCircle;
                    break;
                case kPanelMeasurePline:
                    des = "测多段线功能面板";
                    this.viewInputPanelMeasurePLine.getInputPanelData(intPanelInch, values, size);
                    currentViewInputPanle = this.viewInputPanelMeasurePLine;
                    break;
                case kPanelMeasureAngle:
                    des = "测角度功能面板";
                    this.viewInputPanelMeasureAngle.getInputPanelData(intPanelInch, values, size);
                    currentViewInputPanle = this.viewInputPanelMeasureAngle;
                    break;
                default:
                    des = "面板信息";
                    break;
            }
            // des and tag are used only for this log line.
            LogUtils.d(tag, "InputPanel=" + type + des + values.toString());
            if (booleanHide) {
                hideInputPanelAll();

                //显示点编辑和数据编辑按钮
                showcmdTableEditItem(boolEditToosShow);
                dealWithInputPanelTools(true);
            } else {
                // The container is made visible and raised before the panel inside it, so the
                // panel is not drawn under other layouts.
                this.viewInputPanelShow.setVisibility(View.VISIBLE);
                this.viewInputPanelShow.bringToFront();
                if (currentViewInputPanle != null) {
                    dealWithInputPanelTools(false);
                    if (currentViewInputPanle.getVisibility() != View.VISIBLE) {
                        currentViewInputPanle.setVisibility(View.VISIBLE);
                    }
                    // Only the two coordinate views are hidden here when another panel takes over.
                    // Other panel kinds stay visible until hideInputPanelAll pops them.
                    if (!(currentViewInputPanle instanceof CADInputPanelCoords_GZ)) {
                        this.viewInputPanelCoords_GZ.setVisibility(View.GONE);

                    }
                    if (!(currentViewInputPanle instanceof CADInputPanelCoords_YZ)) {
                        this.viewInputPanelCoords_YZ.setVisibility(View.GONE);
                    }
                    // The same view is pushed again each time it is shown, and each hide pops a
                    // single entry.
                    listViewInputPanle.add(currentViewInputPanle);
                    currentViewInputPanle.bringToFront();
                    // The size is sent to the native side only for types whose value lies outside
                    // kPanelLength to kPanelCoord inclusive. This depends on the numeric order of
                    // those constants.
                    if (type < OCS_CMD_PANEL.kPanelLength.toInt() || type > OCS_CMD_PANEL.kPanelCoord.toInt()) {
                        getInputPanelSize2SO(currentViewInputPanle);
                    }
                }
            }
        }
    }

    private void dealWithInputPanelTools(boolean booleanHide) {
        // While the find-result view is visible, menus are left as they are for both hiding and
        // showing.
        if (layoutFindResultView.getVisibility() == View.VISIBLE) return;

        // In mode 0, layoutMenusNew is the main menu. In any other mode, cmdTableMainMenus is.
        if (intCurrentOpenModeValue == 0) {
            if (booleanHide) {
                cmdTableMainMenus.setVisibility(View.INVISIBLE);
                layoutMenusNew.setVisibility(View.VISIBLE);
                layoutMenusNew.bringToFront();
                showQuickCommend();
            } else {
                cmdTableMainMenus.setVisibility(View.INVISIBLE);
                layoutMenusNew.setVisibility(View.INVISIBLE);
                cmdTableEditItemList.setVisibility(View.INVISIBLE);
                quickCommendRecyclerView.setVisibility(View.GONE);
            }

        } else {
            if (booleanHide) {
                layoutMenusNew.setVisibility(View.INVISIBLE);
                cmdTableMainMenus.setVisibility(View.VISIBLE);
                cmdTableMainMenus.bringToFront();
                showQuickCommend();

            } else {
                cmdTableMainMenus.setVisibility(View.INVISIBLE);
                layoutMenusNew.setVisibility(View.INVISIBLE);
                cmdTableEditItemList.setVisibility(View.INVISIBLE);
                quickCommendRecyclerView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 获取面板尺寸信息 进行动态寻址
     */
    public void getInputPanelSize2SO(View viewInputPanle) {
        if (viewInputPanle != null) {
            // Measuring with UNSPECIFIED specs gives the panel's natural size. This still works
            // when it was just made visible and has not been laid out yet, when getWidth and
            // getHeight would still be 0.
            viewInputPanle.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));//  计算 测量视图
            int height = viewInputPanle.getMeasuredHeight();
            int width = viewInputPanle.getMeasuredWidth();
            // Width comes first, then height, both in pixels. For example, a panel measured at 600
            // by 240 sends {600.0, 240.0} with size 2.
            double[] paneSize = {width, height};
            LogUtils.d("", "InputPanel=" + String.format(Locale.ENGLISH, "w=%d h=%d", width, height));
            ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelPopup.toInt(), paneSize, 2);

        }

    }

    private View viewDimensionsScale = null;
    private View lineDimensionsScale = null;
    private EditText editTextDimensionsScale = null;

    private EditText editTextDimensionsSuffix = null;

    private TextView textViewDimensionsArrows = null;

    private View viewDimensionsFont = null;
    private View lineDimensionsFont = null;
    private SeekBar seekBarDimensionsFont = null;
    private ProgressTextView progressTextViewFontValue = null;
    private SeekBar seekBarDimensionsFontMin = null;
    private SeekBar seekBarDimensionsFontMax = null;
    private View viewDimensionsFontTips = null;
    private TextView textViewDimensionsFontFit = null;
    private TextView textViewDimensionsFontSize = null;
    private double dbDim_txt;
    private double dbDim_txt_match;

    /**
     * Applies one dimension-style variable sent from the native side, and only for the aligned,
     * 3-point angular, radial, diametric and arc dimension panels. Each call opens the dialog if
     * needed and then updates the one field named by getVarName().
     */
    private void loadDataToDimensionStyle(JNINotifyParamsModel jniNotifyParamsModel){

        if(jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDimAligned.toInt()
                ||jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDim3PointAngular.toInt()
                ||jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDimRadial.toInt()
                ||jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDimDiametric.toInt()
                ||jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDimArc.toInt()){

            // 尺寸标注对话框已经显示时不需要再显示
            if(showDimensionStyle==null||!showDimensionStyle.isShowingDialog()){
                // While boolDimensionStyle is false the dialog is built through
                // showDialogDimensionStyle(); otherwise the existing dialog is shown again.
                if(!boolDimensionStyle){
                    showDialogDimensionStyle();
                }else{
                    showDimensionStyle.showDialog();
                }
            }
            if(jniNotifyParamsModel!=null){
                if(jniNotifyParamsModel.getVarName().equals("txt")) {//文字

                    viewDimensionsFont.setVisibility(View.VISIBLE);
                    lineDimensionsFont.setVisibility(View.VISIBLE);
                    dbDim_txt = jniNotifyParamsModel.getValueDouble();
                    dbDim_txtSizeCurrent = dbDim_txt;
                }else if(jniNotifyParamsModel.getVarName().equals("txt_match")){ // 文字缩放匹配范围的值
                    // 不使用参考值时值为负数，例如：-1.0000
                    dbDim_txt_match = jniNotifyParamsModel.getValueDouble();

                    // The match value replaces the size taken from "txt" as the current size, even
                    // when it is negative.
                    dbDim_txtSizeCurrent = dbDim_txt_match;

                    if(dbDim_txt_match<0){  // 不使用参考值
                        // A negative match means no reference value, so every font-scaling control
                        // is disabled and the tips view explains why.
                        viewDimensionsFontTips.setVisibility(View.VISIBLE);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFontMin,false);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFontMax,false);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFont,false);
                        ViewHelperUtils.setViewEnabled(progressTextViewFontValue,false);

                        ViewHelperUtils.setViewEnabled(textViewDimensionsFontFit,false);
                    }else{
                        viewDimensionsFontTips.setVisibility(View.GONE);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFontMin,true);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFontMax,true);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFont,true);
                        ViewHelperUtils.setViewEnabled(progressTextViewFontValue,true);


                        ViewHelperUtils.setViewEnabled(textViewDimensionsFontFit,true);

                        // The match is a truncated percentage of the "txt" size, so "txt" must
                        // arrive first. For example, txt 2.0 and match 1.5 give 75, and match 0.9
                        // gives 45.
                        int intMatch = (int) (dbDim_txt_match/dbDim_txt * 100);
                        // Below 50% the main bar cannot show the value. The min bar thumb is set
                        // at a fixed 15, the main thumb is swapped and its label hidden, and the
                        // real percentage is shown as text.
                        if(intMatch<50){ // 小于50% 显示
                            seekBarDimensionsFontMin.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
                            seekBarDimensionsFontMin.setProgress(15);

                            seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_truns));
                            progressTextViewFontValue.setVisibility(View.INVISIBLE);

                            // The percent sign is written as "%%", and Locale.ENGLISH keeps the
                            // digits ASCII.
                            textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH,"%d%%",intMatch));
                        }else if(intMatch>150){
                            seekBarDimensionsFontMax.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
                            seekBarDimensionsFontMax.setProgress(15);

                            seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_truns));
                            progressTextViewFontValue.setVisibility(View.INVISIBLE);

                            textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH,"%d%%",intMatch));
                        }else{
                            seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
                            progressTextViewFontValue.setVisibility(View.VISIBLE);

                            // The main bar covers 50%–150% as progress 0–100, so 75% becomes
                            // progress 25.
                            seekBarDimensionsFont.setProgress(intMatch-50);

                        }
                    }
                }else if(jniNotifyParamsModel.getVarName().equals("blk")){ //箭头
                    intDim_blk = jniNotifyParamsModel.getValueInt();

                    // -1 means a custom arrow block. Codes other than 0–2 are stored but leave the
                    // label unchanged.
                    if(intDim_blk!=-1){
                        switch (intDim_blk) {
                            case 0: // 斜杠
                                strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows0);
                                textViewDimensionsArrows.setText(strBlk_Value);
                                textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_0,0,0,0);
                                break;
                            case 1: // 箭头
                                strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows1);
                                textViewDimensionsArrows.setText(strBlk_Value);
                                textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_1,0,0,0);
                                break;
                            case 2: //原点
                                strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows2);
                                textViewDimensionsArrows.setText(strBlk_Value);
                                textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_2,0,0,0);
                                break;
                        }
                    }else{
                        // 自定义
                        strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrowsN);
                        textViewDimensionsArrows.setText(strBlk_Value);
                        textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }


                }else if(jniNotifyParamsModel.getVarName().equals("lfac")){ //测量缩放
                    // 图纸比例
                    viewDimensionsScale.setVisibility(View.VISIBLE);
                    lineDimensionsScale.setVisibility(View.VISIBLE);
                    dbDim_lfac = jniNotifyParamsModel.getValueDouble();

                    // Concatenation uses Double.toString, so a scale of 1 is shown as "1.0".
                    editTextDimensionsScale.setText(dbDim_lfac+"");
                }else if(jniNotifyParamsModel.getVarName().equals("post")){ //前缀或后缀

                    strDim_post = jniNotifyParamsModel.getValueString();

                    editTextDimensionsSuffix.setText(strDim_post);
                }

            }

            // This runs on every matching notification and hides the keyboard 300 ms later, on the
            // looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputKeyBoardTools.hideSoftInput(mContext,editTextDimensionsSuffix);
                }
            },300);
        }
    }

    /**
     * Builds and shows the dimension style dialog. Arrow choice, text size percent, scale and
     * suffix are held in fields until submit sends them.
     */
    private void showDialogDimensionStyle() {
        showDimensionStyle = new MikyouCommonDialog(this, R.layout.dialog_dimension_style, "", false)
                .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View examineView, DialogInterface dialog, int whatClick) {

                    }

                    @Override
                    public void dialogNegativeListener(View examineView, DialogInterface dialog, int whatClick) {

                    }
                });

        viewDimensionsFontTips = showDimensionStyle.getDialogView().findViewById(R.id.viewDimensionsFontTips);

        viewDimensionsFont = showDimensionStyle.getDialogView().findViewById(R.id.viewDimensionsFont);
        lineDimensionsFont = showDimensionStyle.getDialogView().findViewById(R.id.lineDimensionsFont);
        // Font, scale and tip rows start hidden. Nothing in this method shows them again.
        viewDimensionsFont.setVisibility(View.GONE);
        lineDimensionsFont.setVisibility(View.GONE);

        textViewDimensionsArrows = showDimensionStyle.getDialogView().findViewById(R.id.textViewDimensionsArrows);

        viewDimensionsScale = showDimensionStyle.getDialogView().findViewById(R.id.viewDimensionsScale);
        lineDimensionsScale = showDimensionStyle.getDialogView().findViewById(R.id.lineDimensionsScale);
        viewDimensionsScale.setVisibility(View.GONE);
        lineDimensionsScale.setVisibility(View.GONE);
        editTextDimensionsScale = showDimensionStyle.getDialogView().findViewById(R.id.editTextDimensionsScale);
        editTextDimensionsSuffix = showDimensionStyle.getDialogView().findViewById(R.id.editTextDimensionsSuffix);


        viewDimensionsFontTips.setVisibility(View.GONE);
        viewDimensionsFontTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_measure_dim_setting_tips));
            }
        });

        textViewDimensionsArrows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置--->标注样式--->箭头
                CAD_setUmengDataAnalysis("DIMENSION_SETTINGS_MODIFY_ARROWHEAD");
                List<String> listValue = new ArrayList<>();
                listValue.add(mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows0));
                listValue.add(mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows1));
                listValue.add(mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows2));
                List<Integer> listIcon = new ArrayList<>();
                listIcon.add(R.drawable.cad_dimensions_arrows_0);
                listIcon.add(R.drawable.cad_dimensions_arrows_1);
                listIcon.add(R.drawable.cad_dimensions_arrows_2);

                showCustomDialogSelectPublicSetting(v, mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows), listValue, listIcon, strBlk_Value);
            }
        });

        textViewDimensionsFontFit = showDimensionStyle.getDialogView().findViewById(R.id.textViewDimensionsFontFit);

        textViewDimensionsFontSize = showDimensionStyle.getDialogView().findViewById(R.id.textViewDimensionsFontSize);

        seekBarDimensionsFontMin = showDimensionStyle.getDialogView().findViewById(R.id.seekBarDimensionsFontMin);
        // Zero padding and thumb offset let the thumb sit at the very ends of the track.
        seekBarDimensionsFontMin.setPadding(0, 0, 0, 0);
        seekBarDimensionsFontMin.setThumbOffset(0);
        seekBarDimensionsFontMin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //移动中..滑动条的值随着改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The end bar that was touched gets the alternate thumb, and the main bar gets
                    // the plain thumb back.
                    seekBarDimensionsFontMin.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_truns));  // 设置 thumb
                    seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));  // 设置 thumb

                    progressTextViewFontValue.setVisibility(View.VISIBLE);
                    // Setting intLeft from code lands in the non-user branch of the main bar,
                    // which turns it into progress 0, shown as 50%.
                    seekBarDimensionsFont.setProgress(intLeft);
                }
            }

            //开始准备移动..
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            //移动结束了..

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBarDimensionsFontMax = showDimensionStyle.getDialogView().findViewById(R.id.seekBarDimensionsFontMax);
        seekBarDimensionsFontMax.setPadding(0, 0, 0, 0);
        seekBarDimensionsFontMax.setThumbOffset(0);
        seekBarDimensionsFontMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //移动中..滑动条的值随着改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekBarDimensionsFontMax.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_truns));  // 设置 thumb
                    seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));  // 设置 thumb

                    progressTextViewFontValue.setVisibility(View.VISIBLE);
                    // Setting intRight from code lands in the non-user branch of the main bar,
                    // which turns it into progress 100, shown as 150%.
                    seekBarDimensionsFont.setProgress(intRight);
                }
            }

            //开始准备移动..
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //移动结束了..
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        progressTextViewFontValue = showDimensionStyle.getDialogView().findViewById(R.id.progressTextViewFontValue);

        seekBarDimensionsFont = showDimensionStyle.getDialogView().findViewById(R.id.seekBarDimensionsFont);
        seekBarDimensionsFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //移动中..滑动条的值随着改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // User drags are held inside [intLeft, intRight] = [4, 96]. The clamped
                    // setProgress re-enters this listener with fromUser false, so the labels are
                    // updated by the else branch.
                    if (progress < intLeft) {
                        seekBarDimensionsFont.setProgress(intLeft);
                        return;
                    }

                    if (progress > intRight) {
                        seekBarDimensionsFont.setProgress(intRight);
                        return;
                    }

                    // The bar maps progress 0..100 to a size of 50%..150%, so progress 50 is the
                    // unchanged 100%.
                    progressTextViewFontValue.setProgress(progress, String.format(Locale.ENGLISH, "%d%%", progress + 50));
                    textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH, "%d%%", progress + 50));
                    // dbDim_txt is a double, so the product is computed in floating point before
                    // dividing; written as (progress + 50) / 100 * dbDim_txt it would truncate to
                    // 0 or 1. Example: dbDim_txt 2.5 at progress 70 gives 2.5 * 120 / 100 = 3.0.
                    dbDim_txtSizeCurrent = dbDim_txt * (progress + 50) / 100;

                } else {
                    int progressNew = progress;
                    // Programmatic changes at or beyond the limits snap to the real ends. intLeft
                    // 4 becomes 0 and shows 50%, and intRight 96 becomes 100 and shows 150%. That
                    // is how the Min and Max bars select the extremes.
                    if (progressNew <= intLeft) {
                        progressNew = 0;
                    } else if (progressNew >= intRight) {
                        progressNew = 100;
                    }

                    progressTextViewFontValue.setProgress(progressNew, String.format(Locale.ENGLISH, "%d%%", progressNew + 50));
                    textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH, "%d%%", progressNew + 50));
                    dbDim_txtSizeCurrent = dbDim_txt * (progressNew + 50) / 100;
                }
            }

            //开始准备移动..
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //移动结束了..

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // setProgress does not notify the listener when the value is already 50, so both labels
        // are also set directly to 100%.
        seekBarDimensionsFont.setProgress(50);
        textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH, "%d%%", 100));
        progressTextViewFontValue.setProgress(50, String.format(Locale.ENGLISH, "%d%%", 100));

        textViewDimensionsFontFit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CAD_setUmengDataAnalysis("CALL_PARAMETEREDIT_MATCH_TEXT_HEIGHT");
                // The fit button marks the style as pending, while close and submit clear the
                // mark.
                boolDimensionStyle = true;
                ApplicationStone.getInstance().getJNIMethodCall().DimEditCmdTextHeightMatch();

                // Each field is unfocused and its keyboard hidden before the activity-wide hide
                // and the dismiss. The same order is used in close and submit.
                if (editTextDimensionsScale != null) {
                    editTextDimensionsScale.clearFocus();
                    InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsScale);
                }

                if (editTextDimensionsSuffix != null) {
                    editTextDimensionsSuffix.clearFocus();
                    InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsSuffix);
                }

                InputKeyBoardTools.hideSoftInput(CADFilesActivity.instance);
                showDimensionStyle.dismissDialog();
            }
        });

        showDimensionStyle.getDialogView().findViewById(R.id.imageButtonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolDimensionStyle = false;
                // Closing sends keyword 0 and none of the edited values.
                ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(0);

                if (editTextDimensionsScale != null) {
                    editTextDimensionsScale.clearFocus();
                    InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsScale);
                }

                if (editTextDimensionsSuffix != null) {
                    editTextDimensionsSuffix.clearFocus();
                    InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsSuffix);
                }

                InputKeyBoardTools.hideSoftInput(CADFilesActivity.instance);
                showDimensionStyle.dismissDialog();
            }
        });


        showDimensionStyle.getDialogView().findViewById(R.id.buttonDimensionsSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbDim_lfac = InputPanelUtils.formatString2Double(editTextDimensionsScale.getText().toString());
                // Text height is sent on every press, before the scale is checked, so it is
                // applied even when the scale is rejected below.
                ApplicationStone.getInstance().getJNIMethodCall().SetDimVarDouble("txt", dbDim_txtSizeCurrent);
                // A scale of zero or below is refused. The dialog stays open, and blk, lfac and
                // post are not sent.
                if (dbDim_lfac > 0) {
                    boolDimensionStyle = false;
                    // intDim_blk stays -1 until an arrow is picked, so blk is only sent after a
                    // choice in this dialog.
                    if (intDim_blk >= 0) {
                        ApplicationStone.getInstance().getJNIMethodCall().SetDimVarInt("blk", intDim_blk);
                    }
                    ApplicationStone.getInstance().getJNIMethodCall().SetDimVarDouble("lfac", dbDim_lfac);

                    // Surrounding spaces are dropped from the suffix before it is stored and sent.
                    strDim_post = editTextDimensionsSuffix.getText().toString().trim();
                    ApplicationStone.getInstance().getJNIMethodCall().SetDimVarStr("post", strDim_post);

                    // Submit sends keyword 1, and the close button sends keyword 0.
                    ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(1);

                    if (editTextDimensionsScale != null) {

                        editTextDimensionsScale.clearFocus();
                        InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsScale);
                    }

                    if (editTextDimensionsSuffix != null) {
                        editTextDimensionsSuffix.clearFocus();

                        InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsSuffix);
                    }

                    InputKeyBoardTools.hideSoftInput(CADFilesActivity.instance);
                    showDimensionStyle.dismissDialog();
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_measure_dim_setting_scale_error));
                }
            }
        });

        showDimensionStyle.showDialogForWidth(0.8f);
        // The style dialog is kept as the current dialog of the activity.
        m_MikyouCommonDialog_Current = showDimensionStyle;
    }

    /**
     * Shows a picker for one setting and writes the chosen arrow back into intDim_blk,
     * strBlk_Value and the arrows label.
     */
    private void showCustomDialogSelectPublicSetting(View view, String title, List<String> listValue, List<Integer> listIcon, String checkVaue) {
        new CustomDialogSelectPublicSetting(mContext, view, title, listValue, listIcon, checkVaue)
                .setDialogItemClick(new CustomDialogSelectPublicSetting.DialogItemClickInterface() {
                    @Override
                    public void onDialogItemClick(View view, int position) {
                        // Only the arrows view is handled. The position follows the order of the
                        // lists built in the arrows click handler (0, 1, 2).
                        if (view.getId() == R.id.textViewDimensionsArrows) {
                            intDim_blk = position;
                            // A position outside 0..2 is still stored in intDim_blk but leaves the
                            // label and icon unchanged.
                            switch (intDim_blk) {
                                case 0:
                                    strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows0);
                                    textViewDimensionsArrows.setText(strBlk_Value);
                                    textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_0, 0, 0, 0);
                                    break;
                                case 1:
                                    strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows1);
                                    textViewDimensionsArrows.setText(strBlk_Value);
                                    textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_1, 0, 0, 0);
                                    break;
                                case 2:
                                    strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows2);
                                    textViewDimensionsArrows.setText(strBlk_Value);
                                    textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_2, 0, 0, 0);
                                    break;
                            }
                        }
                    }
                });
    }

    private void showSimulatedMouse() {
        // The hint is shown until the user confirms with OK. Cancel opens the help page without
        // setting the flag, so the hint returns next time.
        if (AppSharedPreferences.getInstance().getAppSimulatedMouseFirstUser())
            return;
        try {
            dialogMouse = new CustomDialogMouse.Builder(mContext)
                    .setTitle("")
                    .setPositiveButton(instance.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The flag is stored before dismissing, so later calls return
                                    // at the check above.
                                    AppSharedPreferences.getInstance().setAppSimulatedMouseFirstUser(true);
                                    boolSimulatedMouseShow = false;
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(
                            mContext.getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mContext,
                                            AppHelpActivity.class);
                                    intent.putExtra("htmlpath", mContext.getResources().getString(R.string.CAD_Help_SimulatedMouse));
                                    startActivity(intent);
                                }
                            }).create();
            dialogMouse.show();
            boolSimulatedMouseShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the open-file change event with the history flag as its payload.
     */
    private void setEvnetOpenFileChange(boolean boolHistoryRecord) {
        try {
            // Modified notes force a history record. A caller's true is never cleared here, and a
            // caller's false can be overridden.
            if (CADNoteInfoUtils.checkCADNoteInfoModified(m_OpenFilePath_Current)) {
                boolHistoryRecord = true;
            }

            // 1118481: event code for an open file change
            EventBusData<Boolean> eventBusData = new EventBusData<>(1118481, boolHistoryRecord);
            EventBusUtils.sendEvent(eventBusData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PopupWindowsCAD_NoteSetting layoutViewNoteSetting;

    /**
     * Each event code fixes the payload type. Most codes carry a JNINotifyParamsModel, 16773666
     * carries an Integer, and 7829503 carries a Bundle. A mismatched payload throws
     * ClassCastException here, because this switch has no try block. Codes 16716049, 16720418 and
     * 16724787 all go to loadDataToDimensionStyle.
     */
    @Override
    protected void onReceiveEvent(EventBusData data) {
        switch (data.getCode()) {
            case 2236975:
                showVipTipsView();
                break;
            case 2237183:
                //初始化广告
                if (data.getData().toString().equalsIgnoreCase("8")) {
                    LogUtils.d("ADDrawing", data.getData());
                    cacheAdDrawingData();
                }
                break;
            case 5592575://工具栏菜单显示检测
                checkNoteMenusShow();
                checkToolsDimShow();
                checkToolsEditVIPShow();
                break;
            case 16737894:
                //注释 弹出框事件
                LogUtils.d("onReceiveEvent", data.getData());
                showNoteSettingView((JNINotifyParamsModel) data.getData());
                break;
            case 16729156:
                LogUtils.d("onReceiveEvent", data.getData());
                loadDataToViewTag((JNINotifyParamsModel) data.getData());
                break;
            case 16716049:
                LogUtils.d("onReceiveEvent", data.getData());
                loadDataToDimensionStyle((JNINotifyParamsModel) data.getData());
                break;
            case 16720418:
                LogUtils.d("onReceiveEvent", data.getData());
                loadDataToDimensionStyle((JNINotifyParamsModel) data.getData());
                break;
            case 16724787:
                LogUtils.d("onReceiveEvent", data.getData());
                loadDataToDimensionStyle((JNINotifyParamsModel) data.getData());
                break;
            case 16742263:
                LogUtils.d("onReceiveEvent", data.getData());
                noteVoiceShow((JNINotifyParamsModel) data.getData());
                break;
            case 16746632:
                LogUtils.d("onReceiveEvent", data.getData());
                notePictureShow((JNINotifyParamsModel) data.getData());
                break;
            case 16733525:
                LogUtils.d("onReceiveEvent", data.getData());
                showNoteTypeView((JNINotifyParamsModel) data.getData());
                break;
            case 16773666:
                LogUtils.d("onReceiveEvent", data.getData());
                noteVersionUpgrade((Integer) data.getData());
                break;
            case 16751001:
                LogUtils.d("onReceiveEvent", data.getData());
                // The path starts out as the empty string, so playback only runs once a real voice
                // file path has been stored.
                if (!TextUtils.isEmpty(m_strFilePathVoice_Real)) {
                    noteVoicePlay();
                }
                break;
            case 16773393:
                LogUtils.d("onReceiveEvent", data.getData());
                //popupwindow显示图片注释
                if (mPopupWindowsCAD_NoteImageShow != null) {
                    mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
                }
                break;
            case 7829503:
                //popupwindow显示图片注释 更新内容
                Bundle dataRecycleRefresh = (Bundle) data.getData();
                int index = dataRecycleRefresh.getInt("index");
                String s = dataRecycleRefresh.getString("comment");
                mPopupWindowsCAD_NoteImageShow.refreshNoteImageContent(index, s);
                break;
            default:
                break;
        }
    }

    /**
     * An HTML ad takes precedence over an image ad. For an image ad, boolAD_Vertical is only
     * settled once the asynchronous Glide load finishes, so until then it keeps its earlier value,
     * true by default. All exceptions are logged and swallowed.
     */
    private void cacheAdDrawingData() {
        try {
            AppAdDetail mApiAd = AppSharedPreferences.getInstance().getAdData_Drawing();
            if (AppSharedPreferences.getInstance().checkAdDataShow("8")) {
                LogUtils.d("ADDrawing", "8");
                if (mApiAd != null) {
                    LogUtils.d("ADDrawing", "9");
                    if (!TextUtils.isEmpty(mApiAd.getHtml())) {
                        LogUtils.d("ADDrawing", "Html");
                        // An HTML ad is always treated as vertical.
                        boolAD_Vertical = true;
                    } else if (mApiAd.getApi() != null && mApiAd.getApi().size() > 0
                            && !TextUtils.isEmpty(mApiAd.getApi().get(0))) {
                        LogUtils.d("ADDrawing", "Image");
                        // Only the first entry of the API list is used, and it must be a non-empty
                        // string.
                        GlideUtils.setCacheImageFile(mContext, mApiAd.getApi().get(0),
                                new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(
                                            @Nullable GlideException e, Object o,
                                            Target<Drawable> target, boolean b) {
                                        LogUtils.d("ADDrawing", "Image Error");
                                        // Returning false leaves the failure unhandled by this
                                        // listener, so Glide still delivers it to the target as
                                        // usual.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o,
                                                                   Target<Drawable> target,
                                                                   DataSource dataSource,
                                                                   boolean b) {
                                        LogUtils.d("ADDrawing", "Image OK start");
                                        try {
                                            if (mContext != null) {
                                                // Only height strictly greater than width counts as
                                                // vertical. For example, 400x900 is vertical, while
                                                // a square 500x500 image is treated as horizontal.
                                                if (drawable.getIntrinsicHeight() > drawable
                                                        .getIntrinsicWidth()) {
                                                    boolAD_Vertical = true;
                                                } else {
                                                    boolAD_Vertical = false;
                                                }
                                                LogUtils.d("ADDrawing",
                                                        "Image OK h="
                                                                + drawable
                                                                .getIntrinsicHeight()
                                                                + ",w="
                                                                + drawable
                                                                .getIntrinsicWidth());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtils.d("ADDrawing", "Image OK end");
                                        // Returning false lets Glide still deliver the drawable to
                                        // the target; this listener only inspects its size.
                                        return false;
                                    }
                                });
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * The note status flag is set only when the native library loaded. Any new note button needs
     * both a listener here and a matching visibility block in checkNoteMenusShow.
     */
    private void initNoteMenus() {
        try {
            //初始化改变绘图状态参数
            if (CADJniLoopWrap.boolSuccessLoad_SO) {
                AppSharedPreferences.getInstance().setCMDNoteStatus(true);
            }

            layoutViewNoteSetting = (PopupWindowsCAD_NoteSetting) findViewById(R.id.layoutViewNoteSetting);
            // The settings panel always starts closed.
            layoutViewNoteSetting.close();

            //语音注释控件
            AudioRecorderButton audioRecorderButton = (AudioRecorderButton) findViewById(R.id.audioRecorderButtonT);
            audioRecorderButton
                    .setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {

                        @Override
                        public void onFinish(String mFilePath, float seconds) {
                            // 每当录音结束 会执行这个回调
                            noteVoiceADD(mFilePath, seconds);
                            // The recorder is hidden after each recording, so showNoteTypeView has
                            // to show it again before the next voice note.
                            findViewById(R.id.audioRecorderButtonT).setVisibility(
                                    View.GONE);
                        }
                    });

            findViewById(R.id.viewShowCmd_note_handline).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_arrow).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_text).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_cloudline).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_voice).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_picture).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_leader).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_line).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_rect).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_ellipse).setOnClickListener(
                    myClickNoteMenus);

            checkNoteMenusShow();

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * 显示注释菜单
     */
    private void showNoteMenus() {
        // This toggles the note panel. cmdTableNote must already be assigned, since it starts as
        // null. Hiding the panel also resets the down-point flag and cancels the running command,
        // so no half-entered note command remains active.
        if (cmdTableNote.getVisibility() == View.VISIBLE) {
            cmdTableNote.setVisibility(View.GONE);
            m_MyCADView.setDowmPoint(false);
            runCommandKeyWordCancel();
        } else {
            // Visibility is refreshed before the panel is shown, so it reflects the current
            // feature points rather than the state at startup.
            checkNoteMenusShow();
            // Any mode value other than 0 is logged as edit.
            if (intCurrentOpenModeValue == 0) {
                CAD_setUmengDataAnalysis("CMD_NOTE_VIEW");
            } else {
                CAD_setUmengDataAnalysis("CMD_NOTE_EDIT");
            }
            hideToolbar();
            cmdTableNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 注释菜单显示更新
     */
    private void checkNoteMenusShow() {
        int intMenuCount = 0;
        if (checkFunctionPointShow("mcv_drawing_note_handdrawline")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_handline).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_handline_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_handdrawline")) {
                ((ImageView) findViewById(R.id.imageViewNoteHandlineVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_handline).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_handline_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_arrow")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_arrow_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_arrow")) {
                ((ImageView) findViewById(R.id.imageViewNoteArrowVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_arrow).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_arrow_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_text")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_text).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_text_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_text")) {
                ((ImageView) findViewById(R.id.imageViewNoteTextVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_text).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_text_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_cloud")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_cloudline).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_cloudline_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_cloud")) {
                ((ImageView) findViewById(R.id.imageViewNoteCloudLineVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_cloudline).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_cloudline_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_voice")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_voice).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_voice_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_voice")) {
                ((ImageView) findViewById(R.id.imageViewNoteVoiceVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_voice).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_voice_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_picture")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_picture).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_picture_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_picture")) {
                ((ImageView) findViewById(R.id.imageViewNotePictureVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_picture).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_picture_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_leader")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_leader).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_leader_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_leader")) {
                ((ImageView) findViewById(R.id.imageViewNoteLeaderVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_leader).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_leader_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_line")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_line).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_line_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_line")) {
                ((ImageView) findViewById(R.id.imageViewNoteLineVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_line).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_line_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_rect")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_rect).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_rect_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_rect")) {
                ((ImageView) findViewById(R.id.imageViewNoteRectVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_rect).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_rect_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_ellipse")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_ellipse).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_ellipse_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_ellipse")) {
                ((ImageView) findViewById(R.id.imageViewNoteEllipseVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_ellipse).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_ellipse_padding).setVisibility(View.GONE);
        }

        /* end 注释具体功能 */
        if (intMenuCount > 0) {
            findViewById(R.id.viewShowCmd_note).setVisibility(View.VISIBLE);
            findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.VISIBLE);

            findViewById(R.id.viewShowCmd_new_note).setVisibility(View.VISIBLE);
            findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(
                    View.VISIBLE);
        } else {
            findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
            findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.GONE);

            findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
            findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(View.GONE);
        }

        // The native view state is only queried after loading succeeds. When the drawing view is
        // not normal, the entry buttons are hidden even if some note items are enabled.
        if (isloadOk) {
            if (!ApplicationStone.getInstance().getJNIMethodCall()
                    .IsDwgViewNormal()) {
                findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_note_padding).setVisibility(
                        View.GONE);

                findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(
                        View.GONE);
            }
        }
    }

    /**
     * 版本升级提示
     * mode 0 时确认按钮跳转应用市场
     */
    private void noteVersionUpgrade(int mode) {
        String strContent = mContext
                .getString(R.string.cad_cmd_note_version_tips);
        String dialogTitle = "";
        String strSure = "";
        String strCancel = "";
        switch (mode) {
            case 0:
                dialogTitle = mContext
                        .getString(R.string.cad_cmd_note_version_title0);
                strSure = mContext
                        .getString(R.string.cad_cmd_note_version_update);
                strCancel = mContext
                        .getString(R.string.cad_cmd_note_version_later);
                break;
            case 1:
                dialogTitle = mContext
                        .getString(R.string.cad_cmd_note_version_title1);
                strSure = mContext.getString(R.string.know);
                break;
            case 2:
                dialogTitle = mContext
                        .getString(R.string.cad_cmd_note_version_title2);
                strSure = mContext.getString(R.string.know);
                break;
        }

        m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext,
                dialogTitle, strContent, strSure, strCancel, false, true)
                .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View rootView,
                                                       DialogInterface dialog, int captain) {
                        if (mode == 0) {
                            DeviceUtils.gotoAppMarketDetailByDefault(
                                    mContext, DeviceUtils
                                            .getAppPackageName(mContext),
                                    "");
                        }
                    }

                    @Override
                    public void dialogNegativeListener(View rootView,
                                                       DialogInterface dialog, int captain) {

                    }
                });
        m_MikyouCommonDialog_Current.showDialog();
    }

    /**
     * 注释设置框集合
     */
    public void showNoteTypeView(JNINotifyParamsModel mDialogFlagWrap) {
        try {
            if (mDialogFlagWrap.getFlags() == NoteSetFlags.kSetNoteVoice.toInt()) {
                //显示语音控件
                findViewById(R.id.audioRecorderButtonT).setVisibility(View.VISIBLE);
            } else if (mDialogFlagWrap.getFlags() == NoteSetFlags.kSetNotePicture.toInt()) {
                //清空图片全局变量
                m_CADNoteImageList = new ArrayList<>();
                if (mPopupWindowsCAD_NoteImageShow != null) {
                    mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
                }
                //显示图片选择界面
                notePictureSelect(PopupWindowsCAD_NoteImageList.NOTEPICTUREMAX);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
    private QuickCommendAdapter quickCommendAdapter;
    /*****VIP提示信息的相关内容******/

    @Override
    protected boolean isRegisterEventBus() {
        // This screen takes part in the event bus.
        return true;
    }

    public void showNoteSettingView(JNINotifyParamsModel loJNINotifyParamsModel){
        try {
            // Any open setting popup is closed first. A new one is shown only when flags is above
            // 0.
            layoutViewNoteSetting.close();
            if (loJNINotifyParamsModel!=null && loJNINotifyParamsModel.getFlags()>0) {
                layoutViewNoteSetting.show(loJNINotifyParamsModel.getFlags(), loJNINotifyParamsModel.getParmInt1(), loJNINotifyParamsModel.getParmInt2(), loJNINotifyParamsModel.getParmInt3());
                layoutViewNoteSetting.setPopupWindowsCADNoteSetting_Click(new PopupWindowsCAD_NoteSetting.PopupWindowsCADNoteSetting_ClickInterface() {
                    @Override
                    public void onNoteCopy() {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_COPY");
                    }

                    @Override
                    public void onNoteDelete() {
                        showNoteDeleteTips();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showNoteDeleteTips(){
        m_MikyouCommonDialog_Current=new MikyouCommonDialog(mContext,mContext.getString(R.string.cad_cmd_note_delete_tips),
                "",mContext.getString(R.string.ok),mContext.getString(R.string.cancel),false,true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View contentLayout, DialogInterface dialog, int which) {
                // The note is erased only when the user confirms. Cancel does nothing.
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_ERASE");
            }

            @Override
            public void dialogNegativeListener(View contentLayout, DialogInterface dialog, int which) {
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }

    /***备注语音处理相关内容************/
    private void noteVoiceADD(String filePath, float fLength){
        // The recording is renamed to its upload name and then moved into this drawing's note
        // folder. The native side only gets the new name and the length rounded to a whole number,
        // for example 3.6 becomes 4.
        String filePath_new= CADNoteInfoUtils.getCADNoteInfoUploadFileName(filePath);
        FileUtils.moveFileTo(FileUtils.renameFile(filePath,filePath_new), ApplicationStone.getInstance().getCADFileNoteSavePath(m_OpenFilePath_Current));
        ApplicationStone.getInstance().getJNIMethodCall().SetNoteViocePath(filePath_new,Math.round(fLength));
    }

    private void noteVoiceShow(JNINotifyParamsModel loJNINotifyParamsModel){
        m_CADNoteVoicePath=loJNINotifyParamsModel.getParmString1();
        String fKey=loJNINotifyParamsModel.getParmString2();
        m_strFilePathVoice_Real = ApplicationStone.getInstance().getCADFileNoteSavePath(m_OpenFilePath_Current) +m_CADNoteVoicePath;
        // A download is started only when a path and a key are both given and the file is not on
        // disk. In every other case playback is tried, and an empty path stops playback.
        if (!TextUtils.isEmpty(m_CADNoteVoicePath) && !TextUtils.isEmpty(fKey) && !FileUtils.isFileExist(m_strFilePathVoice_Real)){
            List<String> lsFkeys=new ArrayList<>();
            lsFkeys.add(fKey);
            CADNoteInfoUtils.getOSSConfigDownload(m_OpenFilePath_Current,lsFkeys);
        }else{
            noteVoicePlay();
        }
    }
    private void noteVoicePlay(){
        if(TextUtils.isEmpty(m_CADNoteVoicePath)){
            m_strFilePathVoice_Real="";
            MediaManagerUtil.stop();
        }else{
            ApplicationStone.getInstance().getJNIMethodCall().PlayCurrentVoiceNote();
            m_strFilePathVoice_Real = ApplicationStone.getInstance().getCADFileNoteSavePath(m_OpenFilePath_Current) +m_CADNoteVoicePath;
            MediaManagerUtil.playSound(m_strFilePathVoice_Real, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The real path is cleared when the clip finishes, so it is non-empty only
                    // while a clip started here is playing.
                    m_strFilePathVoice_Real="";
                }
            });
        }
    }
    /***备注语音处理相关内容************/

    /***备注图片处理相关内容************/
    private void notePictureSelect(int maxCount) {
        Intent intent=new Intent(mContext, ImageChooseActivity.class);
        intent.putExtra("extra_image_count_max", maxCount);
        // With a limit of 1, the picker is also told to allow only a single selection.
        if(maxCount==1){
            intent.putExtra("listDataFileModelsSelected_only",true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 171 identifies this pick when the result comes back.
        startActivityForResult(intent,171);
    }

    private  void notePictureADD_Step1(ArrayList<String> listDataFileModelsSelected) {
        if (listDataFileModelsSelected!=null && listDataFileModelsSelected.size()>0) {
            showLoadingProgressPublic();
            temp_cadNoteInfoChildFileList=new ArrayList<>();
            // The Handler is built on the calling thread, so its handleMessage runs there and can
            // touch the views. The worker thread only fills the list.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        hideLoadingProgressPublic();
                        notePictureADD_Step2(temp_cadNoteInfoChildFileList);
                    }
                    super.handleMessage(msg);
                }
            };
            AppThreadManager.getInstance().start(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (String filePath:listDataFileModelsSelected){
                            temp_cadNoteInfoChildFileList.add(CADNoteInfoUtils.getCADNoteInfoFileModelAdd(m_OpenFilePath_Current,filePath));
                        }
                        // Message 0 is sent on success and on failure, so the loading progress is
                        // always hidden. After a failure, step 2 gets whatever items were added
                        // before the error.
                        handler.obtainMessage(0).sendToTarget();
                    }catch (Throwable e){
                        e.printStackTrace();
                        handler.obtainMessage(0).sendToTarget();
                    }
                }
            });
        } else {
            // If nothing was picked and no images exist yet, the pending native keyword is
            // cancelled rather than left open.
            if(m_CADNoteImageList==null || m_CADNoteImageList.size()<1){
                ApplicationStone.getInstance().getJNIMethodCall().OnCancelKeyWord();
            }
        }
    }

    private  void notePictureADD_Step2(List<CADNoteInfoChildFile> cadNoteInfoChildFiles) {
        if (mPopupWindowsCAD_NoteImageShow!=null){
            // The popup's current data is read first so that deletions made in the popup are not
            // undone.
            m_CADNoteImageList=mPopupWindowsCAD_NoteImageShow.getData();
        }
        if (m_CADNoteImageList ==null){
            m_CADNoteImageList =new ArrayList<>();
        }
        if (cadNoteInfoChildFiles!=null && cadNoteInfoChildFiles.size()>0) {
            if (cadNoteInfoChildFiles.size()>0){
                // In edit mode only the first picked file is used. It replaces the edited slot and
                // takes over that slot's comment. Otherwise all picked files are appended.
                if(intNoteImageEditIndex>=0){
                    cadNoteInfoChildFiles.get(0).setComment(m_CADNoteImageList.get(intNoteImageEditIndex).getComment());
                    m_CADNoteImageList.set(intNoteImageEditIndex,cadNoteInfoChildFiles.get(0));
                }else {
                    for (CADNoteInfoChildFile cadNoteInfoChildFile : cadNoteInfoChildFiles) {
                        m_CADNoteImageList.add(cadNoteInfoChildFile);
                    }
                }
            }
        }
        showNoteImageView(viewTopBack,m_CADNoteImageList);
    }

    private void notePictureShow(JNINotifyParamsModel loJNINotifyParamsModel){
        try {
            m_CADNoteImageList = new ArrayList<>();
            m_CADNoteImageListOld = new ArrayList<>();
            List<String> lsFkeys = new ArrayList<>();
            if (!TextUtils.isEmpty(loJNINotifyParamsModel.getParmString1())) {
                // Each string gets a trailing space before splitting because String.split drops
                // trailing empty pieces; the space keeps the last slot, so the comment and key
                // arrays stay as long as the path array even when the last comment is empty. Each
                // piece is trimmed, which removes the space again.
                String pictPath = loJNINotifyParamsModel.getParmString1() + " ";
                String pictComm = loJNINotifyParamsModel.getParmString2() + " ";
                String pictkeys = loJNINotifyParamsModel.getParmString3() + " ";
                String[] pictPaths = pictPath.split(PopupWindowsCAD_NoteImageList.NOTEPICTUR_SUFFIX);
                String[] pictComms = pictComm.split(PopupWindowsCAD_NoteImageList.NOTEPICTUR_SUFFIX);
                String[] pictkey = pictkeys.split(PopupWindowsCAD_NoteImageList.NOTEPICTUR_SUFFIX);
                // Comments and keys are matched to paths by position among the non-blank paths
                // only, because index advances only when a path is kept.
                int index = 0;
                if (pictPaths != null && pictPaths.length > 0) {
                    for (String WebNotePic : pictPaths) {
                        if (!TextUtils.isEmpty(WebNotePic.trim())) {
                            CADNoteInfoChildFile cadNoteInfoChildFile = new CADNoteInfoChildFile();
                            cadNoteInfoChildFile.setFilePath_Real(ApplicationStone.getInstance().getCADFileNoteSavePath(m_OpenFilePath_Current) + WebNotePic.trim());
                            cadNoteInfoChildFile.setPath(WebNotePic.trim());
                            cadNoteInfoChildFile.setFileKey(pictkey[index].trim());
                            cadNoteInfoChildFile.setComment(pictComms[index].trim());
                            m_CADNoteImageList.add(cadNoteInfoChildFile);
                            // The old list holds the same objects as the current list. On save it
                            // tells the native side which paths to remove before the current set
                            // is written back.
                            m_CADNoteImageListOld.add(cadNoteInfoChildFile);
                            // Images missing on disk still go into the list. Their keys are
                            // gathered for a single download request.
                            if (!FileUtils.isFileExist(cadNoteInfoChildFile.getFilePath_Real())) {
                                lsFkeys.add(cadNoteInfoChildFile.getFileKey());
                            }
                            index++;
                        }
                    }
                }
            }
            if (lsFkeys.size() > 0) {
                CADNoteInfoUtils.getOSSConfigDownload(m_OpenFilePath_Current, lsFkeys);
            }
            showNoteImageView(viewTopBack, m_CADNoteImageList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showNoteImageView(View parentSide, List<CADNoteInfoChildFile> cadNoteInfoChildFiles) {
        // The popup and its listeners are created only once. Later calls only refresh its data.
        if(mPopupWindowsCAD_NoteImageShow==null){
            mPopupWindowsCAD_NoteImageShow =new PopupWindowsCAD_NoteImageList(mContext,parentSide,cadNoteInfoChildFiles);
            mPopupWindowsCAD_NoteImageShow.setPopupSelect(new PopupWindowsCAD_NoteImageList.PopupNoteImageItemInterface() {
                @Override
                public void onPopupEditItem(View view, int position) {
                    // Remembering the position turns the next single-image pick into a replace
                    // instead of an add.
                    intNoteImageEditIndex=position;
                    notePictureSelect(1);
                }

                @Override
                public void onPopupDeleteItem(View view, int position) {
                    intNoteImageEditIndex=-1;
                    m_CADNoteImageList.remove(position);
                    mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
                }

                @Override
                public void onPopupButtonClick(View view, int position, int dataSize) {
                    intNoteImageEditIndex=-1;
                    if (position==0){
                        mPopupWindowsCAD_NoteImageShow.close();
                    }else if (position==1){
                        // The picker limit is the number of free slots. For example, a maximum of
                        // 9 with 4 shown allows 5 more.
                        notePictureSelect(PopupWindowsCAD_NoteImageList.NOTEPICTUREMAX-dataSize);
                    }else if (position==2){
                        /**
                         * 0.先删除所有图片
                         * 1.备注图片保存到动态库缓存
                         * 2.备注图片备注信息保存到动态库缓存
                         */
                        if(m_CADNoteImageListOld!=null && m_CADNoteImageListOld.size()>0){
                            for (CADNoteInfoChildFile cadNoteInfoChildFile:m_CADNoteImageListOld){
                                ApplicationStone.getInstance().getJNIMethodCall().RomeveNotePicturePath(cadNoteInfoChildFile.getPath());
                            }
                        }
                        if (m_CADNoteImageList!=null && m_CADNoteImageList.size()>0) {
                            // intIndex gives the native side each picture's position, so the saved
                            // order is the list order, starting at 0.
                            int intIndex=0;
                            for (CADNoteInfoChildFile cadNoteInfoChildFile:m_CADNoteImageList){
                                ApplicationStone.getInstance().getJNIMethodCall().SetNotePicturePath(cadNoteInfoChildFile.getPath(),intIndex);
                                ApplicationStone.getInstance().getJNIMethodCall().SetNotePictureComment(cadNoteInfoChildFile.getPath(),cadNoteInfoChildFile.getComment());
                                intIndex++;
                            }
                        }
                        mPopupWindowsCAD_NoteImageShow.close();
                        ApplicationStone.getInstance().getJNIMethodCall().OnFinishKeyWord();
                    }
                }

                @Override
                public void onDismiss() {
                    // Dismissing the popup drops both lists, so the next show starts from the
                    // native data.
                    m_CADNoteImageList =new ArrayList<>();
                    m_CADNoteImageListOld =new ArrayList<>();
                }
            });
        }else {
            mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
        }
        mPopupWindowsCAD_NoteImageShow.show();
        // The list is applied again 200 ms after show, in addition to the refresh before it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
            }
        },200);
    }
    /***备注图片处理相关内容************/


    /****快捷命令的相关内容,start****/
    private void initQuickCommandView() {
        quickCommendRecyclerView =  findViewById(R.id.quickCommendRecyclerView);
        // The grid has 8 columns per row.
        quickCommendRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 8, GridLayoutManager.VERTICAL, false));
        quickCommendAdapter = new QuickCommendAdapter(mContext, quickCommendList);
        quickCommendRecyclerView.setAdapter(quickCommendAdapter);
    }


    /**
     * 获取指定打开模式下的快捷命令数据。
     */
    private void getQuickCommendByOpenMode(int OpenMode){
        QuickCommendModel model = new QuickCommendModel(R.drawable.icon_quickcmd_open, "CMD_OPEN", System.currentTimeMillis());
        // This clears the old list object before the field is pointed at the stored list for this
        // mode.
        quickCommendList.clear();
        quickCommendList = AppSharedPreferences.getInstance().getQuickCommendList(OpenMode,this);
        // When no commands are stored for this mode, the default open command is saved and used,
        // and the bar stays hidden.
        if (quickCommendList.isEmpty()){
            AppSharedPreferences.getInstance().saveQuickCommend(this,model,OpenMode);
            quickCommendList.add(model);
            quickCommendRecyclerView.setVisibility(View.GONE);
        }else {
            showQuickCommend();
        }
        quickCommendAdapter.setOpenQuickCommend(model);
        quickCommendAdapter.setOpenFileMode(OpenMode);
        // The adapter's open status decides whether it shows the full list or only its
        // open-command list.
        if (quickCommendAdapter.getOpenStatus()){
            quickCommendAdapter.replaceAll(quickCommendList);
        }else {
            quickCommendAdapter.replaceAll(quickCommendAdapter.getOpenQucikCommend());
        }
    }

    /**
     *调用此方法去刷新快捷命令。
     */
    private void refreshQuickCommand(View v,String CommendKey,int iconRes,String functionPointId){
        boolean quickCommandStatus =  AppSharedPreferences.getInstance().getQuickCommandStatus();
        // A command is recorded only when the view has no tag, the key is not empty, quick
        // commands are enabled and neither 3D-mode button is visible. Otherwise only the analytics
        // event is sent.
        if(v.getTag()==null && !TextUtils.isEmpty(CommendKey) && quickCommandStatus
                && findViewById(R.id.imageButtonCmd_view3d_mode).getVisibility() == View.GONE
                && findViewById(R.id.imageButtonCmd_new_view3d_mode).getVisibility() == View.GONE){
            QuickCommendModel model = new QuickCommendModel();
            model.setTime(System.currentTimeMillis());
            model.setCommendKey(CommendKey);
            model.setIconRes(iconRes);
            model.setFunctionPointId(functionPointId);
            // The command is stored under the current open mode and the list is reloaded from
            // storage, so the bar shows the saved order.
            AppSharedPreferences.getInstance().saveQuickCommend(this,model,intCurrentOpenModeValue);
            quickCommendList = AppSharedPreferences.getInstance().getQuickCommendList(intCurrentOpenModeValue,this);
            if (quickCommendAdapter.getOpenStatus()){
                quickCommendAdapter.replaceAll(quickCommendList);
            }else {
                quickCommendAdapter.replaceAll(quickCommendAdapter.getOpenQucikCommend());
            }
            showQuickCommend();
        }else {
            JNIMethodCall.setUmengDataAnalysis("CMD_QUICK_COMMAND");
        }
    }

    /**
     * 是否展示快捷命令
     */
    private void showQuickCommend() {
        boolean quickCommandStatus =  AppSharedPreferences.getInstance().getQuickCommandStatus();
        if (quickCommandStatus){
            quickCommendRecyclerView.setVisibility(View.VISIBLE);
            // The bar is hidden for OCF files, in 3D mode, when fewer than 2 commands exist (for
            // example only the default open command), and when both menu layouts are hidden.
            if (isOcfFile || findViewById(R.id.imageButtonCmd_view3d_mode).getVisibility() == View.VISIBLE
                    || findViewById(R.id.imageButtonCmd_new_view3d_mode).getVisibility() == View.VISIBLE
                    || quickCommendList.size() < 2 || ((cmdTableMainMenus.getVisibility() == View.GONE || cmdTableMainMenus.getVisibility() == View.INVISIBLE) &&
                    (layoutMenusNew.getVisibility() == View.GONE|| layoutMenusNew.getVisibility() == View.INVISIBLE))){
                quickCommendRecyclerView.setVisibility(View.GONE);
            }
        }else {
            quickCommendRecyclerView.setVisibility(View.GONE);
        }
    }
    /*****快捷命令的相关内容,end*****/


    /******VIP提示信息的相关内容******/

    private void initVipTipsView() {
        viewRegisterVipTips = findViewById(R.id.viewRegisterVipTips);
        imageViewVipTipsClose = findViewById(R.id.imageViewVipTipsClose);
        buttonLoginRegister = findViewById(R.id.buttonLoginRegister);
        textViewSeeDetailed = findViewById(R.id.textViewSeeDetailed);
        textViewSeeDetailed.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        imageViewVipTipsClose.setOnClickListener(registerVIPTipsListener);
        buttonLoginRegister.setOnClickListener(registerVIPTipsListener);
        textViewSeeDetailed.setOnClickListener(registerVIPTipsListener);
        showVipTipsView();
    }

    private void showVipTipsView() {
        int show_register = AppSharedPreferences.getInstance().getAppParams().getShowRegisteButton();
        // A value of 0 hides the tip regardless of login state.
        if (show_register == 0){
            viewRegisterVipTips.setVisibility(View.GONE);
            return;
        }
        if (checkUserLogin()){
            viewRegisterVipTips.setVisibility(View.GONE);
        }else {
            // A close time of 0 is the default when the tip was never closed.
            long closeTime = AppSharedPreferences.getInstance().getLongValue("vipTipsCloseTime", 0);
            int currentDay = DateUtils.getDateDayInt(DateUtils.getDateNow());
            int storeDay = DateUtils.getDateDayInt(DateUtils.getTimeStampToDate(closeTime));
            // The tip shows only when today's day value is greater than the one stored at close,
            // so closing it hides it for the rest of that day.
            if ((currentDay - storeDay > 0)){
                viewRegisterVipTips.setVisibility(View.VISIBLE);
            }else {
                viewRegisterVipTips.setVisibility(View.GONE);
            }
        }
    }

    /******VIP提示信息的相关内容******/

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截所有链接，不在当前WebView中加载
            return true;
        }
    }

    /*******引导页的相关内容******/
    public void showGuidePageLayer(){

    }

	/**
	 * One watcher serves many fields; the view's id picks which value is re-parsed and which
	 * native setter is called.
	 */
	public class myEditVIPTextWatcher implements TextWatcher {
		private EditText view;
		public myEditVIPTextWatcher(EditText v) {
			this.view = v;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// Text changes while the keyboard is hidden are ignored, so nothing is re-parsed or
			// sent to the native side then.
			if(!isKeyboardVisible)
				return;

			String lsText;
			double chamferAngle;
			switch (this.view.getId()) {
	            case R.id.editTextDimCoordAngle:
	    			// The angle is reset to -1 before loadDimCoordData(true) runs.
	    			doubleDimCoordAngle = -1;
	    			loadDimCoordData(true);
	    			break;

	            case R.id.editTextEditVipChamferLength:
	            case R.id.editTextEditVipChamferAngle:
	            case R.id.editTextEditVipChamferLength1_1:
	            case R.id.editTextEditVipChamferLength1_2:
	            case R.id.editTextEditVipChamferAngle1_1:
	            	// Both length and angle are re-read on any edit of a paired field, because one
	            	// native call always takes both values.
	            	String lslength = setEditVIP_ChamferValue(3);
	            	String lsAngle = setEditVIP_ChamferValue(4);
	    			if (TextUtils.isEmpty(lslength)) {
	    				doubleEditVIPChamferLength = -1.0;
	    			}else{
	    				// A length containing "-" anywhere is rejected, so negative lengths become
	    				// -1 and the primary field is marked as an error.
	    				if(StringUtils.isDouble(lslength) && !lslength.contains("-")){
	    					doubleEditVIPChamferLength = InputPanelUtils.formatString2Double(lslength);
	    					// Colouring always targets the primary field, even when the edit came
	    					// from a numbered variant.
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipChamferLength, R.color.gstar_text_color_black);
	    				}
	    				else {
	    					doubleEditVIPChamferLength = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipChamferLength);
	    				}
	    			}

					if (TextUtils.isEmpty(lsAngle)) {
						chamferAngle = 0.0;
						doubleEditVIPChamferAngle = -1.0;
					} else {
						// An angle may be negative only with a leading minus, so "-30" passes and
						// "3-0" is rejected.
						if (StringUtils.isDouble(lsAngle) && (lsAngle.contains("-") && lsAngle.startsWith("-")|| !lsAngle.contains("-"))){
							doubleEditVIPChamferAngle = InputPanelUtils.formatString2Double(lsAngle);
							chamferAngle = InputPanelUtils.toRadians(InputPanelUtils.OdaNormalDegree(doubleEditVIPChamferAngle));
							ViewHelperUtils.setEditTextColor(mContext, editTextEditVipChamferAngle, R.color.gstar_text_color_black);
						}else{
							chamferAngle = 0.0;
							doubleEditVIPChamferAngle = -1.0;
							ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipChamferAngle);
						}
					}

					// A zero from empty or invalid input becomes -1 here. A valid angle whose
					// converted value is exactly 0 is replaced by the stored degree value.
					if (chamferAngle == 0)
						chamferAngle = doubleEditVIPChamferAngle;

					// Mode 1 sends length and angle. Mode 0 sends the two distances.
					ApplicationStone.getInstance().getJNIMethodCall().SetChamferCmdParam(1, doubleEditVIPChamferLength, chamferAngle);
	    			break;

	            case R.id.editTextEditVipChamferDistance1:
	            case R.id.editTextEditVipChamferDistance2:
	            case R.id.editTextEditVipChamferDistance1_1:
	            case R.id.editTextEditVipChamferDistance1_2:
	            case R.id.editTextEditVipChamferDistance2_1:
	            case R.id.editTextEditVipChamferDistance2_2:
	            	String ls1 = setEditVIP_ChamferValue(1);
	            	String ls2 = setEditVIP_ChamferValue(2);
	            	// Both distances follow the same rule: empty or containing "-" gives -1,
	            	// otherwise the parsed value.
	            	if(TextUtils.isEmpty(ls1)){
						doubleEditVIPChamferDistance1 = -1.0;
	            	}else {
	    				if(StringUtils.isDouble(ls1) && !ls1.contains("-")){
	    					doubleEditVIPChamferDistance1 = InputPanelUtils.formatString2Double(ls1);
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipChamferDistance1, R.color.gstar_text_color_black);
	    				}
						else {
							doubleEditVIPChamferDistance1 = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipChamferDistance1);
						}
            		}
	            	
	            	if(TextUtils.isEmpty(ls2)){
						doubleEditVIPChamferDistance2 = -1.0;
	            	}else {
	    				if(StringUtils.isDouble(ls2) && !ls2.contains("-")){
	    					doubleEditVIPChamferDistance2 = InputPanelUtils.formatString2Double(ls2);
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipChamferDistance2, R.color.gstar_text_color_black);
	    				}
						else {
							doubleEditVIPChamferDistance2 = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipChamferDistance2);
						}
            			
            		}
	    			
					ApplicationStone.getInstance().getJNIMethodCall().SetChamferCmdParam(0, doubleEditVIPChamferDistance1, doubleEditVIPChamferDistance2);
	            	break;

	            case R.id.editTextEditVipFilletRadius:
	            case R.id.editTextEditVipFilletRadius1:
	            case R.id.editTextEditVipFilletRadius2:
	            	lsText = setEditVIP_FilletValue();
	    			if(TextUtils.isEmpty(lsText)){
	    				doubleEditVIPFilletRadius = -1;
	    			}else {
	    				// Negative radii are rejected the same way as chamfer distances.
	    				if(StringUtils.isDouble(lsText) && !lsText.contains("-")){
	    					doubleEditVIPFilletRadius = InputPanelUtils.formatString2Double(lsText);
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipFilletRadius, R.color.gstar_text_color_black);
	    				}
						else {
							doubleEditVIPFilletRadius = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipFilletRadius);
						}
	    			}

					ApplicationStone.getInstance().getJNIMethodCall().SetFilletCmdParam(doubleEditVIPFilletRadius);
	    			break;

	            case R.id.editTextEditVipOffsetDistance:
	            case R.id.editTextEditVipOffsetDistance1:
	            case R.id.editTextEditVipOffsetDistance2:
	    			lsText = setEditVIP_OffsetValue();
	    			if(TextUtils.isEmpty(lsText)){
	    				doubleEditVIPOffsetDistance = -1;
	    			}else {
	    				if(StringUtils.isDouble(lsText) && !lsText.contains("-")){
	    					doubleEditVIPOffsetDistance = InputPanelUtils.formatString2Double(lsText);
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipOffsetDistance, R.color.gstar_text_color_black);
	    				}
						else {
							doubleEditVIPOffsetDistance = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipOffsetDistance);
						}
	    			}

					// This is sent on every accepted keystroke, including -1 when the field is
					// emptied.
					ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdDist(doubleEditVIPOffsetDistance);
	    			break;

				default:
					break;
			}
		}
	}
}
