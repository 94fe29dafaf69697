package com.stone.app.ui.activity;
import android.view.View;
import android.widget.ImageView;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.rensabex.MyCADView;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;

/*
 * CAD文件查看与编辑Activity
 * 
 */
public class CADFilesActivity extends BaseActivity implements
        InputKeyBoardTools.OnSoftKeyboardChangeListener {
    public  MyCADView m_MyCADView;
    /**
     * showLayerMenus finds the layer views through this reference, so it must point to the running
     * activity before the layer panel opens.
     */
    public static CADFilesActivity instance = null;
    /**
     * When true, the layer panel shows the engine's layer list instead of the feature menu.
     */
    public boolean isOcfFile = false;
    /**
     * Open mode 0 hides the make-current layer entry and the coord mark entry. The default is 1.
     */
    public int intCurrentOpenModeValue = 1;

    // 定制工具栏对象
    private View cmdTableMainMenus = null;
    private View cmdTableToolBoxItem = null;
    private View cmdTableEditVipItem = null;
    private View cmdTableLayer = null;
    private View cmdTableMeasure = null;
    private View cmdTableDim = null;
    private View cmdTableView = null;
    private View cmdTableView3D = null;
    private View cmdTableLayoutItem = null;
    private View cmdTableNote = null;
    private static View cmdTableDrawItemList = null;
    private static View cmdTableEditItemList = null;
    private View cmdTableColorItem = null;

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

}
