/*
 * Provides a keypad panel for entering a line's end point, either as a length and angle or as X/Y
 * offsets from a fixed start point. getInputPanelData takes the start and end coordinates, shows
 * the matching pair of fields, fills them and picks the field that receives key presses. Each key
 * edits that field through insertText or deleteText, and then setInputPanelData turns the text
 * back into an end point and passes it to the native layer with onPanelInputDouble. Both
 * directions share pointData and the cached m_length, m_angle, m_DeltaX and m_DeltaY. A point is
 * resent only when the typed numbers differ from that cache. Cancel, Done and the format change
 * all reset every field to zero before the listener is told.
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

// 直线命令数据输入面板（GZ格式）
public class CADInputPanelLine_GZ extends LinearLayout implements View.OnClickListener {

	/**
	 * Receives the cancel, done and change events. When it is null, those buttons still reset the
	 * fields but notify no one.
	 */
	public CADInputPanelClickListener onPanelClickListener;
	/**
	 * Static, so every instance of this panel shares it, and each init overwrites it with its own
	 * context. It is used for soft-input handling and for resolving text colors.
	 */
	public static CADFilesActivity m_CADFilesActivity = null;
	private View viewPanel_JZB, viewPanel_XDZB;
	private AutoResizeEditText editTextInputLength, editTextInputAngle, editTextInputX, editTextInputY;
	/**
	 * Flipped between 0 and 1 by the change button. It decides which pair of fields is shown and
	 * which pair setInputPanelData reads.
	 */
	private int m_intPanelFormat = 0; // 0：距角格式，1：相对坐标格式
	
	public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener) {
		this.onPanelClickListener = onPanelClickListener;
	}
	
	public CADInputPanelLine_GZ(Context context) {
		super(context);
		init(context, null);
	}
	
	public CADInputPanelLine_GZ(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	/**
	 * With no attributes, as for an instance created in code, or inside the layout editor, nothing
	 * is inflated and every view field stays null. Only an XML-inflated panel is wired up.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		if (isInEditMode()) {
			return;
		}
		// Passing attachToRoot true places the inflated layout inside this LinearLayout, and the
		// returned view is this panel itself.
		View view = LayoutInflater.from(context).inflate(R.layout.cadmain_input_panel_line_gz, this, true);	
        // The cast throws unless the panel is hosted by a CADFilesActivity.
        m_CADFilesActivity = (CADFilesActivity)context;
        
        viewPanel_JZB = view.findViewById(R.id.viewPanel_JZB);
        editTextInputLength = (AutoResizeEditText)view.findViewById(R.id.editTextInputLength);
        editTextInputAngle = (AutoResizeEditText)view.findViewById(R.id.editTextInputAngle);
        editTextInputLength.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputAngle.setOnFocusChangeListener(onEditTextFocusChange);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputLength);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputAngle);
        
        viewPanel_XDZB = view.findViewById(R.id.viewPanel_XDZB);
        editTextInputX = (AutoResizeEditText)view.findViewById(R.id.editTextInputX);
        editTextInputY = (AutoResizeEditText)view.findViewById(R.id.editTextInputY);
        editTextInputX.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputY.setOnFocusChangeListener(onEditTextFocusChange);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputX);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputY);
        // Before any field has focus, key presses go to the length field.
        cursorEditText = editTextInputLength;
        
		view.findViewById(R.id.buttonInputPanel_0).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_1).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_2).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_3).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_4).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_5).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_6).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_7).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_8).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_9).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_Minus).setOnClickListener(this);
		view.findViewById(R.id.buttonInputPanel_Point).setOnClickListener(this);
		view.findViewById(R.id.imageButtonInputPanel_Delete).setOnClickListener(this);
		view.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
		view.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);
		view.findViewById(R.id.imageButtonInputPanelChange).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
			case R.id.imageButtonInputPanel_Delete: 
				deleteText();
				break;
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
			// The fields are zeroed and the listener is told before the format flips. The flip
			// uses (m_intPanelFormat + 1) % 2, so 0 becomes 1 and 1 becomes 0. Redrawing with a
			// null array and a count of 0 keeps pointData, so the same line is shown again in the
			// other format.
			case R.id.imageButtonInputPanelChange: 
				clearTextAll();
				if (onPanelClickListener != null) {
        			onPanelClickListener.onChange();
				}
				m_intPanelFormat = ((m_intPanelFormat + 1) % 2);
				getInputPanelData(m_intPanelFormat, null, 0);
				break;
			case R.id.imageButtonInputPanel_Space: 
				insertText(" ");
				break;
			case R.id.imageButtonInputPanel_Separator: 
				insertText("/");
				break;
			case R.id.imageButtonInputPanel_Add: 
				break;
			default:
				break;
		}
	}
	
	/**
	 * Field initializers run right after super() and before the constructor body calls init, so
	 * this listener already exists when init attaches it. The cursor field that init assigns is
	 * not overwritten here either.
	 */
	private EditText cursorEditText = null;
	private OnFocusChangeListener onEditTextFocusChange = new OnFocusChangeListener() {
	    @Override
	    public void onFocusChange(View view, boolean hasFocus) {
	        // On gaining focus the view becomes cursorEditText first, so the fill-in step below
	        // exempts the field just entered and zero-fills whichever others are empty.
	        if (hasFocus) {
	            showHighLightView(view);
	        } 
	        dealWithEditTextValue();
	    }
	};
	
	/**
	 * Each of the four fields that is not the cursor field and is empty gets the text "0", and
	 * setInputPanelData runs again. For example, leaving an emptied angle field for the length
	 * field turns the angle into 0 and resends the point.
	 */
	private void dealWithEditTextValue()
	{
		try {
			final boolean bEmptyCondition1 = (cursorEditText != editTextInputLength);
			final boolean bEmptyCondition2 = (TextUtils.isEmpty(editTextInputLength.getText().toString()));
			if (bEmptyCondition1 && bEmptyCondition2) {
				String strText = "0";
				editTextInputLength.setText(strText);
				setInputPanelData();
			}
			final boolean bEmptyCondition3 = (cursorEditText != editTextInputAngle);
			final boolean bEmptyCondition4 = (TextUtils.isEmpty(editTextInputAngle.getText().toString()));
			if (bEmptyCondition3 && bEmptyCondition4) {
				String strText = "0";
				editTextInputAngle.setText(strText);
				setInputPanelData();
			}
			final boolean bEmptyCondition5 = (cursorEditText != editTextInputX);
			final boolean bEmptyCondition6 = (TextUtils.isEmpty(editTextInputX.getText().toString()));
			if (bEmptyCondition5 && bEmptyCondition6) {
				String strText = "0";
				editTextInputX.setText(strText);
				setInputPanelData();
			}
			final boolean bEmptyCondition7 = (cursorEditText != editTextInputY);
			final boolean bEmptyCondition8 = (TextUtils.isEmpty(editTextInputY.getText().toString()));
			if (bEmptyCondition7 && bEmptyCondition8) {
				String strText = "0";
				editTextInputY.setText(strText);
				setInputPanelData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends 0 through the highlight command first, then 1 for the length or X field, or 2 for the
	 * angle or Y field. The same step also moves cursorEditText to the given view.
	 */
	private void showHighLightView(View view) {
		double[] m_Param = {0};
		ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), m_Param, 1);
		switch (view.getId()) {
			case R.id.editTextInputLength:{
				cursorEditText = editTextInputLength;
				double[] m_Param1 = {1};
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), m_Param1, 1);
			}
				break;
			case R.id.editTextInputAngle:{
				cursorEditText = editTextInputAngle;
				double[] m_Param2 = {2};
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), m_Param2, 1);
			}
				break;
			case R.id.editTextInputX:{
				cursorEditText = editTextInputX;
				double[] m_Param3 = {1};
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), m_Param3, 1);
			}
				break;
			case R.id.editTextInputY:{
				cursorEditText = editTextInputY;
				double[] m_Param4 = {2};
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), m_Param4, 1);
			}
				break;
			default:
				break;
		}
	}

	/**
	 * Index 0 and 1 hold the start point and index 2 and 3 the end point. setInputPanelData
	 * rewrites only the end point.
	 */
	private double[] pointData = new double[4];
	/**
	 * The last values sent or displayed. setInputPanelData compares against them to skip resending
	 * an unchanged point.
	 */
	private double m_length = 0, m_angle = 0;
	private double m_DeltaX = 0, m_DeltaY = 0;
	
	/**
	 * 数据输入面板，采集数据
	 * @param nInputPanelFormat 输入格式：0 距角格式，1：相对坐标格式
	 * @param dPointData 点数据：4个值为起点和终点，2个值为终点
	 * @param dPointData_Number 点数据的个数
	 */
	public void getInputPanelData(int nInputPanelFormat, double[] dPointData, int dPointData_Number)
	{
		try {
			initEditTextStyleAll();
			m_intPanelFormat = nInputPanelFormat;
			// 1、点数据
			if (dPointData_Number > 0) {
				if (dPointData_Number == 4) {
					// With four values the field now refers to the caller's array itself, so later
					// end-point updates also write into that array.
					pointData = dPointData;
				} else if (dPointData_Number == 2) {
					// With two values only the end point changes and the previously stored start
					// point is kept. Any other count keeps pointData as it is.
					pointData[2] = dPointData[0];
					pointData[3] = dPointData[1];
				}
			}
			// 2、显示界面数据
			if (pointData != null) {
				if (m_intPanelFormat == 0) {
					viewPanel_XDZB.setVisibility(View.GONE);
					viewPanel_JZB.setVisibility(View.VISIBLE);
					// The length uses the decimal precision read from the drawing variable LUPREC.
					// The angle is formatted with 0 decimals.
					double m_dLength = InputPanelUtils.getLength(pointData[0], pointData[1], pointData[2], pointData[3]);
					String m_lengthString = InputPanelUtils.formatDouble2String(m_dLength, InputPanelUtils.getDrawingSystemValue("LUPREC"));
					double m_dAngle = InputPanelUtils.getAngle(pointData[0], pointData[1], pointData[2], pointData[3]);
					String m_angleString = InputPanelUtils.formatDouble2String(m_dAngle, 0);
					// This check returns true for any input, so the fields and caches are always
					// rewritten here.
					boolean checkChanged = checkInputPanelDataChangeJZB(m_lengthString, m_angleString);
					if (checkChanged) {
						m_length = InputPanelUtils.formatString2Double(m_lengthString);
						m_angle = InputPanelUtils.formatString2Double(m_angleString);
						// A field whose text contains "-" keeps what was typed. For example, a
						// length of "-" with an angle of "30" keeps "-" and rewrites only the
						// angle. When both fields or neither contain "-", both are rewritten.
						if (editTextInputLength.getText().toString().contains("-") && !editTextInputAngle.getText().toString().contains("-")) {
							editTextInputAngle.setText(m_angleString);
						} else if (!editTextInputLength.getText().toString().contains("-") && editTextInputAngle.getText().toString().contains("-")) {
							editTextInputLength.setText(m_lengthString);
						} else {
							editTextInputLength.setText(m_lengthString);
							editTextInputAngle.setText(m_angleString);
						}
						// If neither field of this pair has focus, for instance after switching
						// format, keypad input moves to the pair's first field.
						if (!editTextInputLength.isFocused() && !editTextInputAngle.isFocused()) {
							cursorEditText = editTextInputLength;
						}
						ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
						showHighLightView(cursorEditText);
					}
				} else {
					viewPanel_JZB.setVisibility(View.GONE);
					viewPanel_XDZB.setVisibility(View.VISIBLE);
					double m_dDeltaX = InputPanelUtils.getDeltaX(pointData[0], pointData[1], pointData[2], pointData[3]);
					String m_deltaX_string = InputPanelUtils.formatDouble2String(m_dDeltaX, InputPanelUtils.getDrawingSystemValue("LUPREC"));
					double m_dDeltaY = InputPanelUtils.getDeltaY(pointData[0], pointData[1], pointData[2], pointData[3]);
					String m_deltaY_string = InputPanelUtils.formatDouble2String(m_dDeltaY, InputPanelUtils.getDrawingSystemValue("LUPREC"));
					boolean checkChanged = checkInputPanelDataChangeXDZB(m_deltaX_string, m_deltaY_string);
					if (checkChanged) {
						m_DeltaX = InputPanelUtils.formatString2Double(m_deltaX_string);
						m_DeltaY = InputPanelUtils.formatString2Double(m_deltaY_string);
						editTextInputX.setText(m_deltaX_string);
						editTextInputY.setText(m_deltaY_string);
						if (!editTextInputX.isFocused() && !editTextInputY.isFocused()) {
							cursorEditText = editTextInputX;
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
	
	// 把输入面板所有框文本重置为0
	private void clearTextAll()
	{
        try {
			editTextInputLength.setText("0");
			editTextInputAngle.setText("0");
			editTextInputX.setText("0");
			editTextInputY.setText("0");
			m_length = 0; m_angle = 0;
			m_DeltaX = 0; m_DeltaY = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 插入字符串
	private void insertText(String clickString)
	{
        try {
            boolean nCheckValue = InputPanelUtils.checkInsertValue(cursorEditText, clickString);
            if (nCheckValue) {
            	setInputPanelData();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 删除字符串
	private void deleteText()
	{
        try {
            InputPanelUtils.deleteEditTextValue(cursorEditText);
            setInputPanelData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	  
	// 发送输入的数据
    private void setInputPanelData()
    {
		try {
			showHighLightView(cursorEditText);
			if (m_intPanelFormat == 0) {
				// An empty field ends the method with nothing sent. The zero-filling on focus
				// change is what normally supplies a value.
				if ((editTextInputLength == null) || TextUtils.isEmpty(editTextInputLength.getText().toString())) {
					return;
				}
				double mLength = InputPanelUtils.formatString2Double(editTextInputLength.getText().toString());
				if ((editTextInputAngle == null) || TextUtils.isEmpty(editTextInputAngle.getText().toString())) {
					return;
				}
				// Java's % keeps the sign, so 450 becomes 90 and -30 stays -30.
				double mAngle = InputPanelUtils.formatString2Double(editTextInputAngle.getText().toString()) % 360;
				// The cache is updated before the native call. If that call is rejected, typing
				// the same numbers again will not resend them.
				if ((m_length != mLength) || (m_angle != mAngle)) {
		        	m_length = mLength;
		        	m_angle = mAngle;
		        	// The end point is computed from the fixed start point at index 0 and 1, and
		        	// it is sent only when it differs from the stored end.
		        	double[] m_Poi = InputPanelUtils.getLineJPoint2(pointData[0], pointData[1], mLength, mAngle);
		        	if ((pointData[2] != m_Poi[0]) || (pointData[3] != m_Poi[1])) {
		        		pointData[2] = m_Poi[0]; pointData[3] = m_Poi[1];
					    boolean nValue = ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, m_Poi, 2);
					    if (nValue) {
					    	initEditTextStyleAll();
					    } else {
					    	// When the native call returns false, the focused field turns red and
					    	// the method returns before the final highlight. The next accepted
					    	// point restores the normal color through initEditTextStyleAll.
					    	int invalidNumberColor = ContextCompat.getColor(m_CADFilesActivity, R.color.red);
							cursorEditText.setTextColor(invalidNumberColor);
							return;
					    }
			        }
				}
			} else {
				if ((editTextInputX == null) || TextUtils.isEmpty(editTextInputX.getText().toString())) {
					return;
				}
				// This local shadows the m_DeltaX field, so the comparison below reads the cached
				// value through this.
				double m_DeltaX = InputPanelUtils.formatString2Double(editTextInputX.getText().toString());
				if ((editTextInputY == null) || TextUtils.isEmpty(editTextInputY.getText().toString())) {
					return;
				}
				double m_DeltaY = InputPanelUtils.formatString2Double(editTextInputY.getText().toString());
				if ((this.m_DeltaX != m_DeltaX) || (this.m_DeltaY != m_DeltaY)) {
		        	this.m_DeltaX = m_DeltaX;
		        	this.m_DeltaY = m_DeltaY;
		        	double[] m_Poi = InputPanelUtils.getLineXPoint2(pointData[0], pointData[1], m_DeltaX, m_DeltaY);
		        	if ((pointData[2] != m_Poi[0]) || (pointData[3] != m_Poi[1])) {
		        		pointData[2] = m_Poi[0]; pointData[3] = m_Poi[1];
					    boolean nValue = ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, m_Poi, 2);
					    if (nValue) {
					    	initEditTextStyleAll();
					    } else {
					    	int invalidNumberColor = ContextCompat.getColor(m_CADFilesActivity, R.color.red);
							cursorEditText.setTextColor(invalidNumberColor);
							return;
					    }
		        	}
				}
			}
			showHighLightView(cursorEditText);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Resets the four fields to the normal input color, clearing any red left after a rejected
     * point.
     */
    private void initEditTextStyleAll()
    {
    	int validNumberColor = ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext);
		editTextInputLength.setTextColor(validNumberColor);
		editTextInputAngle.setTextColor(validNumberColor);
		editTextInputX.setTextColor(validNumberColor);
		editTextInputY.setTextColor(validNumberColor);
    }
    
    private boolean checkInputPanelDataChangeJZB(String m_lengthString, String m_angleString)
    {
		return true;
    }
    
    private boolean checkInputPanelDataChangeXDZB(String m_deltaX_string, String m_deltaY_string)
    {
		return true;
    }
    
}
