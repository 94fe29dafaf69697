/*
 * Builds an on-screen keypad for typing a circle radius into two fields, read as engineering (mode
 * 3) or architectural (mode 4) units. getInputPanelData receives four coordinates and a mode from
 * the caller, derives a radius and an angle, and writes the radius into both fields. Each key
 * press edits the focused field, and setInputPanelData then parses both fields into EngineerData
 * or ArchData and converts them to a double through the JNI call object. When that radius differs
 * from the last one, it sends a new point built from the first two coordinates, the radius and the
 * stored angle. Cancel, Done and Change reset both fields to "0" and then notify the registered
 * CADInputPanelClickListener.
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

public class CADInputPanelCircle_YZ extends LinearLayout implements View.OnClickListener {

    /**
     * This field is static, so every instance shares the activity cast from the context of the
     * most recent init, and all color lookups in this class go through it.
     */
    public static CADFilesActivity m_CADFilesActivity;
    /**
     * Unit mode: 3 parses the fields as EngineerData and 4 as ArchData, while any other value
     * leaves the computed radius at 0. It stays 3 until getInputPanelData sets it.
     */
    private int m_intPanelInch = 3;
    /**
     * Each callback checks this for null first, so the panel still works with no listener set.
     */
    public CADInputPanelClickListener onPanelClickListener;

    /**
     * This constructor passes null attributes, so init returns at once without inflating the
     * layout or wiring any button.
     */
    public CADInputPanelCircle_YZ(Context context) {
        super(context);
        init(context, null);
    }

    public CADInputPanelCircle_YZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public void setOnPanelClickListener(CADInputPanelClickListener l){
        this.onPanelClickListener = l;
    }
    /**
     * These are the two radius fields, and after init cursorEditText is only ever set to one of
     * them.
     */
    private AutoResizeEditText editTextInputRadius1, editTextInputRadius2;

    /**
     * Inflates the layout into this view and casts the context to CADFilesActivity, so the panel
     * must be created inside that activity. It then hooks focus changes on both fields, hides the
     * system keyboard for them and routes the keypad buttons to onClick.
     */
    private void init(final Context context, AttributeSet attrs) {
        // Preview mode also returns here, before inflation and before the activity cast.
        if (attrs == null) return;
        if (isInEditMode()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.cadmain_input_panel_circle_yz, this, true);
        m_CADFilesActivity = (CADFilesActivity) context;

        editTextInputRadius1 = (AutoResizeEditText) view.findViewById(R.id.editTextInputRadius1);
        editTextInputRadius2 = (AutoResizeEditText) view.findViewById(R.id.editTextInputRadius2);
        editTextInputRadius1.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputRadius2.setOnFocusChangeListener(onEditTextFocusChange);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputRadius1);//隐藏编辑框默认键盘
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputRadius2);//隐藏编辑框默认键盘

        // Key presses go to radius1 before any focus event arrives.
        cursorEditText = editTextInputRadius1; //默认点亮
        view.findViewById(R.id.buttonInputPanel_0).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_1).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_2).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_3).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_4).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_5).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_6).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_7).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_8).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_9).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_Minus).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_Point).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanel_Space).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanel_Separator).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanel_Delete).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);
        // The minus key is disabled and dimmed here, and no code in this class enables it again;
        // getInputPanelData only toggles the point key.
        view.findViewById(R.id.buttonInputPanel_Minus).setEnabled(false);
        ViewHelperUtils.setViewAlpha(view.findViewById(R.id.buttonInputPanel_Minus), 0.5f);  //不可用

        // viewYZShow starts visible, and getInputPanelData later hides it for mode 3 and shows it
        // for mode 4.
        view.findViewById(R.id.viewYZShow).setVisibility(VISIBLE);

    }

    /**
     * Digit, minus, point, separator ("/") and space keys insert their character into the focused
     * field, and Delete edits that same field. Done resets both fields before calling onDone, so a
     * listener reading them sees "0"; the radius was already sent by setInputPanelData after each
     * edit.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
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
            case R.id.buttonInputPanel_0:
                insertText("0");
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
            // Change also resets both fields to "0" before it calls onChange.
            case R.id.imageButtonInputPanelChange:
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onChange();
                }
                break;
            // Add is accepted but has no action.
            case R.id.imageButtonInputPanel_Add:
                break;
            case R.id.imageButtonInputPanel_Delete:
                deleteText();
                break;
            case R.id.imageButtonInputPanel_Cancel:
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

    /**
     * This is the field that receives key presses and gets highlighted. It is set in init and then
     * only by showHighLightView.
     */
    private EditText cursorEditText = null;

    //框内文字变化跟随光标，lostfocus情况下处理框内文字
    private View.OnFocusChangeListener onEditTextFocusChange = new View.OnFocusChangeListener() {
        // The field losing focus is reported first, with hasFocus false, while it is still
        // cursorEditText, so it is not filled then. Next the gaining field makes itself
        // cursorEditText, and dealWithEditTextValue can then fill the field just left with "0" if
        // it is empty.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                showHighLightView(v);
            }
            dealWithEditTextValue();
        }
    };

    /**
     * Fills any empty field other than the focused one with "0" and recalculates. Without this, an
     * abandoned empty field would stop setInputPanelData, which returns early on an empty field.
     */
    private void dealWithEditTextValue() {
        try {
            if (cursorEditText != editTextInputRadius1) {
                if (TextUtils.isEmpty(editTextInputRadius1.getText().toString())) {
                    editTextInputRadius1.setText("0");
                    setInputPanelData();
                }
            }
            if (cursorEditText != editTextInputRadius2) {
                if (TextUtils.isEmpty(editTextInputRadius2.getText().toString())) {
                    editTextInputRadius2.setText("0");
                    setInputPanelData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sends kPanelHilight with 0 first. It sends it again with 1 only when the view is one
     * of the two radius fields, and that field becomes cursorEditText.
     */
    private void showHighLightView(View view) {
        ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0}, 1);
        switch (view.getId()) {
            case R.id.editTextInputRadius1:
                cursorEditText = editTextInputRadius1;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;
            case R.id.editTextInputRadius2:
                cursorEditText = editTextInputRadius2;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Writes "0" into both fields without calling setInputPanelData, so nothing is sent to the
     * native side and m_radius keeps its last value.
     */
    private void clearTextAll() {
        try {
            editTextInputRadius1.setText("0");
            editTextInputRadius2.setText("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertText(String subString) {
        try {
            // The radius is recalculated only when checkInsertValue returns true.
            if (InputPanelUtils.checkInsertValue(cursorEditText, subString)) {
                setInputPanelData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recalculates after each delete, whatever deleteEditTextValue did to the field.
     */
    private void deleteText() {
        try {
            InputPanelUtils.deleteEditTextValue(cursorEditText);
            setInputPanelData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses both fields for the current mode, converts them into one radius and sends a new point
     * when it differs from m_radius. An empty field ends the method with nothing sent, and a field
     * that fails to parse turns red and also ends it. A field that parses gets its normal color
     * back.
     */
    private void setInputPanelData() {
        try {
            // Highlights first so the focused field is still marked when an early return below
            // skips the highlight at the end.
            showHighLightView(cursorEditText);

            double radius = 0;
            if (m_intPanelInch == 3) {
                EngineerData data = new EngineerData();
                // Field one is checked before field two, so when field one is empty or invalid,
                // field two is not parsed and keeps the color from an earlier pass.
                if (editTextInputRadius1 == null || TextUtils.isEmpty(editTextInputRadius1.getText().toString())) {
                    data.mrFeet = 0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2EngineerDataPart1(editTextInputRadius1.getText().toString(), data)) {
                        editTextInputRadius1.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputRadius1.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                if (editTextInputRadius2 == null || TextUtils.isEmpty(editTextInputRadius2.getText().toString())) {
                    data.mrInch = 0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2EngineerDataPart2(editTextInputRadius2.getText().toString(), data)) {
                        editTextInputRadius2.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputRadius2.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                // Both parts parsed, mode 3 combines mrFeet and mrInch into one double.
                radius = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(data.mrFeet, data.mrInch);
            } else if (m_intPanelInch == 4) {
                ArchData data = new ArchData();
                if (editTextInputRadius1 == null || TextUtils.isEmpty(editTextInputRadius1.getText().toString())) {
                    data.mrFeet = 0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2ArchDataPart1(editTextInputRadius1.getText().toString(), data)) {
                        editTextInputRadius1.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputRadius1.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                if (editTextInputRadius2 == null || TextUtils.isEmpty(editTextInputRadius2.getText().toString())) {
                    data.mrInch = 0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2ArchDataPart2(editTextInputRadius2.getText().toString(), data)) {
                        editTextInputRadius2.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputRadius2.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }

                // Mode 4 also passes mrNume and mnDeno from the parsed data.
                radius = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(data.mrFeet, data.mrInch, data.mrNume, data.mnDeno);
            }
            // An unchanged radius is not sent again. m_radius is updated before the native call,
            // so a radius the native side rejects is not retried on the next key press unless the
            // value changes.
            if (m_radius != radius) {
                m_radius = radius;
                // The angle argument is always anglePoint2 from getInputPanelData, so edits on
                // this panel change only the radius argument; the result is sent with command 0
                // and 2 as the last argument.
                double[] data = InputPanelUtils.getCirclePoint2(pointData[0], pointData[1], radius, anglePoint2);
                // A false return turns the focused field red and skips the final highlight, while
                // true restores the normal color on both fields.
                if (!ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, data, 2)) {
                    cursorEditText.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.red));
                    return;
                } else {
                    initEditTextStyleAll();
                }
            }
            //点亮
            showHighLightView(cursorEditText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as four zeros. getInputPanelData stores the caller's array reference, not a copy, and
     * setInputPanelData reads only the first two entries.
     */
    private double[] pointData = new double[4];
    /**
     * Holds the angle from getAngle over the four coordinates, formatted with 0 as the precision
     * argument, and is reused for every point sent.
     */
    private double anglePoint2 = 0;
    /**
     * Holds the last radius loaded or sent, and setInputPanelData compares against it to decide
     * whether to send.
     */
    private double m_radius = 0;

    /**
     * Takes a unit mode, four coordinates and a step, which is not read. It sets up the keys for
     * the mode, derives the radius and angle, and writes the radius into the fields without
     * sending anything back.
     */
    public void getInputPanelData(int panelInch, double[] data, int step) {
        try {
            initEditTextStyleAll();
            m_intPanelInch = panelInch;
            // Mode 3 hides viewYZShow and enables the point key. Mode 4 shows viewYZShow and
            // disables and dims the point key.
            if (m_intPanelInch == 3) {
                if (findViewById(R.id.viewYZShow).getVisibility() == VISIBLE) {
                    findViewById(R.id.viewYZShow).setVisibility(GONE);
                }
                findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
                ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 1.0f);
            } else if (m_intPanelInch == 4) {
                if (findViewById(R.id.viewYZShow).getVisibility() != VISIBLE) {
                    findViewById(R.id.viewYZShow).setVisibility(VISIBLE);
                }
                findViewById(R.id.buttonInputPanel_Point).setEnabled(false);
                ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 0.5f);
            }

            pointData = data;
            if (pointData != null) {
                // The radius is formatted with the drawing's LUPREC value, so m_radius below holds
                // the displayed value. For example, if formatting gives "2.5", m_radius is 2.5,
                // and an edit that parses back to 2.5 sends nothing.
                String tmpRadius = InputPanelUtils.formatDouble2String(InputPanelUtils.getCircleRadius(pointData[0], pointData[1], pointData[2], pointData[3]), InputPanelUtils.getDrawingSystemValue("LUPREC"));
                String oldRadius = InputPanelUtils.formatDouble2String(InputPanelUtils.getCircleRadius(pointData[0], pointData[1], pointData[2], pointData[3]), InputPanelUtils.getDrawingSystemValue("LUPREC"));
                // tmpRadius and oldRadius are built the same way and checkInputPanelDataChangeJZB
                // returns true, so this block runs whenever pointData is non-null.
                if (checkInputPanelDataChangeJZB(tmpRadius, oldRadius)) {
                    anglePoint2 = InputPanelUtils.formatDouble(InputPanelUtils.getAngle(pointData[0], pointData[1], pointData[2], pointData[3]), 0);
                    m_radius = InputPanelUtils.formatString2Double(tmpRadius);

                    if (m_intPanelInch == 3) {
                        EngineerData engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(tmpRadius));
                        // A negative radius gets "-" in front of the first field only, and the
                        // second field is written as formatted.
                        if (m_radius < 0) {
                            editTextInputRadius1.setText(String.format("-%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
                        } else {
                            editTextInputRadius1.setText(String.format("%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
                        }
                        // setText causes no focus change, so loading the fields does not trigger
                        // setInputPanelData.
                        editTextInputRadius2.setText(String.format(InputPanelUtils.formatEngineerStringPart2(engineerData)));
                    } else if (m_intPanelInch == 4) {
                        ArchData archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(tmpRadius));
                        editTextInputRadius1.setText(String.format(InputPanelUtils.formatInchStringPart1(archData)));
                        if (m_radius < 0) {
                            editTextInputRadius1.setText(String.format("-%s", InputPanelUtils.formatInchStringPart1(archData)));
                        } else {
                            editTextInputRadius1.setText(String.format("%s", InputPanelUtils.formatInchStringPart1(archData)));
                        }
                        editTextInputRadius2.setText(String.format(InputPanelUtils.formatInchStringPart2(archData)));
                    }
                    // Re-highlights the focused field after loading so the native side marks it
                    // again.
                    ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
                    showHighLightView(cursorEditText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the normal text color on both fields, clearing any red left by a failed parse or a
     * rejected point.
     */
    private void initEditTextStyleAll() {
        editTextInputRadius1.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.new_input_panel_edittext));
        editTextInputRadius2.setTextColor(ContextCompat.getColor(CADInputPanelCircle_YZ.m_CADFilesActivity, R.color.new_input_panel_edittext));
    }

    /**
     * Ignores both strings and returns true.
     */
    private boolean checkInputPanelDataChangeJZB(String oldStr, String newStr) {
        return true;
    }

}
