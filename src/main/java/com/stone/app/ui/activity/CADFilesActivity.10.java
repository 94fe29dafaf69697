package com.stone.app.ui.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.ViewHelperUtils;

/**
 * This part builds the edit command panel (trim, extend, offset, fillet, chamfer). It wires each
 * control to native settings through JNIMethodCall and keeps local copies of the chosen options.
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

    /**
     * 0 until a command sets it. The listeners below treat 1 as trim, 4 and 5 as the
     * fillet/chamfer pair, and any other value in the trim panel as extend.
     */
    private int intEditVIPType = 0;//1：修剪 4：倒圆角 5：倒直角

    //修剪延伸选项
    private boolean boolEditVIPTrimMode = true;	//false:选择边--边界修剪
    private boolean boolEditVIPExtendMode = true;	//false:选择边--边界延伸
    /**
     * true means a specified distance (native mode 0) and false means through a point (mode 1).
     */
    private boolean boolEditVIPOffsetMode = true;	//false:通过点
	private int intEditVIPOffsetLayer = 0;    //0：源 ；1：当前图层
	private boolean boolEditVIPOffsetDelete = false;

	/**
	 * Held as 0/1 ints because they are passed straight to SetChamferOptions. The two commands
	 * share these three, while the _Fillet/_Chamfer booleans below keep a separate copy for each.
	 */
	private int boolEditVIPFilletPoly = 0;	//多段线
	private int boolEditVIPFilletTrim = 0; //修剪
	private int boolEditVIPFilletMultipe = 0;	//多个

    /**
     * Per-command memory of the three setting boxes. Trim starts on for both commands, matching
     * the 0 in boolEditVIPFilletTrim.
     */
    private boolean checkBoxSettingFillet1_Fillet = false;  //多段线
    private boolean checkBoxSettingFillet2_Fillet = true; //修剪
    private boolean checkBoxSettingFillet3_Fillet = false;  //多个

    private boolean checkBoxSettingFillet1_Chamfer = false;  //多段线
    private boolean checkBoxSettingFillet2_Chamfer = true; //修剪
    private boolean checkBoxSettingFillet3_Chamfer = false;  //多个

    /**
     * Read by the panel's touch handler to decide whether a touch only dismisses the keyboard.
     */
    public boolean isKeyboardVisible;
    private Context mContext;

    private View layoutEditVIPPanelView;//编辑命令视图
    private View viewEditVIPPannel;
    private View viewEditVIPSettingTrim;
    private View viewEditVipTrimPanel;
    private View viewEditVIPSettingOffset;
    private View viewEditVipOffsetPanel;
    private View viewEditVipOffsetInput;
    private View viewEditVIPSettingFillet;
    private View viewEditVipFilletPanel;
    private View viewEditVipChamferPanel;

    private TextView textViewEditVipTrimMode,textViewEditVipTrimValue;
    private ImageView imageViewEditVipTrimOK,imageViewEditVipTrimCancel;

    private TextView textViewEditVipOffsetMode;
    private EditText editTextEditVipOffsetDistance;
	private AutoResizeEditText editTextEditVipOffsetDistance1;
	private AutoResizeEditText editTextEditVipOffsetDistance2;
    private ImageButton imageButtonEditVipOffsetDistance;
    private EditText editTextEditVipFilletRadius;
    private AutoResizeEditText editTextEditVipFilletRadius1;
    private AutoResizeEditText editTextEditVipFilletRadius2;
    private AutoResizeEditText editTextEditVipChamferDistance1;
    private AutoResizeEditText editTextEditVipChamferDistance2;
    private AutoResizeEditText editTextEditVipChamferDistance1_1;
    private AutoResizeEditText editTextEditVipChamferDistance1_2;
    private AutoResizeEditText editTextEditVipChamferDistance2_1;
    private AutoResizeEditText editTextEditVipChamferDistance2_2;
    private AutoResizeEditText editTextEditVipChamferAngle;
    private AutoResizeEditText editTextEditVipChamferLength;
    private AutoResizeEditText editTextEditVipChamferAngle1_1;
    private AutoResizeEditText editTextEditVipChamferLength1_1;
    private AutoResizeEditText editTextEditVipChamferLength1_2;

    //倒圆角
    private CheckBox checkBoxSettingFillet1;  //多段线
    private CheckBox checkBoxSettingFillet2; //修剪
    private CheckBox checkBoxSettingFillet3;  //多个

    private CheckBox checkBoxInputPanel_EditVIP_Setting;
    private CheckBox checkBoxDimCoordCoordSet;//设置坐标系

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
}
