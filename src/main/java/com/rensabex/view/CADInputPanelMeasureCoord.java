/*
 * Shows X, Y and an optional Z for a picked point, plus the current coordinate system's name.
 * Point data and coordinate-system data arrive separately. The list and the current index are kept
 * in fields, and each setter re-runs showUCS, so the two can arrive in either order.
 */
package com.rensabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

import java.util.List;

/**
 * 测量单点坐标功能面板: X、Y(、Z), 以及引擎告知的当前坐标系(UCS)名称
 */
public class CADInputPanelMeasureCoord extends CADInputPanelMeasureBase {

    private TextView textViewX, textViewY, textViewZ, textViewUCS;
    private List<?> m_listUCS = null;
    private int m_intUCSCurrent = -1;

    public CADInputPanelMeasureCoord(Context context) {
        super(context);
        init();
    }

    public CADInputPanelMeasureCoord(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textViewX = addRow(R.string.cad_panel_measure_x);
        textViewY = addRow(R.string.cad_panel_measure_y);
        textViewZ = addRow(R.string.cad_panel_measure_z);
        textViewUCS = addRow(R.string.cad_panel_measure_ucs);
        // No list exists yet, so the UCS row starts hidden.
        showUCS();
    }

    /**
     * @param data {X, Y[, Z]}
     */
    public void getInputPanelData(int nInputPanelFormat, double[] data, int number) {
        try {
            m_intPanelInch = nInputPanelFormat;
            showRow(textViewX, data, number, 0, FORMAT_LENGTH);
            showRow(textViewY, data, number, 1, FORMAT_LENGTH);
            // With number 2, the Z row is hidden.
            showRow(textViewZ, data, number, 2, FORMAT_LENGTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 坐标系名称列表 */
    public void setInputPanelCoordUCSList(List<?> listUCS) {
        m_listUCS = listUCS;
        showUCS();
    }

    /** 当前坐标系在列表中的序号 */
    public void setInputPanelCoordCurrent(int index) {
        m_intUCSCurrent = index;
        showUCS();
    }

    // 只有一个坐标系时不显示
    private void showUCS() {
        // Example: a list of 3 with index 1 shows String.valueOf of entry 1. Index -1, an index
        // past the end, or a single-entry list hides the row.
        if (m_listUCS != null && m_listUCS.size() > 1 && m_intUCSCurrent >= 0 && m_intUCSCurrent < m_listUCS.size()) {
            showRowText(textViewUCS, String.valueOf(m_listUCS.get(m_intUCSCurrent)));
        } else {
            hideRow(textViewUCS);
        }
    }
}
