/*
 * Displays one angle measurement and forwards button presses to a listener. getInputPanelData
 * takes the caller's point array and shows its first value, converted by
 * showRadianToAngleStringEx, in a single text view. onClick passes the change, cancel and done
 * buttons on to the listener.
 */
package com.rensabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.AutoResizeTextView;

// 测量角命令数据输入面板
public class CADInputPanelMeasureAngle extends LinearLayout implements View.OnClickListener {

	public CADInputPanelClickListener onPanelClickListener;
	/**
	 * Static and shared by all instances of this panel. Each init overwrites it.
	 */
	public static CADFilesActivity m_CADFilesActivity = null;
	private AutoResizeTextView textViewInputMeasureAngle;
	
	public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener) {
		this.onPanelClickListener = onPanelClickListener;
	}
	
	public CADInputPanelMeasureAngle(Context context) {
		super(context);
		init(context, null);
	}
	
	public CADInputPanelMeasureAngle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		// Without attributes or in the layout editor, nothing is inflated and the text view stays
		// null.
		if (attrs == null) {
			return;
		}
		if (isInEditMode()) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.cadmain_input_panel_measure_angle, this, true);	
        m_CADFilesActivity = (CADFilesActivity)context;
        textViewInputMeasureAngle = (AutoResizeTextView)view.findViewById(R.id.textViewInputMeasureAngle);
		// Of the three buttons handled in onClick, only Cancel gets this listener here.
		view.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageButtonInputPanelChange: 
				if (onPanelClickListener != null) {
        			onPanelClickListener.onChange();
				}
				break;
			case R.id.imageButtonInputPanel_Cancel: 
				if (onPanelClickListener != null) {
        			onPanelClickListener.onCancel();
				}
				break;
			case R.id.imageButtonInputPanel_Done: 
				if (onPanelClickListener != null) {
        			onPanelClickListener.onDone();
				}
				break;
			default:
				break;
		}
	}

	private double[] pointData = new double[4];
	
	public void getInputPanelData(int nInputPanelFormat, double[] dPointData, int dPointData_Number)
	{
		try {
			// The field now refers to the caller's array. Only its first value is displayed, and a
			// null array leaves the previous text in place.
			this.pointData = dPointData;
			if (this.pointData != null) {
				textViewInputMeasureAngle.setText(InputPanelUtils.showRadianToAngleStringEx(pointData[0], -1, -1, 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
