package com.stone.app.ui.activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNIMethodCall;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.ViewHelperUtils;

/**
 * Activity holding the edit panel for trim, extend, offset, fillet and chamfer. It also listens
 * for soft keyboard changes.
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

	private Context mContext;

	private View cmdTableMainMenus = null;
	 
	//编辑功能面板
	private int intEditVIPType = 0; // 0-没有 1-裁剪 2-延伸 3-偏移 4-倒圆 5-倒角   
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
	private EditText editTextEditVipOffsetDistance; 							//值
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
	 * The same three checkboxes serve fillet and chamfer. Each command keeps its own checked
	 * state, which is restored when that command opens.
	 */
	private boolean  checkBoxSettingFillet1_Fillet;
	private boolean  checkBoxSettingFillet1_Chamfer;
	private boolean  checkBoxSettingFillet2_Fillet = true;
	private boolean  checkBoxSettingFillet2_Chamfer = true;
	private boolean  checkBoxSettingFillet3_Fillet;
	private boolean  checkBoxSettingFillet3_Chamfer;
	
	//EditVIP - 倒角಻-----------------------------------------
	private int  	 intEditVIPChamferType = 0;									//0= 按距离 ; 1 = 按角度  (上一次)  	
	/**
	 * -1 means unset. Unset values are left out of the fields but still sent to native code as -1.
	 */
	private double	 doubleEditVIPChamferDistance1 = -1;
	private double	 doubleEditVIPChamferDistance2 = -1;
	private double	 doubleEditVIPChamferLength = -1;
	private double   doubleEditVIPChamferAngle = -1;
	
	//EditDIMVIEW
	private View viewDimCoord;	
	private View viewDimCoordSetting;
	private View viewEditVIPSettingTrim;
	private View viewEditVIPSettingOffset;
	private View viewEditVIPSettingFillet;
	private View viewEditVipTrimPanel;
	private View viewEditVipOffsetPanel;
	private View viewEditVipFilletPanel;
	private View viewEditVipChamferPanel;
	private CheckBox checkBoxInputPanel_EditVIP_Setting;
	private View layoutEditVIPPanelView;
	
	//QuickMenu
	private RecyclerView quickCommendRecyclerView;
		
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

}
