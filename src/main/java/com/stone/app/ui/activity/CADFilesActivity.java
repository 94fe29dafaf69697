package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.MyCADView;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADMeasureScale;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ViewHelperUtils;

/**
 * Screen hosting the CAD view, its top bar, bottom tool panels and find/replace bar; it also
 * listens for soft keyboard changes.
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener{
    private Context mContext;//上下文

    public MyCADView m_MyCADView;//CAD视图对象，用于绘制CAD图纸
    private EditText editTextFindInputValue;

    public String m_OpenFilePath_Current = "";// 当前的dwg文件路径地址
    private String strHelpUrl = "";// 帮助地址
    private boolean boolHelpSelf = false;//启动帮助 true导向说明-用于修改颜色等 false不传地址导向首页

    private ImageButton viewTopExitScreen;//全屏时显示退出按钮，用于退出全屏
    private View viewInputPanelShow;//命令输入面板视图
    private MikyouCommonDialog m_MikyouCommonDialog_Current;//当前显示的对话框

    public boolean isModelSpace = true;

    /******** 视图动作 保存 返回 全屏 退出全屏 撤销 重做******/
    private View viewTopBack, viewTopSave, viewTopMenusShow, viewTopFullScreen, viewTopFitScreen;
    //视图动作
    private View viewTopUndo, viewTopRedo;

    //底部视图工具栏：编辑，注释，块，布局，形象，颜色
    private View cmdTableEditVipItem = null, cmdTableMeasure = null, cmdTableDim = null;
    private static View cmdTableDrawItemList;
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
     * Static, so one count is shared by every instance of this activity.
     */
    private static int intFindResultCount;//搜索结果数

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

}
