package com.stone.app.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import com.hxt.bvnhpo.R;
import com.rensabex.cmd.OCS_COLOR;
import com.rensabex.view.CADInputPanelMeasureArea;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.model.CADMeasureScale;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawing screen that also listens for soft-keyboard changes. The listeners below turn
 * quick-command button taps into engine commands through the application's JNI bridge.
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener  {
    private Context mContext;
    private CADInputPanelMeasureArea viewInputPanelMeasureArea;//实时显示通过屏幕点，触屏测面积
    /**
     * Stays empty until a file path is set. The scale button uses it as the key for the default
     * measure scale of the open file.
     */
    public String m_OpenFilePath_Current = "";
    private PopupWindow popupWindowEditColor = null;
    private boolean boolHelpSelf = false;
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
    /**
     * The scale stays at 1.0 until the scale button loads the stored default for the open file.
     */
    private CADMeasureScale m_CADMeasureScaleDefault = new CADMeasureScale(1.0);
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
}
