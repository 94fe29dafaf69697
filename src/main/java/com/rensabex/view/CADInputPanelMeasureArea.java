/*
 * Shows area and perimeter for the area command, plus a total row once the engine sends type 3
 * data. A flag shared by getInputPanelData and setMeasureAreaShowType decides whether the total
 * row is forced hidden. A new measurement sets the flag, and the first type 3 result clears it.
 */
package com.rensabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 测量面积功能面板: 面积、周长, 加减面积时还有总面积。
 * 类型 1 为正在取点的区域, 2 为选中对象的面积, 3 为累计的总面积。
 */
public class CADInputPanelMeasureArea extends CADInputPanelMeasureBase {

    private TextView textViewArea, textViewPerimeter, textViewTotal;
    /** true: 只显示当前区域(命令开始时); 收到总面积后变为 false */
    private boolean m_boolShowCurrent = true;

    public CADInputPanelMeasureArea(Context context) {
        super(context);
        init();
    }

    public CADInputPanelMeasureArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textViewArea = addRow(R.string.cad_panel_measure_area);
        textViewPerimeter = addRow(R.string.cad_panel_measure_perimeter);
        textViewTotal = addRow(R.string.cad_panel_measure_total);
        // Starts in the new-measurement state, so the total row is hidden before any data arrives.
        setMeasureAreaShowType(true);
    }

    /**
     * @param data {面积, 周长[, 总面积]}
     * @param intAreaType 1..3
     */
    public void getInputPanelData(int nInputPanelFormat, double[] data, int number, int intAreaType) {
        try {
            m_intPanelInch = nInputPanelFormat;
            showRow(textViewArea, data, number, 0, FORMAT_AREA);
            showRow(textViewPerimeter, data, number, 1, FORMAT_LENGTH);
            if (intAreaType == 3) {
                // After this, type 1 or 2 data no longer hides the total row, so it keeps showing
                // the last total until setMeasureAreaShowType(true) is called again.
                m_boolShowCurrent = false;
                showRow(textViewTotal, data, number, 2, FORMAT_AREA);
            } else if (m_boolShowCurrent) {
                hideRow(textViewTotal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** true: 新的面积测量, 先只显示当前区域, 总面积行在收到类型 3 后出现 */
    public void setMeasureAreaShowType(boolean boolShowCurrent) {
        m_boolShowCurrent = boolShowCurrent;
        if (boolShowCurrent) {
            hideRow(textViewTotal);
        }
    }
}
