/*
 * A custom keypad panel lets the user edit a rectangle's height and width, each split across two
 * text fields, and pushes the result to the native engine reached through ApplicationStone's JNI
 * wrapper. The engine refreshes the fields by calling getInputPanelData with the rectangle's
 * corner points. Key presses then edit whichever field cursorEditText points at. Each edit runs
 * setInputPanelData, which parses all four fields in the current unit mode (3 or 4) and sends a
 * new second corner when height or width changed. The fields share pointData, m_h, m_w and
 * m_intPanelInch, so getInputPanelData must have stored corners before an edit can produce a
 * sensible point.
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

public class CADInputPanelRectangle_YZ extends LinearLayout implements
		View.OnClickListener {

	public CADInputPanelRectangle_YZ(Context context) {
		super(context);
		init(context, null);
	}
	
	public CADInputPanelRectangle_YZ(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context, attrs);
	}
	
	/**
	 * Receives cancel, done and change events; each event is fired only after clearTextAll has
	 * reset the fields to "0", and a null listener is simply skipped.
	 */
	public CADInputPanelClickListener onPanelClickListener;
	public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener){
		this.onPanelClickListener = onPanelClickListener;
	}

	/**
	 * Static, so it holds the context of the most recently inflated panel for all instances; every
	 * text colour lookup below resolves through it.
	 */
	public static CADFilesActivity m_CADFilesActivity;
	
	/**
	 * Unit mode: the javadoc below gives 3 as engineering units and 4 as architectural units; any
	 * other value skips all text conversion.
	 */
	private int m_intPanelInch = 3;
	
	/**
	 * In each pair, the "1" field carries the leading part and the only minus sign, and the "2"
	 * field carries the remainder; when empty, the leading part defaults to mrFeet and the
	 * remainder to mrInch.
	 */
	private AutoResizeEditText editTextInputHeight1,editTextInputWidth1;
	private AutoResizeEditText  editTextInputHeight2,editTextInputWidth2;
	
	/**
	 * Shared by all four fields. Gaining focus makes that field the cursor target and highlights
	 * it. Any focus change then backfills blank fields, so a user leaving a field empty does not
	 * block later parsing.
	 */
	private View.OnFocusChangeListener onEditTextFocusChange = new View.OnFocusChangeListener(){
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			if(hasFocus){
				showHighLightView(v);
			}
			dealWithEditTextValue();
		}
	};
	/**
	 * Target of every keypad insert and delete; it starts at the first height field and is moved
	 * by showHighLightView.
	 */
	private EditText cursorEditText = null;
	/**
	 * Corners as x1, y1, x2, y2: getRectW_H reads all four, and getRectPoint2 anchors the new
	 * second corner at indices 0 and 1.
	 */
	private double[] pointData = new double[4];
	/**
	 * Last height and width sent to or received from the engine; setInputPanelData only sends when
	 * its parsed values differ from these.
	 */
	private double m_h = 0, m_w = 0;
	
	/**
	 * Only XML inflation (attrs non-null) and non-edit-mode builds the layout. With the
	 * one-argument constructor every field stays null and later calls end in their catch blocks.
	 */
	private void init(final Context context, AttributeSet attrs){

		if(attrs == null){
			return;
		}
		
		if(isInEditMode()){
			return;
		}
		
		View view = LayoutInflater.from(context).inflate(R.layout.cadmain_input_panel_rectangle_yz, this, true);

		// The cast requires the hosting context to be a CADFilesActivity; any other context throws
		// a ClassCastException here.
		m_CADFilesActivity = (CADFilesActivity)context;
		
		editTextInputHeight1 = (AutoResizeEditText)view.findViewById(R.id.editTextInputHeight1);
		editTextInputWidth1  = (AutoResizeEditText)view.findViewById(R.id.editTextInputWidth1);
		editTextInputHeight1.setOnFocusChangeListener(onEditTextFocusChange);
		editTextInputWidth1.setOnFocusChangeListener( onEditTextFocusChange);
		// Each field is passed to the activity's hiddenSoftInputMode, so input comes from this
		// panel's buttons rather than a soft keyboard.
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity,editTextInputHeight1 );
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity,editTextInputWidth1  );

		editTextInputHeight2 = (AutoResizeEditText) view.findViewById(R.id.editTextInputHeight2);
		editTextInputWidth2  = (AutoResizeEditText)view.findViewById(R.id.editTextInputWidth2);
		editTextInputHeight2.setOnFocusChangeListener(onEditTextFocusChange);
		editTextInputWidth2.setOnFocusChangeListener( onEditTextFocusChange);

		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity,editTextInputHeight2 );
		m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity,editTextInputWidth2  );

		// Default target, so keys work before any field has received focus.
		cursorEditText = editTextInputHeight1;
		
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
		
		view.findViewById(R.id.imageButtonInputPanel_Space).setOnClickListener(this);
		view.findViewById(R.id.imageButtonInputPanel_Separator).setOnClickListener(this);
		view.findViewById(R.id.imageButtonInputPanel_Delete).setOnClickListener(this);
		view.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
		view.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);
		// Shown by default; getInputPanelData hides it again in mode 3.
		view.findViewById(R.id.viewYZShow).setVisibility(View.VISIBLE);
	}

    /**
     * Routes each button to insertText or deleteText on the cursor field. Space and separator
     * insert " " and "/" like digits, so the accepted syntax is decided by
     * InputPanelUtils.checkInsertValue.
     */
    @Override
    public void onClick(View v)
    {
	    switch(v.getId())
	    {
	        case R.id.buttonInputPanel_0:
	        {
	            insertText("0");
	        }
	            break;
	        case R.id.buttonInputPanel_1:
	        {
	            insertText("1");
	        }
	            break;
	        case R.id.buttonInputPanel_2:
	        {
	            insertText("2");
	        }
		    break;
	        case R.id.buttonInputPanel_3:
	        {
	            insertText("3");
	        }
		    break;
	        case R.id.buttonInputPanel_4:
	        {
	            insertText("4");
	        }
		    break;
	        case R.id.buttonInputPanel_5:
	        {
	            insertText("5");
	        }
		    break;
	        case R.id.buttonInputPanel_6:
	        {
	            insertText("6");
	        }
		    break;
	        case R.id.buttonInputPanel_7:
	        {
	            insertText("7");
	        }
		    break;
	        case R.id.buttonInputPanel_8:
	        {
	            insertText("8");
	        }
		    break;
	        case R.id.buttonInputPanel_9:
	        {
	            insertText("9");
	        }
		    break;
	        case R.id.imageButtonInputPanel_Space:
	        {
	            insertText(" ");
	        }
	        break;
	        case R.id.imageButtonInputPanel_Separator:
	        {
	            insertText("/");
	        }
	        break;
	        case R.id.buttonInputPanel_Minus:
	        {
	            insertText("-");
	        }
		    break;
	        case R.id.buttonInputPanel_Point:
	        {
	            insertText(".");
	        }
	        break;
	        case R.id.imageButtonInputPanel_Cancel:
	        {
	            // Fields are reset to "0" and m_h/m_w to 0 before the listener runs, so the
	            // listener never sees the typed values in the fields.
	            clearTextAll();
				if(onPanelClickListener != null){
					onPanelClickListener.onCancel();
				}
	        }
		    	break;
	        case R.id.imageButtonInputPanel_Done:
	        {
	            clearTextAll();
				if(onPanelClickListener != null){
					onPanelClickListener.onDone();
				}
	        }
		    break;
	        case R.id.imageButtonInputPanel_Add:
	        {

	        }
	            break;
	        case R.id.imageButtonInputPanelChange:
	        {
	            clearTextAll();
				if(onPanelClickListener != null){
					onPanelClickListener.onChange();
				}
	        }
		    break;
	        case R.id.imageButtonInputPanel_Delete:
	        {
	            deleteText();
	        }
	        break;
	        default:
	            break;
	    }
    }
    
	/**
	 * Writes "0" into every blank field except the cursor field, running setInputPanelData after
	 * each fill. Example: if the cursor is on the first height field, which is blank, every
	 * resulting setInputPanelData call stops at that first blank check. The user's field is left
	 * for them to finish.
	 */
	private void dealWithEditTextValue(){
		
		try{
			
	    	if(cursorEditText!=editTextInputHeight1){
	    		if(TextUtils.isEmpty(editTextInputHeight1.getText().toString())){
					editTextInputHeight1.setText("0");
	    			setInputPanelData();
	    		}
	    	}
	    	if(cursorEditText!=editTextInputHeight2){
	    		if(TextUtils.isEmpty(editTextInputHeight2.getText().toString())){
					editTextInputHeight2.setText("0");
	    			setInputPanelData();
	    		}
	    	}
	    	if(cursorEditText!=editTextInputWidth1){
	        	if(TextUtils.isEmpty(editTextInputWidth1.getText().toString())){
					editTextInputWidth1.setText("0");
	        		setInputPanelData();
	        	}
			}
			if(cursorEditText!=editTextInputWidth2){
	    		if(TextUtils.isEmpty(editTextInputWidth2.getText().toString())){
					editTextInputWidth2.setText("0");
	    			setInputPanelData();
	    		}
			}

	    	}catch(Exception e){
	    		e.printStackTrace();
	    }
	}
	
	/**
	 * The first engine call always sends 0. Then the height fields send 1 and the width fields
	 * send 2. A view that is none of the four fields gets only the 0 call and leaves
	 * cursorEditText unchanged.
	 */
	private void showHighLightView(View view)
	{
		ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0}, 1);
		switch(view.getId())
	    {
	        case R.id.editTextInputHeight1:
	        {
	        	cursorEditText = editTextInputHeight1;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
	        }
	            break;
	        case R.id.editTextInputHeight2:
	        {
	        	cursorEditText = editTextInputHeight2;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
	        }
	            break;
	        case R.id.editTextInputWidth1:
	        {
	        	cursorEditText = editTextInputWidth1;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
	        }
	        	break;
	        case R.id.editTextInputWidth2:
	        {
	        	cursorEditText = editTextInputWidth2;
				ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
	        }
	        	break;
	        default:
	            break;
	    }
    }

	/**
	 * 根据引擎端传入的矩形点刷新高度/宽度输入框
	 *
	 * @param panelInch 3 工程单位, 4 建筑单位
	 * @param pointData 矩形点数据
	 * @param pointType 4 为完整的两个角点, 2 仅为第二个角点
	 */
	public void getInputPanelData(int panelInch, double[] pointData,int pointType)
	{
		
		try{

	    	// Colours are reset first, so red marks from an earlier parse failure do not survive a
	    	// refresh from the engine.
	    	initEditTextStyleAll();
	    	m_intPanelInch = panelInch ;
			
			// Mode 3 hides viewYZShow and enables the decimal point at full alpha. Mode 4 shows
			// viewYZShow and disables the point at half alpha. Any other value leaves both
			// untouched.
			if(m_intPanelInch==3)
			{
				if(findViewById(R.id.viewYZShow).getVisibility() == View.VISIBLE){
					findViewById(R.id.viewYZShow).setVisibility(View.GONE);
				}
				
				findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
				ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 1.0f);
			}
			else if(m_intPanelInch==4)
			{
				if(findViewById(R.id.viewYZShow).getVisibility() != View.VISIBLE){
					findViewById(R.id.viewYZShow).setVisibility(View.VISIBLE);
				}

				findViewById(R.id.buttonInputPanel_Point).setEnabled(false);
				ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 0.5f);
			}
			// Type 4 keeps the caller's array itself, not a copy. A later type-2 call therefore
			// writes its corner into that same caller-owned array.
			if(pointType== 4)//屏幕输入键区,矩形点数组数据 4项
			{
				this.pointData =pointData;
			}
			else if(pointType== 2)//屏幕输入键区,第二个角点 2项
			{
				this.pointData[2] =pointData[0];
				this.pointData[3] =pointData[1];
			}
			if(this.pointData != null){
				// The result is read as [0] width and [1] height. Each size is formatted to text
				// first, with the LUPREC drawing value as the second argument. That text, not the
				// raw double, is what m_h and m_w are parsed from below.
				double[] rectW_H = InputPanelUtils.getRectW_H(this.pointData[ 0], this.pointData[ 1], this.pointData[ 2], this.pointData[ 3]);
				String heightText = InputPanelUtils.formatDouble2String(rectW_H[ 1], InputPanelUtils.getDrawingSystemValue("LUPREC"));
				String widthText = InputPanelUtils.formatDouble2String(rectW_H[ 0], InputPanelUtils.getDrawingSystemValue("LUPREC"));

				// The check returns true, so every refresh rewrites the four fields.
				if(checkInputPanelDataChangeJZB(heightText, widthText)){
					m_h = InputPanelUtils.formatString2Double( heightText);
					m_w = InputPanelUtils.formatString2Double( widthText);
					// Each size is converted by the engine into a two-part structure. Part 1 goes
					// to the "1" field and part 2 to the "2" field. The minus sign is added here
					// only when the stored value is below zero, so only the "1" field ever shows
					// it.
					if(m_intPanelInch == 3){
						EngineerData engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double( heightText));
						if(m_h<0){
							editTextInputHeight1.setText(String.format("-%s",InputPanelUtils.formatEngineerStringPart1(engineerData)));
						}else{
							editTextInputHeight1.setText(String.format("%s",InputPanelUtils.formatEngineerStringPart1(engineerData)));
						}
						editTextInputHeight2.setText(String.format("" + InputPanelUtils.formatEngineerStringPart2(engineerData)));

						engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double( widthText));
						if(m_w < 0){
							editTextInputWidth1.setText(String.format("-%s",InputPanelUtils.formatEngineerStringPart1(engineerData)));
						}else{
							editTextInputWidth1.setText(String.format("%s",InputPanelUtils.formatEngineerStringPart1(engineerData)));
						}
						editTextInputWidth2.setText(String.format("" + InputPanelUtils.formatEngineerStringPart2(engineerData)));
					}else if(m_intPanelInch == 4){
						ArchData archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double( heightText));
						if(m_h<0){
							editTextInputHeight1.setText(String.format("-%s",InputPanelUtils.formatInchStringPart1(archData)));
						}else{
							editTextInputHeight1.setText(String.format("%s",InputPanelUtils.formatInchStringPart1(archData)));
						}
						editTextInputHeight2.setText(String.format("" + InputPanelUtils.formatInchStringPart2(archData)));

						archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(widthText));
						if(m_w<0){
							editTextInputWidth1.setText(String.format("-%s",InputPanelUtils.formatInchStringPart1(archData)));
						}else{
							editTextInputWidth1.setText(String.format("%s",InputPanelUtils.formatInchStringPart1(archData)));
						}
						editTextInputWidth2.setText(String.format("" + InputPanelUtils.formatInchStringPart2(archData)));
					}
					// If the user is not in any of the four fields, the cursor target falls back
					// to the first height field. Otherwise the focused field keeps it.
					if((editTextInputHeight1.isFocused() == false) && (editTextInputHeight2.isFocused() == false) && (editTextInputWidth1.isFocused() == false) && (editTextInputWidth2.isFocused() == false)){
						cursorEditText = editTextInputHeight1;
					}
					ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
					// Re-sends the highlight for the current target so the engine's highlight
					// matches the refreshed fields.
					showHighLightView(cursorEditText);
				}
			}
			
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
	
	}

	/**
	 * Resets both the text and m_h/m_w together. Otherwise the next parse of "0" fields would
	 * compare equal to stale values and skip the send.
	 */
	private void clearTextAll()
	{
		try{
			editTextInputHeight1.setText("0");
			editTextInputHeight2.setText("0");
			editTextInputWidth1 .setText("0");
			editTextInputWidth2 .setText("0");
			m_h = 0;
			m_w = 0;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The update runs only when checkInsertValue returns true; a rejected character leaves the
	 * fields and the engine untouched.
	 */
	private void insertText(String strTemp)
	{
		try{
			if(InputPanelUtils.checkInsertValue(cursorEditText, strTemp))
			{
				setInputPanelData();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    }
	/**
	 * Unlike insertText, this always re-parses after the delete, even if the field was already
	 * empty.
	 */
	private void deleteText()
	{
		try{
			InputPanelUtils.deleteEditTextValue(cursorEditText);
			setInputPanelData();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * Parses height from the two height fields, then width from the two width fields, in the
     * current unit mode. Any blank field ends the method before anything is sent. A field that
     * fails to parse turns red and also ends the method. Each field that parses is restored to the
     * normal colour.
     */
    private void setInputPanelData(){
		
		try {

			showHighLightView(cursorEditText);
			// For a unit mode other than 3 or 4 both stay 0, so any nonzero m_h or m_w leads to a
			// zero-size rectangle being sent.
			double height = 0, width = 0;
			if(m_intPanelInch == 3){
				EngineerData engineerData = new EngineerData();
				// The mrFeet assignment has no effect on the result because the method returns
				// right after it. Blank fields are normally avoided by the backfill in
				// dealWithEditTextValue.
				if(editTextInputHeight1 == null || TextUtils.isEmpty(editTextInputHeight1.getText().toString())){
					engineerData.mrFeet = 0.0;
					return ;
				}else{
					if(InputPanelUtils.formatString2EngineerDataPart1(editTextInputHeight1.getText().toString(), engineerData)){
						editTextInputHeight1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
					}else{
						editTextInputHeight1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.red));
						return;
					}
				}
				if(editTextInputHeight2 == null || TextUtils.isEmpty(editTextInputHeight2.getText().toString())){
					engineerData.mrInch = 0.0;
					return ;
				}else{
					if(InputPanelUtils.formatString2EngineerDataPart2(editTextInputHeight2.getText().toString(), engineerData)){
						editTextInputHeight2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
					}else{
						editTextInputHeight2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.red));
						return;
					}
				}
				
				// The engine combines the two parts into one double. The sign is applied
				// afterwards from the "1" field's text, since only that field carries the minus
				// sign set in getInputPanelData.
				height = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerData.mrFeet,engineerData.mrInch);
				if(editTextInputHeight1.getText().toString().contains("-")){
					height = 0 - height;
				}
				
				// A fresh structure keeps height values from leaking into the width parse.
				engineerData = new EngineerData();
				if(editTextInputWidth1 == null || TextUtils.isEmpty(editTextInputWidth1.getText().toString())){
					engineerData.mrFeet = 0.0;
					return ;
				}else{
					if(InputPanelUtils.formatString2EngineerDataPart1(editTextInputWidth1.getText().toString(), engineerData)){
						editTextInputWidth1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
					}else{
						editTextInputWidth1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.red));
						return;
					}
				}
				if(editTextInputWidth2 == null || TextUtils.isEmpty(editTextInputWidth2.getText().toString())){
					engineerData.mrInch = 0.0;
					return ;
				}else{
					if(InputPanelUtils.formatString2EngineerDataPart2(editTextInputWidth2.getText().toString(), engineerData)){
						editTextInputWidth2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
					}else{
						editTextInputWidth2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.red));
						return;
					}
				}
	    		
				width = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerData.mrFeet,engineerData.mrInch);
				if(editTextInputWidth1.getText().toString().contains("-")){
					width = 0 - width;
				}
			}else if(m_intPanelInch == 4){
				// Same flow as mode 3 but through ArchData. Besides feet and inch, ArchToDouble
				// also takes mrNume and mnDeno, which are left to the part parsers to fill.
				ArchData archData = new ArchData();
				if(editTextInputHeight1 == null || TextUtils.isEmpty(editTextInputHeight1.getText().toString())){
					archData.mrFeet = 0.0;
					return ;
				}else{
					if(InputPanelUtils.formatString2ArchDataPart1(editTextInputHeight1.getText().toString(), archData)){
						editTextInputHeight1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
					}else{
						editTextInputHeight1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.red));
						return;
					}
				}
				if(editTextInputHeight2 == null || TextUtils.isEmpty(editTextInputHeight2.getText().toString())){
					archData.mrInch = 0.0;
					return ;
				}else{
					if(InputPanelUtils.formatString2ArchDataPart2(editTextInputHeight2.getText().toString(), archData)){
						editTextInputHeight2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
					}else{
						editTextInputHeight2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.red));
						return;
					}
				}
				
				height = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet,archData.mrInch,archData.mrNume,archData.mnDeno);
				if(editTextInputHeight1.getText().toString().contains("-")){
					height = 0 - height;
				}
				
				archData = new ArchData();
				if(editTextInputWidth1 == null || TextUtils.isEmpty(editTextInputWidth1.getText().toString())){
					archData.mrFeet = 0.0;
					return ;
				}else{
					if(InputPanelUtils.formatString2ArchDataPart1(editTextInputWidth1.getText().toString(), archData)){
						editTextInputWidth1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
					}else{
						editTextInputWidth1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.red));
						return;
					}
				}
				if(editTextInputWidth2 == null || TextUtils.isEmpty(editTextInputWidth2.getText().toString())){
					archData.mrInch = 0.0;
					return ;
				}else{
					if(InputPanelUtils.formatString2ArchDataPart2(editTextInputWidth2.getText().toString(), archData)){
						editTextInputWidth2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
					}else{
						editTextInputWidth2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.red));
						return;
					}
				}
	    		
				width = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet,archData.mrInch,archData.mrNume,archData.mnDeno);
				if(editTextInputWidth1.getText().toString().contains("-")){
					width = 0 - width;
				}
			}
			
			// The comparison against m_h/m_w means field edits that reproduce the last known size
			// send nothing. Example: stored height 10 and width 4, parsed height 10 and width 6.
			// The width differs, so both are stored and the corner is recomputed from pointData[0]
			// and pointData[1].
			if((m_h != height) || (m_w != width)){
				m_h = height;
				m_w = width;
				double[] rectPoint2 = InputPanelUtils.getRectPoint2(pointData[0], pointData[1], width, height);
				// A false return from the engine marks the cursor field red and returns before the
				// final highlight. A true return clears all error colours.
				if(!ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, rectPoint2, 2)){
					cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.red));
	    			return ;
				}else{
					initEditTextStyleAll();
				}
			}
			showHighLightView(cursorEditText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
    }
    
    /**
     * Puts all four fields back to the normal input colour; used after a refresh from the engine
     * and after an accepted send.
     */
    private void initEditTextStyleAll(){
    	editTextInputHeight1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
		editTextInputHeight2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
		editTextInputWidth1.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
		editTextInputWidth2.setTextColor(ContextCompat.getColor(m_CADFilesActivity ,R.color.new_input_panel_edittext));
    }
    /**
     * Always true, so the caller in getInputPanelData never skips the field update.
     */
    private boolean checkInputPanelDataChangeJZB(String height, String width){
		return true;
    }

}
