/*
 * Builds a segment input panel for imperial units where the user gives the second endpoint of a
 * line as a length plus an angle, or as X and Y offsets from the first endpoint. Each length is
 * split across two text fields. getInputPanelData takes endpoint coordinates from the caller and
 * writes them into the active layout. Keypad clicks edit the field held in cursorEditText, and
 * setInputPanelData parses the fields back, recomputes the second endpoint and sends it to the
 * native side through onPanelInputDouble. Both directions share pointData, the two mode fields and
 * the m_length/m_angle/m_DeltaX/m_DeltaY mirrors, and init must have run before any of them
 * touches a view.
 */
package com.rensabex.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hxt.bvnhpo.R;
import com.rensabex.ArchData;
import com.rensabex.EngineerData;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNIMethodCall;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.ViewHelperUtils;

/**
 * 线段输入面板（英制单位：工程制/建筑制）
 */
public class CADInputPanelSegment_YZ extends LinearLayout implements View.OnClickListener {
	/**
	 * Static, so every panel instance shares it and each init overwrites it; it supplies the
	 * Context used for color lookups and the soft-input calls.
	 */
	public static CADFilesActivity m_CADFilesActivity = null;

	// 输入面板点击的接口
	public CADInputPanelClickListener onPanelClickListener;

	// 垂直布局的主控件
	private View viewMain;

	// 界面格式为极坐标系的控件
	private View viewPanel_JZB;
	/**
	 * Polar fields: Length1 holds the first length part and carries the sign, Length2 holds the
	 * second part, and Angle holds degrees as plain text.
	 */
	private AutoResizeEditText editTextInputLength1;
	private AutoResizeEditText editTextInputLength2;
	private AutoResizeEditText editTextInputAngle;

	// 界面格式为直角坐标系的控件
	private View viewPanel_XDZB;
	/**
	 * Cartesian fields: X1 and Y1 hold the first part and the sign of each offset, while X2 and Y2
	 * hold the second part.
	 */
	private AutoResizeEditText editTextInputX1;
	private AutoResizeEditText editTextInputX2;
	private AutoResizeEditText editTextInputY1;
	private AutoResizeEditText editTextInputY2;

	// 面板显示格式  m_intPanelFormat: 0->极坐标系  1->直角坐标系；m_intPanelInch: 3->工程制  4->建筑制
	private int m_intPanelFormat = 0;
	/**
	 * Mode 3 converts through EngineerData (feet and inches). Mode 4 converts through ArchData,
	 * which also carries a numerator and a denominator, and enables the point key only in the
	 * angle field.
	 */
	private int m_intPanelInch = 3;

	// 焦点输入监听
	private OnFocusChangeListener onEditTextFocusChange = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// A field that gains focus is recorded as cursorEditText before the zero-fill below
			// runs, so the newly focused field is not filled.
			if (hasFocus)
			{
				showHighLightView(view);
			}

			// In mode 3 the point key is always usable. In mode 4 it is enabled only while the
			// angle field holds focus and is dimmed to half alpha otherwise, so the angle field
			// losing focus disables it too.
			if (m_intPanelInch == 3)
			{
				viewMain.findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
				ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Point), 1);
			}
			else if (m_intPanelInch == 4)
			{
				if (view.getId() == R.id.editTextInputAngle && hasFocus) {
					viewMain.findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
					ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Point), 1);
				}
				else
				{
					viewMain.findViewById(R.id.buttonInputPanel_Point).setEnabled(false);
					ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Point), 0.5f);
				}
			}

			// Runs on both focus gain and focus loss, filling blank fields other than the current
			// cursor field.
			dealWithEditTextValue();
		}
	};
	
	// 记录当前光标停留在哪个编辑框上
	private EditText cursorEditText = null;

	// 记录线段两个端点的坐标[x1,y1,x2,y2],从第三个位置开始是第二个点
	private double[] pointData = new double[4];

	/**
	 * This constructor passes null attributes, so init returns at once and every view field stays
	 * null; only inflation from layout XML builds the panel.
	 */
	public CADInputPanelSegment_YZ(Context context) {
		super(context);
		init(context, null);
	}

	public CADInputPanelSegment_YZ(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * The listener may stay null; onClick checks it before each callback.
	 */
	public void setOnPanelClickListener(CADInputPanelClickListener listener) {
		onPanelClickListener = listener;
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}

		// 在IDE中预览时不进行初始化
		if (this.isInEditMode()) {
			return;
		}

		// With attachToRoot true, inflate returns the root, so viewMain is this panel itself and
		// viewMain.findViewById and findViewById find the same views.
		viewMain = LayoutInflater.from(context).inflate(
				R.layout.cadmain_input_panel_segment_yz, CADInputPanelSegment_YZ.this, true);
		// The hosting Context must be a CADFilesActivity; any other Context makes this cast throw
		// ClassCastException.
		m_CADFilesActivity = (CADFilesActivity) context;

		viewPanel_JZB = viewMain.findViewById(R.id.viewPanel_JZB);
		editTextInputLength1 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputLength1);
		editTextInputAngle = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputAngle);
		editTextInputLength1.setOnFocusChangeListener(onEditTextFocusChange);
		editTextInputAngle.setOnFocusChangeListener(onEditTextFocusChange);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputLength1);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputAngle);

		editTextInputLength2 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputLength2);
		editTextInputLength2.setOnFocusChangeListener(onEditTextFocusChange);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputLength2);

		viewPanel_XDZB = viewMain.findViewById(R.id.viewPanel_XDZB);
		editTextInputX1 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputX1);
		editTextInputY1 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputY1);
		editTextInputX1.setOnFocusChangeListener(onEditTextFocusChange);
		editTextInputY1.setOnFocusChangeListener(onEditTextFocusChange);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputX1);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputY1);

		editTextInputX2 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputX2);
		editTextInputY2 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputY2);
		editTextInputX2.setOnFocusChangeListener(onEditTextFocusChange);
		editTextInputY2.setOnFocusChangeListener(onEditTextFocusChange);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputX2);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputY2);

		// Default target for keypad input until a field gains focus.
		cursorEditText = editTextInputLength1;

		// Digits, minus, point, separator and space all go to insertText, and delete goes to
		// deleteText.
		viewMain.findViewById(R.id.buttonInputPanel_0).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_1).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_2).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_3).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_4).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_5).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_6).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_7).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_8).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_9).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_Minus).setOnClickListener(this);
		viewMain.findViewById(R.id.buttonInputPanel_Point).setOnClickListener(this);
		viewMain.findViewById(R.id.imageButtonInputPanel_Space).setOnClickListener(this);
		viewMain.findViewById(R.id.imageButtonInputPanel_Separator).setOnClickListener(this);
		viewMain.findViewById(R.id.imageButtonInputPanel_Delete).setOnClickListener(this);

		// The cancel, add, done and format-toggle keys are handled in onClick, and the add key is
		// forced visible.
		viewMain.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
		viewMain.findViewById(R.id.imageButtonInputPanel_Add).setOnClickListener(this);
		viewMain.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);
		viewMain.findViewById(R.id.imageButtonInputPanelChange).setOnClickListener(this);
		viewMain.findViewById(R.id.imageButtonInputPanel_Add).setVisibility(View.VISIBLE);

		// viewYZShow starts visible; getInputPanelData later hides it in mode 3 and shows it in
		// mode 4.
		viewMain.findViewById(R.id.viewYZShow).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		int clickViewId = view.getId();
		switch (clickViewId) {
			case R.id.buttonInputPanel_0:
				insertText("0");
				break;
			case R.id.buttonInputPanel_1:
				insertText("1");
				break;
			case R.id.buttonInputPanel_2:
				insertText("2");
				break;
			case R.id.buttonInputPanel_3:
				insertText("3");
				break;
			case R.id.buttonInputPanel_4:
				insertText("4");
				break;
			case R.id.buttonInputPanel_5:
				insertText("5");
				break;
			case R.id.buttonInputPanel_6:
				insertText("6");
				break;
			case R.id.buttonInputPanel_7:
				insertText("7");
				break;
			case R.id.buttonInputPanel_8:
				insertText("8");
				break;
			case R.id.buttonInputPanel_9:
				insertText("9");
				break;
			// Minus, separator and space pass raw characters; InputPanelUtils.checkInsertValue
			// decides whether the cursor field accepts them.
			case R.id.buttonInputPanel_Minus:
				insertText("-");
				break;
			case R.id.buttonInputPanel_Point:
				insertText(".");
				break;
			case R.id.imageButtonInputPanel_Separator:
				insertText("/");
				break;
			case R.id.imageButtonInputPanel_Space:
				insertText(" ");
				break;
			case R.id.imageButtonInputPanel_Delete:
				deleteText();
				break;
			// Cancel and Done reset every field to "0" and zero the mirrors before the listener
			// runs, and pointData keeps its endpoints.
			case R.id.imageButtonInputPanel_Cancel:
				clearTextAll();
				if (onPanelClickListener != null) {
					onPanelClickListener.onCancel();
				}
				break;
			case R.id.imageButtonInputPanel_Done:
				clearTextAll();
				if (onPanelClickListener != null) {
					onPanelClickListener.onDone();
				}
				break;
			// Add neither clears nor parses the fields. It records "CALL_KEYPAD_ADD" through a
			// static JNIMethodCall call and sends kPanelButton1 to the native side with a null
			// array and a count of 0.
			case R.id.imageButtonInputPanel_Add:
				JNIMethodCall.setUmengDataAnalysis("CALL_KEYPAD_ADD");
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelButton1.toInt(), null, 0);
				break;
			// The toggle clears the fields, then redraws from pointData. A count of 0 with a null
			// array makes getInputPanelData skip its copy step, so the existing endpoints reappear
			// in the other layout.
			case R.id.imageButtonInputPanelChange:
				clearTextAll();
				if (onPanelClickListener != null) {
					onPanelClickListener.onChange();
				}

				// 切换格式
				m_intPanelFormat = (m_intPanelFormat + 1) % 2;
				getInputPanelData(m_intPanelFormat, m_intPanelInch, null, 0);
				break;
		}
	}

	/*
	 * 判断编辑框中的值，如果每个对应编辑框为空，主动设值为默认值0
	 * */
	private void dealWithEditTextValue()
	{
		// Each of the seven fields is zero-filled only when it is blank and is not the field in
		// cursorEditText, and every fill triggers a full setInputPanelData pass. For example, with
		// Length1 focused and Angle empty, Angle becomes "0" and the polar values are parsed
		// again. Fields of the hidden layout are filled as well, but only the active layout is
		// parsed.
		try {
			if (cursorEditText != editTextInputLength1)
			{
				if (TextUtils.isEmpty(editTextInputLength1.getText().toString()))
				{
					editTextInputLength1.setText("0");
					setInputPanelData();
				}
			}
			if (cursorEditText != editTextInputLength2)
			{
				if (TextUtils.isEmpty(editTextInputLength2.getText().toString()))
				{
					editTextInputLength2.setText("0");
					setInputPanelData();
				}
			}
			if (cursorEditText != editTextInputAngle)
			{
				if (TextUtils.isEmpty(editTextInputAngle.getText().toString()))
				{
					editTextInputAngle.setText("0");
					setInputPanelData();
				}
			}
			if (cursorEditText != editTextInputX1)
			{
				if (TextUtils.isEmpty(editTextInputX1.getText().toString()))
				{
					editTextInputX1.setText("0");
					setInputPanelData();
				}
			}
			if (cursorEditText != editTextInputX2)
			{
				if (TextUtils.isEmpty(editTextInputX2.getText().toString()))
				{
					editTextInputX2.setText("0");
					setInputPanelData();
				}
			}
			if (cursorEditText != editTextInputY1)
			{
				if (TextUtils.isEmpty(editTextInputY1.getText().toString()))
				{
					editTextInputY1.setText("0");
					setInputPanelData();
				}
			}
			if (cursorEditText != editTextInputY2)
			{
				if (TextUtils.isEmpty(editTextInputY2.getText().toString()))
				{
					editTextInputY2.setText("0");
					setInputPanelData();
				}
			}
		}
		catch (Exception e)
		{
			// An exception from one fill or parse is only printed, and the fields after it are
			// left unchecked.
			e.printStackTrace();
		}
	}

	/*
	 * 记录焦点编辑框，并通知绘图端高亮对应的部位
	 */
	private void showHighLightView(View view) {
		// Highlight code 0 is always sent first, then a second code chosen by field: 1 for
		// Length1, Length2, X1 and X2, and 2 for Angle, Y1 and Y2. A view with any other ID gets
		// only the first call and leaves cursorEditText unchanged.
		ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(
				OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0}, 1);

		switch (view.getId()) {
		case R.id.editTextInputAngle:
			cursorEditText = editTextInputAngle;
			ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(
					OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
			break;
		case R.id.editTextInputLength1:
			cursorEditText = editTextInputLength1;
			ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(
					OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
			break;
		case R.id.editTextInputLength2:
			cursorEditText = editTextInputLength2;
			ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(
					OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
			break;
		case R.id.editTextInputX1:
			cursorEditText = editTextInputX1;
			ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(
					OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
			break;
		case R.id.editTextInputX2:
			cursorEditText = editTextInputX2;
			ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(
					OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
			break;
		case R.id.editTextInputY1:
			cursorEditText = editTextInputY1;
			ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(
					OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
			break;
		case R.id.editTextInputY2:
			cursorEditText = editTextInputY2;
			ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(
					OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
			break;
		}
	}
	
	/*
	 * nFormat 0极坐标，1直角坐标
	 */
    public void getInputPanelData(int nFormat, int Inch, double[] pDouble, int length) {
        // Inch values 3 and 4 select the unit mode; any other value skips both unit branches
        // below, so no field text is written. A count of 4 replaces pointData with pDouble, a
        // count of 2 overwrites only the second endpoint, and any other count keeps the previous
        // endpoints.
        try {
            // Clears red error coloring before new values are shown.
            initEditTextStyleAll();
            m_intPanelFormat = nFormat;
            m_intPanelInch = Inch;

            if (m_intPanelInch == 3)
			{
				// Mode 3 hides viewYZShow and re-enables the point key.
				if (findViewById(R.id.viewYZShow).getVisibility() == View.VISIBLE)
				{
					findViewById(R.id.viewYZShow).setVisibility(View.GONE);
				}
				viewMain.findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
				ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Point), 1);
			}
			else if (m_intPanelInch == 4)
			{
				if (findViewById(R.id.viewYZShow).getVisibility() != View.VISIBLE)
				{
					findViewById(R.id.viewYZShow).setVisibility(View.VISIBLE);
				}
				// Mode 4 shows viewYZShow and dims the point key no matter which field is focused.
				findViewById(R.id.buttonInputPanel_Point).setEnabled(false);
				ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 0.5f);
			}
            
            if (length > 0) 
            {
            	// A count of 2 carries only x2 and y2, and x1 and y1 stay from an earlier call;
            	// both polar and Cartesian values are derived from the full array.
            	if (length == 4) 
            	{
            		// pointData now refers to the caller's array itself, so later writes to
            		// indices 2 and 3 by setInputPanelData land in that array.
            		pointData = pDouble;
				} 
            	else if (length == 2) 
            	{
            		//记录完整数值用于两种坐标系的转换计算
            		pointData[2] = pDouble[0];
            		pointData[3] = pDouble[1];
				}
			}
            
            if (pointData != null) {
    			//更新数据
    			if (m_intPanelFormat == 0) 
    			{
    				viewPanel_XDZB.setVisibility(View.GONE);
    				viewPanel_JZB.setVisibility(View.VISIBLE);

    				// The length is the raw double joined to an empty string, and the angle is
    				// formatted by formatDouble2String with argument 0. m_length and m_angle are
    				// parsed back from these same strings, so the next setInputPanelData sees no
    				// change until the user edits a field.
    				String length_new = "" + InputPanelUtils.getLength(pointData[0], pointData[1], pointData[2], pointData[3]);
    				String angle_new = InputPanelUtils.formatDouble2String(InputPanelUtils.getAngle(pointData[0], pointData[1], pointData[2], pointData[3]), 0);

    				// checkInputPanelDataChangeJZB returns true for any input, so this block runs
    				// on every call.
    				if (checkInputPanelDataChangeJZB(length_new, angle_new)) {
    					m_length = InputPanelUtils.formatString2Double(length_new);
						m_angle = InputPanelUtils.formatString2Double(angle_new);

    					if (m_intPanelInch == 3)
						{
							// The signed length is converted and split into two display strings. A
							// minus is prefixed to the first field when m_length is negative, the
							// second field never gets one, and setInputPanelData reads the sign
							// back from the first field alone.
							EngineerData engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(length_new));
							if (m_length < 0)
							{
								editTextInputLength1.setText(String.format("-%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
							}
							else
							{
								editTextInputLength1.setText(String.format("%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
							}
							editTextInputLength2.setText(String.format(InputPanelUtils.formatEngineerStringPart2(engineerData)));
							editTextInputAngle.setText(angle_new);
						}
						else if (m_intPanelInch == 4)
						{
							// Mode 4 formats the ArchData parts through formatInchStringPart1 and
							// Part2, with the same sign rule as mode 3.
							ArchData archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(length_new));
							if (m_length < 0)
							{
								editTextInputLength1.setText(String.format("-%s", InputPanelUtils.formatInchStringPart1(archData)));
							}
							else
							{
								editTextInputLength1.setText(String.format("%s", InputPanelUtils.formatInchStringPart1(archData)));
							}
							editTextInputLength2.setText(String.format(InputPanelUtils.formatInchStringPart2(archData)));
							editTextInputAngle.setText(angle_new);
						}

    					// 判断是否存在编辑框的焦点，默认给定一个初值
						if (!editTextInputLength1.isFocused() && !editTextInputLength2.isFocused() && !editTextInputAngle.isFocused()) {
							cursorEditText = editTextInputLength1;
						}
    					ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
						showHighLightView(cursorEditText);
    				}
    			}
    			else 
    			{
    				viewPanel_JZB.setVisibility(View.GONE);
    				viewPanel_XDZB.setVisibility(View.VISIBLE);

    				// Cartesian mode shows the offsets from the first endpoint to the second,
    				// computed by getDeltaX and getDeltaY and mirrored in m_DeltaX and m_DeltaY in
    				// the same way as the polar values.
    				String deltaX_new = ""
							+ InputPanelUtils.getDeltaX(pointData[0], pointData[1], pointData[2], pointData[3]);
    				String deltaY_new = ""
							+ InputPanelUtils.getDeltaY(pointData[0], pointData[1], pointData[2], pointData[3]);

					if (checkInputPanelDataChangeXDZB(deltaX_new, deltaY_new)) {
    					m_DeltaX = InputPanelUtils.formatString2Double(deltaX_new);
						m_DeltaY = InputPanelUtils.formatString2Double(deltaY_new);

						if (m_intPanelInch == 3)
						{
							// Each offset is converted separately, so X and Y each carry their own
							// sign, on X1 and on Y1.
							EngineerData engineerDataX = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(deltaX_new));
							if (m_DeltaX < 0)
							{
								editTextInputX1.setText(String.format("-%s", InputPanelUtils.formatEngineerStringPart1(engineerDataX)));
							}
							else
							{
								editTextInputX1.setText(String.format("%s", InputPanelUtils.formatEngineerStringPart1(engineerDataX)));
							}
							editTextInputX2.setText(String.format(InputPanelUtils.formatEngineerStringPart2(engineerDataX)));

							EngineerData engineerDataY = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(deltaY_new));
							if (m_DeltaY < 0)
							{
								editTextInputY1.setText(String.format("-%s", InputPanelUtils.formatEngineerStringPart1(engineerDataY)));
							}
							else
							{
								editTextInputY1.setText(String.format("%s", InputPanelUtils.formatEngineerStringPart1(engineerDataY)));
							}
							editTextInputY2.setText(String.format(InputPanelUtils.formatEngineerStringPart2(engineerDataY)));
						}
						else if (m_intPanelInch == 4)
						{
							ArchData archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(deltaX_new));
							if (m_DeltaX < 0)
							{
								editTextInputX1.setText(String.format("-%s", InputPanelUtils.formatInchStringPart1(archData)));
							}
							else
							{
								editTextInputX1.setText(String.format("%s", InputPanelUtils.formatInchStringPart1(archData)));
							}
							editTextInputX2.setText(String.format(InputPanelUtils.formatInchStringPart2(archData)));

							ArchData archData1 = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(deltaY_new));
							if (m_DeltaY < 0)
							{
								editTextInputY1.setText(String.format("-%s", InputPanelUtils.formatInchStringPart1(archData1)));
							}
							else
							{
								editTextInputY1.setText(String.format("%s", InputPanelUtils.formatInchStringPart1(archData1)));
							}
							editTextInputY2.setText(String.format(InputPanelUtils.formatInchStringPart2(archData1)));
						}

						// 判断是否存在编辑框的焦点，默认给定一个初值
						if (!editTextInputX1.isFocused() && !editTextInputX2.isFocused() && !editTextInputY1.isFocused() && !editTextInputY2.isFocused()) {
							cursorEditText = editTextInputX1;
						}
    					ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
                        showHighLightView(cursorEditText);
    				}
    			}
    			
    		}
        } catch (Exception e) {
            // A failure part-way through leaves the panel partly updated, and the exception is
            // only printed.
            e.printStackTrace();
        }
    }

	// 清空所有数值
	private void clearTextAll() {
		try {
			// Fields of both layouts are set to "0" rather than emptied, so dealWithEditTextValue
			// has nothing to fill afterwards.
			editTextInputLength1.setText("0");
			editTextInputLength2.setText("0");
			editTextInputAngle.setText("0");
			editTextInputX1.setText("0");
			editTextInputX2.setText("0");
			editTextInputY1.setText("0");
			editTextInputY2.setText("0");

			//清除相关变量记录
			m_length = 0;
			// With the mirrors at zero, an all-"0" panel parses to values equal to them, so the
			// next setInputPanelData sends no point.
			m_angle = 0;
			m_DeltaX = 0;
			m_DeltaY = 0;
		} catch (Exception MM) {
			MM.printStackTrace();
		}
	}

	// 插入数值
	private void insertText(String text) {
		try {
			// setInputPanelData runs only when InputPanelUtils.checkInsertValue returns true.
			if (InputPanelUtils.checkInsertValue(cursorEditText, text)) {
				String originalText = cursorEditText.getText().toString();
				setInputPanelData();
			}
		} catch (Exception MM) {
			MM.printStackTrace();
		}
	}

	// 删除数值
	private void deleteText() {
		try {
			// The panel is parsed again after every delete. A field emptied by deletion makes
			// setInputPanelData return at its blank check without sending anything.
			InputPanelUtils.deleteEditTextValue(cursorEditText);

			setInputPanelData();
		} catch (Exception MM) {
			MM.printStackTrace();
		}
	}

	// 记录界面中的数值
	private double m_length = 0;
	/**
	 * Hold the last values parsed from or written to the fields; setInputPanelData compares
	 * against them so a new endpoint is sent only on change.
	 */
	private double m_angle = 0;
	private double m_DeltaX = 0;
	private double m_DeltaY = 0;

	// 每次编辑框中输入操作结束时都进行数值规范处理
	private void setInputPanelData()
	{
		// Parses the active layout into a length and angle or an X and Y pair. A blank field
		// returns early with nothing sent, and a field that fails to parse turns red and also
		// returns early, so the closing highlight call is skipped in both cases.
		try {
			showHighLightView(cursorEditText);

			double dValue_Length = 0;
			double dValue_Angle = 0;

			if (m_intPanelFormat == 0) {
				if (m_intPanelInch == 3)
				{
					// Feet come from the first field and inches from the second, and
					// EngineerToDouble combines the two into one value.
					EngineerData ArchD = new EngineerData();
					if (editTextInputLength1 == null || TextUtils.isEmpty(editTextInputLength1.getText().toString())) {
						ArchD.mrFeet = 0;
						return;
					}

					if (!InputPanelUtils.formatString2EngineerDataPart1(editTextInputLength1.getText().toString(), ArchD)) {
						editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					if (editTextInputLength2 == null || TextUtils.isEmpty(editTextInputLength2.getText().toString())) {
						ArchD.mrInch = 0;
						return;
					}

					if (!InputPanelUtils.formatString2EngineerDataPart2(editTextInputLength2.getText().toString(), ArchD)) {
						editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					dValue_Length = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(ArchD.mrFeet, ArchD.mrInch);

					// The sign comes only from whether the first field's text contains "-". For
					// example, "-2" in Length1 negates whatever EngineerToDouble returned for the
					// parsed parts.
					if (editTextInputLength1.getText().toString().contains("-")) {
						dValue_Length = 0 - dValue_Length;
					}
				}
				else if (m_intPanelInch == 4)
				{
					ArchData archData = new ArchData();
					if (editTextInputLength1 == null || TextUtils.isEmpty(editTextInputLength1.getText().toString())) {
						archData.mrFeet = 0;
						return;
					}

					if (!InputPanelUtils.formatString2ArchDataPart1(editTextInputLength1.getText().toString(), archData)) {
						editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					if (editTextInputLength2 == null || TextUtils.isEmpty(editTextInputLength2.getText().toString())) {
						archData.mrInch = 0;
						return;
					}

					if (!InputPanelUtils.formatString2ArchDataPart2(editTextInputLength2.getText().toString(), archData)) {
						editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					// ArchToDouble also takes the fraction numerator and denominator that the
					// Part2 parser filled in.
					dValue_Length = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet, archData.mrInch, archData.mrNume, archData.mnDeno);

					if (editTextInputLength1.getText().toString().contains("-")) {
						dValue_Length = 0 - dValue_Length;
					}
				}

				// The angle is checked with checkEditTextDataValue instead of a unit parser, so it
				// stays a plain number in both modes.
				if (editTextInputAngle == null || TextUtils.isEmpty(editTextInputAngle.getText().toString())) {
					return;
				}

				if (!InputPanelUtils.checkEditTextDataValue(editTextInputAngle.getText().toString())) {
					editTextInputAngle.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
					return;
				} else {
					editTextInputAngle.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
				}

				dValue_Angle = InputPanelUtils.formatString2Double(editTextInputAngle.getText().toString());
				// Java's % keeps the sign of the dividend: 370 becomes 10, -370 becomes -10 and
				// 720 becomes 0.
				dValue_Angle = dValue_Angle % 360;

				//更新数据
				if (m_length != dValue_Length || m_angle != dValue_Angle) {
					m_length = dValue_Length;
					m_angle = dValue_Angle;

					// 根据长度和角度重新计算第二个点
					double[] pDouble = InputPanelUtils.getLineJPoint2(pointData[0], pointData[1], m_length, m_angle);
					if (pointData[2] != pDouble[0] || pointData[3] != pDouble[1]) {
						pointData[2] = pDouble[0];
						pointData[3] = pDouble[1];
						// The new endpoint goes out as two doubles with code 0. A false return
						// colors the cursor field red and skips the closing highlight, while
						// success clears all error colors. pointData is updated before the call
						// either way.
						if (!ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, pDouble, 2)) {
							cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
							return;
						} else {
							initEditTextStyleAll();
						}
					}
				}
			} else {
				double dValue_X = 0;
				double dValue_Y = 0;

				if (m_intPanelInch == 3)
				{
					// Same two-field parse as the polar case, run for X and then for Y, each with
					// its own data object and sign.
					EngineerData ArchD = new EngineerData();
					if (editTextInputX1 == null || TextUtils.isEmpty(editTextInputX1.getText().toString())) {
						ArchD.mrFeet = 0;
						return;
					}

					if (!InputPanelUtils.formatString2EngineerDataPart1(editTextInputX1.getText().toString(), ArchD)) {
						editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					if (editTextInputX2 == null || TextUtils.isEmpty(editTextInputX2.getText().toString())) {
						ArchD.mrInch = 0;
						return;
					}

					if (!InputPanelUtils.formatString2EngineerDataPart2(editTextInputX2.getText().toString(), ArchD)) {
						editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					dValue_X = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(ArchD.mrFeet, ArchD.mrInch);

					if (editTextInputX1.getText().toString().contains("-")) {
						dValue_X = 0 - dValue_X;
					}

					// Y値
					EngineerData ArchD_Y = new EngineerData();
					if (editTextInputY1 == null || TextUtils.isEmpty(editTextInputY1.getText().toString())) {
						ArchD_Y.mrFeet = 0;
						return;
					}

					if (!InputPanelUtils.formatString2EngineerDataPart1(editTextInputY1.getText().toString(), ArchD_Y)) {
						editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					if (editTextInputY2 == null || TextUtils.isEmpty(editTextInputY2.getText().toString())) {
						ArchD_Y.mrInch = 0;
						return;
					}

					if (!InputPanelUtils.formatString2EngineerDataPart2(editTextInputY2.getText().toString(), ArchD_Y)) {
						editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					dValue_Y = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(ArchD_Y.mrFeet, ArchD_Y.mrInch);

					if (editTextInputY1.getText().toString().contains("-")) {
						dValue_Y = 0 - dValue_Y;
					}
				}
				else if (m_intPanelInch == 4)
				{
					ArchData archData = new ArchData();
					if (editTextInputX1 == null || TextUtils.isEmpty(editTextInputX1.getText().toString())) {
						archData.mrFeet = 0;
						return;
					}

					if (!InputPanelUtils.formatString2ArchDataPart1(editTextInputX1.getText().toString(), archData)) {
						editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					if (editTextInputX2 == null || TextUtils.isEmpty(editTextInputX2.getText().toString())) {
						archData.mrInch = 0;
						return;
					}

					if (!InputPanelUtils.formatString2ArchDataPart2(editTextInputX2.getText().toString(), archData)) {
						editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					dValue_X = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet, archData.mrInch, archData.mrNume, archData.mnDeno);

					if (editTextInputX1.getText().toString().contains("-")) {
						dValue_X = 0 - dValue_X;
					}

					// Y値
					ArchData archData_Y = new ArchData();
					if (editTextInputY1 == null || TextUtils.isEmpty(editTextInputY1.getText().toString())) {
						archData_Y.mrFeet = 0;
						return;
					}

					if (!InputPanelUtils.formatString2ArchDataPart1(editTextInputY1.getText().toString(), archData_Y)) {
						editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					if (editTextInputY2 == null || TextUtils.isEmpty(editTextInputY2.getText().toString())) {
						archData_Y.mrInch = 0;
						return;
					}

					if (!InputPanelUtils.formatString2ArchDataPart2(editTextInputY2.getText().toString(), archData_Y)) {
						editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					} else {
						editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					}

					dValue_Y = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData_Y.mrFeet, archData_Y.mrInch, archData_Y.mrNume, archData_Y.mnDeno);

					if (editTextInputY1.getText().toString().contains("-")) {
						dValue_Y = 0 - dValue_Y;
					}
				}

				// 更新数据
				if (m_DeltaX != dValue_X || m_DeltaY != dValue_Y) {
					m_DeltaX = dValue_X;
					m_DeltaY = dValue_Y;

					// 根据X/Y增量重新计算第二个点
					double[] pDouble = InputPanelUtils.getLineXPoint2(pointData[0], pointData[1], m_DeltaX, m_DeltaY);
					if (pointData[2] != pDouble[0] || pointData[3] != pDouble[1]) {
						pointData[2] = pDouble[0];
						pointData[3] = pDouble[1];
						if (!ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, pDouble, 2)) {
							cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
							return;
						} else {
							initEditTextStyleAll();
						}
					}
				}
			}

			// Highlights the cursor field again once a pass completes.
			showHighLightView(cursorEditText);
		}
		catch (Exception MM)
		{
			MM.printStackTrace();
		}
	}

	// 初始化所有的编辑框文本颜色，防止错误显示
	private void initEditTextStyleAll()
	{
		// Restores the normal color on all seven fields of both layouts.
		editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputAngle.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));

		editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
	}

	// 判断极坐标格式输入面板里是否有改变
	private boolean checkInputPanelDataChangeJZB(String length_new, String angle_new) {
		// Returns true for any input, so getInputPanelData rewrites the polar fields on every
		// call.
		return true;
	}

	// 判断平面坐标格式输入面板里是否有改变
	private boolean checkInputPanelDataChangeXDZB(String deltaX_new, String deltaY_new) {
		// Likewise returns true for any input, so the Cartesian fields are rewritten on every
		// call.
		return true;
	}

}
