/*
 * A numeric keypad panel with one entry field that sends each changed value to the native drawing
 * engine through the JNI call object held by ApplicationStone. Keys are wired in init to onClick,
 * which edits the field through InputPanelUtils and then calls setInputPanelData. That method
 * parses the text and forwards it only when it differs from m_digital. getInputPanelData fills the
 * field from the engine's point data. Highlighting is driven by showHighLightView, which always
 * turns the engine highlight off and then back on for the digital field. The hosting context must
 * be a CADFilesActivity, kept in a static field that every instance shares.
 */
package com.rensabex.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.ViewHelperUtils;

/**
 * Description : 功能    GZ CAD 输入面板
 *
 */
public class CADInputPanelDigital_GZ extends LinearLayout implements View.OnClickListener {
    /**
     * Root of the inflated layout; stays null when init returns early because there are no
     * attributes or the view is in edit mode.
     */
    private View viewMain;
    private AutoResizeEditText editTextInputDigital;

    /**
     * Called after the field has been reset to "0"; may be null, and every callback site checks
     * for that.
     */
    public CADInputPanelClickListener onPanelClickListener;
    /**
     * Static and reassigned by each init, so the most recently inflated panel decides which
     * activity all instances use for colours and the suppressed keyboard.
     */
    public static CADFilesActivity m_CADFilesActivity;

    /**
     * The field that key presses edit; in this class it is only ever editTextInputDigital.
     */
    private EditText cursorEditText = null;
    /**
     * Replaced by reference in getInputPanelData, and only element 0 is read.
     */
    private double[] pointData = new double[4];

    /**
     * Last value shown or sent. For example, with m_digital at 12, typing "." gives "12.", which
     * parses to 12, so nothing is sent; typing "5" next gives 12.5, which is sent.
     */
    private double m_digital = 0;

    public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener) {
        this.onPanelClickListener = onPanelClickListener;
    }

    public CADInputPanelDigital_GZ(Context context) {
        super(context);
        // With null attributes init returns at once, so a panel built this way has no layout and
        // no wired keys.
        init(context, null);
    }

    public CADInputPanelDigital_GZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 功能 ：初始化界面
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        if (isInEditMode()) {
            return;
        }

        viewMain = LayoutInflater.from(context).inflate(R.layout.cadmain_input_panel_digital_gz, this, true);

        // Throws ClassCastException if the panel is inflated in any context other than a
        // CADFilesActivity.
        m_CADFilesActivity = (CADFilesActivity) context;

        editTextInputDigital = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputDigital);
        editTextInputDigital.setOnFocusChangeListener(onEditTextFocusChange);
        // Keeps the soft keyboard hidden so the panel keys are the only source of input.
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputDigital);
        cursorEditText = editTextInputDigital;

        viewMain.findViewById(R.id.buttonInputPanel_0).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_1).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_2).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_3).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_4).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_5).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_6).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_7).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_8).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_9).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_Minus).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_Point).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Delete).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Digits, minus and point go through insertText, and Delete goes through deleteText;
        // Change, Cancel and Done first reset the field and m_digital to zero, then notify the
        // listener.
        switch (v.getId()) {
            case R.id.buttonInputPanel_0:
                insertText("0");
                break;
            case R.id.buttonInputPanel_1:
                insertText("1");
                break;
            case R.id.buttonInputPanel_2:
                insertText("2");
                break;
            case R.id.buttonInputPanel_3:
                insertText("3");
                break;
            case R.id.buttonInputPanel_4:
                insertText("4");
                break;
            case R.id.buttonInputPanel_5:
                insertText("5");
                break;
            case R.id.buttonInputPanel_6:
                insertText("6");
                break;
            case R.id.buttonInputPanel_7:
                insertText("7");
                break;
            case R.id.buttonInputPanel_8:
                insertText("8");
                break;
            case R.id.buttonInputPanel_9:
                insertText("9");
                break;
            case R.id.buttonInputPanel_Minus:
                insertText("-");
                break;
            case R.id.buttonInputPanel_Point:
                insertText(".");
                break;
            case R.id.imageButtonInputPanel_Separator:
                insertText("/");
                break;
            case R.id.imageButtonInputPanel_Space:
                insertText(" ");
                break;
            case R.id.imageButtonInputPanel_Delete:
                deleteText();
                break;
            case R.id.imageButtonInputPanelChange:
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onChange();
                }
                break;
            case R.id.imageButtonInputPanel_Cancel:
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onCancel();
                }
                break;
            case R.id.imageButtonInputPanel_Done:
                // The value has already been sent keystroke by keystroke in setInputPanelData, so
                // clearing the field before onDone does not lose it.
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onDone();
                }
                break;
            case R.id.imageButtonInputPanel_Add:
                break;

            default:
                break;
        }

    }

    // ================================================私有方法================================================

    /**
     * 功能 ：文本框获取焦点的方法
     */
    private OnFocusChangeListener onEditTextFocusChange = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus changes the highlight; losing focus sends nothing.
            if (hasFocus) {
                showHighLightView(v);
            }
        }
    };

    /**
     * 功能 ：显示带框的文本框
     */
    private void showHighLightView(View view) {
        // 重置HIGHLIGHT模式
        ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0}, 1);

        // The caller has already sent 0 to reset the highlight, so any view other than the digital
        // field leaves the highlight off.
        switch (view.getId()) {
            case R.id.editTextInputDigital:
                cursorEditText = editTextInputDigital;
                // 开启HIGHLIGHT模示
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;

            default:
                break;
        }

    }

    /**
     * 功能 ：显示点的参数
     *
     * @param pointData 选择的点
     * @param index 未使用
     */
    public void getInputPanelData(double[] pointData, int index) {
        try {
            initEditTextStyleAll();

            // Each call sets the minus key's state explicitly, either disabled at half opacity or
            // enabled at full opacity, so the state from a previous call never carries over.
            if (m_CADFilesActivity.boolkPanelNoReg) {
                viewMain.findViewById(R.id.buttonInputPanel_Minus).setEnabled(false);
                ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Minus), 0.5f);

            }
            else {
                viewMain.findViewById(R.id.buttonInputPanel_Minus).setEnabled(true);
                ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Minus), 1f);
            }

            this.pointData = pointData;
            // A null array leaves the field text and m_digital unchanged, but the colour and
            // minus-key state have still been reset.
            if (this.pointData != null) {
                // 目标点编辑框
                String destPtStrData = InputPanelUtils.formatDouble2String(this.pointData[0], InputPanelUtils.getDrawingSystemValue("LUPREC"));
                // 当前点编辑框
                String sourcePtStrData = InputPanelUtils.formatDouble2String(this.pointData[0], InputPanelUtils.getDrawingSystemValue("LUPREC"));

                if (checkInputPanelDataChangeJZB(destPtStrData, sourcePtStrData)) {
                    // Syncing m_digital with the shown text means the next key press is compared
                    // against what the user sees. For example, "3.5" followed by Delete gives
                    // "3.", which parses to 3 and is sent.
                    m_digital = InputPanelUtils.formatString2Double(destPtStrData);

                    editTextInputDigital.setText(destPtStrData);
                    // Puts the cursor at the end so that inserted characters append to the shown
                    // value.
                    ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);

                    showHighLightView(cursorEditText);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能 ：清空
     */
    private void clearTextAll() {
        try {
            // Uses "0" rather than an empty string so that the next parse yields 0 instead of
            // skipping the update.
            editTextInputDigital.setText("0");
            m_digital = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能 ：插入文本
     */
    private void insertText(String insertText) {
        try {
            // checkInsertValue reports whether the character was accepted; a rejected key leaves
            // the engine untouched.
            if (InputPanelUtils.checkInsertValue(cursorEditText, insertText)) {
                setInputPanelData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能 ：删除文本
     */
    private void deleteText() {
        try {
            InputPanelUtils.deleteEditTextValue(cursorEditText);
            // Syncs even if nothing was deleted; an unchanged value is not resent because of the
            // m_digital comparison.
            setInputPanelData();
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * 功能 ：设置界面数据
     */
    private void setInputPanelData() {
        try {
            showHighLightView(cursorEditText);

            if (editTextInputDigital == null) return;

            // An emptied field sends nothing, and m_digital keeps the last value.
            if (TextUtils.isEmpty(editTextInputDigital.getText().toString())) return;

            double destPtStr = InputPanelUtils.formatString2Double(editTextInputDigital.getText().toString());

            if (m_digital != destPtStr) {

                // Updated before the engine call, so even a rejected value becomes the reference
                // for the next comparison.
                m_digital = destPtStr;

                boolean inputValue_1 = ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, new double[]{destPtStr}, 1);

                // When the engine rejects the value, the text turns red and the method returns
                // before the style reset and the trailing highlight call. The red stays until an
                // accepted value or getInputPanelData restores the colour.
                if (!inputValue_1) {
                    cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                    return;
                }
                initEditTextStyleAll();
            }

            showHighLightView(cursorEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能 ：初始化文本框的风格
     */
    private void initEditTextStyleAll() {
        // Restores the normal text colour, undoing the red set when a value is rejected.
        editTextInputDigital.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
    }

    /**
     * 功能 ：检查文本框数据是否发生变化
     *
     * @return true :改变, false : 没有改变
     */
    private boolean checkInputPanelDataChangeJZB(String destPtStr, String sourcePtStr) {

        // Returns true for every pair of strings, so getInputPanelData always rewrites the field.
        return true;
    }

}
