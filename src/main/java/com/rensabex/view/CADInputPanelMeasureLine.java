/*
 * Shows length, angle, ΔX and ΔY for a measured line. getInputPanelData stores the unit style and
 * fills the rows from the engine array, converting the angle from radians and formatting the rest
 * as lengths.
 */
package com.rensabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 测直线功能面板: 长度、角度、ΔX、ΔY
 */
public class CADInputPanelMeasureLine extends CADInputPanelMeasureBase {

    private TextView textViewLength, textViewAngle, textViewDeltaX, textViewDeltaY;

    public CADInputPanelMeasureLine(Context context) {
        super(context);
        init();
    }

    public CADInputPanelMeasureLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textViewLength = addRow(R.string.cad_panel_measure_length);
        textViewAngle = addRow(R.string.cad_panel_measure_angle);
        textViewDeltaX = addRow(R.string.cad_panel_measure_delta_x);
        textViewDeltaY = addRow(R.string.cad_panel_measure_delta_y);
    }

    /**
     * @param data {长度, 角度(弧度), ΔX, ΔY}
     * @param noAngle 非 0 时不显示角度
     */
    public void getInputPanelData(int nInputPanelFormat, double[] data, int number, int noAngle) {
        try {
            // Stored first because length formatting reads it.
            m_intPanelInch = nInputPanelFormat;
            showRow(textViewLength, data, number, 0, FORMAT_LENGTH);
            showRow(textViewAngle, data, number, 1, FORMAT_ANGLE);
            showRow(textViewDeltaX, data, number, 2, FORMAT_LENGTH);
            showRow(textViewDeltaY, data, number, 3, FORMAT_LENGTH);
            // Checked after showRow, so the hide wins even when an angle value is present.
            if (noAngle != 0) {
                hideRow(textViewAngle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
