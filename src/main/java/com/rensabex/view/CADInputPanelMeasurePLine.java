/*
 * Shows a measured polyline's length and, when a second value is sent, its area.
 */
package com.rensabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 测多段线功能面板: 长度, 闭合时还有面积
 */
public class CADInputPanelMeasurePLine extends CADInputPanelMeasureBase {

    private TextView textViewLength, textViewArea;

    public CADInputPanelMeasurePLine(Context context) {
        super(context);
        init();
    }

    public CADInputPanelMeasurePLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textViewLength = addRow(R.string.cad_panel_measure_length);
        textViewArea = addRow(R.string.cad_panel_measure_area);
    }

    /**
     * @param data {长度[, 面积]}
     */
    public void getInputPanelData(int nInputPanelFormat, double[] data, int number) {
        try {
            m_intPanelInch = nInputPanelFormat;
            showRow(textViewLength, data, number, 0, FORMAT_LENGTH);
            // With number 1, as for an open polyline, index 1 is out of range and the area row
            // disappears.
            showRow(textViewArea, data, number, 1, FORMAT_AREA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
