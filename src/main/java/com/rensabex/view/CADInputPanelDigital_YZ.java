/*
 * A keypad panel that edits one length as two fields, feet and inches, in the engineering (LUNITS
 * 3) or architectural (LUNITS 4) form. getInputPanelData splits the engine's value into the two
 * fields through the JNI DoubleToEngineer or DoubleToArch calls. Each key then edits the focused
 * field, and setInputPanelData parses both fields, rebuilds the value with EngineerToDouble or
 * ArchToDouble, applies the feet field's sign and sends the value to the engine when it has
 * changed. cursorEditText names the field the keys act on, and m_digital holds the last value
 * loaded or sent.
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
import com.rensabex.ArchData;
import com.rensabex.EngineerData;
import com.rensabex.InputPanelUtils;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.ViewHelperUtils;

/**
 * Description : 功能    YZ CAD 输入面板 (纯数字, 英尺 + 英寸; LUNITS 3 工程, 4 建筑)
 */
public class CADInputPanelDigital_YZ extends LinearLayout implements View.OnClickListener {

    /**
     * Static, so every panel shares it and the last panel built from a layout sets it; the hosting
     * context must be a CADFilesActivity or the cast in init fails.
     */
    public static CADFilesActivity m_CADFilesActivity;
    /**
     * Only 3 and 4 are handled; with any other value setInputPanelData sends nothing.
     */
    private int m_intPanelInch = 3;
    /**
     * May be null; the Done and Cancel paths check it before calling.
     */
    public CADInputPanelClickListener onPanelClickListener;

    private View viewMain;
    private AutoResizeEditText editTextInputDigital1, editTextInputDigital2;
    private EditText cursorEditText = null;
    /**
     * Only the first element is read, and getInputPanelData replaces this array with the caller's
     * own.
     */
    private double[] pointData = new double[4];
    /**
     * Compared by exact equality with each rebuilt value; a typed value equal to it, such as 0
     * right after a reset, is not sent.
     */
    private double m_digital = 0;

    public CADInputPanelDigital_YZ(Context context) {
        super(context);
        init(context, null);
    }

    public CADInputPanelDigital_YZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener) {
        this.onPanelClickListener = onPanelClickListener;
    }

    private void init(Context context, AttributeSet attrs) {
        // Only the constructor used for layout inflation builds the panel; when created from code
        // or in the layout preview, its views and the activity stay unset.
        if (attrs == null) {
            return;
        }
        if (isInEditMode()) {
            return;
        }
        viewMain = LayoutInflater.from(context).inflate(R.layout.cad_panel_digital_yz, this, true);
        m_CADFilesActivity = (CADFilesActivity) context;

        editTextInputDigital1 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputDigital1);
        editTextInputDigital2 = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputDigital2);
        editTextInputDigital1.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputDigital2.setOnFocusChangeListener(onEditTextFocusChange);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputDigital1);//隐藏编辑框默认键盘
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputDigital2);
        // Keys edit the feet field until another field gains focus.
        cursorEditText = editTextInputDigital1; //默认点亮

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
        viewMain.findViewById(R.id.imageButtonInputPanel_Space).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Separator).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Delete).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);

        // viewYZShow starts visible; getInputPanelData hides it for LUNITS 3 and shows it for
        // LUNITS 4.
        viewMain.findViewById(R.id.viewYZShow).setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Digit, minus, point, separator and space keys all go through insertText, which
            // refuses any character that would take the field outside the TYPING pattern.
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
                // "/" and " " build architectural inches such as "5 3/8".
                insertText("/");
                break;
            case R.id.imageButtonInputPanel_Space:
                insertText(" ");
                break;
            case R.id.imageButtonInputPanel_Delete:
                deleteText();
                break;
            case R.id.imageButtonInputPanel_Cancel:
                // Both fields are reset to "0" and m_digital to 0 before the listener hears of the
                // key, and nothing is sent to the engine.
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onCancel();
                }
                break;
            case R.id.imageButtonInputPanel_Done:
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onDone();
                }
                break;
            default:
                break;
        }
    }

    //框内文字变化跟随光标，lostfocus情况下处理框内文字
    private OnFocusChangeListener onEditTextFocusChange = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                showHighLightView(v);
            }
            dealWithEditTextValue();
        }
    };

    /**
     * 空的另一半(英尺或英寸)补 "0", 以便两部分都能解析
     */
    private void dealWithEditTextValue() {
        // The field being typed in is left empty so typing can go on. When focus moves from feet
        // to inches, the losing call still targets feet and fills an empty inch field. The gaining
        // call then fills an empty feet field. Each fill makes setInputPanelData send a value.
        try {
            if (cursorEditText != editTextInputDigital1 && TextUtils.isEmpty(editTextInputDigital1.getText().toString())) {
                editTextInputDigital1.setText("0");
                setInputPanelData();
            }
            if (cursorEditText != editTextInputDigital2 && TextUtils.isEmpty(editTextInputDigital2.getText().toString())) {
                editTextInputDigital2.setText("0");
                setInputPanelData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHighLightView(View view) {
        // The highlight is first sent as 0, then as 1 only for one of the two fields, which also
        // becomes the field the keys act on.
        ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0}, 1);
        switch (view.getId()) {
            case R.id.editTextInputDigital1:
                cursorEditText = editTextInputDigital1;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;
            case R.id.editTextInputDigital2:
                cursorEditText = editTextInputDigital2;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 功能 ：显示数值
     *
     * @param panelInch LUNITS (3 工程, 4 建筑)
     * @param pointData 只读第一个值
     */
    public void getInputPanelData(int panelInch, double[] pointData, int number) {
        try {
            // Colors are reset before loading, so a field left red by a refused value is cleared.
            initEditTextStyleAll();
            m_intPanelInch = panelInch;
            if (m_intPanelInch == 3) {
                findViewById(R.id.viewYZShow).setVisibility(GONE);
                // The engineering form takes decimal inches, so the point key is on; the
                // architectural form takes whole inches and fractions, so the point key is dimmed
                // and off.
                findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
                ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 1.0f);
            } else if (m_intPanelInch == 4) {
                findViewById(R.id.viewYZShow).setVisibility(VISIBLE);
                findViewById(R.id.buttonInputPanel_Point).setEnabled(false);
                ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 0.5f);
            }
            // 与 GZ 面板相同: 不允许负值时禁用负号
            findViewById(R.id.buttonInputPanel_Minus).setEnabled(!m_CADFilesActivity.boolkPanelNoReg);
            // The minus key follows the activity's boolkPanelNoReg flag: it is disabled and half
            // transparent when the flag is set.
            ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Minus), m_CADFilesActivity.boolkPanelNoReg ? 0.5f : 1f);

            this.pointData = pointData;
            // With null pointData the mode, buttons and colors still change, but the fields keep
            // their text.
            if (this.pointData != null) {
                // The value is rounded to LUPREC before display and stored in m_digital, so
                // re-parsing the unchanged fields does not send it again; with LUPREC 2, 12.3456
                // becomes 12.35.
                String strDigital = InputPanelUtils.formatDouble2String(this.pointData[0], InputPanelUtils.getDrawingSystemValue("LUPREC"));
                m_digital = InputPanelUtils.formatString2Double(strDigital);
                // The part formatters use absolute values, so the sign is written once, in front
                // of the feet.
                String sign = m_digital < 0 ? "-" : "";
                if (m_intPanelInch == 3) {
                    EngineerData engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(m_digital);
                    editTextInputDigital1.setText(sign + InputPanelUtils.formatEngineerStringPart1(engineerData));
                    editTextInputDigital2.setText(InputPanelUtils.formatEngineerStringPart2(engineerData));
                } else if (m_intPanelInch == 4) {
                    ArchData archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(m_digital);
                    editTextInputDigital1.setText(sign + InputPanelUtils.formatInchStringPart1(archData));
                    editTextInputDigital2.setText(InputPanelUtils.formatInchStringPart2(archData));
                }
                // The field the keys act on stays whichever had focus last; its cursor goes to the
                // end and its highlight is sent again.
                ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
                showHighLightView(cursorEditText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearTextAll() {
        try {
            editTextInputDigital1.setText("0");
            editTextInputDigital2.setText("0");
            m_digital = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertText(String insertText) {
        try {
            if (InputPanelUtils.checkInsertValue(cursorEditText, insertText)) {
                // Nothing is sent when the character was refused.
                setInputPanelData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteText() {
        try {
            InputPanelUtils.deleteEditTextValue(cursorEditText);
            // Runs after every delete; a field emptied by it stops at setInputPanelData's empty
            // check.
            setInputPanelData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析英尺/英寸两部分并发送数值; 空框或解析失败时不发送, 失败的框标红
     */
    private void setInputPanelData() {
        try {
            showHighLightView(cursorEditText);
            String str1 = editTextInputDigital1.getText().toString();
            String str2 = editTextInputDigital2.getText().toString();
            // An empty field ends the update with colors untouched, which is why
            // dealWithEditTextValue fills the field not being typed in with "0".
            if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
                return;
            }
            double digital;
            if (m_intPanelInch == 3) {
                EngineerData data = new EngineerData();
                // The inch part is parsed only when the feet part is valid, so a bad feet field
                // turns red and leaves the inch field's color as it was. A lone "-" in the feet
                // field is empty once unsigned, so it fails.
                if (!checkPart(editTextInputDigital1, InputPanelUtils.formatString2EngineerDataPart1(str1, data))
                        || !checkPart(editTextInputDigital2, InputPanelUtils.formatString2EngineerDataPart2(str2, data))) {
                    return;
                }
                digital = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(data.mrFeet, data.mrInch);
            } else if (m_intPanelInch == 4) {
                ArchData data = new ArchData();
                // For example, "-2" and "5 3/8" give feet 2, inches 5 and the fraction 3/8 for
                // ArchToDouble, and the result is negated below. "5 3/" is accepted by the keypad
                // but fails here and turns the inch field red.
                if (!checkPart(editTextInputDigital1, InputPanelUtils.formatString2ArchDataPart1(str1, data))
                        || !checkPart(editTextInputDigital2, InputPanelUtils.formatString2ArchDataPart2(str2, data))) {
                    return;
                }
                digital = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(data.mrFeet, data.mrInch, data.mrNume, data.mnDeno);
            } else {
                return;
            }
            // 负号只写在英尺框
            if (str1.trim().startsWith("-")) {
                // The fields hold unsigned parts, so the sign is applied after the value is
                // rebuilt.
                digital = -digital;
            }
            // An unchanged value only refreshes the highlight.
            if (m_digital != digital) {
                // m_digital is updated before the engine answers, so a value the engine refused is
                // not sent again until the fields change to another value.
                m_digital = digital;
                // Command 0 carries the rebuilt value; a false result turns the focused field red
                // and skips the color reset and the highlight.
                if (!ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, new double[]{digital}, 1)) {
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

    private boolean checkPart(EditText editText, boolean boolValid) {
        // Colors the field by the parse result and returns that result, so the call can sit inside
        // the condition.
        editText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, boolValid ? R.color.new_input_panel_edittext : R.color.red));
        return boolValid;
    }

    private void initEditTextStyleAll() {
        editTextInputDigital1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
        editTextInputDigital2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
    }
}
