/*
 * Provides an on-screen keypad panel for entering a line's second point, either as a length plus
 * an angle or as X and Y offsets, in one of two foot-and-inch unit styles. getInputPanelData takes
 * point data from the caller, turns the offset between the two points into field text through
 * native conversions, and fills the visible panel. Keypad clicks edit the field held in
 * cursorEditText, and setInputPanelData parses the fields back, computes a new end point from the
 * first point and sends it through onPanelInputDouble. pointData, cursorEditText and the cached
 * m_length, m_angle, m_DeltaX and m_DeltaY values are shared by both paths. init must have run
 * with an AttributeSet and a CADFilesActivity context before anything else, because it sets every
 * view reference.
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
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.ViewHelperUtils;

/**
 * 直线输入面板
 */
public class CADInputPanelLine_YZ extends LinearLayout implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance and is overwritten by each init; it supplies the
	 * colours and the hiddenSoftInputMode calls used throughout the panel.
	 */
	public static CADFilesActivity m_CADFilesActivity = null;
	/**
	 * Receives onCancel, onDone and onChange from the keypad; it may be null, and every call site
	 * checks for that first.
	 */
	public CADInputPanelClickListener onPanelClickListener;
	/**
	 * Root of the inflated layout, which is attached to this LinearLayout; all the keypad buttons
	 * are looked up through it.
	 */
	private View viewMain;
	/**
	 * Container for the length and angle fields; shown only while m_intPanelFormat equals
	 * FORMAT_JZB.
	 */
	private View viewPanel_JZB;
	/**
	 * Container for the X and Y offset fields; shown whenever m_intPanelFormat is anything other
	 * than FORMAT_JZB.
	 */
	private View viewPanel_XDZB;
	/**
	 * In each unit style a value is split across two fields: this one holds the part parsed by the
	 * Part1 helpers, and its text carries the leading minus sign.
	 */
	private AutoResizeEditText editTextInputLength1;
	/**
	 * Holds the part parsed by the Part2 helpers and is added into the same data object as Length1
	 * before conversion to a double.
	 */
	private AutoResizeEditText editTextInputLength2;
	private AutoResizeEditText editTextInputAngle;
	/**
	 * The X pair and the Y pair follow the same split as the two length fields: X1 and Y1 carry
	 * the sign and the first part, X2 and Y2 the second part.
	 */
	private AutoResizeEditText editTextInputX1;
	private AutoResizeEditText editTextInputX2;
	private AutoResizeEditText editTextInputY1;
	private AutoResizeEditText editTextInputY2;
	/**
	 * Toggled between 0 and 1 by the change button; 0 selects the length and angle panel, and any
	 * other value selects the offset panel.
	 */
	private int m_intPanelFormat = FORMAT_JZB;
	/**
	 * Only INCH_ENGINEER and INCH_ARCH have branches; any other value leaves the fields
	 * unconverted and the point button unchanged.
	 */
	private int m_intPanelInch = INCH_ENGINEER;
	/**
	 * Fires both when a field gains focus and when one loses it, so moving between two fields runs
	 * this body twice, once for each field.
	 */
	private View.OnFocusChangeListener onEditTextFocusChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only the field gaining focus becomes cursorEditText and is highlighted; the field
			// losing focus keeps its text.
			if (hasFocus) {
				showHighLightView(v);
			}
			// With INCH_ENGINEER the decimal point is always allowed, whichever field has focus.
			if (m_intPanelInch == CADInputPanelLine_YZ.INCH_ENGINEER) {
				viewMain.findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
				ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Point), 1.0f);
			} else if (m_intPanelInch == CADInputPanelLine_YZ.INCH_ARCH) {
				// With INCH_ARCH only the angle field may take a decimal point, so the button is
				// enabled only while that field is gaining focus and is dimmed to half alpha
				// otherwise.
				if (v.getId() == R.id.editTextInputAngle && hasFocus) {
					viewMain.findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
					ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Point), 1.0f);
				} else {
					viewMain.findViewById(R.id.buttonInputPanel_Point).setEnabled(false);
					ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Point), 0.5f);
				}
			}

			// Fills any other empty field with "0", so that leaving a field blank does not make
			// setInputPanelData stop early.
			dealWithEditTextValue();
		}
	};
	/**
	 * Target of every keypad insert and delete; it starts at the first length field and is
	 * reassigned in showHighLightView.
	 */
	private EditText cursorEditText = null;
	/**
	 * Four doubles: entries 0 and 1 are the first point passed to every geometry helper, and
	 * entries 2 and 3 are the second point that this panel recomputes.
	 */
	private double[] pointData = new double[4];

	/**
	 * Last values shown or sent; setInputPanelData compares against them so that an unchanged
	 * entry does not resend the point.
	 */
	private double m_length = 0;
	private double m_angle = 0;
	private double m_DeltaX = 0;
	private double m_DeltaY = 0;

	/**
	 * 一些常量定义
	 */
	public static final int FORMAT_JZB = 0;
	/**
	 * Unit style whose values convert through DoubleToEngineer and EngineerToDouble and which
	 * allows decimal input in every field.
	 */
	public static final int INCH_ENGINEER = 3;
	/**
	 * Unit style whose values convert through DoubleToArch and ArchToDouble and which shows the
	 * viewYZShow row.
	 */
	public static final int INCH_ARCH = 4;

	/**
	 * init returns at once when attrs is null, so a panel built through this constructor has no
	 * views or listeners set.
	 */
	public CADInputPanelLine_YZ(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Used when the panel is inflated from XML; this is the path on which init does its full
	 * setup.
	 */
	public CADInputPanelLine_YZ(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public void setOnPanelClickListener(CADInputPanelClickListener l) {
		this.onPanelClickListener = l;
	}

	/**
	 * 进行控件的初始化
	 */
	private void init(Context context, AttributeSet attrs) {

		// Without attributes no layout is inflated and every view field stays null.
		if (attrs == null) {
			return;
		}

		// Stops in the layout editor preview, where the context is not a CADFilesActivity and the
		// cast below would throw.
		if (isInEditMode()) {
			return;
		}

		// 先装载面板布局
		viewMain = LayoutInflater.from(context).inflate(R.layout.cadmain_input_panel_line_yz, this, true);

		// The cast throws ClassCastException if the panel is hosted by any other context, so the
		// panel may only live inside CADFilesActivity.
		m_CADFilesActivity = (CADFilesActivity) context;

		// 获取可用的View
		viewPanel_JZB = viewMain.findViewById(R.id.viewPanel_JZB);
		// All seven fields share one focus listener, which is what keeps cursorEditText and the
		// highlight in step with the focused field.
		editTextInputLength1 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputLength1);
		editTextInputLength2 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputLength2);
		editTextInputAngle = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputAngle);
		editTextInputLength1.setOnFocusChangeListener(onEditTextFocusChange);
		editTextInputLength2.setOnFocusChangeListener(onEditTextFocusChange);
		editTextInputAngle.setOnFocusChangeListener(onEditTextFocusChange);
		// Each field is passed to the activity's hiddenSoftInputMode, and typing then goes through
		// the keypad buttons set up below.
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputLength1);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputLength2);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputAngle);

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

		// Keypad input goes to the first length field until a focus change picks another field.
		cursorEditText = editTextInputLength1;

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

		viewMain.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
		viewMain.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);

		viewMain.findViewById(R.id.imageButtonInputPanelChange).setOnClickListener(this);
		// Starts visible; getInputPanelData then hides or shows it according to the unit style.
		viewMain.findViewById(R.id.viewYZShow).setVisibility(VISIBLE);
	}

	/**
	 * Digits, minus, point, space and "/" are inserted into cursorEditText; cancel, done and
	 * change first reset every field to "0" and then notify the listener.
	 */
	@Override
    //点击事件
	public void onClick(View v) {
		switch (v.getId()) {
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

			case R.id.buttonInputPanel_Minus:
				insertText("-");
				break;

			case R.id.buttonInputPanel_Point:
				insertText(".");
				break;

			case R.id.imageButtonInputPanel_Space:
				insertText(" ");
				break;

			case R.id.imageButtonInputPanel_Separator:
				insertText("/");
				break;

			case R.id.imageButtonInputPanel_Delete:
				deleteText();
				break;

			case R.id.imageButtonInputPanel_Cancel:
				clearTextAll();
				//取消
				if (onPanelClickListener != null) {
					onPanelClickListener.onCancel();
				}
				break;

			case R.id.imageButtonInputPanel_Done:
				// Fields are cleared before onDone is called, so the listener cannot read the
				// typed values from this panel afterwards.
				clearTextAll();
				//完成
				if (onPanelClickListener != null) {
					onPanelClickListener.onDone();
				}
				break;

			case R.id.imageButtonInputPanel_Add:
				break;

			case R.id.imageButtonInputPanelChange:
				// Clears the fields, notifies the listener, then redraws in the other format from
				// the current pointData.
				clearTextAll();
				//切换
				if (onPanelClickListener != null) {
					onPanelClickListener.onChange();
				}
				// Alternates the format: 0 becomes 1 and 1 becomes 0.
				m_intPanelFormat = (m_intPanelFormat + 1) % 2;
				// A null data array with enable 0 leaves pointData untouched, so the redraw reuses
				// the points already held.
				getInputPanelData(m_intPanelFormat, m_intPanelInch, null, 0);
				break;
		}
	}

	// 缺省值处理
	private void dealWithEditTextValue() {
		// Runs on every focus change, once for the field losing focus and once for the field
		// gaining it.
		try {
			// 缺省值处理
			if (cursorEditText != editTextInputLength1 && TextUtils.isEmpty(editTextInputLength1.getText().toString())) {
				editTextInputLength1.setText("0");
				setInputPanelData();
			}
			if (cursorEditText != editTextInputLength2 && TextUtils.isEmpty(editTextInputLength2.getText().toString())) {
				editTextInputLength2.setText("0");
				setInputPanelData();
			}
			if (cursorEditText != editTextInputAngle && TextUtils.isEmpty(editTextInputAngle.getText().toString())) {
				editTextInputAngle.setText("0");
				setInputPanelData();
			}
			if (cursorEditText != editTextInputX1 && TextUtils.isEmpty(editTextInputX1.getText().toString())) {
				editTextInputX1.setText("0");
				setInputPanelData();
			}
			if (cursorEditText != editTextInputX2 && TextUtils.isEmpty(editTextInputX2.getText().toString())) {
				editTextInputX2.setText("0");
				setInputPanelData();
			}
			if (cursorEditText != editTextInputY1 && TextUtils.isEmpty(editTextInputY1.getText().toString())) {
				editTextInputY1.setText("0");
				setInputPanelData();
			}
			if (cursorEditText != editTextInputY2 && TextUtils.isEmpty(editTextInputY2.getText().toString())) {
				editTextInputY2.setText("0");
				setInputPanelData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 显示高亮
	private void showHighLightView(View view) {
		// 取消高亮显示
		ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0}, 1);

		// 绘制高亮显示区域
		switch (view.getId()) {
			// Length1, Length2, X1 and X2 send the value 1.
			case R.id.editTextInputLength1:
				cursorEditText = editTextInputLength1;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
				break;
			case R.id.editTextInputLength2:
				cursorEditText = editTextInputLength2;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
				break;
			// The angle field, Y1 and Y2 send the value 2.
			case R.id.editTextInputAngle:
				cursorEditText = editTextInputAngle;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
				break;
			case R.id.editTextInputX1:
				cursorEditText = editTextInputX1;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
				break;
			case R.id.editTextInputX2:
				cursorEditText = editTextInputX2;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
				break;
			case R.id.editTextInputY1:
				cursorEditText = editTextInputY1;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
				break;
			case R.id.editTextInputY2:
				cursorEditText = editTextInputY2;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
				break;
		}
	}

	// 输入数据显示
	public void getInputPanelData(int intPanelFormat, int intPanelInch, double[] data, int enable) {

		// Any exception, such as a null data array when enable is 2 or 4, is printed and leaves
		// the panel partly updated.
		try {
			// 设置编辑框正常显示时的样式
			initEditTextStyleAll();

			// 记录显示格式和单位
			m_intPanelFormat = intPanelFormat;
			m_intPanelInch = intPanelInch;

			// 根据不同单位判断是否需要使用小数点
			if (m_intPanelInch == INCH_ENGINEER) {
				// The engineer style hides viewYZShow and enables the decimal point at full alpha.
				if (findViewById(R.id.viewYZShow).getVisibility() == View.VISIBLE) {
					findViewById(R.id.viewYZShow).setVisibility(View.GONE);
				}
				findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
				ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 1.0f);
			} else if (m_intPanelInch == INCH_ARCH) {
				// The arch style shows viewYZShow and disables the decimal point at half alpha.
				if (findViewById(R.id.viewYZShow).getVisibility() != View.VISIBLE) {
					findViewById(R.id.viewYZShow).setVisibility(View.VISIBLE);
				}
				findViewById(R.id.buttonInputPanel_Point).setEnabled(false);
				ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 0.5f);
			}

			// 更新数据
			if (enable > 0) {
				// With enable 4 the data array itself becomes pointData, so later writes to
				// pointData[2] and pointData[3] land in the caller's array.
				if (enable == 4) {
					// 完整的四个参数
					this.pointData = data;
				} else if (enable == 2) {
					// 固定前两个参数，只更新后两个参数
					this.pointData[2] = data[0];
					// With enable 2 the data holds only the new second point, so the first point
					// is kept; any other positive enable value changes nothing.
					this.pointData[3] = data[1];
				}
			}

			// 根据不同的数据显示方式向对应的输入面板更新数据
			if (pointData != null) {
				if (m_intPanelFormat == FORMAT_JZB) {
					viewPanel_XDZB.setVisibility(View.GONE);
					viewPanel_JZB.setVisibility(View.VISIBLE);
					// Length and angle are derived from the two points; the angle text comes from
					// formatDouble2String with 0 as its second argument, and both strings are
					// parsed back into the cached values.
					String strLength = "" + InputPanelUtils.getLength(pointData[0], pointData[1], pointData[2], pointData[3]);
					String strAngle = InputPanelUtils.formatDouble2String(InputPanelUtils.getAngle(pointData[0], pointData[1], pointData[2], pointData[3]), 0);
					// 比较数据,根据不同单位转换数据导入输入面板
					if (checkInputPanelDataChangeJZB(strLength, strAngle)) {
						m_length = InputPanelUtils.formatString2Double(strLength);
						m_angle = InputPanelUtils.formatString2Double(strAngle);
						if (m_intPanelInch == INCH_ENGINEER) {
							EngineerData engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(strLength));
							// The sign is written separately from the converted text: a length of
							// -5 gives "-" followed by the first converted part, and the second
							// part goes into Length2.
							if (m_length < 0) {
								editTextInputLength1.setText(String.format("-%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
							} else {
								editTextInputLength1.setText(String.format("%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
							}
							editTextInputLength2.setText(String.format(InputPanelUtils.formatEngineerStringPart2(engineerData)));
							editTextInputAngle.setText(strAngle);
						} else if (m_intPanelInch == INCH_ARCH) {
							ArchData archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(strLength));
							if (m_length < 0) {
								editTextInputLength1.setText(String.format("-%s", InputPanelUtils.formatInchStringPart1(archData)));
							} else {
								editTextInputLength1.setText(String.format("%s", InputPanelUtils.formatInchStringPart1(archData)));
							}
							editTextInputLength2.setText(String.format(InputPanelUtils.formatInchStringPart2(archData)));
							editTextInputAngle.setText(strAngle);
						}

						// 光标回到上次所在处
						if (!editTextInputLength1.isFocused() && !editTextInputLength2.isFocused() && !editTextInputAngle.isFocused()) {
							cursorEditText = editTextInputLength1;
						}
						ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
						showHighLightView(cursorEditText);
					}
				} else {
					viewPanel_JZB.setVisibility(View.GONE);
					viewPanel_XDZB.setVisibility(View.VISIBLE);
					// The X and Y offsets come from the same four point values and are written
					// through the same two-part split as the length.
					String strDeltaX = "" + InputPanelUtils.getDeltaX(pointData[0], pointData[1], pointData[2], pointData[3]);
					String strDeltaY = "" + InputPanelUtils.getDeltaY(pointData[0], pointData[1], pointData[2], pointData[3]);
					// 比较数据,根据不同单位转换数据导入输入面板
					if (checkInputPanelDataChangeXDZB(strDeltaX, strDeltaY)) {
						m_DeltaX = InputPanelUtils.formatString2Double(strDeltaX);
						m_DeltaY = InputPanelUtils.formatString2Double(strDeltaY);
						if (m_intPanelInch == INCH_ENGINEER) {
							// X and Y are converted one after the other, and each gets its own
							// sign check against its cached value.
							EngineerData engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(strDeltaX));
							if (m_DeltaX < 0) {
								editTextInputX1.setText(String.format("-%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
							} else {
								editTextInputX1.setText(String.format("%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
							}
							editTextInputX2.setText(String.format(InputPanelUtils.formatEngineerStringPart2(engineerData)));
							engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(strDeltaY));
							if (m_DeltaY < 0) {
								editTextInputY1.setText(String.format("-%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
							} else {
								editTextInputY1.setText(String.format("%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
							}
							editTextInputY2.setText(String.format(InputPanelUtils.formatEngineerStringPart2(engineerData)));
						} else if (m_intPanelInch == INCH_ARCH) {
							ArchData archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(strDeltaX));
							if (m_DeltaX < 0) {
								editTextInputX1.setText(String.format("-%s", InputPanelUtils.formatInchStringPart1(archData)));
							} else {
								editTextInputX1.setText(String.format("%s", InputPanelUtils.formatInchStringPart1(archData)));
							}
							editTextInputX2.setText(String.format(InputPanelUtils.formatInchStringPart2(archData)));
							archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(strDeltaY));
							if (m_DeltaY < 0) {
								editTextInputY1.setText(String.format("-%s", InputPanelUtils.formatInchStringPart1(archData)));
							} else {
								editTextInputY1.setText(String.format("%s", InputPanelUtils.formatInchStringPart1(archData)));
							}
							editTextInputY2.setText(String.format(InputPanelUtils.formatInchStringPart2(archData)));
						}

						// 光标回到上次所在处
						if (!editTextInputX1.isFocused() && !editTextInputX2.isFocused() && !editTextInputY1.isFocused() && !editTextInputY2.isFocused()) {
							cursorEditText = editTextInputX1;
						}
						ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
						showHighLightView(cursorEditText);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 恢复所有数值为缺省值
	private void clearTextAll() {

		try {
			editTextInputLength1.setText("0");
			editTextInputLength2.setText("0");
			editTextInputAngle.setText("0");
			editTextInputX1.setText("0");
			editTextInputX2.setText("0");
			editTextInputY1.setText("0");
			editTextInputY2.setText("0");
			m_length = 0;
			m_angle = 0;
			m_DeltaX = 0;
			m_DeltaY = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 输入单个字符
	private void insertText(String text) {
		// Only when InputPanelUtils.checkInsertValue accepts the character for the current field
		// is the panel reparsed and the point resent.
		try {
			if (InputPanelUtils.checkInsertValue(cursorEditText, text)) {
				cursorEditText.getText().toString();
				setInputPanelData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 删除单个字符
	private void deleteText() {
		try {
			// Every delete reparses the fields and may send a new point, just as an insert does.
			InputPanelUtils.deleteEditTextValue(cursorEditText);
			setInputPanelData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 输入面板数据设置
	private void setInputPanelData() {
		EngineerData engineerDataPart1 = null;
		EngineerData engineerDataPart2 = null;
		ArchData archDataPart1 = null;
		ArchData archDataPart2 = null;

		double length = 0;
		double angle = 0;
		double deltaX = 0;
		double deltaY = 0;
		double[] point = null;

		try {
			// 高亮显示被编辑的编辑框
			showHighLightView(cursorEditText);

			// 获取编辑框的实时值并转换为double值
			if (m_intPanelFormat == FORMAT_JZB) {
				if (m_intPanelInch == INCH_ENGINEER) {
					engineerDataPart1 = new EngineerData();
					// An empty field returns early without sending anything; the zero written to
					// the local data object is dropped on return.
					if (editTextInputLength1 == null || TextUtils.isEmpty(editTextInputLength1.getText().toString())) {
						engineerDataPart1.mrFeet = 0;
						return;
					}
					// A field the parser rejects turns red and stops the update, so the drawing
					// keeps its last valid point.
					if (InputPanelUtils.formatString2EngineerDataPart1(editTextInputLength1.getText().toString(), engineerDataPart1)) {
						editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}

					// Both names refer to one object, so the inch part is parsed into the object
					// that already holds the feet part.
					engineerDataPart2 = engineerDataPart1;
					if (editTextInputLength2 == null || TextUtils.isEmpty(editTextInputLength2.getText().toString())) {
						engineerDataPart2.mrInch = 0;
						return;
					}
					if (InputPanelUtils.formatString2EngineerDataPart2(editTextInputLength2.getText().toString(), engineerDataPart2)) {
						editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}
					length = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerDataPart2.mrFeet, engineerDataPart2.mrInch);
					// The sign is applied after conversion: a minus anywhere in Length1 negates
					// the converted length.
					if (editTextInputLength1.getText().toString().contains("-")) {
						length = 0 - length;
					}
				} else if (m_intPanelInch == INCH_ARCH) {
					archDataPart1 = new ArchData();
					if (editTextInputLength1 == null || TextUtils.isEmpty(editTextInputLength1.getText().toString())) {
						archDataPart1.mrFeet = 0;
						return;
					}
					if (InputPanelUtils.formatString2ArchDataPart1(editTextInputLength1.getText().toString(), archDataPart1)) {
						editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}

					archDataPart2 = archDataPart1;
					if (editTextInputLength2 == null || TextUtils.isEmpty(editTextInputLength2.getText().toString())) {
						archDataPart2.mrInch = 0;
						return;
					}
					if (InputPanelUtils.formatString2ArchDataPart2(editTextInputLength2.getText().toString(), archDataPart2)) {
						editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}
					// The arch conversion also passes the numerator and denominator that the Part2
					// parser fills in.
					length = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archDataPart2.mrFeet, archDataPart2.mrInch, archDataPart2.mrNume, archDataPart2.mnDeno);
					if (editTextInputLength1.getText().toString().contains("-")) {
						length = 0 - length;
					}
				}
				if (editTextInputAngle == null || TextUtils.isEmpty(editTextInputAngle.getText().toString())) {
					return;
				}
				if (InputPanelUtils.checkEditTextDataValue(editTextInputAngle.getText().toString())) {
					editTextInputAngle.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
				} else {
					editTextInputAngle.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
					return;
				}
				// The angle is reduced with Java's remainder, which keeps the sign: 370 becomes
				// 10, while -30 stays -30.
				angle = InputPanelUtils.formatString2Double(editTextInputAngle.getText().toString()) % 360.0;

				// 比较数值后执行映射变换
				if (m_length != length || m_angle != angle) {
					m_length = length;
					m_angle = angle;
					// getLineJPoint2 builds the second point from the first point, the length and
					// the angle.
					point = InputPanelUtils.getLineJPoint2(pointData[0], pointData[1], length, angle);
					if (pointData[2] != point[0] || pointData[3] != point[1]) {
						pointData[2] = point[0];
						pointData[3] = point[1];
						// Command 0 with two values sends the new point; a true result restores
						// the normal colours, and a false one turns the current field red.
						if (ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, point, 2)) {
							initEditTextStyleAll();
						} else {
							cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
							return;
						}
					}
				}
			} else {
				// Reads X from X1 and X2, then Y from Y1 and Y2; a blank or invalid field stops
				// the update before anything is sent.
				if (m_intPanelInch == INCH_ENGINEER) {
					engineerDataPart1 = new EngineerData();
					if (editTextInputX1 == null || TextUtils.isEmpty(editTextInputX1.getText().toString())) {
						engineerDataPart1.mrFeet = 0;
						return;
					}
					if (InputPanelUtils.formatString2EngineerDataPart1(editTextInputX1.getText().toString(), engineerDataPart1)) {
						editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}
					engineerDataPart2 = engineerDataPart1;
					if (editTextInputX2 == null || TextUtils.isEmpty(editTextInputX2.getText().toString())) {
						engineerDataPart2.mrInch = 0;
						return;
					}
					if (InputPanelUtils.formatString2EngineerDataPart2(editTextInputX2.getText().toString(), engineerDataPart2)) {
						editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}

					deltaX = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerDataPart2.mrFeet, engineerDataPart2.mrInch);
					if (editTextInputX1.getText().toString().contains("-")) {
						deltaX = 0 - deltaX;
					}
					// A fresh data object is needed here, because the X object was used for both
					// of its parts.
					engineerDataPart1 = new EngineerData();
					if (editTextInputY1 == null || TextUtils.isEmpty(editTextInputY1.getText().toString())) {
						engineerDataPart1.mrFeet = 0;
						return;
					}
					if (InputPanelUtils.formatString2EngineerDataPart1(editTextInputY1.getText().toString(), engineerDataPart1)) {
						editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}
					engineerDataPart2 = engineerDataPart1;
					if (editTextInputY2 == null || TextUtils.isEmpty(editTextInputY2.getText().toString())) {
						engineerDataPart2.mrInch = 0;
						return;
					}
					if (InputPanelUtils.formatString2EngineerDataPart2(editTextInputY2.getText().toString(), engineerDataPart2)) {
						editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}

					deltaY = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerDataPart2.mrFeet, engineerDataPart2.mrInch);
					if (editTextInputY1.getText().toString().contains("-")) {
						deltaY = 0 - deltaY;
					}

				} else if (m_intPanelInch == INCH_ARCH) {
					archDataPart1 = new ArchData();

					if (editTextInputX1 == null || TextUtils.isEmpty(editTextInputX1.getText().toString())) {
						archDataPart1.mrFeet = 0;
						return;
					}
					if (InputPanelUtils.formatString2ArchDataPart1(editTextInputX1.getText().toString(), archDataPart1)) {
						editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}
					archDataPart2 = archDataPart1;
					if (editTextInputX2 == null || TextUtils.isEmpty(editTextInputX2.getText().toString())) {
						archDataPart2.mrInch = 0;
						return;
					}
					if (InputPanelUtils.formatString2ArchDataPart2(editTextInputX2.getText().toString(), archDataPart2)) {
						editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}
					deltaX = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archDataPart2.mrFeet, archDataPart2.mrInch, archDataPart2.mrNume, archDataPart2.mnDeno);
					if (editTextInputX1.getText().toString().contains("-")) {
						deltaX = 0 - deltaX;
					}
					archDataPart1 = new ArchData();

					if (editTextInputY1 == null || TextUtils.isEmpty(editTextInputY1.getText().toString())) {
						archDataPart1.mrFeet = 0;
						return;
					}
					if (InputPanelUtils.formatString2ArchDataPart1(editTextInputY1.getText().toString(), archDataPart1)) {
						editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}
					archDataPart2 = archDataPart1;
					if (editTextInputY2 == null || TextUtils.isEmpty(editTextInputY2.getText().toString())) {
						archDataPart2.mrInch = 0;
						return;
					}
					if (InputPanelUtils.formatString2ArchDataPart2(editTextInputY2.getText().toString(), archDataPart2)) {
						editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
					} else {
						editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
						return;
					}

					deltaY = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archDataPart2.mrFeet, archDataPart2.mrInch, archDataPart2.mrNume, archDataPart2.mnDeno);
					if (editTextInputY1.getText().toString().contains("-")) {
						deltaY = 0 - deltaY;
					}
				}

				// 比较数值后执行映射变换
				if (m_DeltaX != deltaX || m_DeltaY != deltaY) {
					m_DeltaX = deltaX;
					m_DeltaY = deltaY;
					// getLineXPoint2 adds the X and Y offsets to the first point to give the new
					// second point, which is sent as in the length case.
					point = InputPanelUtils.getLineXPoint2(pointData[0], pointData[1], deltaX, deltaY);
					if (pointData[2] != point[0] || pointData[3] != point[1]) {
						pointData[2] = point[0];
						pointData[3] = point[1];
						if (ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, point, 2)) {
							initEditTextStyleAll();
						} else {
							cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
							return;
						}
					}
				}
			}

			// 高亮显示被编辑的编辑框
			showHighLightView(cursorEditText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 编辑框正常显示时的样式
	private void initEditTextStyleAll() {

		editTextInputLength1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputLength2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputAngle.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
		editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
	}

	// 判断是否发生过修改（始终视为已修改）
	private boolean checkInputPanelDataChangeJZB(String strLength, String strAngle) {
		return true;
	}

	// 判断是否发生过修改（始终视为已修改）
	private boolean checkInputPanelDataChangeXDZB(String strDeltaX, String strDeltaY) {
		return true;
	}
}
