/*
 * Shows an arc measurement as three rows: arc length, radius and central angle. The rows are built
 * once by the constructors through the base class. Each getInputPanelData call refreshes them from
 * the engine array, formatting the two lengths in the drawing's unit style and converting the
 * angle from radians.
 */
package com.rensabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 测圆弧功能面板: 弧长、半径、圆心角
 */
public class CADInputPanelMeasureArc extends CADInputPanelMeasureBase {

    private TextView textViewArcLength, textViewRadius, textViewAngle;

    public CADInputPanelMeasureArc(Context context) {
        super(context);
        init();
    }

    public CADInputPanelMeasureArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textViewArcLength = addRow(R.string.cad_panel_measure_arc_length);
        textViewRadius = addRow(R.string.cad_panel_measure_radius);
        textViewAngle = addRow(R.string.cad_panel_measure_angle);
    }

    /**
     * @param data {弧长, 半径, 圆心角(弧度)}
     * @param noAngle 非 0 时不显示角度
     */
    public void getInputPanelData(int nInputPanelFormat, double[] data, int number, int noAngle) {
        try {
            // Must be stored before the rows are formatted, because formatLength reads it to
            // choose feet-inch or decimal text.
            m_intPanelInch = nInputPanelFormat;
            showRow(textViewArcLength, data, number, 0, FORMAT_LENGTH);
            showRow(textViewRadius, data, number, 1, FORMAT_LENGTH);
            showRow(textViewAngle, data, number, 2, FORMAT_ANGLE);
            if (noAngle != 0) {
                hideRow(textViewAngle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
