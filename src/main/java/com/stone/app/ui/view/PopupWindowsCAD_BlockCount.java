/*
 * Shows a full-screen popup for the block-count command and pushes each option change straight to
 * the native command through ApplicationStone's JNIMethodCall. The constructor inflates the
 * layout, wires listeners on the block name, extent picker, window link, three condition switches
 * and scale field, then shows the inner popupWindow centered on parentView. The listeners share
 * boolSelectWindow: it is set before a dismiss that starts a block or window pick, so the dismiss
 * listener leaves the command running. It is cleared when the popup is closed or a non-window
 * extent is chosen. setBlockCountRefresh resends every current option, and the setBlock* methods
 * fill in the result fields.
 */
package com.stone.app.ui.view;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNIMethodCall;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.CustomSwitchButton;
import com.stone.tools.DeviceUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.StringUtils;
import com.stone.tools.ViewHelperUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 块计数
 */
public class PopupWindowsCAD_BlockCount extends PopupWindow {
    /**
     * Activity passed to the most recent constructor; used for resources, keyboard hiding and
     * cancelling the command. Being static, each new instance replaces it for all instances.
     */
    public static CADFilesActivity m_instance;
    private View parentView;
    private View contentView;
    private PopupWindow popupWindow;
    private TextView textViewBlockResult, textViewBlockName, textViewBlockLayer;
    private EditText editTextScaleValue;
    private TextView textViewBlockExtentWindow;
    /**
     * Extent mode sent to SetCountBlockCmdCountByBoundray; the values match the picker positions 0
     * (current view), 1 (full drawing, the start value) and 2 (window).
     */
    private int pdf_selectType = 1;		// DEFAULT:0;DRAWING:1; WINDOW:2;
    private View viewBlockCount;
    private CustomSwitchButton customSwitchButtonBlockConditions0, customSwitchButtonBlockConditions1, customSwitchButtonBlockConditions2;
    /**
     * True while the user is picking a block or window in the drawing; while set, a dismiss does
     * not cancel the command and setBlockCountRefresh does nothing.
     */
    private boolean boolSelectWindow = false;		//@异步处理行为
    private boolean boolSelectBlock = false;
    private PopupWindowsCADBlockCount_ClickInterface mPopupItemClickInterface;
    /**
     * The block-name click forwards to this callback only when it is non-null.
     */
    public void setPopupWindowsCADBlockCount_Click(PopupWindowsCADBlockCount_ClickInterface Interface){
        this.mPopupItemClickInterface = Interface;
    }

    /**
     * 调用接口；
     */
    public interface PopupWindowsCADBlockCount_ClickInterface {
        public void onSelectBlock(View view);
    }

    private TextView textViewBlockExtentValue;
    private PopupWindowsSelectPublic mPopupWindowsSelectPublic;
    /**
     * Label of the chosen extent, passed to the picker as its current selection; it stays empty
     * until the picker is first opened or a refresh falls back from window mode.
     */
    private String strSelectFilter = "";
    public PopupWindowsCAD_BlockCount(CADFilesActivity cADFilesActivity, View parentView) {
        m_instance = cADFilesActivity;
        this.parentView = parentView;
        contentView = View.inflate(m_instance, R.layout.cadmain_popupwindow_block_count, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(m_instance);
        }

        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen and outside touches are off; the visible panel is narrowed
        // separately by setViewlSize.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setAnimationStyle(android.R.anim.fade_in);
        // These two settings let the soft keyboard open for the scale field and resize the window
        // rather than cover it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        try {
            // boolSelectWindow is still false in the constructor, so the views and listeners are
            // always wired here.
            if(!boolSelectWindow){
                textViewBlockResult = (TextView) contentView.findViewById(R.id.textViewBlockResult);
                textViewBlockName = (TextView) contentView.findViewById(R.id.textViewBlockName);
                textViewBlockLayer = (TextView) contentView.findViewById(R.id.textViewBlockLayer);
                editTextScaleValue = (EditText) contentView.findViewById(R.id.editTextScaleValue);
                // The scale field starts disabled and is enabled only while the scale switch is
                // on.
                ViewHelperUtils.setViewEnabled(editTextScaleValue, false);
                textViewBlockExtentWindow = (TextView) contentView.findViewById(R.id.textViewBlockExtentWindow);
                // Underlined so the window text reads as a link.
                textViewBlockExtentWindow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                textViewBlockExtentValue = (TextView)contentView.findViewById(R.id.textViewBlockExtentValue);
                viewBlockCount = contentView.findViewById(R.id.viewBlockCount);

                textViewBlockName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set before the callback, so a dismiss that follows while the
                        // user picks a block skips the command cancel in the dismiss listener.
                        boolSelectWindow = true;
                        InputKeyBoardTools.hideSoftInput(m_instance, editTextScaleValue);
                        if(mPopupItemClickInterface != null){
                            mPopupItemClickInterface.onSelectBlock(view);
                        }
                    }
                });
                contentView.findViewById(R.id.viewExtentSelect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On the first open the picker defaults to the full-drawing label,
                        // matching the start value pdf_selectType 1.
                        if(TextUtils.isEmpty(strSelectFilter)){
                            strSelectFilter = m_instance.getResources().getString(R.string.cad_export_pdf_range_full);
                        }
                        // The list order (view, full, window) must match positions 0, 1 and 2 in
                        // showPopupWindowExtentWindow's switch.
                        showPopupWindowExtentWindow(parentView,
                                new ArrayList<String>(Arrays.asList(m_instance.getResources().getString(R.string.cad_export_pdf_range_view),
                                        m_instance.getResources().getString(R.string.cad_export_pdf_range_full),
                                        m_instance.getResources().getString(R.string.cad_export_pdf_range_window))), strSelectFilter);
                    }
                });
                textViewBlockExtentWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lets the user draw the window again: mode 2 is resent and the popup is
                        // dismissed with the flag set, so the command stays active for the pick.
                        JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK_EXTENT_WINDOW");

                        InputKeyBoardTools.hideSoftInput(m_instance, editTextScaleValue);
                        boolSelectWindow = true;
                        pdf_selectType = 2;
                        ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdCountByBoundray(pdf_selectType);
                        popupWindow.dismiss();

                    }
                });
                customSwitchButtonBlockConditions0 = (CustomSwitchButton) contentView.findViewById(R.id.customSwitchButtonBlockConditions0);
                customSwitchButtonBlockConditions1 = (CustomSwitchButton) contentView.findViewById(R.id.customSwitchButtonBlockConditions1);
                customSwitchButtonBlockConditions2 = (CustomSwitchButton) contentView.findViewById(R.id.customSwitchButtonBlockConditions2);
                // Each switch logs an analytics event only when turned on, but sends its native
                // setting in both states.
                customSwitchButtonBlockConditions0.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {

                    @Override
                    public void onSwitchChanged(View view, boolean isOn) {
                        if(isOn){
                            JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK_LAYER");
                        }
                        ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdCountByLayer(isOn);
                    }
                });
                customSwitchButtonBlockConditions1.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {

                    @Override
                    public void onSwitchChanged(View view, boolean isOn) {
                        if(isOn){
                            JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK_INSERT_POINT");
                        }
                        ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdIgnoreSamePosition(isOn);
                    }
                });
                customSwitchButtonBlockConditions2.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {

                    @Override
                    public void onSwitchChanged(View view, boolean isOn) {
                        if(isOn){
                            JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK_SCALE");
                            // Turning the scale switch on enables the field and sends its current
                            // text at once, so a value typed earlier, say 2, takes effect without
                            // retyping.
                            ViewHelperUtils.setViewEnabled(editTextScaleValue, true);
                            String scale_value = editTextScaleValue.getText().toString().trim();
                            setScaleValueData(scale_value);
                        }else{
                            ViewHelperUtils.setViewEnabled(editTextScaleValue, false);
                            // Turning it off sends (false, 0), which disables the scale condition
                            // whatever the field holds.
                            ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdIgnoreScale(false, 0);
                        }
                    }
                });

                editTextScaleValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK_SCALE_VALUE");
                    }
                });

                // Every edit is revalidated and resent through setScaleValueData, so the native
                // setting follows the text as the user types.
                editTextScaleValue.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence arg0, int start, int before, int count) {

                        String scale_value = editTextScaleValue.getText().toString().trim();
                        setScaleValueData(scale_value);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Send, Done or an Enter key-down only hides the keyboard; returning false leaves
                // the default editor action handling in place.
                editTextScaleValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                            InputKeyBoardTools.hideSoftInput(m_instance, editTextScaleValue);
                        }
                        return false;
                    }
                });
                contentView.findViewById(R.id.ImageButtonClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is cleared before dismiss, so this close is treated as ending
                        // the command rather than as a pick.
                        boolSelectWindow = false;
                        m_instance.runCommandKeyWordCancel();
                        InputKeyBoardTools.hideSoftInput(m_instance, editTextScaleValue);
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // A dismiss without the flag (back key, close button, close()) cancels the
                        // command; with the flag set the command stays active for a block or
                        // window pick.
                        if(!boolSelectWindow){
                            m_instance.runCommandKeyWordCancel();
                        }
                    }
                });
                // Waits for the first pre-draw, when the panel has layout params, and removes
                // itself first so the resize runs only once.
                viewBlockCount.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        viewBlockCount.getViewTreeObserver().removeOnPreDrawListener(this);
                        setViewlSize();
                        return true;
                    }
                });
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewlSize(){
        // Returns without change when the panel has no layout params yet.
        ViewGroup.LayoutParams params = viewBlockCount.getLayoutParams();
        if(params == null)
            return;
        // Uses 80% of the shorter screen side so the width is the same in both orientations; on a
        // 1080x2340 screen that gives 864 px.
        double screenWidth = Math.min(DeviceUtils.getScreenSizeWidth(ApplicationStone.getInstance()), DeviceUtils.getScreenSizeHeight(ApplicationStone.getInstance()));
        params.width = (int) (screenWidth * 0.8);
        viewBlockCount.setLayoutParams(params);
    }

    public boolean isShowNow(){
        if(popupWindow.isShowing())
            return true;
        return false;
    }

    public void show(){
        // The guard stops a second showAtLocation on a window that is already showing.
        if(!popupWindow.isShowing()){
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    public void close(){
        // Dismissing here runs the dismiss listener, which cancels the command unless
        // boolSelectWindow is set.
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the live field; text set through it passes through the text watcher and reaches the
     * native command.
     */
    public EditText getScaleValue(){
        return editTextScaleValue;
    }

    public void setBlockName(String block_name){
        textViewBlockName.setText(block_name);
    }

    public void setBlockLayer(String block_layer){
        textViewBlockLayer.setText(block_layer);
    }

    public void setBlockResult(int block_result){
        textViewBlockResult.setText(block_result + "");
    }

    /**
     * Lets outside code set or clear the flag, which decides whether the next dismiss cancels the
     * command and whether setBlockCountRefresh runs.
     */
    public void setSelectWindow(boolean select){
        this.boolSelectWindow = select;
    }

    /**
     * 设置查询参数；
     */
    public void setBlockCountRefresh(){
        // Skipped while a block or window pick is in progress; otherwise all three switch states
        // are resent so the native command matches the panel.
        if(!boolSelectWindow){
            ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdCountByLayer(customSwitchButtonBlockConditions0.getIsOn());
            ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdIgnoreSamePosition(customSwitchButtonBlockConditions1.getIsOn());
            if(customSwitchButtonBlockConditions2.getIsOn()){
                ViewHelperUtils.setViewEnabled(editTextScaleValue, true);
                String scale_value = editTextScaleValue.getText().toString().trim();
                setScaleValueData(scale_value);
            }else{
                ViewHelperUtils.setViewEnabled(editTextScaleValue, false);
                ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdIgnoreScale(false, 0);
            }
            // Modes 0 and 1 are resent unchanged. Mode 2 falls back to full drawing: the label is
            // reset, the window link is hidden and mode 1 is sent, so a window extent lasts only
            // until the next refresh.
            if(pdf_selectType == 0 || pdf_selectType == 1){
                ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdCountByBoundray(pdf_selectType);
            }else{
                //Window
                //默认赋 DRAWING 量;
                strSelectFilter = m_instance.getResources().getString(R.string.cad_export_pdf_range_full);
                textViewBlockExtentValue.setText(strSelectFilter);
                textViewBlockExtentWindow.setVisibility(View.GONE);
                boolSelectWindow = false;
                pdf_selectType = 1;
                ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdCountByBoundray(pdf_selectType);
            }
        }
    }

    /**
     * 字符串符合标准后实时传值
     * @param scale_value
     */
    public void setScaleValueData(String scale_value){
        // Empty text turns the scale condition off without marking the field as an error.
        if(TextUtils.isEmpty(scale_value)){
            ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdIgnoreScale(false, 0);
        }else if((StringUtils.isDouble(scale_value)) && !scale_value.contains("-")) {
            ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdIgnoreScale(true, InputPanelUtils.formatString2Double(scale_value));
            ViewHelperUtils.setEditTextColor(m_instance, editTextScaleValue, R.color.gstar_text_color_black);
        }else{
            ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdIgnoreScale(false, 0);
            ViewHelperUtils.setEditTextInputError(m_instance, editTextScaleValue);
        }
    }


    /**
     * 选择框；
     */
    private void showPopupWindowExtentWindow(View parentView,List<String> items, String filter) {
        // A new picker is built on each open, with the current label as its selection.
        mPopupWindowsSelectPublic = new PopupWindowsSelectPublic(m_instance, parentView, items, filter, true);
        mPopupWindowsSelectPublic.setPopupItemClick(new PopupWindowsSelectPublic.PopupItemClickInterface() {

            @Override
            public void onPopupItemClick(View view, int position, String value) {
                // The label is updated for any position, before the switch chooses the mode.
                strSelectFilter = value;
                textViewBlockExtentValue.setText(strSelectFilter);
                switch (position) {
                    // Current view and full drawing hide the window link and clear the flag, so a
                    // later dismiss cancels the command as usual.
                    case 0:
                        JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK_EXTENT_CURREN_TVIEW");
                        textViewBlockExtentWindow.setVisibility(View.GONE);
                        boolSelectWindow = false;
                        pdf_selectType = 0;
                        ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdCountByBoundray(pdf_selectType);
                        break;
                    case 1:
                        JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK_EXTENT_FULL_DRAWING");
                        textViewBlockExtentWindow.setVisibility(View.GONE);
                        boolSelectWindow = false;
                        pdf_selectType = 1;
                        ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdCountByBoundray(pdf_selectType);
                        break;
                    // Window mode shows the redraw link, sets the flag and dismisses the popup so
                    // the user can draw the window in the drawing without the command being
                    // cancelled.
                    case 2:
                        JNIMethodCall.setUmengDataAnalysis("CMD_COUNT_BLOCK_EXTENT_WINDOW");
                        textViewBlockExtentWindow.setVisibility(View.VISIBLE);
                        InputKeyBoardTools.hideSoftInput(m_instance, editTextScaleValue);
                        boolSelectWindow = true;
                        pdf_selectType = 2;
                        ApplicationStone.getInstance().getJNIMethodCall().SetCountBlockCmdCountByBoundray(pdf_selectType);
                        popupWindow.dismiss();
                        break;
                    // Any other position only changes the label and leaves the mode and flag as
                    // they were.
                    default:
                        break;
                }
            }
        });
        mPopupWindowsSelectPublic.show();
    }

}
