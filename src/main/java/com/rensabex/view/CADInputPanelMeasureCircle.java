/*
 * Shows radius, diameter, circumference and area for a measured circle. Each getInputPanelData
 * call stores the unit style first. It then fills the three length rows with unit-style formatting
 * and the area row with the area format, hiding any row past number.
 */
package com.rensabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 测圆功能面板: 半径、直径、周长、面积
 */
public class CADInputPanelMeasureCircle extends CADInputPanelMeasureBase {

    private TextView textViewRadius, textViewDiameter, textViewCircumference, textViewArea;

    public CADInputPanelMeasureCircle(Context context) {
        super(context);
        init();
    }

    public CADInputPanelMeasureCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textViewRadius = addRow(R.string.cad_panel_measure_radius);
        textViewDiameter = addRow(R.string.cad_panel_measure_diameter);
        textViewCircumference = addRow(R.string.cad_panel_measure_circumference);
        textViewArea = addRow(R.string.cad_panel_measure_area);
    }

    /**
     * @param data {半径, 直径, 周长, 面积}
     */
    public void getInputPanelData(int nInputPanelFormat, double[] data, int number) {
        try {
            m_intPanelInch = nInputPanelFormat;
            showRow(textViewRadius, data, number, 0, FORMAT_LENGTH);
            showRow(textViewDiameter, data, number, 1, FORMAT_LENGTH);
            showRow(textViewCircumference, data, number, 2, FORMAT_LENGTH);
            // Index 3 is last, so when the engine sends only three values the area row is hidden.
            showRow(textViewArea, data, number, 3, FORMAT_AREA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
