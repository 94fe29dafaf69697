package com.stone.app.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.rensabex.JNINotifyParamsModel;
import com.stone.app.ApplicationStone;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawing screen that routes toolbar clicks to native CAD commands and records each one for the
 * quick-command bar.
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {
    /**
     * Static so the listeners can reach views through it; it must be set before any of the
     * listeners below fire.
     */
    public static CADFilesActivity instance = null;
    public static View layoutMenusNew = null;
    public String m_OpenFilePath_Current = "";

    private CheckBox checkBoxDimCoordCoordSet;
    private View cmdTableMainMenus = null;
    private View cmdTableLayer = null;

    private Context mContext;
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
}
