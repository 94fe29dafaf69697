/*
 * Two-field numeric keypad panel for entering an X/Y coordinate and keeping it in sync with the
 * native drawing core. Keypad clicks edit whichever field is current, then setInputPanelData
 * parses both fields and sends the pair through onPanelInputDouble with code 0 and count 2,
 * tinting the current field red if the core rejects it. The core pushes values back through
 * getInputPanelData, which rewrites both fields and the cached m_x/m_y so the same pair is not
 * sent straight back. Each field change or focus change also tells the core which field to
 * highlight. Cancel and Done reset both fields to "0" before notifying the listener.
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
import com.rensabex.InputPanelUtils;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.ViewHelperUtils;

public class CADInputPanelCoords_GZ extends LinearLayout implements
		View.OnClickListener {
	private AutoResizeEditText editTextInputX, editTextInputY;
	/**
	 * Static, so it holds the activity of the last panel that inflated its layout, shared by every
	 * instance.
	 */
	public static CADFilesActivity m_CADFilesActivity;
	/**
	 * Last pair sent to or received from the core; setInputPanelData compares against m_x and m_y
	 * so an unchanged pair is not sent again.
	 */
	private double m_x = 0.0;
	private double m_y = 0.0;
	private EditText cursorEditText = null;// 定位当前输入框

	/**
	 * Replaced by the caller's array in getInputPanelData; only elements 0 and 1 are read.
	 */
	private double[] pointData = new double[4];

	public CADInputPanelClickListener onPanelClickListener;

	public void setOnPanelClickListener(
			CADInputPanelClickListener onPanelClickListener) {
		this.onPanelClickListener = onPanelClickListener;
	}

	/**
	 * showHighLightView runs before dealWithEditTextValue on gaining focus, so cursorEditText
	 * already points at the newly focused field when empty fields are filled.
	 */
	private OnFocusChangeListener onEditTextFocusChange = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus == true) {
				showHighLightView(v);
			}
			dealWithEditTextValue();
		}
	};

	public CADInputPanelCoords_GZ(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CADInputPanelCoords_GZ(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		// The one-argument constructor passes null here, so no layout is inflated and every field
		// stays null; calls that touch them would then throw.
		if (null == attrs) {
			return;
		}
		if (isInEditMode()) {
			return;
		}
		View thisViewRoot = LayoutInflater.from(context).inflate(
				R.layout.cadmain_input_panel_coords_gz, this, true);
		// Throws ClassCastException unless the panel is hosted directly by a CADFilesActivity.
		m_CADFilesActivity = (CADFilesActivity) context;
		editTextInputX = (AutoResizeEditText) thisViewRoot
				.findViewById(R.id.editTextInputX);
		editTextInputY = (AutoResizeEditText) thisViewRoot
				.findViewById(R.id.editTextInputY);
		editTextInputX.setOnFocusChangeListener(onEditTextFocusChange);
		editTextInputY.setOnFocusChangeListener(onEditTextFocusChange);

		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity,
				editTextInputX);
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity,
				editTextInputY);

		// X is the default target for keypad input until a field takes focus.
		cursorEditText = editTextInputX;

		thisViewRoot.findViewById(R.id.buttonInputPanel_0).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_1).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_2).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_3).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_4).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_5).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_6).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_7).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_8).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_9).setOnClickListener(
				this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_Minus)
				.setOnClickListener(this);
		thisViewRoot.findViewById(R.id.buttonInputPanel_Point)
				.setOnClickListener(this);

		thisViewRoot.findViewById(R.id.imageButtonInputPanel_Delete)
				.setOnClickListener(this);
		thisViewRoot.findViewById(R.id.imageButtonInputPanel_Cancel)
				.setOnClickListener(this);
		thisViewRoot.findViewById(R.id.imageButtonInputPanel_Done)
				.setOnClickListener(this);
	}

	@Override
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
		case R.id.buttonInputPanel_Point:
			insertText(".");
			break;
		case R.id.buttonInputPanel_Minus:
			insertText("-");
			break;

		case R.id.imageButtonInputPanel_Space:
			insertText(" ");
			break;
		case R.id.imageButtonInputPanel_Delete:
			deleteText();
			break;
		case R.id.imageButtonInputPanel_Separator:
			insertText("/");
			break;
		case R.id.imageButtonInputPanel_Add:
			break;
		// Cancel, Done and Change clear the fields first, so the listener runs with both fields at
		// "0" and m_x, m_y at zero.
		case R.id.imageButtonInputPanel_Cancel:
			clearTextAll();
			if (null != onPanelClickListener) {
				onPanelClickListener.onCancel();
			}
			break;
		case R.id.imageButtonInputPanel_Done:
			clearTextAll();
			if (null != onPanelClickListener) {
				onPanelClickListener.onDone();
			}
			break;
		case R.id.imageButtonInputPanelChange:
			clearTextAll();
			if (null != onPanelClickListener) {
				onPanelClickListener.onChange();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理编辑框的值
	 */
	private void dealWithEditTextValue() {
		try {

			// Fills an empty field that is not the current one with "0" and pushes the pair, since
			// setInputPanelData does nothing while either field is empty.
			if ((cursorEditText != editTextInputX)) {
				if (TextUtils.isEmpty(editTextInputX.getText().toString())) {
					editTextInputX.setText("0");
					setInputPanelData();
				}
			}
			if ((cursorEditText != editTextInputY)) {
				if (TextUtils.isEmpty(editTextInputY.getText().toString())) {
					editTextInputY.setText("0");
					setInputPanelData();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 显示高亮显示
	 */
	private void showHighLightView(View v) {
		// Sends 0.0 first, then 1.0 for X or 2.0 for Y; a view that is neither field leaves the
		// 0.0 call as the only one.
		ApplicationStone
				.getInstance()
				.getJNIMethodCall()
				.onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(),
						new double[] { 0.0 }, 1);
		switch (v.getId()) {
		case R.id.editTextInputX:
			cursorEditText = editTextInputX;
			ApplicationStone
					.getInstance()
					.getJNIMethodCall()
					.onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(),
							new double[] { 1.0 }, 1);
			break;
		case R.id.editTextInputY:
			cursorEditText = editTextInputY;
			ApplicationStone
					.getInstance()
					.getJNIMethodCall()
					.onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(),
							new double[] { 2.0 }, 1);
			break;
		}
	}

	/**
	 * Entry point for values coming from the core. Both numbers are formatted with the drawing's
	 * LUPREC precision before display.
	 */
	public void getInputPanelData(double[] parama, int pointcount) {
		try {
			initEditTextStyleAll();
			pointData = parama;
			if (null != pointData) {
				String strX = InputPanelUtils.formatDouble2String(pointData[0],
						InputPanelUtils.getDrawingSystemValue("LUPREC"));
				String strY = InputPanelUtils.formatDouble2String(pointData[1],
						InputPanelUtils.getDrawingSystemValue("LUPREC"));
				// The check returns true for any strings, so each call rewrites both fields.
				if (checkInputPanelDataChangeJZB(strX, strY)) {
					// Caching the parsed display strings rather than the raw doubles means a later
					// setInputPanelData on the same text sees no change and sends nothing.
					m_x = InputPanelUtils.formatString2Double(strX);
					m_y = InputPanelUtils.formatString2Double(strY);
					editTextInputX.setText(strX);
					editTextInputY.setText(strY);
					// 当前高亮工作
					if (!editTextInputX.isFocused()
							&& !editTextInputY.isFocused()) {
						cursorEditText = editTextInputX;
					}
					// Moves the caret to the end of the current field before its highlight is sent
					// again.
					ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
					showHighLightView(cursorEditText);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private boolean checkInputPanelDataChangeJZB(String strX, String strY) {
		boolean result = true;
		return result;
	}

	/**
	 * Resetting m_x and m_y together with the text keeps a later push of 0,0 from being treated as
	 * a change.
	 */
	private void clearTextAll() {
		try {
			editTextInputX.setText("0");
			editTextInputY.setText("0");
			m_x = 0.0;
			m_y = 0.0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入值
	 */
	private void insertText(String str) {
		try {
			// The core is updated only when checkInsertValue accepts the character into the
			// current field.
			if (InputPanelUtils.checkInsertValue(cursorEditText, str)) {
				setInputPanelData();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 删除值
	 */
	private void deleteText() {
		try {
			// Pushes even when the deletion empties the field; setInputPanelData then only
			// highlights and returns.
			InputPanelUtils.deleteEditTextValue(cursorEditText);
			setInputPanelData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置坐标值数据到核心
	 */
	private void setInputPanelData() {
		try {
			showHighLightView(cursorEditText);
			// Either field being empty stops the update, so an incomplete pair never reaches the
			// core.
			if ((null == editTextInputX)
					|| TextUtils.isEmpty(editTextInputX.getText().toString())) {
				return;
			}
			double x = InputPanelUtils.formatString2Double(editTextInputX
					.getText().toString());
			if ((null == editTextInputY)
					|| TextUtils.isEmpty(editTextInputY.getText().toString())) {
				return;
			}
			double y = InputPanelUtils.formatString2Double(editTextInputY
					.getText().toString());
			// Example: X "12", Y "0" with m_x = 0 and m_y = 0 differ in x, so {12.0, 0.0} is sent
			// and m_x becomes 12.
			if (m_x != x || m_y != y) {
				m_x = x;
				m_y = y;
				double[] parama = { x, y };

				boolean Lresult = ApplicationStone
						.getInstance()
						.getJNIMethodCall()
						.onPanelInputDouble(0, parama, 2);
				// A rejected pair leaves the current field red and skips the final highlight; m_x
				// and m_y still hold the rejected values, so sending the same text again is
				// skipped.
				if (!Lresult) {
					cursorEditText.setTextColor(ContextCompat.getColor(
							m_CADFilesActivity, R.color.red));
					return;
				} else {
					initEditTextStyleAll();
				}
			}
			showHighLightView(cursorEditText);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Restores the default text colour on both fields, clearing any red left by a rejected pair.
	 */
	private void initEditTextStyleAll() {
		editTextInputX.setTextColor(ContextCompat.getColor(m_CADFilesActivity,
				R.color.new_input_panel_edittext));
		editTextInputY.setTextColor(ContextCompat.getColor(m_CADFilesActivity,
				R.color.new_input_panel_edittext));
	}
}
