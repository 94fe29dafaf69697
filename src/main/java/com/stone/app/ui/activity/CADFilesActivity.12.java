package com.stone.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.hxt.bvnhpo.R;
import com.rensabex.MyCADView;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.ToastUtils;

/**
 * CAD 文件详情界面
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

    /**
     * Static, so it outlives any single activity instance; hideToolbar reads views through it.
     */
    public static CADFilesActivity instance = null;
    private Context mContext;
    public MyCADView m_MyCADView;          //绘图区对象
    private View viewTopMenusShow;

    /**
     * When true, the dimension tool group stays hidden.
     */
    public boolean isOcfFile = false;
    private PopupWindow popupWindowTopMenus = null;
    private String strHelpUrl = "";
    private boolean boolHelpSelf = false;
    public String strTipsMessageValue = "";

    /**
     * The default is 1. A value of 0 hides the dimension tools in checkToolsDimShow.
     */
    public int intCurrentOpenModeValue = 1;           //当前打开模式
    private View cmdTableToolBoxItem = null;          //常用引用工具列表项
    private View cmdTableEditVipItem = null;          //常用编辑工具列表项
    private View cmdTableLayer = null;                //图层管理
    private View cmdTableMeasure = null;              //量测
    private View cmdTableDim = null;                  //标注
    private View cmdTableColorItem = null;            //颜色工具列表项
    private View cmdTableView = null;
    private View cmdTableView3D = null;               //3D设置列表项
    private View cmdTableLayoutItem = null;           //绘图区顶部Layout布局标签界面工具栏
    private View cmdTableNote = null;                 //图纸批注

    /**
     * Static, so these are shared by every instance of this activity and hold the views last
     * assigned to them.
     */
    private static View cmdTableDrawItemList;         //命令选择按钮列表
    private static View cmdTableEditItemList;         //常用编辑工具按钮列表

    /**
     * hideToolbar uses this to choose VISIBLE or INVISIBLE for the edit item list.
     */
    private boolean boolEditToosShow = false;         //标记当前是否是常用编辑工具正常显示状态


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


}
