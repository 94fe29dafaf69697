/*
 * Shows the distance-measurement results and lets the user switch between two-point and continuous
 * modes. Two header buttons, placed before the base cancel button, select the mode. A click
 * restyles the buttons and reports PANEL_TYPE_LENGTH with the mode code to the listener.
 * getInputPanelData handles two-point results and hides the total row. getInputPanelData1 handles
 * continuous results and fills the total from index 4.
 */
package com.rensabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.tools.ViewHelperUtils;

/**
 * 测量距离功能面板: 距离、角度、ΔX、ΔY, 连续测量时还有总长。
 * 顶部两个按钮切换测量模式(两点距离 / 连续距离), 通过 onOtherClick(1, 模式) 交给界面。
 */
public class CADInputPanelMeasureLength extends CADInputPanelMeasureBase {

    /** onOtherClick 的面板类型: 测量距离 */
    public static final int PANEL_TYPE_LENGTH = 1;
    /** 测量模式(命令关键字): 两点距离 / 连续距离 */
    public static final int MODE_SINGLE = 256;
    public static final int MODE_CONTINUOUS = 257;

    private ImageButton imageButtonModeSingle, imageButtonModeContinuous;
    private TextView textViewLength, textViewAngle, textViewDeltaX, textViewDeltaY, textViewTotal;

    public CADInputPanelMeasureLength(Context context) {
        super(context);
        init();
    }

    public CADInputPanelMeasureLength(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // In this order the single button sits left of continuous, and both sit before cancel.
        imageButtonModeSingle = addHeaderButton(R.drawable.input_panel_cmd_single);
        imageButtonModeContinuous = addHeaderButton(R.drawable.input_panel_cmd_continuous);
        textViewLength = addRow(R.string.cad_panel_measure_distance);
        textViewAngle = addRow(R.string.cad_panel_measure_angle);
        textViewDeltaX = addRow(R.string.cad_panel_measure_delta_x);
        textViewDeltaY = addRow(R.string.cad_panel_measure_delta_y);
        textViewTotal = addRow(R.string.cad_panel_measure_total);
        // Starts in two-point mode so exactly one button looks selected.
        setModeStyle(MODE_SINGLE);
    }

    /**
     * 两点距离
     *
     * @param data {距离, 角度(弧度), ΔX, ΔY}
     * @param noAngle 非 0 时不显示角度
     */
    public void getInputPanelData(int nInputPanelFormat, double[] data, int number, int noAngle) {
        showData(nInputPanelFormat, data, number, noAngle);
        // Runs after showData, so a total left from a continuous measurement is cleared.
        hideRow(textViewTotal);
    }

    /**
     * 连续距离
     *
     * @param data {本段距离, 角度(弧度), ΔX, ΔY, 总长}
     */
    public void getInputPanelData1(int nInputPanelFormat, double[] data, int number, int noAngle) {
        showData(nInputPanelFormat, data, number, noAngle);
        // Outside showData's try block; showRow hides the row rather than throwing when number is
        // 4 or less.
        showRow(textViewTotal, data, number, 4, FORMAT_LENGTH);
    }

    private void showData(int nInputPanelFormat, double[] data, int number, int noAngle) {
        try {
            m_intPanelInch = nInputPanelFormat;
            showRow(textViewLength, data, number, 0, FORMAT_LENGTH);
            showRow(textViewAngle, data, number, 1, FORMAT_ANGLE);
            showRow(textViewDeltaX, data, number, 2, FORMAT_LENGTH);
            showRow(textViewDeltaY, data, number, 3, FORMAT_LENGTH);
            if (noAngle != 0) {
                hideRow(textViewAngle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 当前测量模式: MODE_SINGLE 为两点距离, 其它为连续距离 */
    public void setModeStyle(int mode) {
        // Any value other than MODE_SINGLE selects the continuous button.
        boolean boolSingle = mode == MODE_SINGLE;
        imageButtonModeSingle.setSelected(boolSingle);
        imageButtonModeContinuous.setSelected(!boolSingle);
        ViewHelperUtils.setViewAlpha(imageButtonModeSingle, boolSingle ? 1f : 0.5f);
        ViewHelperUtils.setViewAlpha(imageButtonModeContinuous, boolSingle ? 0.5f : 1f);
    }

    @Override
    public void onClick(View view) {
        if (view == imageButtonModeSingle || view == imageButtonModeContinuous) {
            // The buttons are restyled before the listener is told, so they change even with no
            // listener set.
            int mode = view == imageButtonModeSingle ? MODE_SINGLE : MODE_CONTINUOUS;
            setModeStyle(mode);
            if (onPanelClickListener != null) {
                onPanelClickListener.onOtherClick(PANEL_TYPE_LENGTH, mode);
            }
        } else {
            // Cancel and any other view go to the base handler.
            super.onClick(view);
        }
    }
}
