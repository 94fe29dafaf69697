package com.stone.app.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.widget.AutoResizeTextView;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.StringUtils;
import com.stone.tools.ViewHelperUtils;
import java.util.ArrayList;
import java.util.List;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {
    private Context mContext;

    //布局
    private View cmdTableMainMenus = null;
    private View cmdTableEditVipItem = null;//主菜单下修改命令平铺布局

    private View layoutEditVIPPanelView;//主面板的layout
    private AutoResizeTextView textViewInputMeasureX, textViewInputMeasureY;//主面板输入xy缩放
    private RecyclerView quickCommendRecyclerView;//主面板快捷命令
    private View viewDimCoord;//标注坐标
    private View viewDimCoordSetting, viewDimCoordPointShow, viewDimCoordCoordShow;//标注坐标的三个分页面视图
    //标注坐标-切换坐标系（标识坐标）
    private TextView textViewDimCoordCoord;
    private ListView listViewClassListDimCoord;
    private QuickAdapter<String> mQuickAdapterDimCoord;
    private List<String> listDataShowDimCoord = new ArrayList<>();
    /**
     * -1 means no coordinate system is chosen yet; every use checks for >= 0 before indexing
     * listDataShowDimCoord.
     */
    private int selectedIndexDimCoord = -1;

    //标注坐标-北向角
    private CheckBox checkBoxDimCoordCoordSet;
    private View viewEditVipOffsetInput;
    private EditText editTextDimCoordAngle;
    private ImageButton imageButtonDimCoordAngleSet;
    /**
     * -1 means no angle has been given; any other value is used in place of the field text.
     */
    private double doubleDimCoordAngle = -1;//北向角的值（非弧度）

    //编辑VIP各命令的设置与面板视图
    private View viewEditVIPSettingTrim;
    private View viewEditVipTrimPanel;
    private View viewEditVIPSettingOffset;
    private View viewEditVipOffsetPanel;
    private View viewEditVIPSettingFillet;
    private View viewEditVipFilletPanel;
    private View viewEditVipChamferPanel;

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

}
