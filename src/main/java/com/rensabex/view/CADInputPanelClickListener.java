/*
 * Callbacks an input panel sends to its host for its Done, Cancel, keyboard-switch and
 * panel-specific keys.
 */
package com.rensabex.view;

/**
 * 输入面板按键回调: 确定、取消、键盘格式切换, and panel-specific buttons
 * (onOtherClick(panel type, value), e.g. panel 1 = 测量距离 with the distance mode).
 */
public interface CADInputPanelClickListener {

    void onDone();

    void onCancel();

    void onChange();

    void onOtherClick(int intPanelType, int intOutputType);
}
