package com.stone.app.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.StringUtils;
import com.stone.tools.ViewHelperUtils;

public class CADFilesActivity extends BaseActivity implements
		InputKeyBoardTools.OnSoftKeyboardChangeListener {

	private Context mContext;

	/**
	 * Holds -1 until a valid angle is parsed, and is cleared back to -1 on every edit of the angle
	 * field.
	 */
	private double doubleDimCoordAngle = -1;

	static public boolean boolKeyboardShown = false;

	/**
	 * Each VIP value uses -1 for empty or rejected input, and that -1 is passed on to the native
	 * command unchanged.
	 */
	private double doubleEditVIPOffsetDistance = -1;
	private double doubleEditVIPFilletRadius = -1;
	private double doubleEditVIPChamferDistance1 = -1;
	private double doubleEditVIPChamferDistance2 = -1;
	private double doubleEditVIPChamferLength = -1;
	private double doubleEditVIPChamferAngle = -1;
	public  boolean isKeyboardVisible;
	
    private EditText editTextDimCoordAngle;
    private EditText editTextEditVipOffsetDistance;
    private EditText editTextEditVipFilletRadius;
    private AutoResizeEditText editTextEditVipChamferDistance1;
    private AutoResizeEditText editTextEditVipChamferDistance2;
    private AutoResizeEditText editTextEditVipChamferLength;
    private AutoResizeEditText editTextEditVipChamferAngle;
    private AutoResizeEditText editTextEditVipChamferDistance1_1;
    private AutoResizeEditText editTextEditVipChamferDistance1_2;
    private AutoResizeEditText editTextEditVipChamferLength1_1;
    private AutoResizeEditText editTextEditVipChamferLength1_2;
    private AutoResizeEditText editTextEditVipChamferAngle1_1;
    private AutoResizeEditText editTextEditVipChamferDistance2_1;
    private AutoResizeEditText editTextEditVipChamferDistance2_2;
    private AutoResizeEditText editTextEditVipOffsetDistance1;
    private AutoResizeEditText editTextEditVipOffsetDistance2;
    private AutoResizeEditText editTextEditVipFilletRadius1;
    private AutoResizeEditText editTextEditVipFilletRadius2;
    
    private View		layoutFindResultView		= null;

	/**
	 * One watcher serves many fields; the view's id picks which value is re-parsed and which
	 * native setter is called.
	 */
	public class myEditVIPTextWatcher implements TextWatcher {
		private EditText view;
		public myEditVIPTextWatcher(EditText v) {
			this.view = v;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// Text changes while the keyboard is hidden are ignored, so nothing is re-parsed or
			// sent to the native side then.
			if(!isKeyboardVisible)
				return;

			String lsText;
			double chamferAngle;
			switch (this.view.getId()) {
	            case R.id.editTextDimCoordAngle:
	    			// The angle is reset to -1 before loadDimCoordData(true) runs.
	    			doubleDimCoordAngle = -1;
	    			loadDimCoordData(true);
	    			break;

	            case R.id.editTextEditVipChamferLength:
	            case R.id.editTextEditVipChamferAngle:
	            case R.id.editTextEditVipChamferLength1_1:
	            case R.id.editTextEditVipChamferLength1_2:
	            case R.id.editTextEditVipChamferAngle1_1:
	            	// Both length and angle are re-read on any edit of a paired field, because one
	            	// native call always takes both values.
	            	String lslength = setEditVIP_ChamferValue(3);
	            	String lsAngle = setEditVIP_ChamferValue(4);
	    			if (TextUtils.isEmpty(lslength)) {
	    				doubleEditVIPChamferLength = -1.0;
	    			}else{
	    				// A length containing "-" anywhere is rejected, so negative lengths become
	    				// -1 and the primary field is marked as an error.
	    				if(StringUtils.isDouble(lslength) && !lslength.contains("-")){
	    					doubleEditVIPChamferLength = InputPanelUtils.formatString2Double(lslength);
	    					// Colouring always targets the primary field, even when the edit came
	    					// from a numbered variant.
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipChamferLength, R.color.gstar_text_color_black);
	    				}
	    				else {
	    					doubleEditVIPChamferLength = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipChamferLength);
	    				}
	    			}

					if (TextUtils.isEmpty(lsAngle)) {
						chamferAngle = 0.0;
						doubleEditVIPChamferAngle = -1.0;
					} else {
						// An angle may be negative only with a leading minus, so "-30" passes and
						// "3-0" is rejected.
						if (StringUtils.isDouble(lsAngle) && (lsAngle.contains("-") && lsAngle.startsWith("-")|| !lsAngle.contains("-"))){
							doubleEditVIPChamferAngle = InputPanelUtils.formatString2Double(lsAngle);
							chamferAngle = InputPanelUtils.toRadians(InputPanelUtils.OdaNormalDegree(doubleEditVIPChamferAngle));
							ViewHelperUtils.setEditTextColor(mContext, editTextEditVipChamferAngle, R.color.gstar_text_color_black);
						}else{
							chamferAngle = 0.0;
							doubleEditVIPChamferAngle = -1.0;
							ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipChamferAngle);
						}
					}

					// A zero from empty or invalid input becomes -1 here. A valid angle whose
					// converted value is exactly 0 is replaced by the stored degree value.
					if (chamferAngle == 0)
						chamferAngle = doubleEditVIPChamferAngle;

					// Mode 1 sends length and angle. Mode 0 sends the two distances.
					ApplicationStone.getInstance().getJNIMethodCall().SetChamferCmdParam(1, doubleEditVIPChamferLength, chamferAngle);
	    			break;

	            case R.id.editTextEditVipChamferDistance1:
	            case R.id.editTextEditVipChamferDistance2:
	            case R.id.editTextEditVipChamferDistance1_1:
	            case R.id.editTextEditVipChamferDistance1_2:
	            case R.id.editTextEditVipChamferDistance2_1:
	            case R.id.editTextEditVipChamferDistance2_2:
	            	String ls1 = setEditVIP_ChamferValue(1);
	            	String ls2 = setEditVIP_ChamferValue(2);
	            	// Both distances follow the same rule: empty or containing "-" gives -1,
	            	// otherwise the parsed value.
	            	if(TextUtils.isEmpty(ls1)){
						doubleEditVIPChamferDistance1 = -1.0;
	            	}else {
	    				if(StringUtils.isDouble(ls1) && !ls1.contains("-")){
	    					doubleEditVIPChamferDistance1 = InputPanelUtils.formatString2Double(ls1);
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipChamferDistance1, R.color.gstar_text_color_black);
	    				}
						else {
							doubleEditVIPChamferDistance1 = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipChamferDistance1);
						}
            		}
	            	
	            	if(TextUtils.isEmpty(ls2)){
						doubleEditVIPChamferDistance2 = -1.0;
	            	}else {
	    				if(StringUtils.isDouble(ls2) && !ls2.contains("-")){
	    					doubleEditVIPChamferDistance2 = InputPanelUtils.formatString2Double(ls2);
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipChamferDistance2, R.color.gstar_text_color_black);
	    				}
						else {
							doubleEditVIPChamferDistance2 = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipChamferDistance2);
						}
            			
            		}
	    			
					ApplicationStone.getInstance().getJNIMethodCall().SetChamferCmdParam(0, doubleEditVIPChamferDistance1, doubleEditVIPChamferDistance2);
	            	break;

	            case R.id.editTextEditVipFilletRadius:
	            case R.id.editTextEditVipFilletRadius1:
	            case R.id.editTextEditVipFilletRadius2:
	            	lsText = setEditVIP_FilletValue();
	    			if(TextUtils.isEmpty(lsText)){
	    				doubleEditVIPFilletRadius = -1;
	    			}else {
	    				// Negative radii are rejected the same way as chamfer distances.
	    				if(StringUtils.isDouble(lsText) && !lsText.contains("-")){
	    					doubleEditVIPFilletRadius = InputPanelUtils.formatString2Double(lsText);
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipFilletRadius, R.color.gstar_text_color_black);
	    				}
						else {
							doubleEditVIPFilletRadius = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipFilletRadius);
						}
	    			}

					ApplicationStone.getInstance().getJNIMethodCall().SetFilletCmdParam(doubleEditVIPFilletRadius);
	    			break;

	            case R.id.editTextEditVipOffsetDistance:
	            case R.id.editTextEditVipOffsetDistance1:
	            case R.id.editTextEditVipOffsetDistance2:
	    			lsText = setEditVIP_OffsetValue();
	    			if(TextUtils.isEmpty(lsText)){
	    				doubleEditVIPOffsetDistance = -1;
	    			}else {
	    				if(StringUtils.isDouble(lsText) && !lsText.contains("-")){
	    					doubleEditVIPOffsetDistance = InputPanelUtils.formatString2Double(lsText);
	    					ViewHelperUtils.setEditTextColor(mContext, editTextEditVipOffsetDistance, R.color.gstar_text_color_black);
	    				}
						else {
							doubleEditVIPOffsetDistance = -1.0;
	    					ViewHelperUtils.setEditTextInputError(mContext, editTextEditVipOffsetDistance);
						}
	    			}

					// This is sent on every accepted keystroke, including -1 when the field is
					// emptied.
					ApplicationStone.getInstance().getJNIMethodCall().SetOffsetCmdDist(doubleEditVIPOffsetDistance);
	    			break;

				default:
					break;
			}
		}
	}

	// On every second touch event, marks the keyboard as shown and hides the find result space and move bar.
	class EditTestOnTouchListener implements View.OnTouchListener {
		/**
		 * The counter is per listener instance and counts raw touch events, not taps.
		 */
		int touch_flag = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			touch_flag++;
			if (touch_flag == 2) {
				touch_flag = 0;

				// This static flag is shared by every instance of the activity.
				boolKeyboardShown = true;
				layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.GONE);
				layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.GONE);
			}
			// Returning false leaves the event unconsumed, so the view still gets focus and cursor
			// handling.
			return false;
		}
	}


}
